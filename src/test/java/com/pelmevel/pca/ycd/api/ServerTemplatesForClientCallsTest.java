/*
 * Seeds an organization, an address, a ship node, a sales order and a return order with two lines
 * and work orders each, and two items, once for the whole class. Each test then calls an API the
 * way the client does, with a fresh context and no template, and checks the answer's shape. Some
 * tests first write canned answers (findInventory.xml, getPossibleSchedules.xml) into the
 * temporary data folder. One test also reads the api-calls.log the server writes there.
 * pca.server.data is set per test and restored afterwards, so the canned files are seen only by
 * the test that wrote them.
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
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_OrganizationDBHome;
import com.pelmevel.shared.dbclasses.YFS_Person_InfoDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbclasses.YFS_Work_OrderDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** APIs the call-center client asks with no output template: the server's template files under template/api shape the answer. */
class ServerTemplatesForClientCallsTest {
	@TempDir Path data;
	String before;

	/**
	 * Runs once before all tests, so every test sees these rows; the entity initializer is run
	 * before any row is inserted.
	 */
	@BeforeAll
	static void rows() throws Exception {
		YFSContext ctx = new YFSContext("admin", "test");
		YIFServerRunner.run(ctx, "init", "YCDEntityInitializer", YFCDocument.createDocument("Input"));
		row(YFS_OrganizationDBHome.getInstance(), "ORGANIZATION_KEY", "ST-E", "ORGANIZATION_CODE", "ST-E");
		row(YFS_Person_InfoDBHome.getInstance(), "PERSON_INFO_KEY", "ST-P1", "ZIP_CODE", "01970", "CITY", "Salem");
		// The node's address key is ST-P1, which is where the City "Salem" checked later comes
		// from.
		row(YFS_Ship_NodeDBHome.getInstance(), "SHIP_NODE_KEY", "ST-NODE", "SHIPNODE_KEY", "ST-NODE", "SHIP_NODE", "ST-NODE", "SHIP_NODE_ADDRESS_KEY", "ST-P1");
		// Pairs of order key and document type: ST-OH1 with 0001 and ST-RO1 with 0003, read two at
		// a time by the loop below.
		String[] types = { "ST-OH1", "0001", "ST-RO1", "0003" };
		for (int o = 0; o < 4; o += 2) {
			row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", types[o], "ORDER_NO", types[o], "ENTERPRISE_CODE", "ST-E",
					"ENTERPRISE_KEY", "ST-E", "SELLER_ORGANIZATION_CODE", "ST-E", "DOCUMENT_TYPE", types[o + 1], "SHIP_TO_KEY", "ST-P1");
			// Each order gets lines L1 and L2 on items ST-I1 and ST-I2, each with its own work
			// order, so ST-OH1 has work orders ST-OH1-W1 and ST-OH1-W2.
			for (int l = 1; l <= 2; l++) {
				row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", types[o] + "-L" + l, "ORDER_HEADER_KEY", types[o], "PRIME_LINE_NO", "" + l,
						"SUB_LINE_NO", "1", "ORDERED_QTY", "1", "DELIVERY_METHOD", "DEL", "ITEM_ID", "ST-I" + l, "UOM", "EACH", "SHIP_TO_KEY", "ST-P1");
				row(YFS_Work_OrderDBHome.getInstance(), "WORK_ORDER_KEY", types[o] + "-W" + l, "ORDER_LINE_KEY", types[o] + "-L" + l, "SHIP_TO_KEY", "ST-P1");
			}
		}
		row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "ST-IK1", "ITEM_ID", "ST-I1", "ORGANIZATION_CODE", "ST-E", "UOM", "EACH");
		// Only ST-I2 has a short description; the item tests look for "Toaster".
		row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "ST-IK2", "ITEM_ID", "ST-I2", "ORGANIZATION_CODE", "ST-E", "UOM", "EACH", "SHORT_DESCRIPTION", "Toaster");
	}

	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	static void row(YFCEntityDBHome<?> home, String... cv) {
		YFCEntity e = home.newEntity(new YFSContext("admin", "test"));
		for (int i = 0; i < cv.length; i += 2) e.set(cv[i], cv[i + 1]);
		e.insert();
	}

	/** As the client calls it: a context of its own, no template set. */
	static YFCElement api(String name, String xml) throws Exception {
		// A new context per call, so a template set on another context does not shape this answer.
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(new YFSContext("admin", "test"), name,
				YFCDocument.getDocumentFor(xml).getDocument());
		return YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	/**
	 * Returns null when no line has the key.
	 */
	static YFCElement line(YFCElement order, String key) {
		for (YFCElement l : order.getChildElement("OrderLines").getChildren())
			if (key.equals(l.getAttribute("OrderLineKey"))) return l;
		return null;
	}

	@Test
	void appointmentSummaryGetsTheDeliveryLinesAndAWorkOrderList() throws Exception {
		// Asks for both DEL and SERVICE methods with bundle parents included in work orders; only
		// the DEL lines exist.
		YFCElement out = api("getOrderFulfillmentDetails", "<Order IgnoreServiceAvailability=\"Y\" IncludeBundleParentInWorkOrders=\"Y\""
				+ " OrderHeaderKey=\"ST-OH1\" SortingType=\"ITEM\"><DeliveryMethods><DeliveryMethod DeliveryMethod=\"DEL\"/>"
				+ "<DeliveryMethod DeliveryMethod=\"SERVICE\"/></DeliveryMethods></Order>");
		assertEquals("ST-OH1", out.getAttribute("OrderNo"));
		assertEquals("ST-I2", line(out, "ST-OH1-L2").getChildElement("Item").getAttribute("ItemID"));
		// Both seeded lines of ST-OH1 come back.
		assertEquals(2, out.getChildElement("OrderLines").getElementsByTagName("OrderLine").getLength());
		assertNotNull(out.getChildElement("WorkOrders"), "the summary page removes the WorkOrders element it expects");
	}

	/** Change Delivery Appointment shows the calendar for an open work order, from its ship date on. */
	@Test
	void anOpenWorkOrderGetsItsFlagAndShipDate() throws Exception {
		// Added by this test alone; its single work order is the only one flagged open.
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "ST-OH2", "ORDER_NO", "ST-OH2", "ENTERPRISE_CODE", "ST-E", "DOCUMENT_TYPE", "0001", "SHIP_TO_KEY", "ST-P1");
		row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "ST-OH2-L1", "ORDER_HEADER_KEY", "ST-OH2", "PRIME_LINE_NO", "1", "SUB_LINE_NO", "1",
				"ORDERED_QTY", "1", "DELIVERY_METHOD", "DEL", "ITEM_ID", "ST-I1", "UOM", "EACH", "SHIP_TO_KEY", "ST-P1");
		row(YFS_Work_OrderDBHome.getInstance(), "WORK_ORDER_KEY", "ST-OH2-W1", "ORDER_LINE_KEY", "ST-OH2-L1", "SHIP_TO_KEY", "ST-P1", "OPEN_WORK_ORDER_FLAG", "Y");
		// The canned schedule answer gives line ST-OH2-L1 a ship date at ST-NODE.
		Files.writeString(data.resolve("getPossibleSchedules.xml"), "<Promise><SuggestedOption><Option><PromiseLines><PromiseLine OrderLineKey=\"ST-OH2-L1\">"
				+ "<Assignments><Assignment ShipNode=\"ST-NODE\" Quantity=\"1\" ProductAvailDate=\"2026-12-15\" ShipDate=\"2026-12-16\" EarliestShipDate=\"2026-12-16\"/></Assignments></PromiseLine></PromiseLines></Option></SuggestedOption></Promise>");
		YFCElement out = api("getOrderFulfillmentDetails", "<Order OrderHeaderKey=\"ST-OH2\"><DeliveryMethods><DeliveryMethod DeliveryMethod=\"DEL\"/></DeliveryMethods></Order>");
		YFCElement wo = out.getChildElement("WorkOrders").getChildElement("WorkOrder");
		assertEquals("ST-OH2-W1 Y", wo.getAttribute("WorkOrderKey") + " " + wo.getAttribute("OpenWorkOrderFlag"));
		// Only checks that a date is present, not which date it is.
		assertFalse(wo.getAttribute("ProductShipDate").isEmpty(), out.toString());
	}

	@Test
	void returnLinesGoBackToTheNodeFoundForThem() throws Exception {
		// A promise line template; LineId is filled with each return line key below.
		String pl = "<PromiseLine LineId=\"%s\"><Assignments><Assignment ShipNode=\"ST-NODE\"/></Assignments></PromiseLine>";
		Files.writeString(data.resolve("findInventory.xml"), "<Promise><SuggestedOption><Option><PromiseLines>"
				+ String.format(pl, "ST-RO1-L1") + String.format(pl, "ST-RO1-L2") + "</PromiseLines></Option></SuggestedOption></Promise>");
		// Both return lines get an assignment at ST-NODE from the canned findInventory answer.
		YFCElement out = api("getReturnMethod", "<Order OrderHeaderKey=\"ST-RO1\"/>");
		for (String l : new String[] { "ST-RO1-L1", "ST-RO1-L2" }) {
			assertEquals("Y", line(out, l).getAttribute("IsReturnNodeFound"));
			assertEquals("ST-NODE", line(out, l).getChildElement("ShipNode").getAttribute("ShipNode"));
		}
		// The header return method comes back as SHP, although the return lines were stored with
		// DEL.
		assertEquals("SHP", out.getChildElement("HeaderReturnMethod").getAttribute("DeliveryMethod"));
		String find = Files.readString(data.resolve("api-calls.log"));
		// The log shows the inventory request was a return fulfillment carrying ST-P1's zip code.
		assertTrue(find.contains("FulfillmentType=\"RETURN_FULFILLMENT\"") && find.contains("ZipCode=\"01970\""), find);
	}

	@Test
	void anItemLookupFindsTheScannedItem() throws Exception {
		// Looks up ST-I2 by bar code with room for two records; exactly one item may match.
		YFCElement out = api("getCompleteItemList", "<Item CallingOrganizationCode=\"ST-E\" MaximumRecords=\"2\"><BarCode BarCodeData=\"ST-I2\""
				+ " BarCodeType=\"Item\"><ContextualInfo EnterpriseCode=\"ST-E\" OrganizationCode=\"ST-E\"/></BarCode></Item>");
		assertEquals(1, out.getElementsByTagName("Item").getLength());
		assertEquals("ST-I2", out.getFirstChildElement().getAttribute("ItemID"));
	}

	/** The quote summary's Pricing_Summary asks this (RepriceOrder N, no template): the order's OverallTotals come from its row. */
	@Test
	void orderTotalsComeFromTheOrdersRow() throws Exception {
		// Totals are consistent: 40 + (-5) + 7.5 + 3.2 = 45.7.
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "ST-QH1", "ORDER_NO", "ST-Q1", "ENTERPRISE_CODE", "ST-E", "DOCUMENT_TYPE", "0015", "CURRENCY", "USD",
				"LINE_SUB_TOTAL", "40", "GRAND_ADJUSTMENTS_WITHOUT_SHIPPING", "-5", "HDR_SHIPPING_CHARGES", "7.5", "GRAND_TAX", "3.2", "GRAND_TOTAL", "45.7", "GRAND_CHARGES", "7.5", "GRAND_DISCOUNT", "5");
		// These lines have no delivery method or quantity; the check only counts them.
		for (int l = 1; l <= 2; l++)
			row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "ST-QH1-L" + l, "ORDER_HEADER_KEY", "ST-QH1", "PRIME_LINE_NO", "" + l, "SUB_LINE_NO", "1", "ITEM_ID", "ST-I" + l);
		YFCElement out = api("getCompleteOrderDetails", "<Order OrderHeaderKey=\"ST-QH1\" RepriceOrder=\"N\"/>");
		assertEquals(2, out.getChildElement("OrderLines").getElementsByTagName("OrderLine").getLength());
		assertEquals("USD", out.getChildElement("PriceInfo").getAttribute("Currency"));
		YFCElement t = out.getChildElement("OverallTotals");
		assertNotNull(t, out.toString());
		String got = "";
		// Concatenates the five attributes with a trailing space each, in the order the expected
		// string lists them.
		for (String a : new String[] { "LineSubTotal", "GrandAdjustmentsWithoutShipping", "HdrShippingCharges", "GrandTax", "GrandTotal" }) got += t.getAttribute(a) + " ";
		assertEquals("40 -5 7.5 3.2 45.7 ", got);
	}

	@Test
	void rowsGiveTheTemplatesChildElements() throws Exception {
		Files.writeString(data.resolve("findInventory.xml"), "<Promise><SuggestedOption><Option><PromiseLines><PromiseLine LineId=\"ST-RO1-L1\">"
				+ "<Assignments><Assignment ShipNode=\"ST-NODE\"/></Assignments></PromiseLine></PromiseLines></Option></SuggestedOption></Promise>");
		YFSContext ctx = new YFSContext("admin", "test");
		// Run on the server with the test's own context, which has no template set yet.
		YFCDocument out = (YFCDocument) YIFServerRunner.run(ctx, "api", "getReturnMethod", YFCDocument.getDocumentFor("<Order OrderHeaderKey=\"ST-RO1\"/>"));
		// The node's ShipNodePersonInfo is filled from its address row ST-P1.
		assertEquals("Salem", line(out.getDocumentElement(), "ST-RO1-L1").getChildElement("ShipNode").getChildElement("ShipNodePersonInfo").getAttribute("City"));

		YFCElement item = api("getCompleteItemList", "<Item CallingOrganizationCode=\"ST-E\" ItemID=\"ST-I2\"/>").getFirstChildElement();
		assertEquals("EACH", item.getAttribute("UnitOfMeasure"));
		assertEquals("Toaster", item.getChildElement("PrimaryInformation").getAttribute("ShortDescription"));

		// Sets an output template on ctx, so the next server run with ctx is shaped by it.
		ctx.setApiTemplate("getOrderFulfillmentDetails", YFCDocument.getDocumentFor("<Order OrderHeaderKey=\"\"><OrderLines><OrderLine OrderLineKey=\"\">"
				+ "<PersonInfoShipTo City=\"\"/></OrderLine></OrderLines><WorkOrders><WorkOrder WorkOrderKey=\"\"><PersonInfo City=\"\"/></WorkOrder></WorkOrders></Order>").getDocument());
		YFCElement order = ((YFCDocument) YIFServerRunner.run(ctx, "api", "getOrderFulfillmentDetails", YFCDocument.getDocumentFor("<Order OrderHeaderKey=\"ST-OH1\">"
				+ "<DeliveryMethods><DeliveryMethod DeliveryMethod=\"DEL\"/></DeliveryMethods></Order>"))).getDocumentElement();
		assertEquals("Salem", line(order, "ST-OH1-L2").getChildElement("PersonInfoShipTo").getAttribute("City"));
		// ST-OH1 has two work orders, each getting a PersonInfo element from ST-P1.
		assertEquals(2, order.getChildElement("WorkOrders").getElementsByTagName("PersonInfo").getLength());
		assertEquals("Salem", order.getChildElement("WorkOrders").getFirstChildElement().getChildElement("PersonInfo").getAttribute("City"));
	}
}
