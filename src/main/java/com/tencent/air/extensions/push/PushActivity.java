/*
 * Shows one received push message as a dialog plus a short-lived status-bar notification, and is
 * launched with pushId, title and msg extras. onCreate reads the shared "onoff" flag from the
 * PUSH_CACHE preferences. Unless that flag is "off", it takes a partial wake lock and calls
 * showView. Either dialog button releases the lock and finishes the activity through
 * releaseWakelock; the "去看看" button first opens the app's AppEntry activity.
 */
package com.tencent.air.extensions.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

public class PushActivity extends Activity {
	SharedPreferences pushCache;
	String PUSH_CACHE = "PUSH_CACHE";
	String onoff;
	PowerManager pm;
	PowerManager.WakeLock wakeLock;
	Intent intent;
	String pushId;
	String title;
	String msg;
	NotificationManager manager; // 通知栏
	Notification notification; // 通知栏
	PendingIntent api; // 通知栏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 1.接受参数
		intent = getIntent();
		pushId = intent.getStringExtra("pushId");
		title = intent.getStringExtra("title");
		msg = intent.getStringExtra("msg");

		// 2.获取缓存
		pushCache = getSharedPreferences(PUSH_CACHE, Context.MODE_PRIVATE);
		// A missing key defaults to "on", so pushes are shown until PushFunction writes "off".
		onoff = pushCache.getString("onoff", "on");
		Log.i("PushActivity", "push is " + onoff + " pushId: " + pushId);

		// When the flag is "off" nothing further happens here: no wake lock, no dialog and no
		// notification.
		if (!onoff.equals("off")) {
			// 3.获取唤醒锁
			pm = (PowerManager) getSystemService(POWER_SERVICE);
			if (wakeLock == null) {
				wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
						"push Acitivity");
				if (wakeLock != null) {
					if (!wakeLock.isHeld()) {
						wakeLock.acquire();
					}
				}
			}
			
			// 4.获取通知管理 
			manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			Log.i("PushActivity", "onCreate");
			showView();
		}
	}

	// 显示消息
	private void showView() {
		Log.i("PushActivity", "showView cacheTime " + pushId);
		// Returns with nothing shown when msg is absent; a null title is still accepted and just
		// leaves the dialog untitled.
		if (msg == null)
			return;
		// 显示窗口
		AlertDialog.Builder builder = new AlertDialog.Builder(PushActivity.this);
		// 设置面板图标
		builder.setIcon(android.R.drawable.ic_dialog_info);
		// 设置面板标题
		builder.setTitle(title);
		// 设置面板内容消息
		builder.setMessage(msg);
		builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				releaseWakelock();
			}
		});
		builder.setNegativeButton("去看看", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent;
				try {
					// The launch target is resolved by reflection as the package name plus
					// ".AppEntry"; if no such class exists the error is only logged and the lock
					// is still released below.
					intent = new Intent(PushActivity.this, Class
							.forName(getPackageName() + ".AppEntry"));
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					Log.i("PushActivity", "ClassNotFoundException" + e.toString());
				}
				releaseWakelock();
			}
		});
		builder.create();
		builder.show();

		// 通知

		notification = new Notification(); // 实例化通知
		notification.icon = android.R.drawable.ic_dialog_info; // 设置图标为图片
		notification.tickerText = title; // 设置滚动提示文字
		notification.defaults = Notification.DEFAULT_SOUND; // 默认声音
		notification.audioStreamType = Notification.STREAM_DEFAULT; // 设置音频流
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		Intent intent;
		try {
			intent = new Intent(PushActivity.this, Class
					.forName(getPackageName() + ".AppEntry"));
			// NEW_TASK lets the launch come from the notification, and CLEAR_TOP brings an
			// existing AppEntry to the top instead of stacking another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);

			PendingIntent api = PendingIntent.getActivity(this, 0, intent, 0);
			notification.setLatestEventInfo(this, title + ": ", msg, api);
			// The fixed id 1 means a later push replaces this notification rather than adding a
			// second one.
			manager.notify(1, notification);
		} catch (ClassNotFoundException e) {
			Log.i("PushActivity", "ClassNotFoundException" + e.toString());
		}
		
		// 4秒后取消该条通知
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Cancels id 1 after 4000 ms whether or not the user opened it; the Handler runs
				// this on the thread that called showView.
				manager.cancel(1);
			}
		}, 4000);
	}

	// 释放唤醒锁
	private void releaseWakelock() {
		// The lock is released only while still held, and the field is then cleared; finish runs
		// in every case, so the activity closes with the dialog.
		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				wakeLock.release();
				wakeLock = null;
			}
		}
		finish();
	}
}
