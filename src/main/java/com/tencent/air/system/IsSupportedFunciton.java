/*
 * Lets ActionScript probe the extension: it logs the extension version through Debugger and
 * returns true, or null if creating the FREObject fails.
 */
package com.tencent.air.system;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.air.AIRExtension_2;

public class IsSupportedFunciton implements FREFunction {
	/**
	 * 是否支持
	 */
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject returnObject = null;
		try {
			Debugger.i(AIRExtension_2.TAG, "AIRExtension for Android version : "
					+ AIRExtension_2.VERSION);
			
			returnObject = FREObject.newObject(true);
		} catch (Exception e) {
			Debugger.e(AIRExtension_2.TAG, "IsSupportedFunciton "+e.toString());
		}
		return returnObject;
	}
}
