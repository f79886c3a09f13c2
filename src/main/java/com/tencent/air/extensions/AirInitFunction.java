/*
 * Handles init: it stores the calling context in a static field and reads the mode string from the
 * first argument.
 */
package com.tencent.air.extensions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class AirInitFunction implements FREFunction {

	@Override
	public FREObject call(FREContext ctx, FREObject[] argv) {
		AirExtensionContext.ctx = (AirExtensionContext) ctx;
		try {
			// If the first argument is missing or is not a string, the exception is caught below
			// and mode keeps its old value, while ctx is already set.
			AirExtensionContext.mode = argv[0].getAsString();
		} catch (Exception e) {
			Log.d("AIRExtension", "inited");
			e.printStackTrace();
		}

		return null;
	}

}
