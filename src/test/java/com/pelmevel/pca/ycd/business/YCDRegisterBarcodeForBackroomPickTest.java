/*
 * Tests backroom-pick barcode registration against a per-test data folder. Each scan seeds a
 * shipment with two lines of one item, writes the answer translateBarCode should give into that
 * folder, calls registerBarcodeForBackroomPick and returns the ShipmentContextualInfo from its
 * output. The changeShipment call the code makes is then read back from api-calls.log in the same
 * folder, so a test must scan before it inspects the log. The folder path and a tolerance property
 * are set as system properties before each test, ahead of any scan.
 */
package com.pelmevel.pca.ycd.business;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCException;

/** A scan adds the translated quantity (1 when none) to the first line of the item with room; none gives YFS10363. */
class YCDRegisterBarcodeForBackroomPickTest {
	/**
	 * JUnit gives each test its own temporary directory here, so one test's canned answers and
	 * call log never reach another.
	 */
	@TempDir Path data;
	private final YFSContext ctx = new YFSContext("admin", "test");

	@BeforeEach
	void dataFolder() {
		System.setProperty("pca.server.data", data.toString());
		System.setProperty("ycd.FTC_BackOrderFromNode_ModifyTS_Tolerance", "1000"); // server property YCDUtils reads on load
	}

	/** Shipment s with line s-L1 (2, 1 picked) and s-L2 (3, none picked) of item BRP; translateBarCode gives qty. */
	private YFCElement scan(String s, String qty) throws Exception {
		YFCEntity sh = YFS_ShipmentDBHome.getInstance().newEntity(ctx);
		sh.set("SHIPMENT_KEY", s);
		sh.insert();
		// L1 has room for 1 more unit (2 ordered, 1 picked) and L2 has room for 3; the tests pick
		// their quantities against these gaps.
		line(s + "-L1", s, 2, 1.0);
		line(s + "-L2", s, 3, null);
		// Rewritten on every scan. When qty is null the Quantity attribute is left out, so the
		// one-unit default applies.
		Files.writeString(data.resolve("translateBarCode.xml"), "<BarCode><Translations TotalNumberOfRecords=\"1\"><Translation>"
				+ "<ItemContextualInfo ItemID=\"BRP\" InventoryUOM=\"EACH\"" + (qty == null ? "" : " Quantity=\"" + qty + "\"")
				+ "/></Translation></Translations></BarCode>");
		YFCDocument in = YFCDocument.getDocumentFor("<BarCode BarCodeData=\"0001\" BarCodeType=\"Item\"><ContextualInfo OrganizationCode=\"DEFAULT\"/>"
				+ "<ShipmentContextualInfo ShipmentKey=\"" + s + "\"/></BarCode>");
		return new YCDRegisterBarcodeForBackroomPick().registerBarcodeForBackroomPick(ctx, in).getDocumentElement()
				.getChildElement("Translations").getChildElement("Translation").getChildElement("ShipmentContextualInfo");
	}

	private void line(String key, String shipment, double qty, Double picked) {
		YFCEntity l = YFS_Shipment_LineDBHome.getInstance().newEntity(ctx);
		l.set("SHIPMENT_LINE_KEY", key);
		l.set("SHIPMENT_KEY", shipment);
		l.set("ITEM_ID", "BRP");
		l.set("UOM", "EACH");
		l.set("QUANTITY", qty);
		l.set("BACKROOM_PICKED_QTY", picked);
		l.insert();
	}

	/** The ShipmentLine of the last changeShipment input in api-calls.log. */
	private YFCElement lastChangeShipmentLine() throws Exception {
		String log = Files.readString(data.resolve("api-calls.log"));
		// The offset 26 is the length of the marker string, so the substring starts right after
		// it. lastIndexOf takes the latest call when several were logged.
		String in = log.substring(log.lastIndexOf(" changeShipment\n--- input\n") + 26);
		return YFCDocument.getDocumentFor(in.substring(0, in.indexOf("\n--- answer"))).getDocumentElement()
				.getChildElement("ShipmentLines").getChildElement("ShipmentLine");
	}

	@Test
	void translatedQuantityGoesToTheFirstLineWithRoom() throws Exception {
		// 2 units do not fit L1's single free unit, so they go to L2, the next line with room.
		assertEquals("BRS1-L2", scan("BRS1", "2").getAttribute("ShipmentLineKey"));
		YFCElement change = lastChangeShipmentLine();
		assertEquals("BRS1-L2", change.getAttribute("ShipmentLineKey"));
		assertEquals(2.0, change.getDoubleAttribute("BackroomPickedQuantity"));
		// L2 now has 2 of 3 picked.
		assertNotEquals("Y", change.getAttribute("BackroomPickComplete"), "2 of 3 picked is not complete");
	}

	@Test
	void noQuantityCountsOneAndCompletingTheLineMarksItPickComplete() throws Exception {
		// With no quantity one unit is counted. It fits L1, raising its picks from 1 to 2 of 2.
		assertEquals("BRS2-L1", scan("BRS2", null).getAttribute("ShipmentLineKey"));
		YFCElement change = lastChangeShipmentLine();
		assertEquals(2.0, change.getDoubleAttribute("BackroomPickedQuantity"));
		assertEquals("Y", change.getAttribute("BackroomPickComplete"));
	}

	@Test
	void noLineWithRoomGivesYFS10363() {
		// 4 exceeds both gaps, 1 on L1 and 3 on L2, so no line can take it.
		YFCException e = assertThrows(YFCException.class, () -> scan("BRS3", "4"));
		assertEquals("YFS10363", e.getErrorCode());
	}
}
