/*
 * Tests registerBatchPick against rows inserted per test: a released batch of two single-line
 * shipments whose lines need 2 and 3 units of one item. Before each test the changeShipment API is
 * replaced by a nested class that writes the picks into the line rows, and it is removed after the
 * test. That way the pick code's later reads and the test's checks see the updated quantities.
 */
package com.pelmevel.pca.ycd.business.store;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.interop.services.api.ApiInfo;
import com.pelmevel.interop.services.api.DefaultApiRepository;
import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Store_BatchDBHome;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

/** A batch pick spreads the quantity over the open lines, refuses more than is open, and closes the batch (2000) when done. */
class YCDRegisterBatchPickTest {
	@TempDir Path data;
	private final YFSContext ctx = new YFSContext("admin", "test");

	/** changeShipment as the server applies it to the lines, so later reads see the picks. */
	public static class ChangeShipment {
		/**
		 * Each ShipmentLine in the input updates its row, found by key, with the new picked
		 * quantity and complete flag, using N when the flag is absent. The input is returned as
		 * the answer.
		 */
		public YFCDocument changeShipment(YFSEnvironment env, YFCDocument in) {
			for (YFCElement l : in.getDocumentElement().getChildElement("ShipmentLines").getChildren("ShipmentLine")) {
				YFS_Shipment_Line row = YFS_Shipment_LineDBHome.getInstance().selectWithPK((YFSContext) env, l.getAttribute("ShipmentLineKey"));
				row.setBackroom_Picked_Qty(l.getDoubleAttribute("BackroomPickedQuantity"));
				row.setBackroom_Pick_Complete(l.getAttribute("BackroomPickComplete", "N"));
				row.update();
			}
			return in;
		}
	}

	@BeforeEach
	void server() {
		System.setProperty("pca.server.data", data.toString());
		System.setProperty("ycd.FTC_BackOrderFromNode_ModifyTS_Tolerance", "1000"); // server property YCDUtils reads on load
		// The entry goes into the shared API map, so it is removed again after each test.
		DefaultApiRepository.getApiMap().put("changeShipment", new ApiInfo(ChangeShipment.class, "changeShipment", ChangeShipment.class.getName(), true));
	}

	@AfterEach
	void done() { DefaultApiRepository.getApiMap().remove("changeShipment"); }

	private void row(YFCEntityDBHome<?> home, Object... colValues) {
		YFCEntity e = home.newEntity(ctx);
		for (int i = 0; i < colValues.length; i += 2) e.set((String) colValues[i], colValues[i + 1]);
		e.insert();
	}

	/** Batch b (released) with lines of 2 and 3 of item BP-ITEM, each in a shipment of its own. */
	private void batch(String b) {
		// The item row is inserted only when absent, so a second batch in the same database does
		// not repeat its key.
		if (YFS_ItemDBHome.getInstance().selectWithPK(ctx, "BP-ITEM-KEY") == null)
			row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "BP-ITEM-KEY", "ITEM_ID", "BP-ITEM", "UOM", "EACH", "ORGANIZATION_CODE", "DEFAULT");
		row(YFS_Store_BatchDBHome.getInstance(), "STORE_BATCH_KEY", b, "BATCH_NO", b, "STATUS", "1100");
		// Line i needs i + 1 units: L1 needs 2 and L2 needs 3, 5 in all, both open and pickable.
		for (int i = 1; i <= 2; i++) {
			row(YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY", b + "-S" + i, "STATUS", "1100");
			row(YFS_Shipment_LineDBHome.getInstance(), "SHIPMENT_LINE_KEY", b + "-L" + i, "SHIPMENT_KEY", b + "-S" + i, "STORE_BATCH_KEY", b,
					"ITEM_ID", "BP-ITEM", "UOM", "EACH", "QUANTITY", i + 1.0, "BACKROOM_PICK_COMPLETE", "N", "IS_PICKABLE", "Y");
		}
	}

	private void pick(String b, int qty) {
		new YCDRegisterBatchPick().registerBatchPick(ctx, YFCDocument.getDocumentFor("<StoreBatch StoreBatchKey=\"" + b
				+ "\"><Item ItemKey=\"BP-ITEM-KEY\" Quantity=\"" + qty + "\"/></StoreBatch>"));
	}

	private double picked(String line) {
		Double d = YFS_Shipment_LineDBHome.getInstance().selectWithPK(ctx, line).getBackroom_Picked_Qty();
		// A line that was never picked has no stored quantity and counts as 0.
		return d == null ? 0 : d;
	}

	/**
	 * Trimmed so that padding in the stored status does not break the comparison.
	 */
	private String status(String b) { return YFS_Store_BatchDBHome.getInstance().selectWithPK(ctx, b).getStatus().trim(); }

	@Test
	void quantityIsSpreadOverOpenLinesAndTheBatchIsPickedWhenNoneIsLeft() {
		batch("BPB1");
		pick("BPB1", 4);
		// 4 of the 5 open units are picked and spread without overfilling either line. The last
		// unit then completes the batch and moves it to 2000.
		assertEquals(4.0, picked("BPB1-L1") + picked("BPB1-L2"), 0.0001);
		assertTrue(picked("BPB1-L1") <= 2 && picked("BPB1-L2") <= 3, "no line gets more than its quantity");
		assertEquals("1100", status("BPB1"), "one unit is still open");
		pick("BPB1", 1);
		assertEquals("2000", status("BPB1"));
	}

	@Test
	void moreThanTheBatchStillNeedsIsRefused() {
		batch("BPB2");
		// 6 exceeds the 5 open units, so the pick fails and the batch keeps status 1100.
		YFCException e = assertThrows(YFCException.class, () -> pick("BPB2", 6));
		assertEquals("YFS10363", e.getErrorCode());
		assertEquals("1100", status("BPB2"));
	}
}
