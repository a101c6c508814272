package com.pelmevel.pca.ycd.business.extensions.impl;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_Person_InfoDBHome;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The ycd table and API extension points: split shipment defaults, order customer fields, pack-complete flags, picked quantity aliases. */
class YCDExtensionPointsTest {
	private final YFSContext ctx = new YFSContext("admin", "test");

	private Object run(String point, String xml) throws Exception {
		return YIFServerRunner.run(ctx, "extension", point, YFCDocument.getDocumentFor(xml));
	}

	private void row(YFCEntityDBHome<?> home, Object... colValues) {
		YFCEntity e = home.newEntity(ctx);
		for (int i = 0; i < colValues.length; i += 2) e.set((String) colValues[i], colValues[i + 1]);
		e.insert();
	}

	@Test
	void splitShipmentsStartWithBackroomPickAndNoPickedQuantities() throws Exception {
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
		row(YFCEntityDBHome.of("YFS_CONTAINER_DETAILS", "CONTAINER_DETAILS_KEY", "ContainerDetail", com.pelmevel.shared.dbi.YFS_Container_Details::new),
				"CONTAINER_DETAILS_KEY", "CD-PK", "SHIPMENT_LINE_KEY", "SL-PK", "SHIPMENT_KEY", "SH-PK", "QUANTITY", 2.0);
		String detail = "<ContainerDetail ContainerDetailsKey=\"CD-PK\" ShipmentLineKey=\"SL-PK\" ShipmentKey=\"SH-PK\" Quantity=\"2\"/>";
		run("dbclasses.YFS_Container_Details.AFTER_INSERT_NO_KEY_GEN", detail);
		assertEquals("Y", YFS_Shipment_LineDBHome.getInstance().selectWithPK(ctx, "SL-PK").getIs_Pack_Complete());
		run("dbclasses.YFS_Container_Details.BEFORE_DELETE", detail);
		assertNotEquals("Y", YFS_Shipment_LineDBHome.getInstance().selectWithPK(ctx, "SL-PK").getIs_Pack_Complete());
	}

	@Test
	void shipmentLineFlagsFollowItsQuantities() throws Exception {
		YFCElement line = (YFCElement) run("dbclasses.YFS_Shipment_Line.BEFORE_UPDATE",
				"<ShipmentLine ShipmentLineKey=\"SL-BU\" Quantity=\"4\" BackroomPickedQty=\"4\" CustomerPickedQty=\"1\"/>");
		assertEquals("Y", line.getAttribute("BackroomPickComplete"));
		assertNotEquals("Y", line.getAttribute("IsCustomerPickComplete"));
	}

	@Test
	void eitherSpellingOfTheBackroomPickedQuantityReachesBoth() throws Exception {
		YFCElement e = (YFCElement) run("dbclasses.YFS_Shipment_Line.BEFORE_READ_XML", "<ShipmentLine BackroomPickedQty=\"5\"/>");
		assertEquals("5", e.getAttribute("BackroomPickedQuantity"));
	}
}
