/*
 * Drives the Adjust Inventory wizard's first page the way a user edits its table: each test
 * answers the API calls from files in a temporary data directory, loads the store's rules, opens
 * the wizard in a fresh shell and fills the row's cell editors one after another. A self-repeating
 * timer closes every other dialog that appears and records its label texts, so a message box never
 * blocks the test and its message can be asserted. The tests check that a quantity over the stock
 * on hand is refused while a valid one is sent, and that an item missing its product class does
 * not spoil the next row's stock lookup.
 */
package com.pelmevel.pca.sop.rcp.tasks.adjustinventory.wizardpages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.adjustinventory.wizards.SOPAdjustInventoryWizard;
import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.IYRCMessageDisplayer;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

/** Adjust Inventory: a quantity the row's cell put in error is not sent. */
@Timeout(60)
class AdjustInventoryCellErrorTest {
	@TempDir Path data;
	private Shell shell;
	private final List<String> dialogs = new ArrayList<>();

	/**
	 * Writes the answer the given API call receives, as <api>.xml in the data directory.
	 */
	private void answer(String api, String xml) throws Exception { Files.writeString(data.resolve(api + ".xml"), xml); }

	/**
	 * Empty until the first call is logged; the IOException is rethrown unchecked so the method
	 * fits inside pumpUntil's lambdas.
	 */
	private String log() {
		try { return Files.exists(data.resolve("api-calls.log")) ? Files.readString(data.resolve("api-calls.log")) : ""; } catch (java.io.IOException e) { throw new RuntimeException(e); }
	}

	/**
	 * Runs again every 100 ms only while events are pumped, and stops once the test's shell is
	 * disposed in close(); empty labels are skipped so only message texts reach dialogs.
	 */
	private void closeDialogs() {
		if (shell.isDisposed()) return;
		for (Shell s : Display.getDefault().getShells())
			if (s != shell && s.isVisible()) {
				Ui.find(s, c -> { if (c instanceof Label && !((Label) c).getText().isEmpty()) dialogs.add(((Label) c).getText()); return false; });
				s.close();
			}
		Display.getDefault().timerExec(100, this::closeDialogs);
	}

	@AfterEach
	void close() {
		// Disposing the shell also ends the closeDialogs timer chain.
		if (shell != null) shell.dispose();
		System.clearProperty("pca.server.data");
		// The status line manager is global, so the proxy a test sets must not carry over to other
		// tests.
		YRCPlatformUI.setStatusLineManager(null);
	}

	/** Types into the cell editor the table has open (a text: Enter; a list: the entry with that label) and lets the calls it starts answer. */
	private void type(Table t, String value) {
		// The editor the table has open is its first live Text or Combo descendant; disposed
		// editors left by an earlier edit are skipped.
		Control ed = Ui.find(t, c -> c != t && (c instanceof Text || c instanceof Combo) && !c.isDisposed());
		Event e = new Event();
		// TRAVERSE_RETURN makes the Traverse event read as Enter on a text editor; a list editor
		// gets a Selection event after its entry is chosen by label.
		e.detail = SWT.TRAVERSE_RETURN;
		if (ed instanceof Text) ((Text) ed).setText(value);
		else ((Combo) ed).select(((Combo) ed).indexOf(value));
		try {
			ed.notifyListeners(ed instanceof Text ? SWT.Traverse : SWT.Selection, e);
		} catch (org.eclipse.swt.SWTException shownAgain) { // an edit that shows the table again leaves the edited cell gone ; the row keeps the value
			// Any other SWT error is still thrown.
			if (!"Widget is disposed".equals(shownAgain.getMessage())) throw shownAgain;
		}
		// Gives the calls the edit starts 700 ms to be answered and their results applied before
		// the next step.
		Ui.pumpUntil(() -> false, 700);
	}

	/** 20 taken from the 14 on hand puts the quantity in error: Confirm shows Enter_Valid_Quantity and sends nothing; 5 is sent as -5. */
	@Test
	void aQuantityOverTheStockOnHandIsNotSent() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// The copied rules make the store MULTI_LOC, which the wait below depends on.
		Files.copy(Path.of("server-data", "GetExecutionRules.xml"), data.resolve("GetExecutionRules.xml")); // the store's rules: MULTI_LOC, the adjustment reasons of moves and counts
		answer("GetLocationList", "<Locations TotalNumberOfRecords='2'><Location LocationId='FRONT1'/><Location LocationId='BACK1'/></Locations>");
		answer("GetAdjustmentReasonList", "<AdjustmentReasonList><AdjustmentReason ReasonCode='DAMAGE' Description='Damaged' ImplyDecrement='Y'/>"
				+ "<AdjustmentReason ReasonCode='FOUND' Description='Found' ImplyIncrement='Y'/></AdjustmentReasonList>");
		answer("GetItemUOMList", "<ItemUOMList><ItemUOM UnitOfMeasure='EACH' Quantity='1'><Item ItemID='ITEM1' UnitOfMeasure='EACH' ProductClass='GOOD'/></ItemUOM></ItemUOMList>");
		answer("GetItemDetails", "<Item ItemID='ITEM1'><PrimaryInformation Description='Mug' DefaultProductClass='GOOD'/><InventoryParameters TagControlFlag='N'/></Item>");
		// ITEM1 has 14 EACH at FRONT1, the limit that a decrease of 20 goes over.
		answer("GetNodeInventory", "<NodeInventory><LocationInventoryList TotalNumberOfRecords='1'><LocationInventory LocationId='FRONT1' Quantity='14'>"
				+ "<InventoryItem ItemID='ITEM1' UnitOfMeasure='EACH' ProductClass='GOOD'/></LocationInventory></LocationInventoryList></NodeInventory>");
		// Every method of the proxy returns null, so the page's instructions go nowhere.
		YRCPlatformUI.setStatusLineManager(java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IYRCMessageDisplayer.class },
				(p, m, a) -> null)); // the store window's message area, which the page's instructions go to
		SOPApplicationContext.getInstance().loadApplicationData();
		Ui.pumpUntil(() -> "MULTI_LOC".equals(SOPApplicationContext.getInstance().getTypeOfStore()), 5000);
		shell = new Shell(Display.getDefault());
		// Started only once the shell exists, because closeDialogs compares against it and returns
		// at once when it is disposed.
		closeDialogs();
		SOPAdjustInventoryWizard wizard = new SOPAdjustInventoryWizard(SOPAdjustInventoryWizard.FORM_ID, shell, SWT.NONE);
		// The reason list is the call the page is waited on; the extra 500 ms lets its answer fill
		// the page.
		Ui.pumpUntil(() -> log().contains(" GetAdjustmentReasonList\n"), 5000);
		Ui.pumpUntil(() -> false, 500);
		SOPAdjRecord page = (SOPAdjRecord) wizard.getCurrentPage();
		Table t = Ui.find(page, c -> c instanceof Table);
		Element row = (Element) t.getItem(0).getData();
		// Each type() afterwards fills whichever editor the previous edit opened, so item,
		// location and reason must come in the page's own order.
		page.myCellModifier.editCell(row, "@ItemID");
		type(t, "ITEM1"); // asks the item's units, details and stock; the location comes next
		type(t, "FRONT1");
		type(t, "Damaged");
		page.myCellModifier.editCell(row, "@AdjustType");
		type(t, "Decrease");
		page.myCellModifier.editCell(row, "@AdjustQuantity");
		type(t, "20"); // the unit comes next
		type(t, "EACH");
		// Confirm must fail before any dialog has been seen, and the Enter_Valid_Quantity message
		// arrives only afterwards.
		assertTrue(dialogs.isEmpty() && !page.performConfirmAction(), dialogs.toString());
		Ui.pumpUntil(() -> !dialogs.isEmpty(), 3000);
		assertEquals("[Enter_Valid_Quantity]", dialogs.toString());
		page.myCellModifier.editCell(row, "@AdjustQuantity");
		// 5 is within the 14 on hand, which clears the error.
		type(t, "5");
		assertTrue(page.performConfirmAction(), dialogs.toString());
		page.getWizardBehavior().showNextPage();
		Ui.pumpUntil(() -> log().contains(" MultiApi_Adjust\n"), 5000);
		// Only text from the adjustment call onward is checked, so earlier logged calls cannot
		// match.
		String in = log().substring(log().indexOf(" MultiApi_Adjust\n"));
		// A decrease is sent as a negative quantity at the source location: 5 becomes -5.
		assertTrue(in.contains("<Source LocationId=\"FRONT1\"><Inventory InventoryStatus=\"\" Quantity=\"-5\"><InventoryItem ItemID=\"ITEM1\""), in);
		assertFalse(in.contains("Quantity=\"-20\""), in);
	}

	/** An item without a default product class does not keep the next rows from reading their stock on hand. */
	@Test
	void anItemWithoutProductClassLeavesTheNextRowsTheirStock() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		Files.copy(Path.of("server-data", "GetExecutionRules.xml"), data.resolve("GetExecutionRules.xml"));
		answer("GetLocationList", "<Locations TotalNumberOfRecords='1'><Location LocationId='FRONT1'/></Locations>");
		// One answer file per item ID, so BAD and ITEM1 each get their own units; neither unit
		// entry names a product class.
		for (String item : new String[] { "BAD", "ITEM1" })
			answer("GetItemUOMList." + item, "<ItemUOMList><ItemUOM UnitOfMeasure='EACH' Quantity='1'><Item ItemID='" + item + "' UnitOfMeasure='EACH'/></ItemUOM></ItemUOMList>");
		// BAD has no DefaultProductClass, which the first row runs into.
		answer("GetItemDetails.BAD", "<Item ItemID='BAD'><PrimaryInformation Description='Odd'/><InventoryParameters TagControlFlag='N'/></Item>");
		answer("GetItemDetails.ITEM1", "<Item ItemID='ITEM1'><PrimaryInformation Description='Mug' DefaultProductClass='GOOD'/><InventoryParameters TagControlFlag='N'/></Item>");
		answer("GetNodeInventory", "<NodeInventory><LocationInventoryList TotalNumberOfRecords='1'><LocationInventory LocationId='FRONT1' Quantity='14'>"
				+ "<InventoryItem ItemID='ITEM1' UnitOfMeasure='EACH' ProductClass='GOOD'/></LocationInventory></LocationInventoryList></NodeInventory>");
		YRCPlatformUI.setStatusLineManager(java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IYRCMessageDisplayer.class },
				(p, m, a) -> null));
		SOPApplicationContext.getInstance().loadApplicationData();
		Ui.pumpUntil(() -> "MULTI_LOC".equals(SOPApplicationContext.getInstance().getTypeOfStore()), 5000);
		shell = new Shell(Display.getDefault());
		closeDialogs();
		SOPAdjustInventoryWizard wizard = new SOPAdjustInventoryWizard(SOPAdjustInventoryWizard.FORM_ID, shell, SWT.NONE);
		Ui.pumpUntil(() -> log().contains(" GetAdjustmentReasonList\n"), 5000);
		Ui.pumpUntil(() -> false, 500);
		SOPAdjRecord page = (SOPAdjRecord) wizard.getCurrentPage();
		Table t = Ui.find(page, c -> c instanceof Table);
		page.myCellModifier.editCell((Element) t.getItem(0).getData(), "@ItemID");
		// BAD goes into the first row and ITEM1 into the second.
		type(t, "BAD"); // Product_Class_Not_Defined
		Element row = (Element) t.getItem(1).getData();
		page.myCellModifier.editCell(row, "@ItemID");
		type(t, "ITEM1"); // the location comes next
		type(t, "FRONT1");
		// The stock may come back as "14" or "14.0", so a trailing ".0" is dropped before
		// comparing; on timeout the call log is shown.
		assertTrue(Ui.pumpUntil(() -> "14".equals(row.getAttribute("InitialQuantity").replaceAll("\\.0$", "")), 3000), log());
	}
}
