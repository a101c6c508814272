/*
 * Tests the pickup line's Override Availability pop-up by running it repeatedly on one order line
 * element, which the pop-up changes in place. Each run opens a new shell, sets the two radio
 * buttons as a user would, and presses OK through the behavior, then waits for the shell to close.
 * Two Available runs followed by Unavailable must bring back the line's own ship date; a line with
 * no date must instead be checked against inventory again, which here has nothing and leaves it
 * unavailable.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The pickup line's Override Availability pop-up: Available (INFINV) shows the line from today, Unavailable takes the override off again. */
class YCDOverrideUnavailablePopupTest {
	@TempDir Path data;
	private Shell shell;

	@AfterEach
	void close() {
		if (shell != null && !shell.isDisposed()) shell.dispose();
		System.clearProperty("pca.server.data");
	}

	private static Element line(String productShipDate) {
		// ProductShipDate and EarliestProductShipDate get the same value and the line starts
		// flagged as having unavailable quantity; an empty argument leaves both dates empty.
		return YRCXmlUtils.createFromString("<OrderLine OrderLineKey='L1' DeliveryMethod='PICK' ShipNode='STORE1' OrderedQty='1' EnterpriseCode='DEFAULT'"
				+ " ProductShipDate='" + productShipDate + "' EarliestProductShipDate='" + productShipDate + "' HasAnyUnavailableQty='Y'>"
				+ "<Item ItemID='ITEM1' UnitOfMeasure='EACH'/><ItemDetails ItemID='ITEM1' UnitOfMeasure='EACH'><PrimaryInformation Description='Kettle'/></ItemDetails>"
				+ "<Shipnode Description='Store 1'><ShipNodePersonInfo City='Boston' State='MA'/></Shipnode></OrderLine>").getDocumentElement();
	}

	/** Opens the pop-up on the line, chooses Available (or Unavailable) and presses OK, as the pickup panel's user does. */
	private void choose(Element line, boolean available) {
		// Each run makes a new shell; the last one left open is disposed after the test.
		System.setProperty("pca.server.data", data.toString());
		shell = new Shell(Display.getDefault());
		YCDOverrideUnavailablePopup popup = new YCDOverrideUnavailablePopup(shell, SWT.NONE, line, line);
		shell.open();
		Ui.pump();
		// Sets both radio buttons, found through their button bindings' names, so exactly one is
		// selected, and fires a selection on each so the pop-up sees the change.
		for (String name : new String[] { "radBtnAvailable", "radBtnUnavailable" }) {
			Button b = Ui.find(popup, c -> c.getData("YRCButtonBindingDefination") instanceof YRCButtonBindingData
					&& name.equals(((YRCButtonBindingData) c.getData("YRCButtonBindingDefination")).getName()));
			// True for radBtnAvailable when choosing Available and for radBtnUnavailable
			// otherwise, so exactly one button is selected.
			b.setSelection(available == name.equals("radBtnAvailable"));
			Ui.select(b);
		}
		popup.getBehavior().handleOkButtonSelected(); // OK (YCDOverrideUnAvailabilityApplyAction)
		// OK closes the pop-up's shell; waiting up to 5 s lets the apply action finish before the
		// next run reuses the line.
		Ui.pumpUntil(shell::isDisposed, 5000);
	}

	/** Available twice, then Unavailable: the line gets back its own ship date, not the date the first Available set. */
	@Test
	void takingTheOverrideOffAfterTwoOverridesRestoresTheLinesOwnDate() {
		Element line = line("2031-03-02");
		choose(line, true);
		choose(line, true);
		// After Available the ship date is today, formatted as a date without a time.
		assertEquals(YRCDateTimeUtils.getString(YRCDateTimeUtils.newDate(), false), line.getAttribute("ProductShipDate"));
		choose(line, false);
		// Unavailable restores 2031-03-02, the line's own date, not the date the first Available
		// set.
		assertEquals("2031-03-02", line.getAttribute("ProductShipDate"));
		assertEquals("2031-03-02", line.getAttribute("EarliestProductShipDate"));
		assertEquals("N", line.getAttribute("HasAnyUnavailableQty"));
	}

	/** A line with no ship date: Available twice, then Unavailable asks the inventory again, which here has none, so the line shows unavailable. */
	@Test
	void takingTheOverrideOffALineWithoutADateAsksTheInventoryAgain() {
		Element line = line("");
		choose(line, true);
		choose(line, true);
		choose(line, false);
		assertEquals("", line.getAttribute("ProductShipDate"));
		// The inventory has nothing for the line, so the date stays empty and the line is
		// unavailable again.
		assertEquals("Y", line.getAttribute("HasAnyUnavailableQty"));
	}
}
