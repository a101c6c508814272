package com.pelmevel.pca.ynw.agent.server;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_LocationDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_DetailDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_HeaderDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.util.YFCException;

/** The ynw agents run as agent.&lt;Name&gt;: the ARE purge and the location mass maintenance. */
class YNWServerAgentsTest {
	@TempDir Path data;
	private final YFSContext ctx = new YFSContext("admin", "test");

	@BeforeEach
	void dataFolder() { System.setProperty("pca.server.data", data.toString()); }

	private Object agent(String name, String criteria) throws Exception {
		return YIFServerRunner.run(ctx, "agent", name, YFCDocument.getDocumentFor(criteria));
	}

	private YFCEntity row(YFCEntityDBHome<?> home, String... colValues) {
		YFCEntity e = home.newEntity(ctx);
		for (int i = 0; i < colValues.length; i += 2) e.set(colValues[i], colValues[i + 1]);
		e.insert();
		return e;
	}

	@Test
	void uploadedActivitiesArePurgedWithTheirDetailsAndOpenOnesKept() throws Exception {
		row(YNW_ARE_Activity_HeaderDBHome.getInstance(), "ARE_ACTIVITY_HEADER_KEY", "ARE-UP", "ACTIVITY_STATUS", "31");
		row(YNW_ARE_Activity_HeaderDBHome.getInstance(), "ARE_ACTIVITY_HEADER_KEY", "ARE-OPEN", "ACTIVITY_STATUS", "01");
		row(YNW_ARE_Activity_DetailDBHome.getInstance(), "ARE_ACTIVITY_DETAIL_KEY", "ARED-UP", "ACTIVITY_HEADER_KEY", "ARE-UP");
		Thread.sleep(1100); // the purge date is compared to the second
		String out = String.valueOf(agent("YNWAREPurgeAgent", "<Purge NumRecordsToBuffer=\"50\"/>"));
		assertTrue(out.contains("ARE-UP") && !out.contains("ARE-OPEN"), out);
		assertNull(YNW_ARE_Activity_HeaderDBHome.getInstance().selectWithPK(ctx, "ARE-UP"));
		assertNull(YNW_ARE_Activity_DetailDBHome.getInstance().selectWithPK(ctx, "ARED-UP"));
		assertNotNull(YNW_ARE_Activity_HeaderDBHome.getInstance().selectWithPK(ctx, "ARE-OPEN"));
	}

	@Test
	void massMaintenanceModifiesEachMatchingLocation() throws Exception {
		row(YFS_LocationDBHome.getInstance(), "LOCATION_KEY", "MM-L1", "NODE_KEY", "MM-N", "LOCATION_ID", "MM-A1");
		String out = String.valueOf(agent("YNWLocnMassMaintAgent", "<MassMaint Node=\"MM-N\" NumRecordsToBuffer=\"10\"><Criteria>"
				+ "<Location Node=\"MM-N\"/></Criteria><Update><Location LocationType=\"BULK\"/></Update></MassMaint>"));
		assertTrue(out.contains("MM-L1"), out);
		String log = Files.readString(data.resolve("api-calls.log"));
		assertTrue(log.contains("modifyLocation") && log.contains("LocationType=\"BULK\"") && log.contains("raiseEvent"), log);
		YFCException e = assertThrows(YFCException.class, () -> agent("YNWLocnMassMaintAgent", "<MassMaint Node=\"MM-N\"/>"));
		assertEquals("YNW00026", e.getErrorCode());
	}
}
