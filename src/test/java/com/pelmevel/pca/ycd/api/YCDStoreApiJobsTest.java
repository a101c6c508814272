/*
 * Drives the store APIs by name through the local client: manifest building, undoing a backroom
 * pick and batch details. Rows inserted here back some calls, and XML files written into a
 * per-test data folder answer the standard APIs they call. pca.server.data is pointed at that
 * folder before each test and restored after. The calls made, with their inputs, are read back
 * from api-calls.log in the same folder, and expected failures are matched by the ErrorCode in the
 * exception text.
 */
package com.pelmevel.pca.ycd.api;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Store_BatchDBHome;
import com.pelmevel.shared.dbclasses.YFS_TransactionDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The store APIs of YCDApiImpl (manifest, backroom pick, batches), run by their API names; standard APIs answer from the data folder. */
class YCDStoreApiJobsTest {
	/**
	 * Shared by every row insert and API call, and it holds the templates api stores per API name.
	 */
	static final YFSContext CTX = new YFSContext("admin", "test");
	@TempDir Path data;
	/**
	 * Previous pca.server.data value, or null if it was unset, kept for restore.
	 */
	String before;

	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	/**
	 * Values are Objects so that numbers such as a picked quantity of 2.0 are set as they are;
	 * names are cast to String, and an odd count throws on the last name.
	 */
	static void row(YFCEntityDBHome<?> home, Object... cv) {
		YFCEntity e = home.newEntity(CTX);
		for (int i = 0; i < cv.length; i += 2) e.set((String) cv[i], cv[i + 1]);
		e.insert();
	}

	static YFCElement api(String name, String xml, String template) throws Exception {
		if (template != null) CTX.setApiTemplate(name, YFCDocument.getDocumentFor(template).getDocument());
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(CTX, name, YFCDocument.getDocumentFor(xml).getDocument());
		return YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	/**
	 * The greedy pattern keeps the last ErrorCode value in the text, and with none the text is
	 * returned whole.
	 */
	static String code(Exception e) { return e.toString().replaceAll("(?s).*ErrorCode=\"(\\w+)\".*", "$1"); }

	/**
	 * Writes a stub answer file named after the API; a name such as getManifestDetails.M2 is
	 * written as its own file.
	 */
	void answer(String file, String xml) throws Exception { Files.writeString(data.resolve(file + ".xml"), xml); }

	/**
	 * Returns the input of the most recent logged call of the named API, up to its answer marker;
	 * an API never logged makes substring throw.
	 */
	String lastCall(String name) throws Exception {
		String log = Files.readString(data.resolve("api-calls.log"));
		String call = log.substring(log.lastIndexOf(" " + name + "\n"));
		return call.substring(0, call.indexOf("--- answer"));
	}

	@Test
	void onlyUnmanifestedContainersAreAddedAndOpenManifestsListed() throws Exception {
		// C1 is not yet manifested, while C2 already sits on manifest M2.
		answer("getShipmentContainerList", "<Containers><Container ShipmentContainerKey=\"C1\" ShipmentKey=\"S1\" IsManifested=\"N\"/>"
				+ "<Container ShipmentContainerKey=\"C2\" ShipmentKey=\"S2\" IsManifested=\"Y\" ManifestKey=\"M2\"/></Containers>");
		// Adding a container answers with manifest M1, and details answer status 1100 by default
		// but 2000 for M2.
		answer("addContainerToManifest", "<Container ManifestKey=\"M1\"/>");
		answer("getManifestDetails", "<Manifest ManifestStatus=\"1100\"/>");
		answer("getManifestDetails.M2", "<Manifest ManifestStatus=\"2000\"/>");
		String in = "<Container SCAC=\"UPS\" EnterpriseCode=\"E1\"><Shipment ShipNode=\"N1\" EnterpriseCode=\"E1\" SCAC=\"UPS\"/></Container>";
		YFCElement out = api("addAllContainersToManifest", in, null);
		// The container query must ask for pack-complete containers only.
		assertTrue(lastCall("getShipmentContainerList").contains("IsPackProcessComplete=\"Y\""));
		String added = lastCall("addContainerToManifest");
		// C1 is added with the SCAC UPS from the input.
		assertTrue(added.contains("ShipmentContainerKey=\"C1\"") && added.contains("SCAC=\"UPS\""), added);
		// Splitting the log at each call header gives one piece more than the number of calls, so
		// exactly one add was made and C2 was skipped.
		assertEquals(1, Files.readString(data.resolve("api-calls.log")).split(" addContainerToManifest\n").length - 1);
		YFCElement manifests = out.getChildElement("DistinctManifestList");
		// M1 and M2 are both counted as distinct manifests, but only M1 is listed, since M2's
		// stubbed details carry the other status.
		assertEquals("2", manifests.getAttribute("TotalNumberOfRecords"));
		assertEquals(1, manifests.getElementsByTagName("Manifest").getLength());
		assertEquals("M1", manifests.getChildElement("Manifest").getAttribute("ManifestKey"));
		// With no SCAC on either the container or its shipment, the call fails with YFS10364.
		assertEquals("YFS10364", code(assertThrows(Exception.class,
				() -> api("addAllContainersToManifest", "<Container><Shipment ShipNode=\"N1\" EnterpriseCode=\"E1\"/></Container>", null))));
	}

	@Test
	void undoingABackroomPickZeroesOnlyTheNamedPickedLines() throws Exception {
		// Shipment UBP-S1: line L1 has 2.0 picked and line L2 has nothing picked; the transaction
		// row supplies the UNDO_BACKROOM_PICK id the input names.
		row(YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY", "UBP-S1", "SHIPMENT_NO", "UBP1", "STATUS", "1100.70.06.10");
		row(YFS_Shipment_LineDBHome.getInstance(), "SHIPMENT_LINE_KEY", "UBP-L1", "SHIPMENT_KEY", "UBP-S1", "BACKROOM_PICKED_QTY", 2.0);
		row(YFS_Shipment_LineDBHome.getInstance(), "SHIPMENT_LINE_KEY", "UBP-L2", "SHIPMENT_KEY", "UBP-S1", "BACKROOM_PICKED_QTY", 0.0);
		row(YFS_TransactionDBHome.getInstance(), "TRANSACTION_KEY", "UBP-T", "TRANSACTION_ID", "UNDO_BACKROOM_PICK");
		answer("getShipmentDetails", "<Shipment ShipmentKey=\"UBP-S1\" ShipmentNo=\"UBP1\" Status=\"1100.70.06.10\"><ShipmentLines>"
				+ "<ShipmentLine ShipmentLineKey=\"UBP-L1\" ShipmentLineNo=\"1\"/><ShipmentLine ShipmentLineKey=\"UBP-L2\" ShipmentLineNo=\"2\"/></ShipmentLines></Shipment>");
		String tmpl = "<Shipment ShipmentKey=\"\" ShipmentNo=\"\" Status=\"\"/>";
		String in = "<UndoPick><Shipment ShipmentKey=\"UBP-S1\" TransactionId=\"UNDO_BACKROOM_PICK\"><ShipmentLines>"
				+ "<ShipmentLine ShipmentLineKey=\"%s\"/></ShipmentLines></Shipment></UndoPick>";
		// Undoing L1 must send changeShipment for L1 alone, with its picked quantity set to 0.
		api("undoBackRoomPick", String.format(in, "UBP-L1"), tmpl);
		String change = lastCall("changeShipment");
		assertTrue(change.contains("ShipmentLineKey=\"UBP-L1\"") && !change.contains("UBP-L2"), change);
		assertTrue(change.matches("(?s).*BackroomPickedQuantity=\"0(\\.0+)?\".*"), change);
		assertEquals("YCD00024", code(assertThrows(Exception.class, () -> api("undoBackRoomPick", String.format(in, "UBP-L2"), tmpl))),
				"a line with nothing picked cannot be undone");
	}

	@Test
	void batchDetailsCountTheItemsAndShipmentsOfTheBatch() throws Exception {
		// Batch B1 with three lines: items I1, I1 and I2 count as 2 items, shipments S1, S2 and S2
		// count as 2 shipments, and all 3 lines are listed.
		row(YFS_Store_BatchDBHome.getInstance(), "STORE_BATCH_KEY", "SBD-B1", "BATCH_NO", "B1", "ORGANIZATION_CODE", "N1");
		Object[][] lines = { { "SBD-L1", "SBD-S1", "I1" }, { "SBD-L2", "SBD-S2", "I1" }, { "SBD-L3", "SBD-S2", "I2" } };
		for (Object[] l : lines)
			row(YFS_Shipment_LineDBHome.getInstance(), "SHIPMENT_LINE_KEY", l[0], "SHIPMENT_KEY", l[1], "ITEM_ID", l[2], "UOM", "EACH",
					"STORE_BATCH_KEY", "SBD-B1");
		YFCElement out = api("getStoreBatchDetails", "<StoreBatch StoreBatchKey=\"SBD-B1\"/>",
				"<StoreBatch BatchNo=\"\" TotalNumberOfItems=\"\" TotalNumberOfShipments=\"\"><ShipmentLines><ShipmentLine ShipmentLineKey=\"\"/></ShipmentLines></StoreBatch>");
		assertEquals("B1", out.getAttribute("BatchNo"));
		assertEquals("2", out.getAttribute("TotalNumberOfItems"));
		assertEquals("2", out.getAttribute("TotalNumberOfShipments"));
		assertEquals(3, out.getElementsByTagName("ShipmentLine").getLength());
		// An unknown batch key is refused with YCD00081.
		assertEquals("YCD00081", code(assertThrows(Exception.class, () -> api("getStoreBatchDetails", "<StoreBatch StoreBatchKey=\"NONE\"/>", null))));
	}

	@Test
	void eachContainerGoesToTheCarrierAndEnterpriseOfItsShipment() throws Exception {
		answer("getShipmentContainerList", "<Containers><Container ShipmentContainerKey=\"C1\" ShipmentKey=\"S1\" IsManifested=\"N\"/></Containers>");
		// The container names no SCAC or enterprise, so the add must take UPS and E1 from its
		// shipment.
		api("addAllContainersToManifest", "<Container><Shipment ShipNode=\"N1\" EnterpriseCode=\"E1\" SCAC=\"UPS\"/></Container>", null);
		String added = lastCall("addContainerToManifest");
		assertTrue(added.contains("SCAC=\"UPS\"") && added.contains("Enterprise=\"E1\""), added);
	}
}
