/*
 * Inserts an order with two shipped lines whose items differ only in IS_PICKUP_ALLOWED, then calls
 * getOrderFulfillmentDetails through the local API with a fresh context and no template. Each
 * line's AvailableAction values are joined into one string and compared. pca.server.data points at
 * a temporary folder for each test and is restored afterwards.
 */
package com.pelmevel.pca.ycd.api;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Person_InfoDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The fulfillment summary's Action cell lists each line's AvailableActions from getOrderFulfillmentDetails, asked as the client asks it (no template). */
class FulfillmentLineActionsTest {
	@TempDir Path data;
	/**
	 * The value setProperty returned, or null if the property was unset, so restore can either put
	 * it back or clear it.
	 */
	String before;

	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	/**
	 * Takes column and value in pairs and inserts one row; an odd count makes cv[i + 1] throw
	 * ArrayIndexOutOfBoundsException.
	 */
	static void row(YFCEntityDBHome<?> home, String... cv) {
		YFCEntity e = home.newEntity(new YFSContext("admin", "test"));
		for (int i = 0; i < cv.length; i += 2) e.set(cv[i], cv[i + 1]);
		e.insert();
	}

	/** A shipped line whose item may be picked up offers CHANGE_TO_PICKUP; one whose item may not offers nothing. */
	@Test
	void aShippedLineOffersPickupWhereItsItemAllowsIt() throws Exception {
		row(YFS_Person_InfoDBHome.getInstance(), "PERSON_INFO_KEY", "FA-P1", "ZIP_CODE", "02110");
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "FA-OH1", "ORDER_NO", "FA-1", "ENTERPRISE_CODE", "DEFAULT", "DOCUMENT_TYPE", "0001", "SHIP_TO_KEY", "FA-P1");
		for (int l = 1; l <= 2; l++) {
			row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "FA-L" + l, "ORDER_HEADER_KEY", "FA-OH1", "PRIME_LINE_NO", "" + l, "SUB_LINE_NO", "1",
					"ORDERED_QTY", "1", "DELIVERY_METHOD", "SHP", "ITEM_ID", "FA-I" + l, "UOM", "EACH", "ITEM_GROUP_CODE", "PROD", "SHIP_TO_KEY", "FA-P1");
			row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "FA-IK" + l, "ITEM_ID", "FA-I" + l, "UOM", "EACH", "IS_PICKUP_ALLOWED", l == 1 ? "Y" : "N", "IS_SHIPPING_ALLOWED", "Y");
		}
		// Asks for both the SHP and PICK delivery methods, sorted by item.
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(new YFSContext("admin", "test"), "getOrderFulfillmentDetails", YFCDocument.getDocumentFor(
				"<Order OrderHeaderKey=\"FA-OH1\" SortingType=\"ITEM\"><DeliveryMethods><DeliveryMethod DeliveryMethod=\"SHP\"/><DeliveryMethod DeliveryMethod=\"PICK\"/>"
						+ "</DeliveryMethods></Order>").getDocument());
		// Each line adds its key, a colon, then each action followed by a space.
		StringBuilder actions = new StringBuilder();
		for (YFCElement l : YFCDocument.getDocumentFor(out).getDocumentElement().getChildElement("OrderLines").getChildren()) {
			actions.append(l.getAttribute("OrderLineKey")).append(':');
			for (YFCElement a : l.getElementsByTagName("AvailableAction")) actions.append(a.getAttribute("Action")).append(' ');
		}
		assertEquals("FA-L1:CHANGE_TO_PICKUP FA-L2:", actions.toString());
	}
}
