/*
 * Native entry point that starts a QQ login through LoginManager.isInstalled and returns true once
 * the request is issued. Success, cancel or failure arrives later as an andLoginEvent, and a
 * caught FRE exception yields null and a log entry.
 */
package com.tencent.air.login;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.air.AIRExtension_2;
import com.tencent.air.system.Debugger;

/**
 * 腾讯登陆接口
 */
public class TencentLogin implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject ret = null;
		try
        {
        	LoginManager.getInstance().isInstalled(context);
			ret = FREObject.newObject(true);
		} catch (FREWrongThreadException e) {
			Debugger.e(AIRExtension_2.TAG, "TencentLogin " + e.getLocalizedMessage());
		} catch (IllegalStateException e) {
			Debugger.e(AIRExtension_2.TAG, "TencentLogin " + e.getLocalizedMessage());
		}
        Debugger.i(AIRExtension_2.TAG, "TencentLogin exit.");
        return ret;
	}

}
