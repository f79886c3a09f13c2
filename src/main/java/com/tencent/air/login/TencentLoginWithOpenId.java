/*
 * Native entry point that restores a login from known credentials. It reads three string arguments
 * and passes them to LoginManager, which sets them on a newly created Tencent instance. A caught
 * FRE exception is logged and yields null.
 */
package com.tencent.air.login;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.air.AIRExtension_2;
import com.tencent.air.system.Debugger;

/**
 * 已知openId和token后使用这个接口登陆
 */
public class TencentLoginWithOpenId implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject ret = null;
		try
        {
			// Arguments are positional: openid, then access token, then pf, which LoginManager
			// passes as the second parameter of setAccessToken. Fewer than three arguments throw
			// ArrayIndexOutOfBoundsException, which is not caught here.
			String openId = args[0].getAsString();
			String openKey = args[1].getAsString();
			String pf = args[2].getAsString();
        	LoginManager.getInstance().tencentLoginWithOpenIdAndToken(context, openId, openKey, pf);
			ret = FREObject.newObject(true);
		} catch (FREWrongThreadException e) {
			Debugger.e(AIRExtension_2.TAG, "TencentLoginWithOpenId " + e.getLocalizedMessage());
		} catch (IllegalStateException e) {
			Debugger.e(AIRExtension_2.TAG, "TencentLoginWithOpenId " + e.getLocalizedMessage());
		} catch (FREInvalidObjectException e) {
			Debugger.e(AIRExtension_2.TAG, "TencentLoginWithOpenId " + e.getLocalizedMessage());
		} catch (FRETypeMismatchException e) {
			Debugger.e(AIRExtension_2.TAG, "TencentLoginWithOpenId " + e.getLocalizedMessage());
		}
        Debugger.i(AIRExtension_2.TAG, "TencentLoginWithOpenId exit.");
        return ret;
	}

}
