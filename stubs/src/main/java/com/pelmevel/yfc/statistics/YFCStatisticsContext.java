// Stand-in for the server platform's statistics context (com.pelmevel.yfc.statistics): written from its callers in this project.
package com.pelmevel.yfc.statistics;

import java.util.HashMap;
import java.util.Map;

/** Named running totals for one server component; notifyCollector prints them at verbose level. */
public class YFCStatisticsContext {
    private final String name;
    private String type;
    private final Map<String, Double> stats = new HashMap<String, Double>();
    private final Map<String, Object> userObjects = new HashMap<String, Object>();

    public YFCStatisticsContext(String name, String type) { this.name = name; this.type = type; }

    public void setType(String t) { type = t; }
    public synchronized void addToStatistic(String stat, double value) { stats.merge(stat, value, Double::sum); }
    public synchronized double getStatistic(String stat) { return stats.getOrDefault(stat, 0.0); }
    public void notifyCollector() {
        com.pelmevel.yfc.log.YFCLogCategory.instance(YFCStatisticsContext.class).verbose(type + "/" + name + " " + stats);
    }
    public Object getUserObject(String k) { return userObjects.get(k); }
    public void setUserObject(String k, Object v) { userObjects.put(k, v); }
    public void removeUserObject(String k) { userObjects.remove(k); }
    public void commit() { }
    public void rollback() { }
    public void close() { }
}
