/*
 * Handler registered as delXgPushTag; it ignores its arguments and returns null.
 */
package com.tencent.air.xgpush;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class DelXGTag implements FREFunction {
	public FREObject call(FREContext context, FREObject[] object) {
		return null;
	}
}
