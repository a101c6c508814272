// Stand-in for the server platform's log manager (com.pelmevel.yfc.log): written from its callers in this project.
package com.pelmevel.yfc.log;

import java.util.HashMap;
import java.util.Map;

/** Keeps the traceable components asked for; the console logger reads its level from yfc.log.level. */
public class YFCLogManager {
    public static boolean verboseEnabled = YFCLogUtil.isVerboseEnabled();
    private static final Map<String, String> TRACEABLES = new HashMap<String, String>();

    public static synchronized void clearAll() { TRACEABLES.clear(); }
    public static synchronized void addTraceable(String type, String name) { TRACEABLES.put(type + ":" + name, "VERBOSE"); }
    public static synchronized void setTraceable(String type, String name, String level) { TRACEABLES.put(type + ":" + name, level); }
    public static void setTraceable(String type, String name, int level, boolean ignored) { setTraceable(type, name, String.valueOf(level)); }
    public static synchronized void setTraceable(String type, String name, String level, boolean ignored) { setTraceable(type, name, level); }
}
