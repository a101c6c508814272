/*
 * Runs usage metrics through YIFServerRunner with kind "metric" and checks the counts they report
 * after rows are inserted through the DB homes. Before each test, the rows a metric could count
 * are removed over a plain JDBC connection. Every row created here uses a key starting with MT-,
 * so the cleanup can find it.
 */
package com.pelmevel.pca.ycd.business.extensions.impl.success360;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.sterling.afc.services.provider.success360.struct.MetricsBuffer;
import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_Resource_PermissionDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbclasses.YFS_User_Group_ListDBHome;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dom.YFCDocument;

/** The usage metrics, run as metric.&lt;Name&gt;, count rows of the table stand-in. */
class UsageMetricsTest {
	private final YCPContext ctx = new YCPContext("admin", "test");

	/**
	 * Each run yields a MetricsBuffer whose first entry must carry the requested name. Its value
	 * is read as any Number and narrowed to int.
	 */
	private int metric(String name) throws Exception {
		MetricsBuffer b = (MetricsBuffer) YIFServerRunner.run(ctx, "metric", name, YFCDocument.createDocument("Metric"));
		assertEquals(name, b.getMetrics().get(0).getName());
		return ((Number) b.getMetrics().get(0).getValue()).intValue();
	}

	/**
	 * Takes column and value pairs, as the other helpers do, but accepts string values only.
	 */
	private void row(YFCEntityDBHome<?> home, String... colValues) {
		YFCEntity e = home.newEntity(ctx);
		for (int i = 0; i < colValues.length; i += 2) e.set(colValues[i], colValues[i + 1]);
		e.insert();
	}

	/** No group is permitted the metrics' resources and no test row is left, whatever ran before in this JVM. */
	@BeforeEach
	void clearCountedRows() throws Exception {
		try (Connection c = YFCDBContext.openConnection()) {
			// Permissions are removed by resource key, not by MT- key, so grants of these
			// resources made elsewhere are cleared too.
			delete(c, "DELETE FROM YFS_RESOURCE_PERMISSION WHERE RESOURCE_KEY IN (?, ?)", "ISCCSSYS002", "SFSSYS00002");
			delete(c, "DELETE FROM YFS_USER_GROUP_LIST WHERE USER_GROUP_LIST_KEY LIKE ?", "MT-%");
			delete(c, "DELETE FROM YFS_SHIP_NODE WHERE SHIP_NODE_KEY LIKE ?", "MT-%");
		}
	}

	private static void delete(Connection c, String sql, String... values) throws Exception {
		try (PreparedStatement st = c.prepareStatement(sql)) {
			// JDBC parameters are numbered from 1, hence i + 1.
			for (int i = 0; i < values.length; i++) st.setString(i + 1, values[i]);
			st.executeUpdate();
		}
	}

	@Test
	void storeCountCountsFulfillmentNodesOnly() throws Exception {
		// The count is taken as a baseline because other ship nodes may already exist. Of the two
		// nodes added, only the one flagged Y as a fulfillment node raises it, by 1.
		int before = metric("StoreCount");
		row(YFS_Ship_NodeDBHome.getInstance(), "SHIP_NODE_KEY", "MT-STORE-1", "IS_FULFILLMENT_NODE", "Y");
		row(YFS_Ship_NodeDBHome.getInstance(), "SHIP_NODE_KEY", "MT-STORE-2", "IS_FULFILLMENT_NODE", "N");
		assertEquals(before + 1, metric("StoreCount"));
	}

	@Test
	void userMetricsCountDistinctUsersOfGroupsPermittedTheResource() throws Exception {
		assertEquals(0, metric("PhoneUsers"), "no group has the resource yet");
		// MT-G1 is granted ISCCSSYS002 and holds users MT-U1 and MT-U2. MT-G2 is granted
		// SFSSYS00002 and holds MT-U1 only, so the expected counts are 2 and 1.
		row(YFS_Resource_PermissionDBHome.getInstance(), "RESOURCE_PERMISSION_KEY", "MT-RP1", "RESOURCE_KEY", "ISCCSSYS002", "USERGROUP_KEY", "MT-G1");
		row(YFS_Resource_PermissionDBHome.getInstance(), "RESOURCE_PERMISSION_KEY", "MT-RP2", "RESOURCE_KEY", "SFSSYS00002", "USERGROUP_KEY", "MT-G2");
		row(YFS_User_Group_ListDBHome.getInstance(), "USER_GROUP_LIST_KEY", "MT-UGL1", "USERGROUP_KEY", "MT-G1", "USER_KEY", "MT-U1");
		row(YFS_User_Group_ListDBHome.getInstance(), "USER_GROUP_LIST_KEY", "MT-UGL2", "USERGROUP_KEY", "MT-G1", "USER_KEY", "MT-U2");
		row(YFS_User_Group_ListDBHome.getInstance(), "USER_GROUP_LIST_KEY", "MT-UGL3", "USERGROUP_KEY", "MT-G2", "USER_KEY", "MT-U1");
		assertEquals(2, metric("PhoneUsers"));
		assertEquals(1, metric("CPQSalesUsers"));
	}
}
