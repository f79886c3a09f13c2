/*
 * Starts the push service once the device finishes booting; any other broadcast does nothing.
 */
package com.tencent.air.extensions.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.air.extensions.push.PushService;

/**
 * 开机启动PushService广播
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("BootBroadcastReceiver", "已创建");
		// Only the boot-completed action acts; setClass names PushService directly, so the action
		// string does not choose the target.
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			Intent pushService = new Intent("com.tencent.air.extensions.push.pushService");
			pushService.setClass(context, PushService.class);
			pushService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startService(pushService);
			Log.i("BootBroadcastReceiver", "启动PushService");
		}
	}

}
