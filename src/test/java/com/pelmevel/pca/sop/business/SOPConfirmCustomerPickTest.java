/*
 * Inserts shipment rows with given statuses and calls confirmCustomerPick on them. A shipment not
 * in 1100.70.10 is refused with YFS10363 before any API call. A ready one is changed to drop
 * status 1100.70.20, as the api-calls.log in the temp data folder shows.
 */
package com.pelmevel.pca.sop.business;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.util.YFCException;

/** Only a shipment ready for customer pick (1100.70.10) is confirmed, and a TransactionId is required. */
class SOPConfirmCustomerPickTest {
	@TempDir Path data;
	private final YFSContext ctx = new YFSContext("admin", "test");

	/**
	 * Points the logged API calls at this test's own temp folder.
	 */
	@BeforeEach
	void dataFolder() { System.setProperty("pca.server.data", data.toString()); }

	private void shipment(String key, String status) {
		YFCEntity s = YFS_ShipmentDBHome.getInstance().newEntity(ctx);
		s.set("SHIPMENT_KEY", key);
		s.set("STATUS", status);
		s.insert();
	}

	private void confirm(String input) throws Exception {
		new SOPConfirmCustomerPick().confirmCustomerPick(ctx, YFCDocument.getDocumentFor(input).getDocument());
	}

	@Test
	void onlyAShipmentReadyForCustomerPickIsConfirmed() throws Exception {
		shipment("CCP-READY", "1100.70.10");
		shipment("CCP-PICKING", "1100");
		YFCException e = assertThrows(YFCException.class, () -> confirm("<Shipment ShipmentKey=\"CCP-PICKING\" TransactionId=\"CONFIRM_CUST_PICK\"/>"));
		assertEquals("YFS10363", e.getErrorCode());
		// The log file is only created by an API call, so its absence shows nothing was called.
		assertFalse(data.resolve("api-calls.log").toFile().exists(), "a refused shipment is not changed");

		confirm("<Shipment ShipmentKey=\"CCP-READY\" TransactionId=\"CONFIRM_CUST_PICK\"/>");
		String log = Files.readString(data.resolve("api-calls.log"));
		assertTrue(log.contains("BaseDropStatus=\"1100.70.20\""), log);
	}

	@Test
	void aTransactionIdIsRequired() {
		YFCException e = assertThrows(YFCException.class, () -> confirm("<Shipment ShipmentKey=\"CCP-ANY\"/>"));
		assertEquals("YFS10363", e.getErrorCode());
		// The exception names the missing attribute under "Expected Attribute".
		assertEquals("TransactionId", e.getAttribute("Expected Attribute"));
	}
}
