/*
 * Native entry point that asks LoginManager to fetch the user's nickname and avatar and returns
 * true right away. The data arrives later as an onUserInfo event, and a caught FRE exception
 * yields null.
 */
package com.tencent.air.login;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.air.AIRExtension_2;
import com.tencent.air.system.Debugger;

/**
 * 获取用户信息
 */
public class TencentGetUserInfo implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject ret = null;
        try
        {
        	LoginManager.getInstance().tencentGetUserInfo(context);
			ret = FREObject.newObject(true);
		} catch (FREWrongThreadException e) {
			Debugger.e(AIRExtension_2.TAG, "TencentGetUser " + e.getLocalizedMessage());
		} catch (IllegalStateException e) {
			Debugger.e(AIRExtension_2.TAG, "TencentGetUser " + e.getLocalizedMessage());
		}
        Debugger.i(AIRExtension_2.TAG, "TencentGetUser exit.");
        return ret;
	}

}
