/*
 * Vibrates the device for args[0] milliseconds and returns a Chinese status string. The string
 * says either that the device does not support vibration or that vibration has started.
 */
package com.tencent.air.system;

import android.app.Service;
import android.os.Vibrator;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.air.AIRExtension_2;

public class VibrationFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Debugger.i(AIRExtension_2.TAG, "VibrationFunction enter.");
		Vibrator vibrator = (Vibrator) context.getActivity().getSystemService(Service.VIBRATOR_SERVICE);
		FREObject msgobject = null;
		try {
			if (vibrator == null) {
				msgobject = FREObject.newObject("设备不支持震动");
			} else {
				try {
					// A bad or missing duration argument is caught here and leaves msgobject null.
					// The outer catch covers only FREObject creation on the wrong thread.
					vibrator.vibrate(args[0].getAsInt());
					msgobject = FREObject.newObject("已开启震动");
					Debugger.i(AIRExtension_2.TAG, "try it ok");
				}catch (Exception e) {
					Debugger.e(AIRExtension_2.TAG, "try it fail");
				}
			}
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
			Debugger.e(AIRExtension_2.TAG, e.toString());
		}
		Debugger.i(AIRExtension_2.TAG, "VibrationFunction exit.");
		return msgobject;
	}
}
