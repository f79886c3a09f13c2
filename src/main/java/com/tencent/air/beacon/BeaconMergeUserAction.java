/*
 * Handler that ignores its arguments, writes only a begin and an exit log line through Debugger,
 * and returns null to the caller.
 */
package com.tencent.air.beacon;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.air.AIRExtension_2;
import com.tencent.air.system.Debugger;

public class BeaconMergeUserAction implements FREFunction {
	public FREObject call(FREContext context, FREObject[] args) {
		Debugger.i(AIRExtension_2.TAG, "BeaconMergeUserAction begin.");
		Debugger.i(AIRExtension_2.TAG, "BeaconMergeUserAction exit.");
		return null;		
	}
}
