/*
 * Date helpers built on SimpleDateFormat and Calendar. They format and reparse between patterns,
 * shift a date by whole days, name weekdays in Chinese, and label a date relative to another as
 * today, tomorrow, the day after, or a weekday. A new SimpleDateFormat is created on every call.
 * Most parse failures are caught and become an empty string, null, 0 or the current time,
 * depending on the method.
 */
package com.alrevo.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {

	private final static String FORMATTER = "yyyy-MM-dd";
	public final static String FORMATTER1 = "yyyy-MM-dd HH:mm:ss";
	public final static String FORMATTER2 = "yyMMddHHmmss";
	public final static String FORMATTER3 = "yyMMddHHmm";

	/**
	 * 一年中的几周
	 * 
	 * @return
	 */
	public static int getWeekOfYear() {
		int currenWeek = 0;
		try {
			// Formatting today and parsing it back drops the time of day.
			SimpleDateFormat format = new SimpleDateFormat(FORMATTER);
			String a = format.format(new Date());

			Calendar c = Calendar.getInstance();
			c.setFirstDayOfWeek(Calendar.MONDAY);
			c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			// With Monday as the first day and one minimal day, the week containing January 1 is
			// always week 1. Any exception gives 0.
			c.setMinimalDaysInFirstWeek(1);

			c.setTime(format.parse(a));
			currenWeek = c.get(Calendar.WEEK_OF_YEAR);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currenWeek;
	}

	public static String getWeekOfDate(Date dt) {
		String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays
		// directly; Sunday maps to index 0.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0) {
			w = 0;
		}
		return weekDays[w];
	}

	/*
	 * 格式化时间
	 */
	public static String getDateTime(Date date, String fmt) {
		SimpleDateFormat formatter = new SimpleDateFormat(fmt);
		return formatter.format(date);
	}

	public static String getDateTime(String date, String fmt, String toFmt) {
		String time = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(toFmt);
			// If the date does not match fmt, the failure is caught and the empty string is
			// returned.
			time = formatter.format(new SimpleDateFormat(fmt).parse(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/*
	 * 利用毫秒数获得格式化时间
	 */
	public static String getTimeFromMillisecond(Long time, String formatter) {
		SimpleDateFormat sdf = new SimpleDateFormat(formatter);
		Date date = new Date(time);
		return sdf.format(date);
	}

	/**
	 * 根据传来的日期字符串值，返回相应的日期型date
	 * 
	 * @param date
	 *            日期字符串：2010-02-17
	 * @return 返回日期型: 2010-02-17
	 */
	public static Date getDateByString(String date) {
		SimpleDateFormat datef = new SimpleDateFormat(FORMATTER);
		Date date1 = null;
		try {
			date1 = datef.parse(date);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return date1;
	}

	public static Date getDateByString(String date, String fmt) {
		SimpleDateFormat dateformat = new SimpleDateFormat(fmt);
		Date date1 = null;
		try {
			date1 = dateformat.parse(date);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return date1;
	}

	/**
	 * 根据传来的日期字符串值，返回相应的日期加days(10或-2)后按fmt格式的字符串
	 * 
	 * @param strDate
	 *            日期字符串
	 * @return 返回按fmt格式的日期字符串
	 */
	public static String getDateTime(String strDate, String fmt, int daycount) {
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		Date date0 = null;
		try {
			// On a parse failure the current time is used instead, and the result is formatted
			// with the same fmt. Calendar.add rolls over month and year ends.
			date0 = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
			date0 = new Date();
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date0);
		c.add(Calendar.DATE, daycount);

		return sdf.format(c.getTime());

	}

	public static String getDateTime(Date date, String fmt, int daycount) {
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DATE, daycount);
		return sdf.format(c.getTime());
	}

	public static Date getDate(String strDate, int daycount) {
		SimpleDateFormat sdf = new SimpleDateFormat(FORMATTER);
		Date date0 = null;
		try {
			// Same fallback to now as the overload above, but the result is returned as a Date in
			// the fixed yyyy-MM-dd pattern.
			date0 = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
			date0 = new Date();
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date0);
		c.add(Calendar.DATE, daycount);

		return c.getTime();

	}

	public static String getTitleString(String strDate0, String strDate1) {
		try {
			DateFormat sdf = new SimpleDateFormat(FORMATTER);
			Calendar c1 = Calendar.getInstance();
			Calendar c2 = Calendar.getInstance();
			c1.setTime(sdf.parse(strDate0));
			c1.set(Calendar.HOUR, 0);
			c1.set(Calendar.MINUTE, 0);
			c1.set(Calendar.SECOND, 0);
			c2.setTime(sdf.parse(strDate1));
			c2.set(Calendar.HOUR, 0);
			c2.set(Calendar.MINUTE, 0);
			c2.set(Calendar.SECOND, 0);
			// Both dates are parsed at midnight, so the difference divides into whole days. Dates
			// in reverse order give a negative count.
			long day = (c2.getTimeInMillis() - c1.getTimeInMillis())
					/ (1000 * 60 * 60 * 24);
			if (day == 0) {
				return "今天";
			} else if (day == 1) {
				return "明天";
			} else if (day == 2) {
				return "后天";
			} else {

				// h is the start date's weekday index (Sunday = 0) plus the day gap. The weekday
				// name is returned only while h stays at or under 7; for example, a Wednesday
				// start (3) plus 4 days gives 7 and returns Sunday's name. Larger gaps, and parse
				// failures, give "".
				int h = c1.get(Calendar.DAY_OF_WEEK) - 1;
				h = h + (int) day;
				if (h <= 7) {
					return getWeekOfDate(c2.getTime());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getTitleString(String strDate0) {
		SimpleDateFormat sdf = new SimpleDateFormat(FORMATTER);
		String strDate1 = sdf.format(new Date());
		// Compares today with the given date, so the label describes the given date as seen from
		// today.
		return getTitleString(strDate1, strDate0);
	}

	/**
	 * 服务器时间转换
	 * 
	 * @param serverdate
	 * @param fmt
	 * @return
	 */
	public static String getTimeFormServertime(String serverdate, String fmt) {
		if (serverdate == null || "null".equals(serverdate))
			return "";
		// Turns an ISO-style "T" separator into a space so FORMATTER1 can parse it. parse ignores
		// trailing text such as fractional seconds, and a failure gives "".
		String date = serverdate.replace("T", " ");
		return getDateTime(date, FORMATTER1, fmt);
	}

}
