/*
 * Builds one YCDStoreAvailabilityComposite for a single store Node, with null in place of the
 * availability input, and checks that both the pick-up date text and the available-date label are
 * hidden. The shell is disposed in finally, so it is released even when construction or an
 * assertion fails.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** A store card of the stores pop-up, as the pop-up builds it when no availability is asked (no findInventory input). */
class YCDStoreAvailabilityCompositeTest {

	@Test
	void aCardWithoutAvailabilityHidesThePickupDate() {
		Shell shell = new Shell(Display.getDefault());
		try {
			Element store = YRCXmlUtils.createFromString("<Node ShipNode=\"STORE1\" Description=\"Main Street\" DistanceFromShipToAddress=\"2\">"
					+ "<ShipNodePersonInfo AddressLine1=\"5 Main Street\" City=\"Boston\" State=\"MA\" ZipCode=\"02110\" Country=\"US\"/></Node>").getDocumentElement();
			// The null argument is where availability input would go; the other values are passed
			// as they stand.
			YCDStoreAvailabilityComposite card = new YCDStoreAvailabilityComposite(shell, 0, store, null, 0, false, false, 650, 54);
			assertFalse(card.getTextPickUpDate().getVisible());
			assertFalse(card.getLabelAvailableDate().getVisible());
		} finally {
			shell.dispose();
		}
	}
}
