/*
 * Sets SYN-F1 up as a store whose model store is SYN-M. SYN-M gets two count strategies and SYN-F1
 * one of its own, then a synch from SYN-M runs. Afterwards SYN-F1 has exactly two rows, its old
 * row is gone, and the copy whose ZONE_ID named SYN-M now names SYN-F1. The copy in zone Z-BULK
 * keeps it, and SYN-M's rows remain.
 */
package com.pelmevel.pca.sop.business.rulesyncher;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.pelmevel.shared.dbclasses.YFS_Count_StrategyDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbi.YFS_Count_Strategy;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;

/** A synch replaces a follower's rows with copies of the model store's; ZONE_ID naming the model store becomes the follower. */
class SOPSynchCountStrategyTest {
	private final YFSContext ctx = new YFSContext("admin", "test");

	/**
	 * colValues alternates column name and value; the row is inserted once all pairs are set.
	 */
	private void row(YFCEntityDBHome<?> home, Object... colValues) {
		YFCEntity e = home.newEntity(ctx);
		for (int i = 0; i < colValues.length; i += 2) e.set((String) colValues[i], colValues[i + 1]);
		e.insert();
	}

	@Test
	void followerRowsBecomeCopiesOfTheModelStoreRows() {
		row(YFS_Ship_NodeDBHome.getInstance(), "SHIP_NODE_KEY", "SYN-F1", "SHIP_NODE", "SYN-F1", "MODEL_STORE_NO", "SYN-M");
		YFS_Count_StrategyDBHome home = YFS_Count_StrategyDBHome.getInstance();
		row(home, "COUNT_STRATEGY_KEY", "SYN-CS1", "ORGANIZATION_CODE", "SYN-M", "ZONE_ID", "SYN-M", "COUNT_LOCATION_EVEN_IF_NO_INVENTORY", "Y");
		row(home, "COUNT_STRATEGY_KEY", "SYN-CS2", "ORGANIZATION_CODE", "SYN-M", "ZONE_ID", "Z-BULK", "COUNT_LOCATION_EVEN_IF_NO_INVENTORY", "N");
		row(home, "COUNT_STRATEGY_KEY", "SYN-OLD", "ORGANIZATION_CODE", "SYN-F1", "ZONE_ID", "SYN-F1");

		new SOPSynchCountStrategy("SYN-M").synchronizeCountStrategy(ctx);

		PLTQueryBuilder qb = new PLTQueryBuilder();
		qb.appendString("ORGANIZATION_CODE", "=", "SYN-F1");
		// Integer.MAX_VALUE lets every follower row come back, so the size check counts them all.
		List<YFS_Count_Strategy> rows = home.listWithWhere(ctx, qb, Integer.MAX_VALUE);
		assertEquals(2, rows.size());
		for (YFS_Count_Strategy r : rows) {
			assertNotEquals("SYN-OLD", r.getPrimaryKey().trim(), "the follower's own row is gone");
			// The copies are told apart by their flag: "Y" marks the copy of the model row whose
			// zone was the model store. Values are trimmed before they are compared.
			boolean storeZone = "Y".equals(r.getCount_Location_Even_If_No_Inventory().trim());
			assertEquals(storeZone ? "SYN-F1" : "Z-BULK", String.valueOf(r.get("ZONE_ID")).trim());
		}
		assertNotNull(home.selectWithPK(ctx, "SYN-CS1"), "the model store keeps its rows");
	}
}
