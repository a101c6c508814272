// Stand-in for the server platform's log helpers (com.pelmevel.yfc.log): written from its callers in this project.
package com.pelmevel.yfc.log;

public class YFCLogUtil {
    public static boolean isVerboseEnabled() { return YFCLogCategory.level() >= YFCLogCategory.VERBOSE; }
    public static boolean isDebugEnabled() { return YFCLogCategory.level() >= YFCLogCategory.DEBUG; }
    public static boolean isTimerEnabled() { return isVerboseEnabled(); }
    public static String toString(Object o) { return String.valueOf(o); }
}
