// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.util.HashMap;
import java.util.Map;

/** Times named steps; the elapsed time is traced when tracing is on. */
public class YRCTimer {
    private static final Map<String, Long> starts = new HashMap<>();

    public static synchronized void start(String name) { starts.put(name, System.currentTimeMillis()); }

    public static void start(String name, String message) { start(name); }

    public static synchronized void end(String name, String message) {
        Long t = starts.remove(name);
        if (t != null && YRCPlatformUI.isTraceEnabled()) YRCPlatformUI.trace(name + " (" + message + "): " + (System.currentTimeMillis() - t) + " ms");
    }
}
