// Stand-in for the maker's usage-metrics extension point (com.ibm.sterling.afc.services.provider.success360): written from its callers in this project.
package com.ibm.sterling.afc.services.provider.success360;

import com.ibm.sterling.afc.services.provider.success360.struct.MetricsBuffer;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.date.YDate;
import java.util.List;

public interface MetricExtractionExtension {
    List<String> getMetricNames();
    MetricsBuffer getMetrics(YFSContext ctx, YDate date);
    /** Whether the metric is read for a given day. */
    boolean isTimebound();
}
