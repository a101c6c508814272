/*
 * Seeds one order once, then calls the order-detail APIs by name through the local API invoker and
 * checks what each returns and what it sent to the APIs it calls in turn. Output templates go on
 * the shared context CTX, and canned answers for the called APIs are XML files in a per-test
 * temporary folder, which the property pca.server.data names for the length of each test. lastCall
 * reads back the api-calls.log in that folder. Rows added by order() and by single tests stay for
 * later tests, since nothing here deletes them, so each test gives its own rows keys of their own.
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
import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_NotesDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_Line_Price_MatchDBHome;
import com.pelmevel.shared.dbclasses.YFS_OrganizationDBHome;
import com.pelmevel.shared.dbclasses.YFS_Person_InfoDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbclasses.YFS_TransactionDBHome;
import com.pelmevel.shared.dbi.YFS_Order_Release_Status;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** Order detail, hold, payment, cancel and line APIs of YCDApiImpl, run by their API names on an order made here. */
class YCDOrderDetailsApiJobsTest {
	/**
	 * Shared by order(), every helper and every test. Later calls pass a null template and still
	 * read the attributes an earlier template asked for, so the tests rely on a template set for
	 * an API name staying on CTX.
	 */
	static final YFSContext CTX = new YFSContext("admin", "test");
	/**
	 * Non-static, so with the default per-method lifecycle JUnit gives each test an empty folder
	 * of its own. Answers and the call log from one test therefore never reach another.
	 */
	@TempDir Path data;
	/**
	 * The value pca.server.data had before this test, or null if it was unset; restore() puts it
	 * back.
	 */
	String before;

	/**
	 * Runs once, before all tests. Header OD-OH1 has TOTAL_AMOUNT 120, HEADER_ONLY_TOTAL 10,
	 * GRAND_TAX 15 and TAX 12, which the subtotal tests reduce to 107. OD-L1 has returnable and
	 * shipped quantity 2 and OD-L2 has none, which decides which lines count as returnable or
	 * shipped.
	 */
	@BeforeAll
	static void order() throws Exception {
		// Runs the initializer service with an empty Input document before any row is written.
		YIFServerRunner.run(CTX, "init", "YCDEntityInitializer", YFCDocument.createDocument("Input"));
		// SHIP_TO_KEY OD-P1 points to the person row below, whose zip 02110 the return-method test
		// expects to see in the findInventory call.
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "OD-OH1", "ORDER_NO", "OD1", "ENTERPRISE_CODE", "OD-E", "ENTERPRISE_KEY", "OD-E",
				"DOCUMENT_TYPE", "0001", "TOTAL_AMOUNT", "120", "HEADER_ONLY_TOTAL", "10", "GRAND_TAX", "15", "TAX", "12", "SHIP_TO_KEY", "OD-P1");
		row(YFS_Person_InfoDBHome.getInstance(), "PERSON_INFO_KEY", "OD-P1", "ZIP_CODE", "02110");
		row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "OD-L1", "ORDER_HEADER_KEY", "OD-OH1", "PRIME_LINE_NO", "1", "SUB_LINE_NO", "1",
				"RETURNABLE_QUANTITY", "2", "SHIPPED_QUANTITY", "2", "ORDERED_QTY", "2", "DELIVERY_METHOD", "SHP", "ITEM_ID", "OD-I1", "UOM", "EACH");
		// The only pickup line; it has no shipped or returnable quantity.
		row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "OD-L2", "ORDER_HEADER_KEY", "OD-OH1", "PRIME_LINE_NO", "2", "SUB_LINE_NO", "1",
				"ORDERED_QTY", "1", "DELIVERY_METHOD", "PICK", "ITEM_ID", "OD-I2", "UOM", "EACH");
		row(YFS_OrganizationDBHome.getInstance(), "ORGANIZATION_KEY", "OD-E", "ORGANIZATION_CODE", "OD-E");
		// Two statuses of quantity 1 each on OD-L1. The second also carries release key OD-R1, and
		// the sales-order test splits its modifiable quantity of 2 into 1 before and 1 after
		// release.
		row(YFS_Order_Release_Status.HOME, "ORDER_RELEASE_STATUS_KEY", "OD-S1", "ORDER_LINE_KEY", "OD-L1", "ORDER_HEADER_KEY", "OD-OH1",
				"STATUS", "1100", "STATUS_QUANTITY", "1");
		row(YFS_Order_Release_Status.HOME, "ORDER_RELEASE_STATUS_KEY", "OD-S2", "ORDER_LINE_KEY", "OD-L1", "ORDER_HEADER_KEY", "OD-OH1",
				"STATUS", "3200", "STATUS_QUANTITY", "1", "ORDER_RELEASE_KEY", "OD-R1");
	}

	/**
	 * System.setProperty returns the previous value, so before is null when the property was
	 * unset.
	 */
	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	/**
	 * Clears rather than sets when there was no earlier value, because System.setProperty throws
	 * NullPointerException on a null value.
	 */
	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	/**
	 * cv alternates column name and value, e.g. ("A","1","B","2") sets A=1 and B=2, then inserts
	 * one row. An odd-length cv throws ArrayIndexOutOfBoundsException at cv[i + 1] before the
	 * insert.
	 */
	static void row(YFCEntityDBHome<?> home, String... cv) {
		YFCEntity e = home.newEntity(CTX);
		for (int i = 0; i < cv.length; i += 2) e.set(cv[i], cv[i + 1]);
		e.insert();
	}

	/**
	 * Parses the XML and stores it on CTX under the given name. The name may be an API name or
	 * another key the code looks up, as the tests use both.
	 */
	static void tmpl(String name, String xml) { CTX.setApiTemplate(name, YFCDocument.getDocumentFor(xml).getDocument()); }

	/**
	 * A null template leaves whatever template CTX already holds for that name. A null output
	 * document gives null and not an exception.
	 */
	static YFCElement api(String name, String xml, String template) throws Exception {
		if (template != null) tmpl(name, template);
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(CTX, name, YFCDocument.getDocumentFor(xml).getDocument());
		return out == null ? null : YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	/**
	 * The DOTALL pattern must match the whole exception text to be replaced, so
	 * "...ErrorCode=\"YFS10013\"..." gives YFS10013. Text with no ErrorCode attribute comes back
	 * unchanged, and the equality check then fails showing the full message.
	 */
	static String code(Exception e) { return e.toString().replaceAll("(?s).*ErrorCode=\"(\\w+)\".*", "$1"); }

	/**
	 * Writes name.xml as the canned reply the tests expect for the called API of that name.
	 * Files.writeString truncates an existing file, so a second call for the same name replaces
	 * the first answer, as later halves of several tests need.
	 */
	void answer(String file, String xml) throws Exception { Files.writeString(data.resolve(file + ".xml"), xml); }

	/** The input of the last logged call of the named API. */
	String lastCall(String name) throws Exception {
		// The log in this test's folder; if the named API was never called the code below throws
		// and the test fails.
		String log = Files.readString(data.resolve("api-calls.log"));
		// The leading space and the newline make the name match whole, so "getOrderDetails" does
		// not match a "getCompleteOrderDetails" header. lastIndexOf picks the newest call; if
		// there is none it returns -1 and substring throws StringIndexOutOfBoundsException.
		String call = log.substring(log.lastIndexOf(" " + name + "\n"));
		// Cuts at the first answer marker after that header, leaving only the input logged for
		// that call.
		return call.substring(0, call.indexOf("--- answer"));
	}

	/**
	 * Searches all descendant OrderLine elements, so it also finds lines nested under an
	 * ExchangeOrder. It returns the first one whose key matches, or null, which makes the caller
	 * fail with a NullPointerException.
	 */
	static YFCElement line(YFCElement out, String key) {
		for (YFCElement l : out.getElementsByTagName("OrderLine")) if (key.equals(l.getAttribute("OrderLineKey"))) return l;
		return null;
	}

	@Test
	void aFailedFraudCheckAnswersTheOrderWithTheExitsVerdictAndRaisesTheEvent() throws Exception {
		// Lets the TransactionId OD-TRAN in the input below resolve to a transaction row.
		row(YFS_TransactionDBHome.getInstance(), "TRANSACTION_KEY", "OD-T1", "TRANSACTION_ID", "OD-TRAN");
		tmpl("ycd.ue.processOrderFraudCheck.class", "<Order OrderNo=\"\"/>");
		tmpl("OD-TRAN.ON_FRAUDULENT_ORDER", "<Order OrderHeaderKey=\"\"/>");
		// A FAILED verdict with one message; the output is expected to carry both.
		answer("processOrderFraudCheck", "<Order FraudCheckResponseCode=\"FAILED\"><FraudCheckResponseMessages>"
				+ "<FraudCheckResponseMessage Text=\"stolen card\"/></FraudCheckResponseMessages></Order>");
		YFCElement out = api("checkFraudOnOrder", "<Order OrderHeaderKey=\"OD-OH1\" TransactionId=\"OD-TRAN\"/>", "<Order OrderNo=\"\"/>");
		assertEquals("OD1", out.getAttribute("OrderNo"));
		assertEquals("FAILED", out.getAttribute("FraudCheckResponseCode"));
		assertEquals(1, out.getElementsByTagName("FraudCheckResponseMessage").getLength());
		// The user exit's input holds OrderNo OD1, which the template set for its class key asks
		// for.
		assertTrue(lastCall("processOrderFraudCheck").contains("OrderNo=\"OD1\""));
		String event = lastCall("raiseEvent");
		assertTrue(event.contains("EventId=\"ON_FRAUDULENT_ORDER\"") && event.contains("OrderHeaderKey=\"OD-OH1\"")
				&& event.contains("FraudCheckResponseCode=\"FAILED\""), event);

		// The answer is replaced with a response code other than FAILED; this call also has no
		// TransactionId, and it must fail with YCD00007.
		answer("processOrderFraudCheck", "<Order FraudCheckResponseCode=\"MAYBE\"/>");
		assertEquals("YCD00007", code(assertThrows(Exception.class, () -> api("checkFraudOnOrder", "<Order OrderHeaderKey=\"OD-OH1\"/>", null))));
		// A root element other than Order is refused with YCD00004.
		assertEquals("YCD00004", code(assertThrows(Exception.class, () -> api("checkFraudOnOrder", "<Shipment/>", null))));
	}

	@Test
	void linesReturnToTheNodeFoundForThemAndOneCommonNodeGivesTheOrderItsReturnMethod() throws Exception {
		// The node that the promise answers below assign lines to.
		row(YFS_Ship_NodeDBHome.getInstance(), "SHIP_NODE_KEY", "OD-NODE", "SHIPNODE_KEY", "OD-NODE", "SHIP_NODE", "OD-NODE");
		tmpl("getOrderDetails_ReturnMethod", "<Order SellerOrganizationCode=\"\"><PersonInfoShipTo ZipCode=\"\"/><OrderLines><OrderLine>"
				+ "<Item ItemID=\"\" UnitOfMeasure=\"\" ProductClass=\"\"/></OrderLine></OrderLines></Order>");
		tmpl("findInventory_ReturnMethod", "<Promise/>");
		// promise wraps promise lines; pl assigns one line, by LineId, to OD-NODE.
		String promise = "<Promise><SuggestedOption><Option><PromiseLines>%s</PromiseLines></Option></SuggestedOption></Promise>",
				pl = "<PromiseLine LineId=\"%s\"><Assignments><Assignment ShipNode=\"OD-NODE\"/></Assignments></PromiseLine>";
		// Both lines are assigned to OD-NODE, so they share one node and the order gets a header
		// return method.
		answer("findInventory", String.format(promise, String.format(pl, "OD-L1") + String.format(pl, "OD-L2")));
		String in = "<Order OrderHeaderKey=\"OD-OH1\" DisplayTransactionPrice=\"N\"/>";
		YFCElement out = api("getReturnMethod", in, "<Order OrderNo=\"\"><OrderLines><OrderLine OrderLineKey=\"\" IsReturnNodeFound=\"\">"
				+ "<ShipNode ShipNode=\"\"/></OrderLine></OrderLines><HeaderReturnMethod DeliveryMethod=\"\"><ShipNode ShipNode=\"\"/>"
				+ "</HeaderReturnMethod></Order>");
		assertEquals("Y", line(out, "OD-L2").getAttribute("IsReturnNodeFound"));
		assertEquals("OD-NODE", line(out, "OD-L1").getChildElement("ShipNode").getAttribute("ShipNode"));
		YFCElement header = out.getChildElement("HeaderReturnMethod");
		assertEquals("SHP", header.getAttribute("DeliveryMethod"));
		assertEquals("OD-NODE", header.getChildElement("ShipNode").getAttribute("ShipNode"));
		String find = lastCall("findInventory");
		// The pattern allows no '>' between ItemID OD-I2 and LineId OD-L2, so both must sit on the
		// same element of the findInventory input.
		assertTrue(find.contains("FulfillmentType=\"RETURN_FULFILLMENT\"") && find.contains("ZipCode=\"02110\"")
				&& find.matches("(?s).*ItemID=\"OD-I2\"[^>]*LineId=\"OD-L2\".*"), find);

		// Now only OD-L1 is assigned, so OD-L2 has no node and the lines no longer share one.
		answer("findInventory", String.format(promise, String.format(pl, "OD-L1")));
		// Null template: the output template from the first call is reused.
		out = api("getReturnMethod", in, null);
		assertEquals("N", line(out, "OD-L2").getAttribute("IsReturnNodeFound"));
		assertNull(out.getChildElement("HeaderReturnMethod"), "no method all lines share");
		assertEquals("YCD00004", code(assertThrows(Exception.class, () -> api("getReturnMethod", "<OrderLine/>", null))));
	}

	@Test
	void completeOrderDetailsDeriveTheSubtotalAndWhichLinesCanBeReturned() throws Exception {
		// The template asks for the order and line returnable flags and the subtotal. OD-L1 has
		// returnable quantity 2 and OD-L2 none, which the Y and N checks below follow.
		YFCElement out = api("getCompleteOrderDetails", "<Order OrderHeaderKey=\"OD-OH1\" DisplayTransactionPrice=\"N\"/>",
				"<Order OrderNo=\"\" IsOrderReturnable=\"\"><OrderLines><OrderLine OrderLineKey=\"\" IsOrderLineReturnable=\"\"/></OrderLines>"
						+ "<OverallTotals SubtotalWithoutTaxes=\"\"/></Order>");
		assertEquals("OD1", out.getAttribute("OrderNo"));
		assertEquals(107.0, out.getChildElement("OverallTotals").getDoubleAttribute("SubtotalWithoutTaxes"), 1e-9, "120 - 10 - (15 - 12)");
		assertEquals("Y", out.getAttribute("IsOrderReturnable"));
		assertEquals("Y", line(out, "OD-L1").getAttribute("IsOrderLineReturnable"));
		assertEquals("N", line(out, "OD-L2").getAttribute("IsOrderLineReturnable"));
		// A non-Order root gives YFS10013, and an order key with no row gives YFS10003.
		assertEquals("YFS10013", code(assertThrows(Exception.class, () -> api("getCompleteOrderDetails", "<Item/>", null))));
		assertEquals("YFS10003", code(assertThrows(Exception.class, () -> api("getCompleteOrderDetails", "<Order OrderHeaderKey=\"NONE\"/>", null))));
	}

	@Test
	void salesOrderDetailsWithLocalQtySplitWhatCanBeModifiedAroundTheRelease() throws Exception {
		// CANCEL is the modification type the quantities below are worked out for.
		YFCElement out = api("getSalesOrderDetailsWithLocalQty", "<Order OrderHeaderKey=\"OD-OH1\" DisplayTransactionPrice=\"N\" StatusModificationType=\"CANCEL\"/>",
				"<Order OrderNo=\"\"><OrderLines><OrderLine OrderLineKey=\"\" ModificationQty=\"\" PostReleaseModificationQty=\"\""
						+ " PreReleaseModificationQty=\"\" NoShipmentModificationQty=\"\"/></OrderLines></Order>");
		YFCElement l1 = line(out, "OD-L1");
		assertEquals(2, l1.getIntAttribute("ModificationQty"), "statuses 1100 and 3200, one each");
		assertEquals(1, l1.getIntAttribute("PostReleaseModificationQty"));
		assertEquals(1, l1.getIntAttribute("PreReleaseModificationQty"));
		// Both status quantities of OD-L1 count as modifiable without a shipment, 1 + 1 = 2.
		assertEquals(2, l1.getIntAttribute("NoShipmentModificationQty"));
		// OD-L2 has no status rows, so nothing of it can be modified.
		assertEquals(0, line(out, "OD-L2").getIntAttribute("ModificationQty"));
		assertNull(l1.getChildElement("OrderStatuses"), "the statuses read are not handed out");
		// Naming a local ship node that has no row makes the call fail with YFS10311.
		assertEquals("YFS10311", code(assertThrows(Exception.class,
				() -> api("getSalesOrderDetailsWithLocalQty", "<Order OrderHeaderKey=\"OD-OH1\" LocalShipNode=\"NO-NODE\"/>", null))));
	}

	@Test
	void fulfillmentDetailsKeepTheAskedDeliveryMethodsAndTellWhatEachLineAllows() throws Exception {
		// Output template for the rule lookup this API makes.
		tmpl("getRuleDetails_ForGetOrderFulfillmentDetails", "<Rules RuleSetValue=\"\"/>");
		// Only SHP is asked for, so OD-L2, a PICK line, is left out and one line remains.
		YFCElement out = api("getOrderFulfillmentDetails", "<Order OrderHeaderKey=\"OD-OH1\"><DeliveryMethods><DeliveryMethod DeliveryMethod=\"SHP\"/>"
				+ "</DeliveryMethods></Order>", "<Order OrderNo=\"\"><OrderLines><OrderLine OrderLineKey=\"\" DeliveryMethod=\"\" NoOfAssignments=\"\">"
				+ "<Modifications><Modification StatusModificationType=\"\" ModificationAllowed=\"\"/></Modifications></OrderLine></OrderLines></Order>");
		assertEquals(1, out.getElementsByTagName("OrderLine").getLength());
		YFCElement l1 = line(out, "OD-L1");
		assertEquals("1", l1.getAttribute("NoOfAssignments"), "no promise line");
		assertEquals("Y", l1.getElementsByTagName("Modification").item(0).getAttribute("ModificationAllowed"), "its statuses allow it");
		// An input carrying OrderNo alone fails with YFS10364.
		assertEquals("YFS10364", code(assertThrows(Exception.class, () -> api("getOrderFulfillmentDetails", "<Order OrderNo=\"OD1\"/>", null))));
	}

	@Test
	void shipmentDetailsGiveEachLineTheTrackingLevelsOfItsStatuses() throws Exception {
		// With no getPossibleSchedules answer written, the line has no promise.
		YFCElement out = api("getCompleteShipmentDetails", "<Order OrderHeaderKey=\"OD-OH1\" DisplayTransactionPrice=\"N\"/>",
				"<Order OrderNo=\"\"><OrderLines><OrderLine OrderLineKey=\"\"><ItemTrackingLevels><ItemTrackingLevel TrackingLevel=\"\"/>"
						+ "</ItemTrackingLevels></OrderLine></OrderLines></Order>");
		StringBuilder levels = new StringBuilder();
		for (YFCElement l : line(out, "OD-L1").getElementsByTagName("ItemTrackingLevel")) levels.append(l.getAttribute("TrackingLevel")).append(' ');
		assertEquals("40 55 ", levels.toString(), "released (3200) and scheduled (1100) with no promise, in order");
		// OD-L2 has no status rows, so it gets no tracking level.
		assertEquals(0, line(out, "OD-L2").getElementsByTagName("ItemTrackingLevel").getLength());
		// OrderNo alone fails here too, with YFS10364.
		assertEquals("YFS10364", code(assertThrows(Exception.class, () -> api("getCompleteShipmentDetails", "<Order OrderNo=\"OD1\"/>", null))));
	}

	@Test
	void aPromiseLineAskedWithoutItsAssignmentsStillGivesTheScheduledLineItsPromise() throws Exception {
		// The promise line has an OrderLineKey but no Assignments element.
		answer("getPossibleSchedules", "<Promise><SuggestedOption><Option><PromiseLines><PromiseLine OrderLineKey=\"OD-L1\"/></PromiseLines>"
				+ "</Option></SuggestedOption></Promise>");
		YFCElement out = api("getCompleteShipmentDetails", "<Order OrderHeaderKey=\"OD-OH1\" DisplayTransactionPrice=\"N\"/>",
				"<Order OrderNo=\"\"><OrderLines><OrderLine OrderLineKey=\"\"><PromiseLine OrderLineKey=\"\"/><ItemTrackingLevels>"
						+ "<ItemTrackingLevel TrackingLevel=\"\"/></ItemTrackingLevels></OrderLine></OrderLines></Order>");
		// The template asks for PromiseLine under the line, and the line must still get it.
		assertEquals("OD-L1", line(out, "OD-L1").getChildElement("PromiseLine").getAttribute("OrderLineKey"));
	}

	@Test
	void holdsAreMarkedOrderOrLineLevelWithTheirOpenException() throws Exception {
		// FRAUD has no OrderLine under it, so it is an order-level hold; PRICE names OD-L1, so it
		// is line-level.
		answer("listOrderHoldType", "<OrderHoldTypeList><OrderHoldType HoldType=\"FRAUD\"/>"
				+ "<OrderHoldType HoldType=\"PRICE\"><OrderLine OrderLineKey=\"OD-L1\"/></OrderHoldType></OrderHoldTypeList>");
		// X3 is a FRAUD exception on a line, X1 an order-level FRAUD one, and X2 a PRICE one on
		// OD-L1. Only an exception at the hold's own level may be matched to it.
		answer("getExceptionList", "<InboxList><Inbox InboxKey=\"X3\" ExceptionType=\"FRAUD\" OrderLineKey=\"OD-L1\"/>"
				+ "<Inbox InboxKey=\"X1\" ExceptionType=\"FRAUD\"/><Inbox InboxKey=\"X2\" ExceptionType=\"PRICE\" OrderLineKey=\"OD-L1\"/></InboxList>");
		tmpl("getExceptionList_getOrderHoldResolutionList", "<InboxList><Inbox InboxKey=\"\"/></InboxList>");
		YFCElement out = api("getOrderHoldResolutionList", "<OrderHoldType OrderHeaderKey=\"OD-OH1\"/>",
				"<OrderHoldTypeList><OrderHoldType HoldType=\"\" HoldLevel=\"\" ExceptionKey=\"\"/></OrderHoldTypeList>");
		// Casting the next sibling assumes the two holds are adjacent elements with no text node
		// between them.
		YFCElement fraud = out.getChildElement("OrderHoldType"), price = (YFCElement) fraud.getNextSibling();
		assertEquals("Order", fraud.getAttribute("HoldLevel"));
		assertNotEquals("X3", fraud.getAttribute("ExceptionKey"), "a line's exception is not the order hold's");
		assertEquals("Line", price.getAttribute("HoldLevel"));
		assertEquals("X2", price.getAttribute("ExceptionKey"));
		String query = lastCall("getExceptionList");
		// The exception query names both hold types and must use the not-equal status query type.
		assertTrue(query.contains("Value=\"FRAUD\"") && query.contains("Value=\"PRICE\"") && query.contains("StatusQryType=\"NE\""), query);
		assertTrue(lastCall("listOrderHoldType").contains("OrderHeaderKey=\"OD-OH1\""));
	}

	@Test
	void paymentInquiryNamesTheStatusAndTheInvoicesOfEachCharge() throws Exception {
		// Template for the order lookup this API makes.
		tmpl("getSalesOrderDetails_FromReturnOrder", "<Order OrderHeaderKey=\"\"/>");
		// C1 has one SHIPMENT invoice; C2 has two invoices of different types.
		answer("processOrderCollection", "<Order OrderHeaderKey=\"OD-OH1\" PaymentStatus=\"AUTH\"><ChargeDetails>"
				+ "<ChargeTransactionDetail ChargeTransactionKey=\"C1\"><InvoiceCollectionDetails>"
				+ "<InvoiceCollectionDetail InvoiceType=\"SHIPMENT\" InvoiceNo=\"I1\"/></InvoiceCollectionDetails></ChargeTransactionDetail>"
				+ "<ChargeTransactionDetail ChargeTransactionKey=\"C2\"><InvoiceCollectionDetails>"
				+ "<InvoiceCollectionDetail InvoiceType=\"SHIPMENT\" InvoiceNo=\"I2\"/><InvoiceCollectionDetail InvoiceType=\"CREDIT_MEMO\" InvoiceNo=\"I3\"/>"
				+ "</InvoiceCollectionDetails></ChargeTransactionDetail></ChargeDetails></Order>");
		answer("getPaymentStatusList", "<PaymentStatusList><PaymentStatus CodeType=\"PAID\" Description=\"Paid\"/>"
				+ "<PaymentStatus CodeType=\"AUTH\" Description=\"Authorized\"/></PaymentStatusList>");
		// The input names the order by number, enterprise and document type; its key OD-OH1 must
		// be found and passed on to processOrderCollection.
		YFCElement out = api("getPaymentInquiryDetails", "<Order OrderNo=\"OD1\" EnterpriseCode=\"OD-E\" DocumentType=\"0001\"/>",
				"<Order OrderHeaderKey=\"\" PaymentStatusDescription=\"\"><ChargeDetails>"
						+ "<ChargeTransactionDetail ChargeTransactionKey=\"\" InvoiceDisplay=\"\" InvoiceNo=\"\"/></ChargeDetails></Order>");
		// The AUTH status of the collection answer is named from the matching entry in the status
		// list.
		assertEquals("Authorized", out.getAttribute("PaymentStatusDescription"));
		assertEquals("Y", out.getAttribute("ProcessedOrder"));
		YFCElement c1 = out.getChildElement("ChargeDetails").getFirstChildElement(), c2 = (YFCElement) c1.getNextSibling();
		assertEquals("SHIPMENT", c1.getAttribute("InvoiceDisplay"));
		assertEquals("I1", c1.getAttribute("InvoiceNo"));
		// For a charge with more than one invoice, InvoiceDisplay is Multiple_Invoices and
		// InvoiceNo is empty.
		assertEquals("Multiple_Invoices", c2.getAttribute("InvoiceDisplay"));
		assertEquals("", c2.getAttribute("InvoiceNo"));
		assertTrue(lastCall("processOrderCollection").contains("OrderHeaderKey=\"OD-OH1\""), "the key of the order found is sent");
		assertEquals("YFS10013", code(assertThrows(Exception.class, () -> api("getPaymentInquiryDetails", "<Shipment/>", null))));
	}

	@Test
	void lineListKeepsShippedLinesAndTellsWhichHaveNotes() throws Exception {
		// A note whose TABLE_KEY is OD-L1, so OD-L1 has notes and OD-L2 has none.
		row(YFS_NotesDBHome.getInstance(), "NOTES_KEY", "OD-N1", "TABLE_KEY", "OD-L1", "NOTE_TEXT", "call first");
		// Templates stored under the class keys of two user exits this API can call.
		tmpl("ycd.ue.overrideDeliveryMethodForLines.class", "<OrderLineList/>");
		tmpl("ycd.ue.canPriceMatchBePerformedOnLines.class", "<OrderLineList/>");
		YFCElement out = api("getCompleteOrderLineList", "<OrderLine OrderHeaderKey=\"OD-OH1\" IncludeLinesInState=\"02\"/>",
				"<OrderLineList><Order OrderNo=\"\"/><OrderLine OrderLineKey=\"\" HasNotes=\"\"/></OrderLineList>");
		assertEquals(1, out.getElementsByTagName("OrderLine").getLength(), "only lines with shipped quantity");
		assertEquals("Y", line(out, "OD-L1").getAttribute("HasNotes"));
		assertEquals("OD1", out.getChildElement("Order").getAttribute("OrderNo"), "all lines are of one order");
		// Without the state filter OD-L2 is listed too, and its HasNotes is N.
		out = api("getCompleteOrderLineList", "<OrderLine OrderHeaderKey=\"OD-OH1\"/>", null);
		assertEquals("N", line(out, "OD-L2").getAttribute("HasNotes"));
	}

	@Test
	void lineDetailsDeriveTheUiFlagsAndTakeTheOrdersAddressWhenTheLineHasNone() throws Exception {
		// The line has a bundle parent, so it is a bundle component; its relationships element is
		// empty, so it is not a related line. It has no ship-to of its own.
		answer("getOrderLineDetails", "<OrderLine OrderLineKey=\"OD-L1\"><Order OrderHeaderKey=\"OD-OH1\"/><BundleParentLine OrderLineKey=\"P1\"/>"
				+ "<ParentOrderLineRelationships/></OrderLine>");
		// The order's ship-to, which the line takes since it has none.
		answer("getOrderDetails", "<Order OrderHeaderKey=\"OD-OH1\"><PersonInfoShipTo City=\"Boston\"/></Order>");
		YFCElement out = api("getCompleteOrderLineDetails", "<OrderLine OrderLineKey=\"OD-L1\"/>",
				"<OrderLine OrderLineKey=\"\" IsBundleComponent=\"\" IsRelatedLine=\"\"><PersonInfoShipTo City=\"\"/></OrderLine>");
		assertEquals("Y", out.getAttribute("IsBundleComponent"));
		assertEquals("N", out.getAttribute("IsRelatedLine"));
		assertEquals("Boston", out.getChildElement("PersonInfoShipTo").getAttribute("City"));
		assertTrue(lastCall("getOrderDetails").contains("OrderHeaderKey=\"OD-OH1\""));
	}

	@Test
	void cancellingTheWholeOrderCancelsItsOpenShipmentsAndStopsDeliveryOfWhatLeft() throws Exception {
		// S1 is a single-order shipment. S2 holds SL1 of this order and SL2 of OTHER. S3 has
		// another status and must be left out. Only S1 and SL1 are expected in the multiApi cancel
		// call.
		answer("getShipmentList", "<Shipments TotalNumberOfRecords=\"3\">"
				+ "<Shipment ShipmentKey=\"S1\" Status=\"1100\" IsSingleOrder=\"Y\"/>"
				+ "<Shipment ShipmentKey=\"S2\" Status=\"1300\" IsSingleOrder=\"N\"><ShipmentLines>"
				+ "<ShipmentLine ShipmentLineKey=\"SL1\" OrderHeaderKey=\"OD-OH1\"/><ShipmentLine ShipmentLineKey=\"SL2\" OrderHeaderKey=\"OTHER\"/>"
				+ "</ShipmentLines></Shipment><Shipment ShipmentKey=\"S3\" Status=\"1400\" IsSingleOrder=\"Y\"/></Shipments>");
		// Answer to the order cancel: OD-L1 still has 2 available for stop delivery, OD-L2 has 0.
		answer("changeOrder", "<Order OrderHeaderKey=\"OD-OH1\"><OrderLines>"
				+ "<OrderLine OrderHeaderKey=\"OD-OH1\" OrderLineKey=\"OD-L1\" AvailableQtyForStopDelivery=\"2\"/>"
				+ "<OrderLine OrderHeaderKey=\"OD-OH1\" OrderLineKey=\"OD-L2\" AvailableQtyForStopDelivery=\"0\"/></OrderLines></Order>");
		YFCElement out = api("cancelOrder", "<Order OrderHeaderKey=\"OD-OH1\"/>", "<Order OrderHeaderKey=\"\"/>");
		// The template asks only the header key, so the lines of the changeOrder answer are not
		// returned.
		assertNull(out.getChildElement("OrderLines"), "lines the template did not ask for are dropped");
		String multi = lastCall("multiApi");
		assertTrue(multi.matches("(?s).*ShipmentKey=\"S1\".*") && multi.contains("Action=\"Cancel\""), multi);
		assertTrue(multi.contains("SL1") && !multi.contains("SL2") && !multi.contains("S3\""), multi);
		assertTrue(lastCall("changeOrder").contains("Action=\"CANCEL\""));
		String stop = lastCall("manageStopDeliveryRequest");
		// A stop-delivery request is made only for a line with a quantity above zero: OD-L1 with
		// 2, not OD-L2.
		assertTrue(stop.matches("(?s).*OrderLineKey=\"OD-L1\"[^>]*RequestedQty=\"2.*") && !stop.contains("OD-L2"), stop);
		// A non-Order root fails with YFS10013.
		assertEquals("YFS10013", code(assertThrows(Exception.class, () -> api("cancelOrder", "<Shipment/>", null))));
	}

	@Test
	void priceMatchesOfTheLineAreListedAsTheTemplateAsks() throws Exception {
		// One price match on each line, so the OD-L1 filter returns one of the two.
		row(YFS_Order_Line_Price_MatchDBHome.getInstance(), "ORDER_LINE_PRICE_MATCH_KEY", "OD-PM1", "ORDER_LINE_KEY", "OD-L1",
				"ORDER_HEADER_KEY", "OD-OH1", "EXISTING_UNIT_PRICE", "9.5");
		row(YFS_Order_Line_Price_MatchDBHome.getInstance(), "ORDER_LINE_PRICE_MATCH_KEY", "OD-PM2", "ORDER_LINE_KEY", "OD-L2",
				"ORDER_HEADER_KEY", "OD-OH1", "EXISTING_UNIT_PRICE", "4");
		YFCElement out = api("listOrderLinePriceMatch", "<OrderLinePriceMatch OrderLineKey=\"OD-L1\"/>",
				"<OrderLinePriceMatchList><OrderLinePriceMatch OrderLinePriceMatchKey=\"\" ExistingUnitPrice=\"\"/></OrderLinePriceMatchList>");
		// getChildNodes counts every child node, so this also checks the list holds no text node.
		assertEquals(1, out.getChildNodes().getLength());
		YFCElement pm = out.getFirstChildElement();
		assertEquals("OD-PM1", pm.getAttribute("OrderLinePriceMatchKey"));
		assertEquals(9.5, pm.getDoubleAttribute("ExistingUnitPrice"), 1e-9);
		assertFalse(pm.hasAttribute("OrderLineKey"), "only what the template asks");
	}

	@Test
	void aScannedBarcodeIsLookedUpAsTheItemIdInTheScannersOrganization() throws Exception {
		// Two items in OD-E; the barcode data names the second one.
		row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "OD-IK1", "ITEM_ID", "OD-I1", "ORGANIZATION_CODE", "OD-E", "UOM", "EACH");
		row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "OD-IK2", "ITEM_ID", "OD-I2", "ORGANIZATION_CODE", "OD-E", "UOM", "EACH");
		tmpl("getRuleDetails_ForGetOrderFulfillmentDetails", "<Rules RuleSetValue=\"\"/>");
		YFCElement out = api("getCompleteItemList", "<Item><BarCode BarCodeData=\"OD-I2\"><ContextualInfo OrganizationCode=\"OD-E\""
				+ " EnterpriseCode=\"OD-E\"/></BarCode></Item>", "<ItemList><Item ItemID=\"\"/></ItemList>");
		assertEquals(1, out.getElementsByTagName("Item").getLength());
		assertEquals("OD-I2", out.getFirstChildElement().getAttribute("ItemID"));
		// The rule that decides on calling the barcode translation API was looked up.
		assertTrue(lastCall("getRuleDetails").contains("YCD_CALL_TRANSLATE_BAR_CODE_API"));
		// An Item with no BarCode fails with YFS10364.
		assertEquals("YFS10364", code(assertThrows(Exception.class, () -> api("getCompleteItemList", "<Item ItemID=\"OD-I1\"/>", null))));
	}

	@Test
	void aBarcodeWithNoTranslationAndNoContextualInfoIsLookedUpInTheCallingOrganization() throws Exception {
		row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "OD-IK3", "ITEM_ID", "OD-I3", "ORGANIZATION_CODE", "OD-E", "UOM", "EACH");
		// The answer file name joins the API name and the rule name; it returns Y for the
		// translation rule.
		answer("getRuleDetails.YCD_CALL_TRANSLATE_BAR_CODE_API", "<Rules RuleSetValue=\"Y\"/>");
		// The translation answer has no Translations entries, and the item must still be found in
		// CallingOrganizationCode OD-E, since the barcode has no contextual info.
		answer("translateBarCode", "<BarCode BarCodeData=\"OD-I3\"><Translations/></BarCode>");
		YFCElement out = api("getCompleteItemList", "<Item CallingOrganizationCode=\"OD-E\"><BarCode BarCodeData=\"OD-I3\">"
				+ "<ItemContextualInfo InventoryUOM=\"EACH\"/></BarCode></Item>", "<ItemList><Item ItemID=\"\"/></ItemList>");
		assertEquals(1, out.getElementsByTagName("Item").getLength());
		assertEquals("OD-I3", out.getFirstChildElement().getAttribute("ItemID"));
	}

	@Test
	void theAdjustedSubtotalAskedAloneTakesTheHeaderChargesIntoAccount() throws Exception {
		// Same amounts as OD-OH1 plus a header shipping charge of 7.5, and the expected subtotal
		// is still 107.
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "OD-OH9", "ORDER_NO", "OD9", "ENTERPRISE_CODE", "OD-E", "ENTERPRISE_KEY", "OD-E",
				"DOCUMENT_TYPE", "0001", "TOTAL_AMOUNT", "120", "HEADER_ONLY_TOTAL", "10", "GRAND_TAX", "15", "TAX", "12", "HDR_SHIPPING_CHARGES", "7.5");
		YFCElement out = api("getCompleteOrderDetails", "<Order OrderHeaderKey=\"OD-OH9\" DisplayTransactionPrice=\"N\"/>",
				"<Order OrderNo=\"\"><OverallTotals AdjustedSubtotalWithoutTaxes=\"\"/></Order>");
		assertEquals(107.0, out.getChildElement("OverallTotals").getDoubleAttribute("AdjustedSubtotalWithoutTaxes"), 1e-9,
				"120 - 10 - (15 - 12), and no header charge but the shipping charge");
	}

	@Test
	void cancellingLinesOfWhichOneIsUnknownAnswersTheLinesTheTemplateAsksFor() throws Exception {
		// A second order, so this cancel does not touch OD-OH1.
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "OD-OH8", "ORDER_NO", "OD8", "ENTERPRISE_CODE", "OD-E", "DOCUMENT_TYPE", "0001");
		row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "OD-L8", "ORDER_HEADER_KEY", "OD-OH8", "PRIME_LINE_NO", "1", "SUB_LINE_NO", "1",
				"ORDERED_QTY", "2", "ITEM_ID", "OD-I1", "UOM", "EACH");
		row(YFS_Order_Release_Status.HOME, "ORDER_RELEASE_STATUS_KEY", "OD-S8", "ORDER_LINE_KEY", "OD-L8", "ORDER_HEADER_KEY", "OD-OH8",
				"STATUS", "3350", "STATUS_QUANTITY", "2");
		answer("changeOrder", "<Order OrderHeaderKey=\"OD-OH8\"><OrderLines><OrderLine OrderLineKey=\"OD-L8\" OrderedQty=\"0\"/></OrderLines></Order>");
		// NONE matches no line of the order, and OD-L8 does; the call must still succeed.
		YFCElement out = api("cancelOrder", "<Order OrderHeaderKey=\"OD-OH8\"><OrderLines><OrderLine OrderLineKey=\"NONE\" Action=\"CANCEL\"/>"
				+ "<OrderLine OrderLineKey=\"OD-L8\" Action=\"CANCEL\"/></OrderLines></Order>",
				"<Order OrderHeaderKey=\"\"><OrderLines><OrderLine OrderLineKey=\"\" OrderedQty=\"\"/></OrderLines></Order>");
		assertEquals("0", line(out, "OD-L8").getAttribute("OrderedQty"));
		// The changeOrder call carried the known line OD-L8.
		assertTrue(lastCall("changeOrder").contains("OrderLineKey=\"OD-L8\""));
	}

	@Test
	void twoInteractionsOfALineOnTheSameDatesAreBothListed() throws Exception {
		tmpl("getRuleDetails_ForGetOrderFulfillmentDetails", "<Rules RuleSetValue=\"\"/>");
		// Two interactions with the same dates and one line, differing only in ShipNode.
		String interaction = "<Interaction DeliveryDate=\"2027-01-05\" ShipDate=\"2027-01-03\" ShipNode=\"%s\"><OrderLines>"
				+ "<OrderLine OrderLineKey=\"OD-L1\" Quantity=\"1\"/></OrderLines></Interaction>";
		answer("getPossibleSchedules", "<Promise><SuggestedOption><Option><Interactions>" + String.format(interaction, "OD-N1")
				+ String.format(interaction, "OD-N2") + "</Interactions></Option></SuggestedOption></Promise>");
		YFCElement out = api("getOrderFulfillmentDetails", "<Order OrderHeaderKey=\"OD-OH1\"><DeliveryMethods><DeliveryMethod DeliveryMethod=\"SHP\"/>"
				+ "</DeliveryMethods></Order>", "<Order OrderNo=\"\"><Interactions><Interaction InteractionNo=\"\" ShipNode=\"\"/></Interactions></Order>");
		StringBuilder nodes = new StringBuilder();
		for (YFCElement i : out.getChildElement("Interactions").getChildren()) nodes.append(i.getAttribute("InteractionNo")).append(i.getAttribute("ShipNode")).append(' ');
		// Both are listed in answer order and numbered 1 and 2.
		assertEquals("1OD-N1 2OD-N2 ", nodes.toString());
	}

	@Test
	void anExchangeOrderAskedWithAModificationTypeGetsItsLinesModifiableQuantity() throws Exception {
		// An order with document type 0003 whose EXCHANGE_ORDER_HEADER_KEY points to OD-EX,
		// created on the next line.
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "OD-RT", "ORDER_NO", "ODR", "ENTERPRISE_CODE", "OD-E", "DOCUMENT_TYPE", "0003",
				"EXCHANGE_ORDER_HEADER_KEY", "OD-EX");
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "OD-EX", "ORDER_NO", "ODX", "ENTERPRISE_CODE", "OD-E", "DOCUMENT_TYPE", "0001");
		// The exchange line with one status row of quantity 2, so its modifiable quantity is 2.
		row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "OD-XL", "ORDER_HEADER_KEY", "OD-EX", "PRIME_LINE_NO", "1", "SUB_LINE_NO", "1",
				"ORDERED_QTY", "2", "ITEM_ID", "OD-I1", "UOM", "EACH");
		row(YFS_Order_Release_Status.HOME, "ORDER_RELEASE_STATUS_KEY", "OD-SX", "ORDER_LINE_KEY", "OD-XL", "ORDER_HEADER_KEY", "OD-EX",
				"STATUS", "1100", "STATUS_QUANTITY", "2");
		YFCElement out = api("getCompleteOrderDetails", "<Order OrderHeaderKey=\"OD-RT\" DisplayTransactionPrice=\"N\"/>",
				"<Order OrderNo=\"\"><ExchangeOrders><ExchangeOrder OrderNo=\"\" StatusModificationType=\"CANCEL\"><OrderLines>"
						+ "<OrderLine OrderLineKey=\"\" ModificationQty=\"\"/></OrderLines></ExchangeOrder></ExchangeOrders></Order>");
		YFCElement exchange = out.getChildElement("ExchangeOrders").getChildElement("ExchangeOrder");
		assertEquals("ODX", exchange.getAttribute("OrderNo"));
		assertEquals(2.0, line(exchange, "OD-XL").getDoubleAttribute("ModificationQty"), 1e-9);
	}

	@Test
	void aPickupLinesShippedQuantityIsBrokenUpOverItsShippedShipmentsOnly() throws Exception {
		// A PICK line with shipped quantity 2 and one status row of quantity 2.
		answer("getOrderLineDetails", "<OrderLine OrderLineKey=\"OD-P9\" DeliveryMethod=\"PICK\" IsBundleParent=\"N\"><Order OrderHeaderKey=\"OD-OH1\"/>"
				+ "<OrderLineTranQuantity ShippedQuantity=\"2\"/><OrderStatuses><OrderStatus Status=\"3700\" StatusQty=\"2\"/></OrderStatuses></OrderLine>");
		// SL-PICKED carries quantity 2; SL-PICKING carries 1 under another shipment status and
		// must give no breakup.
		answer("getShipmentLineList", "<ShipmentLines><ShipmentLine ShipmentLineKey=\"SL-PICKED\" Quantity=\"2\"><Shipment Status=\"1400\"/></ShipmentLine>"
				+ "<ShipmentLine ShipmentLineKey=\"SL-PICKING\" Quantity=\"1\"><Shipment Status=\"1100.70.06.30\"/></ShipmentLine></ShipmentLines>");
		YFCElement out = api("getCompleteOrderLineDetails", "<OrderLine OrderLineKey=\"OD-P9\"/>", "<OrderLine OrderLineKey=\"\"><LineTracking><LineBreakups>"
				+ "<LineBreakup Quantity=\"\" Status=\"\"><ShipmentLine ShipmentLineKey=\"\"/></LineBreakup></LineBreakups></LineTracking></OrderLine>");
		var breakups = out.getElementsByTagName("LineBreakup");
		assertEquals(1, breakups.getLength(), "the shipment still being picked has shipped nothing");
		assertEquals("SL-PICKED", breakups.item(0).getChildElement("ShipmentLine").getAttribute("ShipmentLineKey"));
		// The single breakup carries the 2 shipped on SL-PICKED.
		assertEquals(2, breakups.item(0).getDoubleAttribute("Quantity"), 1e-9);
	}
}
