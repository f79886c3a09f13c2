/*
 * Native function that turns the pay SDK's logging on or off from a single boolean argument and
 * returns true. Unlike initEnv and initPaySDK it has no once-only guard, so each call applies
 * again. A non-boolean or invalid argument is logged at debug level and yields null.
 */
package com.tencent.air.pay;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.air.AIRExtension_2;
import com.tencent.air.system.Debugger;

public class SetIsEnLog implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		FREObject ret = null;
		
		try {
			boolean value = args[0].getAsBool();
			
			PayManager.getInstance().setIsLog(value);
			
			ret = FREObject.newObject(true);
		} catch (FREWrongThreadException e) {
			Debugger.d(AIRExtension_2.TAG, "SetIsEnLog " + e.getLocalizedMessage());
		} catch (IllegalStateException e) {
			Debugger.d(AIRExtension_2.TAG, "SetIsEnLog " + e.getLocalizedMessage());
		} catch (FRETypeMismatchException e) {
			Debugger.d(AIRExtension_2.TAG, "SetIsEnLog " + e.getLocalizedMessage());
		} catch (FREInvalidObjectException e) {
			Debugger.d(AIRExtension_2.TAG, "SetIsEnLog " + e.getLocalizedMessage());
		}
	
		
		Debugger.i(AIRExtension_2.TAG, "SetIsEnLog exit.");
        return ret;
	}

}
