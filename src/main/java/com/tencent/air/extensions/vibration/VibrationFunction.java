/*
 * Native extension function that vibrates the device for the number of milliseconds given in the
 * first argument and returns a status message string. That message either says vibration has
 * started or says the device does not support it.
 */
package com.tencent.air.extensions.vibration;

import android.app.Service;
import android.os.Vibrator;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class VibrationFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Log.d("AndroidExtensioner", "VibrationFunction calling...");
		FREObject result = null;
		
		Vibrator vib = (Vibrator) context.getActivity().getSystemService(Service.VIBRATOR_SERVICE);
			try {
				if(vib==null){
					result = FREObject.newObject("设备不支持震动");
				}else{
					// The result stays null when the first argument is missing or is not an int,
					// or when vibrating fails, because those exceptions are dropped here.
					try{
						  int duration = args[0].getAsInt();
						  vib.vibrate(duration);
						  result = FREObject.newObject("已开启震动");
					      }catch(Exception e){
					    	  
					      }
				}
				
			} catch (FREWrongThreadException e) {
				e.printStackTrace();
			}
		Log.d("AndroidExtensioner", "VibrationFunction called...");

		return result;
	}

}
