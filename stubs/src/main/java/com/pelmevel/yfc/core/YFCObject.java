// Stand-in for the server platform's base object helpers (com.pelmevel.yfc.core): written from its callers in this project.
package com.pelmevel.yfc.core;

import java.util.Collection;
import java.util.Map;

public class YFCObject {
    public static boolean isVoid(Object o) {
        if (o == null) return true;
        if (o instanceof String) return ((String) o).trim().length() == 0;
        if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
        if (o instanceof Map) return ((Map<?, ?>) o).isEmpty();
        if (o instanceof Object[]) return ((Object[]) o).length == 0;
        return false;
    }
    public static boolean isVoid(String s) { return s == null || s.trim().length() == 0; }
    public static boolean isNull(Object o) { return o == null; }
    public static boolean equals(Object a, Object b) { return a == null ? b == null : a.equals(b); }
    public static boolean equals(String a, String b) { return a == null ? b == null : a.equals(b); }
}
