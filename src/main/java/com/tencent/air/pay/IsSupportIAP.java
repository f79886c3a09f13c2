/*
 * Native function that reports in-app purchase support. It always answers true without checking
 * the device, and returns null only when the runtime cannot create the boolean, which is logged at
 * debug level.
 */
package com.tencent.air.pay;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.air.AIRExtension_2;
import com.tencent.air.system.Debugger;

public class IsSupportIAP implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		FREObject ret = null;
		boolean bResult = true;
		
		try {
			ret = FREObject.newObject(bResult);
		} catch (FREWrongThreadException e) {
			Debugger.d(AIRExtension_2.TAG, e.getLocalizedMessage());
		} catch (IllegalStateException e) {
			Debugger.d(AIRExtension_2.TAG, e.getLocalizedMessage());
		}
        
        Debugger.i(AIRExtension_2.TAG, "IsSupportIAP exit.");
        return ret;
	}

}
