/*
 * Converts between date strings, epoch milliseconds and readable durations. The string and long
 * conversions default to the "yyyy-MM-dd HH:mm:ss" pattern when none is given and return 0 or ""
 * for empty or non-positive input. The two duration methods take a count of seconds as text and
 * render it with minute and second units or with Chinese hour and minute units.
 */
package com.alrevo.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String DATE_FORMAT = "yyyy-MM-dd";
	public static String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static String DATE_SECOND = "ss";

	/**
	 * 把string类型的时间换成long类型
	 *
	 * @param timeStr
	 * @param pattern
	 * @return
	 */
	public static long convert2long(String timeStr, String pattern) {
		try {
			if (!TextUtils.isEmpty(timeStr)) {
				if (TextUtils.isEmpty(pattern))
					pattern = TIME_FORMAT;
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				// A parse failure is caught and gives 0, the same as empty input.
				return sdf.parse(timeStr).getTime();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 把long类型的时间换成string类型
	 *
	 * @param timeMills
	 * @param pattern
	 * @return
	 */
	public static String convert2String(long timeMills, String pattern) {
		// Zero and negative times give "" rather than a formatted date.
		if (timeMills > 0) {
			if (TextUtils.isEmpty(pattern))
				pattern = TIME_FORMAT;
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			return sdf.format(new Date(timeMills));
		} else
			return "";
	}

	/**
	 * 把String 时间转换成分秒格式
	 *
	 * @param timeSecond
	 * @return
	 */
	public static String SecondStr2String(String timeSecond) {

		if (!TextUtils.isEmpty(timeSecond)) {

			// Non-numeric text throws NumberFormatException.
			int second = Integer.parseInt(timeSecond);

			SimpleDateFormat simpleDateFormat = null;

			second = second*1000;

			if (second >= 60000 && second % 60000 == 0){
				simpleDateFormat = new SimpleDateFormat("'min'");
			}
			else if (second > 60000 && second % 60000 > 0){
				simpleDateFormat = new SimpleDateFormat("'min's's'");
			}
			else if(second<60000){//小于1分钟的情况下
				simpleDateFormat = new SimpleDateFormat("s's'");
			}
			// The seconds field is formatted from a Date at that many milliseconds, and whole
			// minutes are prepended as a number. 90 gives 90000 ms, which takes the second branch:
			// "1" + "min30s" = "1min30s". 120 gives "2min" and 45 gives "45s".
			return (second >= 60000 ? String.valueOf(second / 60000) : "") + simpleDateFormat.format(new Date(second));

		} else
			return "0";
	}

	/**
	 * 把String 时间转换成时分格式
	 * String 类型的时间 转化为【1小时22分钟】或【1小时】或【9分】
	 * @param timeSecond
	 * @return
	 */
	public static String Second2Hour(String timeSecond) {

		if (!TextUtils.isEmpty(timeSecond)) {

			int second = Integer.parseInt(timeSecond);

			int hour = second/3600;
			// Leftover seconds are dropped. 4920 gives 1 hour and 22 minutes, "1小时22分钟"; 3600
			// gives "1小时"; 540 gives "9分".
			int minute = (second%3600)/60;

			if(hour>0){
				if(minute==0){
					return hour  + "小时";
				}
				else{
					return hour  + "小时" + minute + "分钟";
				}
			}
			else if(hour<=0 && minute>0){
				return minute+"分";
			}
		}

		// Durations under one minute, and empty input, both give "0".
		return "0";
	}

	public static long curTimeMillis(){
		return System.currentTimeMillis(); // 当前时间毫秒数
	}

}
