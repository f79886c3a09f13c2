/*
 * Covers the push path end to end against a local server that returns a two-item list. setPush
 * writes its settings into the PUSH_CACHE preferences and starts or stops PushService. The service
 * posts its ids and stores the fetched JSON. Alarms that target PushActivity carry each push, and
 * a service alarm repeats the check. Where the work runs on other threads, tests poll the
 * preferences or alarms with a time limit instead of sleeping a fixed time.
 */
package com.tencent.air.extensions.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;

import air.com.tencent.qqfarm.AppEntry;

import com.adobe.fre.FREObject;
import com.tencent.air.HostSupport;
import com.tencent.air.LocalServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** setPush, PushService, PushActivity and the receivers that start the service or re-arm pushes. */
public class PushTest extends HostSupport {
	/**
	 * ecode 0 marks the list as accepted; its two entries become pushLen 2 and two push alarms.
	 */
	private static final String LIST = "{\"ecode\":0,\"list\":[{\"title\":\"T1\",\"msg\":\"M1\"},{\"title\":\"T2\",\"msg\":\"M2\"}]}";
	private LocalServer server;
	private Application app;
	private SharedPreferences cache;
	private ServiceController<PushService> service;

	@Before
	public void startServer() throws Exception {
		server = new LocalServer();
		server.reply = LIST;
		app = activity.getApplication();
		cache = app.getSharedPreferences("PUSH_CACHE", Context.MODE_PRIVATE);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private FREObject setPush(int action) throws Exception {
		// Argument order: action (0 on, 1 off), app version, app id, uin, server URL, a
		// millisecond value passed as given, and act; four of these show up in the request body.
		return call(ext, "setPush", action, "2.23", "353", "10001", server.url("/push"), "1370000000000", "login");
	}

	/** Runs PushService for intent, waits until it has stored the fetched list, and gives its request. */
	private LocalServer.Request runService(Intent intent) throws Exception {
		// The service works on another thread, so completion is detected by polling for the
		// uin-prefixed key 10001msg for up to five seconds. A further 100 ms lets the remaining
		// writes land.
		service = Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
		LocalServer.Request request = server.take();
		for (long end = System.currentTimeMillis() + 5000; !cache.contains("10001msg") && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
		Thread.sleep(100);
		return request;
	}

	private List<Intent> pushAlarms() {
		List<Intent> pushes = new ArrayList<Intent>();
		// Only alarms whose PendingIntent opens an activity count as pushes, and each must be
		// RTC_WAKEUP; the service-targeted check alarm is left out.
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			if (shadowOf(alarm.operation).isActivity()) {
				assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
				pushes.add(shadowOf(alarm.operation).getSavedIntent());
			}
		}
		return pushes;
	}

	@Test
	public void setPushStoresTheSettingsAndTheServiceFetchesTheList() throws Exception {
		assertEquals("android推送已设置,并已启动..", setPush(0).getAsString());
		assertEquals("on|10001|login", cache.getString("onoff", "") + "|" + cache.getString("uin", "") + "|" + cache.getString("act", ""));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(PushService.class.getName(), started.getComponent().getClassName());

		LocalServer.Request request = runService(started);
		// deviceId%3A+ is the form encoding of "deviceId: ", followed by an id that varies; the
		// fixed fields end the body.
		assertTrue(request.body, request.body.startsWith("deviceId=deviceId%3A+") && request.body.endsWith("&appver=2.23&appid=353&uin=10001&act=login"));
		assertEquals(LIST, cache.getString("pushJson", ""));
		assertEquals(2, cache.getInt("pushLen", 0));
		// Run with the intent that setPush started, the service arms no push alarm; run with a
		// bare Intent, as in the next test, it arms them.
		assertTrue("started by the app: no push alarm", pushAlarms().isEmpty());
	}

	@Test
	public void serviceArmsOneAlarmAPushAndTheHourlyCheck() throws Exception {
		setPush(0);
		runService(new Intent());
		// Alarms are armed after the list is stored, so this waits up to five seconds for both.
		for (long end = System.currentTimeMillis() + 5000; pushAlarms().size() < 2 && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
		List<Intent> pushes = pushAlarms();
		assertEquals(2, pushes.size());
		// The first push gets pushId 10000, and alarms follow the list order.
		assertEquals("10000|T1|M1", pushes.get(0).getStringExtra("pushId") + "|" + pushes.get(0).getStringExtra("title") + "|" + pushes.get(0).getStringExtra("msg"));
		assertEquals("T2", pushes.get(1).getStringExtra("title"));
		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		// Three alarms: two pushes plus the service alarm, whose trigger lies more than 59 minutes
		// ahead.
		assertEquals(3, alarms.size());
		for (ScheduledAlarm check : alarms) {
			if (shadowOf(check.operation).isService()) {
				assertEquals(PushService.class.getName(), shadowOf(check.operation).getSavedIntent().getComponent().getClassName());
				assertTrue(check.triggerAtTime > System.currentTimeMillis() + 59 * 60 * 1000);
			}
		}

		// The service holds a wake lock while alive and releases it on destroy.
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		service.destroy();
		assertFalse(wakeLock.isHeld());
	}

	@Test
	public void aNonZeroEcodeStoresNothingNew() throws Exception {
		setPush(0);
		// LIST is stored in advance so the test can show that a reply with ecode 1 neither
		// replaces it nor arms alarms; the fixed sleep is used because no change can be waited
		// for.
		cache.edit().putString("pushJson", LIST).commit();
		server.reply = "{\"ecode\":1}";
		Robolectric.buildService(PushService.class, new Intent()).create().startCommand(0, 1);
		server.take();
		Thread.sleep(300);
		assertEquals(LIST, cache.getString("pushJson", ""));
		assertTrue(pushAlarms().isEmpty());
	}

	@Test
	public void pushActivityShowsThePushAndOpensTheApp() throws Exception {
		// The activity shows a dialog, holds a wake lock and posts notification 1 with the title
		// as ticker.
		Intent push = new Intent(app, PushActivity.class).putExtra("pushId", "10000").putExtra("title", "T1").putExtra("msg", "M1");
		PushActivity pushActivity = Robolectric.buildActivity(PushActivity.class, push).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("T1", shadowOf(dialog).getTitle());
		assertEquals("M1", shadowOf(dialog).getMessage());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("T1", shadowOf(notifications).getNotification(1).tickerText);
		// Advancing the main looper four seconds runs the delayed cancel of the notification.
		shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
		assertNull(shadowOf(notifications).getNotification(1));

		// The negative button opens AppEntry and releases the wake lock.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AppEntry.class.getName(), shadowOf(pushActivity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void setPushOffStopsTheServiceAndSilencesPushActivity() throws Exception {
		// Action 1 stores off and stops the service; PushActivity then shows no dialog even with a
		// title and message.
		assertEquals("android推送已设置,并已停止....", setPush(1).getAsString());
		assertEquals("off", cache.getString("onoff", ""));
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		Robolectric.buildActivity(PushActivity.class, new Intent().putExtra("title", "T1").putExtra("msg", "M1")).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void bootAndNetworkStartOrStopTheService() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Broadcast receivers run on the main looper, so it is idled before each check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// With the network active the service is started with the extra action=start; once
		// inactive it is stopped and not started again.
		assertEquals("start", shadowOf(app).getNextStartedService().getStringExtra("action"));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void timeChangeReArmsEachFetchedPush() throws Exception {
		// With nothing fetched yet the time change arms nothing; after a fetch it rebuilds both
		// pushes from the cache.
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("nothing stored yet: nothing armed", pushAlarms().isEmpty());
		setPush(0);
		runService(shadowOf(app).getNextStartedService());
		assertTrue(pushAlarms().isEmpty());
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		List<Intent> pushes = pushAlarms();
		assertEquals(2, pushes.size());
		// The second rebuilt intent opens a dialog with M2, showing that the extras survive the
		// rebuild.
		Robolectric.buildActivity(PushActivity.class, pushes.get(1)).setup();
		assertEquals("M2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("10000|T1|M1", pushes.get(0).getStringExtra("pushId") + "|" + pushes.get(0).getStringExtra("title") + "|" + pushes.get(0).getStringExtra("msg"));
	}
}
