/*
 * Converts between Date objects and the string forms used by the server and by the screens. Every
 * conversion goes through the private format and parse helpers, which build a fresh non-lenient
 * ICU formatter per call in the requested zone, or in the JVM default zone when none is given.
 * Parsing returns null instead of throwing, and formatting null gives an empty string. So chains
 * such as server string to display string turn bad input into "". The overloads mostly choose the
 * zone and pattern and delegate.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the task screens. "Xml" / "deformatted" strings are the server format
 * (yyyy-MM-dd, yyyy-MM-dd'T'HH:mm:ss, optionally with a zone offset); "formatted" strings are the
 * display format (MM/dd/yyyy, hh:mm a). Methods taking a time zone read and write wall-clock
 * values in that zone; the others use the installation's (JVM default) zone. Zones and calendars
 * are ICU's, as the delivery screens use them.
 */
public class YCDDateTimeUtils {
	private static final String ISO_DATE = YRCDateTimeUtils.ISO_DATE_FORMAT;
	private static final String ISO_DATETIME = YRCDateTimeUtils.ISO_DATETIME_FORMAT;
	/**
	 * XXX writes the offset with a colon, such as +01:00. The result is longer than the
	 * 19-character plain date-time, so getDateFromXml sends it to the timestamp parser.
	 */
	private static final String ISO_DATETIME_ZONE = "yyyy-MM-dd'T'HH:mm:ssXXX";
	private static final String DISPLAY_DATE = YRCDateTimeUtils.DISPLAY_DATE_FORMAT;
	private static final String DISPLAY_TIME = YRCDateTimeUtils.DISPLAY_TIME_FORMAT;
	/**
	 * 24-hour time without seconds, used both to read and to write appointment times so they
	 * round-trip.
	 */
	private static final String APPT_TIME = "HH:mm";

	public static String getIsoDateFormat() {
		return ISO_DATE;
	}

	public static String getIsoDateTimeFormat() {
		return ISO_DATETIME;
	}

	public static String getIsoDateTimeZoneFormat() {
		return ISO_DATETIME_ZONE;
	}

	public static TimeZone getInstallTimeZone() {
		return TimeZone.getDefault();
	}

	/** The zone with that id; the installation's zone when the id is empty. */
	public static TimeZone getTimeZoneFromString(String id) {
		return YRCPlatformUI.isVoid(id) ? getInstallTimeZone() : TimeZone.getTimeZone(id);
	}

	public static boolean isUserTimeZone(String id) {
		java.util.TimeZone user = YRCPlatformUI.getYRCUserLocale() == null ? null : YRCPlatformUI.getYRCUserLocale().getTimeZone();
		if (user == null) user = java.util.TimeZone.getDefault();
		// An empty id counts as the user's zone. Only raw offsets are compared, so two zones with
		// the same standard offset but different daylight saving rules count as equal. The user
		// zone comes from the user locale when there is one, else from the JVM default.
		return YRCPlatformUI.isVoid(id) || getTimeZoneFromString(id).getRawOffset() == user.getRawOffset();
	}

	public static java.util.Calendar getCalendarInstance() {
		return java.util.Calendar.getInstance();
	}

	public static Calendar getCalendarInstance(TimeZone tz) {
		return Calendar.getInstance(tz == null ? getInstallTimeZone() : tz);
	}

	private static SimpleDateFormat format(String pattern, TimeZone tz) {
		// A new formatter per call, so no instance is shared between callers or threads.
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(tz == null ? getInstallTimeZone() : tz);
		// Non-lenient: out-of-range fields such as month 13 or hour 25 fail to parse instead of
		// rolling over into the next year or day.
		f.setLenient(false);
		return f;
	}

	private static Date parse(String s, String pattern, TimeZone tz) {
		// Empty input gives null without trying the pattern. Other input is trimmed, and a
		// ParseException also becomes null.
		if (YRCPlatformUI.isVoid(s)) return null;
		try {
			return format(pattern, tz).parse(s.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** A server date string as a Date; null when empty or not a date. */
	public static Date getDateFromXml(String s) {
		return getDateFromXml(s, getInstallTimeZone());
	}

	public static Date getDateFromXml(String s, boolean dateOnly) {
		Date d = getDateFromXml(s);
		// dateOnly cuts the value to midnight in the installation zone; null stays null.
		return dateOnly ? getDateWithoutTime(d) : d;
	}

	/** A string without a zone offset is read as wall-clock time in tz. */
	public static Date getDateFromXml(String s, TimeZone tz) {
		if (YRCPlatformUI.isVoid(s)) return null;
		s = s.trim();
		// The form is chosen by length after trimming. A yyyy-MM-dd string has 10 characters and a
		// plain date-time has 19. Anything longer goes to YRCDateTimeUtils, and 11 to 19
		// characters are tried as a plain date-time in tz.
		if (s.length() <= 10) return parse(s, ISO_DATE, tz);
		if (s.length() > 19) {
			// tz is not passed on for this form.
			java.sql.Timestamp t = YRCDateTimeUtils.getTimestamp(s, false); // null when not a date
			return t == null ? null : new Date(t.getTime());
		}
		return parse(s, ISO_DATETIME, tz);
	}

	/** A date shown or typed in the user's format (the user locale's short date, which also reads MM/dd/yyyy), read in the zone with that id. */
	public static Date getDateFromUI(String s, String tzId) {
		// The user locale's pattern is tried first, and MM/dd/yyyy only if that fails. Both read
		// the day in the zone named by tzId.
		Date d = parse(s, YRCPlatformUI.getYRCUserLocale().getDateFormat(), getTimeZoneFromString(tzId));
		return d != null ? d : parse(s, DISPLAY_DATE, getTimeZoneFromString(tzId));
	}

	/** An appointment time (HH:mm) read in the zone with that id, on 1 January 1970. */
	public static Date getTimeFromUI(String s, String tzId) {
		return parse(s, APPT_TIME, getTimeZoneFromString(tzId));
	}

	/** A server time (HH:mm:ss or HH:mm) read in tz, on 1 January 1970. */
	public static Date getDateFromTimeStr(String s, TimeZone tz) {
		// Strict HH:mm:ss rejects a short value like 14:30, so HH:mm is the fallback.
		Date d = parse(s, "HH:mm:ss", tz);
		return d != null ? d : parse(s, APPT_TIME, tz);
	}

	/** The day of date with the time of day of time, both as seen in the zone with that id. */
	public static Date addDates(Date date, Date time, String tzId) {
		// A null time returns date as given; a null date returns null.
		if (date == null || time == null) return date;
		TimeZone tz = getTimeZoneFromString(tzId);
		Calendar t = getCalendarInstance(tz);
		t.setTime(time);
		Calendar c = getCalendarInstance(tz);
		c.setTime(date);
		// Hour, minute and second are read from time in tz and written onto date's day in the same
		// zone, with milliseconds zeroed. For example, a time showing 08:15:30 in tz gives date's
		// day at 08:15:30.000 there.
		c.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
		c.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
		c.set(Calendar.SECOND, t.get(Calendar.SECOND));
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	public static Date addDays(Date date, TimeZone tz, int days) {
		if (date == null) return null;
		Calendar c = getCalendarInstance(tz);
		c.setTime(date);
		// Calendar arithmetic moves the wall-clock day. Across a daylight saving change the result
		// can be 23 or 25 hours away rather than a multiple of 24.
		c.add(Calendar.DATE, days);
		return c.getTime();
	}

	public static Date addDays(Date date, java.util.TimeZone tz, int days) {
		// Converts a java.util zone to an ICU zone by its id; null falls back to the installation
		// zone.
		return addDays(date, tz == null ? null : TimeZone.getTimeZone(tz.getID()), days);
	}

	public static Date getDateWithoutTime(Date date) {
		return getDateWithoutTime(date, getInstallTimeZone());
	}

	/** A server date or date-time string cut to its date (yyyy-MM-dd). */
	public static String getDateWithoutTime(String xmlDate) {
		// The value is parsed and reformatted in the installation zone; empty or unreadable input
		// gives "".
		return getDeformattedDate(getDateFromXml(xmlDate));
	}

	/** Midnight, in tz, of the day date falls on there. */
	public static Date getDateWithoutTime(Date date, TimeZone tz) {
		if (date == null) return null;
		Calendar c = getCalendarInstance(tz);
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/** Whole days from the second date to the first (negative when the first is earlier). */
	public static long getDateDifference(Date first, Date second) {
		if (first == null || second == null) return 0;
		// The millisecond gap is divided by a 24-hour day and rounded. A 23- or 25-hour day across
		// a daylight saving change still counts as 1, and 36 hours gives 1.5, rounded up to 2.
		// Either argument null gives 0.
		return Math.round((first.getTime() - second.getTime()) / 86400000.0);
	}

	public static String getFormattedDate(Date date) {
		return getFormattedDate(date, getInstallTimeZone());
	}

	/** A server date string shown in the display format; "" when empty. */
	public static String getFormattedDate(String xmlDate) {
		return getFormattedDate(getDateFromXml(xmlDate));
	}

	/** A server date string shown in the display format as seen in the zone with that id. */
	public static String getFormattedDate(String xmlDate, String tzId) {
		TimeZone tz = getTimeZoneFromString(tzId);
		// The same zone reads the server string and formats the result, so a zoneless value keeps
		// its calendar day.
		return getFormattedDate(getDateFromXml(xmlDate, tz), tz);
	}

	public static String getFormattedDate(Date date, TimeZone tz) {
		return getFormattedDate(date, tz, DISPLAY_DATE);
	}

	public static String getFormattedDate(Date date, TimeZone tz, String pattern) {
		// Every formatting overload ends here; a null date gives "".
		return date == null ? "" : format(pattern, tz).format(date);
	}

	/** A server time (HH:mm:ss) or date-time string shown as display time; "" when empty. */
	public static String getFormattedTime(String xmlTime) {
		// Time-only patterns are tried first. A full server date string fails them under strict
		// parsing and is then read by getDateFromXml.
		Date d = getDateFromTimeStr(xmlTime, getInstallTimeZone());
		return getFormattedTime(d != null ? d : getDateFromXml(xmlTime), getInstallTimeZone());
	}

	public static String getFormattedTime(Date date, TimeZone tz) {
		return getFormattedDate(date, tz, DISPLAY_TIME);
	}

	/** Appointment slot time (HH:mm, no spaces, as getTimeFromUI reads it back). */
	public static String getFormattedTimeForAppt(Date date, TimeZone tz) {
		return getFormattedDate(date, tz, APPT_TIME);
	}

	/** Month name and year, e.g. "March 2024". */
	public static String getMonthDisplay(Date date, TimeZone tz) {
		return getFormattedDate(date, tz, "MMMM yyyy");
	}

	/** Short month and day, e.g. "Mar 1". */
	public static String getMonthAndDay(Date date, TimeZone tz) {
		return getFormattedDate(date, tz, "MMM d");
	}

	/** Day and month name in Polish, e.g. "1 marca". */
	public static String getMonthAndDayPolish(Date date, TimeZone tz) {
		if (date == null) return "";
		// The Polish locale is fixed, whatever the user's locale; a null tz means the installation
		// zone.
		SimpleDateFormat f = new SimpleDateFormat("d MMMM", new Locale("pl", "PL"));
		f.setTimeZone(tz == null ? getInstallTimeZone() : tz);
		return f.format(date);
	}

	/** Date and time in the display format, e.g. "03/01/2024 02:30 PM". */
	public static String getClientFormattedDateTime(Date date) {
		// Display date and time, joined by one space, in the installation zone.
		return getFormattedDate(date, getInstallTimeZone(), DISPLAY_DATE + " " + DISPLAY_TIME);
	}

	/** A server date-time string shown as display date and time; "" when empty. */
	public static String convertString(String xmlDate) {
		return getClientFormattedDateTime(getDateFromXml(xmlDate));
	}

	public static String getDeformattedDate(Date date) {
		return getFormattedDate(date, getInstallTimeZone(), ISO_DATE);
	}

	public static String getDeformattedDate(Date date, String tzId) {
		return getFormattedDate(date, getTimeZoneFromString(tzId), ISO_DATE);
	}

	/** A display date (MM/dd/yyyy) as a server date (yyyy-MM-dd). */
	public static String getDeformattedDate(String displayDate, String tzId) {
		// The display string is read and written in the same zone, so the calendar day is kept;
		// unreadable input gives "".
		return getDeformattedDate(getDateFromUI(displayDate, tzId), tzId);
	}

	public static String getDeformattedDateTime(Date date) {
		return getFormattedDate(date, getInstallTimeZone(), ISO_DATETIME);
	}

	public static String getDeformattedDateTimeZone(Date date) {
		// Includes the installation zone's offset, which makes the string longer than 19
		// characters.
		return getFormattedDate(date, getInstallTimeZone(), ISO_DATETIME_ZONE);
	}

	/** The last second of the day a server date string names (yyyy-MM-dd'T'23:59:59). */
	public static String getConvertedEndOfDay(String xmlDate) {
		Date d = getDateFromXml(xmlDate);
		// An empty or unreadable value is returned unchanged, not as "".
		if (d == null) return xmlDate;
		// Only the date part of the parsed value is kept. The time written is always 23:59:59,
		// with no zone offset.
		return getFormattedDate(d, getInstallTimeZone(), ISO_DATE) + "T23:59:59";
	}
}
