// Stand-in for the maker's usage metric list (com.ibm.sterling.afc.services.provider.success360.struct): written from its callers in this project.
package com.ibm.sterling.afc.services.provider.success360.struct;

import java.util.ArrayList;
import java.util.List;

public class MetricsBuffer {
    private final List<Metric> metrics = new ArrayList<Metric>();
    public void append(Metric m) { metrics.add(m); }
    public List<Metric> getMetrics() { return metrics; }
    public String toString() { return metrics.toString(); }
}
