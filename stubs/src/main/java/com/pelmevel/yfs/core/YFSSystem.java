// Stand-in for the server platform (com.pelmevel.yfs.core): written from its callers in this project.
package com.pelmevel.yfs.core;

import java.util.ResourceBundle;

import com.pelmevel.yfc.util.YFCLocale;
import com.pelmevel.yfs.japi.util.YFSInitializer;

/** Server settings (system properties) and localized strings (the key itself where no bundle holds it). */
public class YFSSystem {
    public static String getProperty(String name) { return System.getProperty(name); }

    public static void initializeEntities() { YFSInitializer.initialize(); }

    public static String getString(YFCLocale locale, String key) {
        try {
            return ResourceBundle.getBundle("yfsstrings", locale == null ? java.util.Locale.getDefault() : locale.getLocale()).getString(key);
        } catch (RuntimeException e) {
            return key;
        }
    }

    /** Database-held texts are stored as shown. */
    public static String getDBString(YFCLocale locale, String text) { return text; }
}
