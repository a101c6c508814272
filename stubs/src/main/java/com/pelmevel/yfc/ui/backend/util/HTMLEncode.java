// Stand-in for the server platform's HTML escaping (com.pelmevel.yfc.ui.backend.util): written from its callers in this project.
package com.pelmevel.yfc.ui.backend.util;

public class HTMLEncode {
    public static String htmlEscape(String s) {
        if (s == null) return null;
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '&': b.append("&amp;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&#39;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }
}
