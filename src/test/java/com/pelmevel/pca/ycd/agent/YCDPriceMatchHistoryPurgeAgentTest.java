/*
 * Inserts a price match history row and runs the history purge agent twice through the server
 * runner. The first run, with a one-day retention, must leave the row. The second, with the
 * property cleared, must name the row in its output and delete it.
 */
package com.pelmevel.pca.ycd.agent;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_Price_Match_HDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;

/** History rows modified before the purge-until date are purged; within the retention days they stay. */
class YCDPriceMatchHistoryPurgeAgentTest {
	private final YFSContext ctx = new YFSContext("admin", "test");

	/**
	 * The result is only searched as text, so its type does not matter here.
	 */
	private Object purge() throws Exception {
		return YIFServerRunner.run(ctx, "agent", "YCDPriceMatchHistoryPurgeAgent", YFCDocument.getDocumentFor("<Purge NumRecordsToBuffer=\"100\"/>"));
	}

	@Test
	void historyOlderThanTheRetentionIsPurged() throws Exception {
		YFCEntity h = YFS_Price_Match_HDBHome.getInstance().newEntity(ctx);
		h.set("PRICE_MATCH_KEY", "PMH-1");
		h.insert();
		// With one day of retention, a row inserted moments ago is inside the window, so this
		// purge must not mention PMH-1.
		System.setProperty("pca.purge.retention.days", "1");
		try {
			assertFalse(String.valueOf(purge()).contains("PMH-1"));
		} finally {
			System.clearProperty("pca.purge.retention.days");
		}
		assertNotNull(YFS_Price_Match_HDBHome.getInstance().selectWithPK(ctx, "PMH-1"));
		// The pause puts the row's time earlier than the second purge's run time.
		Thread.sleep(5);
		assertTrue(String.valueOf(purge()).contains("PriceMatchKey=\"PMH-1\""));
		assertNull(YFS_Price_Match_HDBHome.getInstance().selectWithPK(ctx, "PMH-1"));
	}
}
