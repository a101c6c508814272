// Stand-in for the server platform's statistics registry (com.pelmevel.yfc.statistics): written from its callers in this project.
package com.pelmevel.yfc.statistics;

import java.util.HashMap;
import java.util.Map;

public class YFCStatisticsContextFactory {
    private static final Map<String, YFCStatisticsContext> CTX = new HashMap<String, YFCStatisticsContext>();

    public static synchronized YFCStatisticsContext getTypedContext(String name, String type) {
        return CTX.computeIfAbsent(type + "/" + name, k -> new YFCStatisticsContext(name, type));
    }
    public static YFCStatisticsContext getContext(String name, String type) { return getTypedContext(name, type); }
    public static YFCStatisticsContext getContext(String name) { return getTypedContext(name, "API"); }
    /** The context of the component running on this thread. */
    public static YFCStatisticsContext getContext() {
        return getTypedContext(String.valueOf(com.pelmevel.yfc.log.YFCLogRegistry.getCurrentGroup()), "API");
    }
}
