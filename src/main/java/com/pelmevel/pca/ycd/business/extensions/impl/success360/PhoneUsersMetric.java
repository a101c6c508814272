/*
 * Counts the distinct users who reach a second fixed resource key through user group permissions.
 * It follows the same two-query path as the sales-users metric. First it collects the permitted
 * group keys, then the member user keys of those groups. It dedupes trimmed user keys in a set.
 * Exactly one metric named PhoneUsers is always returned, and it is zero if no group holds the
 * permission or a query fails.
 */
package com.pelmevel.pca.ycd.business.extensions.impl.success360;

import com.ibm.sterling.afc.services.provider.success360.MetricExtractionExtension;
import com.ibm.sterling.afc.services.provider.success360.struct.Metric;
import com.ibm.sterling.afc.services.provider.success360.struct.MetricsBuffer;
import com.pelmevel.shared.dbclasses.YFS_Resource_PermissionDBHome;
import com.pelmevel.shared.dbclasses.YFS_User_Group_ListDBHome;
import com.pelmevel.shared.dbi.YFS_Resource_Permission;
import com.pelmevel.shared.dbi.YFS_User_Group_List;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PhoneUsersMetric implements MetricExtractionExtension{

	 private static YFCLogCategory cat = YFCLogCategory.instance(PhoneUsersMetric.class);	
	 private static final String metricName = "PhoneUsers";
	
	 
	@Override
	public List<String> getMetricNames() {
		return new ArrayList<String>(Arrays.asList(metricName));
	}

	@Override
	public MetricsBuffer getMetrics(YFSContext ctx, YDate date) {
		MetricsBuffer metricsBuffer = new MetricsBuffer();
		int users = 0;
		try {	
			
			Set<String> colSet = new HashSet<String>();
			colSet.add("UsergroupKey");
			PLTQueryBuilder pltResource = new PLTQueryBuilder();
			// Only the resource key differs from the sales-users metric; the condition is literal
			// SQL text appended to the builder.
			pltResource.append("RESOURCE_KEY='ISCCSSYS002'");	
			List<YFS_Resource_Permission> resourcePermissionList= YFS_Resource_PermissionDBHome.getInstance().listWithWhere(ctx,pltResource,Integer.MAX_VALUE, colSet);
			int userGroupSize = resourcePermissionList.size();
			// Skipping the second query here avoids an IN clause with no values.
			if(userGroupSize == 0) {
				metricsBuffer.append(new Metric(metricName, users));
				return metricsBuffer;
			}
			String[] userGroupKeys = new String[userGroupSize];
			int count=0;
			for (Iterator i = resourcePermissionList.iterator(); i.hasNext(); ) {
				YFS_Resource_Permission resourcePermission  = (YFS_Resource_Permission)i.next();
				String userGroupKey = resourcePermission.getUsergroup_Key();
				userGroupKeys[count++] = userGroupKey;
			} 				
			
			// Clearing swaps the fetched column from the group key to the user key for the
			// membership query.
			colSet.clear();
			colSet.add("UserKey");
			PLTQueryBuilder pltUserGroup = new PLTQueryBuilder();
			pltUserGroup.appendStringForIN(YFS_User_Group_ListDBHome.getInstance(), YFS_User_Group_ListDBHome.getInstance().getColumnName("UsergroupKey"), userGroupKeys);
			List<YFS_User_Group_List> userList = YFS_User_Group_ListDBHome.getInstance().listWithWhere(ctx,pltUserGroup,Integer.MAX_VALUE,colSet);
			Set<String> distinctUser = new HashSet<String>();			
			// A user listed under two permitted groups appears in two rows, but the set keeps one
			// entry. Example: groups G1 {A, B} and G2 {B} give 2.
			for(YFS_User_Group_List u : userList) {
				if (!YFCCommon.isVoid(u.getUser_Key())) {
					distinctUser.add(u.getUser_Key().trim());
				}
			}					
			users = distinctUser.size();			
		} catch (Exception e) {
			// Errors are logged and swallowed, so callers always get a buffer, here with users
			// still 0.
			cat.error(e);
		}	

		metricsBuffer.append(new Metric(metricName, users));
		return metricsBuffer;
	}

	@Override
	public boolean isTimebound() {
		return false;
	}

}
