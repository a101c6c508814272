/*
 * Exercises warehouse user exits, services and APIs through the local API and the server runner.
 * Answers are files named after each API in the folder given by pca.server.data, or server-data
 * when the property is unset. The inputs the code under test sent are read back from api-calls.log
 * by lastCall. The answer files in FILES are deleted after each test, while the log is kept and
 * only its last entry for a name is read.
 */
package com.pelmevel.pca.ynw.servicecomps;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_TaskDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The warehouse user exit, services and APIs, run through the server stand-in; standard APIs answer from the data folder. */
class YNWServerJobsTest {

	static final YFSContext CTX = new YFSContext("admin", "test");
	/**
	 * Resolved once, when the class loads, and a relative path such as server-data resolves
	 * against the JVM's working directory.
	 */
	static final File DATA = new File(System.getProperty("pca.server.data", "server-data"));
	/**
	 * Only these answer files are deleted after each test, so answers written under any other name
	 * stay for later tests.
	 */
	static final String[] FILES = { "getTaskDetails", "getExecutionExceptionList", "getTaskList", "getShipmentLineList" };

	static void answer(String api, String xml) throws Exception {
		// Creates the folder if needed, since Files.writeString does not create missing
		// directories.
		DATA.mkdirs();
		Files.writeString(new File(DATA, api + ".xml").toPath(), xml);
	}

	/** The input of the last logged call of the named API or flow. */
	static String lastCall(String name) throws Exception {
		String log = Files.readString(new File(DATA, "api-calls.log").toPath());
		// Starts at the last logged entry for the name and stops at its answer marker; a name that
		// was never logged makes substring throw.
		String call = log.substring(log.lastIndexOf(" " + name + "\n"));
		return call.substring(0, call.indexOf("--- answer"));
	}

	static YFCElement api(String name, String xml) throws Exception {
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(CTX, name, YFCDocument.getDocumentFor(xml).getDocument());
		return YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	@AfterEach
	void clean() {
		for (String f : FILES) new File(DATA, f + ".xml").delete();
	}

	@Test
	void aPickShortageRaisesTheShortageFlowsForTheMissingQuantity() throws Exception {
		// The task needs 10 and only 4 are reported in progress with hold reason SHORT, so the
		// shortage flows are expected to receive 10 - 4 = 6.
		answer("getTaskDetails", "<Task TaskId=\"T1\" Node=\"N1\"><Inventory ItemId=\"I1\" Quantity=\"10\"/></Task>");
		answer("getExecutionExceptionList", "<ExecutionExceptionList><ExecutionException ExceptionType=\"PICK\""
				+ " SuggestedAlternatePickLocation=\"N\"/></ExecutionExceptionList>");
		YIFServerRunner.run(CTX, "ue", "com.pelmevel.ycp.japi.ue.YCPBeforeTaskInProgressUE",
				YFCDocument.getDocumentFor("<TaskInProgress TaskId=\"T1\" HoldReasonCode=\"SHORT\"><Inventory Quantity=\"4\"/></TaskInProgress>"));
		// The exception list query is expected to pass the hold reason on as its ExceptionCode.
		assertTrue(lastCall("getExecutionExceptionList").contains("ExceptionCode=\"SHORT\""));
		String flow = lastCall("YNW_RaiseInventoryShortageForLocationAndItem_93");
		assertTrue(flow.matches("(?s).*Quantity=\"6(\\.0+)?\".*"), flow);
		assertTrue(lastCall("YNW_RaiseInventoryShortageForItem_93").contains("HoldReasonCode=\"SHORT\""));
	}

	@Test
	void aConsolidatedPickShortageSendsOneTaskWithTheGroupShortageToTheFlows() throws Exception {
		// Consolidated tasks T1 and T2 need 3 + 5 = 8 of I1, and 2 are reported, so the group
		// shortage expected in each flow is 8 - 2 = 6.
		answer("getTaskList", "<TaskList><Task TaskId=\"T1\" Node=\"N1\"><Inventory ItemId=\"I1\" Quantity=\"3\"/></Task>"
				+ "<Task TaskId=\"T2\" Node=\"N1\"><Inventory ItemId=\"I1\" Quantity=\"5\"/></Task></TaskList>");
		answer("getExecutionExceptionList", "<ExecutionExceptionList><ExecutionException ExceptionType=\"PICK\""
				+ " SuggestedAlternatePickLocation=\"N\"/></ExecutionExceptionList>");
		YIFServerRunner.run(CTX, "ue", "com.pelmevel.ycp.japi.ue.YCPBeforeTaskInProgressUE", YFCDocument.getDocumentFor(
				"<TaskInProgress TaskId=\"T1\" IsConsolidatedTask=\"Y\" HoldReasonCode=\"SHORT\"><Inventory Quantity=\"2\"/></TaskInProgress>"));
		for (String flow : new String[] { "YNW_RaiseInventoryShortageForLocationAndItem_93", "YNW_RaiseInventoryShortageForItem_93" }) {
			String in = lastCall(flow);
			// Each flow is expected to get a single Task element rather than the task list, and
			// nothing from T2.
			assertTrue(in.contains("<Task ") && !in.contains("TaskList") && !in.contains("T2"), in);
			assertTrue(in.matches("(?s).*Quantity=\"6(\\.0+)?\".*"), in);
		}
	}

	@Test
	void prepareTaskXmlFillsTheUserAndTargetOnEveryTask() throws Exception {
		// T2 already has TargetLocationId L9, which is expected to survive, while AssignedToUserId
		// u1 is set on every task; the returned element is the last task.
		answer("getTaskList", "<TaskList><Task TaskId=\"T1\"/><Task TaskId=\"T2\" TargetLocationId=\"L9\"/></TaskList>");
		YFCElement last = api("prepareTaskXML", "<Task AssignedToUserId=\"u1\" TargetLocationId=\"L1\" BatchNo=\"B1\"/>");
		assertEquals("T2", last.getAttribute("TaskId"));
		assertEquals("u1", last.getAttribute("AssignedToUserId"));
		assertEquals("L9", last.getAttribute("TargetLocationId"));
		// The task list query is expected to ask for tasks with an empty AssignedToUserId.
		assertTrue(lastCall("getTaskList").contains("AssignedToUserId=\"\""));
	}

	@Test
	void shortagesAtWaveReleaseAreSummedPerItemAndAlerted() throws Exception {
		// Three lines of I1 in shipment SH1 with shortages 2, 3 and 0 are expected to give one
		// alert with ShortageQty 2 + 3 + 0 = 5.
		String line = "<ShipmentLine ItemID=\"I1\" UnitOfMeasure=\"EACH\" ShortageQty=\"%s\"><Shipment ShipmentKey=\"S1\" ShipmentNo=\"SH1\""
				+ " EnterpriseCode=\"E\"/></ShipmentLine>";
		answer("getShipmentLineList", "<ShipmentLines>" + String.format(line, "2") + String.format(line, "3")
				+ String.format(line, "0") + "</ShipmentLines>");
		api("detectPLAExceptionsAtWaveRelease", "<Wave Node=\"N1\" WaveNo=\"W1\"/>");
		String log = Files.readString(new File(DATA, "api-calls.log").toPath());
		// Reads from the last logged PLAException element to the end of the log.
		String alert = log.substring(log.lastIndexOf("<PLAException"));
		assertTrue(alert.matches("(?s).*ShortageQty=\"5(\\.0+)?\".*"), alert);
		assertTrue(alert.contains("ShipmentNo=\"SH1\"") && alert.contains("WaveNo=\"W1\""), alert);
	}

	@Test
	void packAndHoldListsTheShipmentsWithoutOpenTasksOfTheirOwn() throws Exception {
		// Two shipments at node PH-N1; PH-S1 then gets an open non-summary task (status 1100), so
		// only PH-S2 is expected in the list.
		String[][] rows = { { "SHIPMENT_KEY", "PH-S1", "SHIPMENT_NO", "PH1", "SHIPNODE_KEY", "PH-N1" },
				{ "SHIPMENT_KEY", "PH-S2", "SHIPMENT_NO", "PH2", "SHIPNODE_KEY", "PH-N1" } };
		for (String[] cv : rows) {
			YFCEntity e = YFS_ShipmentDBHome.getInstance().newEntity(CTX);
			for (int i = 0; i < cv.length; i += 2) e.set(cv[i], cv[i + 1]);
			e.insert();
		}
		YFCEntity task = YFS_TaskDBHome.getInstance().newEntity(CTX);
		task.set("TASK_KEY", "PH-T1");
		task.set("SHIPMENT_KEY", "PH-S1");
		task.set("IS_SUMMARY_TASK", "N");
		task.set("TASK_STATUS", "1100");
		task.insert();
		YFCElement list = YFCDocument.getDocumentFor(new YNWFilterPackAndHoldShipmentList().generateShipmentList(CTX,
				YFCDocument.getDocumentFor("<Shipment ShipnodeKey=\"PH-N1\"/>").getDocument())).getDocumentElement();
		assertEquals("1", list.getAttribute("TotalNumberOfRecords"), list.toString());
		assertEquals("PH-S2", list.getChildElement("Shipment").getAttribute("ShipmentKey"));
	}

	@Test
	void aDeKitDetailGivenWithoutItsComponentsRaisesNoMoveRequest() throws Exception {
		File log = new File(DATA, "api-calls.log");
		// Records the log's current length so that the check below looks only at text logged
		// during this call.
		int before = log.isFile() ? Files.readString(log.toPath()).length() : 0;
		Document in = YFCDocument.getDocumentFor("<WorkOrder WorkOrderKey=\"PW-WO1\" NodeKey=\"N1\" ServiceItemGroupCode=\"DKIT\" ItemID=\"KIT1\""
				+ " Uom=\"EACH\" ProductClass=\"GOOD\"><WorkOrderActivityDtl ActivityLocationId=\"L1\" QuantityCompleted=\"2\"/></WorkOrder>").getDocument();
		// A DKIT work order whose activity detail lists no components is expected to come back as
		// the same document and to log no createMoveRequest.
		assertSame(in, new YNWGenPutawayReqForWorkOrder().generatePutawayRequestForWorkOrder(CTX, in));
		assertFalse(log.isFile() && Files.readString(log.toPath()).substring(before).contains("createMoveRequest"));
	}

	@Test
	void warehouseApisRejectInputsWithoutTheirKeys() {
		// Each API given an empty Input element is expected to fail with an error code of the form
		// YNW000 followed by two digits.
		for (String name : new String[] { "getShipmentItemStatistics", "getItemStatisticsGraphData", "applySlotting" }) {
			Exception e = assertThrows(Exception.class, () -> api(name, "<Input/>"), name);
			assertTrue(e.toString().matches("(?s).*(YNW000\\d\\d).*"), name + ": " + e);
		}
	}
}
