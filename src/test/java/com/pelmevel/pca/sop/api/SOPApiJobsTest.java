/*
 * Runs the SOPApiImpl APIs by name through the local API. The standard APIs they call answer from
 * <name>.xml files in a temp folder named by pca.server.data, and every call is logged to
 * api-calls.log in that folder. The tests write the answers beforehand and read the log back to
 * check what was sent. Database rows are inserted directly for the APIs that read them.
 */
package com.pelmevel.pca.sop.api;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.dbclasses.YFS_RulesDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The store-operations APIs of SOPApiImpl, run by their API names; standard APIs answer from the data folder. */
class SOPApiJobsTest {
	static final YFSContext CTX = new YFSContext("admin", "test");
	@TempDir Path data;
	String before;

	/**
	 * System.setProperty returns the previous value. restore puts that value back, or clears the
	 * property, after each test so later tests see the old folder.
	 */
	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	static YFCElement api(String name, String xml) throws Exception {
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(CTX, name, YFCDocument.getDocumentFor(xml).getDocument());
		return YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	/**
	 * Pulls the ErrorCode attribute value out of the exception text. (?s) lets .* cross line
	 * breaks. If the text has no ErrorCode, the whole string is returned unchanged, and the
	 * comparison fails.
	 */
	static String code(Exception e) { return e.toString().replaceAll("(?s).*ErrorCode=\"(\\w+)\".*", "$1"); }

	void answer(String file, String xml) throws Exception { Files.writeString(data.resolve(file + ".xml"), xml); }

	String log() throws Exception { return Files.readString(data.resolve("api-calls.log")); }

	/**
	 * Finds the last log entry for name by its " name" header line and cuts it at "--- answer",
	 * keeping only the request. If name was never logged, lastIndexOf gives -1 and substring
	 * throws, failing the test.
	 */
	String lastCall(String name) throws Exception {
		String call = log().substring(log().lastIndexOf(" " + name + "\n"));
		return call.substring(0, call.indexOf("--- answer"));
	}

	@Test
	void aPhysicalCountIsStartedCreatedAndReleasedOnlyWhenNoneRuns() throws Exception {
		answer("getPhysicalCountStatus", "<PhysicalCount IsPhysicalCountOn=\"N\"/>");
		answer("createCountRequest", "<CountRequest CountRequestKey=\"CR1\"/>");
		String in = "<StartPhysicalCountForStore Node=\"ST1\" RequestType=\"PHYSICAL\" TaskGranularity=\"LOC\" TransactionId=\"COUNT\"/>";
		// With no count running, the API starts the count, creates a count request (DocumentType
		// 3001), then releases it. The release uses the key CR1 answered by createCountRequest and
		// the TaskGranularity from the input.
		api("startPhysicalCountForStore", in);
		assertTrue(lastCall("startPhysicalCount").contains("Node=\"ST1\""));
		String create = lastCall("createCountRequest");
		assertTrue(create.contains("DocumentType=\"3001\"") && create.contains("RequestType=\"PHYSICAL\""), create);
		String release = lastCall("releaseCountRequest");
		assertTrue(release.contains("CountRequestKey=\"CR1\"") && release.contains("TaskGranularity=\"LOC\""), release);
		answer("getPhysicalCountStatus", "<PhysicalCount IsPhysicalCountOn=\"Y\"/>");
		// The same input once the status says a count is on fails with YFS10318.
		assertEquals("YFS10318", code(assertThrows(Exception.class, () -> api("startPhysicalCountForStore", in))));
	}

	@Test
	void storeRulesAreTheRulesOfTheStoreOrganization() throws Exception {
		// Three rules, two of them for SAR-ST1, so the list for SAR-ST1 has 2 children. A request
		// without OrganizationCode fails with YFS10363.
		for (String[] r : new String[][] { { "SAR-1", "SAR-ST1" }, { "SAR-2", "SAR-ST1" }, { "SAR-3", "SAR-ST2" } }) {
			YFCEntity e = YFS_RulesDBHome.getInstance().newEntity(CTX);
			e.set("RULES_KEY", r[0]);
			e.set("ORGANIZATION_CODE", r[1]);
			e.set("RULE_SET_FIELD_NAME", "RULE_" + r[0]);
			e.insert();
		}
		assertEquals(2, api("getStoreRuleList", "<Rules OrganizationCode=\"SAR-ST1\"/>").getChildNodes().getLength());
		assertEquals("YFS10363", code(assertThrows(Exception.class, () -> api("getStoreRuleList", "<Rules/>"))));
	}

	@Test
	void undoPickResetsEveryLineOfTheShipment() throws Exception {
		answer("getShipmentLineList", "<ShipmentLines><ShipmentLine ShipmentLineKey=\"UP-L1\"/><ShipmentLine ShipmentLineKey=\"UP-L2\"/></ShipmentLines>");
		api("undoPick", "<UndoPick><Shipment ShipmentKey=\"UP-S1\" ShipNode=\"ST1\" TransactionId=\"UNDO_BACKROOM_PICK\"/></UndoPick>");
		assertTrue(lastCall("getShipmentLineList").contains("ShipmentKey=\"UP-S1\""));
		// One changeShipment per shipment line, so 2 calls for the two lines answered by
		// getShipmentLineList.
		assertEquals(2, log().split(" changeShipment\n").length - 1);
		// The last change is for UP-L2 with BackroomPickedQuantity 0 (or 0.0…). The two
		// alternatives accept either order of the attributes.
		assertTrue(lastCall("changeShipment").matches("(?s).*ShipmentLineKey=\"UP-L2\".*BackroomPickedQuantity=\"0(\\.0+)?\".*|(?s).*BackroomPickedQuantity=\"0(\\.0+)?\".*ShipmentLineKey=\"UP-L2\".*"));
		// Without ShipNode and TransactionId, the call fails with YFS10363.
		assertEquals("YFS10363", code(assertThrows(Exception.class, () -> api("undoPick", "<UndoPick><Shipment ShipmentKey=\"UP-S1\"/></UndoPick>"))));
	}

	@Test
	void countedTasksAreRecordedUncountedOnesLeaveTheBatchAndVariancesAreAccepted() throws Exception {
		String task = "<Task TaskId=\"%s\" ParentTaskId=\"SUM1\" AcceptAllVariances=\"Y\" SourceLocationId=\"A-1\">"
				+ "<TaskReferences CountRequestKey=\"CR9\"/><Inventory ItemId=\"I1\" %s/></Task>";
		// T1 has a count (5, variance 2) and T2 has none, and both share parent SUM1 and count
		// request CR9.
		String in = "<RecordCountSheet EnterpriseCode=\"E1\" Node=\"ST1\" ReasonCode=\"COUNT\" OrganizationCode=\"E1\" BatchNo=\"B7\"><TaskList>"
				+ String.format(task, "T1", "CountQuantity=\"5\" VarianceQty=\"2\"") + String.format(task, "T2", "") + "</TaskList></RecordCountSheet>";
		api("recordCountSheet", in);
		// Only T1 is recorded and completed. T2 is removed from batch B7, and acceptVariance
		// carries SUM1 as the summary task.
		assertTrue(lastCall("recordCountResult").contains("TaskId=\"T1\""));
		assertTrue(lastCall("registerTaskCompletion").contains("TaskId=\"T1\""));
		String batch = lastCall("changeBatch");
		assertTrue(batch.contains("TaskId=\"T2\"") && batch.contains("Action=\"REMOVE\"") && !batch.contains("T1"), batch);
		String accept = lastCall("acceptVariance");
		assertTrue(accept.contains("SummaryTaskId=\"SUM1\"") && accept.contains("CountRequestKey=\"CR9\""), accept);
		assertEquals(1, log().split(" recordCountResult\n").length - 1);
		// Without ReasonCode, the call fails with YFS10363.
		assertEquals("YFS10363", code(assertThrows(Exception.class, () -> api("recordCountSheet", in.replace("ReasonCode=\"COUNT\" ", "")))));
	}
}
