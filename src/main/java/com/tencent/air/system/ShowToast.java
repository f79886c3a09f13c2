/*
 * Shows the string in args[0] as a long Toast centred on screen, using the AIR activity's
 * application context, and returns true. Any failure is logged and returns null.
 */
package com.tencent.air.system;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.air.AIRExtensionContext;
import com.tencent.air.AIRExtension_2;

/**
 * 在Android上显示Toast信息
 */
public class ShowToast implements FREFunction{

	@Override
	public FREObject call(FREContext freContext, FREObject[] objects) {
		 FREObject returnobject = null;
			Debugger.i(AIRExtension_2.TAG, "ShowToast begin.");
			try {
				 // 得到传递过来的数据
				String text = objects[0].getAsString();
				Activity air_Activity  = AIRExtensionContext.airCtx.getActivity();
				Context context = air_Activity.getApplicationContext();
				Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
				// Gravity.CENTER with zero offsets places the toast in the middle of the screen
				// instead of its default position.
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				returnobject = FREObject.newObject(true);
				Debugger.d(AIRExtension_2.TAG, "ShowToast try ok");
			} catch (Exception e) {
				e.printStackTrace();
				Debugger.e(AIRExtension_2.TAG, "ShowToast"+e.toString());
			}
			Debugger.i(AIRExtension_2.TAG, "ShowToast exit.");
			return returnobject;
	}

}
