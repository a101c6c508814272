// Stand-in for the server platform's date arithmetic (com.pelmevel.yfc.util): written from its callers in this project.
package com.pelmevel.yfc.util;

import java.util.Date;

public class YFCDateUtils {
    /** Moves d itself (callers rely on that) and returns it as a YFCDate. */
    public static YFCDate incrementSeconds(Date d, double secs) {
        d.setTime(d.getTime() + Math.round(secs * 1000));
        return d instanceof YFCDate ? (YFCDate) d : new YFCDate(d);
    }
    public static YFCDate addSeconds(Date d, long secs) { return incrementSeconds(d, secs); }
    public static YFCDate getNewDate(Date d, int days) { YFCDate n = new YFCDate(d); n.changeDate(days); return n; }
    public static YFCDate getCurrentDate(boolean withTime) { return new YFCDate(withTime); }
    public static YFCDate getCurrentDate() { return new YFCDate(); }
    private static long v(Date d, boolean withTime) { return withTime ? d.getTime() : YFCDate.truncate(d.getTime()); }
    public static boolean GT(Date a, Date b, boolean withTime) { return v(a, withTime) > v(b, withTime); }
    public static boolean LT(Date a, Date b, boolean withTime) { return v(a, withTime) < v(b, withTime); }
    public static boolean EQ(Date a, Date b, boolean withTime) { return v(a, withTime) == v(b, withTime); }
}
