/*
 * Reports one metric, StoreCount, holding the number of ship node rows flagged as fulfillment
 * nodes. It uses a count query and loads no rows. If the count throws, the error is logged and 0
 * is reported instead.
 */
package com.pelmevel.pca.ycd.business.extensions.impl.success360;

import com.ibm.sterling.afc.services.provider.success360.MetricExtractionExtension;
import com.ibm.sterling.afc.services.provider.success360.struct.Metric;
import com.ibm.sterling.afc.services.provider.success360.struct.MetricsBuffer;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.log.YFCLogCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoreCountMetric implements MetricExtractionExtension{

	 private static YFCLogCategory cat = YFCLogCategory.instance(StoreCountMetric.class);	
	 private static final String metricName = "StoreCount"; 
	
	 
	@Override
	public List<String> getMetricNames() {
		return new ArrayList<String>(Arrays.asList(metricName));
	}

	@Override
	public MetricsBuffer getMetrics(YFSContext ctx, YDate date) {
		MetricsBuffer metricsBuffer = new MetricsBuffer();
		int stores = 0;
		try {	
			PLTQueryBuilder plt = new PLTQueryBuilder();
			plt.append(" IS_FULFILLMENT_NODE='Y'");
			// countWithWhere returns the number of matching rows directly.
			stores = YFS_Ship_NodeDBHome.getInstance().countWithWhere(ctx, plt);
		} catch (Exception e) {
			// stores keeps its initial 0 when the count fails.
			cat.error(e);
		}	

		metricsBuffer.append(new Metric(metricName, stores));
		return metricsBuffer;
	}

	@Override
	public boolean isTimebound() {
		return false;
	}

}
