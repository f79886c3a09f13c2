/*
 * Checks the device functions of both contexts through Robolectric shadows. Each test starts from
 * the HostSupport set-up: a fresh AppEntry, one context per extension and an empty status-event
 * queue. Arguments are passed as String, Integer or Boolean, as in the host.
 */
package com.tencent.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.tencent.qqfarm.GetVersionCode;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.tencent.air.extensions.debug.DeBugActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The system functions of both contexts, and the GetVersionCode program. */
public class SystemFunctionsTest extends HostSupport {

	@Test
	public void isSupportedAnswersTrueAndLogsTheVersion() throws Exception {
		assertTrue(call(air, "isSupported").getAsBool());
		// awaitEvent returns the level of the next event whose code is the tag, so this checks
		// that the log line was sent as a status event.
		assertEquals("Log.i->AIRExtension for Android version : 1.2.6", awaitEvent(AIRExtension_2.TAG));
	}

	@Test
	public void emptyAndPushKeysAnswerAsDesigned() throws Exception {
		for (String key : new String[] { "enableSpeedTrack", "enableEventRecord", "enableCrashReport", "isSupportIAP" }) {
			assertTrue(key, call(air, key).getAsBool());
		}
		// These keys answer null even when an argument is given.
		for (String key : new String[] { "registerXgPush", "unRegisterXgPush", "setXgPushTag", "delXgPushTag" }) {
			assertNull(key, call(air, key, "tag"));
		}
	}

	@Test
	public void showAlertShowsALongCentredToast() throws Exception {
		// A non-ASCII text checks that the message reaches the toast unchanged.
		assertTrue(call(air, "showAlert", "你好").getAsBool());
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
	}

	@Test
	public void vibrateDeviceVibratesInBothContexts() throws Exception {
		// Both contexts use the same Vibrator, and the shadow keeps only the last duration, so
		// each assertion reads the call made just before it.
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals("已开启震动", call(air, "vibrateDevice", 500).getAsString());
		assertEquals(500, shadowOf(vibrator).getMilliseconds());
		assertEquals("已开启震动", call(ext, "vibrateDevice", 300).getAsString());
		assertEquals(300, shadowOf(vibrator).getMilliseconds());
		// A String where a number is expected gives null rather than throwing.
		assertNull(call(ext, "vibrateDevice", "300"));
	}

	@Test
	public void appCalloutStartsTheNamedActivity() throws Exception {
		// In the air context the third argument becomes the intent's data URI.
		assertTrue(call(air, "appCallout", "com.example.game", "com.example.game.Main", "game://open?id=1").getAsBool());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.example.game.Main", started.getComponent().getClassName());
		assertEquals("game://open?id=1", started.getDataString());

		// getNextStartedActivity consumes the queue, so this read gets the intent from the ext
		// context, where the third argument is the vkey extra.
		assertNull(call(ext, "appCallout", "com.example.game", "com.example.game.Main", "v-key"));
		started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.example.game", started.getComponent().getPackageName());
		assertEquals("v-key", started.getStringExtra("vkey"));
	}

	@Test
	public void appCalloutWithoutAPackageAnswersNull() throws Exception {
		assertNull(call(air, "appCallout"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void getAcivityIntentReadsTheLaunchExtra() throws Exception {
		// setIntent replaces the launch intent that both contexts read.
		activity.setIntent(new Intent().putExtra("vkey", "v1"));
		assertEquals("v1", call(air, "getAcivityIntent", "vkey").getAsString());
		assertEquals("v1", call(ext, "getAcivityIntent", "vkey").getAsString());
		// A missing extra still gives an object; only its string is null.
		assertNull(call(ext, "getAcivityIntent", "other").getAsString());
	}

	@Test
	public void checkAppInstalledAsksThePackageManager() throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.game";
		shadowOf(activity.getPackageManager()).installPackage(info);
		assertTrue(call(air, "checkAppInstalled", "com.example.game").getAsBool());
		assertTrue(call(ext, "checkAppInstalled", "com.example.game").getAsBool());
		// A package that is not installed gives null, not false.
		assertNull(call(air, "checkAppInstalled", "com.example.missing"));
	}

	@Test
	public void makeCodeGivesTheMd5OfItsArgument() throws Exception {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", call(air, "makeCode", "abc").getAsString());
		// An empty string still gets a digest; a call with no argument gives null because MakeCode
		// catches the failed read of args[0].
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", call(air, "makeCode", "").getAsString());
		assertNull(call(air, "makeCode"));
	}

	@Test
	public void deBugFunctionStartsDeBugActivityThroughItsAction() throws Exception {
		// The started intent carries an action rather than a class, so the activity is found by
		// resolving it through the package manager.
		call(ext, "DeBugFunction");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(DeBugActivity.class.getName(),
				activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
	}

	@Test
	public void checkNetworkTypeTellsWifiMobileAndNone() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi up with mobile down gives wifi; with both up the answer is mobile; with both down
		// it is none.
		setNetwork(cm, ConnectivityManager.TYPE_WIFI, true);
		setNetwork(cm, ConnectivityManager.TYPE_MOBILE, false);
		assertEquals("wifi", call(ext, "checkNetworkType").getAsString());
		setNetwork(cm, ConnectivityManager.TYPE_MOBILE, true);
		assertEquals("mobile", call(ext, "checkNetworkType").getAsString());
		setNetwork(cm, ConnectivityManager.TYPE_WIFI, false);
		setNetwork(cm, ConnectivityManager.TYPE_MOBILE, false);
		assertEquals("none", call(ext, "checkNetworkType").getAsString());
	}

	/**
	 * The arguments are the detailed state, the type, subtype 0, available, and the coarse state
	 * to match.
	 */
	private static void setNetwork(ConnectivityManager cm, int type, boolean connected) {
		shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0,
				true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	@Test
	public void getDeviceInfoDescribesTheDevice() throws Exception {
		// Only fixed fragments are checked, because the IMEI and ABI values depend on the
		// environment.
		String info = call(ext, "getDeviceInfo").getAsString();
		assertTrue(info, info.startsWith("IMEI: "));
		assertTrue(info, info.contains(", Product: robolectric, CPU_ABI: "));
		assertTrue(info, info.contains(", CPU_MaxFreq: "));
		assertTrue(info, info.contains(", SDK: 35, "));
	}

	@Test
	public void getVersionCodePrintsTheVersion() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is restored in finally, so a failing main cannot leave later output captured.
		System.setOut(new PrintStream(printed));
		try {
			GetVersionCode.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("2.23", printed.toString().trim());
	}
}
