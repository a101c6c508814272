// Stand-in for the server platform's message and number formatting (com.pelmevel.yfc.util): written from its callers in this project.
package com.pelmevel.yfc.util;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Looks keys up in the added resource bundles; a key found nowhere is returned as is. */
public class YFCI18NUtils {
    private static final List<String> BUNDLES = new ArrayList<String>();

    public static synchronized void addResourceBundle(String name) { if (!BUNDLES.contains(name)) BUNDLES.add(name); }
    public static void initBundles() { }

    public static String getString(String key, YFCLocale l) {
        if (key == null) return null;
        for (String b : BUNDLES) {
            try {
                ResourceBundle rb = ResourceBundle.getBundle(b, l == null ? java.util.Locale.getDefault() : l.getLocale());
                if (rb.containsKey(key)) return rb.getString(key);
            } catch (MissingResourceException e) {
                // bundle not shipped
            }
        }
        return key;
    }
    public static String getString(String key) { return getString(key, YFCLocale.getDefaultLocale()); }

    public static String getFormattedDouble(YFCLocale l, String d) { return getFormattedDouble(l, YFCCommon.doublefromString(d)); }
    public static String getFormattedDouble(YFCLocale l, double d) {
        NumberFormat f = NumberFormat.getNumberInstance(l == null ? java.util.Locale.getDefault() : l.getLocale());
        f.setMinimumFractionDigits(2);
        f.setMaximumFractionDigits(2);
        return f.format(d);
    }
    public static String getFormattedInt(YFCLocale l, int i) {
        return NumberFormat.getIntegerInstance(l == null ? java.util.Locale.getDefault() : l.getLocale()).format(i);
    }
}
