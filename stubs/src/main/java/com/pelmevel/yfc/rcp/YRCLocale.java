// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.util.Currency;
import java.util.Locale;
import java.util.TimeZone;

/** A locale with its time zone and currency. */
public class YRCLocale {
    private final Locale locale;
    private final TimeZone timeZone;

    public YRCLocale(Locale locale, TimeZone timeZone) {
        this.locale = locale;
        this.timeZone = timeZone;
    }

    public Locale getJLocale() { return locale; }
    public TimeZone getTimeZone() { return timeZone; }
    public String getLocaleCode() { return locale.toString(); }
    public String getTimezone() { return timeZone.getID(); }
    public String getDateFormat() { return ((java.text.SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, locale)).toPattern(); }
    public String getTimeFormat() { return ((java.text.SimpleDateFormat) java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, locale)).toPattern(); }
    public String getWeightUOM() { return System.getProperty("pca.weightuom", "US".equals(locale.getCountry()) ? "LBS" : "KG"); }

    public String getCurrency() {
        try { return Currency.getInstance(locale).getCurrencyCode(); } catch (RuntimeException e) { return "USD"; }
    }
}
