// Stand-in for the server platform's localized database text lookup (com.pelmevel.yfc.util): written from its callers in this project.
package com.pelmevel.yfc.util;

/** No localized text table is kept: the text is returned as stored. */
public class YFCI18NDBUtils {
    public static String getString(String text, YFCLocale l) { return text; }
}
