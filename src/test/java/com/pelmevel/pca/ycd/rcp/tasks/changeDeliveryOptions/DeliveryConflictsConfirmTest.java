/*
 * Builds the delivery options conflicts pop-up on an order whose pickup line (PROD, PICK) comes
 * before a service line (PS, DEL) and checks that the pop-up still created its Confirm_Btn. The
 * observer does nothing, since only the button's presence is checked. The data folder property is
 * set for the pop-up's server calls and cleared afterwards with the Uom cache entry.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsConflicts;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The delivery options conflicts pop-up offers Confirm_Btn for a pickup line listed before a service line, as for one listed after it. */
class DeliveryConflictsConfirmTest {
	@TempDir Path data;

	@AfterEach
	void clear() {
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject("Uom");
		System.clearProperty("pca.server.data");
	}

	@Test
	void pickupLineBeforeServiceLineKeepsConfirm() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"DC-OH1\" EnterpriseCode=\"DEFAULT\" SellerOrganizationCode=\"DEFAULT\"><PriceInfo Currency=\"USD\"/><OrderLines>"
				+ "<OrderLine OrderLineKey=\"DC-L1\" ItemGroupCode=\"PROD\" DeliveryMethod=\"PICK\"><Item ItemID=\"ITEM1\"/><Option DeliveryMethod=\"PICK\"/></OrderLine>"
				+ "<OrderLine OrderLineKey=\"DC-L2\" ItemGroupCode=\"PS\" DeliveryMethod=\"DEL\"><Item ItemID=\"SVC1\"/><Option DeliveryMethod=\"DEL\"/></OrderLine>"
				+ "</OrderLines></Order>").getDocumentElement();
		Shell shell = new Shell(Display.getDefault());
		try {
			shell.setLayout(new FillLayout());
			shell.setSize(600, 300);
			// No-op observer: ship node or address updates do not affect the button being checked.
			YCDChangeDeliveryOptionsConflicts conflicts = new YCDChangeDeliveryOptionsConflicts(shell, 0, order, new YCDChangeDeliveryOptionsConflicts.ShipNodeObserver() {
				public void updateShipNode(Element elem) { }
				public void updateShippingAddress(Element elem) { }
			});
			shell.open();
			// Half a second lets queued layout and server calls run before the check.
			Ui.pumpUntil(() -> false, 500);
			// getBtnOK is null when the pop-up made no Confirm_Btn.
			assertNotNull(conflicts.getBtnOK(), "no Confirm_Btn");
		} finally {
			shell.dispose();
		}
	}
}
