/*
 * When the system clock is changed, sets one wake-up alarm again for each cached push, and each
 * alarm opens PushActivity with that push's id, title and message. All data comes from the
 * PUSH_CACHE shared preferences: pushLen, svrTime, ids under numeric keys, and title and msg keyed
 * by id.
 */
package com.tencent.air.extensions.system;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.air.extensions.push.PushActivity;
import com.tencent.air.extensions.util.TimeUtil;

/**
 * 监听系统时间改变事件，重新设置推送时间
 */
public class ChangeSystemTimeReceiver extends BroadcastReceiver {
	
	/**
	 * Fields are reassigned on every broadcast and hold no state between calls.
	 */
	AlarmManager pushAm;
	SharedPreferences pushCache;
	String PUSH_CACHE = "PUSH_CACHE";

	@Override
	public void onReceive(Context context, Intent intent) {
		
			pushAm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			pushCache = context.getSharedPreferences(PUSH_CACHE, Context.MODE_PRIVATE);		
			// Push ids are stored under keys 10000 to 10000+pushLen-1. With pushLen 0 the loop is
			// skipped and realTime stays the current time.
			int pushLen = pushCache.getInt("pushLen", 0);
			if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED)) {
				String svrTime = pushCache.getString("svrTime", "0");
				Intent pIntent = new Intent("com.tencent.air.extensions.push.pushActivity");
				pIntent.setClass(context, PushActivity.class);
				pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Long realTime = TimeUtil.getCurrentTime();
				PendingIntent sPi;				
				for(int i = 0;i < pushLen; i++){
					String id = pushCache.getString(String.valueOf(i + 10000), "0");
					pIntent.putExtra("pushId", id);
					pIntent.putExtra("title", pushCache.getString(id + "title", ""));
					pIntent.putExtra("msg", pushCache.getString(id + "msg", ""));
					// The request code is the push id as an integer, so each id gets its own
					// PendingIntent and FLAG_UPDATE_CURRENT puts in the new extras; an id that is
					// not a number throws NumberFormatException.
					sPi = PendingIntent.getActivity(context, Integer.valueOf(id), pIntent, android.app.PendingIntent.FLAG_UPDATE_CURRENT);	
					//算出实际推送时间
					Long pushElapsed = Long.valueOf(svrTime)
							+ 1000
							* 10
							- Long.valueOf(svrTime);
					// svrTime cancels out, so the offset is always 10000 ms: with svrTime 5000 it
					// is 5000+10000-5000 = 10000, and each alarm fires ten seconds after the
					// current time.
					realTime = TimeUtil.getCurrentTime() + pushElapsed;
					pushAm.set(AlarmManager.RTC_WAKEUP, realTime, sPi);
				}
				// realTime holds the time of the last alarm set, or the current time when the
				// cache has no pushes.
				Log.i("ChangeSystemTimeReceiver",
						"改变系统时间,本地推送时间： " + TimeUtil.getDateTimeByMillisecond(realTime)
								+ "　服务器时间："
								+ TimeUtil.getDateTimeByMillisecond(Long.valueOf(svrTime))
								+ " 当前时间："
								+ TimeUtil.getDateTimeByMillisecond(TimeUtil
										.getCurrentTime()));
			}
	}
}
