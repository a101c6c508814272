/*
 * Inserts one order with two lines, one shipment with two containers and their detail rows, and
 * two event auditors. It then calls three server APIs by name and checks that their output
 * reflects those rows. No template is set on any context, so the server decides the output's
 * shape, and the test checks counts and a few attributes in row order. The rows are inserted once,
 * after the entity initializer runs. Each test points pca.server.data at its own empty temporary
 * folder.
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
import com.pelmevel.shared.dbclasses.YFS_Event_AuditorDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_ContainerDBHome;
import com.pelmevel.shared.dbi.YFS_Container_Details;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** Server APIs that find their template file on the way to the rows: the shipment view's containers, the order line list, the event auditor list. */
class ServerApiTemplateLookupsTest {
	/**
	 * A fresh empty folder per test, set as pca.server.data; nothing is written into it here.
	 */
	@TempDir Path data;
	/**
	 * Previous value of the property, or null, restored after each test.
	 */
	String before;

	@BeforeAll
	static void rows() throws Exception {
		// First call of the class setup, so the initializer has run before any row is inserted.
		YIFServerRunner.run(new YFSContext("admin", "test"), "init", "YCDEntityInitializer", YFCDocument.createDocument("Input"));
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "TL-OH1", "ORDER_NO", "TL-1", "ENTERPRISE_CODE", "TL-E",
				"ENTERPRISE_KEY", "TL-E", "SELLER_ORGANIZATION_CODE", "TL-E", "DOCUMENT_TYPE", "0001");
		row(YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY", "TL-S1", "SHIPMENT_NO", "TL-SH1");
		// For l = 1 and 2, line TL-Ll orders l of item TL-Il, and container TL-Cl tracks TL-Tl.
		// The container detail row ties container, line, order and shipment TL-S1 together.
		for (int l = 1; l <= 2; l++) {
			row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "TL-L" + l, "ORDER_HEADER_KEY", "TL-OH1", "PRIME_LINE_NO", "" + l,
					"SUB_LINE_NO", "1", "ORDERED_QTY", "" + l, "DELIVERY_METHOD", "SHP", "ITEM_ID", "TL-I" + l, "UOM", "EACH");
			row(YFS_Shipment_ContainerDBHome.getInstance(), "SHIPMENT_CONTAINER_KEY", "TL-C" + l, "SHIPMENT_KEY", "TL-S1", "TRACKING_NO", "TL-T" + l);
			row(YFS_Container_Details.HOME, "CONTAINER_DETAILS_KEY", "TL-CD" + l, "SHIPMENT_CONTAINER_KEY", "TL-C" + l,
					"ORDER_HEADER_KEY", "TL-OH1", "ORDER_LINE_KEY", "TL-L" + l, "SHIPMENT_KEY", "TL-S1", "QUANTITY", "" + l);
			// Auditor 1 is HOLD_ADDED_EVENT and auditor 2 HOLD_RESOLVED_EVENT, both under
			// organization TL-E.
			row(YFS_Event_AuditorDBHome.getInstance(), "EVENT_AUDITOR_KEY", "TL-EA" + l, "ORGANIZATION_CODE", "TL-E",
					"EVENT_AUDITOR_TYPE", l == 1 ? "HOLD_ADDED_EVENT" : "HOLD_RESOLVED_EVENT");
		}
	}

	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	/**
	 * Clears the property when it was unset before, since System.setProperty rejects a null value.
	 */
	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	static void row(YFCEntityDBHome<?> home, String... cv) {
		// Each call builds a new YFSContext with the same user and program names.
		YFCEntity e = home.newEntity(new YFSContext("admin", "test"));
		for (int i = 0; i < cv.length; i += 2) e.set(cv[i], cv[i + 1]);
		e.insert();
	}

	/**
	 * Runs a named API through the server runner and returns the output's root element; the output
	 * must be a YFCDocument or the cast throws ClassCastException.
	 */
	static YFCElement api(String name, String xml) throws Exception {
		return ((YFCDocument) YIFServerRunner.run(new YFSContext("admin", "test"), "api", name, YFCDocument.getDocumentFor(xml))).getDocumentElement();
	}

	@Test
	void containersOrderLinesAndEventAuditorsComeFromTheRows() throws Exception {
		// The input names only the order, yet each container must come back with its shipment's
		// number.
		YFCElement containers = api("getCompleteShipmentDetails", "<Order OrderHeaderKey=\"TL-OH1\"/>").getChildElement("Containers");
		assertEquals(2, containers.getElementsByTagName("Container").getLength(), containers.toString());
		// The first Container is expected to be TL-C1, so its tracking number is TL-T1.
		YFCElement first = containers.getChildElement("Container");
		assertEquals("TL-T1", first.getAttribute("TrackingNo"));
		assertEquals("TL-SH1", first.getChildElement("Shipment").getAttribute("ShipmentNo"));
		YFCElement lines = api("getCompleteOrderLineList", "<OrderLine OrderHeaderKey=\"TL-OH1\"/>");
		assertEquals(2, lines.getElementsByTagName("OrderLine").getLength(), lines.toString());
		// item(1) is the second line, whose item is TL-I2.
		assertEquals("TL-I2", lines.getElementsByTagName("OrderLine").item(1).getChildElement("Item").getAttribute("ItemID"));
		YFCElement auditors = api("getEventAuditorList", "<EventAuditor OrganizationCode=\"TL-E\"/>");
		assertEquals(2, auditors.getElementsByTagName("EventAuditor").getLength(), auditors.toString());
		// The first auditor returned is expected to be TL-EA1, of type HOLD_ADDED_EVENT.
		assertEquals("HOLD_ADDED_EVENT", auditors.getChildElement("EventAuditor").getAttribute("EventAuditorType"));
	}
}
