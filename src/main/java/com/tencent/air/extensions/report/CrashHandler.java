/*
 * Catches uncaught exceptions for the whole process, writes a crash report and then ends the app.
 * A caller first passes JSON with uin and path to setParamJsonStr, then init installs the single
 * shared instance as the default handler and keeps the activity. On a crash, uncaughtException
 * calls handleException, which shows a toast on a helper thread and runs collectCrashDeviceInfo.
 * That method fills mDeviceCrashInfo with package, telephony, build, memory and screen details,
 * then saveCrashInfoToFile clears the report directory and writes the properties as one file. The
 * handler then waits three seconds, brings up the home screen and ends the process.
 */
package com.tencent.air.extensions.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.tencent.air.extensions.util.SystemUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final boolean DEBUG = true;
	public static final String TAG = "AndroidReporter";
	private static final String CRASH_REPORTER_EXTENSION = ".log";
	private static final String STACK_TRACE = "STACK_TRACE";

	/**
	 * Default handler that was in place before init replaced it; uncaughtException forwards to it
	 * only when handleException reports false.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private static CrashHandler INSTANCE;
	/**
	 * Set by init and used for the toast, system services, window metrics and starting the home
	 * screen, so init must run before any crash is handled.
	 */
	private Activity mContext;
	/**
	 * Report contents by key (VERSION_NAME, VERSION_CODE, deviceInfo, STACK_TRACE); it lives on
	 * the shared instance, so values from an earlier report stay until overwritten.
	 */
	private Properties mDeviceCrashInfo = new Properties();
	private String uin;
	/**
	 * Directory for report files, set only by setParamJsonStr.
	 */
	private String path;
	/**
	 * Full path of the last report file written.
	 */
	private String fName;

	/**
	 * If the text is not JSON or a key is missing, the error is printed and the fields keep their
	 * earlier values; uin is assigned first, so JSON with uin but no path updates only uin.
	 */
	public void setParamJsonStr(String paramJsonStr) {
		try {
			uin = (new JSONObject(paramJsonStr)).getString("uin");
			path = (new JSONObject(paramJsonStr)).getString("path");
			Log.i("CrashHandler", "get param , path " + path + " uin " + uin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private CrashHandler() {
	}

	/**
	 * Creates the one shared instance on the first call and returns that same object afterwards.
	 */
	public static CrashHandler getInstance() {
		if (INSTANCE == null)
			INSTANCE = new CrashHandler();
		return INSTANCE;
	}

	/**
	 * Makes this object the default handler for every thread, remembering the previous default.
	 */
	public void init(Activity ctx) {
		mContext = ctx;

		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);

		Log.i(TAG, "CrashHandler inited.............");
	}

	public void sendPreviousReportsToServer() {
	}

	/**
	 * handleException returns true for every input, including null, so the else branch runs: a
	 * three-second pause while the toast thread runs, then the home screen is started as a new
	 * task and System.exit(0) ends the process.
	 */
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.i(TAG, "uncaughtException");
		if (!handleException(ex) && mDefaultHandler != null) {
			Log.i(TAG, "handleException...");
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			Log.i(TAG, "handleException Sleep...");
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e(TAG, "Error : ", e);
			}

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);

			System.exit(0);
		}
	}

	/**
	 * A Toast needs a Looper, so a new thread prepares one and then loops, which keeps that thread
	 * alive until the process exits. A null exception skips all work; the result is true in both
	 * paths.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null)
			return true;

		final String msg = ex.getLocalizedMessage();

		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Toast.makeText(mContext, "程序出错啦:" + msg, Toast.LENGTH_LONG).show();
				Looper.loop();
			}
		}.start();

		collectCrashDeviceInfo(mContext, ex);

		Log.i("CrashHandler", "handleException started..");
		return true;
	}

	/**
	 * Builds one newline-separated deviceInfo string and then saves the report; a
	 * NameNotFoundException from the version lookup is logged and the rest still runs.
	 */
	public void collectCrashDeviceInfo(Context ctx, Throwable ex) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				mDeviceCrashInfo
						.put("VERSION_NAME",
								pi.versionName == null ? "not set"
										: pi.versionName);
				mDeviceCrashInfo.put("VERSION_CODE", String.valueOf(pi.versionCode));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Error while collect package info", e);
		}

		// Telephony values are read through the stored activity, not ctx; each entry is a newline
		// followed by "Label : value".
		TelephonyManager tm = (TelephonyManager) this.mContext
				.getSystemService(Context.TELEPHONY_SERVICE);

		@SuppressWarnings("deprecation")
		String deviceId = "\nDeviceId(IMEI) : " + tm.getDeviceId();
		String softwareVersion = "\nDeviceSoftwareVersion : "
				+ tm.getDeviceSoftwareVersion();
		String line1Number = "\nLine1Number:" + tm.getLine1Number();
		String networkCountryIso = "\nNetworkCountryIso : " + tm.getNetworkCountryIso();
		String networkOperator = "\nNetworkOperator : " + tm.getNetworkOperator();
		String networkOperatorName = "\nNetworkOperatorName : " + tm.getNetworkOperatorName();
		@SuppressWarnings("deprecation")
		String networkType = "\nNetworkType : " + tm.getNetworkType();
		String phoneType = "\nPhoneType : " + tm.getPhoneType();
		String simCountryIso = "\nSimCountryIso : " + tm.getSimCountryIso();
		String simOperator = "\nSimOperator : " + tm.getSimOperator();
		String simOperatorName = "\nSimOperatorName : " + tm.getSimOperatorName();
		String simSerialNumber = "\nSimSerialNumber : " + tm.getSimSerialNumber();
		String simState = "\nSimState : " + tm.getSimState();
		String subscriberId = "\nSubscriberId(IMSI) : " + tm.getSubscriberId();
		String voiceMailNumber = "\nVoiceMailNumber : " + tm.getVoiceMailNumber();
		String product = "\nProduct : " + android.os.Build.PRODUCT;
		String cpuAbi = "\nCPU_ABI : " + android.os.Build.CPU_ABI;
		String model = "\nMODEL : " + android.os.Build.MODEL;
		String tags = "\nTAGS : " + android.os.Build.TAGS;
		String sdk = "\nSDK : " + android.os.Build.VERSION.SDK_INT;
		String release = "\nVERSION.RELEASE : " + android.os.Build.VERSION.RELEASE;
		String device = "\nDEVICE : " + android.os.Build.DEVICE;
		String display = "\nDISPLAY : " + android.os.Build.DISPLAY;
		String brand = "\nBRAND : " + android.os.Build.BRAND;
		String board = "\nBOARD : " + android.os.Build.BOARD;
		String fingerprint = "\nFINGERPRINT : " + android.os.Build.FINGERPRINT;
		String id = "\nID : " + android.os.Build.ID;
		String manufacturer = "\nMANUFACTURER : " + android.os.Build.MANUFACTURER;
		String user = "\nUSER : " + android.os.Build.USER;
		String bootloader = "\nBOOTLOADER : " + android.os.Build.BOOTLOADER;

		// Build.TIME is the OS build time in milliseconds; it and the current time are both
		// formatted as year-month-day-hour-minute joined by dashes.
		long time = android.os.Build.TIME;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
		Date date = new Date(time);
		String sDate = format.format(date);
		String osInstallTime = "\nOsInstallTime : " + sDate;

		date = new Date(System.currentTimeMillis());
		sDate = format.format(date);
		String nowTime = "\nNowTime : " + sDate;

		// Units are appended as text, khz for CPU frequency, M for memory and phone storage, G for
		// the SD card, around the numbers exactly as SystemUtil returns them.
		String cpuFreq = "\nCPUFreq : "
				+ SystemUtil.getCurCpuFreq() + "khz";
		String totalMemory = "\nTotalMemory : "
				+ SystemUtil.getTotalMemoryInfo(this.mContext)
				+ "M";
		String currentMemory = "\nCurrentMemory : "
				+ SystemUtil.getCurrentMemoryInfo(this.mContext)
				+ "M";
		String phoneRomSize = "\nPhoneRomSize : "
				+ Float.toString(SystemUtil.getRomSize()) + "M";
		String sdCardRomSize = "\nSDCardRomSize : "
				+ Float.toString(SystemUtil.getSDSize()) + "G";
		// Screen size is the default display's pixel width and height, written as width*height.
		DisplayMetrics dm = new DisplayMetrics();
		this.mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		String screen = "\nScreen : " + Integer.toString(dm.widthPixels) + "*"
				+ Integer.toString(dm.heightPixels);

		String versionCodesBase = "\nVERSION_CODES.BASE : " + Build.VERSION_CODES.BASE;
		// The concatenation order sets the line order of the report; a trailing newline ends the
		// block.
		String strInfo = deviceId + softwareVersion + line1Number + networkCountryIso
				+ networkOperator + networkOperatorName + networkType + phoneType
				+ simCountryIso + simOperator + simOperatorName + simSerialNumber + simState
				+ subscriberId + voiceMailNumber + product + cpuAbi + model + tags
				+ versionCodesBase + sdk + release + device + display + brand + board
				+ fingerprint + id + manufacturer + user + bootloader + osInstallTime + nowTime
				+ cpuFreq + totalMemory + currentMemory + phoneRomSize + sdCardRomSize + screen
				+ "\n";

		mDeviceCrashInfo.put("deviceInfo", strInfo);

		saveCrashInfoToFile(ex);
	}

	/**
	 * Puts the stack trace of ex and then of each cause in turn under STACK_TRACE, then writes the
	 * whole property set to path/c-<millis>.log. Returns that file name, or null if the file step
	 * throws, which is only logged.
	 */
	private String saveCrashInfoToFile(Throwable ex) {
		Log.i(TAG, "saveCrashInfoToFile start");
		Writer info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		ex.printStackTrace(printWriter);
		for (Throwable cause = ex.getCause(); cause != null; cause = cause
				.getCause()) {
			cause.printStackTrace(printWriter);
		}
		String result = info.toString();
		printWriter.close();
		mDeviceCrashInfo.put(STACK_TRACE, result);
		try {
			long timestamp = System.currentTimeMillis();
			String time = Long.toString(timestamp);
			String fileName = "c-" + time
					+ CRASH_REPORTER_EXTENSION;
			fName = path + "/" + fileName;

			// Only the latest crash report is kept in the directory
			File dir_crash = new File(path);
			// listFiles returns null when path is not a readable directory; the resulting
			// exception lands in the catch below and no file is written.
			File[] files = dir_crash.listFiles();
			int len = files.length;
			for (int i = 0; i < len; i++) {
				File f = files[i];
				if (f.exists()) {
					f.delete();
				}
			}
			FileOutputStream trace = new FileOutputStream(fName);
			try {
				// Properties.toString gives the Hashtable form {key=value, ...}, encoded with the
				// platform default charset.
				trace.write(mDeviceCrashInfo.toString().getBytes());
				trace.flush();
			} finally {
				trace.close();
			}

			Log.i(TAG, "saveSuccee: " + fName);

			return fileName;
		} catch (Exception e) {
			Log.e(TAG, "saveErrorInfo: " + e.toString());
		}
		return null;
	}
}
