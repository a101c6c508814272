// Stand-in for the server platform's logger (com.pelmevel.yfc.log): written from its callers in this project.
package com.pelmevel.yfc.log;

import java.util.HashMap;
import java.util.Map;

/** Prints to the console. Level from system property yfc.log.level (ERROR, WARN, INFO, DEBUG, VERBOSE; default INFO). */
public class YFCLogCategory {
    static final int ERROR = 1, WARN = 2, INFO = 3, DEBUG = 4, VERBOSE = 5;
    private static final Map<String, YFCLogCategory> CATS = new HashMap<String, YFCLogCategory>();
    private final String name;
    private final Map<String, Long> timers = new HashMap<String, Long>();

    protected YFCLogCategory(String name) { this.name = name; }

    public static synchronized YFCLogCategory instance(String name) {
        YFCLogCategory c = CATS.get(name);
        if (c == null) CATS.put(name, c = new YFCLogCategory(name));
        return c;
    }
    public static YFCLogCategory instance(Class<?> c) { return instance(c.getName()); }
    public static YFCLogCategory getInstance(String name) { return instance(name); }

    static int level() {
        String l = System.getProperty("yfc.log.level", "INFO").toUpperCase();
        switch (l) {
            case "ERROR": return ERROR;
            case "WARN": return WARN;
            case "DEBUG": return DEBUG;
            case "VERBOSE": case "ALL": return VERBOSE;
            default: return INFO;
        }
    }

    public String getName() { return name; }
    public boolean isEnabledFor(int lvl) { return level() >= lvl; }
    public boolean isVerboseEnabled() { return level() >= VERBOSE; }
    public boolean isDebugEnabled() { return level() >= DEBUG; }
    public boolean isInfoEnabled() { return level() >= INFO; }
    public boolean isTimerEnabled() { return level() >= VERBOSE; }

    private void log(int lvl, String tag, Object msg, Throwable t) {
        if (level() < lvl) return;
        (lvl <= WARN ? System.err : System.out).println("[" + tag + "] " + name + ": " + msg);
        if (t != null) t.printStackTrace();
    }
    public void fatal(Object m) { log(ERROR, "FATAL", m, null); }
    public void fatal(Object m, Throwable t) { log(ERROR, "FATAL", m, t); }
    public void error(Object m) { log(ERROR, "ERROR", m, null); }
    public void error(Object m, Throwable t) { log(ERROR, "ERROR", m, t); }
    public void warn(Object m) { log(WARN, "WARN", m, null); }
    public void warn(Object m, Throwable t) { log(WARN, "WARN", m, t); }
    public void info(Object m) { log(INFO, "INFO", m, null); }
    public void info(Object m, Throwable t) { log(INFO, "INFO", m, t); }
    public void debug(Object m) { log(DEBUG, "DEBUG", m, null); }
    public void debug(Object m, Throwable t) { log(DEBUG, "DEBUG", m, t); }
    public void debug(String fmt, Object arg, Throwable t) { if (isDebugEnabled()) log(DEBUG, "DEBUG", String.format(fmt, arg), t); }
    public void verbose(Object m) { log(VERBOSE, "VERBOSE", m, null); }
    public void verbose(Object m, Throwable t) { log(VERBOSE, "VERBOSE", m, t); }
    public void sqldebug(Object m) { log(VERBOSE, "SQL", m, null); }
    public void assertLog(boolean ok, String m) { if (!ok) log(ERROR, "ASSERT", m, null); }

    public synchronized void beginTimer(String t) { timers.put(t, System.nanoTime()); }
    public synchronized void endTimer(String t) {
        Long s = timers.remove(t);
        if (s != null) log(VERBOSE, "TIMER", t + " " + (System.nanoTime() - s) / 1000000 + " ms", null);
    }
}
