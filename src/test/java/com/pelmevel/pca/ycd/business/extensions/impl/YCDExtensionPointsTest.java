/*
 * Runs ycd extension points by name through YIFServerRunner with kind "extension", mostly on XML
 * built in the test. It checks either the returned element or rows read back through the DB homes.
 * Rows an extension looks up are inserted first with the row helper. Some tests then call a home
 * or the registry directly to reach a path the XML input does not take.
 */
package com.pelmevel.pca.ycd.business.extensions.impl;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_Line_Price_MatchDBHome;
import com.pelmevel.shared.dbclasses.YFS_Person_InfoDBHome;
import com.pelmevel.shared.dbclasses.YFS_Receipt_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Return_DispositionDBHome;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Store_BatchDBHome;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The ycd table and API extension points: split shipment defaults, order customer fields, pack-complete flags, picked and received quantities, line price matches. */
class YCDExtensionPointsTest {
	private final YFSContext ctx = new YFSContext("admin", "test");

	private Object run(String point, String xml) throws Exception {
		return YIFServerRunner.run(ctx, "extension", point, YFCDocument.getDocumentFor(xml));
	}

	/**
	 * Arguments alternate column name and value; an odd count fails on the missing value at
	 * colValues[i + 1].
	 */
	private void row(YFCEntityDBHome<?> home, Object... colValues) {
		YFCEntity e = home.newEntity(ctx);
		for (int i = 0; i < colValues.length; i += 2) e.set((String) colValues[i], colValues[i + 1]);
		e.insert();
	}

	@Test
	void splitShipmentsStartWithBackroomPickAndNoPickedQuantities() throws Exception {
		// A split shipment resets the pick ticket to not printed, requires a backroom pick again
		// and drops the notification flag. A split line drops its picked quantity, cancel reason
		// and pack-complete flag.
		YFCElement sh = (YFCElement) run("com.pelmevel.ydm.ep.FillShipmentExtensionsOnSplitShipment",
				"<Shipment ShipmentKey=\"SP-1\" PickticketPrinted=\"Y\" BackroomPickRequired=\"N\" NotificationSent=\"Y\"/>");
		assertEquals("N", sh.getAttribute("PickticketPrinted"));
		assertEquals("Y", sh.getAttribute("BackroomPickRequired"));
		assertEquals("", sh.getAttribute("NotificationSent"));
		YFCElement line = (YFCElement) run("com.pelmevel.ydm.ep.FillShipmentLineExtensionsOnSplitShipment",
				"<ShipmentLine ShipmentLineKey=\"SPL-1\" BackroomPickedQty=\"3\" CancelReason=\"X\" IsPackComplete=\"Y\"/>");
		assertEquals("", line.getAttribute("BackroomPickedQty"));
		assertEquals("", line.getAttribute("CancelReason"));
		assertEquals("", line.getAttribute("IsPackComplete"));
	}

	@Test
	void orderCustomerFieldsComeFromTheBillTo() throws Exception {
		// BillToKey PI-EXT links the order to this person. Only empty customer fields are filled,
		// so CustomerLastName "Kept" survives while first name and zip come from the row.
		row(YFS_Person_InfoDBHome.getInstance(), "PERSON_INFO_KEY", "PI-EXT", "FIRST_NAME", "Ann", "LAST_NAME", "Lee", "ZIP_CODE", "02110");
		YFCElement order = (YFCElement) run("dbclasses.YFS_Order_HeaderDBHome.BEFORE_DB_UPDATE",
				"<Order OrderHeaderKey=\"OH-EXT\" BillToKey=\"PI-EXT\" CustomerLastName=\"Kept\"/>");
		assertEquals("Ann", order.getAttribute("CustomerFirstName"));
		assertEquals("Kept", order.getAttribute("CustomerLastName"));
		assertEquals("02110", order.getAttribute("CustomerZipCode"));
	}

	@Test
	void packingTheWholeLineMarksItPackCompleteAndDeletingClearsIt() throws Exception {
		row(YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY", "SH-PK");
		row(YFS_Shipment_LineDBHome.getInstance(), "SHIPMENT_LINE_KEY", "SL-PK", "SHIPMENT_KEY", "SH-PK", "QUANTITY", 2.0);
		// The container details home is built inline from the table name, key column, XML element
		// name and entity constructor.
		row(YFCEntityDBHome.of("YFS_CONTAINER_DETAILS", "CONTAINER_DETAILS_KEY", "ContainerDetail", com.pelmevel.shared.dbi.YFS_Container_Details::new),
				"CONTAINER_DETAILS_KEY", "CD-PK", "SHIPMENT_LINE_KEY", "SL-PK", "SHIPMENT_KEY", "SH-PK", "QUANTITY", 2.0);
		String detail = "<ContainerDetail ContainerDetailsKey=\"CD-PK\" ShipmentLineKey=\"SL-PK\" ShipmentKey=\"SH-PK\" Quantity=\"2\"/>";
		// The detail packs 2 of the line's 2 units, covering it fully, so the insert hook marks
		// the line pack complete; the delete hook then takes the flag away.
		run("dbclasses.YFS_Container_Details.AFTER_INSERT_NO_KEY_GEN", detail);
		assertEquals("Y", YFS_Shipment_LineDBHome.getInstance().selectWithPK(ctx, "SL-PK").getIs_Pack_Complete());
		run("dbclasses.YFS_Container_Details.BEFORE_DELETE", detail);
		assertNotEquals("Y", YFS_Shipment_LineDBHome.getInstance().selectWithPK(ctx, "SL-PK").getIs_Pack_Complete());
	}

	@Test
	void shipmentLineFlagsFollowItsQuantities() throws Exception {
		// 4 backroom-picked of 4 completes the backroom pick; 1 customer-picked of 4 does not
		// complete the customer pick.
		YFCElement line = (YFCElement) run("dbclasses.YFS_Shipment_Line.BEFORE_UPDATE",
				"<ShipmentLine ShipmentLineKey=\"SL-BU\" Quantity=\"4\" BackroomPickedQty=\"4\" CustomerPickedQty=\"1\"/>");
		assertEquals("Y", line.getAttribute("BackroomPickComplete"));
		assertNotEquals("Y", line.getAttribute("IsCustomerPickComplete"));
	}

	@Test
	void eitherSpellingOfTheBackroomPickedQuantityReachesBoth() throws Exception {
		// The short attribute name is copied to the long one before the XML is read.
		YFCElement e = (YFCElement) run("dbclasses.YFS_Shipment_Line.BEFORE_READ_XML", "<ShipmentLine BackroomPickedQty=\"5\"/>");
		assertEquals("5", e.getAttribute("BackroomPickedQuantity"));
	}

	@Test
	void aCaseIsReceivedAsDamagedWhenAReceiptLineHasADamagedDisposition() throws Exception {
		// Dispositions are matched by code and by the shipment's document type 0003: BROKEN is
		// damaged and GOOD is not. Each receipt line ties a container key to one of them.
		row(YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY", "SH-DMG", "ENTERPRISE_CODE", "DMG-E", "DOCUMENT_TYPE", "0003");
		row(YFS_Return_DispositionDBHome.getInstance(), "RETURN_DISPOSITION_KEY", "RD-DMG", "DISPOSITION_CODE", "BROKEN",
				"DOCUMENT_TYPE", "0003", "IS_DAMAGED", "Y");
		row(YFS_Return_DispositionDBHome.getInstance(), "RETURN_DISPOSITION_KEY", "RD-OK", "DISPOSITION_CODE", "GOOD",
				"DOCUMENT_TYPE", "0003", "IS_DAMAGED", "N");
		row(YFS_Receipt_LineDBHome.getInstance(), "RECEIPT_LINE_KEY", "RL-DMG", "SHIPMENT_CONTAINER_KEY", "SC-DMG", "DISPOSITION_CODE", "BROKEN");
		row(YFS_Receipt_LineDBHome.getInstance(), "RECEIPT_LINE_KEY", "RL-OK", "SHIPMENT_CONTAINER_KEY", "SC-OK", "DISPOSITION_CODE", "GOOD");
		String c = "<Container ShipmentContainerKey=\"%s\" ShipmentKey=\"SH-DMG\" ContainerType=\"%s\" ReceivedAsDamaged=\"X\"/>";
		String point = "dbclasses.YFS_Shipment_Container.AFTER_GET_XML";
		// SC-DMG has a damaged receipt line and SC-OK only a sound one. A Pallet keeps its
		// incoming X because only the Case type is evaluated.
		assertEquals("Y", ((YFCElement) run(point, String.format(c, "SC-DMG", "Case"))).getAttribute("ReceivedAsDamaged"));
		assertEquals("N", ((YFCElement) run(point, String.format(c, "SC-OK", "Case"))).getAttribute("ReceivedAsDamaged"));
		assertEquals("X", ((YFCElement) run(point, String.format(c, "SC-DMG", "Pallet"))).getAttribute("ReceivedAsDamaged"), "only cases");
	}

	@Test
	void shipmentLineOutputCarriesTheStoredBackroomPickedQuantity() throws Exception {
		row(YFS_Shipment_LineDBHome.getInstance(), "SHIPMENT_LINE_KEY", "SL-BP", "BACKROOM_PICKED_QTY", 4.0);
		run("dbclasses.YFS_Shipment_Line.AFTER_GET_XML", "<ShipmentLine ShipmentLineKey=\"SL-BP\"/>"); // a job: the server has started
		// the stored row read with a template: the registered extension stamps its quantity (a read of XML input takes either spelling for both)
		YFCElement line = YFS_Shipment_LineDBHome.getInstance().selectWithPK(ctx, "SL-BP").getXML(YFCDocument.createDocument(),
				YFCDocument.getDocumentFor("<ShipmentLine BackroomPickedQuantity=\"9\"/>").getDocumentElement());
		// The stored 4.0 must replace the 9 carried by the template.
		assertEquals(4.0, Double.parseDouble(line.getAttribute("BackroomPickedQuantity")));
	}

	@Test
	void aBatchsShipmentLinesReadWithoutATemplateCarryTheirBackroomPickedQuantity() throws Exception {
		// The line is stored without a backroom-picked quantity and the batch details read lines
		// without a template, yet the attribute must come out as "0".
		row(YFS_Store_BatchDBHome.getInstance(), "STORE_BATCH_KEY", "SB-NT");
		row(YFS_Shipment_LineDBHome.getInstance(), "SHIPMENT_LINE_KEY", "SL-NT", "STORE_BATCH_KEY", "SB-NT", "QUANTITY", 2.0);
		YFCElement batch = ((YFCDocument) YIFServerRunner.run(ctx, "api", "getStoreBatchDetails",
				YFCDocument.getDocumentFor("<StoreBatch StoreBatchKey=\"SB-NT\"/>"))).getDocumentElement();
		assertEquals("0", batch.getChildElement("ShipmentLines").getChildElement("ShipmentLine").getAttribute("BackroomPickedQuantity"));
	}

	@Test
	void itemOutputWithoutAnExtendedDescriptionGetsOneBuiltForIt() throws Exception {
		String point = "dbclasses.YFS_Item.AFTER_GET_XML";
		// An item with no extended description gets a non-empty one built. An item carrying its
		// own on the root gets none added to PrimaryInformation.
		YFCElement none = (YFCElement) run(point, "<Item ItemID=\"IT-1\" ShortDescription=\"Shirt\"><PrimaryInformation/></Item>");
		assertFalse(none.getChildElement("PrimaryInformation").getAttribute("ExtendedDisplayDescription").isEmpty());
		YFCElement own = (YFCElement) run(point, "<Item ItemID=\"IT-2\" ExtendedDisplayDescription=\"Blue shirt\"><PrimaryInformation/></Item>");
		assertEquals("", own.getChildElement("PrimaryInformation").getAttribute("ExtendedDisplayDescription"));
	}

	@Test
	void anUpdatedOrderLineSavesTheLoadedPriceMatchOnly() throws Exception {
		row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "OL-PM");
		row(YFS_Order_Line_Price_MatchDBHome.getInstance(), "ORDER_LINE_PRICE_MATCH_KEY", "OLPM-1", "ORDER_LINE_KEY", "OL-PM", "COMPETING_CHARGES", 5.0);
		String point = "dbclasses.YFS_Order_LineDBHome.AFTER_DB_UPDATE";
		run(point, "<OrderLine OrderLineKey=\"OL-PM\"/>"); // nothing loaded: nothing is read or written
		assertEquals(5.0, YFS_Order_Line_Price_MatchDBHome.getInstance().selectWithPK(ctx, "OLPM-1").getCompeting_Charges());
		// Loading the line with its price match, changing the loaded charge from 5.0 to 3.0 and
		// contributing the entity at the same point must write 3.0 back.
		YFS_Order_Line line = YFS_Order_LineDBHome.getInstance().selectWithPK(ctx, "OL-PM");
		line.getOrder_Line_Price_Match().set("COMPETING_CHARGES", 3.0);
		com.pelmevel.ycp.core.YCPExtensionPointRegistry.getInstance().contribute(ctx, point, line);
		assertEquals(3.0, YFS_Order_Line_Price_MatchDBHome.getInstance().selectWithPK(ctx, "OLPM-1").getCompeting_Charges());
	}
}
