/*
 * Inserts three label rows: one on the purged shipment, one with blank shipment and LPN, and one
 * on another shipment. It then fires the shipment after-purge point and checks by primary key
 * which rows remain.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.ydm;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YNW_LPN_Label_DataDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;

/** A purged shipment takes its LPN label data and the orphan rows (no shipment, no LPN) along. */
class YNWAfterPurgeShipmentEPTest {
	private final YFSContext ctx = new YFSContext("admin", "test");

	private void label(String key, String shipment, String lpn) {
		YFCEntity e = YNW_LPN_Label_DataDBHome.getInstance().newEntity(ctx);
		e.set("LPN_LABEL_DATA_KEY", key); e.set("SHIPMENT_KEY", shipment); e.set("LPN_NO", lpn);
		e.insert();
	}

	@Test
	void labelDataOfTheShipmentAndOrphansAreDeleted() throws Exception {
		label("PL-1", "SH-PURGED", "LPN-1");
		// A single space, not null, stands for "no shipment" and "no LPN"; this is the orphan row
		// that must go too.
		label("PL-2", " ", " ");
		label("PL-3", "SH-KEPT", "LPN-3");
		YIFServerRunner.run(ctx, "extension", "dbclasses.YFS_Shipment.AFTER_PURGE", YFCDocument.getDocumentFor("<Shipment ShipmentKey=\"SH-PURGED\"/>"));
		assertNull(YNW_LPN_Label_DataDBHome.getInstance().selectWithPK(ctx, "PL-1"));
		assertNull(YNW_LPN_Label_DataDBHome.getInstance().selectWithPK(ctx, "PL-2"));
		// PL-3 belongs to a shipment that was not purged, so it must survive.
		assertNotNull(YNW_LPN_Label_DataDBHome.getInstance().selectWithPK(ctx, "PL-3"));
	}
}
