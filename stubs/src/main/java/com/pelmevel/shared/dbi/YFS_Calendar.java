// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.yfc.date.YTimestamp;

/** A row of YFS_CALENDAR. */
public class YFS_Calendar extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Calendar> HOME = YFCEntityDBHome.of("YFS_CALENDAR", "CALENDAR_KEY", "Calendar", YFS_Calendar::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    /** The time plus the hours; the calendar's working shifts are not applied. */
    public YTimestamp getTSAddingBusinessHours(YTimestamp from, long hours, boolean endOfShift) { return YTimestamp.newTimestamp(from.getTime() + hours * 3600000L); }
}
