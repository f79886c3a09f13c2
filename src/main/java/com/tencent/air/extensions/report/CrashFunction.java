/*
 * Arms the crash reporter from the AIR side: the first argument must be a JSON string, and the
 * call always returns null, with any failure only logged.
 */
package com.tencent.air.extensions.report;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class CrashFunction implements FREFunction {
	public FREObject call(FREContext ctx, FREObject[] arg) {
		Log.i("AndroidReporter", "CrashFunction calling.....................");
		FREObject result = null;
		try {
			String jsonStr = arg[0].getAsString();
			Log.i("AndroidReporter", "CrashFunction try parseJson : " + jsonStr);
			CrashHandler crashHandler = CrashHandler.getInstance();
			// Parameters go in before init so the report directory is known by the time a crash
			// reaches the handler.
			crashHandler.setParamJsonStr(jsonStr);
			crashHandler.init(ctx.getActivity());
		} catch (Exception e) {
			Log.i("AndroidReporter", "Exception : " + e.toString());
			e.printStackTrace();
		}
		Log.i("AndroidReporter", "CrashFunction called.");
		return result;
	}
}
