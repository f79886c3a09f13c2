/*
 * Reads one string extra, keyed by args[0], from the intent that started the AIR activity and
 * returns it to ActionScript.
 */
package com.tencent.air.system;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.air.AIRExtensionContext;
import com.tencent.air.AIRExtension_2;

/**
 * 获取当前Activity的Intent参数值
 */
public class GetActivityIntent implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] objects) {
		FREObject freObject = null;
		Debugger.i(AIRExtension_2.TAG, "GetActivityIntent begin");
		Intent intent = AIRExtensionContext.airCtx.getActivity().getIntent();
		if(intent != null) {
			try {
				// A missing argument or any failure here leaves freObject null, the same result as
				// when the activity has no intent.
				freObject = FREObject.newObject(intent.getStringExtra(objects[0].getAsString()));
				Debugger.d(AIRExtension_2.TAG, "GetActivityIntent try ok");
			} catch (Exception e) {
				Debugger.e(AIRExtension_2.TAG, "GetActivityIntent "+e.toString());
				e.printStackTrace();
			}
		}
		Debugger.i(AIRExtension_2.TAG, "GetActivityIntent exit");
		return freObject;
	}

}
