/*
 * Native entry point that logs out through LoginManager and returns true. The onLogout event, or
 * onNeedInit when no login has created the SDK instance, is sent before this call returns.
 */
package com.tencent.air.login;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.air.AIRExtension_2;
import com.tencent.air.system.Debugger;

/**
 * 退出登录
 */
public class TencentLogout implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject ret = null;
		try
        {
        	LoginManager.getInstance().tencentLogout(context);
			ret = FREObject.newObject(true);
		} catch (FREWrongThreadException e) {
			Debugger.e(AIRExtension_2.TAG, "TencentLogout " + e.getLocalizedMessage());
		} catch (IllegalStateException e) {
			Debugger.e(AIRExtension_2.TAG, "TencentLogout " + e.getLocalizedMessage());
		}
        Debugger.i(AIRExtension_2.TAG, "TencentLogout exit.");
        return ret;
	}

}
