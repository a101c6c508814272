package com.pelmevel.pca.ycd.agent;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.pelmevel.shared.dbclasses.YFS_Order_Line_Price_MatchDBHome;
import com.pelmevel.shared.dbclasses.YFS_Price_MatchDBHome;
import com.pelmevel.shared.dbi.YFS_Price_Match;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;

/** The purge agent's where-clauses select expired price matches that no order line references, and purge deletes one. */
class YCDPriceMatchPurgeAgentTest {

	/**
	 * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000, kept as a long so that 10 * DAY is
	 * long arithmetic too.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	/**
	 * Inserts a DEFAULT price match whose expiration is the given epoch millisecond.
	 */
	private static void priceMatch(YFSContext ctx, String key, long expires) {
		YFS_Price_Match pm = YFS_Price_MatchDBHome.getInstance().newEntity(ctx);
		pm.set("PRICE_MATCH_KEY", key);
		pm.set("ENTERPRISE_CODE", "DEFAULT");
		pm.set("EXPIRATION_DATE", new Timestamp(expires));
		pm.insert();
	}

	@Test
	void onlyExpiredUnreferencedPriceMatchesArePurged() throws Exception {
		YFSContext ctx = new YFSContext("admin", "YCDPriceMatchPurgeAgent");
		long now = System.currentTimeMillis();
		// Two matches expired ten days ago and one expiring in ten days; an order line then
		// references PMTEST-2, so only PMTEST-1 is both expired and unreferenced.
		priceMatch(ctx, "PMTEST-1", now - 10 * DAY);
		priceMatch(ctx, "PMTEST-2", now - 10 * DAY);
		priceMatch(ctx, "PMTEST-3", now + 10 * DAY);
		YFCEntity line = YFS_Order_Line_Price_MatchDBHome.getInstance().newEntity(ctx);
		line.set("PRICE_MATCH_KEY", "PMTEST-2");
		line.insert();

		YCDPriceMatchPurgeAgent agent = new YCDPriceMatchPurgeAgent();
		Document criteria = YFCDocument.getDocumentFor("<Purge NumRecordsToBuffer=\"100\"/>").getDocument();
		// Handed to getPurgeJobs as the last record; PMTEST-0 sorts before the three test keys.
		Document last = YFCDocument.getDocumentFor("<PriceMatch PriceMatchKey=\"PMTEST-0\"/>").getDocument();
		List jobs = agent.getPurgeJobs(ctx, criteria, last);

		// PMTEST-2 is kept out by its order line and PMTEST-3 by its future expiration.
		assertEquals(1, jobs.size());
		Document job = (Document) jobs.get(0);
		assertEquals("PMTEST-1", job.getDocumentElement().getAttribute("PriceMatchKey"));

		agent.purge(ctx, job);
		// With the same criteria and last record, no job is left once PMTEST-1 is deleted.
		assertTrue(agent.getPurgeJobs(ctx, criteria, last).isEmpty(), "PMTEST-1 is gone and PMTEST-2 is still referenced");
	}
}
