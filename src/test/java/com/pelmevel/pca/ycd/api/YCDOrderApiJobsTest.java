/*
 * Runs order APIs through the local invoker against order header OA-OH1, which is inserted once
 * for the class, plus lines and work orders that each test adds itself. Canned answers for called
 * APIs go into a per-test temporary folder, and tests read the api-calls.log written there to
 * check what was sent, slicing each entry from " name" to the "--- answer" marker. Templates live
 * on the shared static context, so each test registers those its call needs, including the rule
 * template used internally by getOrderLinesWithTransactionQuantity.
 */
package com.pelmevel.pca.ycd.api;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Work_OrderDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** Order APIs of YCDApiImpl, run by their API names on an order row made here; standard APIs answer from the data folder. */
class YCDOrderApiJobsTest {
	/**
	 * Shared by every test; templates set on it stay registered for later calls.
	 */
	static final YFSContext CTX = new YFSContext("admin", "test");
	@TempDir Path data;
	String before;

	@BeforeAll
	static void order() {
		// Set before any API class loads because, per the note, the value is read once on load.
		System.setProperty("ycd.FTC_BackOrderFromNode_ModifyTS_Tolerance", "1000"); // YCDUtils reads it on load
		YFCEntity o = YFS_Order_HeaderDBHome.getInstance().newEntity(CTX);
		// Alternating column names and values, applied in pairs by the loop below.
		String[] cv = { "ORDER_HEADER_KEY", "OA-OH1", "ORDER_NO", "OA1", "ENTERPRISE_CODE", "OA-E", "ENTERPRISE_KEY", "OA-E", "DOCUMENT_TYPE", "0001" };
		for (int i = 0; i < cv.length; i += 2) o.set(cv[i], cv[i + 1]);
		o.insert();
	}

	/**
	 * Points the server data folder at this test's temporary directory and keeps the previous
	 * value for restore.
	 */
	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	/**
	 * Puts the property back, or clears it when it was unset, because System.setProperty rejects
	 * null.
	 */
	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	/**
	 * Registers the template for name when one is given, invokes the API with the input XML and
	 * returns the result's root element; a null template keeps whatever is already registered.
	 */
	static YFCElement api(String name, String xml, String template) throws Exception {
		if (template != null) CTX.setApiTemplate(name, YFCDocument.getDocumentFor(template).getDocument());
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(CTX, name, YFCDocument.getDocumentFor(xml).getDocument());
		return YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	/**
	 * Keeps only the ErrorCode attribute's value from the exception text; when none is present,
	 * the whole text comes back unchanged.
	 */
	static String code(Exception e) { return e.toString().replaceAll("(?s).*ErrorCode=\"(\\w+)\".*", "$1"); }

	/**
	 * Writes the canned response file name.xml that the API called name returns.
	 */
	void answer(String file, String xml) throws Exception { Files.writeString(data.resolve(file + ".xml"), xml); }

	@Test
	void linesOfTheItemGroupCarryTheirTransactionStatuses() throws Exception {
		// L1 is in item group PROD and L2 in DS, so filtering by PROD should leave only L1.
		for (String[] l : new String[][] { { "L1", "1", "PROD" }, { "L2", "2", "DS" } }) {
			YFCEntity line = YFS_Order_LineDBHome.getInstance().newEntity(CTX);
			String[] cv = { "ORDER_LINE_KEY", l[0], "ORDER_HEADER_KEY", "OA-OH1", "PRIME_LINE_NO", l[1], "SUB_LINE_NO", "1", "ITEM_GROUP_CODE", l[2] };
			for (int i = 0; i < cv.length; i += 2) line.set(cv[i], cv[i + 1]);
			line.insert();
		}
		// The status answer covers both lines, so the filtering has to come from the item group,
		// not from this list.
		answer("getOrderLineStatusList", "<OrderLineStatusList><OrderStatus OrderLineKey=\"L1\" Status=\"3700\"/>"
				+ "<OrderStatus OrderLineKey=\"L2\" Status=\"3700\"/></OrderLineStatusList>");
		CTX.setApiTemplate("getRuleDetails_ForGetOrderFulfillmentDetails", YFCDocument.getDocumentFor("<Rules RuleSetValue=\"\"/>").getDocument());
		YFCElement out = api("getOrderLinesWithTransactionQuantity", "<Order OrderHeaderKey=\"OA-OH1\" TransactionId=\"RETURN\" ItemGroupCode=\"PROD\"/>",
				"<Order OrderNo=\"\"><OrderLines><OrderLine OrderLineKey=\"\"><OrderStatuses><OrderStatus Status=\"\"/></OrderStatuses></OrderLine>"
						+ "</OrderLines></Order>");
		assertEquals(1, out.getElementsByTagName("OrderLine").getLength());
		YFCElement line = out.getElementsByTagName("OrderLine").item(0);
		assertEquals("L1", line.getAttribute("OrderLineKey"));
		assertEquals(1, line.getElementsByTagName("OrderStatus").getLength());
		String log = Files.readString(data.resolve("api-calls.log"));
		// The TransactionId from the input must be passed on to getOrderLineStatusList.
		assertTrue(log.substring(log.lastIndexOf(" getOrderLineStatusList\n")).contains("TransactionId=\"RETURN\""));
		// Without a TransactionId the call is expected to fail with YCD00010.
		assertEquals("YCD00010", code(assertThrows(Exception.class,
				() -> api("getOrderLinesWithTransactionQuantity", "<Order OrderHeaderKey=\"OA-OH1\" ItemGroupCode=\"PROD\"/>", null))));
	}

	@Test
	void aReservationThatGetsLessThanAskedFailsWithTheMissingQuantity() throws Exception {
		// %s sets the first reservation's quantity; the second is always 3.
		String line = "<OrderLine OrderLineKey=\"L1\"><OrderLineReservations><OrderLineReservation Quantity=\"%s\"/>"
				+ "<OrderLineReservation Quantity=\"3\"/></OrderLineReservations></OrderLine>";
		String in = "<Order OrderHeaderKey=\"OA-OH1\"><OrderLines>" + String.format(line, "2") + "</OrderLines><WorkOrder WorkOrderKey=\"W1\"/></Order>";
		// The answer echoes the requested 2 and adds a line OTHER that was not in the request.
		answer("changeOrder", "<Order OrderHeaderKey=\"OA-OH1\"><OrderLines>" + String.format(line, "2")
				+ "<OrderLine OrderLineKey=\"OTHER\"/></OrderLines></Order>");
		YFCElement out = api("reserveOrder", in, null);
		// OTHER, present only in the changeOrder answer, is not returned.
		assertEquals(1, out.getElementsByTagName("OrderLine").getLength(), "lines not asked for are dropped");
		String log = Files.readString(data.resolve("api-calls.log"));
		String change = log.substring(log.lastIndexOf(" changeOrder\n"));
		// The WorkOrder element is left out of the changeOrder request and sent to modifyWorkOrder
		// instead.
		assertFalse(change.substring(0, change.indexOf("--- answer")).contains("WorkOrder"), "the work order goes separately");
		assertTrue(log.substring(log.lastIndexOf(" modifyWorkOrder\n")).contains("WorkOrderKey=\"W1\""));

		// This time the first reservation comes back with 1 instead of the 2 asked for.
		answer("changeOrder", "<Order OrderHeaderKey=\"OA-OH1\"><OrderLines>" + String.format(line, "1") + "</OrderLines></Order>");
		Exception e = assertThrows(Exception.class, () -> api("reserveOrder", in, null));
		assertEquals("YCD00012", code(e));
		// Trace: 2 asked minus 1 granted leaves 1, which is expected as the value of the
		// UnavailableQuant1 entry in the error.
		assertTrue(e.toString().matches("(?s).*UnavailableQuant1\" Value=\"1(\\.0)?\".*"), e.toString());
	}

	@Test
	void aLineMovedToAnotherServiceGroupLeavesItsWorkOrder() throws Exception {
		// Every line starts in group G1 on work order WO1; only NewWorkOrderGroup differs between
		// them.
		String line = "<OrderLine OrderLineKey=\"%s\" ItemGroupCode=\"%s\" LineNo=\"%s\" CurrentWorkOrderGroup=\"G1\" CurrentWorkOrderKey=\"WO1\""
				+ " NewWorkOrderGroup=\"%s\"/>";
		// L1 moves from G1 to G2, while L2's NewWorkOrderGroup G1 equals its current group.
		api("manageServiceGrouping", "<Order OrderHeaderKey=\"OA-OH1\" EnterpriseCode=\"OA-E\"><OrderLines>" + String.format(line, "L1", "PROD", "1", "G2")
				+ String.format(line, "L2", "PS", "2", "G1") + "</OrderLines></Order>", null);
		String log = Files.readString(data.resolve("api-calls.log"));
		// The data folder is new for this test, so the first multiApi entry in the log is the one
		// made by this call.
		String multi = log.substring(log.indexOf(" multiApi\n"));
		multi = multi.substring(0, multi.indexOf("--- answer"));
		assertTrue(multi.contains("Name=\"modifyWorkOrder\"") && multi.contains("WorkOrderKey=\"WO1\""), multi);
		// The moved line's product delivery is deleted from WO1 by its LineNo 1.
		assertTrue(multi.matches("(?s).*<WorkOrderProdDelivery Action=\"Delete\" LineNo=\"1\"/>.*"), multi);
		assertFalse(multi.contains("LineNo=\"2\""), "the line staying in its group is not touched: " + multi);
	}

	@Test
	void linesMovedToAGroupWhoseWorkOrderIsPastChangeShareOneNewWorkOrder() throws Exception {
		// OA-WO3 is the existing work order for group G3, inserted with this status; the test
		// expects a new work order to be created rather than this one being changed.
		YFCEntity wo = YFS_Work_OrderDBHome.getInstance().newEntity(CTX);
		wo.set("WORK_ORDER_KEY", "OA-WO3");
		wo.set("STATUS", "1600.100");
		wo.insert();
		String line = "<OrderLine OrderLineKey=\"%s\" ItemGroupCode=\"PROD\" LineNo=\"%s\" CurrentWorkOrderGroup=\"%s\" CurrentWorkOrderKey=\"%s\""
				+ " NewWorkOrderGroup=\"G3\"/>";
		// L1 and L2 move from G1 to G3, while L3 already sits in G3 on OA-WO3.
		api("manageServiceGrouping", "<Order OrderHeaderKey=\"OA-OH1\" EnterpriseCode=\"OA-E\"><OrderLines>" + String.format(line, "L1", "1", "G1", "WO1")
				+ String.format(line, "L2", "2", "G1", "WO1") + String.format(line, "L3", "3", "G3", "OA-WO3") + "</OrderLines></Order>", null);
		String log = Files.readString(data.resolve("api-calls.log"));
		String multi = log.substring(log.lastIndexOf(" multiApi\n"));
		multi = multi.substring(0, multi.indexOf("--- answer"));
		// Splitting on the marker gives one more piece than there are occurrences, so length - 1
		// counts createWorkOrder entries; split drops trailing empty pieces, so this holds only
		// when the text does not end with the marker. One work order is expected for both moved
		// lines.
		assertEquals(1, multi.split("Name=\"createWorkOrder\"").length - 1, multi);
		assertTrue(multi.contains("OrderLineKey=\"L1\"") && multi.contains("OrderLineKey=\"L2\""), multi);
	}

	@Test
	void linesGetTheirStatusesWhenTheTemplateLeavesOutTheLineKey() throws Exception {
		// A second order, OA-OH2, keeps these lines apart from those another test adds to OA-OH1.
		YFCEntity o = YFS_Order_HeaderDBHome.getInstance().newEntity(CTX);
		String[] hv = { "ORDER_HEADER_KEY", "OA-OH2", "ORDER_NO", "OA2", "ENTERPRISE_CODE", "OA-E", "ENTERPRISE_KEY", "OA-E", "DOCUMENT_TYPE", "0001" };
		for (int i = 0; i < hv.length; i += 2) o.set(hv[i], hv[i + 1]);
		o.insert();
		for (String[] l : new String[][] { { "OA2-L1", "1" }, { "OA2-L2", "2" } }) {
			YFCEntity line = YFS_Order_LineDBHome.getInstance().newEntity(CTX);
			String[] cv = { "ORDER_LINE_KEY", l[0], "ORDER_HEADER_KEY", "OA-OH2", "PRIME_LINE_NO", l[1], "SUB_LINE_NO", "1", "ITEM_GROUP_CODE", "PROD" };
			for (int i = 0; i < cv.length; i += 2) line.set(cv[i], cv[i + 1]);
			line.insert();
		}
		// OA2-L2 has two statuses, 3700 and 3900, and OA2-L1 has one.
		answer("getOrderLineStatusList", "<OrderLineStatusList><OrderStatus OrderLineKey=\"OA2-L1\" Status=\"3700\"/>"
				+ "<OrderStatus OrderLineKey=\"OA2-L2\" Status=\"3700\"/><OrderStatus OrderLineKey=\"OA2-L2\" Status=\"3900\"/></OrderLineStatusList>");
		CTX.setApiTemplate("getRuleDetails_ForGetOrderFulfillmentDetails", YFCDocument.getDocumentFor("<Rules RuleSetValue=\"\"/>").getDocument());
		// The template keeps PrimeLineNo but omits OrderLineKey, so the output gives no key to
		// tell which statuses belong to which line.
		YFCElement out = api("getOrderLinesWithTransactionQuantity", "<Order OrderHeaderKey=\"OA-OH2\" TransactionId=\"RETURN\" ItemGroupCode=\"PROD\"/>",
				"<Order OrderNo=\"\"><OrderLines><OrderLine PrimeLineNo=\"\"><OrderStatuses><OrderStatus Status=\"\"/></OrderStatuses></OrderLine>"
						+ "</OrderLines></Order>");
		var lines = out.getElementsByTagName("OrderLine");
		assertEquals(2, lines.getLength());
		assertFalse(lines.item(0).hasAttribute("OrderLineKey"), "the key the template left out");
		assertEquals(1, lines.item(0).getElementsByTagName("OrderStatus").getLength());
		// Each line still gets its own statuses: one for the first line and two for the second,
		// matching OA2-L1 and OA2-L2.
		assertEquals(2, lines.item(1).getElementsByTagName("OrderStatus").getLength());
	}
}
