/*
 * Singleton that wraps the APMidasPayAPI calls and also serves as the callback for each launched
 * payment, turning the results into andPayEvent events. initEnv and initPaySDK each run their API
 * call at most once per process, each guarded by its own flag, so later calls with different
 * settings do nothing. setIsLog has no guard.
 */
package com.tencent.air.pay;

import android.app.Activity;

import com.tencent.air.AIRExtensionContext;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;

/**
 * 支付管理类
 *
 */
public class PayManager implements IAPMidasPayCallBack {
	private static PayManager _instance;
	private Boolean bInitPay = false;
	private Boolean bInitEnv = false;
	
	public static PayManager getInstance()
	{
		if(_instance == null)
		{
			_instance = new PayManager();
		}
		return _instance;
	}
	
	public void initPaySDK(Activity activity, APMidasGameRequest request)
	{
		if(!bInitPay)
		{
			APMidasPayAPI.init(activity, request);
			bInitPay = true;
		}
	}
	
	public void initEnv(String str)
	{
		if(!bInitEnv)
		{
			APMidasPayAPI.setEnv(str);
			bInitEnv = true;
		}
	}
	
	public void setIsLog(boolean b)
	{
		APMidasPayAPI.setLogEnable(b);
	}
	
	@Override
    public void MidasPayCallBack(APMidasResponse response) {
        // resultCode 0 maps to success, 2 to cancel and any other code to error. Each event
        // carries realSaveNum as text.
        if (response.resultCode == 0) {
        		AIRExtensionContext.dispatchEvent("andPayEvent","onAndPaySuccess",String.valueOf(response.realSaveNum));
        } else if (response.resultCode == 2){
        		AIRExtensionContext.dispatchEvent("andPayEvent","onAndPayCancel",String.valueOf(response.realSaveNum));
		} else {
        		AIRExtensionContext.dispatchEvent("andPayEvent","onAndPayError",String.valueOf(response.realSaveNum));
        }
    }

    /** 支付需要登录 */
	@Override
    public void MidasPayNeedLogin() {
			AIRExtensionContext.dispatchEvent("andPayEvent","onAndPaySessionError", "0");
    }
}
