/*
 * Reports the current connection type to ActionScript as none, wifi or mobile, using
 * ConnectivityManager's information for each network type.
 */
package com.tencent.air.extensions.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class CheckNetworkType implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] arg) {
		FREObject result = null;
		try{
			ConnectivityManager con = (ConnectivityManager)context.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// The checks run in order and later ones overwrite earlier ones: with both wifi and
			// mobile connected the result is mobile, and with neither it is none.
			result = FREObject.newObject("none");
			if (networkInfo.isConnected()) {
				result = FREObject.newObject("wifi");
			}
			if (con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected()) {
				result = FREObject.newObject("mobile");
			}
		}catch(Exception e){
			// Any failure is logged, for example a null info for a network type the device does
			// not support. The method then returns whatever result held at that point, which is
			// null if the service lookup itself failed.
			e.printStackTrace();
		}
		return result;
		
	}

}
