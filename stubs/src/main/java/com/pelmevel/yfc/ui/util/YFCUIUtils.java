// Stand-in for the server platform's UI text helpers (com.pelmevel.yfc.ui.util): written from its callers in this project.
package com.pelmevel.yfc.ui.util;

import com.pelmevel.yfc.util.YFCI18NUtils;
import java.text.MessageFormat;

public class YFCUIUtils {
    public static String getString(String key) { return YFCI18NUtils.getString(key); }
    /** Fills {0}, {1}... in the text with the values. */
    public static String getFormattedString(String text, Object... values) { return MessageFormat.format(text, values); }
}
