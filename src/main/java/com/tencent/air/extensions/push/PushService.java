/*
 * Polls in the background. Each start takes a partial wake lock, reloads the parameters from
 * PUSH_CACHE and posts them to pushPath on a new thread. A JSON reply whose ecode is "0" is saved
 * as pushJson, and each list entry becomes a PendingIntent for PushActivity, fired at once by
 * AlarmManager unless mode is set. setCheckPush schedules the next start an hour later, and rTask
 * stops the service 30 seconds after the latest start, so onDestroy drops the wake lock. The
 * handler field is shared by onStartCommand, setCheckPush and rTask, so only one stop task is
 * pending at a time.
 */
package com.tencent.air.extensions.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.air.extensions.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {
	PowerManager pm;
	PowerManager.WakeLock wakeLock;
	Handler handler;
	AlarmManager pushAm;
	/**
	 * Set only from an "app" intent extra and never cleared, so once PushFunction has started this
	 * instance, mode stays non-null until it is destroyed.
	 */
	String mode; // 控制立即显示还是定时显示

	String PUSH_CACHE = "PUSH_CACHE";
	SharedPreferences pushCache;
	/**
	 * When true, onStartCommand parses a built-in JSON sample instead of calling the server.
	 */
	Boolean debug = false; // 线上环境用于判断是否要进行本地测试

	// push 参数
	String version;
	String deviceId;
	String appver;
	String appid;
	String uin;
	String type;
	String pushPath;
	String svrTime;
	String act;

	// 当前小时数
	int currentHour;

	ArrayList<PendingIntent> pdi = new ArrayList<PendingIntent>();

	Handler requestHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		// 获取PowerManager服务(电源管理服务)
		pm = (PowerManager) getSystemService(POWER_SERVICE);
		// 获取缓存管理器
		pushCache = this.getSharedPreferences(PUSH_CACHE,
				Context.MODE_PRIVATE);
		//获取定时器服务(AlarmManager可以触发定时器)
		pushAm = (AlarmManager) getSystemService(ALARM_SERVICE);

		Log.i("PushWake", "onCreated is Dubug: " + debug.toString());
	}

	// 开始命令
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		//1开启服务时获得唤醒锁,这是位置1
		if (wakeLock == null) {
			// Acquired at most once per service instance and released in onDestroy, so the CPU
			// stays awake from the first start until rTask stops the service.
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"push Wake");
			if (wakeLock != null) {
				if (!wakeLock.isHeld()) {
					wakeLock.acquire(); //获得一个锁(一个引用是一个锁),获锁时为所有锁+1
					//注意同onDestroy()相互对应
				}
			}
		}

		// 2从缓存中获取push参数
		version = pushCache.getString("version", "0");
		deviceId = pushCache.getString("deviceId", "0");
		appver = pushCache.getString("appver", "0");
		appid = pushCache.getString("appid", "0");
		uin = pushCache.getString("uin", "0");
		type = pushCache.getString("type", "0");
		pushPath = pushCache.getString("pushPath",
				"http://push.example/cgi-bin/cgi_game_script");
		svrTime = pushCache.getString("svrTime", "0");
		act = pushCache.getString("act", "0");

		// 3根据控制参数进行设置模式(系统重启服务时intent可能为null)
		if (intent != null && intent.getStringExtra("app") != null) {
			mode = intent.getStringExtra("app");
		}
		Log.i("PushWake", "Mode " + mode);

		try {
			if (debug) {
				// 4调试时使用本地测试数据,否则启动请求线程
				localTest();
			} else {
				// The network call runs off the main thread; the 30 s stop timer below does not
				// wait for it to finish.
				new Thread(requestRun).start();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// 设置定时检查
		setCheckPush();

		if (handler != null) {
			handler.removeCallbacks(rTask); // 移除旧的停止任务
		}
		// Replaces any earlier stop task, including the 10 s one from setCheckPush, so the service
		// lives 30 s after the most recent start.
		handler = new Handler();
		handler.postDelayed(rTask, 30000);
		return super.onStartCommand(intent, flags, startId);
	}

	// 延时停止服务的任务
	Runnable rTask = new Runnable() {

		public void run() {
			if (handler != null) {
				handler.removeCallbacks(rTask); // 移除待执行的任务
				handler = null;
			}
			// 停止服务
			PushService.this.stopSelf();
			Log.i("PushWake", "stopSelft");
		}
	};

	Runnable requestRun = new Runnable() {

		@Override
		public void run() {
			//准备消息队列
			Looper.prepare();
			requestByPost();
		}
	};

	private void requestByPost() {
		// 组装请求参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("deviceId", deviceId));
		params.add(new BasicNameValuePair("appver", appver));
		params.add(new BasicNameValuePair("appid", appid));
		params.add(new BasicNameValuePair("uin", uin));
		// act is sent only when this instance was started with the app extra.
		if(mode!=null){
			params.add(new BasicNameValuePair("act", act));
		}
		
		Log.i("PushWake", "requesting" + params.toString());
		HttpEntityEnclosingRequestBase httpRequst = new HttpPost(pushPath);
		try {
			httpRequst.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpRequst);

			// 处理响应
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String jsonStr = EntityUtils.toString(httpResponse.getEntity());
				Log.i("PushWake", "request succee : " + jsonStr);
				setCache(jsonStr);
			} else {
				Log.i("PushWake", "requestByPost fail");
			}
		} catch (Exception e) {
			Log.i("PushWake", "requestByPost error " + e.toString());
		} 
	}

	// 获取本地测试数据
	private void localTest() throws JSONException {
		Log.i("PushWake", "localTest start");
		String jsonStr = "{'ecode':0,'list':[{'appid':'353','t':'1370000000','title':'QQ农场消息','msg':'有新版本更新啦！'}]}";
		setCache(jsonStr);
		Log.i("PushWake", "localTest finish");
	}

	// 设置缓存
	private void setCache(String jsonStr) {
		Log.i("PushWake", "setCache start");
		try {
			JSONObject jsonObjs = new JSONObject(jsonStr);// 首先成为json
			// Android's getString turns a numeric ecode such as 0 into "0", so both the numeric
			// and the string form pass the check.
			String ecode = jsonObjs.getString("ecode");
			if (ecode.equals("0")) {
				pushCache.edit().putString("pushJson", jsonStr).commit();
				setPushActivity();
			} else {
				// On a nonzero ecode the previous pushJson is kept and only logged, and no popups
				// are scheduled.
				String jsonCache =  pushCache.getString("pushJson", "null");
				Log.i("PushWake", "ecode: " + ecode + " json: " + jsonCache);
			}
		} catch (JSONException e) {
			Log.i("PushWake", "json pase error" + e.toString());
		} catch (Throwable e) {
			Log.i("PushWake", "setCheckPush error" + e.toString());
		}

		Log.i("PushWake", "setCache finish");
	}

	// 设定要显示的窗口
	private void setPushActivity() {
		Log.i("PushWake", "setPushActivity start");
		// Re-reads the JSON that setCache has just committed instead of taking it as a parameter.
		String jsonStr = pushCache.getString("pushJson", "");
		Log.i("PushWake", jsonStr);
		try {
			JSONObject jsonMain = new JSONObject(jsonStr);
			JSONArray jsonObjs = jsonMain.getJSONArray("list"); // 计算有几条战报(打包成json数组)
			if (jsonObjs == null) {
				Log.i("PushWake", "jsonObjs list is null");
				return;
			} else {

				int pushLen = jsonObjs.length();
				pushCache.edit().putInt("pushLen", pushLen).commit();
				for (int i = 0; i < pushLen; i++) {
					JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);// 以次为单位获取msg,类型为json
					// Ids and request codes are 10000 plus the list index: entry 0 gets "10000"
					// and entry 2 gets "10002". The next reply's entry at the same index therefore
					// overwrites the same cache keys and, through FLAG_UPDATE_CURRENT, the same
					// PendingIntent.
					String pushId = String.valueOf(i + 10000);
					String title = jsonObj.getString("title");
					String msg = jsonObj.getString("msg");
					Intent pIntent = new Intent("com.tencent.air.extensions.push.pushActivity");
					pIntent.setClass(getApplicationContext(),
							PushActivity.class);
					pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					pIntent.putExtra("pushId", pushId);
					pIntent.putExtra("title", title);
					pIntent.putExtra("msg", msg);
					// ChangeSystemTimeReceiver re-arms this push from these keys
					pushCache.edit().putString(pushId, pushId).putString(pushId + "title", title)
							.putString(pushId + "msg", msg).commit();
					
					// 请求码从10000开始
					PendingIntent ppi = PendingIntent.getActivity(this, i+10000, pIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					Long realTime = TimeUtil.getCurrentTime();
					// Alarms are armed only while mode is null, that is in an instance started
					// without the app extra, such as by the hourly alarm.
					if (mode == null) {
						// 暂时设定为立即推送
						pushAm.set(AlarmManager.RTC_WAKEUP, realTime, ppi);
					}
					// Long.valueOf throws NumberFormatException for a non-numeric svrTime; that is
					// not a JSONException, so it skips the remaining entries and is caught by
					// setCache's Throwable handler.
					Log.i("PushWake", "本地推送时间: " + TimeUtil.getDateTimeByMillisecond(realTime)
					+"　服务器时间："+TimeUtil.getDateTimeByMillisecond(Long.valueOf(svrTime))
					+" 当前时间："+TimeUtil.getDateTimeByMillisecond(TimeUtil.getCurrentTime()));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.i("PushWake", "json err " + e.toString());
		}
		Log.i("PushWake", "setPushActivity finsh");
	}

	public void setCheckPush() {
		// Request code 1 with FLAG_UPDATE_CURRENT means each call replaces the single pending
		// hourly alarm rather than adding another.
		Log.i("PushWake", "setCheckPush start");
		// 1.实例化意图对象,使用含action属性的构造函数
		Intent sIntent = new Intent("com.tencent.air.extensions.push.pushService");
		// 2.设置显式意图
		sIntent.setClass(getApplicationContext(), PushService.class);
		// 3.用getService把意图对象转成PendingIntent对象
		PendingIntent sPi = PendingIntent.getService(this, 1, sIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// 4.设置定时器(一小时后再次启动服务)
		pushAm.set(AlarmManager.RTC_WAKEUP,
				(System.currentTimeMillis() + 1000 * 60 * 60), sPi);
		// 5.当handler为null时,重新实例化
		if (handler == null) {
			// Posts a 10 s stop task only when none is pending; onStartCommand then replaces it
			// with the 30 s one.
			handler = new Handler();
			handler.postDelayed(rTask, 10000);
		}
		Log.i("PushWake", "setCheckPush finish");

	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding returns a Binder that adds no transactions of its own.
		return mBinder;
	}

	// 对外开放供客户端调用的接口
	private final IBinder mBinder = new Binder() {
		@Override
		protected boolean onTransact(int code, Parcel data,
				Parcel reply, int flags) throws RemoteException {
			return super.onTransact(code, data, reply, flags);
		}
	};

	@Override
	public void onDestroy() {
		//代码位置2,对应位置1
		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				wakeLock.release();//释放一个锁(一个引用是一个锁),释放时为所有锁-1, 若变成0,就释放CPU
				wakeLock = null;
			}
		}
		if(requestRun!=null){
			requestRun = null;
		}
		Log.i("PushWake", "onDestroy");
		super.onDestroy();
	}
}
