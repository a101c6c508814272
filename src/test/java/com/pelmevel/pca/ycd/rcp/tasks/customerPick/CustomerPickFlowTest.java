/*
 * Drives the customer pick task end to end in a separate call-center client started by
 * Ui.callCenter. The nested IActionDelegate classes are named in a "+"-joined task string, and
 * each runs in turn against the wizard page current at that step. pick seeds a temp directory with
 * the XML answers, shipment rows and cancel-reason codes, runs the task, and returns the client's
 * output together with the API log from recordCustomerPick on. The tests check the request text
 * that comes before the first "--- answer" marker, plus lines printed to the client's output.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionDelegate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickVerification;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizard;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCWizard;

/** Customer Pick in the call-center client (a JVM of its own, needs a display): the pick's save closes the shipment editor and opens it again; a line picked short is resolved on the shortage page. */
class CustomerPickFlowTest {
	/**
	 * Package prefix of the pick task's own actions, joined with a class name to form one step of
	 * the task string.
	 */
	private static final String A = "com.pelmevel.pca.ycd.rcp.tasks.customerPick.actions.";
	/**
	 * A fresh directory per test that holds every answer file, the SQL script and the
	 * api-calls.log the client writes.
	 */
	@TempDir Path data;

	/** Run in the client as a button of the pick page: types each line's whole quantity into its Pick_Qty cell, as the user does. */
	public static class PickAll implements IActionDelegate {
		public void run(IAction action) {
			// The pick table is the one carrying YRCTableBindingDefination data; its binding
			// supplies the cell modifier used to open each row's editor.
			Table t = Ui.find(((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage(), c -> c instanceof Table && c.getData("YRCTableBindingDefination") != null);
			for (int i = 0; i < t.getItemCount(); i++) {
				Element line = (Element) t.getItem(i).getData();
				((YRCTableBindingData) t.getData("YRCTableBindingDefination")).getCellModifier().editCell(line, "@PickedQty");
				// Assumes the only Text inside the table is the editor that editCell has just
				// opened.
				Text editor = Ui.find(t, c -> c instanceof Text);
				editor.setText(picked(line));
				Event enter = new Event();
				enter.detail = SWT.TRAVERSE_RETURN;
				// A TRAVERSE_RETURN event with doit set commits the editor, as pressing Enter
				// would.
				enter.doit = true;
				editor.notifyListeners(SWT.Traverse, enter);
				// Pumping lets the commit finish and the editor close before the next row opens
				// its own editor.
				Ui.pump();
			}
		}

		/**
		 * Defaults to the line's full Quantity; subclasses override this to pick less on chosen
		 * lines.
		 */
		String picked(Element line) { return line.getAttribute("Quantity"); }

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** As PickAll, but line SL1 (of 2) is picked one short. */
	public static class PickShort extends PickAll {
		/**
		 * SL1 is seeded with quantity 2 in pick, so "1" leaves it one short while SL2 keeps its
		 * full 1.
		 */
		String picked(Element line) { return line.getAttribute("ShipmentLineKey").equals("SL1") ? "1" : super.picked(line); }
	}

	/** Run on the shortage page: chooses Shortage_Resolution_Varies_By_Line, Cancel_Remaining_Line in the short line's cell and the cancel reason Damaged, as the user clicks them. */
	public static class CancelShortLine implements IActionDelegate {
		public void run(IAction action) {
			Composite page = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
			Button pickLater = Ui.find(page, c -> "radioPickLater".equals(c.getData("name"))), byLine = Ui.find(page, c -> "radioShrtgRslnByLine".equals(c.getData("name")));
			// setSelection fires no events, so every change is followed by Ui.select to notify
			// listeners, and the old radio is cleared before the new one is set, as a click would
			// do.
			pickLater.setSelection(false);
			Ui.select(pickLater);
			byLine.setSelection(true);
			Ui.select(byLine); // opens the first line's resolution cell
			Combo cell = Ui.find(Ui.find(page, c -> c instanceof Table), c -> c instanceof Combo);
			// The entry is chosen by its text, so the order of the combo's items does not matter.
			cell.select(java.util.Arrays.asList(cell.getItems()).indexOf("Cancel_Remaining_Line"));
			Ui.select(cell);
			// Lets the resolution's handlers run before the cancel reason is picked.
			Ui.pump();
			// "Damaged" is the description of the only code written to
			// getCommonCodeListForCnclRsn.xml in pick.
			Ui.pick(page, "cmbLineCnclRsn", "Damaged");
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** Run on the shortage page: keeps one resolution for all lines and chooses Cancel_Remaining_Line with the cancel reason Damaged, as the user clicks them. */
	public static class CancelAllShort implements IActionDelegate {
		public void run(IAction action) {
			Composite page = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
			Button inventory = Ui.find(page, c -> "radioInventoryShrtg".equals(c.getData("name"))), cancel = Ui.find(page, c -> "radioCancelRemaining".equals(c.getData("name")));
			inventory.setSelection(false);
			cancel.setSelection(true);
			Ui.select(cancel);
			Ui.pump();
			Ui.pick(page, "cmbCancelRsn", "Damaged");
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** Run on the summary page: prints its Items_Not_Picked and Items_Cancelled totals. */
	public static class PrintTotals implements IActionDelegate {
		public void run(IAction action) {
			Composite page = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
			Text notPicked = Ui.find(page, c -> "txtItemsNotPickedTtlAmt".equals(c.getData("name"))), cancelled = Ui.find(page, c -> "txtItemsCancelledTtlAmt".equals(c.getData("name")));
			// The "TOTALS " prefix lets the test find this line among the client's other output.
			System.out.println("TOTALS not picked " + notPicked.getText() + ", cancelled " + cancelled.getText());
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	@Test
	void thePicksSaveEndsOnTheReopenedShipment() throws Exception {
		// PickAll alone yields search, Next, pick every line, Next, Confirm.
		String[] run = pick(PickAll.class.getName());
		// Keeps only the request part of the log, which pick already starts at recordCustomerPick.
		String sent = run[1].substring(0, run[1].indexOf("--- answer"));
		// Both lines are sent at full quantity: SL1 with 2 and SL2 with 1.
		assertTrue(sent.contains("PickedQty=\"2\" Quantity=\"2\" ShipmentLineKey=\"SL1\"") && sent.contains("PickedQty=\"1\" Quantity=\"1\" ShipmentLineKey=\"SL2\""), sent);
		// A getShipmentDetails call after the save shows that the shipment was loaded again.
		assertTrue(run[1].contains(" getShipmentDetails\n"), "the shipment was not opened again: " + run[1]);
		assertTrue(run[0].endsWith("YCDShipmentEditor " + YCDCustomerPickWizard.class.getName() + " page " + YCDCustomerPickVerification.FORM_ID), run[0]); // the reopened shipment's pick
		assertFalse(run[0].contains("Exception"), run[0]);
	}

	@Test
	void aLinePickedShortIsCancelledOnTheShortagePage() throws Exception {
		// The first Next moves from the pick page to the shortage page where CancelShortLine runs;
		// pick then adds its own Next and Confirm.
		String[] run = pick(PickShort.class.getName() + "+" + A + "YCDCustomerPickNextAction+" + CancelShortLine.class.getName());
		String sent = run[1].substring(0, run[1].indexOf("--- answer"));
		// SL1 was seeded with 2 and picked 1, so ShortageQuantity is 2 − 1 = 1 and is cancelled
		// with reason Damaged; SL2 goes unchanged.
		assertTrue(sent.contains("PickedQty=\"1\" Quantity=\"2\" ReasonCode=\"Damaged\" ShipmentLineKey=\"SL1\" ShortageQuantity=\"1\" ShortageReason=\"Cancel\"")
				&& sent.contains("PickedQty=\"1\" Quantity=\"1\" ShipmentLineKey=\"SL2\"/>"), sent);
		assertFalse(run[0].contains("Exception"), run[0]);
	}

	/** The line picked one short (10) and cancelled with the one resolution for all lines counts as cancelled only, not as not picked. */
	@Test
	void aShortLineCancelledForAllLinesIsNotCountedAsNotPicked() throws Exception {
		// Two Next steps lead through the shortage page to the summary page, where PrintTotals
		// runs before pick's final Next and Confirm.
		String[] run = pick(PickShort.class.getName() + "+" + A + "YCDCustomerPickNextAction+" + CancelAllShort.class.getName() + "+" + A + "YCDCustomerPickNextAction+" + PrintTotals.class.getName());
		// Falls back to the whole output, so a failed assertion shows everything the client
		// printed.
		String totals = run[0].lines().filter(l -> l.startsWith("TOTALS ")).findFirst().orElse(run[0]);
		// One unit short at UnitPrice 10 gives 1 × 10 = 10 cancelled, and nothing counted as not
		// picked.
		assertEquals("TOTALS not picked 0, cancelled 10", totals);
	}

	/** Runs Customer Pick on a shipment of two lines (2 and 1) with the pick page's actions given, then Btn_Next and Button_Confirm; gives the client's output and api-calls.log from recordCustomerPick on. */
	private String[] pick(String pickActions) throws Exception {
		// Copies the default answers from the working directory's server-data; listFiles returns
		// null when that directory is missing, and the loop then throws NullPointerException.
		for (File f : new File("server-data").listFiles((d, n) -> n.endsWith(".xml")))
			Files.copy(f.toPath(), data.resolve(f.getName()));
		// A list answer with the single shipment S1, so the search step finds exactly one
		// shipment.
		Files.writeString(data.resolve("getShipmentList.xml"), "<Shipments><Shipment ShipmentKey=\"S1\" ShipmentNo=\"SH1\"><Status Status=\"1100.70.06.30\"/></Shipment></Shipments>");
		// %1$s is the line number and %2$s the quantity, so format(line, 1, 2) gives SL1 with
		// ITEM1 and Quantity 2.
		String line = "<ShipmentLine ShipmentLineKey=\"SL%1$s\" ItemID=\"ITEM%1$s\" OrderHeaderKey=\"OH1\" OrderNo=\"ORD-1\" Quantity=\"%2$s\"><OrderLine GiftFlag=\"N\">"
				+ "<Item ItemID=\"ITEM%1$s\" UnitOfMeasure=\"EACH\"/><LinePriceInfo UnitPrice=\"10\"/></OrderLine></ShipmentLine>";
		Files.writeString(data.resolve("getShipmentDetails.xml"), "<Shipment ShipmentKey=\"S1\" ShipmentNo=\"SH1\" EnterpriseCode=\"DEFAULT\" Currency=\"USD\">"
				+ "<Status Status=\"1100.70.06.30\"/><BillToAddress FirstName=\"Ada\"/><ShipmentLines>" + String.format(line, 1, 2) + String.format(line, 2, 1) + "</ShipmentLines></Shipment>");
		// Database rows mirror the XML answers: for l = 1 the quantity is 3 − 1 = 2, and for l = 2
		// it is 1, matching SL1 and SL2.
		StringBuilder rows = new StringBuilder("INSERT INTO YFS_SHIPMENT (SHIPMENT_KEY, SHIPMENT_NO, SHIPNODE_KEY, STATUS) VALUES ('S1', 'SH1', 'STORE1', '1100.70.06.30');\n");
		for (int l = 1; l <= 2; l++)
			rows.append(String.format("INSERT INTO YFS_SHIPMENT_LINE (SHIPMENT_LINE_KEY, SHIPMENT_KEY, ORDER_LINE_KEY, QUANTITY) VALUES ('SL%1$d', 'S1', 'OL%1$d', %2$d);\n"
					+ "INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY) VALUES ('OL%1$d', 'OH1');\n", l, 3 - l));
		Files.writeString(data.resolve("pick.sql"), rows);
		Files.writeString(data.resolve("getCommonCodeListForCnclRsn.xml"), "<CommonCodeList><CommonCode CodeValue=\"DAMAGED\" CodeShortDescription=\"Damaged\"/></CommonCodeList>");
		// The task id comes first, followed by the steps in order: search, Next, the caller's pick
		// actions, Next, Confirm.
		String task = "YCD_TASK_CUSTOMER_PICK+com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.actions.YCDAdvancedShipmentSearchCriteriaSearchAction+"
				+ A + "YCDCustomerPickNextAction+" + pickActions + "+" + A + "YCDCustomerPickNextAction+" + A + "YCDCustomerPickConfirmAction";
		List<String> out = Ui.callCenter(data, "pick.sql", task, "-Dycd.FTC_BackOrderFromNode_ModifyTS_Tolerance=1000");
		String log = Files.readString(data.resolve("api-calls.log"));
		// The log is cut at recordCustomerPick; if that call was never logged, indexOf gives -1
		// and substring throws.
		return new String[] { String.join("\n", out), log.substring(log.indexOf(" recordCustomerPick\n")) };
	}
}
