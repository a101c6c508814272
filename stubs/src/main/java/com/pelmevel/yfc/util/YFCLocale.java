// Stand-in for the server platform's locale (com.pelmevel.yfc.util): written from its callers in this project.
package com.pelmevel.yfc.util;

import com.pelmevel.yfc.dom.YFCElement;
import java.util.Locale;
import java.util.TimeZone;

/** A locale code (language_country[_timezone]) with its java.util.Locale and time zone. */
public class YFCLocale {
    private final String localeCode;
    private final Locale locale;
    private final String timezone;
    private String dateFormat = "MM/dd/yyyy";
    private String currency = "USD";

    public YFCLocale(String localeCode) {
        this.localeCode = YFCCommon.isVoid(localeCode) ? "en_US" : localeCode;
        String[] p = this.localeCode.split("_");
        locale = p.length > 1 ? new Locale(p[0], p[1]) : new Locale(p[0]);
        timezone = p.length > 2 ? p[2] : TimeZone.getDefault().getID();
    }
    /** From a Locale element (Localecode, Language, Country, Timezone, DateFormat, Currency). */
    public YFCLocale(YFCElement e) {
        String code = e.getAttribute("Localecode");
        if (YFCCommon.isVoid(code)) code = e.getAttribute("Language") + "_" + e.getAttribute("Country");
        localeCode = code;
        Locale l = new Locale(e.getAttribute("Language", "en"), e.getAttribute("Country", "US"));
        locale = l;
        timezone = e.getAttribute("Timezone", TimeZone.getDefault().getID());
        dateFormat = e.getAttribute("DateFormat", dateFormat);
        currency = e.getAttribute("Currency", currency);
    }

    public static YFCLocale getYFCLocale(String code) { return new YFCLocale(code); }
    public static YFCLocale getDefaultLocale() { return new YFCLocale(Locale.getDefault().toString()); }

    public String getLocaleCode() { return localeCode; }
    public Locale getLocale() { return locale; }
    public String getTimezone() { return timezone; }
    public String getDateFormat() { return dateFormat; }
    public String getCurrency() { return currency; }
    public String toString() { return localeCode; }
}
