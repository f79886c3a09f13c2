/*
 * Handler that ignores its arguments and returns null to the ActionScript caller.
 */
package com.tencent.air.system;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class CheckNetworkType implements FREFunction {
	public FREObject call(FREContext context, FREObject[] args) {
		return null;
	}

}
