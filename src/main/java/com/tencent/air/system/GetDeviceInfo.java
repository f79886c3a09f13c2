/*
 * call returns null whatever it receives, and getInfo returns an empty string. Neither method
 * reads the context field.
 */
package com.tencent.air.system;

import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetDeviceInfo implements FREFunction {
	public Context context;
	
	public FREObject call(FREContext con, FREObject[] args) {
		return null;
	}
	
	public String getInfo() {
		return "";
	}
}
