/*
 * Date helpers built on SimpleDateFormat and Calendar: they format and parse with given patterns,
 * shift dates by whole days, find the week number and the localized weekday name, and turn a day
 * difference into a title such as "today". Each call creates its own formatter. On bad input the
 * string-returning methods mostly return "" or fall back to the current date instead of throwing.
 */
package com.alrevo.smarthome.utils;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期操作帮助类
 * 
 */

public class DateTimeUtil {
	/**
	 * 格式化依据
	 */
	private static final String FORMATTER = "yyyy-MM-dd";
	/**
	 * Used by getTimeFormServertime once the "T" separator in the server time has been replaced by
	 * a space.
	 */
	public static final String FORMATTER1 = "yyyy-MM-dd HH:mm:ss";
	public static final String FORMATTER2 = "yyMMddHHmmss";
	public static final String FORMATTER3 = "yyMMddHHmm";

	/**
	 * 取当天日期 是一年中的第几周
	 * 
	 * @return
	 */
	public static int getWeekOfYear() {

		int week = 0;

		try {

			// Formatting today and parsing it back through a date-only pattern drops the time of
			// day, so the calendar holds midnight.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			String str = sdf.format(new Date());

			Calendar cal = Calendar.getInstance();

			// With Monday as the first day and a minimum of one day in the first week, the week
			// that contains January 1 is always week 1.
			cal.setFirstDayOfWeek(Calendar.MONDAY);

			cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

			cal.setMinimalDaysInFirstWeek(1);

			cal.setTime(sdf.parse(str));

			week = cal.get(Calendar.WEEK_OF_YEAR);

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		// Stays 0 if anything above throws.
		return week;

	}

	/**
	 * 根据日期取得星期几
	 * @param now
	 * @return
	 */
	public static String getWeekOfDate(Date now) {
		String[] weekDays = {
				SmartHomeApplication.getInstance().getString(R.string.sunday),
				SmartHomeApplication.getInstance().getString(R.string.monday),
				SmartHomeApplication.getInstance().getString(R.string.tuesday),
				SmartHomeApplication.getInstance().getString(R.string.wednesday),
				SmartHomeApplication.getInstance().getString(R.string.thursday),
				SmartHomeApplication.getInstance().getString(R.string.friday),
				SmartHomeApplication.getInstance().getString(R.string.saturday) };
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes weekDays
		// directly; for example, Wednesday is 4 and maps to index 3.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekDays[w];
	}

	/**
	 * 把时间转换为字符串
	 * 
	 * @param d
	 *            要转换的时间
	 * @param fm
	 *            转化格式 如：yyyy-MM-dd HH:mm:ss
	 * @return 转换后的时间字符串
	 */
	public static String getDateTime(Date d, String fm) {
		// A new formatter is made on every call, so callers never share formatter state.
		return new SimpleDateFormat(fm).format(d);
	}

	/**
	 * 改变时间格式
	 * 
	 * @param time
	 * @param oldFm
	 * @param newFm
	 * @return
	 */
	public static String getDateTime(String time, String oldFm, String newFm) {
		String ntime = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(newFm);
			SimpleDateFormat odf = new SimpleDateFormat(oldFm);
			// If parsing fails, ntime stays "", so the caller receives an empty string rather than
			// an exception.
			ntime = sdf.format(odf.parse(time));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ntime;
	}

	/**
	 * 将时间的毫秒数转化成特定时间格式的字符串
	 * @param time
	 * @param fm
	 * @return
	 */
	public static String getTimeFromMillisecond(Long time, String fm){
		// time is milliseconds since the epoch, formatted in the default time zone.
		return new SimpleDateFormat(fm).format(new Date(time));
	}
	
	
	/**
	 * 将指定格式日期转化为时间
	 * 
	 * @param s
	 *            要转化的字符串
	 * @return Date对象
	 */
	public static Date getDateByString(String s) {
		try {
			return new SimpleDateFormat(FORMATTER).parse(s);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			// Returns null when the text does not match yyyy-MM-dd.
			return null;
		}
	}

	/**
	 * 通过指定格式的字符串获取对应时间
	 * 
	 * @param s
	 *            要转化的字符串
	 * @param fm
	 *            转化格式 如：yyyy-MM-dd
	 * @return Date对象
	 */
	public static Date getDateByString(String s, String fm) {
		try {
			return new SimpleDateFormat(fm).parse(s);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return null;
		}
	}

	/**
	 * 根据时间字符串按格式取后几天的时间字符串
	 * 
	 * @param date
	 *            开始时间字符串
	 * @param format
	 *            格式化
	 * @param days
	 *            向后几天
	 * @return 取后几天的时间字符串
	 */
	public static String getDateTime(String date, String format, int days) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date d = null;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparsable start falls back to the current moment, so the result is now plus
			// days, in the given format.
			d = new Date();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		// Calendar.add rolls into the next month or year; adding 3 days to the 30th of a 31-day
		// month gives the 2nd of the next month.
		cal.add(Calendar.DATE, days);
		return sdf.format(cal.getTime());
	}

	/**
	 * 根据时间按格式取后几天的时间字符串
	 * 
	 * @param date
	 *            开始时间
	 * @param days
	 *            向后几天
	 * @return 取后几天的时间字符串
	 */
	public static String getDateTime(Date date, String format, int days) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, days);
		return sdf.format(cal.getTime());
	}

	/**
	 * 根据时间字符串取后几天的时间
	 * 
	 * @param date
	 *            开始时间字符串
	 * @param days
	 *            向后几天
	 * @return 取后几天的时间
	 */
	public static Date getDate(String date, int days) {
		// Uses the date-only pattern, so any time part in date is not read.
		SimpleDateFormat sdf = new SimpleDateFormat(FORMATTER);
		Date d = null;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			d = new Date();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		cal.add(Calendar.DATE, days);
		return cal.getTime();
	}

	/**
	 * 返回相差的天数标题
	 * 
	 * @param basedTime
	 *            基准时间字符串
	 * @param dateTime
	 *            指定时间字符串
	 * @return [今天、明天、后天、周几、]
	 */
	public static String getTitleString(String basedTime, String dateTime) {
		String str = "";
		try {
			DateFormat df = new SimpleDateFormat(FORMATTER);
			Calendar cal1 = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();
			cal1.setTime(df.parse(basedTime));
			cal1.set(Calendar.HOUR, 0);
			cal1.set(Calendar.MINUTE, 0);
			cal1.set(Calendar.SECOND, 0);
			cal2.setTime(df.parse(dateTime));
			cal2.set(Calendar.HOUR, 0);
			cal2.set(Calendar.MINUTE, 0);
			cal2.set(Calendar.SECOND, 0);
			// The millisecond difference is divided by 86,400,000 and truncated toward zero; a
			// base day and the following day give 1.
			int days = (int) ((cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (60 * 60 * 24 * 1000));
			if (days == 0) {
				str = "今天";
			} else if (days == 1) {
				str = "明天";
			} else if (days == 2) {
				str = "后天";
			} else if ((cal1.get(Calendar.DAY_OF_WEEK) - 1 + days) <= 7) {
				str = getWeekOfDate(cal2.getTime());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Empty when no branch matches or either string fails to parse.
		return str;
	}

	/**
	 * 返回相差的天数标题（调用）
	 */
	public static String getTitleString(String dateTime) {
		DateFormat df = new SimpleDateFormat(FORMATTER);
		// Today's date, formatted with the same date-only pattern, is used as the base.
		return getTitleString(df.format(new Date()), dateTime);
	}

	/**
	 * 返回服务器上转来的时间格式；
	 * getTimeFormServertime(2015-09-07T12:00:22,"HH:mm");(12:00)
	 * */
	public static String getTimeFormServertime(String servertiem,
			String outputforms) {
		// A null value and the literal text "null" are both treated as missing and give "".
		if (servertiem != null && !"null".equals(servertiem)) {
			return DateTimeUtil.getDateTime(servertiem.replace("T", " "),
					DateTimeUtil.FORMATTER1, outputforms);
		}
		return "";
	}
}
