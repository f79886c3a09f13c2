/*
 * Each call builds a launcher intent aimed at an explicit component and starts it from the AIR
 * activity; errors are only logged and the result is always null.
 */
package com.tencent.air.extensions.system;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Launches another app's activity, passing it a vkey extra.
 */
public class AppCallout implements FREFunction {
	 
	public FREObject call(FREContext ctx, FREObject[] args) {
		
		FREObject freObject = null;
		Intent myIntent = new Intent();
		
		try{
			Activity currentActivity = ctx.getActivity(); 
			// Arguments: index 0 is the target package, index 1 the activity class name, index 2
			// the vkey value.
			String appPackage = args[0].getAsString();
			String appID = args[1].getAsString();
			
			myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			myIntent.setAction(Intent.ACTION_MAIN);
			// NEW_TASK runs the target in its own task rather than the caller's.
			myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			myIntent.putExtra("vkey", args[2].getAsString());
			myIntent.setClassName(appPackage, appID);
			currentActivity.startActivity(myIntent);
		}catch (Exception e) {
			Log.e("AppCallout", e.toString());
		}
		return freObject;
	}

}
