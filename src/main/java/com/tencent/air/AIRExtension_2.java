/*
 * Entry point for the runtime. createContext stores a fresh AIRExtensionContext in the static
 * airCtx before returning it, which is how dispatchEvent reaches the live context.
 */
package com.tencent.air;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AIRExtension_2 implements FREExtension {
	public static String VERSION = "1.2.6";
	public static String TAG = "AIRExtension";

	@Override
	public FREContext createContext(String contextType){
		AIRExtensionContext.airCtx = new AIRExtensionContext();
		return AIRExtensionContext.airCtx;
	}
	@Override
	public void dispose(){}
	@Override
	public void initialize() {
		Log.i(TAG, "initialized.");
	}
}
