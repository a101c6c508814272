/*
 * Runs server service components that nothing calls by name, either through the local API by their
 * method names or by constructing the handler, each against a temporary data folder. Canned
 * answers for the APIs a component calls are files in that folder written by answer, and every
 * call the component makes is appended to api-calls.log, which inputs splits back into input
 * documents so a test can check what was sent. Database rows are inserted through the entity homes
 * with row; tests use distinct UNC- or DUP- keys, and nothing here deletes the rows.
 */
package com.pelmevel.pca.ycd.servicecomps;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import com.sun.net.httpserver.HttpServer;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.*;
import com.pelmevel.shared.dbi.YFS_Stop_Del_Req_Dtl;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** Service components no caller names, run through the stand-in by their method names (see pca-server-mapping.properties). */
class YCDUnnamedServiceComponentsTest {
	/**
	 * JUnit gives each test a fresh folder, so answers and the call log start empty.
	 */
	@TempDir Path data;
	private String dataBefore;
	/**
	 * One context per test instance; templates set on it and values put on it last for the whole
	 * test.
	 */
	private final YFSContext ctx = new YFSContext("admin", "test");

	@BeforeEach
	void dataFolder() {
		// Saved so restore can return the property to its earlier state, clearing it when there
		// was none.
		dataBefore = System.getProperty("pca.server.data");
		System.setProperty("pca.server.data", data.toString());
		// restore does not clear this one; it stays set for the rest of the run.
		System.setProperty("ycd.FTC_BackOrderFromNode_ModifyTS_Tolerance", "1000"); // server property YCDUtils reads on load
	}

	@AfterEach
	void restore() {
		if (dataBefore == null) System.clearProperty("pca.server.data");
		else System.setProperty("pca.server.data", dataBefore);
	}

	/**
	 * Returns null rather than failing when the API gives no document, which the 401 test relies
	 * on.
	 */
	private YFCElement run(String api, String xml) throws Exception {
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(ctx, api, YFCDocument.getDocumentFor(xml).getDocument());
		return out == null ? null : YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	/**
	 * The file is the API name plus .xml; rule answers use getRuleDetails.<rule> and property
	 * answers getProperty.<name>.
	 */
	private void answer(String api, String xml) throws Exception {
		Files.writeString(data.resolve(api + ".xml"), xml);
	}

	/** The inputs the component gave the API, from api-calls.log, oldest first. */
	private List<YFCElement> inputs(String api) throws Exception {
		List<YFCElement> l = new ArrayList<>();
		// Each logged call starts with '=== ', and within a chunk the header line ends with the
		// API name, followed by a '--- input' line, the input XML, then '--- answer'.
		String[] calls = Files.readString(data.resolve("api-calls.log")).split("=== ");
		// A chunk matches only when the name, preceded by a space, ends the header line; the 10 is
		// the length of the '--- input' marker with its newline, so the substring starts at the
		// XML.
		for (String c : calls)
			if (c.contains(" " + api + "\n--- input\n"))
				l.add(YFCDocument.getDocumentFor(c.substring(c.indexOf("--- input\n") + 10, c.indexOf("\n--- answer"))).getDocumentElement());
		return l;
	}

	private YFCElement lastInput(String api) throws Exception {
		List<YFCElement> l = inputs(api);
		// Fails with a message when the component never called api.
		assertFalse(l.isEmpty(), api + " was called");
		return l.get(l.size() - 1);
	}

	/**
	 * colValues alternate column name and value; insert runs after every column is set, and an odd
	 * count throws before anything is inserted.
	 */
	private static void row(YFCEntity e, String... colValues) {
		for (int i = 0; i < colValues.length; i += 2) e.set(colValues[i], colValues[i + 1]);
		e.insert();
	}

	/**
	 * Collects the key attribute of each direct child, in document order.
	 */
	private static List<String> keys(YFCElement parent, String key) {
		List<String> l = new ArrayList<>();
		for (YFCElement c : parent.getChildren()) l.add(c.getAttribute(key));
		return l;
	}

	@Test
	void monitorDetailsKeepOnlyTheLinesOfTheInputStatuses() throws Exception {
		// getOrderDetails answers with two lines while the monitor input names only L2.
		answer("getOrderDetails", "<Order OrderHeaderKey=\"M1\"><OrderLines><OrderLine OrderLineKey=\"L1\"/><OrderLine OrderLineKey=\"L2\"/>"
				+ "</OrderLines></Order>");
		YFCElement out = run("getOrderDetailsForMonitor", "<Monitor><Order OrderHeaderKey=\"M1\"/><OrderStatus OrderLineKey=\"L2\"/></Monitor>");
		// L1 is dropped from the answered order, and the details call used the monitor order's
		// key.
		assertEquals(List.of("L2"), keys(out.getChildElement("OrderLines"), "OrderLineKey"));
		assertEquals("M1", lastInput("getOrderDetails").getAttribute("OrderHeaderKey"));
	}

	@Test
	void backorderGrowthRaisesTheRecordedQuantity() throws Exception {
		// BackorderNotificationQty is 3 while the line has 2 in status 1300 and 3 in 1300.10,
		// which add to 5; the 9 in 3200 is not counted.
		answer("getOrderDetails", "<Order OrderHeaderKey=\"B1\"><OrderLines><OrderLine OrderLineKey=\"L1\" BackorderNotificationQty=\"3\">"
				+ "<OrderStatuses><OrderStatus Status=\"1300\" StatusQty=\"2\"/><OrderStatus Status=\"1300.10\" StatusQty=\"3\"/>"
				+ "<OrderStatus Status=\"3200\" StatusQty=\"9\"/></OrderStatuses></OrderLine></OrderLines></Order>");
		// Built directly so its properties can name the notification service.
		YCDHandleBackorderNotification notifier = new YCDHandleBackorderNotification();
		java.util.Properties props = new java.util.Properties();
		// The notification service name; its call shows up in the log under that name.
		props.setProperty(YCDHandleBackorderNotification.PROP_SERVICE_SEND_BACKORDER_NOTIFICATION, "SendBackorderNotification");
		notifier.setProperties(props);
		notifier.handleBackorderNotification(ctx, YFCDocument.getDocumentFor("<Order OrderHeaderKey=\"B1\"/>").getDocument());
		// Both the notification for B1 and a changeOrder recording 5 for L1 are sent.
		assertEquals("B1", lastInput("SendBackorderNotification").getAttribute("OrderHeaderKey"));
		YFCElement line = lastInput("changeOrder").getChildElement("OrderLines").getChildElement("OrderLine");
		assertEquals("L1", line.getAttribute("OrderLineKey"));
		assertEquals(5, line.getDoubleAttribute("BackorderNotificationQty"));
	}

	@Test
	void backorderGrowthWithoutANotificationServiceRecordsNothing() throws Exception {
		answer("getOrderDetails", "<Order OrderHeaderKey=\"B1\"><OrderLines><OrderLine OrderLineKey=\"L1\" BackorderNotificationQty=\"3\">"
				+ "<OrderStatuses><OrderStatus Status=\"1300\" StatusQty=\"5\"/></OrderStatuses></OrderLine></OrderLines></Order>");
		// Run by method name, the component has no notification service property and fails with
		// YCP0046.
		Exception e = assertThrows(Exception.class, () -> run("handleBackorderNotification", "<Order OrderHeaderKey=\"B1\"/>"));
		assertTrue(e.toString().contains("YCP0046"), e.toString());
		assertTrue(inputs("changeOrder").isEmpty(), "the quantity stays unrecorded while no notification went out");
	}

	@Test
	void ftcChangesGoToTheLateProductLinesOfTheInput() throws Exception {
		// Gives the context a template under this key before the run, as ftcChange also does.
		ctx.setApiTemplate("getOrderDetails_getOrderDetailsForMonitor", YFCDocument.getDocumentFor("<Order/>").getDocument());
		// Every line carries the same dates, promise dates on one day and a later MAX_SHIPMENT,
		// and one status 3200 of quantity 1.
		String dates = "<OrderDates><OrderDate DateTypeId=\"YCD_FTC_FIRST_PROMISE_DATE\" ActualDate=\"2020-01-01\"/>"
				+ "<OrderDate DateTypeId=\"YCD_FTC_PROMISE_DATE\" ActualDate=\"2020-01-01\" ExpectedDate=\"2020-01-01\"/>"
				+ "<OrderDate DateTypeId=\"MAX_SHIPMENT\" ExpectedDate=\"2020-01-10\"/></OrderDates>"
				+ "<OrderStatuses><OrderStatus Status=\"3200\" StatusQty=\"1\"/></OrderStatuses>";
		// L1 and L3 are shipped, L2 is delivered; the monitor input names only L1 and L2.
		answer("getOrderDetails", "<Order OrderHeaderKey=\"F1\"><OrderLines>"
				+ "<OrderLine OrderLineKey=\"L1\" ItemGroupCode=\"PROD\" DeliveryMethod=\"SHP\">" + dates + "</OrderLine>"
				+ "<OrderLine OrderLineKey=\"L2\" ItemGroupCode=\"PROD\" DeliveryMethod=\"DEL\">" + dates + "</OrderLine>"
				+ "<OrderLine OrderLineKey=\"L3\" ItemGroupCode=\"PROD\" DeliveryMethod=\"SHP\">" + dates + "</OrderLine></OrderLines></Order>");
		run("handleFTCChanges", "<Monitor><Order OrderHeaderKey=\"F1\" EnterpriseCode=\"E1\" DocumentType=\"0001\"><OrderStatuses>"
				+ "<OrderStatus OrderLineKey=\"L1\"/><OrderStatus OrderLineKey=\"L2\"/></OrderStatuses></Order></Monitor>");
		YFCElement change = lastInput("changeOrder");
		assertEquals("E1", change.getAttribute("EnterpriseCode"));
		// Of the three, only L1, a shipped line the input names, is sent in changeOrder; L2 is
		// delivered and L3 is not named.
		assertEquals(List.of("L1"), keys(change.getChildElement("OrderLines"), "OrderLineKey"));
	}

	@Test
	void everyUnreceivedCaseIsReceivedAndTheNoteStamped() throws Exception {
		// One shipment with three containers: an unreceived case, a received case and an
		// unreceived pallet.
		row(YFS_ShipmentDBHome.getInstance().newEntity(ctx), "SHIPMENT_KEY", "UNC-S1");
		row(YFS_Shipment_ContainerDBHome.getInstance().newEntity(ctx), "SHIPMENT_CONTAINER_KEY", "UNC-C1", "SHIPMENT_KEY", "UNC-S1",
				"CONTAINER_TYPE", "Case", "IS_RECEIVED", "N", "CONTAINER_SCM", "SCM1");
		row(YFS_Shipment_ContainerDBHome.getInstance().newEntity(ctx), "SHIPMENT_CONTAINER_KEY", "UNC-C2", "SHIPMENT_KEY", "UNC-S1",
				"CONTAINER_TYPE", "Case", "IS_RECEIVED", "Y", "CONTAINER_SCM", "SCM2");
		row(YFS_Shipment_ContainerDBHome.getInstance().newEntity(ctx), "SHIPMENT_CONTAINER_KEY", "UNC-C3", "SHIPMENT_KEY", "UNC-S1",
				"CONTAINER_TYPE", "Pallet", "IS_RECEIVED", "N", "CONTAINER_SCM", "SCM3");
		// The note on the input is what must end up on the shipment.
		run("receiveAll", "<Shipment ShipmentKey=\"UNC-S1\" ReceivingNode=\"N1\"><Note NoteText=\"all in\"/></Shipment>");
		List<YFCElement> receipts = inputs("receiveOrder");
		// Only the unreceived case gets a receiveOrder, with its CONTAINER_SCM as CaseId and the
		// input's receiving node.
		assertEquals(1, receipts.size());
		assertEquals("SCM1", receipts.get(0).getAttribute("CaseId"));
		assertEquals("N1", receipts.get(0).getAttribute("ReceivingNode"));
		// The note is sent through changeShipment under Notes.
		assertEquals("all in", lastInput("changeShipment").getChildElement("Notes").getChildElement("Note").getAttribute("NoteText"));
	}

	@Test
	void palletsCarryTheirCaseCounts() throws Exception {
		// Two cases on pallet UNC-P1, only K1 received; K1's receipt line carries a disposition
		// the return document type marks as damaged.
		row(YFS_Shipment_ContainerDBHome.getInstance().newEntity(ctx), "SHIPMENT_CONTAINER_KEY", "UNC-K1", "SHIPMENT_KEY", "UNC-S2",
				"CONTAINER_TYPE", "Case", "IS_RECEIVED", "Y", "PARENT_CONTAINER_NO", "UNC-P1");
		row(YFS_Shipment_ContainerDBHome.getInstance().newEntity(ctx), "SHIPMENT_CONTAINER_KEY", "UNC-K2", "SHIPMENT_KEY", "UNC-S2",
				"CONTAINER_TYPE", "Case", "IS_RECEIVED", "N", "PARENT_CONTAINER_NO", "UNC-P1");
		row(YFS_Receipt_LineDBHome.getInstance().newEntity(ctx), "RECEIPT_LINE_KEY", "UNC-RL1", "SHIPMENT_CONTAINER_KEY", "UNC-K1",
				"DISPOSITION_CODE", "UNC-DMG");
		row(YFS_Return_DispositionDBHome.getInstance().newEntity(ctx), "RETURN_DISPOSITION_KEY", "UNC-D1", "DISPOSITION_CODE", "UNC-DMG",
				"DOCUMENT_TYPE", "0005", "IS_DAMAGED", "Y");
		// The container list answer holds just the pallet; its case counts come from the rows.
		answer("getShipmentContainerList", "<Containers><Container ContainerType=\"Pallet\" ContainerNo=\"UNC-P1\"/></Containers>");
		YFCElement pallet = run("getOuterContainerList", "<Container ShipmentKey=\"UNC-S2\" DocumentType=\"0005\" EnterpriseCode=\"E1\"/>")
				.getChildElement("Container");
		// Two cases, one received, one damaged: K2 counts only toward the total.
		assertEquals(2, pallet.getIntAttribute("TotalCasesInPallet"));
		assertEquals(1, pallet.getIntAttribute("TotalReceivedCasesInPallet"));
		assertEquals(1, pallet.getIntAttribute("TotalDamagedCasesInPallet"));
	}

	@Test
	void aReceiptListsOnlyItsOwnCasesBesideClosedReceipts() throws Exception {
		// Both cases are received, K3 on closed receipt R2 and K4 on open receipt R3.
		row(YFS_Shipment_ContainerDBHome.getInstance().newEntity(ctx), "SHIPMENT_CONTAINER_KEY", "UNC-K3", "SHIPMENT_KEY", "UNC-S4",
				"CONTAINER_TYPE", "Case", "IS_RECEIVED", "Y");
		row(YFS_Shipment_ContainerDBHome.getInstance().newEntity(ctx), "SHIPMENT_CONTAINER_KEY", "UNC-K4", "SHIPMENT_KEY", "UNC-S4",
				"CONTAINER_TYPE", "Case", "IS_RECEIVED", "Y");
		row(YFS_Receipt_HeaderDBHome.getInstance().newEntity(ctx), "RECEIPT_HEADER_KEY", "UNC-R2", "SHIPMENT_KEY", "UNC-S4", "OPEN_RECEIPT_FLAG", "N");
		row(YFS_Receipt_HeaderDBHome.getInstance().newEntity(ctx), "RECEIPT_HEADER_KEY", "UNC-R3", "SHIPMENT_KEY", "UNC-S4", "OPEN_RECEIPT_FLAG", "Y");
		row(YFS_Receipt_LineDBHome.getInstance().newEntity(ctx), "RECEIPT_LINE_KEY", "UNC-RL2", "SHIPMENT_CONTAINER_KEY", "UNC-K3",
				"RECEIPT_HEADER_KEY", "UNC-R2", "LPN_TYPE", "Case");
		row(YFS_Receipt_LineDBHome.getInstance().newEntity(ctx), "RECEIPT_LINE_KEY", "UNC-RL3", "SHIPMENT_CONTAINER_KEY", "UNC-K4",
				"RECEIPT_HEADER_KEY", "UNC-R3", "LPN_TYPE", "Case");
		answer("getShipmentContainerList", "<Containers><Container ContainerType=\"Case\" ShipmentContainerKey=\"UNC-K3\"/>"
				+ "<Container ContainerType=\"Case\" ShipmentContainerKey=\"UNC-K4\"/></Containers>");
		// Asks only for the containers to receive, for receipt R3.
		YFCElement out = run("getOuterContainerList", "<Container ShipmentKey=\"UNC-S4\" DocumentType=\"0005\" EnterpriseCode=\"E1\""
				+ " OnlyGetContainersToReceive=\"Y\" ReceiptHeaderKey=\"UNC-R3\"/>");
		// K3 of the closed receipt is left out and K4 of R3 is listed, while the received total is
		// 1 although both cases are received.
		assertEquals(List.of("UNC-K4"), keys(out, "ShipmentContainerKey"));
		assertEquals(1, out.getIntAttribute("TotalNumberOfReceivedContainers"));
	}

	@Test
	void shortLinesAreRecordedWithTheFirstReasonAndClosedReceiptsLeaveInspection() throws Exception {
		// A shipment of enterprise E1 with a closed receipt that is still pending inspection.
		row(YFS_ShipmentDBHome.getInstance().newEntity(ctx), "SHIPMENT_KEY", "UNC-S3", "STATUS", "1100", "ENTERPRISE_CODE", "E1");
		row(YFS_Receipt_HeaderDBHome.getInstance().newEntity(ctx), "RECEIPT_HEADER_KEY", "UNC-R1", "SHIPMENT_KEY", "UNC-S3",
				"OPEN_RECEIPT_FLAG", "N", "INSPECTION_PENDING_FLAG", "Y");
		// One SHORT of 2 on OL1 and one OVER on OL2.
		answer("getShipmentReceiptDiscrepancy", "<ReceiptDiscrepancies><ReceiptDiscrepancy DiscrType=\"SHORT\" DiscrQty=\"2\" OrderLineKey=\"OL1\"/>"
				+ "<ReceiptDiscrepancy DiscrType=\"OVER\" DiscrQty=\"1\" OrderLineKey=\"OL2\"/></ReceiptDiscrepancies>");
		// The reason list has one code, NOT_FOUND, which the recorded shortage must use.
		answer("getReceivingDiscrReasonList", "<ReceivingDiscrReasonList><ReceivingDiscrReason DiscrReasonCode=\"NOT_FOUND\"/></ReceivingDiscrReasonList>");
		// The component answers with an ApiSuccess root.
		assertEquals("ApiSuccess", run("markShort", "<Shipment ShipmentKey=\"UNC-S3\"/>").getTagName());
		YFCElement discr = lastInput("recordReceivingDiscrepancy");
		// Only the SHORT line OL1 is recorded; the OVER line is not.
		assertEquals(List.of("OL1"), keys(discr, "OrderLineKey"));
		YFCElement dtl = discr.getChildElement("ReceivingDiscrepancy").getChildElement("ReceivingDiscrepancyDtls").getChildElement("ReceivingDiscrepancyDtl");
		assertEquals("NOT_FOUND", dtl.getAttribute("DiscrReasonCode"));
		assertEquals(2, dtl.getDoubleAttribute("ReasonQty"));
		// Read back from the database: the closed receipt's inspection flag is now N.
		assertEquals("N", YFS_Receipt_HeaderDBHome.getInstance().selectWithPK(ctx, "UNC-R1").getAttribute("InspectionPendingFlag"));
	}

	@Test
	void sortCriteriaComeFromTheEntitysCommonCodes() throws Exception {
		// A SAA_ORDER_BY_CRIT code for UNCORG whose value OrderDate-Y holds the attribute name
		// before the dash.
		row(YFS_Common_CodeDBHome.getInstance().newEntity(ctx), "COMMON_CODE_KEY", "UNC-CC1", "CODE_TYPE", "SAA_ORDER_BY_CRIT",
				"ORGANIZATION_CODE", "UNCORG", "CODE_VALUE", "OrderDate-Y", "CODE_SHORT_DESCRIPTION", "Order date");
		YFCElement by = run("getOrderByList", "<OrderBy Entity=\"Order\" CallingOrganizationCode=\"UNCORG\"/>").getChildElement("OrderBy");
		// The attribute is the part before the dash, the description is the code's short
		// description, and Mashup is the whole code value.
		assertEquals("OrderDate", by.getAttribute("Attribute"));
		assertEquals("Order date", by.getAttribute("Description"));
		assertEquals("OrderDate-Y", by.getAttribute("Mashup"));
	}

	@Test
	void orderDefaultsComeFromTheContactAndTheBillTo() throws Exception {
		// The canned contact supplies name, email and phone.
		answer("getCustomerContactList", "<CustomerContactList><CustomerContact FirstName=\"Ann\" LastName=\"Lee\" EmailID=\"ann@x.org\""
				+ " DayPhone=\"555\"/></CustomerContactList>");
		YFCElement order = run("setOrderDefaults", "<Order CustomerContactID=\"CC1\" EnterpriseCode=\"E1\" BillToID=\"B1\">"
				+ "<PersonInfoBillTo ZipCode=\"02139\"/></Order>");
		assertEquals("Ann", order.getAttribute("CustomerFirstName"));
		assertEquals("ann@x.org", order.getAttribute("CustomerEMailID"));
		// The zip code comes from the bill-to address on the input, not from the contact.
		assertEquals("02139", order.getAttribute("CustomerZipCode"));
		// The contact list is asked for with the bill-to ID as CustomerID.
		assertEquals("B1", lastInput("getCustomerContactList").getChildElement("Customer").getAttribute("CustomerID"));
	}

	/** A work order at node N1, 09:00 to 14:00, and node N1's address. */
	private void appointmentAnswers() throws Exception {
		// multiApi answers with one work order at node N1, one service line and one appointment in
		// UTC.
		answer("multiApi", "<MultiApi><API Name=\"getWorkOrderList\"><Output><WorkOrders TotalNumberOfRecords=\"1\">"
				+ "<WorkOrder WorkOrderNo=\"W1\" NodeKey=\"N1\" Timezone=\"UTC\"><WorkOrderServiceLines><WorkOrderServiceLine ItemID=\"INSTALL\"/>"
				+ "</WorkOrderServiceLines><WorkOrderAppointments><WorkOrderAppointment PromisedApptStartDate=\"2026-01-05T09:00:00\""
				+ " PromisedApptEndDate=\"2026-01-05T14:00:00\"/></WorkOrderAppointments></WorkOrder></WorkOrders></Output></API></MultiApi>");
		// getShipNodeList answers for N1 with the description the print must show.
		answer("getShipNodeList", "<ShipNodeList><ShipNode ShipNode=\"N1\" Description=\"Main St\"/></ShipNodeList>");
	}

	/**
	 * Path to the first work order in a multiApi-shaped output.
	 */
	private YFCElement workOrder(YFCElement out) {
		return out.getChildElement("API").getChildElement("Output").getChildElement("WorkOrders").getChildElement("WorkOrder");
	}

	@Test
	void appointmentPrintGetsTheNodeAndReadableTimes() throws Exception {
		appointmentAnswers();
		YFCElement wo = workOrder(run("YCDApptPrintMultiAPI", "<MultiApi OrganizationCode=\"E1\"/>"));
		// The ship node is attached to the work order, and the service line and appointment sit
		// directly under it rather than under their list elements.
		assertEquals("Main St", wo.getChildElement("ShipNode").getAttribute("Description"));
		assertEquals("INSTALL", wo.getChildElement("WorkOrderServiceLine").getAttribute("ItemID"));
		YFCElement appt = wo.getChildElement("WorkOrderAppointment");
		// Start and end read as date, space, 24-hour time and an AM or PM suffix by the hour:
		// 09:00 gives 09:00AM and 14:00 gives 14:00PM, not converted to 12-hour form.
		assertEquals("2026-01-05 09:00AM", appt.getAttribute("ApptStart"));
		assertEquals("2026-01-05 14:00PM", appt.getAttribute("ApptEnd"));
	}

	@Test
	void appointmentEmailCarriesTheAddressStampedOnTheContext() throws Exception {
		appointmentAnswers();
		// The recipient is put on the shared context before the run; the output root carries it as
		// ToEmailID.
		ctx.put("ToEmailID", "ann@x.org");
		YFCElement out = run("YCDApptDetailsEmailMultiAPI", "<MultiApi OrganizationCode=\"E1\"/>");
		assertEquals("ann@x.org", out.getAttribute("ToEmailID"));
		assertEquals("2026-01-05 09:00AM", workOrder(out).getChildElement("WorkOrderAppointment").getAttribute("ApptStart"));
	}

	@Test
	void packSlipShowsTheShipmentWithTheQuantitiesOfTheContainer() throws Exception {
		// One shipment line SL1, whose shipment lists SL1 and SL2 and whose container details give
		// 9 in C2 and 3 in C1.
		answer("multiApi", "<MultiApi><API Name=\"getShipmentLineList\"><Output><ShipmentLines><ShipmentLine ShipmentLineKey=\"SL1\">"
				+ "<Shipment ShipmentNo=\"S100\"><ShipmentLines><ShipmentLine ShipmentLineKey=\"SL1\"/><ShipmentLine ShipmentLineKey=\"SL2\"/>"
				+ "</ShipmentLines></Shipment><ContainerDetails><ContainerDetail ShipmentContainerKey=\"C2\" ShipmentLineKey=\"SL1\" Quantity=\"9\"/>"
				+ "<ContainerDetail ShipmentContainerKey=\"C1\" ShipmentLineKey=\"SL1\" Quantity=\"3\"/></ContainerDetails></ShipmentLine>"
				+ "</ShipmentLines></Output></API></MultiApi>");
		// The slip is for container C1.
		YFCElement out = run("YCDPackSlipMultiAPI", "<MultiApi ShipmentContainerKey=\"C1\"/>");
		YFCElement shipment = out.getChildElement("API").getChildElement("Output").getChildElement("Shipment");
		assertEquals("S100", shipment.getAttribute("ShipmentNo"));
		YFCElement lines = shipment.getChildElement("ShipmentLines");
		// Only SL1 remains, with PackedQty 3 from C1's detail rather than 9 from C2's.
		assertEquals(List.of("SL1"), keys(lines, "ShipmentLineKey"));
		assertEquals("3", lines.getChildElement("ShipmentLine").getAttribute("PackedQty"));
		// The container key itself is not passed on to multiApi.
		assertEquals("", lastInput("multiApi").getAttribute("ShipmentContainerKey"));
	}

	@Test
	void wizardNoteFillsItsVariablesAndGoesOnTheOrder() throws Exception {
		YIFServerRunner.run(ctx, "init", "YCDEntityInitializer", YFCDocument.createDocument("Input")); // registers the EventAuditor entity API
		// An active auditor row for UNCORG and UNC-WIZ whose note text holds an escaped user:
		// variable with a path to Username.
		row(YFS_Event_AuditorDBHome.getInstance().newEntity(ctx), "EVENT_AUDITOR_KEY", "UNC-EA1", "ORGANIZATION_CODE", "UNCORG",
				"WIZARD_ID", "UNC-WIZ", "APPLICATION_CODE", "YCD", "ACTIVE", "Y", "NOTE_TYPE", "WIZ", "NOTE_TEXT", "Seen by &lt;user:User/@Username>");
		// The user document the user: variable is read from.
		answer("getUserHierarchy", "<User Loginid=\"admin\" Username=\"Ann Admin\"/>");
		run("getChangeOrderInputForWizard", "<Order OrderHeaderKey=\"OH1\" EnterpriseCode=\"UNCORG\" WizardID=\"UNC-WIZ\" ApplicationCode=\"YCD\"/>");
		YFCElement change = lastInput("changeOrder");
		assertEquals("OH1", change.getAttribute("OrderHeaderKey"));
		YFCElement note = change.getChildElement("Notes").getChildElement("Note");
		// The variable becomes the answered Username, the reason code is the row's NOTE_TYPE, and
		// the contact user is the context's login.
		assertEquals("Seen by Ann Admin", note.getAttribute("NoteText"));
		assertEquals("WIZ", note.getAttribute("ReasonCode"));
		assertEquals("admin", note.getAttribute("ContactUser"));
	}

	@Test
	void wizardNoteTakesShorthandPathsDollarSignsAndALoneLessThan() throws Exception {
		YIFServerRunner.run(ctx, "init", "YCDEntityInitializer", YFCDocument.createDocument("Input")); // registers the EventAuditor entity API
		// The shorthand User@Username without a slash, and a bare escaped less-than before a
		// number.
		row(YFS_Event_AuditorDBHome.getInstance().newEntity(ctx), "EVENT_AUDITOR_KEY", "UNC-EA2", "ORGANIZATION_CODE", "UNCORG2",
				"WIZARD_ID", "UNC-WIZ", "APPLICATION_CODE", "YCD", "ACTIVE", "Y", "NOTE_TYPE", "WIZ", "NOTE_TEXT",
				"Refund for &lt;user:User@Username> if total &lt; 10");
		// The username holds a dollar sign and digit, which a regex replacement string would treat
		// as a group reference.
		answer("getUserHierarchy", "<User Loginid=\"admin\" Username=\"Ann $1\"/>");
		run("getChangeOrderInputForWizard", "<Order OrderHeaderKey=\"OH2\" EnterpriseCode=\"UNCORG2\" WizardID=\"UNC-WIZ\" ApplicationCode=\"YCD\"/>");
		YFCElement note = lastInput("changeOrder").getChildElement("Notes").getChildElement("Note");
		// Both the literal dollar text and the lone less-than reach the note unchanged.
		assertEquals("Refund for Ann $1 if total < 10", note.getAttribute("NoteText"));
	}

	@Test
	void stopDeliveryReceiptRaisesTheSuccessfulQuantity() throws Exception {
		// A rule template with an empty RuleSetValue, set on the context under this key before the
		// run.
		ctx.setApiTemplate("getRuleDetails_ForGetOrderFulfillmentDetails", YFCDocument.getDocumentFor("<Rules RuleSetValue=\"\"/>").getDocument());
		// Order, line and stop-delivery detail rows: 5 requested, 1 already successful.
		row(YFS_Order_HeaderDBHome.getInstance().newEntity(ctx), "ORDER_HEADER_KEY", "UNC-OH1", "ENTERPRISE_CODE", "E1", "DOCUMENT_TYPE", "0001");
		row(YFS_Order_LineDBHome.getInstance().newEntity(ctx), "ORDER_LINE_KEY", "UNC-OL1", "ORDER_HEADER_KEY", "UNC-OH1");
		YFCEntity sdr = YFS_Stop_Del_Req_Dtl.HOME.newEntity(ctx);
		sdr.set("REQUESTED_QTY", 5.0);
		sdr.set("SUCCESSFUL_QTY", 1.0);
		row(sdr, "STOP_DEL_REQ_DTL_KEY", "UNC-SD1", "STOP_DEL_REQ_HDR_KEY", "UNC-SH1", "ORDER_LINE_KEY", "UNC-OL1");
		// A receipt of 3 for that order line, with return reason STOP_DELIVERY.
		run("stopDeliveryRequestUpdateQty", "<Receipt><ReceiptLines><ReceiptLine Quantity=\"3\"><OrderLine ReturnReason=\"STOP_DELIVERY\""
				+ " DerivedFromOrderLineKey=\"UNC-OL1\"/></ReceiptLine></ReceiptLines></Receipt>");
		YFCElement detail = lastInput("multiApi").getChildElement("API").getChildElement("Input").getChildElement("StopDeliveryRequest")
				.getChildElement("StopDeliveryRequestDetails").getChildElement("StopDeliveryRequestDetail");
		assertEquals("UNC-SD1", detail.getAttribute("StopDeliveryRequestDetailKey"));
		// The detail key goes out through multiApi with SuccessfulQty 4, the stored 1 plus the
		// received 3.
		assertEquals(4, detail.getDoubleAttribute("SuccessfulQty"));
	}

	@Test
	void stopDeliveryReceiptAddsUpTheLinesOfOneOrderLine() throws Exception {
		ctx.setApiTemplate("getRuleDetails_ForGetOrderFulfillmentDetails", YFCDocument.getDocumentFor("<Rules RuleSetValue=\"\"/>").getDocument());
		row(YFS_Order_HeaderDBHome.getInstance().newEntity(ctx), "ORDER_HEADER_KEY", "UNC-OH3", "ENTERPRISE_CODE", "E1", "DOCUMENT_TYPE", "0001");
		row(YFS_Order_LineDBHome.getInstance().newEntity(ctx), "ORDER_LINE_KEY", "UNC-OL3", "ORDER_HEADER_KEY", "UNC-OH3");
		YFCEntity sdr = YFS_Stop_Del_Req_Dtl.HOME.newEntity(ctx);
		sdr.set("REQUESTED_QTY", 5.0);
		sdr.set("SUCCESSFUL_QTY", 1.0);
		row(sdr, "STOP_DEL_REQ_DTL_KEY", "UNC-SD3", "STOP_DEL_REQ_HDR_KEY", "UNC-SH3", "ORDER_LINE_KEY", "UNC-OL3");
		// Two receipt lines of 1 and 2 for the same order line.
		String line = "<ReceiptLine Quantity=\"%s\"><OrderLine ReturnReason=\"STOP_DELIVERY\" DerivedFromOrderLineKey=\"UNC-OL3\"/></ReceiptLine>";
		run("stopDeliveryRequestUpdateQty", "<Receipt><ReceiptLines>" + String.format(line, "1") + String.format(line, "2") + "</ReceiptLines></Receipt>");
		YFCElement detail = lastInput("multiApi").getChildElement("API").getChildElement("Input").getChildElement("StopDeliveryRequest")
				.getChildElement("StopDeliveryRequestDetails").getChildElement("StopDeliveryRequestDetail");
		// Both add to the stored 1: 1 + 1 + 2 = 4, the same as a single line of 3.
		assertEquals(4, detail.getDoubleAttribute("SuccessfulQty"));
	}

	@Test
	void recentlyViewedProductsAreCappedAtMaximumRecords() throws Exception {
		// A local HTTP server on a free port records each request URI and answers with three
		// viewed product part numbers.
		HttpServer wc = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		List<String> asked = new ArrayList<>();
		wc.createContext("/", x -> {
			asked.add(x.getRequestURI().toString());
			byte[] b = ("{\"MarketingSpotData\":[{\"baseMarketingSpotActivityData\":[{\"productPartNumber\":\"P1\"},"
					+ "{\"productPartNumber\":\"P2\"},{\"productPartNumber\":\"P3\"}]}]}").getBytes();
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		wc.start();
		try {
			// Each pair becomes a getProperty answer file: host, protocol, the local server's port
			// as non-SSL port, context path and the espot path.
			String[][] props = { { "host", "localhost" }, { "protocol", "http" }, { "nonsslport", "" + wc.getAddress().getPort() },
					{ "sslport", "1" }, { "contextPath", "/wcs/resources" }, { "espot.restapiurl.recentlyViewedProducts", "/espot/viewed" } };
			for (String[] p : props)
				answer("getProperty.scwc.sdf.wc." + p[0], "<GetProperty PropertyValue=\"" + p[1] + "\"/>");
			// Maps enterprise E1 to store 10101 through the value-mapping file named by a system
			// property, cleared in finally.
			Path map = data.resolve("valuemap.properties");
			Files.writeString(map, "storeIdToOrganizationCode.E1=10101\n");
			System.setProperty("scwc.value.mapping.file", map.toString());
			// The customer's contact supplies the logon ID for the request.
			answer("getCustomerDetails", "<Customer><CustomerContactList><CustomerContact UserID=\"shopper1\"/></CustomerContactList></Customer>");
			YFCElement list = run("getRecentlyViewedProductsFromWC", "<Customer EnterpriseCode=\"E1\" MaximumRecords=\"2\"><Customer CustomerKey=\"CK1\"/></Customer>");
			// Of three products the first two are kept, since the request's MaximumRecords is 2.
			assertEquals(List.of("P1", "P2"), keys(list, "ItemID"));
			assertEquals("2", list.getAttribute("TotalNumberOfRecords"));
			// The request path joins the context path, the mapped store ID, the espot path and the
			// contact's UserID as wcLogonId.
			assertEquals("/wcs/resources/store/10101/espot/viewed?wcLogonId=shopper1", asked.get(0));
		} finally {
			wc.stop(0);
			System.clearProperty("scwc.value.mapping.file");
		}
	}

	@Test
	void recentlyViewedProductsAreAskedOnceMoreAfterA401() throws Exception {
		HttpServer wc = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		List<String> asked = new ArrayList<>();
		wc.createContext("/", x -> {
			asked.add(x.getRequestURI().toString());
			// Every request gets 401 with no body.
			x.sendResponseHeaders(401, -1);
			x.close();
		});
		wc.start();
		try {
			String[][] props = { { "host", "localhost" }, { "protocol", "http" }, { "nonsslport", "" + wc.getAddress().getPort() },
					{ "sslport", "1" }, { "contextPath", "/wcs/resources" }, { "espot.restapiurl.recentlyViewedProducts", "/espot/viewed" } };
			for (String[] p : props)
				answer("getProperty.scwc.sdf.wc." + p[0], "<GetProperty PropertyValue=\"" + p[1] + "\"/>");
			Path map = data.resolve("valuemap.properties");
			Files.writeString(map, "storeIdToOrganizationCode.E1=10101\n");
			System.setProperty("scwc.value.mapping.file", map.toString());
			answer("getCustomerDetails", "<Customer><CustomerContactList><CustomerContact UserID=\"shopper1\"/></CustomerContactList></Customer>");
			// After the 401 answers the component returns no document.
			assertNull(run("getRecentlyViewedProductsFromWC", "<Customer EnterpriseCode=\"E1\" MaximumRecords=\"2\"><Customer CustomerKey=\"CK1\"/></Customer>"));
			// The product request is made twice, once more after the first 401, and not a third
			// time.
			assertEquals(2, asked.size());
		} finally {
			wc.stop(0);
			System.clearProperty("scwc.value.mapping.file");
		}
	}

	@Test
	void productEmailDropsACustomerWithoutIdAndKeepsItsAddress() throws Exception {
		// The customer call has an empty CustomerID and carries a recipient address.
		YFCElement out = run("invokeMultiAPIAndMassageOutput", "<MultiApi><API Name=\"getCompleteCustomerDetails\"><Input>"
				+ "<Customer CustomerID=\"\" ToEmailID=\"ann@x.org\"/></Input></API><API Name=\"getItemDetails\"><Input><Item ItemID=\"I1\"/>"
				+ "</Input></API></MultiApi>");
		// The address moves to the output root, while the customer call is dropped from the
		// multiApi input and only getItemDetails is sent.
		assertEquals("ann@x.org", out.getAttribute("ToEmailID"));
		assertEquals(List.of("getItemDetails"), keys(lastInput("multiApi"), "Name"));
	}

	@Test
	void productEmailKeepsEachOtherCallAtTheTopLevel() throws Exception {
		run("invokeMultiAPIAndMassageOutput", "<MultiApi><API Name=\"getCompleteCustomerDetails\"><Input><Customer CustomerID=\"\"/></Input></API>"
				+ "<API Name=\"getItemDetails\"><Input><Item ItemID=\"I1\"/></Input></API>"
				+ "<API Name=\"getItemPrice\"><Input><ItemPrice ItemID=\"I1\"/></Input></API></MultiApi>");
		// The other calls are passed on in their original order.
		assertEquals(List.of("getItemDetails", "getItemPrice"), keys(lastInput("multiApi"), "Name"));
	}

	@Test
	void verifiedAddressesReleaseTheOrderHold() throws Exception {
		// A bill-to address row marked verified, linked from order UNC-OH2.
		row(YFS_Person_InfoDBHome.getInstance().newEntity(ctx), "PERSON_INFO_KEY", "UNC-PB", "IS_ADDRESS_VERIFIED", "Y");
		row(YFS_Order_HeaderDBHome.getInstance().newEntity(ctx), "ORDER_HEADER_KEY", "UNC-OH2", "BILL_TO_KEY", "UNC-PB");
		YFCElement order = run("resolveVerifyAddress", "<Order OrderHeaderKey=\"UNC-OH2\"/>");
		// With every address verified the order gets AllAddressesVerified Y and its hold type
		// status 1300, and the inbox exception of that order is resolved.
		assertEquals("Y", order.getAttribute("AllAddressesVerified"));
		assertEquals("1300", order.getChildElement("OrderHoldTypes").getChildElement("OrderHoldType").getAttribute("Status"));
		assertEquals("UNC-OH2", lastInput("resolveException").getChildElement("Inbox").getAttribute("OrderHeaderKey"));
	}

	@Test
	void unknownDatesDefaultToTheRulesDelay() throws Exception {
		// The default promise rule answers 5 days.
		answer("getRuleDetails.YCD_FTC_DEFAULT_ORIG_PROM_DATE", "<Rules RuleSetFieldName=\"YCD_FTC_DEFAULT_ORIG_PROM_DATE\" RuleSetValue=\"5\"/>");
		YFCElement dates = run("setPromisedDeliveryDates", "<Order EnterpriseCode=\"E1\" DocumentType=\"0001\"><OrderLines>"
				+ "<OrderLine DeliveryMethod=\"SHP\"/></OrderLines></Order>").getChildElement("OrderLines").getChildElement("OrderLine")
				.getChildElement("OrderDates");
		YFCElement fpd = dates.getChildElement("OrderDate");
		assertEquals("YCD_FTC_FIRST_PROMISE_DATE", fpd.getAttribute("DateTypeId"));
		// A line with no dates gets YCD_FTC_FIRST_PROMISE_DATE five days after today; only the
		// date prefix is compared, so the time of day does not matter.
		assertTrue(fpd.getAttribute("ActualDate").startsWith(LocalDate.now().plusDays(5).toString()), fpd.toString());
	}

	@Test
	void quoteProposalTemplateIsReadFromTheClasspath() throws Exception {
		// Gives admin a user row with a locale.
		row(YFS_UserDBHome.getInstance().newEntity(ctx), "USER_KEY", "UNC-U1", "LOGINID", "admin", "LOCALECODE", "en_US");
		// Written under the test classes root, so it is on the classpath at
		// template/quoteTemplates.
		Path dir = Path.of(getClass().getResource("/").toURI()).resolve("template/quoteTemplates");
		Files.createDirectories(dir);
		Path t = dir.resolve("UNCTemplate.xml");
		Files.writeString(t, "<TemplateList><Template><Group DisplayName=\"Customer\"><Field AttributeID=\"DayPhone\" DisplayName=\"Phone\"/>"
				+ "</Group></Template></TemplateList>");
		try {
			YFCElement out = run("getQuoteProposalTemplates", "<Order TemplateName=\"UNCTemplate\"/>");
			assertEquals("DayPhone", out.getChildElement("Template").getChildElement("Group").getChildElement("Field").getAttribute("AttributeID"));
			// A template name with no file fails with SAA00001.
			Exception e = assertThrows(Exception.class, () -> run("getQuoteProposalTemplates", "<Order TemplateName=\"UNCNone\"/>"));
			assertTrue(e.toString().contains("SAA00001"), e.toString());
		} finally {
			// Removed so the file does not stay on the classpath afterwards.
			Files.delete(t);
		}
	}

	/** The changeOrder input of the FTC handler run with the delay type on the order of the lines, for the monitor's lines L1 and L2. */
	private YFCElement ftcChange(String delayType, String lines) throws Exception {
		// Same template key as the method-named FTC test; the handler is built directly so
		// DelayType and NoteText can be set.
		ctx.setApiTemplate("getOrderDetails_getOrderDetailsForMonitor", YFCDocument.getDocumentFor("<Order/>").getDocument());
		answer("getOrderDetails", "<Order OrderHeaderKey=\"F1\"><OrderLines>" + lines + "</OrderLines></Order>");
		// An empty exception inbox list, then the buffer, cancel-days and cancel-reason rules.
		answer("getExceptionList", "<InboxList/>");
		for (String[] r : new String[][] { { "YCD_FTC_PROCESS_BUFFER_TIME", "24" }, { "YCD_FTC_CANCEL_DAYS", "10" }, { "YCD_FTC_CANCEL_REASON_CODE", "LATE" } })
			answer("getRuleDetails." + r[0], "<Rules RuleSetFieldName=\"" + r[0] + "\" RuleSetValue=\"" + r[1] + "\"/>");
		// NoteText has three numbered placeholders; the cancel-notes test expects the line's
		// promise, next promise and cancel dates in them, in that order.
		java.util.Properties props = new java.util.Properties();
		props.setProperty("DelayType", delayType);
		props.setProperty("NoteText", "{1} {2} {3}");
		YCDFTCHandler handler = new YCDFTCHandler();
		handler.setProperties(props);
		handler.handleFTCChanges(ctx, YFCDocument.getDocumentFor("<Monitor><Order OrderHeaderKey=\"F1\" EnterpriseCode=\"E1\" DocumentType=\"0001\">"
				+ "<OrderStatuses><OrderStatus OrderLineKey=\"L1\"/><OrderStatus OrderLineKey=\"L2\"/></OrderStatuses></Order></Monitor>").getDocument());
		return lastInput("changeOrder");
	}

	/**
	 * A shipped PROD line with the given dates and one status of quantity 1 with a fixed modify
	 * time.
	 */
	private static String ftcLine(String key, String orderDates, String status) {
		return "<OrderLine OrderLineKey=\"" + key + "\" ItemGroupCode=\"PROD\" DeliveryMethod=\"SHP\">" + orderDates + "<OrderStatuses><OrderStatus Status=\""
				+ status + "\" StatusQty=\"1\" Modifyts=\"2020-01-02T10:00:00\"/></OrderStatuses></OrderLine>";
	}

	@Test
	void ftcCancelLeavesALineWithoutDatesAfterADatedOne() throws Exception {
		String dates = "<OrderDates><OrderDate DateTypeId=\"YCD_FTC_PROMISE_DATE\" ActualDate=\"2020-01-01\" ExpectedDate=\"2020-01-01\"/>"
				+ "<OrderDate DateTypeId=\"MAX_SHIPMENT\" ExpectedDate=\"2020-02-01\"/></OrderDates>";
		// L1 has promise and MAX_SHIPMENT dates, L2 has none and follows it; L1 is still cancelled
		// and L2 stays out of the change.
		YFCElement change = ftcChange("CancelLines", ftcLine("L1", dates, "3200") + ftcLine("L2", "", "3200"));
		assertEquals(List.of("L1"), keys(change.getChildElement("OrderLines"), "OrderLineKey"));
	}

	@Test
	void ftcCancelNotesCarryTheDatesOfTheirOwnLine() throws Exception {
		String dates = "<OrderDates><OrderDate DateTypeId=\"YCD_FTC_PROMISE_DATE\" ActualDate=\"%1$s\" ExpectedDate=\"%1$s\"/><OrderDate"
				+ " DateTypeId=\"YCD_FTC_NEXT_PROMISE_DATE\" ActualDate=\"%2$s\"/><OrderDate DateTypeId=\"YCD_FTC_CANCEL_DATE\" ActualDate=\"%3$s\"/>"
				+ "<OrderDate DateTypeId=\"MAX_SHIPMENT\" ExpectedDate=\"%2$s\"/></OrderDates>";
		// Each line gets its own promise, next promise and cancel dates, L2's a few days after
		// L1's.
		YFCElement change = ftcChange("CancelLines", ftcLine("L1", String.format(dates, "2020-01-01", "2020-02-01", "2020-03-01"), "3200")
				+ ftcLine("L2", String.format(dates, "2020-01-05", "2020-02-05", "2020-03-05"), "3200"));
		var notes = change.getElementsByTagName("Note");
		// Each note shows its own line's three dates, so no values carry over from L1 to L2.
		assertEquals("2020-01-01 2020-02-01 2020-03-01", notes.item(0).getAttribute("NoteText"));
		assertEquals("2020-01-05 2020-02-05 2020-03-05", notes.item(1).getAttribute("NoteText"));
	}

	@Test
	void ftcDelaysGoOnPastLinesWithoutAShipOrAPromiseDate() throws Exception {
		String first = "<OrderDate DateTypeId=\"YCD_FTC_FIRST_PROMISE_DATE\" ActualDate=\"2020-01-01\"/>";
		String promise = first + "<OrderDate DateTypeId=\"YCD_FTC_PROMISE_DATE\" ActualDate=\"2020-01-01\" ExpectedDate=\"2020-01-01\"/>";
		// Both lines have promise dates; only L2 has a MAX_SHIPMENT date.
		YFCElement change = ftcChange("FirstFTCDelay", ftcLine("L1", "<OrderDates>" + promise + "</OrderDates>", "3200")
				+ ftcLine("L2", "<OrderDates>" + promise + "<OrderDate DateTypeId=\"MAX_SHIPMENT\" ExpectedDate=\"2020-01-10\"/></OrderDates>", "3200"));
		assertEquals(List.of("L1", "L2"), keys(change.getChildElement("OrderLines"), "OrderLineKey"));
		// Both lines are changed, and the second OrderDate of the change takes L2's MAX_SHIPMENT
		// expected date.
		assertTrue(change.getElementsByTagName("OrderDate").item(1).getAttribute("ActualDate").startsWith("2020-01-10"), change.toString());

		// Indefinite delay: L1 has only a first promise date and L2 a promise date, both in status
		// 1300.
		change = ftcChange("IndefiniteFTCDelay", ftcLine("L1", "<OrderDates>" + first + "</OrderDates>", "1300")
				+ ftcLine("L2", "<OrderDates>" + promise + "</OrderDates>", "1300"));
		assertEquals(List.of("L1", "L2"), keys(change.getChildElement("OrderLines"), "OrderLineKey"));
		// Both lines are changed although L1 lacks a promise date.
		assertEquals(1, change.getElementsByTagName("Note").getLength(), "only the line with a promise date has a cancel date and a note");
	}
}
