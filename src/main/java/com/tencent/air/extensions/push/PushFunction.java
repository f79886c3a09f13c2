/*
 * Native-extension entry point: the first argument selects the command, and arguments 1 to 6
 * supply the app version, app id, uin, push URL, server time and act. Command 0 saves these plus
 * the device id into the PUSH_CACHE preferences, sets "onoff" to "on" and starts PushService with
 * an "app" extra. Command 1 sets "onoff" to "off" and stops the service. The result is a status
 * string, or null for any other command or on failure.
 */
package com.tencent.air.extensions.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class PushFunction implements FREFunction {
	/* 
	 * 用来存储SharePreference的文件名	
	 * MODE_PRIVATE -> 此文件只有本应用可以操作
	 */
	SharedPreferences pushCache;
	String PUSH_CACHE = "PUSH_CACHE";
	Activity activity;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		int action; //命令
		FREObject re = null;
		
		//1.获取Activity
		activity = context.getActivity();
		//2.初始化缓存管理器 
		pushCache = activity
				.getSharedPreferences(PUSH_CACHE, Context.MODE_PRIVATE);
		//3.获取参数
		try {
			// All seven arguments are read before the switch, so even the stop command needs seven
			// of them; too few throws and the call returns null.
			action = args[0].getAsInt();
			String appver = args[1].getAsString();
			String appid =  args[2].getAsString();
			String uin = args[3].getAsString();
			String pushPath = args[4].getAsString();
			String svrTime = args[5].getAsString();
			String act = args[6].getAsString();
			
			TelephonyManager TelephonyMgr = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Stored with a "deviceId: " prefix, and this exact string is what PushService later
			// sends as its deviceId field.
			String dId = "deviceId: " + TelephonyMgr.getDeviceId();
			Intent pIntent = new Intent("com.tencent.air.extensions.services.pushService");
			pIntent.setClass(activity, PushService.class);
			pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			switch (action) {
			case 0: {
				// 记录push设置
				pushCache.edit().putString("onoff", "on").commit();
				pushCache.edit().putString("deviceId", dId).commit();
				pushCache.edit().putString("appver", appver).commit();
				pushCache.edit().putString("appid", appid).commit();
				pushCache.edit().putString("uin", uin).commit();
				pushCache.edit().putString("pushPath", pushPath).commit();
				pushCache.edit().putString("svrTime", svrTime).commit();
				pushCache.edit().putString("act", act).commit();
			
				// This extra makes PushService keep a non-null mode, which adds act to its request
				// and skips arming the popup alarms.
				pIntent.putExtra("app", "true");
				//启动服务,并唤醒锁在服务端才使用
				activity.startService(pIntent);
				
				re = FREObject.newObject("android推送已设置,并已启动..");
				Log.i("PushFuniton","service started");
			}
				break;
			case 1: {
				pushCache.edit().putString("onoff", "off").commit();
				activity.stopService(pIntent);
				re = FREObject.newObject("android推送已设置,并已停止....");
				Log.i("PushFuniton","service stoped");
			}
				break;
			}
		} catch (Exception e) {
			// Any failure, such as a bad argument type or a missing telephony service, is only
			// printed, and re stays null.
			e.printStackTrace();
		}

		return re;
	}
}
