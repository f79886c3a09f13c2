/*
 * Each method writes the message to logcat at its level. It then forwards the same tag and
 * message, with a level label such as "Log.e", through AIRExtensionContext.dispatchEvent, so every
 * log line also reaches the AIR side.
 */
package com.tencent.air.system;

import android.util.Log;

import com.tencent.air.AIRExtensionContext;

public class Debugger {
	public static void i(String tag,String message){
		Log.i(tag, message);
		AIRExtensionContext.dispatchEvent(tag,"Log.i",message);
	}
	public static void d(String tag,String message){
		Log.d(tag, message);
		AIRExtensionContext.dispatchEvent(tag,"Log.d",message);
	}
	public static void e(String tag,String message){
		Log.e(tag, message);
		AIRExtensionContext.dispatchEvent(tag,"Log.e",message);
	}
	public static void v(String tag,String message){
		Log.v(tag, message);
		AIRExtensionContext.dispatchEvent(tag,"Log.v",message);
	}
	public static void w(String tag,String message){
		Log.w(tag, message);
		AIRExtensionContext.dispatchEvent(tag,"Log.w",message);
	}
}
