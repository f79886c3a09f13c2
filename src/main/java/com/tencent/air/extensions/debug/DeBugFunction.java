/*
 * Handles DeBugFunction calls by starting an activity through an implicit intent action, then
 * returns null to ActionScript.
 */
package com.tencent.air.extensions.debug;

import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class DeBugFunction implements FREFunction {

	@Override
	public FREObject call(FREContext ctx, FREObject[] arg) {
		Log.i("AndroidExtensioner", "DeBugFunction calling...");
		// This launch is resolved by the action string alone, so the string must match an intent
		// filter that leads to DeBugActivity.
		Intent runIntent = new Intent("com.tencent.air.extensions.debug.deBugActivity");
	    runIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.getActivity().startActivity(runIntent);
		Log.i("AndroidExtensioner", "DeBugFunction called");
		return null;
	}
}
