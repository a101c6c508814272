// Stand-in for the server platform's common helpers (com.pelmevel.yfc.util): written from its callers in this project.
package com.pelmevel.yfc.util;

import com.pelmevel.yfc.core.YFCObject;

public class YFCCommon extends YFCObject {
    public static boolean isStringVoid(String s) { return isVoid(s); }
    public static boolean equalsIgnoreCase(String a, String b) { return a == null ? b == null : a.equalsIgnoreCase(b); }
    public static boolean equals(String a, String b, boolean ignoreCase) { return ignoreCase ? equalsIgnoreCase(a, b) : a == null ? b == null : a.equals(b); }
    public static int compareStrings(String a, String b) {
        if (a == null) return b == null ? 0 : -1;
        return b == null ? 1 : a.compareTo(b);
    }
    public static double doublefromString(String s) { return isVoid(s) ? 0.0 : Double.parseDouble(s.trim()); }
    public static String stringfromDouble(double d) { return String.valueOf(d); }
}
