/*
 * Native side of an AIR extension. The constructor starts the shared CallbackManager and dispose
 * destroys it. getFunctions gives the runtime a table from call names to handlers, and
 * dispatchEvent sends status events back to ActionScript through the static airCtx, which
 * AIRExtension_2.createContext fills.
 */
package com.tencent.air;

import android.util.Log;

import com.adobe.air.CallbackManager;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.tencent.air.empty.EmptyResp;
import com.tencent.air.login.TencentGetUserInfo;
import com.tencent.air.login.TencentLogin;
import com.tencent.air.login.TencentLoginWithOpenId;
import com.tencent.air.login.TencentLogout;
import com.tencent.air.pay.IsSupportIAP;
import com.tencent.air.pay.RegisterPay;
import com.tencent.air.pay.ShopCoins;
import com.tencent.air.system.AppCallout;
import com.tencent.air.system.CheckAppInstalledFunction;
import com.tencent.air.system.GetActivityIntent;
import com.tencent.air.system.IsSupportedFunciton;
import com.tencent.air.system.MakeCode;
import com.tencent.air.system.ShowToast;
import com.tencent.air.system.VibrationFunction;
import com.tencent.air.xgpush.DelXGTag;
import com.tencent.air.xgpush.RegisterXGPush;
import com.tencent.air.xgpush.SetXGTag;
import com.tencent.air.xgpush.UnregisterXGPush;

import java.util.HashMap;
import java.util.Map;

public class AIRExtensionContext extends FREContext {
	/**
	 * Each createContext call overwrites this, so dispatchEvent sends through the most recently
	 * created context.
	 */
	public static AIRExtensionContext airCtx;
	public static String mode;

    public AIRExtensionContext(){
    	CallbackManager.getInstance().init();
    }
    
	@Override
	public void dispose() {
		CallbackManager.getInstance().destroy();
	}

	@Override
    public Map<String, FREFunction> getFunctions() {
		// A new map is built on every call. Each key is the name ActionScript uses to reach its
		// handler, so renaming a key breaks that caller.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

        functions.put("isSupported", new IsSupportedFunciton());
        functions.put("vibrateDevice", new VibrationFunction());
        
        //register pay callbacks
        functions.put("isSupportIAP", new IsSupportIAP());
        functions.put("registerPay", new RegisterPay());
        functions.put("pay", new ShopCoins());
        
        //register tencent callbacks
        functions.put("tencentApiLogin", new TencentLogin());
        functions.put("tencentApiLoginWithIdAndToken", new TencentLoginWithOpenId());
        functions.put("tencentApiGetUserInfo", new TencentGetUserInfo());
        functions.put("tencentApiLogout", new TencentLogout());
        
        // speed tracking, event recording and crash reporting get an empty response
        functions.put("enableSpeedTrack", new EmptyResp());
        functions.put("enableEventRecord", new EmptyResp());
        functions.put("enableCrashReport", new EmptyResp());
        
        // register xgpush callbacks
        functions.put("registerXgPush", new RegisterXGPush());
        functions.put("unRegisterXgPush", new UnregisterXGPush());
        functions.put("setXgPushTag", new SetXGTag());
        functions.put("delXgPushTag", new DelXGTag());
        
        // register app callbacks
        functions.put("appCallout", new AppCallout());
        functions.put("getAcivityIntent", new GetActivityIntent());
        functions.put("checkAppInstalled", new CheckAppInstalledFunction());
        functions.put("showAlert", new ShowToast());
        functions.put("makeCode", new MakeCode());
        

        return functions;
	}
	
	public static void dispatchEvent (String code, String key, String value) {
		// Null or empty values become "0", so the message always has text after the arrow; for
		// example, key "state" with value "" sends "state->0".
		if (value == null || value.isEmpty()) value = "0";
		String message = key + "->" + value;
		Log.i(code, message);
		// Uses code as the event code and the joined text as the level. airCtx must already have
		// been set by createContext.
		airCtx.dispatchStatusEventAsync(code, message);
	}
}
