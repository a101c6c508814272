/*
 * Calls two order APIs by name on one order that has two lines and one status row per line. It
 * checks that each answers with the order number and both lines. No template is set on any
 * context, so the server decides the output's shape. Every test gets an empty temporary folder as
 * pca.server.data, restored afterwards. The rows are inserted once, in the class setup.
 */
package com.pelmevel.pca.ycd.api;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbi.YFS_Order_Release_Status;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** APIs of the project's server code that read their output template from the server's template files, run on table rows. */
class ServerApiTemplatesTest {
	@TempDir Path data;
	String before;

	@BeforeAll
	static void rows() {
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "SA-OH1", "ORDER_NO", "SA-1", "ENTERPRISE_CODE", "SA-E",
				"ENTERPRISE_KEY", "SA-E", "SELLER_ORGANIZATION_CODE", "SA-E", "DOCUMENT_TYPE", "0001");
		// For l = 1 and 2, line SA-Ll orders l of item SA-Il in item group PROD, with a status row
		// of STATUS 1100 and quantity l.
		for (int l = 1; l <= 2; l++) {
			row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "SA-L" + l, "ORDER_HEADER_KEY", "SA-OH1", "PRIME_LINE_NO", "" + l,
					"SUB_LINE_NO", "1", "ORDERED_QTY", "" + l, "ITEM_GROUP_CODE", "PROD", "DELIVERY_METHOD", "SHP", "ITEM_ID", "SA-I" + l, "UOM", "EACH");
			row(YFS_Order_Release_Status.HOME, "ORDER_RELEASE_STATUS_KEY", "SA-S" + l, "ORDER_HEADER_KEY", "SA-OH1", "ORDER_LINE_KEY", "SA-L" + l,
					"STATUS", "1100", "STATUS_QUANTITY", "" + l);
		}
	}

	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	/**
	 * Clears the property when it was unset before, since System.setProperty rejects a null value.
	 */
	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	/**
	 * cv alternates column and value, so it must have an even length.
	 */
	static void row(YFCEntityDBHome<?> home, String... cv) {
		YFCEntity e = home.newEntity(new YFSContext("admin", "test"));
		for (int i = 0; i < cv.length; i += 2) e.set(cv[i], cv[i + 1]);
		e.insert();
	}

	/**
	 * Runs a named API through the server runner with a new context and returns the root element
	 * of its YFCDocument output.
	 */
	static YFCElement api(String name, String xml) throws Exception {
		return ((YFCDocument) YIFServerRunner.run(new YFSContext("admin", "test"), "api", name, YFCDocument.getDocumentFor(xml))).getDocumentElement();
	}

	@Test
	void cancelOrderAndReturnEntryGetTheOrdersLines() throws Exception {
		// Asks for the cancel modification type with lines sorted by item and an empty
		// LocalShipNode.
		YFCElement cancel = api("getSalesOrderDetailsWithLocalQty",
				"<Order OrderHeaderKey=\"SA-OH1\" LocalShipNode=\"\" StatusModificationType=\"CANCEL\" SortingType=\"ITEM\"/>");
		// Filters on item group PROD, which both lines carry, for transaction INCLUDE_IN_RETURN.
		YFCElement ret = api("getOrderLinesWithTransactionQuantity",
				"<Order OrderHeaderKey=\"SA-OH1\" TransactionId=\"INCLUDE_IN_RETURN\" ItemGroupCode=\"PROD\" SortingType=\"ITEM\"/>");
		for (YFCElement order : new YFCElement[] { cancel, ret }) {
			assertEquals("SA-1", order.getAttribute("OrderNo"));
			assertEquals(2, order.getChildElement("OrderLines").getElementsByTagName("OrderLine").getLength(), order.toString());
		}
		// Sorting by item puts SA-I1 before SA-I2, so item(1) is line SA-L2.
		YFCElement line2 = cancel.getElementsByTagName("OrderLine").item(1);
		assertEquals("SA-I2", line2.getChildElement("Item").getAttribute("ItemID"));
		assertEquals(2, line2.getDoubleAttribute("ModificationQty"), 0.0);
	}
}
