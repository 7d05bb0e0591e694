/*
 * Parses server time strings and reformats them for display, turns second counts into a
 * day/hour/minute/second string, and measures the gap between two times. Every public formatter
 * goes through format, which relies on parse. Parse accepts digit strings of ten or more as
 * milliseconds, then tries three date patterns in a fixed order. Each call builds its own
 * SimpleDateFormat, and all patterns use the device's default time zone.
 */
package com.obladex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * 时间文字的格式化。服务器的时间为"yyyy-MM-dd HH:mm:ss"(也接受只到分、只有日期)或毫秒数文字
 * </p>
 */
public class TimeUtils {

	/**
	 * Parse tries these in order. SimpleDateFormat.parse only needs to match a leading part of the
	 * text, so longer patterns must come first. For example, "2015-08-20 19:30" fails the first
	 * pattern because ":ss" is missing, then matches the second.
	 */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	/**
	 * 解析服务器时间，无法解析时返回null
	 */
	private static Date parse(String time) {
		if (time == null) {
			return null;
		}
		String text = time.trim();
		if (text.length() == 0) {
			return null;
		}
		// A run of ten or more digits is read as epoch milliseconds. A shorter all-digit string
		// falls through to the date patterns.
		if (text.matches("\\d{10,}")) {
			return new Date(Long.parseLong(text));
		}
		for (String pattern : PATTERNS) {
			try {
				return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		return null;
	}

	/**
	 * 按格式输出; 空值返回""，无法解析时原样返回
	 */
	private static String format(String time, String pattern) {
		if (time == null) {
			return "";
		}
		Date date = parse(time);
		if (date == null) {
			// Text that no pattern parses is shown unchanged, so odd server values still show up
			// instead of a blank.
			return time;
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * 如"15.08.20 19:30"，前8个字符为日期
	 */
	public static String formatShortDateTime(String time) {
		return format(time, "yy.MM.dd HH:mm");
	}

	/**
	 * 如"2015-08-20 19:30:00"
	 */
	public static String formatDateTime(String time) {
		return format(time, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 如"2015.08.20"
	 */
	public static String formatDate(String time) {
		return format(time, "yyyy.MM.dd");
	}

	/**
	 * 如"2015-08-20 19:30"
	 */
	public static String formatDateMinute(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 如"2015年08月20日"
	 */
	public static String formatChineseDate(String time) {
		return format(time, "yyyy年MM月dd日");
	}

	/**
	 * 如"08月20日"
	 */
	public static String formatChineseMonthDay(String time) {
		return format(time, "MM月dd日");
	}

	/**
	 * 如"08-20 19:30:05"
	 */
	public static String formatMonthDayTime(String time) {
		return format(time, "MM-dd HH:mm:ss");
	}

	/**
	 * 如"2015-08-20 19:30"
	 */
	public static String formatTime(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 秒数转为"天|时|分|秒"，各两位，如90061秒为"01|01|01|01"
	 */
	public static String formatDuration(int seconds) {
		// Negative input is clamped so the result is "00|00|00|00" and never shows minus signs.
		if (seconds < 0) {
			seconds = 0;
		}
		// 90061 s gives day 1, and the remaining 3661 s gives hour 1, minute 1 and second 1. Days
		// above 99 print with three digits, because %02d is only a minimum width.
		int day = seconds / 86400;
		int hour = seconds % 86400 / 3600;
		int minute = seconds % 3600 / 60;
		int second = seconds % 60;
		return String.format(Locale.US, "%02d|%02d|%02d|%02d", day, hour, minute, second);
	}

	/**
	 * end比now晚多少秒(end在前时为负); 任一时间无法解析时返回0
	 */
	public static int secondsBetween(String end, String now) {
		Date endDate = parse(end);
		Date nowDate = parse(now);
		if (endDate == null || nowDate == null) {
			return 0;
		}
		// The millisecond difference is truncated toward zero before the int cast, so 1999 ms
		// gives 1 and -1999 ms gives -1.
		return (int) ((endDate.getTime() - nowDate.getTime()) / 1000);
	}

	/**
	 * "yyyy-MM-dd HH:mm"(月、日、时、分可为一位)转为毫秒数; 无法解析时返回0
	 */
	public static long parseToMillis(String dateAndTime) {
		try {
			// Catching Exception also covers a null argument (NullPointerException on trim), which
			// returns 0 as well.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(dateAndTime.trim()).getTime();
		} catch (Exception e) {
			return 0;
		}
	}
}
