// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.util.Locale;
import java.util.TimeZone;

/** The signed-in user's locale. */
public class YRCUserLocale extends YRCLocale {
    public YRCUserLocale(Locale locale, TimeZone timeZone) { super(locale, timeZone); }
}
