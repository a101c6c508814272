// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** Date helpers with explicit formats and time zones. */
public class YRCDateTimeUtils2 {

    public static Date getCurrentDate() {
        return new Date();
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getString(Date d, String format, TimeZone tz) {
        if (d == null) return "";
        SimpleDateFormat f = new SimpleDateFormat(format);
        if (tz != null) f.setTimeZone(tz);
        return f.format(d);
    }

    public static String getString(Date d, String format, com.ibm.icu.util.TimeZone tz) { return getString(d, format, zone(tz)); }

    private static TimeZone zone(com.ibm.icu.util.TimeZone tz) { return tz == null ? null : TimeZone.getTimeZone(tz.getID()); }

    public static String convertString(String s, String fromFormat, String toFormat, com.ibm.icu.util.TimeZone fromZone,
            com.ibm.icu.util.TimeZone toZone) throws ParseException {
        return convertString(s, fromFormat, toFormat, zone(fromZone), zone(toZone));
    }

    /** Reads s in fromFormat/fromZone and writes it in toFormat/toZone. */
    public static String convertString(String s, String fromFormat, String toFormat, TimeZone fromZone, TimeZone toZone)
            throws ParseException {
        if (s == null || s.isEmpty()) return s;
        SimpleDateFormat in = new SimpleDateFormat(fromFormat);
        if (fromZone != null) in.setTimeZone(fromZone);
        return getString(in.parse(s), toFormat, toZone);
    }
}
