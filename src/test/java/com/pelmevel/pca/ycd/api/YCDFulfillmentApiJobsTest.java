/*
 * Runs fulfillment, shortage, batch, availability and fulfillment-summary APIs by name and checks
 * their answers, the rows they write, and the requests they pass on to other APIs. Rows are
 * inserted through entity DB homes with row(), after YCDEntityInitializer has run once for the
 * whole class. Answer files go into a per-test temporary folder named by pca.server.data. lastCall
 * then reads api-calls.log from that folder to get the request of the latest logged call to a
 * given API. Each test prefixes its keys (CSB-, SBL-, RSP- and so on), so rows from different
 * tests never share keys.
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
import com.pelmevel.shared.dbclasses.*;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** Fulfillment, shortage and batch APIs of YCDApiImpl, run by their API names; standard APIs answer from the data folder. */
class YCDFulfillmentApiJobsTest {
	/**
	 * A YCPContext shared by every test: templates set on it by one test stay in force for later
	 * tests until they are replaced.
	 */
	static final YFSContext CTX = new YCPContext("admin", "test");
	@TempDir Path data;
	String before;

	@BeforeAll
	static void server() throws Exception {
		System.setProperty("ycd.FTC_BackOrderFromNode_ModifyTS_Tolerance", "1000"); // YCDUtils reads it on load
		// Runs once, after the tolerance property is set, passing an empty Input document.
		YIFServerRunner.run(CTX, "init", "YCDEntityInitializer", YFCDocument.createDocument("Input"));
	}

	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	/**
	 * cv alternates column name and value: row(home, "A", 1, "B", "x") sets A to 1 and B to "x",
	 * then inserts. An odd count runs past the array end, and a name that is not a String fails
	 * the cast.
	 */
	static void row(YFCEntityDBHome<?> home, Object... cv) {
		YFCEntity e = home.newEntity(CTX);
		for (int i = 0; i < cv.length; i += 2) e.set((String) cv[i], cv[i + 1]);
		e.insert();
	}

	/**
	 * Sets the output template for an API name on the shared context. Some names carry a suffix,
	 * such as findInventory_ReturnMethod, and shape calls the API under test makes itself.
	 */
	static void template(String name, String xml) { CTX.setApiTemplate(name, YFCDocument.getDocumentFor(xml).getDocument()); }

	/**
	 * A null template keeps any template already set for this name.
	 */
	static YFCElement api(String name, String xml, String template) throws Exception {
		if (template != null) template(name, template);
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(CTX, name, YFCDocument.getDocumentFor(xml).getDocument());
		return YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	/**
	 * (?s) lets .* span lines, and the greedy prefix takes the last ErrorCode="..." found:
	 * ErrorCode="YCD00017" gives YCD00017. Without a match the whole text is returned.
	 */
	static String code(Exception e) { return e.toString().replaceAll("(?s).*ErrorCode=\"(\\w+)\".*", "$1"); }

	void answer(String file, String xml) throws Exception { Files.writeString(data.resolve(file + ".xml"), xml); }

	/**
	 * Finds the last occurrence of " name" plus a newline and cuts at the next "--- answer",
	 * returning only the logged request. The trailing newline keeps changeShipment from matching a
	 * changeShipmentStatus entry. A name never logged, or no answer marker after it, makes
	 * substring throw.
	 */
	String lastCall(String name) throws Exception {
		String log = Files.readString(data.resolve("api-calls.log"));
		String call = log.substring(log.lastIndexOf(" " + name + "\n"));
		return call.substring(0, call.indexOf("--- answer"));
	}

	/**
	 * Reads a shipment line back by primary key, to see what an API stored.
	 */
	static YFCEntity line(String key) { return YFS_Shipment_LineDBHome.getInstance().selectWithPK(CTX, key); }

	@Test
	void aNewBatchRanksLinesOfAnItemByExpectedShipDateAndDiscardsUnpickableOnes() throws Exception {
		// S2 is expected to ship on 03-01, earlier than S1 on 03-05. L1 (on S1) and L2 (on S2) are
		// pickable, L3 (on S1) is not, and all three have item CSB-I.
		row(YFS_Ship_NodeDBHome.getInstance(), "SHIP_NODE_KEY", "CSB-N", "SHIP_NODE", "CSB-N", "SHIPNODE_KEY", "CSB-N");
		String[][] shipments = { { "CSB-S1", "2026-03-05 10:00:00" }, { "CSB-S2", "2026-03-01 10:00:00" } };
		for (String[] s : shipments)
			row(YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY", s[0], "SHIPNODE_KEY", "CSB-N", "STATUS", "1100.70.06.10",
					"EXPECTED_SHIPMENT_DATE", java.sql.Timestamp.valueOf(s[1]));
		String[][] lines = { { "CSB-L1", "CSB-S1", "Y" }, { "CSB-L2", "CSB-S2", "Y" }, { "CSB-L3", "CSB-S1", "N" } };
		for (String[] l : lines)
			row(YFS_Shipment_LineDBHome.getInstance(), "SHIPMENT_LINE_KEY", l[0], "SHIPMENT_KEY", l[1], "ITEM_ID", "CSB-I", "UOM", "EACH", "IS_PICKABLE", l[2]);
		YFCElement out = api("createStoreBatch", "<StoreBatch OrganizationCode=\"CSB-N\" BatchType=\"SORT_WHILE_PICK\"><ShipmentLineList>"
				+ "<ShipmentLine ShipmentLineKey=\"CSB-L1\"/><ShipmentLine ShipmentLineKey=\"CSB-L2\"/><ShipmentLine ShipmentLineKey=\"CSB-L3\"/></ShipmentLineList></StoreBatch>",
				"<StoreBatch StoreBatchKey=\"\" Status=\"\" ShipmentLinesDiscarded=\"\"><DiscardedShipmentLines/></StoreBatch>");
		String batch = out.getAttribute("StoreBatchKey");
		assertEquals("1100", out.getAttribute("Status"));
		assertEquals("Y", out.getAttribute("ShipmentLinesDiscarded"));
		assertEquals("CSB-L3", out.getChildElement("DiscardedShipmentLines").getChildElement("ShipmentLine").getAttribute("ShipmentLineKey"));
		// L2 ranks 1 and L1 ranks 2 because S2's expected date is earlier.
		assertEquals(batch, line("CSB-L2").get("STORE_BATCH_KEY"));
		assertEquals(1, ((Number) line("CSB-L2").get("BATCH_PICK_PRIORITY")).intValue(), "earlier expected ship date first");
		assertEquals(2, ((Number) line("CSB-L1").get("BATCH_PICK_PRIORITY")).intValue());
		// String.valueOf turns null into "null", which is not blank, so this passes only for an
		// empty or blank key.
		assertTrue(String.valueOf(line("CSB-L3").get("STORE_BATCH_KEY")).isBlank());
		assertEquals("Y", YFS_ShipmentDBHome.getInstance().selectWithPK(CTX, "CSB-S1").get("INCLUDED_IN_BATCH"));
		// A StoreBatch with no BatchType and no lines is refused with YCD00080.
		assertEquals("YCD00080", code(assertThrows(Exception.class, () -> api("createStoreBatch", "<StoreBatch OrganizationCode=\"CSB-N\"/>", null))));
	}

	@Test
	void existingBatchesCountTheirItemsAndShipmentsAndShowTheOldestShipDate() throws Exception {
		// One batch holds three lines: items I1, I2 and I1 across shipments S1, S1 and S2. That
		// gives 2 distinct items and 2 shipments, with the oldest expected date 04-01 from SBL-S2.
		row(YFS_Store_BatchDBHome.getInstance(), "STORE_BATCH_KEY", "SBL-B1", "BATCH_NO", "SBL1", "ORGANIZATION_CODE", "SBL-N", "STATUS", "1100");
		row(YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY", "SBL-S1", "EXPECTED_SHIPMENT_DATE", java.sql.Timestamp.valueOf("2026-04-02 08:00:00"));
		row(YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY", "SBL-S2", "EXPECTED_SHIPMENT_DATE", java.sql.Timestamp.valueOf("2026-04-01 08:00:00"));
		Object[][] lines = { { "SBL-L1", "SBL-S1", "I1" }, { "SBL-L2", "SBL-S1", "I2" }, { "SBL-L3", "SBL-S2", "I1" } };
		for (Object[] l : lines)
			row(YFS_Shipment_LineDBHome.getInstance(), "SHIPMENT_LINE_KEY", l[0], "SHIPMENT_KEY", l[1], "ITEM_ID", l[2], "UOM", "EACH", "STORE_BATCH_KEY", "SBL-B1");
		YFCElement out = api("getStoreBatchList", "<StoreBatch OrganizationCode=\"SBL-N\"/>",
				"<StoreBatchList><StoreBatch StoreBatchKey=\"\" TotalNumberOfItems=\"\" TotalNumberOfShipments=\"\" OldestExpShpDate=\"\"/></StoreBatchList>");
		// Only one batch has organization SBL-N, so one record comes back.
		assertEquals("1", out.getAttribute("TotalNumberOfRecords"));
		YFCElement b = out.getChildElement("StoreBatch");
		assertEquals("2", b.getAttribute("TotalNumberOfItems"));
		assertEquals("2", b.getAttribute("TotalNumberOfShipments"));
		assertTrue(b.getAttribute("OldestExpShpDate").startsWith("2026-04-01"), b.toString());
		assertNull(b.getChildElement("ShipmentLines"), "lines not asked for by the template");
	}

	@Test
	void batchLocationsAreListedForTheBatchInTheShapeOfTheApiTemplate() throws Exception {
		// Location rows for two batches: only SBLL-1 belongs to SBLL-B1.
		row(YFS_Store_Batch_LocationDBHome.getInstance(), "STORE_BATCH_LOCATION_KEY", "SBLL-1", "STORE_BATCH_KEY", "SBLL-B1", "SHIPMENT_KEY", "S1");
		row(YFS_Store_Batch_LocationDBHome.getInstance(), "STORE_BATCH_LOCATION_KEY", "SBLL-2", "STORE_BATCH_KEY", "SBLL-B2", "SHIPMENT_KEY", "S2");
		YFCElement out = api("getStoreBatchLocationList", "<StoreBatchLocation StoreBatchKey=\"SBLL-B1\"/>",
				"<StoreBatchLocations><StoreBatchLocation StoreBatchLocationKey=\"\"/></StoreBatchLocations>");
		// The root tag follows the template's StoreBatchLocations.
		assertEquals("StoreBatchLocations", out.getTagName());
		assertEquals(1, out.getElementsByTagName("StoreBatchLocation").getLength());
		// Comparing the element text shows that only the template's attribute is copied.
		assertEquals("<StoreBatchLocation StoreBatchLocationKey=\"SBLL-1\"/>", out.getChildElement("StoreBatchLocation").toString().trim());
	}

	@Test
	void aPackShortageBackordersWhatIsNotPackedAndNotesTheOrderLine() throws Exception {
		// The line holds 5 with SHORTAGE_QTY 1, and a container packs 3. The expected ShortageQty
		// 3 equals the 2 unpacked units plus the existing 1.
		row(YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY", "RSP-S", "SHIPMENT_NO", "RSP1", "SHIPNODE_KEY", "RSP-N", "ENTERPRISE_CODE", "E1");
		row(YFS_Shipment_LineDBHome.getInstance(), "SHIPMENT_LINE_KEY", "RSP-L", "SHIPMENT_KEY", "RSP-S", "QUANTITY", 5.0, "SHORTAGE_QTY", 1.0, "ORDER_LINE_KEY", "RSP-OL");
		row(com.pelmevel.shared.dbi.YFS_Container_Details.HOME, "CONTAINER_DETAILS_KEY", "RSP-C", "SHIPMENT_LINE_KEY", "RSP-L", "SHIPMENT_KEY", "RSP-S", "QUANTITY", 3.0);
		// inventoryShortage is the only code listed, so the reason Lost at the end is refused with
		// YCD00017.
		answer("getCommonCodeList", "<CommonCodeList><CommonCode CodeValue=\"inventoryShortage\"/></CommonCodeList>");
		String in = "<Shipment ShipmentKey=\"RSP-S\"><ShipmentLines><ShipmentLine ShipmentLineKey=\"RSP-L\" ShortageReason=\"%s\"/></ShipmentLines></Shipment>";
		YFCElement out = api("recordShortageForPack", String.format(in, "inventoryShortage"), "<Shipment ShipmentKey=\"\" ShipmentNo=\"\"/>");
		assertEquals("RSP1", out.getAttribute("ShipmentNo"));
		String change = lastCall("changeShipment");
		assertTrue(change.contains("BackOrderRemovedQuantity=\"Y\""), change);
		// 3(\.0+)? accepts 3, 3.0 or 3.00, however the number is formatted.
		assertTrue(change.matches("(?s).*Quantity=\"3(\\.0+)?\".*"), change);
		assertTrue(change.matches("(?s).*ShortageQty=\"3(\\.0+)?\".*"), change);
		// One note row must exist for order line RSP-OL.
		assertEquals(1, YFS_NotesDBHome.getInstance().countWithWhere(CTX, "TABLE_KEY = 'RSP-OL'"));
		assertEquals("YCD00017", code(assertThrows(Exception.class, () -> api("recordShortageForPack", String.format(in, "Lost"), null))));
	}

	@Test
	void aBatchPickShortageBackordersTheUnpickedQuantityOfTheItem() throws Exception {
		// The organization's primary enterprise E1 matches the item's organization, and the input
		// names the item only by ItemKey RSB-IK.
		row(YFS_OrganizationDBHome.getInstance(), "ORGANIZATION_KEY", "RSB-N", "ORGANIZATION_CODE", "RSB-N", "PRIMARY_ENTERPRISE_KEY", "E1");
		row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "RSB-IK", "ITEM_ID", "RSB-I", "UOM", "EACH", "ORGANIZATION_CODE", "E1");
		row(YFS_Store_BatchDBHome.getInstance(), "STORE_BATCH_KEY", "RSB-B", "BATCH_NO", "RSB1", "ORGANIZATION_CODE", "RSB-N", "STATUS", "1100");
		row(YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY", "RSB-S", "STATUS", "1100.70.06.10");
		// The line holds 3 with 1 picked in the back room, so the expected ShortageQuantity is 3 -
		// 1 = 2 and the remaining Quantity is 1.
		row(YFS_Shipment_LineDBHome.getInstance(), "SHIPMENT_LINE_KEY", "RSB-L", "SHIPMENT_KEY", "RSB-S", "ITEM_ID", "RSB-I", "UOM", "EACH", "STORE_BATCH_KEY", "RSB-B",
				"QUANTITY", 3.0, "ORIGINAL_QUANTITY", 3.0, "BACKROOM_PICKED_QTY", 1.0, "BACKROOM_PICK_COMPLETE", "N", "IS_PICKABLE", "Y", "ORDER_LINE_KEY", "RSB-OL");
		// AllInventoryShortage is the only code listed; Lost is refused with YCD00017.
		answer("getCommonCodeList", "<CommonCodeList><CommonCode CodeValue=\"AllInventoryShortage\"/></CommonCodeList>");
		String in = "<StoreBatch StoreBatchKey=\"RSB-B\"><Item ItemKey=\"RSB-IK\" ShortageReason=\"%s\"/></StoreBatch>";
		YFCElement out = api("recordShortageForBatchPick", String.format(in, "AllInventoryShortage"),
				"<StoreBatch BatchNo=\"\"><Item ItemID=\"\" ShortageQuantity=\"\"/></StoreBatch>");
		assertEquals("RSB1", out.getAttribute("BatchNo"));
		assertEquals("2", out.getChildElement("Item").getAttribute("ShortageQuantity"));
		String change = lastCall("changeShipment");
		assertTrue(change.contains("ShipmentLineKey=\"RSB-L\"") && change.contains("BackOrderRemovedQuantity=\"Y\""), change);
		assertTrue(change.matches("(?s).*Quantity=\"1(\\.0+)?\".*ShortageQty=\"2(\\.0+)?\".*"), change);
		assertTrue(lastCall("changeShipmentStatus").contains("BaseDropStatus=\"1100.70.06.20\""));
		assertEquals("YCD00017", code(assertThrows(Exception.class, () -> api("recordShortageForBatchPick", String.format(in, "Lost"), null))));
	}

	@Test
	void aCustomerPickCancelsTheShortQuantityNotesItsReasonAndConfirmsTheShipment() throws Exception {
		row(YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY", "RCP-S", "SHIPMENT_NO", "RCP1", "SHIPNODE_KEY", "RCP-N", "ENTERPRISE_CODE", "E1", "DOCUMENT_TYPE", "0001");
		// Each pair gives a shipment line its quantity and its own order line: L1 holds 2, L2
		// holds 3.
		for (Object[] l : new Object[][] { { "RCP-L1", 2.0, "RCP-OL1" }, { "RCP-L2", 3.0, "RCP-OL2" } }) {
			row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", l[2], "ORDER_HEADER_KEY", "RCP-OH");
			row(YFS_Shipment_LineDBHome.getInstance(), "SHIPMENT_LINE_KEY", l[0], "SHIPMENT_KEY", "RCP-S", "QUANTITY", l[1], "ORDER_LINE_KEY", l[2]);
		}
		// The code R1 carries the description that the note text must end with.
		answer("getCommonCodeList", "<CommonCodeList><CommonCode CodeValue=\"R1\" CodeShortDescription=\"Damaged box\"/></CommonCodeList>");
		// %1$s fills RCP-L1's Quantity and PickedQty with the same argument. RCP-L2 is picked 1 of
		// 3 with reason Cancel and code R1.
		String in = "<Shipment ShipmentKey=\"RCP-S\" TransactionId=\"CONFIRM_SHIPMENT\"><ShipmentLines><ShipmentLine ShipmentLineKey=\"RCP-L1\" Quantity=\"%1$s\" PickedQty=\"%1$s\"/>"
				+ "<ShipmentLine ShipmentLineKey=\"RCP-L2\" Quantity=\"3\" PickedQty=\"1\" ShortageReason=\"Cancel\" ReasonCode=\"R1\"/></ShipmentLines></Shipment>";
		// With "2", L1 is fully picked, matching its row.
		YFCElement out = api("recordCustomerPick", String.format(in, "2"), "<Shipment ShipmentKey=\"\" ShipComplete=\"\"/>");
		assertEquals("Y", out.getAttribute("ShipComplete"), "a partly picked shipment is confirmed");
		assertTrue(lastCall("confirmShipment").contains("ShipmentKey=\"RCP-S\""));
		String cancel = lastCall("changeShipment");
		// Only L2 is short, so the cancel request names RCP-L2 and never RCP-L1.
		assertTrue(cancel.contains("CancelRemovedQuantity=\"Y\"") && cancel.contains("RCP-L2") && !cancel.contains("RCP-L1"), cancel);
		assertTrue(cancel.matches("(?s).*Quantity=\"1(\\.0+)?\".*"), cancel);
		YFCEntity note = YFS_NotesDBHome.getInstance().selectWithWhere(CTX, "TABLE_KEY = 'RCP-OL2'");
		assertTrue(String.valueOf(note.get("NOTE_TEXT")).endsWith("Damaged box"), String.valueOf(note.get("NOTE_TEXT")));
		// With "4", L1's stated quantity differs from its row's 2, and the call fails with
		// YCD00018.
		assertEquals("YCD00018", code(assertThrows(Exception.class, () -> api("recordCustomerPick", String.format(in, "4"), null))),
				"the stated quantity must be the line's");
	}

	@Test
	void changingALineFromPickupToShippingClearsItsStoreAndDeliveryDates() throws Exception {
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "MFO-OH", "ORDER_NO", "MFO1", "ENTERPRISE_CODE", "E1", "DOCUMENT_TYPE", "0001");
		// The line starts as PICK at STORE1 and is switched to SHP.
		row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "MFO-OL", "ORDER_HEADER_KEY", "MFO-OH", "PRIME_LINE_NO", 1, "SUB_LINE_NO", 1,
				"DELIVERY_METHOD", "PICK", "SHIPNODE_KEY", "STORE1", "ORDERED_QTY", 2.0);
		api("modifyFulfillmentOptions", "<Order OrderHeaderKey=\"MFO-OH\"><OrderLines><OrderLine OrderLineKey=\"MFO-OL\" DeliveryMethod=\"SHP\" OrderedQty=\"2\"/>"
				+ "</OrderLines></Order>", "<Order OrderHeaderKey=\"\"/>");
		String change = lastCall("changeOrder");
		// Each of these fragments must appear in the changeOrder request: empty store and date
		// fields, and both delivery date types.
		for (String cleared : new String[] { "ShipNode=\"\"", "MarkForKey=\"\"", "ReqShipDate=\"\"", "DateTypeId=\"MAX_DELIVERY\"", "DateTypeId=\"MIN_DELIVERY\"" })
			assertTrue(change.contains(cleared), cleared + " in " + change);
		assertFalse(change.contains("ShipToKey"), "a shipped line keeps its address");
		// An order header key with no row gives YFS10003.
		assertEquals("YFS10003", code(assertThrows(Exception.class, () -> api("modifyFulfillmentOptions", "<Order OrderHeaderKey=\"NONE\"/>", null))));
	}

	@Test
	void aDeliveryLineChangedWithoutAMethodKeepsItsWorkOrdersAndServices() throws Exception {
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "MFD-OH", "ORDER_NO", "MFD1", "ENTERPRISE_CODE", "E1", "DOCUMENT_TYPE", "0001");
		// A DEL line linked to service line MFD-SL through a product-service association row; the
		// input changes only OrderedQty and names no DeliveryMethod.
		row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "MFD-OL", "ORDER_HEADER_KEY", "MFD-OH", "PRIME_LINE_NO", 1, "SUB_LINE_NO", 1,
				"DELIVERY_METHOD", "DEL", "ORDERED_QTY", 2.0);
		row(com.pelmevel.shared.dbi.YFS_Order_Prod_Ser_Assoc.HOME, "ORDER_PROD_SER_ASSOC_KEY", "MFD-PSA", "PRODUCT_LINE_KEY", "MFD-OL",
				"SERVICE_LINE_KEY", "MFD-SL", "ORDER_HEADER_KEY", "MFD-OH");
		api("modifyFulfillmentOptions", "<Order OrderHeaderKey=\"MFD-OH\"><OrderLines><OrderLine OrderLineKey=\"MFD-OL\" OrderedQty=\"3\"/>"
				+ "</OrderLines></Order>", "<Order OrderHeaderKey=\"\"/>");
		// The folder is new for this test, so the whole log holds only this test's calls.
		String log = Files.readString(data.resolve("api-calls.log"));
		assertFalse(log.contains(" multiApi\n") || log.contains("ProductServiceAssoc"), log);
		assertTrue(lastCall("changeOrder").contains("OrderedQty=\"3\""));
	}

	@Test
	void alternateStoresComeNearestFirstWithTheLatestDateTheLineCanBeHadThere() throws Exception {
		// Shapes the findInventory call made by getAlternateStoreAvailability.
		template("findInventory_getAlternateStoreAvailability", "<Promise><SuggestedOption><Option><PromiseLines><PromiseLine LineId=\"\"/></PromiseLines></Option></SuggestedOption></Promise>");
		// The line has two assignment dates, 05-01 and 05-03. The expected AvailableDate is 05-03,
		// the later one.
		answer("findInventory", "<Promise><SuggestedOption><Option><PromiseLines><PromiseLine LineId=\"0\" ItemID=\"I1\"><Assignments>"
				+ "<Assignment ProductAvailDate=\"2026-05-01\"/><Assignment ProductAvailDate=\"2026-05-03\"/></Assignments></PromiseLine></PromiseLines></Option></SuggestedOption></Promise>");
		// FAR is listed first at 12.34 and NEAR second at 3.21. The answer must put NEAR first and
		// give FAR's distance as 12.3.
		String in = "<AlternateStore OrganizationCode=\"E1\" Mode=\"%s\"><NodeList><Node ShipNode=\"FAR\" DistanceFromShipToAddress=\"12.34\"/>"
				+ "<Node ShipNode=\"NEAR\" DistanceFromShipToAddress=\"3.21\"/></NodeList><OrderLines><OrderLine><Item ItemID=\"I1\" UnitOfMeasure=\"EACH\"/></OrderLine></OrderLines></AlternateStore>";
		// Mode 03 is answered, while Mode 09 at the end is refused with YCD00004.
		YFCElement out = api("getAlternateStoreAvailability", String.format(in, "03"),
				"<AlternateStores><NodeList><Node ShipNode=\"\" DistanceFromShipToAddress=\"\"><Availability IsAvailable=\"\" AvailableDate=\"\"/></Node></NodeList></AlternateStores>");
		YFCElement near = out.getChildElement("NodeList").getFirstChildElement();
		assertEquals("NEAR", near.getAttribute("ShipNode"));
		assertEquals("FAR", near.getNextSiblingElement().getAttribute("ShipNode"));
		assertEquals(12.3, near.getNextSiblingElement().getDoubleAttribute("DistanceFromShipToAddress"), 1e-9);
		YFCElement avl = near.getChildElement("Availability");
		assertEquals("Y", avl.getAttribute("IsAvailable"));
		assertTrue(avl.getAttribute("AvailableDate").startsWith("2026-05-03"), avl.toString());
		String ask = lastCall("findInventory");
		// RequiredQty="1 is left open so that 1 and 1.0 both match.
		assertTrue(ask.contains("ShipNode=\"FAR\"") && ask.contains("IgnoreUnpromised=\"Y\"") && ask.contains("RequiredQty=\"1"), ask);
		assertEquals("YCD00004", code(assertThrows(Exception.class, () -> api("getAlternateStoreAvailability", String.format(in, "09"), null))));
	}

	@Test
	void cachedAvailabilityGivesTheShipDateOfTheFirstSufficientSupplyAndTheNearestStoreThatHasEnough() throws Exception {
		// The rule row turns on WSC_STORE_GET_CACHED_INV for IAS-E. The organization row supplies
		// IAS-INV, which must show up as CallingOrganizationCode.
		row(YFS_RulesDBHome.getInstance(), "RULES_KEY", "IAS-R", "ORGANIZATION_CODE", "IAS-E", "RULE_SET_FIELD_NAME", "WSC_STORE_GET_CACHED_INV", "RULE_SET_VALUE", "Y");
		row(YFS_OrganizationDBHome.getInstance(), "ORGANIZATION_KEY", "IAS-E", "ORGANIZATION_CODE", "IAS-E", "INVENTORY_ORGANIZATION_CODE", "IAS-INV");
		answer("getShipNodeList", "<ShipNodeList><ShipNode ShipNode=\"ST1\" Description=\"Main St\"/><ShipNode ShipNode=\"ST2\" Description=\"Mall\"/></ShipNodeList>");
		// Network supply: 1 unit by 06-05 and 2 by 06-10. Stores: ST1 at 0.5 with 1 unit, ST2 at 5
		// with 4 units. For 2 required, SHP gets 06-10 and PICK gets ST2, whose description Mall
		// comes from getShipNodeList.
		answer("getAvailabilityCache", "<Availability><Lines><Line ItemID=\"I1\"><NetworkAvailabilities>"
				+ "<NetworkAvailability AvailableDate=\"2027-06-10\" AvailableQuantity=\"2\"/><NetworkAvailability AvailableDate=\"2027-06-05\" AvailableQuantity=\"1\"/>"
				+ "</NetworkAvailabilities><ShipNodeAvailabilities>"
				+ "<ShipNodeAvailability Node=\"ST2\" Distance=\"5\" AvailableQuantity=\"4\" AlertType=\"REALTIME_ONHAND\" AvailableDate=\"2026-01-01\"/>"
				+ "<ShipNodeAvailability Node=\"ST1\" Distance=\"0.5\" AvailableQuantity=\"1\" AlertType=\"REALTIME_ONHAND\" AvailableDate=\"2026-01-01\"/>"
				+ "</ShipNodeAvailabilities></Line></Lines></Availability>");
		String in = "<Promise OrganizationCode=\"IAS-E\" ShipNode=\"ST1\"><ShipNodeAddress ZipCode=\"01001\"/><Overrides IsPickUpAllowed=\"Y\" IsShippingAllowed=\"Y\"/>"
				+ "<PromiseLines><PromiseLine ItemID=\"I1\" UnitOfMeasure=\"EACH\" %s/></PromiseLines></Promise>";
		YFCElement out = api("getItemAvailabilityForStore", String.format(in, "RequiredQty=\"2\""), null);
		assertTrue(lastCall("getAvailabilityCache").contains("CallingOrganizationCode=\"IAS-INV\""));
		java.util.Map<String, YFCElement> byMethod = new java.util.HashMap<>();
		// Keyed by DeliveryMethod; a second Availability with the same method would replace the
		// first.
		for (YFCElement a : out.getElementsByTagName("Availability")) byMethod.put(a.getAttribute("DeliveryMethod"), a);
		assertTrue(byMethod.get("SHP").getAttribute("ProductAvailDate").startsWith("2027-06-10"), "two units are there by the later date");
		YFCElement pick = byMethod.get("PICK");
		assertEquals("ST2", pick.getAttribute("ShipNode"), "the nearer store has only one");
		assertEquals("Mall", pick.getAttribute("ShipNodeDescription"));
		assertEquals("N", pick.getAttribute("HasAnyUnavailableQty"));
		assertEquals(3, out.getElementsByTagName("Availability").getLength());
		// Without RequiredQty the call fails with YCD00018.
		assertEquals("YCD00018", code(assertThrows(Exception.class, () -> api("getItemAvailabilityForStore", String.format(in, ""), null))));
	}

	@Test
	void pickupLinesAreGroupedByStoreWithWhatCanBeHadAndTheRestListedUnavailable() throws Exception {
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "FSD-OH", "ORDER_NO", "FSD1", "ENTERPRISE_CODE", "E1", "DOCUMENT_TYPE", "0001");
		// One PICK line at ST1 for 3 units.
		row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "FSD-L1", "ORDER_HEADER_KEY", "FSD-OH", "PRIME_LINE_NO", 1, "SUB_LINE_NO", 1,
				"DELIVERY_METHOD", "PICK", "SHIPNODE_KEY", "ST1", "ORDERED_QTY", 3.0);
		// Templates for calls the summary API makes itself; the names are used exactly as the
		// server looks them up.
		template("getRuleDetails_ForGetOrderFulfillmentDetails", "<Rules RuleSetValue=\"\"/>");
		template("ycd.ue.overrideDeliveryMethodForLines.class", "<OrderLines><OrderLine OrderLineKey=\"\"/></OrderLines>");
		template("getPossibleSchedules_ForGetFulfillmentSummaryDetails", "<Promise><SuggestedOption><Option><PromiseLines><PromiseLine/></PromiseLines></Option></SuggestedOption></Promise>");
		// The schedule assigns 2 of the 3 units on 2027-01-05, so the group shows 2 available and
		// 1 is listed as unavailable.
		answer("getPossibleSchedules", "<Promise><SuggestedOption><Option><PromiseLines><PromiseLine OrderLineKey=\"FSD-L1\" DeliveryMethod=\"PICK\" RequiredQty=\"3\">"
				+ "<Assignments><Assignment Quantity=\"2\" EarliestShipDate=\"2027-01-05\"/></Assignments></PromiseLine></PromiseLines></Option></SuggestedOption></Promise>");
		// An empty Order answers the interactions lookup.
		answer("getInteractionsForOrder", "<Order/>");
		YFCElement out = api("getFulfillmentSummaryDetails", "<Order OrderHeaderKey=\"FSD-OH\"/>",
				"<Order OrderNo=\"\"><PickupGroups><PickupGroup ShipNode=\"\"><OrderLines><OrderLine OrderLineKey=\"\" AvailableQty=\"\" EarliestShipDate=\"\"/></OrderLines>"
						+ "</PickupGroup></PickupGroups><UnavailableLines><PickupLines><OrderLine OrderLineKey=\"\" UnavailableQty=\"\"/></PickupLines></UnavailableLines></Order>");
		assertTrue(lastCall("getPossibleSchedules").contains("OrderHeaderKey=\"FSD-OH\""));
		YFCElement group = out.getChildElement("PickupGroups").getChildElement("PickupGroup");
		assertEquals("ST1", group.getAttribute("ShipNode"));
		YFCElement line = group.getChildElement("OrderLines").getChildElement("OrderLine");
		assertEquals(2.0, line.getDoubleAttribute("AvailableQty"), 1e-9, "3 ordered, 2 assigned");
		assertTrue(line.getAttribute("EarliestShipDate").startsWith("2027-01-05"));
		YFCElement unavailable = out.getChildElement("UnavailableLines").getElementsByTagName("OrderLine").item(0);
		assertEquals("FSD-L1", unavailable.getAttribute("OrderLineKey"));
		assertEquals(1.0, unavailable.getDoubleAttribute("UnavailableQty"), 1e-9);
		assertEquals("YFS10003", code(assertThrows(Exception.class, () -> api("getFulfillmentSummaryDetails", "<Order OrderHeaderKey=\"NONE\"/>", null))));
	}

	@Test
	void returnLinesAreGroupedByTheirReturnNodeApartFromThoseTheCustomerKeeps() throws Exception {
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "RFS-OH", "ORDER_NO", "RFS1", "ENTERPRISE_CODE", "E1", "DOCUMENT_TYPE", "0003",
				"SHIP_TO_KEY", "RFS-PI");
		row(YFS_Person_InfoDBHome.getInstance(), "PERSON_INFO_KEY", "RFS-PI", "ZIP_CODE", "89501");
		// L1 and L2 return to RN1 with no line type; L3 has line type KEEP, which the input names
		// as the customer-keep type.
		String[][] lines = { { "RFS-L1", "1", "RN1", "" }, { "RFS-L2", "2", "RN1", "" }, { "RFS-L3", "3", "RN1", "KEEP" } };
		for (String[] l : lines)
			row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", l[0], "ORDER_HEADER_KEY", "RFS-OH", "PRIME_LINE_NO", Integer.valueOf(l[1]), "SUB_LINE_NO", 1,
					"DELIVERY_METHOD", "SHP", "SHIPNODE_KEY", l[2], "LINE_TYPE", l[3], "ORDERED_QTY", 1.0);
		template("getRuleDetails_ForGetOrderFulfillmentDetails", "<Rules RuleSetValue=\"\"/>");
		template("getReturnMethod", "<Order OrderHeaderKey=\"\"><OrderLines><OrderLine OrderLineKey=\"\" IsReturnNodeFound=\"\"/></OrderLines></Order>");
		template("getOrderDetails_ReturnMethod", "<Order SellerOrganizationCode=\"\"><PersonInfoShipTo ZipCode=\"\"/><OrderLines><OrderLine><Item ItemID=\"\"/></OrderLine></OrderLines></Order>");
		template("findInventory_ReturnMethod", "<Promise/>");
		// An empty SuggestedOption from findInventory.
		answer("findInventory", "<Promise><SuggestedOption/></Promise>");
		// City and description for RN1, which the shipping group must show.
		answer("getShipNodeList", "<ShipNodeList><ShipNode ShipNode=\"RN1\" Description=\"Returns center\"><ShipNodePersonInfo City=\"Reno\"/></ShipNode></ShipNodeList>");
		YFCElement out = api("getReturnFulfillmentSummaryDetails", "<Order OrderHeaderKey=\"RFS-OH\" OrderLineTypeForCustomerKeep=\"KEEP\"/>",
				"<Order OrderNo=\"\"><ShippingGroups><ShippingGroup TotalLineList=\"\"><ShipNode ShipNode=\"\" Description=\"\"/><OrderLines><OrderLine OrderLineKey=\"\"/>"
						+ "</OrderLines></ShippingGroup></ShippingGroups><CustomerKeepGroup TotalLineList=\"\"><OrderLines><OrderLine OrderLineKey=\"\"/></OrderLines></CustomerKeepGroup></Order>");
		YFCElement group = out.getChildElement("ShippingGroups").getChildElement("ShippingGroup");
		// 2 lines in the RN1 group and 1 in the keep group.
		assertEquals("2", group.getAttribute("TotalLineList"));
		assertEquals("Returns center", group.getChildElement("ShipNode").getAttribute("Description"));
		YFCElement keep = out.getChildElement("CustomerKeepGroup");
		assertEquals("1", keep.getAttribute("TotalLineList"));
		assertEquals("RFS-L3", keep.getElementsByTagName("OrderLine").item(0).getAttribute("OrderLineKey"));
		// An input with only OrderNo and no OrderHeaderKey fails with YFS10364.
		assertEquals("YFS10364", code(assertThrows(Exception.class, () -> api("getReturnFulfillmentSummaryDetails", "<Order OrderNo=\"RFS1\"/>", null))));
	}

	@Test
	void pickupGroupsAskedOnlyForTheirQuantitiesAreFilledForAnOrderKeyAlone() throws Exception {
		// Same order and schedule as the grouped pickup test.
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "FSQ-OH", "ORDER_NO", "FSQ1", "ENTERPRISE_CODE", "E1", "DOCUMENT_TYPE", "0001");
		row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "FSQ-L1", "ORDER_HEADER_KEY", "FSQ-OH", "PRIME_LINE_NO", 1, "SUB_LINE_NO", 1,
				"DELIVERY_METHOD", "PICK", "SHIPNODE_KEY", "ST1", "ORDERED_QTY", 3.0);
		template("getRuleDetails_ForGetOrderFulfillmentDetails", "<Rules RuleSetValue=\"\"/>");
		template("ycd.ue.overrideDeliveryMethodForLines.class", "<OrderLines><OrderLine OrderLineKey=\"\"/></OrderLines>");
		template("getPossibleSchedules_ForGetFulfillmentSummaryDetails", "<Promise><SuggestedOption><Option><PromiseLines><PromiseLine/></PromiseLines></Option></SuggestedOption></Promise>");
		answer("getPossibleSchedules", "<Promise><SuggestedOption><Option><PromiseLines><PromiseLine OrderLineKey=\"FSQ-L1\" DeliveryMethod=\"PICK\" RequiredQty=\"3\">"
				+ "<Assignments><Assignment Quantity=\"2\" EarliestShipDate=\"2027-01-05\"/></Assignments></PromiseLine></PromiseLines></Option></SuggestedOption></Promise>");
		answer("getInteractionsForOrder", "<Order/>");
		// This template also asks for top-level OrderLines and gives the pickup group only
		// AvailableQty, while the input carries just the header key.
		YFCElement out = api("getFulfillmentSummaryDetails", "<Order OrderHeaderKey=\"FSQ-OH\"/>",
				"<Order OrderNo=\"\"><OrderLines><OrderLine OrderLineKey=\"\" CanDeleteOnUI=\"\"/></OrderLines><PickupGroups><PickupGroup ShipNode=\"\">"
						+ "<OrderLines><OrderLine OrderLineKey=\"\" AvailableQty=\"\"/></OrderLines></PickupGroup></PickupGroups></Order>");
		YFCElement line = out.getChildElement("PickupGroups").getChildElement("PickupGroup").getChildElement("OrderLines").getChildElement("OrderLine");
		assertEquals("FSQ-L1", line.getAttribute("OrderLineKey"));
		// 3 ordered minus 2 assigned leaves 2 available, as in the schedule answer.
		assertEquals(2.0, line.getDoubleAttribute("AvailableQty"), 1e-9, "3 ordered, 2 assigned");
	}
}
