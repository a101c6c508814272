// Stand-in for the server platform's date type (com.pelmevel.yfc.util): written from its callers in this project.
package com.pelmevel.yfc.util;

import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.date.YTimestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** A java.util.Date with the string forms the XML documents use. */
public class YFCDate extends Date {
    public static final String XML_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String XML_DATE_ONLY_FORMAT = "yyyy-MM-dd";
    public static final String ISO_DATETIME_FORMAT = "yyyyMMdd'T'HH:mm:ss";
    public static final YFCDate HIGH_DATE = new YFCDate(at(2500, 1, 1));
    public static final YFCDate LOW_DATE = new YFCDate(at(1900, 1, 1));
    private static final String[] PARSE_FORMATS = { "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS", XML_DATE_FORMAT,
            ISO_DATETIME_FORMAT, "yyyy-MM-dd HH:mm:ss", XML_DATE_ONLY_FORMAT, "yyyyMMddHHmmss", "yyyyMMdd", "MM/dd/yyyy" };

    protected static long at(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d);
        return c.getTimeInMillis();
    }

    public YFCDate() { super(); }
    /** true: the current time; false: the start of today. */
    public YFCDate(boolean withTime) {
        super();
        if (!withTime) setTime(truncate(getTime()));
    }
    public YFCDate(long ms) { super(ms); }
    public YFCDate(Date d) { super(d.getTime()); }
    public YFCDate(Date d, boolean withTime) { super(withTime ? d.getTime() : truncate(d.getTime())); }
    public YFCDate(String s) { super(getYFCDate(s).getTime()); }
    public YFCDate(String s, String format, boolean lenient) {
        super(parse(s, format, lenient).getTime());
    }

    protected static long truncate(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static Date parse(String s, String format, boolean lenient) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(format == null ? XML_DATE_FORMAT : format);
            f.setLenient(lenient);
            return f.parse(s.trim());
        } catch (ParseException e) {
            throw new YFCException(e);
        }
    }

    /** Parses the usual XML date forms and java.sql.Timestamp's; null for an empty string. */
    public static YFCDate getYFCDate(String s) {
        if (YFCCommon.isVoid(s)) return null;
        s = s.trim();
        for (String f : PARSE_FORMATS) {
            SimpleDateFormat sf = new SimpleDateFormat(f);
            sf.setLenient(false);
            java.text.ParsePosition p = new java.text.ParsePosition(0);
            Date d = sf.parse(s, p);
            if (d != null && p.getIndex() == s.length()) return new YFCDate(d);
        }
        try { // java.sql.Timestamp's own form, e.g. 2027-01-01 00:00:00.0
            return new YFCDate(java.sql.Timestamp.valueOf(s));
        } catch (IllegalArgumentException e) {
            throw new YFCException("Invalid date: " + s);
        }
    }
    public static YFCDate getYFCDate(Date d) { return d == null ? null : new YFCDate(d); }
    public static boolean isBCMode() { return false; }

    public String getString() { return getString(XML_DATE_FORMAT); }
    public String getString(String format) { return new SimpleDateFormat(format == null ? XML_DATE_FORMAT : format).format(this); }
    public String getString(YFCLocale locale, boolean withTime) { return getString(withTime ? XML_DATE_FORMAT : XML_DATE_ONLY_FORMAT); }
    public String toString() { return getString(); }

    private long v(Date d, boolean withTime) { return withTime ? d.getTime() : truncate(d.getTime()); }
    public boolean gt(Date d) { return gt(d, true); }
    public boolean lt(Date d) { return lt(d, true); }
    public boolean gte(Date d) { return !lt(d, true); }
    public boolean lte(Date d) { return !gt(d, true); }
    public boolean gt(Date d, boolean withTime) { return v(this, withTime) > v(d, withTime); }
    public boolean lt(Date d, boolean withTime) { return v(this, withTime) < v(d, withTime); }
    public boolean gte(Date d, boolean withTime) { return !lt(d, withTime); }
    public boolean lte(Date d, boolean withTime) { return !gt(d, withTime); }
    public YDate getYDate() { return new YDate(this, false); }
    public YTimestamp getYTimestamp() { return new YTimestamp(this, true); }
    public YFCDate getNewDate(int days) { YFCDate n = new YFCDate(this); n.changeDate(days); return n; }
    public int getFourDigitYear() { return cal().get(Calendar.YEAR); }
    public String getDateString(YFCLocale l) { return getString(l == null ? XML_DATE_ONLY_FORMAT : l.getDateFormat()); }
    public String getDateTimeString(YFCLocale l) { return getString((l == null ? XML_DATE_ONLY_FORMAT : l.getDateFormat()) + " HH:mm:ss"); }
    public void addHours(int h) { changeHours(h); }
    public int diffDays(Date d) { return (int) Math.round((truncate(getTime()) - truncate(d.getTime())) / 86400000.0); }

    protected Calendar cal() {
        Calendar c = Calendar.getInstance();
        c.setTime(this);
        return c;
    }
    public void changeDate(int days) { Calendar c = cal(); c.add(Calendar.DATE, days); setTime(c.getTimeInMillis()); }
    public void changeHours(int h) { setTime(getTime() + h * 3600000L); }
    public void changeMinutes(int m) { setTime(getTime() + m * 60000L); }
    public void changeSeconds(int s) { setTime(getTime() + s * 1000L); }
}
