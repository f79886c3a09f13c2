/*
 * Reports to ActionScript whether the package named in args[0] is installed, by asking the AIR
 * activity's PackageManager for its PackageInfo.
 */
package com.tencent.air.system;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.air.AIRExtensionContext;
import com.tencent.air.AIRExtension_2;

public class CheckAppInstalledFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject returnobject = null;
		Debugger.i(AIRExtension_2.TAG, "CheckAppInstalledFunction begin.");
		try {
			String packageName = args[0].getAsString();
			Activity air_Activity  = AIRExtensionContext.airCtx.getActivity();
			// For a package that is not installed, getPackageInfo throws NameNotFoundException
			// instead of returning null. That case reaches the catch block and the caller receives
			// null, so true means only that the lookup succeeded.
			PackageInfo packageInfo = air_Activity.getPackageManager()
					.getPackageInfo(
							packageName, 
							0
							);
			if (packageInfo == null) {
				returnobject = FREObject.newObject(false);
				
			} else {
				returnobject = FREObject.newObject(true);
			}
			
			Debugger.d(AIRExtension_2.TAG, "CheckAppInstalledFunction try ok");
		} catch (Exception e) {
			e.printStackTrace();
			Debugger.e(AIRExtension_2.TAG, "CheckAppInstalledFunction "+e.toString());
		
		}
		Debugger.i(AIRExtension_2.TAG, "CheckAppInstalledFunction exit.");
		return returnobject;
	}

}
