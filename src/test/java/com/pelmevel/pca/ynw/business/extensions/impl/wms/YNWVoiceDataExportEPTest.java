/*
 * Tests the wms table hooks, each run through YIFServerRunner under a "dbclasses.<table>.<event>"
 * point with one row as XML. The row helper inserts table rows through the database homes from
 * column/value pairs. voiceNode links a ship node to an instance whose attributes name LocnUpload
 * as its location upload service. Server calls are logged in a per-test folder that is set in
 * pca.server.data before each test.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_Adjustment_ReasonDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbclasses.YFS_Voice_Application_InstanceDBHome;
import com.pelmevel.shared.dbclasses.YNW_LPN_Label_DataDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.util.YFCException;

/** The wms table hooks: check digits validated, changes sent to the node's voice service, ship node reason bins, LPN label data. */
class YNWVoiceDataExportEPTest {
	@TempDir Path data;
	private final YFSContext ctx = new YFSContext("admin", "test");

	@BeforeEach
	void dataFolder() { System.setProperty("pca.server.data", data.toString()); }

	private Object run(String point, String xml) throws Exception {
		return YIFServerRunner.run(ctx, "extension", point, YFCDocument.getDocumentFor(xml));
	}

	/**
	 * colValues is read in pairs of column and value, so an odd trailing entry would be read past
	 * the end.
	 */
	private void row(com.pelmevel.yfc.dblayer.YFCEntityDBHome<?> home, String... colValues) {
		YFCEntity e = home.newEntity(ctx);
		for (int i = 0; i < colValues.length; i += 2) e.set(colValues[i], colValues[i + 1]);
		e.insert();
	}

	/**
	 * Uses "VAI-" plus the node name as the instance key and "I-" plus the node name as its id.
	 */
	private void voiceNode(String node) {
		row(YFS_Voice_Application_InstanceDBHome.getInstance(), "VOICE_APPLICATION_INSTANCE_KEY", "VAI-" + node, "INSTANCE_ID", "I-" + node,
				"APPLICATION_INSTANCE_ATTRIBUTES", "<Attributes><Attribute Name=\"WMSLocationDataUploadService\" Value=\"LocnUpload\"/></Attributes>");
		row(YFS_Ship_NodeDBHome.getInstance(), "SHIP_NODE", node, "VOICE_APPLICATION_INSTANCE_KEY", "VAI-" + node);
	}

	@Test
	void aCheckDigitThatIsNotANumberIsRejected() {
		YFCException e = assertThrows(YFCException.class,
				() -> run("dbclasses.YFS_Zone.AFTER_INSERT", "<Zone ZoneKey=\"Z-1\" ZoneId=\"Z1\" Node=\"WN-1\" CheckDigit=\"7a\"/>"));
		// "7a" is rejected with YNW00028, while "07" is accepted on update.
		assertEquals("YNW00028", e.getErrorCode());
		assertDoesNotThrow(() -> run("dbclasses.YFS_Zone.AFTER_UPDATE", "<Zone ZoneKey=\"Z-1\" ZoneId=\"Z1\" Node=\"WN-1\" CheckDigit=\"07\"/>"));
	}

	@Test
	void aDeletedLocationOfAVoiceNodeIsSentToItsUploadService() throws Exception {
		voiceNode("WN-2");
		// The log must record the upload service name, the location id and a Delete action.
		run("dbclasses.YFS_Location.AFTER_DELETE", "<Location LocationKey=\"L-1\" LocationId=\"A-01\" Node=\"WN-2\"/>");
		String log = Files.readString(data.resolve("api-calls.log"));
		assertTrue(log.contains("LocnUpload") && log.contains("LocationId=\"A-01\"") && log.contains("Action=\"Delete\""), log);
	}

	@Test
	void aVoiceNodeNeedsItsOverAllocationReasonWithABinLocation() throws Exception {
		row(YFS_Voice_Application_InstanceDBHome.getInstance(), "VOICE_APPLICATION_INSTANCE_KEY", "VAI-SN", "INSTANCE_ID", "I-SN",
				"APPLICATION_INSTANCE_ATTRIBUTES", "<Attributes/>");
		String node = "<ShipNode ShipNodeKey=\"WN-3\" ShipNode=\"WN-3\" VoiceApplicationInstanceKey=\"VAI-SN\" OverAllocAdjRsnCode=\"SHORT\"/>";
		// No adjustment reason SHORT exists at WN-3 yet, so the insert fails with WMS00071.
		assertEquals("WMS00071", assertThrows(YFCException.class, () -> run("dbclasses.YFS_Ship_Node.AFTER_INSERT", node)).getErrorCode());
		row(YFS_Adjustment_ReasonDBHome.getInstance(), "NODE_KEY", "WN-3", "REASON_CODE", "SHORT", "ACCOUNTING_BIN_LOCATION_ID", "BIN-9");
		// The reason now exists, but its bin BIN-9 is not a location at the node, so WMS85_001 is
		// raised with the reason code.
		YFCException e = assertThrows(YFCException.class, () -> run("dbclasses.YFS_Ship_Node.AFTER_UPDATE", node));
		assertEquals("WMS85_001", e.getErrorCode());
		assertEquals("SHORT", e.getAttribute("ReasonCode"));
		row(com.pelmevel.shared.dbclasses.YFS_LocationDBHome.getInstance(), "NODE_KEY", "WN-3", "LOCATION_ID", "BIN-9");
		// Once BIN-9 exists as a location at WN-3, the update passes.
		assertDoesNotThrow(() -> run("dbclasses.YFS_Ship_Node.AFTER_UPDATE", node));
	}

	@Test
	void aDeletedLpnTakesItsLabelDataAlong() throws Exception {
		row(YNW_LPN_Label_DataDBHome.getInstance(), "LPN_LABEL_DATA_KEY", "LBL-1", "NODE", "WN-4", "LPN_NO", "LPN-1");
		row(YNW_LPN_Label_DataDBHome.getInstance(), "LPN_LABEL_DATA_KEY", "LBL-2", "NODE", "WN-4", "LPN_NO", "LPN-2");
		// Deleting LPN-1 at WN-4 must remove only LBL-1; LBL-2 belongs to LPN-2 and stays.
		run("dbclasses.YFS_LPN_Hdr.AFTER_DELETE", "<LPNHdr LPNHdrKey=\"H-1\" LPNNo=\"LPN-1\" Node=\"WN-4\"/>");
		assertNull(YNW_LPN_Label_DataDBHome.getInstance().selectWithPK(ctx, "LBL-1"));
		assertNotNull(YNW_LPN_Label_DataDBHome.getInstance().selectWithPK(ctx, "LBL-2"));
	}
}
