// Stand-in for the server platform's name/value buffer (com.pelmevel.yfc.util): written from its callers in this project.
package com.pelmevel.yfc.util;

import java.util.HashMap;
import java.util.Map;

public class YFCDataBuf extends HashMap<String, Object> {
    public YFCDataBuf() { }
    public YFCDataBuf(Map<String, ?> m) { if (m != null) putAll(m); }
    public void append(String k, Object v) { put(k, v); }
    public String getString(String k) { Object v = get(k); return v == null ? null : v.toString(); }
}
