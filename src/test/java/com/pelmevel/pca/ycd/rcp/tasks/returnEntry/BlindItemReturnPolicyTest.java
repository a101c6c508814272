/*
 * Drives return entry through blind items and reads back the return policy shown for each line on
 * the reason page. The test's chain alternates the Nope, Bowl and Cup delegates, which type an
 * item ID into txtBlindItemID, with the append-blind-item action, so three IDs are tried in turn.
 * NOPE-1 has no item row, while BOWL-9 and CUP-3 are inserted as returnable. After the Next
 * action, ShowPolicies selects each row and prints a POLICY line, which the test then looks for in
 * the client's output.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionDelegate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryLineSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage;
import com.pelmevel.yfc.rcp.YRCBaseBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

/** Return entry in the call-center client (a JVM of its own, needs a display): blind items' lines on the reason page show their own policies. */
class BlindItemReturnPolicyTest {
	private static final String A = "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.";
	@TempDir Path data;

	/**
	 * The desktop's current page must be a YRCWizard; the result is that wizard's current page,
	 * which callers cast to the page class they expect.
	 */
	private static Object page() { return ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage(); }

	/** On the first page's By_Blind_Item tab: the Item_ID, as the user types it (an unknown one first). */
	public static class Nope implements IActionDelegate {
		/**
		 * Subclasses override only this; Nope itself types NOPE-1, an ID with no YFS_ITEM row.
		 */
		String item() { return "NOPE-1"; }

		/**
		 * Only sets the field's text; the append-blind-item action that follows in the chain acts
		 * on it.
		 */
		public void run(IAction action) {
			((Text) ((YCDReturnEntryLineSelectionPage) page()).getReturnLineSelection().getBehavior().getControl("txtBlindItemID")).setText(item());
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	public static class Bowl extends Nope { String item() { return "BOWL-9"; } }

	public static class Cup extends Nope { String item() { return "CUP-3"; } }

	/** On the reason page: chooses each line, as a click on it does, and prints its item and the policy shown. */
	public static class ShowPolicies implements IActionDelegate {
		public void run(IAction action) {
			YCDReturnEntryReturnReasonSelectionPage p = (YCDReturnEntryReturnReasonSelectionPage) page();
			// The first Table found under the reason page is taken as the lines table.
			Table t = Ui.find(p, c -> c instanceof Table);
			for (TableItem it : t.getItems()) {
				// setSelection does not notify listeners, so a Selection event carrying the row as
				// its item is sent by hand, as a click would.
				t.setSelection(it);
				Event e = new Event();
				e.item = it;
				t.notifyListeners(SWT.Selection, e);
				// Column 1 holds the item ID, as the expected output shows; the policy text is
				// read after the event, so it belongs to the row just chosen.
				System.out.println("POLICY " + it.getText(1) + " " + ((StyledText) ((YRCBaseBehavior) (Object) p.getWizardPageBehavior()).getControl("txtReturnPolicy")).getText());
			}
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	@Test
	void twoBlindItemsShowTheirOwnPolicies() throws Exception {
		// Every file in server-data is copied here, not only .xml ones; try-with-resources closes
		// the directory stream.
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			// The method reference turns the stream into an Iterable so a plain loop can copy,
			// letting IOException pass up to the test.
			for (Path f : (Iterable<Path>) shipped::iterator) Files.copy(f, data.resolve(f.getFileName()));
		}
		// One draft return order (0003) with no lines, for the return search to open.
		Files.writeString(data.resolve("getOrderList.0003.xml"), "<OrderList><Order OrderHeaderKey='BP-RH1' OrderNo='BP-RET-1' EnterpriseCode='DEFAULT' DocumentType='0003' DraftOrderFlag='Y'/></OrderList>");
		Files.writeString(data.resolve("getCompleteOrderDetailsForReturnAndExchange.xml"), "<Order OrderHeaderKey='BP-RH1' OrderNo='BP-RET-1' EnterpriseCode='DEFAULT' DocumentType='0003' DraftOrderFlag='Y'><OrderLines/></Order>");
		// Turns on blind returns through the YCD_ALLOW_BLIND_RETURN rule.
		Files.writeString(data.resolve("getRuleDetails.YCD_ALLOW_BLIND_RETURN.xml"), "<Rules RuleSetFieldName='YCD_ALLOW_BLIND_RETURN' RuleSetValue='Y'/>");
		// Only CUP-3 sets CREDIT_WO_RECEIPT to Y, which the expected POLICY lines tie to the
		// credit-without-receipt message; BOWL-9 gets the plain returns message.
		Files.writeString(data.resolve("rows.sql"), "INSERT INTO YFS_ORGANIZATION (ORGANIZATION_KEY, ORGANIZATION_CODE, INVENTORY_ORGANIZATION_CODE) VALUES ('DEFAULT', 'DEFAULT', 'DEFAULT');\n"
				+ "INSERT INTO YFS_ITEM (ITEM_KEY, ITEM_ID, UOM, IS_RETURNABLE) VALUES ('BP-I1', 'BOWL-9', 'EACH', 'Y');\n"
				+ "INSERT INTO YFS_ITEM (ITEM_KEY, ITEM_ID, UOM, IS_RETURNABLE, CREDIT_WO_RECEIPT) VALUES ('BP-I2', 'CUP-3', 'EACH', 'Y', 'Y');\n");
		// t ends in '$', so t + "Bowl" is the binary name BlindItemReturnPolicyTest$Bowl.
		String t = getClass().getName() + "$", blind = A + "YCDReturnEntryAppendBlindItemAction+";
		List<String> out = Ui.callCenter(data, "rows.sql", "YCD_TASK_RETURN_SEARCH+com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchSearchAction+"
				+ t + "Nope+" + blind + t + "Bowl+" + blind + t + "Cup+" + blind + A + "YCDReturnEntryNextAction+" + t + "ShowPolicies");
		String all = String.join("\n", out);
		// The unknown item must be reported to the user.
		assertTrue(all.contains("ItemEnteredCouldNotBeFound"), all);
		assertFalse(all.contains("NullPointerException"), all);
		// Both lines must be adjacent and in this order, so BOWL-9 is the first row and CUP-3 the
		// second.
		assertTrue(all.contains("POLICY BOWL-9 Returns_are_accepted_for_this_item\nPOLICY CUP-3 Return_credit_without_receipt_are_accepted_for_this_item"), all);
	}
}
