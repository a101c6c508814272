// Stand-in for the server platform's install time zone (com.pelmevel.yfc.util): written from its callers in this project.
package com.pelmevel.yfc.util;

import java.util.TimeZone;

public class YFCTimeZone {
    /** Property yfs.install.timezone, else the JVM's zone id. */
    public static String getInstallTimeZoneString() {
        String tz = YFCConfigurator.getInstance().getProperty("yfs.install.timezone");
        return tz == null ? TimeZone.getDefault().getID() : tz;
    }
}
