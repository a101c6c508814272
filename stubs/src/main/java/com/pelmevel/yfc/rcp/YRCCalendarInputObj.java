// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.util.Date;
import java.util.TimeZone;

import org.eclipse.swt.widgets.Control;

/** What the calendar pop-up needs: the control that gets the date, the selectable range, the current value. */
public class YRCCalendarInputObj {
    private final Control control;
    private final Date startDate;
    private final Date endDate;
    private final String value;
    private final TimeZone timeZone;

    public YRCCalendarInputObj(Control control, Date startDate, Date endDate, String value, TimeZone timeZone) {
        this.control = control;
        this.startDate = startDate;
        this.endDate = endDate;
        this.value = value;
        this.timeZone = timeZone;
    }

    public Control getControl() { return control; }
    public Date getStartDate() { return startDate; }
    public Date getEndDate() { return endDate; }
    public String getValue() { return value; }
    public TimeZone getTimeZone() { return timeZone; }
}
