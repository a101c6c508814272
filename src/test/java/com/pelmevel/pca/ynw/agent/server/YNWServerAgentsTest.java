/*
 * Runs the ynw server agents through YIFServerRunner against rows inserted into a per-test data
 * folder and XML answer files written there, then checks the agent's printed output, the table
 * rows left behind and the api-calls.log the run writes. Before each test the server data property
 * is pointed at that test's fresh folder, so rows, answers and log never carry over between tests.
 * row() inserts entity rows, answer() writes the API answers, log() reads the call log, and
 * agent() invokes an agent by name with a criteria document.
 */
package com.pelmevel.pca.ynw.agent.server;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_Change_Inventory_Attributes_CriteriaDBHome;
import com.pelmevel.shared.dbclasses.YFS_LocationDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_DetailDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_HeaderDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.util.YFCException;

/** The ynw agents run as agent.&lt;Name&gt;: ARE purge, location mass maintenance, putaway complete, velocity codes. */
class YNWServerAgentsTest {
	/**
	 * JUnit gives each test method its own empty folder.
	 */
	@TempDir Path data;
	/**
	 * JUnit makes a new test instance per method by default, so each test also gets its own
	 * context; row() and agent() both use it.
	 */
	private final YFSContext ctx = new YFSContext("admin", "test");

	/**
	 * Must run before each test because the folder differs per test; the answers written by
	 * answer() and the api-calls.log read by log() live in it.
	 */
	@BeforeEach
	void dataFolder() { System.setProperty("pca.server.data", data.toString()); }

	/**
	 * Runs the named agent in the "agent" role with the criteria parsed from XML; the result is
	 * only turned into a string for the assertions.
	 */
	private Object agent(String name, String criteria) throws Exception {
		return YIFServerRunner.run(ctx, "agent", name, YFCDocument.getDocumentFor(criteria));
	}

	/**
	 * Takes alternating column and value arguments; an odd count fails with an index error at
	 * colValues[i + 1].
	 */
	private YFCEntity row(YFCEntityDBHome<?> home, String... colValues) {
		YFCEntity e = home.newEntity(ctx);
		for (int i = 0; i < colValues.length; i += 2) e.set(colValues[i], colValues[i + 1]);
		e.insert();
		return e;
	}

	@Test
	void uploadedActivitiesArePurgedWithTheirDetailsAndOpenOnesKept() throws Exception {
		// Status 31 is the status the report test below expects an upload to set, so this header
		// is a purge candidate while ARE-OPEN at status 01 must be kept.
		row(YNW_ARE_Activity_HeaderDBHome.getInstance(), "ARE_ACTIVITY_HEADER_KEY", "ARE-UP", "ACTIVITY_STATUS", "31");
		row(YNW_ARE_Activity_HeaderDBHome.getInstance(), "ARE_ACTIVITY_HEADER_KEY", "ARE-OPEN", "ACTIVITY_STATUS", "01");
		row(YNW_ARE_Activity_DetailDBHome.getInstance(), "ARE_ACTIVITY_DETAIL_KEY", "ARED-UP", "ACTIVITY_HEADER_KEY", "ARE-UP");
		Thread.sleep(1100); // the purge date is compared to the second
		// The detail row ARED-UP belongs to ARE-UP, so the checks below expect the purge to remove
		// it together with its header.
		String out = String.valueOf(agent("YNWAREPurgeAgent", "<Purge NumRecordsToBuffer=\"50\"/>"));
		assertTrue(out.contains("ARE-UP") && !out.contains("ARE-OPEN"), out);
		assertNull(YNW_ARE_Activity_HeaderDBHome.getInstance().selectWithPK(ctx, "ARE-UP"));
		assertNull(YNW_ARE_Activity_DetailDBHome.getInstance().selectWithPK(ctx, "ARED-UP"));
		assertNotNull(YNW_ARE_Activity_HeaderDBHome.getInstance().selectWithPK(ctx, "ARE-OPEN"));
	}

	@Test
	void aFullPageOfUploadedActivitiesDoesNotSkipThoseBelowACancelledOne() throws Exception {
		for (String key : new String[] { "ARE-PG1", "ARE-PG2", "ARE-PG3" })
			row(YNW_ARE_Activity_HeaderDBHome.getInstance(), "ARE_ACTIVITY_HEADER_KEY", key, "ACTIVITY_STATUS", "31");
		row(YNW_ARE_Activity_HeaderDBHome.getInstance(), "ARE_ACTIVITY_HEADER_KEY", "ARE-PG5", "ACTIVITY_STATUS", "41");
		Thread.sleep(1100); // the purge date is compared to the second
		// With a buffer of 2, the three status-31 headers fill more than one page; the test checks
		// that ARE-PG3, beyond the first page, is still purged and that ARE-PG5 at status 41 also
		// appears in the output.
		String out = String.valueOf(agent("YNWAREPurgeAgent", "<Purge NumRecordsToBuffer=\"2\"/>"));
		assertTrue(out.contains("ARE-PG3") && out.contains("ARE-PG5"), out);
		assertNull(YNW_ARE_Activity_HeaderDBHome.getInstance().selectWithPK(ctx, "ARE-PG3"));
	}

	@Test
	void massMaintenanceModifiesEachMatchingLocation() throws Exception {
		row(YFS_LocationDBHome.getInstance(), "LOCATION_KEY", "MM-L1", "NODE_KEY", "MM-N", "LOCATION_ID", "MM-A1");
		// The criteria select every location of node MM-N and the update sets LocationType to
		// BULK; the log must show a modifyLocation with that value and a raiseEvent.
		String out = String.valueOf(agent("YNWLocnMassMaintAgent", "<MassMaint Node=\"MM-N\" NumRecordsToBuffer=\"10\"><Criteria>"
				+ "<Location Node=\"MM-N\"/></Criteria><Update><Location LocationType=\"BULK\"/></Update></MassMaint>"));
		assertTrue(out.contains("MM-L1"), out);
		String log = Files.readString(data.resolve("api-calls.log"));
		assertTrue(log.contains("modifyLocation") && log.contains("LocationType=\"BULK\"") && log.contains("raiseEvent"), log);
		// A MassMaint with only a Node, and no buffer size, criteria or update, must fail with
		// error code YNW00026.
		YFCException e = assertThrows(YFCException.class, () -> agent("YNWLocnMassMaintAgent", "<MassMaint Node=\"MM-N\"/>"));
		assertEquals("YNW00026", e.getErrorCode());
	}

	@Test
	void inventoryMassMaintenanceOfACriteriaGroupBuildsTheChangesOfEachNodeInIt() throws Exception {
		// The node's AGENT_CRITERIA_GROUP is what ties it to the group IMM-G passed to getJobs
		// below.
		row(YFS_Ship_NodeDBHome.getInstance(), "SHIP_NODE_KEY", "IMM-N", "SHIP_NODE", "IMM-N", "DCM_INTEGRATION_REAL_TIME", "Y", "AGENT_CRITERIA_GROUP", "IMM-G");
		row(YFS_Change_Inventory_Attributes_CriteriaDBHome.getInstance(), "CHANGE_INV_ATTRS_CRITERIA_KEY", "IMM-C", "NODE_KEY", "IMM-N",
				"STATUS", "NEW", "NEW_COUNTRY_OF_ORIGIN", "CN", "TAG_ATTRIBUTES", "<TagDetail/>");
		answer("getNodeInventory.xml", "<NodeInventory><LocationInventoryList><LocationInventory LocationId=\"L1\"><InventoryItem ItemID=\"I1\"/>"
				+ "<ItemInventoryDetailList><ItemInventoryDetail Quantity=\"5\" CountryOfOrigin=\"US\"/></ItemInventoryDetailList></LocationInventory></LocationInventoryList></NodeInventory>");
		// Calls getJobs directly instead of through the runner, so only job building is checked
		// and no job is executed.
		java.util.List<?> jobs = new YNWInventoryMassMaintenanceAgent().getJobs(ctx, YFCDocument.getDocumentFor("<Criteria AgentCriteriaGroup=\"IMM-G\"/>").getDocument(), null);
		assertEquals(1, jobs.size());
		String job = YFCDocument.getDocumentFor((org.w3c.dom.Document) jobs.get(0)).toString();
		// The job must carry the criteria's new country of origin CN, not the US held in the node
		// inventory answer.
		assertTrue(job.contains("<ChangeLocationInventoryAttributes") && job.contains("CriteriaKey=\"IMM-C\"") && job.contains("CountryOfOrigin=\"CN\""), job);
	}

	@Test
	void activityReportUploadsAnOpenActivityAndMarksItAndItsOpenLinesUploaded() throws Exception {
		YIFServerRunner.run(ctx, "init", "YNWEntityInitializer", YFCDocument.createDocument("Input")); // registers the AREActivity entity API
		row(YNW_ARE_Activity_HeaderDBHome.getInstance(), "ARE_ACTIVITY_HEADER_KEY", "ARE-RPT", "ACTIVITY_STATUS", "01");
		row(YNW_ARE_Activity_DetailDBHome.getInstance(), "ARE_ACTIVITY_DETAIL_KEY", "ARED-OK", "ACTIVITY_HEADER_KEY", "ARE-RPT", "ACTIVITY_LINE_STATUS", "01");
		row(YNW_ARE_Activity_DetailDBHome.getInstance(), "ARE_ACTIVITY_DETAIL_KEY", "ARED-CAN", "ACTIVITY_HEADER_KEY", "ARE-RPT", "ACTIVITY_LINE_STATUS", "41");
		// The upload is expected to include the open header and to move it and its status-01 line
		// to 31, while the status-41 line keeps 41.
		String out = String.valueOf(agent("YNWAREActivityReportAgent", "<AREActivity/>"));
		assertTrue(out.contains("AREActivityHeaderKey=\"ARE-RPT\""), out);
		// Takes the log from the first YNWUploadARE call onward, so the key check applies to that
		// call and whatever follows it.
		String upload = log().substring(log().indexOf("YNWUploadARE"));
		assertTrue(upload.contains("AREActivityHeaderKey=\"ARE-RPT\""), upload);
		assertEquals("31", YNW_ARE_Activity_HeaderDBHome.getInstance().selectWithPK(ctx, "ARE-RPT").getAttribute("Status"));
		assertEquals("31", YNW_ARE_Activity_DetailDBHome.getInstance().selectWithPK(ctx, "ARED-OK").getAttribute("ActivityLineStatus"));
		assertEquals("41", YNW_ARE_Activity_DetailDBHome.getInstance().selectWithPK(ctx, "ARED-CAN").getAttribute("ActivityLineStatus"));
	}

	/** Rows written as they are: the table class's own insert derives UOMs from item configuration this test does not make. */
	private static final YFCEntityDBHome<YFCEntity.Row> STATS = YFCEntityDBHome.of("YFS_ITEM_STATISTICS", "ITEM_STATISTICS_KEY", "ItemStatistics", YFCEntity.Row::new);

	/**
	 * Writes a canned XML answer file named for the API call it answers.
	 */
	private void answer(String file, String xml) throws Exception { Files.writeString(data.resolve(file), xml); }

	/**
	 * Read afresh on each call, so it sees every call logged so far.
	 */
	private String log() throws Exception { return Files.readString(data.resolve("api-calls.log")); }

	@Test
	void putawayCompleteStampsTheLatestTaskEndOnceTheDockIsEmpty() throws Exception {
		answer("getReceiptDetails.xml", "<Receipt ReceiptHeaderKey=\"RH-1\" ReceivingDock=\"DOCK-1\" ReceivingNode=\"N1\"/>");
		answer("getNodeInventory.xml", "<NodeInventory><LocationInventoryList TotalNumberOfRecords=\"0\"/><LPNList TotalNumberOfRecords=\"0\"/></NodeInventory>");
		answer("getTaskList.2000.xml", "<TaskList TotalNumberOfRecords=\"0\"/>"); // the open-task query (TaskStatus 2000, LT)
		// Of the two completed tasks, the later end timestamp is the one the status change must
		// carry as StatusDate.
		answer("getTaskList.xml", "<TaskList><Task EndTimeStamp=\"2024-03-01T10:00:00\"/><Task EndTimeStamp=\"2024-03-05T08:30:00\"/></TaskList>");
		String out = String.valueOf(agent("YNWMarkPutawayCompleteAgent", "<Task DataKey=\"RH-1\" TaskQKey=\"TQ-1\"/>"));
		// Dock and node come from the receipt answer and must reach the inventory query, as the
		// log check below shows.
		assertTrue(out.contains("DataKey=\"RH-1\""), out);
		String log = log();
		assertTrue(log.contains("LocationId=\"DOCK-1\"") && log.contains("Node=\"N1\""), log);
		String change = log.substring(log.indexOf("changeReceiptStatus"));
		assertTrue(change.contains("ReceiptHeaderKey=\"RH-1\"") && change.contains("TaskQKey=\"TQ-1\"")
				&& change.contains("StatusDate=\"2024-03-05T08:30:00"), change);
	}

	@Test
	void putawayIsNotCompleteWhileAnLpnIsInTheDock() throws Exception {
		answer("getReceiptDetails.xml", "<Receipt ReceiptHeaderKey=\"RH-2\" ReceivingDock=\"DOCK-1\" ReceivingNode=\"N1\"/>");
		// One LPN still counted in the dock means putaway is not done.
		answer("getNodeInventory.xml", "<NodeInventory><LocationInventoryList TotalNumberOfRecords=\"0\"/><LPNList TotalNumberOfRecords=\"1\"/></NodeInventory>");
		agent("YNWMarkPutawayCompleteAgent", "<Task DataKey=\"RH-2\" TaskQKey=\"TQ-2\"/>");
		// The agent must stop before querying tasks or changing the receipt status.
		assertFalse(log().contains("changeReceiptStatus") || log().contains("getTaskList"), log());
	}

	@Test
	void velocityCodesFollowEachItemsShareOfTheUnitsShipped() throws Exception {
		int year = java.time.LocalDate.now().getYear();
		// Each row holds key, item, units shipped and ship year; VI-C's units are three years old.
		Object[][] stats = { { "VS-1", "VI-A", 70, year }, { "VS-2", "VI-B", 30, year }, { "VS-3", "VI-C", 5, year - 3 } };
		for (Object[] s : stats)
			row(STATS, "ITEM_STATISTICS_KEY", (String) s[0], "ITEM_ID", (String) s[1], "UOM", "EACH",
					"ENTERPRISE_CODE", "E1", "SHIPNODE_KEY", "VN-1", "NO_OF_UNITS", s[2].toString(), "SHIP_YEAR", s[3].toString(),
					"SHIP_MONTH", "1", "IS_FORECASTED_DATA", "N");
		// The common-code answer lists A and C but not B, while the cut-offs below name A and B.
		answer("getCommonCodeList.xml", "<CommonCodeList><CommonCode CodeValue=\"A\"/><CommonCode CodeValue=\"C\"/></CommonCodeList>");
		// Counting only the current year, VI-A holds 70 of 100 units (70%) and VI-B 30 (30%),
		// matching the A and B cut-offs; VI-C is still expected to get C.
		String out = String.valueOf(agent("YNWDynamicVelocityCodeCalcAgent", "<Velocity ShipNodeKey=\"VN-1\" FromMonth=\"1\" ToMonth=\"12\""
				+ " NumberOfYears=\"0\" ConsiderCurrentYear=\"Y\"><CutOffs><Code Code=\"A\" CutOff=\"70\"/><Code Code=\"B\" CutOff=\"30\"/>"
				+ "</CutOffs></Velocity>"));
		// One job per item statistics item: three.
		assertTrue(out.contains("3 job(s) run"), out);
		// Each pattern requires the item and its code on the same output line, in either order,
		// since [^\n]* cannot cross a line break.
		assertTrue(out.matches("(?s).*ItemID=\"VI-A\"[^\n]*VelocityCode=\"A\".*|(?s).*VelocityCode=\"A\"[^\n]*ItemID=\"VI-A\".*"), out);
		assertTrue(out.matches("(?s).*ItemID=\"VI-B\"[^\n]*VelocityCode=\"B\".*|(?s).*VelocityCode=\"B\"[^\n]*ItemID=\"VI-B\".*"), out);
		assertTrue(out.matches("(?s).*ItemID=\"VI-C\"[^\n]*VelocityCode=\"C\".*|(?s).*VelocityCode=\"C\"[^\n]*ItemID=\"VI-C\".*"), out);
		String log = log();
		// Besides the codes, the run must write item node definitions and raise the
		// agent-completion event for the DYNAMIC_VELOCITY_CALC transaction.
		assertTrue(log.contains("ItemNodeDefn") && log.contains("TransactionId=\"DYNAMIC_VELOCITY_CALC\"")
				&& log.contains("EventId=\"AGENT_COMPLETION\""), log);
	}
}
