/*
 * Activity that only logs when it is created; DeBugFunction opens it through an implicit intent
 * action.
 */
package com.tencent.air.extensions.debug;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class DeBugActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		Log.i("AndroidExtensioner", "onCreated.............");
	}
	
}
