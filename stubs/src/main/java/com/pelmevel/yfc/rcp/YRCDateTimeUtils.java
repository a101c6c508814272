// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.sql.Timestamp;
import java.text.DateFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates in the server format (yyyy-MM-dd'T'HH:mm:ss, optional zone offset; yyyy-MM-dd for dates only)
 * and in the user's format (the user locale's date format, e.g. M/d/yy, and time format), in which dates
 * are shown and typed. add/remove methods change the date passed in and return it.
 */
public class YRCDateTimeUtils {
    public static final String ISO_DATE_FORMAT = "yyyy-MM-dd";
    public static final String ISO_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String DISPLAY_DATE_FORMAT = "MM/dd/yyyy";
    public static final String DISPLAY_TIME_FORMAT = "hh:mm a";
    /** Stands for "no date given". */
    public static final Timestamp DATE_INVALID = new Timestamp(0);

    private static final DateTimeFormatter SERVER_PARSE = new DateTimeFormatterBuilder()
            .appendPattern("yyyy-MM-dd['T'HH:mm[:ss][.SSS]]").optionalStart().appendOffset("+HH:MM", "Z").optionalEnd()
            .optionalStart().appendOffset("+HHMM", "Z").optionalEnd().toFormatter();

    public static Date newDate() {
        return new Date();
    }

    public static Timestamp newTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }

    public static com.ibm.icu.util.Calendar getCalendar() {
        return com.ibm.icu.util.Calendar.getInstance();
    }

    /** Parses a server date string or a date in the user's format; null when empty, IllegalArgumentException when neither (its callers catch it). */
    public static Date getDate(String s) {
        return getDate(s, false);
    }

    public static Date getDate(String s, boolean dateOnly) {
        Timestamp t = getTimestamp(s, dateOnly);
        if (t == null && s != null && !s.trim().isEmpty()) throw new IllegalArgumentException("Unparseable date: " + s);
        return t == null ? null : new Date(t.getTime());
    }

    public static Date getDate(String s, boolean dateOnly, String format, Locale locale) {
        if (s == null || s.trim().isEmpty()) return null;
        SimpleDateFormat f = new SimpleDateFormat(format, locale == null ? Locale.getDefault() : locale);
        f.setLenient(false);
        Date d = f.parse(s.trim(), new ParsePosition(0));
        if (d == null) throw new IllegalArgumentException("Unparseable date: " + s);
        return dateOnly ? getDateWithoutTime(d) : d;
    }

    /** As getDate, but null also for text that is neither (the data types' checks and getDateTimeAttribute read through it; its callers take an error as null). */
    public static Timestamp getTimestamp(String s, boolean dateOnly) {
        if (s == null || s.trim().isEmpty()) return null;
        try {
            var p = SERVER_PARSE.parse(s.trim());
            LocalDateTime ldt = p.isSupported(java.time.temporal.ChronoField.HOUR_OF_DAY)
                    ? LocalDateTime.from(p) : LocalDate.from(p).atStartOfDay();
            long ms = p.isSupported(java.time.temporal.ChronoField.OFFSET_SECONDS)
                    ? OffsetDateTime.of(ldt, java.time.ZoneOffset.ofTotalSeconds(p.get(java.time.temporal.ChronoField.OFFSET_SECONDS))).toInstant().toEpochMilli()
                    : ldt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            Timestamp t = new Timestamp(ms);
            return dateOnly ? removeTimeComponent(t) : t;
        } catch (RuntimeException e) {
            return getUserTimestamp(s.trim(), dateOnly);
        }
    }

    /** A date in the user's format, with or without the user's time; null when not one. */
    private static Timestamp getUserTimestamp(String s, boolean dateOnly) {
        YRCUserLocale l = YRCPlatformUI.getYRCUserLocale();
        for (String f : new String[] { l.getDateFormat() + " " + l.getTimeFormat(), l.getDateFormat() }) {
            SimpleDateFormat p = new SimpleDateFormat(f, l.getJLocale());
            p.setTimeZone(l.getTimeZone());
            p.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = p.parse(s, pos);
            if (d == null || pos.getIndex() < s.length()) continue;
            Timestamp t = new Timestamp(d.getTime());
            return dateOnly ? removeTimeComponent(t) : t;
        }
        return null;
    }

    /** Server string of the date: yyyy-MM-dd when dateOnly, else yyyy-MM-dd'T'HH:mm:ss. */
    public static String getString(Date d, boolean dateOnly) {
        return getString(d, dateOnly, dateOnly ? ISO_DATE_FORMAT : ISO_DATETIME_FORMAT, Locale.getDefault());
    }

    public static String getString(Date d, boolean dateOnly, String format, Locale locale) {
        return getString(d, dateOnly, format, locale, TimeZone.getDefault());
    }

    public static String getString(Date d, boolean dateOnly, String format, Locale locale, TimeZone tz) {
        if (d == null) return "";
        SimpleDateFormat f = new SimpleDateFormat(format, locale == null ? Locale.getDefault() : locale);
        if (tz != null) f.setTimeZone(tz);
        return f.format(d);
    }

    public static String getServerCurrentDateString() {
        return getServerDateString(newDate());
    }

    public static String getServerDateString(Date d) {
        return getString(d, false);
    }

    /** The date as the user sees it; empty for null. */
    public static String getFormattedDate(Date d) {
        return getFormattedDate(d, true);
    }

    public static String getFormattedDate(Date d, boolean localTime) {
        return d == null ? "" : new SimpleDateFormat(YRCPlatformUI.getYRCUserLocale().getDateFormat()).format(d);
    }

    public static String getFormattedDateTime(Date d, boolean localTime) {
        YRCUserLocale l = YRCPlatformUI.getYRCUserLocale();
        return d == null ? "" : new SimpleDateFormat(l.getDateFormat() + " " + l.getTimeFormat()).format(d);
    }

    /** Day name for a Calendar day number (1 = Sunday); "ddd" gives the short name, else the full one. */
    public static String getDayName(int dayOfWeek, String format) {
        DateFormatSymbols s = DateFormatSymbols.getInstance();
        int d = ((dayOfWeek - 1) % 7 + 7) % 7 + 1;
        return "dddd".equals(format) ? s.getWeekdays()[d] : s.getShortWeekdays()[d];
    }

    /** A new date at midnight of the given day. */
    public static Date getDateWithoutTime(Date d) {
        return d == null ? null : removeTimeComponent(new Date(d.getTime()));
    }

    public static <T extends Date> T removeTimeComponent(T d) {
        if (d == null) return null;
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        d.setTime(c.getTimeInMillis());
        return d;
    }

    public static <T extends Date> T addDays(T d, int days) {
        return add(d, Calendar.DAY_OF_MONTH, days);
    }

    public static <T extends Date> T addHours(T d, int hours) {
        return add(d, Calendar.HOUR_OF_DAY, hours);
    }

    public static <T extends Date> T addMinutes(T d, int minutes) {
        return add(d, Calendar.MINUTE, minutes);
    }

    private static <T extends Date> T add(T d, int field, int amount) {
        if (d == null) return null;
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(field, amount);
        d.setTime(c.getTimeInMillis());
        return d;
    }

    public static boolean equals(Date a, Date b) {
        return a == null ? b == null : b != null && a.getTime() == b.getTime();
    }

    /** Earliest date the server stores (also used for "unknown"). */
    public static Timestamp getLowDate() {
        return getTimestamp("1900-01-01", true);
    }

    public static Timestamp getHighDate() {
        return getTimestamp("2500-01-01", true);
    }
}
