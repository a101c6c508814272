/*
 * Calls the warehouse APIs by name through the local API invoker and checks their answers, their
 * error codes and the standard calls they log. Each test points pca.server.data at a temporary
 * folder holding <name>.xml answers for the standard APIs, then restores the previous value. Rows
 * the APIs validate against are seeded straight into tables. lastCall reads api-calls.log to
 * inspect the last request sent to a named API.
 */
package com.pelmevel.pca.ynw.api;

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
import com.pelmevel.shared.dbclasses.YFS_Adjustment_ReasonDBHome;
import com.pelmevel.shared.dbclasses.YFS_Common_CodeDBHome;
import com.pelmevel.shared.dbclasses.YFS_OrganizationDBHome;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The warehouse APIs of YNWApiImpl, run by their API names; standard APIs answer from the data folder. */
class YNWApiJobsTest {
	/**
	 * One context shared by all tests; none of them set templates on it.
	 */
	static final YFSContext CTX = new YFSContext("admin", "test");
	@TempDir Path data;
	/**
	 * The previous pca.server.data value, restored after each test.
	 */
	String before;

	@BeforeAll
	static void entities() throws Exception { YIFServerRunner.run(CTX, "init", "YNWEntityInitializer", YFCDocument.createDocument("Input")); }

	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	/**
	 * System.setProperty rejects a null value, so an absent property is cleared instead.
	 */
	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	static YFCElement api(String name, String xml) throws Exception {
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(CTX, name, YFCDocument.getDocumentFor(xml).getDocument());
		return YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	/**
	 * Returns the ErrorCode attribute value, or the whole exception text when none appears.
	 */
	static String code(Exception e) { return e.toString().replaceAll("(?s).*ErrorCode=\"(\\w+)\".*", "$1"); }

	void answer(String file, String xml) throws Exception { Files.writeString(data.resolve(file + ".xml"), xml); }

	/**
	 * Returns the request part of the last logged call to name, ending before its "--- answer"
	 * marker. It throws if that API was never called.
	 */
	String lastCall(String name) throws Exception {
		String log = Files.readString(data.resolve("api-calls.log"));
		String call = log.substring(log.lastIndexOf(" " + name + "\n"));
		return call.substring(0, call.indexOf("--- answer"));
	}

	@Test
	void qcDemandIsTheMissingShareOfEachReceivableLine() throws Exception {
		answer("getShipmentDetails", "<Shipment ShipmentKey=\"QC-S1\" ReceivingNode=\"N1\" EnterpriseCode=\"E1\" DocumentType=\"0005\"/>");
		// QL1 has 10 in total and 1 already received. QL2 is a kit line with nothing received.
		answer("getLinesToReceive", "<GetLinesToReceive><ReceivableLineList>"
				+ "<ReceivableLine ShipmentLineKey=\"QL1\" ItemID=\"I1\" TotalQuantity=\"10\" ReceivedQuantity=\"1\" AvailableToReceiveQuantity=\"9\"/>"
				+ "<ReceivableLine ShipmentLineKey=\"QL2\" ItemID=\"K1\" KitCode=\"BUNDLE\" TotalQuantity=\"10\" AvailableToReceiveQuantity=\"10\"/>"
				+ "</ReceivableLineList></GetLinesToReceive>");
		answer("getReceivingPreference", "<ReceivingPreference QCRequired=\"Y\" QCPercentage=\"25\"/>");
		YFCElement out = api("registerActivityDemandForQC", "<Receipt ShipmentKey=\"QC-S1\"/>");
		assertEquals("REGISTERED", out.getAttribute("DemandStatus"));
		String demand = lastCall("multiApi");
		// The demand goes out through multiApi, holding a QC demand for QL1 only. The kit line QL2
		// is left out.
		assertTrue(demand.contains("ForShipmentLineKey=\"QL1\"") && !demand.contains("QL2") && demand.contains("ForActivityCode=\"QC\""), demand);
		assertTrue(demand.matches("(?s).*DemandQty=\"2(\\.0+)?\".*"), "25% of 10 rounded up, less the 1 received: " + demand);

		// Once the demand list answers with a demand for the shipment, a second registration
		// reports EXISTS instead of sending another.
		answer("getActivityDemandList", "<ActivityDemandList><ActivityDemand ShipmentKey=\"QC-S1\"/></ActivityDemandList>");
		assertEquals("EXISTS", api("registerActivityDemandForQC", "<Receipt ShipmentKey=\"QC-S1\"/>").getAttribute("DemandStatus"));
		// An input naming no shipment fails with YFS10363.
		assertEquals("YFS10363", code(assertThrows(Exception.class, () -> api("registerActivityDemandForQC", "<Shipment/>"))));
	}

	static void row(com.pelmevel.yfc.dblayer.YFCEntityDBHome<?> home, String... cv) {
		YFCEntity e = home.newEntity(CTX);
		for (int i = 0; i < cv.length; i += 2) e.set(cv[i], cv[i + 1]);
		e.insert();
	}

	@Test
	void discrepanciesNeedAShipmentAndAKnownCodeAndDeletedOnesAreLeftOut() throws Exception {
		row(YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY", "SD-S1", "ENTERPRISE_CODE", "SD-E1");
		row(YFS_OrganizationDBHome.getInstance(), "ORGANIZATION_KEY", "SD-E1", "ORGANIZATION_CODE", "SD-E1");
		// Valid discrepancy codes are SHMT_DISCR common codes of the shipment's enterprise, and
		// DMG is the only one seeded.
		row(YFS_Common_CodeDBHome.getInstance(), "COMMON_CODE_KEY", "SD-C1", "CODE_TYPE", "SHMT_DISCR", "CODE_VALUE", "DMG", "ORGANIZATION_CODE", "SD-E1");
		String sd = "<ShipmentDiscrepancy ShipmentDiscrepancyKey=\"%s\" ShipmentKey=\"SD-S1\" DiscrepancyCode=\"%s\" %s/>";
		api("manageShipmentDiscrepancy", "<ShipmentDiscrepancyList>" + String.format(sd, "SD1", "DMG", "") + "</ShipmentDiscrepancyList>");
		// One list both deletes SD1 and creates SD2. The answer lists only SD2, so the deleted
		// entry is dropped from the output.
		YFCElement out = api("manageShipmentDiscrepancy", "<ShipmentDiscrepancyList>" + String.format(sd, "SD1", "DMG", "Operation=\"Delete\"")
				+ String.format(sd, "SD2", "DMG", "") + "</ShipmentDiscrepancyList>");
		assertEquals(1, out.getChildNodes().getLength());
		assertEquals("SD2", out.getChildElement("ShipmentDiscrepancy").getAttribute("ShipmentDiscrepancyKey"));
		Exception bad = assertThrows(Exception.class, () -> api("manageShipmentDiscrepancy",
				"<ShipmentDiscrepancyList>" + String.format(sd, "SD3", "NOPE", "") + "</ShipmentDiscrepancyList>"));
		assertTrue(bad.toString().contains("Invalid Discrepancy Code"), bad.toString());
		// A new discrepancy without ShipmentKey fails with YNW00005.
		assertEquals("YNW00005", code(assertThrows(Exception.class, () -> api("manageShipmentDiscrepancy",
				"<ShipmentDiscrepancyList><ShipmentDiscrepancy ShipmentDiscrepancyKey=\"SD4\" DiscrepancyCode=\"DMG\"/></ShipmentDiscrepancyList>"))));
	}

	@Test
	void anUpdateNamingNoShipmentKeepsTheShipmentOfTheDiscrepancy() throws Exception {
		row(YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY", "SDU-S1", "ENTERPRISE_CODE", "SDU-E1");
		// Only SDU-E2, the enterprise of SDU-S2, has an organization and the DMG code. A lookup
		// through SDU-S1 would therefore find no code.
		row(YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY", "SDU-S2", "ENTERPRISE_CODE", "SDU-E2");
		row(YFS_OrganizationDBHome.getInstance(), "ORGANIZATION_KEY", "SDU-E2", "ORGANIZATION_CODE", "SDU-E2");
		row(YFS_Common_CodeDBHome.getInstance(), "COMMON_CODE_KEY", "SDU-C1", "CODE_TYPE", "SHMT_DISCR", "CODE_VALUE", "DMG", "ORGANIZATION_CODE", "SDU-E2");
		api("manageShipmentDiscrepancy", "<ShipmentDiscrepancyList><ShipmentDiscrepancy ShipmentDiscrepancyKey=\"SDU1\" ShipmentKey=\"SDU-S2\""
				+ " DiscrepancyCode=\"DMG\"/></ShipmentDiscrepancyList>");
		YFCElement out = api("manageShipmentDiscrepancy", "<ShipmentDiscrepancyList><ShipmentDiscrepancy ShipmentDiscrepancyKey=\"SDU1\""
				+ " DiscrepancyCode=\"DMG\" EffortMinutes=\"5\"/></ShipmentDiscrepancyList>");
		// The update names no shipment, yet it keeps SDU-S2, and DMG is checked against that
		// shipment's enterprise.
		assertEquals("SDU-S2", out.getChildElement("ShipmentDiscrepancy").getAttribute("ShipmentKey"));
		Exception bad = assertThrows(Exception.class, () -> api("manageShipmentDiscrepancy",
				"<ShipmentDiscrepancyList><ShipmentDiscrepancy ShipmentDiscrepancyKey=\"SDU1\" DiscrepancyCode=\"NOPE\"/></ShipmentDiscrepancyList>"));
		assertTrue(bad.toString().contains("Invalid Discrepancy Code"), bad.toString());
	}

	@Test
	void aNewInventoryCriteriaNeedsAnAdjustmentReasonOfItsNode() throws Exception {
		// An adjustment reason DAMAGE exists for node CIA-N1 only.
		YFCEntity reason = YFS_Adjustment_ReasonDBHome.getInstance().newEntity(CTX);
		reason.set("ADJUSTMENT_REASON_KEY", "CIA-R1");
		reason.set("NODE_KEY", "CIA-N1");
		reason.set("REASON_CODE", "DAMAGE");
		reason.insert();
		YFCElement made = api("manageChangeInventoryAttributesCriteria",
				"<ChangeInventoryAttributesCriteria NodeKey=\"CIA-N1\" EnterpriseCode=\"E1\" ReasonCode=\"DAMAGE\" ItemID=\"I1\"/>");
		// A new criteria record is created in status NEW for the given node.
		assertEquals("NEW", made.getAttribute("Status"));
		assertEquals("CIA-N1", made.getAttribute("NodeKey"));
		// A reason code the node does not have fails with WMS00071.
		assertEquals("WMS00071", code(assertThrows(Exception.class, () -> api("manageChangeInventoryAttributesCriteria",
				"<ChangeInventoryAttributesCriteria NodeKey=\"CIA-N1\" EnterpriseCode=\"E1\" ReasonCode=\"LOST\"/>"))));
	}
}
