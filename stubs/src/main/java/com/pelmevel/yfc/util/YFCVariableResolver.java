// Stand-in for the server platform's variable substitution (com.pelmevel.yfc.util): written from its callers in this project.
package com.pelmevel.yfc.util;

import java.util.Properties;

/** Replaces marker-delimited names (e.g. #Name#) with property values. */
public class YFCVariableResolver {
    public static String getResolvedString(String s, boolean failIfMissing, Properties p, String marker) {
        if (s == null || marker == null || marker.isEmpty()) return s;
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (true) {
            int a = s.indexOf(marker, i);
            int b = a < 0 ? -1 : s.indexOf(marker, a + marker.length());
            if (b < 0) { out.append(s, i, s.length()); return out.toString(); }
            String name = s.substring(a + marker.length(), b);
            String v = p == null ? null : p.getProperty(name);
            if (v == null && failIfMissing) throw new YFCException("YFC0001", "Unresolved variable " + name);
            out.append(s, i, a).append(v == null ? s.substring(a, b + marker.length()) : v);
            i = b + marker.length();
        }
    }
}
