// Stand-in for the server platform's timestamp value (com.pelmevel.yfc.date): written from its callers in this project.
package com.pelmevel.yfc.date;

import java.util.Date;

/** A date with time of day. */
public class YTimestamp extends YDate {
    public YTimestamp(long ms, boolean ignored) { super(ms, true); }
    public YTimestamp(Date d, boolean ignored) { super(d, true); }

    public static YTimestamp newTimestamp() { return new YTimestamp(System.currentTimeMillis(), true); }
    public static YTimestamp newTimestamp(Date d) { return new YTimestamp(d, true); }
    public static YTimestamp newTimestamp(long ms) { return new YTimestamp(ms, true); }
    /** The given time moved by the given seconds. */
    public static YTimestamp newTimestamp(Date d, int seconds) { return new YTimestamp(d.getTime() + seconds * 1000L, true); }
    public static YTimestamp newMutableTimestamp() { return newTimestamp(); }
    public static YTimestamp newMutableTimestamp(Date d) { return newTimestamp(d); }
    public static YTimestamp newMutableTimestamp(String s) { return newTimestamp(getYFCDate(s)); }
    public static YTimestamp newMutableTimestamp(long ms) { return newTimestamp(ms); }
    public static YTimestamp getLowTimestamp() { return new YTimestamp(LOW_DATE, true); }
    public static YTimestamp getHighTimestamp() { return new YTimestamp(HIGH_DATE, true); }

    public String getString() { return getString(XML_DATE_FORMAT); }
}
