/*
 * Converts between date strings and epoch milliseconds, and formats second or minute counts as
 * readable durations. An empty format falls back to TIME_FORMAT, and empty or non-positive inputs
 * give 0, "" or "0" instead of throwing a parse error.
 */
package com.alrevo.smarthome.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	public static String DATE_FORMAT = "yyyy-MM-dd";
	public static String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static String DATE_SECOND = "ss";

	public static long convert2long(String date, String format) {
		try {
			if (!StringUtils.isEmpty(date)) {
				if (StringUtils.isEmpty(format)) {
					// An empty format falls back to the full date-time pattern.
					format = TIME_FORMAT;
				}
				SimpleDateFormat sf = new SimpleDateFormat(format);

				return sf.parse(date).getTime();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reached for empty input or a parse failure, so 0 means no time.
		return 0;
	}

	public static String convert2String(long date, String format) {
		// Zero or negative milliseconds give "" instead of a formatted date.
		if (date > 0) {
			if (StringUtils.isEmpty(format)) {
				format = TIME_FORMAT;
			}
			SimpleDateFormat sf = new SimpleDateFormat(format);
			return sf.format(new Date(date));
		}
		return "";
	}

	// 秒数字符串转为时长字符串
	public static String SecondStr2String(String date) {
		if (!StringUtils.isEmpty(date)) {
			SimpleDateFormat sf = null;
			// Seconds are turned into milliseconds so the formatter's seconds field gives the
			// remainder within a minute.
			int second = Integer.parseInt(date) * 1000;
			if (second >= 1 * 60 * 1000 && second % (1 * 60 * 1000) == 0) {
				sf = new SimpleDateFormat("'min'");
			} else if (second > 1 * 60 * 1000 && second % (1 * 60 * 1000) > 0) {
				sf = new SimpleDateFormat("'min's's'");
			} else if (second < 1 * 60 * 1000) {
				sf = new SimpleDateFormat("s's'");
			}
			// Minutes come from integer division and the pattern adds the literal text. "120"
			// gives 120000 and "2min"; "90" gives "1" plus "min30s"; "45" gives "45s".
			return (second >= 60000 ? String.valueOf(second / 60000) : "") + sf.format(new Date(second));
		}
		return "0";
	}

	public static String second2Hour(int senconds) { 
		// For 3725 seconds: hour 1, minutes 2, seconds 5; because hour is above zero, the seconds
		// are dropped and the result is "1小时2分钟".
		int hour = senconds / 3600;
		int mintues = (senconds - (hour * 3600)) / 60;
		int sen = (senconds - (hour * 3600)) % 60;
		if (hour > 0) {
			if (mintues == 0) {
				return hour + "小时";
			} else {
				return hour + "小时" + mintues + "分钟";
			}
		} else if (hour <= 0 && mintues > 0) {
			if(sen == 0){
				return mintues + "分钟";
			}else{
				return mintues + "分钟" + sen + "秒";
			}
		} else {
			return  senconds  +  "秒" ;
		}
	}
		
	public static String minute2Hour(int minute) {
		// For 125 minutes: hour 2 and remainder 5 give "2小时5分钟"; values under 60 are returned as
		// minutes only.
		int hour = minute / 60;
		int mintues = minute % 60;
		if (hour > 0) {
			if (mintues == 0) {
				return hour + "小时";
			} else {
				return hour + "小时" + mintues + "分钟";
			}
		} else {
			return minute + "分钟";
		}
	}

	public static long curTimeMillis() {
		return System.currentTimeMillis();
	}

}
