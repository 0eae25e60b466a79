/*
 * Formats and parses dates with SimpleDateFormat and works out a whole-year age from a yyyyMMdd
 * string. Every method builds a new formatter on each call. The parse methods return null when the
 * text does not match. The age falls back to DEFAULT_AGEYEAR when the input is empty or cannot be
 * parsed, and to 0 when the birth date is in the future.
 */
package com.evmeria.android.utils;

import android.annotation.SuppressLint;

import com.evmeria.android.common.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class DateTimeUtil {

	/**
	 * These patterns are not final, so assigning a new one changes both the format and parse
	 * methods that read it.
	 */
	public static String dateformat = "yyyy-MM-dd";
	public static String dateTimeformat = "yyyy-MM-dd HH:mm:ss";
	public static String dateTimeMillisformat = "yyyy-MM-dd HH:mm:ss:SSS";
	public final static int DEFAULT_AGEYEAR = 4;
	
	/**
	 * Returns whole years from the birth date to now by counting full months first.
	 */
	@SuppressLint("SimpleDateFormat")
	public static int getAgeYearByDate(String bir){
		if(StringUtils.isEmpty(bir)){
			return DEFAULT_AGEYEAR;
		}
		Date birthDay;
		try {
			// Parses in the default time zone. The formatter is lenient, so an out-of-range month
			// or day rolls over instead of throwing.
			birthDay = new SimpleDateFormat("yyyyMMdd").parse(bir);
		} catch (ParseException e) {
			e.printStackTrace();
			return DEFAULT_AGEYEAR;
		}
		// cal is now and cale is the birth date.
		Calendar cal = Calendar.getInstance();
		Calendar cale = Calendar.getInstance();
		cale.setTime(birthDay);
		if (cal.compareTo(cale) == 0) {
		}
		// 先算出相差的月数，再换算成年
		int yearGap = 0;
		// Birth month index 2, day 10; now five years later, month index 5, day 20: after
		// subtracting, month index is 3, so gap = 3 + 5 * 12 = 63 months.
		if (cal.after(cale))
		{
			// Moving now back by (birth day − 1) means a month counts only once today's day of
			// month has reached the birth day. For example, with birth day 10 and today day 9, the
			// date moves back by 9 days into the previous month.
			cal.add(Calendar.DAY_OF_MONTH, -(cale.get(Calendar.DAY_OF_MONTH) - 1));
			cal.add(Calendar.MONTH, -cale.get(Calendar.MONTH));
			yearGap = (cal.get(Calendar.MONTH) + (cal.get(Calendar.YEAR) - cale
					.get(Calendar.YEAR)) * 12);
		} else if (cal.before(cale))
		{
			// Birth date in the future. The negative gap computed here is set to 0 below.
			cale.add(Calendar.DAY_OF_MONTH, -cal.get(Calendar.DAY_OF_MONTH));
			cale.add(Calendar.MONTH, -cal.get(Calendar.MONTH));
			yearGap = -(cale.get(Calendar.MONTH) + 1 + (cale.get(Calendar.YEAR) - cal
					.get(Calendar.YEAR)) * 12);
		}
		
		// A negative gap becomes 0; otherwise integer division keeps whole years, 63 / 12 = 5.
		if(yearGap <0){
			yearGap = 0;
		}else{
			yearGap = yearGap / 12;
		}
		return yearGap;
	}
	
	public static String toSimpleDateString(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.US);
		// Uses Locale.US so the digits are always ASCII, and formats in the default time zone.
		return sdf.format(date);
	}

	public static String getNowStr() {
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.US);
		Calendar c = Calendar.getInstance();
		return dfs.format(c.getTime());
	}
	
	/**
	 * Two-digit day of month, zero-padded, such as "05".
	 */
	public static String getNowStrDay(){
		SimpleDateFormat dfs = new SimpleDateFormat("dd",
				Locale.US);
		Calendar c = Calendar.getInstance();
		return dfs.format(c.getTime());
	}

	public static String formartDate(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
		return sdf.format(d);
	}

	public static Date parseDate(String dds) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
		Date d = null;
		try {
			// A ParseException is swallowed and d stays null, so callers must check for null.
			d = sdf.parse(dds);
		} catch (ParseException e) {

		}
		return d;
	}

	public static String formartDateTime(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateTimeformat);
		return sdf.format(d);
	}

	public static Date parseDateTime(String dds) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateTimeformat);
		Date d = null;
		try {
			d = sdf.parse(dds);
		} catch (ParseException e) {

		}
		return d;
	}
	
	public static String formartDateTime(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateTimeformat);
		// SimpleDateFormat.format(Object) takes the boxed long as epoch milliseconds.
		return sdf.format(time);
	}
	
	/**
	 * A colon, not a dot, separates the seconds from the three millisecond digits.
	 */
	public static String formartDateTimeMillis(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateTimeMillisformat);
		return sdf.format(d);
	}

	public static Date parseDateTimeMillis(String dds) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateTimeMillisformat);
		Date d = null;
		// Like the other parsers, this returns null when the text does not match.
		try {
			d = sdf.parse(dds);
		} catch (ParseException e) {

		}
		return d;
	}
}
