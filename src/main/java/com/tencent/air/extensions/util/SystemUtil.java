package com.tencent.air.extensions.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 系统信息工具类
 */
public class SystemUtil {

	private static final String CPU_FREQ_DIR = "/sys/devices/system/cpu/cpu0/cpufreq/";

	/** cpu0's current frequency in kHz, or "N/A". */
	public static String getCurCpuFreq() {
		return readCpuFreq("scaling_cur_freq");
	}

	/** cpu0's highest frequency in kHz, or "N/A". */
	public static String getMaxCpuFreq() {
		return readCpuFreq("cpuinfo_max_freq");
	}

	/** cpu0's lowest frequency in kHz, or "N/A". */
	public static String getMinCpuFreq() {
		return readCpuFreq("cpuinfo_min_freq");
	}

	private static String readCpuFreq(String fileName) {
		try {
			BufferedReader br = new BufferedReader(new FileReader(CPU_FREQ_DIR + fileName));
			String freq = br.readLine();
			br.close();
			return freq == null ? "N/A" : freq.trim();
		} catch (IOException e) {
			return "N/A";
		}
	}

	/** Total memory in MB. */
	public static long getTotalMemoryInfo(Context context) {
		return getMemoryInfo(context).totalMem / (1024 * 1024);
	}

	/** Available memory in MB. */
	public static long getCurrentMemoryInfo(Context context) {
		return getMemoryInfo(context).availMem / (1024 * 1024);
	}

	private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return info;
	}

	/** Size of the internal data partition in MB. */
	public static float getRomSize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		return stat.getTotalBytes() / (1024f * 1024f);
	}

	/** Size of external storage in GB. */
	public static float getSDSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getTotalBytes() / (1024f * 1024f * 1024f);
	}
}
