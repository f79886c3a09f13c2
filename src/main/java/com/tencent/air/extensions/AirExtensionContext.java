/*
 * Exposes the extension's native functions to ActionScript by name. getFunctions builds a map from
 * each call name to a new handler object, and the runtime routes each ActionScript call through
 * that map. The static fields hold state shared across handlers: AirInitFunction fills mode and
 * ctx, and NetRequestService later dispatches events through ctx.
 */
package com.tencent.air.extensions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.tencent.air.extensions.debug.DeBugFunction;
import com.tencent.air.extensions.net.CheckNetworkType;
import com.tencent.air.extensions.net.NetRequestFunction;
import com.tencent.air.extensions.push.PushFunction;
import com.tencent.air.extensions.report.CrashFunction;
import com.tencent.air.extensions.system.AppCallout;
import com.tencent.air.system.CheckAppInstalledFunction;
import com.tencent.air.extensions.system.DeviceInfo;
import com.tencent.air.extensions.system.GetActivityIntent;
import com.tencent.air.extensions.vibration.VibrationFunction;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

public class AirExtensionContext extends FREContext {

	/**
	 * Set from the first argument of init, and stays null until init has run.
	 */
	public static String mode;
	public Tencent tencent;
	/**
	 * Holds the context passed to the most recent init call, so any code that dispatches events
	 * through it needs init to have run first.
	 */
	public static AirExtensionContext ctx;

	@Override
	public void dispose() {

	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// Keys must match the names the ActionScript side uses when calling, so changing a key
		// breaks those calls.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("init", new AirInitFunction());
		functionMap.put("vibrateDevice", new VibrationFunction());
		functionMap.put("setPush", new PushFunction());
		functionMap.put("getDeviceInfo", new DeviceInfo());
		functionMap.put("crashReport", new CrashFunction());
		functionMap.put("DeBugFunction", new DeBugFunction());
		functionMap.put("appCallout", new AppCallout());
		functionMap.put("getAcivityIntent", new GetActivityIntent());
		functionMap.put("checkAppInstalled", new CheckAppInstalledFunction());
		functionMap.put("netRequest", new NetRequestFunction());
		functionMap.put("checkNetworkType", new CheckNetworkType());
		return functionMap;
	}
}
