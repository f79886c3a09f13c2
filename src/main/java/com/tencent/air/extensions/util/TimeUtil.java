/*
 * Converts between epoch milliseconds and text: the current time as a Long or as a decimal string,
 * and a timestamp as a local date-time string.
 */
package com.tencent.air.extensions.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间操作类
 */
public class TimeUtil {
	
	/**
	 * 根据指定的时间戳，返回所在的日期和时间，如 2010-11-08 12:55:55
	 * @param millisecond 时间的毫秒数
	 * @return 日期和时间字符串
	 */
	public static String getDateTimeByMillisecond(Long millisecond) {
		// A null argument throws NullPointerException when it is unboxed here.
		Date date = new Date(millisecond);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}

	/**
	 * 得到当前的时间戳
	 */
	public static Long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * 得到当前时间的毫秒数并转换为字符串
	 */
	public static String getCurrentTimeStr(){
		return Long.toString(TimeUtil.getCurrentTime());
	}

}
