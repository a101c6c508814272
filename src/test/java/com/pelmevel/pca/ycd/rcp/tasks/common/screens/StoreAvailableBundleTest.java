/*
 * Builds YCDStoreAvailablePanel cells in a fresh shell from synthetic component promise lines,
 * then reads either the cell's availability flag or the text of its date label. The shell is
 * created before each test and disposed after it, so no cell outlives its test. components turns a
 * list of ship dates into one PromiseLine per component, and shown wraps building a cell and
 * finding its label.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDStoreAvailablePanel;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The store cell of the Choose_Store pop-up (YCDAlternateStores) for a bundle line, built from its components' promise lines. */
class StoreAvailableBundleTest {
	private Shell shell;

	@BeforeEach
	void open() {
		shell = new Shell(Display.getDefault());
	}

	@AfterEach
	void close() {
		shell.dispose();
	}

	/**
	 * Component i gets LineId C<i>_STORE2. A null date leaves Assignments empty, so ("2030-01-10",
	 * null) yields C0 with an assignment and C1 with none.
	 */
	private static ArrayList<org.w3c.dom.Element> components(String... shipDates) {
		ArrayList<org.w3c.dom.Element> lines = new ArrayList<>();
		for (int i = 0; i < shipDates.length; i++)
			lines.add(YRCXmlUtils.createFromString("<PromiseLine LineId='C" + i + "_STORE2' ShipNode='STORE2'><Assignments>"
					+ (shipDates[i] == null ? "" : "<Assignment ShipNode='STORE2' Quantity='1' ShipDate='" + shipDates[i] + "'/>") + "</Assignments></PromiseLine>").getDocumentElement());
		return lines;
	}

	/** The text of the cell's date label. */
	private String shown(int mode, String... shipDates) {
		YCDStoreAvailablePanel cell = new YCDStoreAvailablePanel(shell, components(shipDates), "BL1_STORE2", "STORE2", SWT.NONE, mode);
		// The label is matched by its "name" data, not by its position, and the cast assumes that
		// control is a Label.
		Control date = Ui.find(cell, c -> "lblAvailableDate".equals(c.getData("name")));
		return ((Label) date).getText();
	}

	@Test
	void aComponentWithNoAssignmentLeavesTheOrderCellUnavailable() {
		// Only the first of the two components has an assignment, so the bundle cell must not
		// report itself available.
		YCDStoreAvailablePanel cell = new YCDStoreAvailablePanel(shell, components("2030-01-10", null), "BL1_STORE2", "STORE2", SWT.NONE, 0); // order modification
		assertFalse(cell.isCurrentlyAvailable());
	}

	@Test
	void theItemDetailsCellShowsTheDateTheLastComponentCanShip() {
		// Comparing with a cell built from the later date alone keeps the test free of the label's
		// date format. It passes only if the two-component cell shows 2030-02-20 rather than
		// 2030-01-10.
		assertEquals(shown(1, "2030-02-20"), shown(1, "2030-01-10", "2030-02-20")); // item details
	}
}
