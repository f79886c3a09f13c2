/*
 * Native function that ignores its arguments and returns an ActionScript true. It returns null
 * when the runtime refuses to create the object on this thread or in its current state, and that
 * failure is only logged at debug level.
 */
package com.tencent.air.empty;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.air.AIRExtension_2;
import com.tencent.air.system.Debugger;

public class EmptyResp implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		FREObject ret = null;
		try {
			ret = FREObject.newObject(true);
		} catch (FREWrongThreadException e1) {
			Debugger.d(AIRExtension_2.TAG, e1.getLocalizedMessage());
		} catch (IllegalStateException e1) {
			Debugger.d(AIRExtension_2.TAG, e1.getLocalizedMessage());
		}
		
		Debugger.i(AIRExtension_2.TAG, "EmptyResp exit.");
		return ret;
	}

}
