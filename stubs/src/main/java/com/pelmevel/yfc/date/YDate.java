// Stand-in for the server platform's date value (com.pelmevel.yfc.date): written from its callers in this project.
package com.pelmevel.yfc.date;

import com.pelmevel.yfc.util.YFCDate;
import java.util.Date;

/** A calendar date (time of day dropped). */
public class YDate extends YFCDate {
    public static final YDate HIGH_DATE = new YDate(at(2500, 1, 1), false);
    public static final YDate LOW_DATE = new YDate(at(1900, 1, 1), false);

    public YDate(long ms, boolean keepTime) { super(keepTime ? ms : truncate(ms)); }
    public YDate(Date d, boolean keepTime) { this(d.getTime(), keepTime); }

    public static YDate newDate() { return new YDate(System.currentTimeMillis(), false); }
    public static YDate newDate(Date d) { return new YDate(d, false); }
    public static YDate newDate(Date d, int days) { YDate y = newDate(d); y.changeDate(days); return y; }
    public static YDate newDate(String s) { return newDate(getYFCDate(s)); }
    public static YDate newMutableDate() { return newDate(); }
    public static YDate newMutableDate(Date d) { return newDate(d); }
    public static YDate newMutableDate(Date d, int days) { return newDate(d, days); }
    public static YDate getLowDate() { return LOW_DATE; }
    public static YDate getHighDate() { return HIGH_DATE; }

    public YDate getNewDate(int days) { return newDate(this, days); }
    public String getString() { return getString(XML_DATE_ONLY_FORMAT); }
}
