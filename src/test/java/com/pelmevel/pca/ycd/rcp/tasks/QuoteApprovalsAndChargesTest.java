/*
 * Runs the View_Approvals and Add Modify Charges wizards in a dialog. The data comes from rows
 * inserted over JDBC and answer files written to a temp directory. The tests check what the pages
 * show and what api-calls.log records as sent. inDialog sets the data directory property, loads
 * the application data and arms closeMessages before building the wizard, then queues the steps to
 * run once the dialog opens. closeMessages re-arms every 300 ms while closing is true; it records
 * and closes every shell except the host, the Flow dialog and the charges pop-up. logged extracts
 * each call's input from the log so assertions can match the XML sent.
 */
package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.screens.YCDAddModifyChargesPopup;
import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizardpages.YCDAddModifyChargesPage;
import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizards.YCDAddModifyChargesWizard;
import com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizardpages.YCDViewPendingApprovalsPage;
import com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizards.YCDViewPendingApprovalsWizard;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Quotes Pending My Approval's View_Approvals and Add Modify Charges, run through their wizards on rows and answers of the test's own. */
class QuoteApprovalsAndChargesTest {
	@TempDir Path data;
	private final List<String> dialogs = new ArrayList<>();
	/**
	 * Starts true, so the chain armed in inDialog runs from its first tick; finishCalls clears it
	 * to end the chain.
	 */
	private boolean closing = true;

	@AfterEach
	void finishCalls() {
		// Pumps events for a second so calls still queued finish before the data property is
		// cleared.
		Ui.pumpUntil(() -> false, 1000);
		closing = false;
		System.clearProperty("pca.server.data");
	}

	/**
	 * Runs the statements in order on one connection and statement, both closed by
	 * try-with-resources even when a statement throws.
	 */
	private static void rows(String... sql) throws Exception {
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			for (String s : sql) st.execute(s);
		}
	}

	private static YRCEditorInput input(String key, String type, String task) {
		Element e = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"" + key + "\" EnterpriseCode=\"DEFAULT\" DocumentType=\"" + type + "\"/>").getDocumentElement();
		// The same Order element is passed in both element positions of the input, with
		// OrderHeaderKey as its key attribute.
		return new YRCEditorInput(e, e, new String[] { "OrderHeaderKey" }, task);
	}

	/** The logged input of the API's calls, "" when none. */
	private String logged(String api) throws Exception {
		Path log = data.resolve("api-calls.log");
		// A missing log gives "", so a test polling before the first call sees no input.
		String all = Files.exists(log) ? Files.readString(log) : "", out = "";
		// For each " api\n--- input\n" marker, appends the text from the marker up to the next
		// "--- answer"; searching again from i + 1 finds the next call. Two changeOrder calls give
		// two segments, each with one "--- input".
		for (int i = all.indexOf(" " + api + "\n--- input\n"); i >= 0; i = all.indexOf(" " + api + "\n--- input\n", i + 1)) out += all.substring(i, all.indexOf("--- answer", i));
		return out;
	}

	/** Opens the wizard in a dialog, runs the steps in it, then closes it; messages on the way are closed and kept in dialogs. */
	private <W extends YRCWizard> void inDialog(Function<Shell, W> make, Consumer<W> steps) throws Exception {
		System.setProperty("pca.server.data", data.toString());
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml", "getLocaleList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		Shell shell = new Shell(Display.getDefault());
		try {
			// Armed before the wizard is built; its ticks run only once an event loop is pumping.
			closeMessages(shell);
			W w = make.apply(shell);
			// The finally closes the wizard's shell, so open() returns even when a step throws.
			Display.getDefault().timerExec(500, () -> {
				try { steps.accept(w); } finally { w.getShell().close(); }
			});
			new YRCDialog(w, 1000, 750, "Flow", null).open();
		} finally {
			shell.dispose();
		}
	}

	/** Closes the messages shown (not the flow nor the charges pop-up). */
	private void closeMessages(Shell host) {
		Display.getDefault().timerExec(300, () -> {
			if (!closing) return;
			for (Shell s : Display.getDefault().getShells())
				if (!s.isDisposed() && s != host && !"Flow".equals(s.getText()) && !s.getText().startsWith("Add_Modify_Charges")) {
					List<String> texts = new ArrayList<>();
					Ui.find(s, c -> { if (c instanceof Label) texts.add(((Label) c).getText()); return false; });
					dialogs.add(s.getText() + ": " + texts);
					s.close();
				}
			closeMessages(host);
		});
	}

	/** View_Approvals draws the quote's two approvals (the table bound as Order/CurrentOrderApprovals/OrderApproval on model Order), the signed-in user's chosen with its violations panel, and Approve records the approval. */
	@Test
	void viewApprovalsShowsTheApprovalsAndApproves() throws Exception {
		rows("INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, CURRENCY) VALUES ('QA-QH1', 'QA-1', 'DEFAULT', '0015', 'USD')",
				"INSERT INTO YFS_ORDER_HOLD_TYPE (ORDER_HOLD_TYPE_KEY, ORDER_HEADER_KEY, HOLD_TYPE, STATUS) VALUES ('QA-H1', 'QA-QH1', 'APPROVAL_HOLD', '1100')",
				"INSERT INTO YFS_ORDER_APPROVAL (ORDER_APPROVAL_KEY, ORDER_HEADER_KEY, TEAM_CODE, USER_ID, STATUS) VALUES ('QA-A1', 'QA-QH1', 'SALES', 'admin', '1150')",
				"INSERT INTO YFS_ORDER_APPROVAL (ORDER_APPROVAL_KEY, ORDER_HEADER_KEY, TEAM_CODE, USER_ID, STATUS) VALUES ('QA-A2', 'QA-QH1', 'FINANCE', 'bob', '1150')");
		Files.writeString(data.resolve("getRuleDetails.HOLD_TO_BE_APPLIED_FOR_ORDER_APPROVAL.xml"), "<Rules RuleSetFieldName=\"HOLD_TO_BE_APPLIED_FOR_ORDER_APPROVAL\" RuleSetValue=\"APPROVAL_HOLD\"/>");
		List<String> shown = new ArrayList<>();
		inDialog(s -> new YCDViewPendingApprovalsWizard(s, 0, input("QA-QH1", "0015", "YCD_TASK_VIEW_APPROVALS")), w -> {
			Table approvals = Ui.find(w, c -> "tblApprovals".equals(c.getData("name")));
			// One selected row shows the page has finished choosing its initial approval.
			Ui.pumpUntil(() -> approvals.getSelectionCount() == 1, 5000);
			// Reads UserID from the Element bound to each row, in table order.
			for (int i = 0; i < approvals.getItemCount(); i++) shown.add(((Element) approvals.getItem(i).getData()).getAttribute("UserID"));
			shown.add("chosen " + (approvals.getSelectionCount() == 1 ? ((Element) approvals.getSelection()[0].getData()).getAttribute("UserID") : "none"));
			shown.add("violations " + Ui.find(w, c -> "pnlApprovalViolations".equals(c.getData("name"))).isVisible());
			((YCDViewPendingApprovalsPage) w.getCurrentPage()).getBehavior().handleApprove();
			// Waits until a recordOrderApproval input is logged; a read failure counts as not yet
			// and keeps waiting.
			Ui.pumpUntil(() -> { try { return !logged("recordOrderApproval").isEmpty(); } catch (Exception e) { return false; } }, 5000);
			Ui.pumpUntil(() -> false, 1500); // its answer, which the page takes while it is shown
		});
		// The table lists bob before admin, the reverse of the insert order, with the signed-in
		// user's row chosen.
		assertEquals("[bob, admin, chosen admin, violations true]", shown.toString());
		assertTrue(logged("recordOrderApproval").contains("<Response Approved=\"Y\" ApproverUserID=\"admin\"/>"), logged("recordOrderApproval"));
	}

	/** Chooses the category and name entries and types the amount in the row's cells, as their editors take them. */
	private static void fillCharge(Table t, Element row, int category, int name, String amount) {
		// The table's cell modifier is stored on the table under the key
		// "YRCTableBindingDefination".
		IYRCCellModifier m = ((YRCTableBindingData) t.getData("YRCTableBindingDefination")).getCellModifier();
		// A negative category skips both combos and leaves the row without a category. Otherwise
		// the pairs {0, category} and {1, name} edit @ChargeCategory, then @ChargeNameKey.
		if (category >= 0) for (int[] pick : new int[][] { { 0, category }, { 1, name } }) {
			m.editCell(row, pick[0] == 0 ? "@ChargeCategory" : "@ChargeNameKey");
			// The combo found is the cell editor just opened in the table.
			Combo cb = Ui.find(t, c -> c instanceof Combo);
			cb.select(pick[1]);
			Ui.select(cb);
		}
		m.editCell(row, "@ChargeAmount");
		Text tx = Ui.find(t, c -> c instanceof Text);
		tx.setText(amount);
		Event enter = new Event();
		// A Traverse event with TRAVERSE_RETURN commits the typed amount, as Enter would.
		enter.detail = SWT.TRAVERSE_RETURN;
		tx.notifyListeners(SWT.Traverse, enter);
		m.closeCellEditor();
	}

	/** In the charges pop-up opened by open: Add_Charges, the cells filled, then Apply. */
	private void addCharge(Shell flow, Runnable open, int category, int name, String amount) {
		flow.setActive(); // the pop-up's parent is the active shell
		// Waits until the flow shell is active before the pop-up is opened.
		Ui.pumpUntil(() -> Display.getDefault().getActiveShell() == flow, 2000);
		// Queued before open.run(), so these steps run from the event loop while the pop-up is
		// open.
		Display.getDefault().timerExec(500, () -> {
			YCDAddModifyChargesPopup popup = Ui.findInShells(c -> c instanceof YCDAddModifyChargesPopup);
			// Waits until the pop-up's ChargeDetails model has loaded, before a charge is added to
			// it.
			Ui.pumpUntil(() -> popup.getBehavior().getModel("ChargeDetails") != null, 5000);
			popup.getBehavior().addChargeInPopup();
			Table t = Ui.find(popup, c -> "chargeDetailsTbl".equals(c.getData("name")));
			// The charge just added is the table's last row.
			fillCharge(t, (Element) t.getItem(t.getItemCount() - 1).getData(), category, name, amount);
			popup.getBehavior().manageOrder();
			// Gives the pop-up 5 s to close itself after Apply; if it is still open, as when the
			// charge is refused, the pop-up is closed here.
			if (!popup.isDisposed()) Ui.pumpUntil(() -> popup.isDisposed(), 5000);
			if (!popup.isDisposed()) popup.getShell().close();
		});
		open.run();
	}

	/**
	 * Add Modify Charges: a header charge without its (mandatory) category is refused and nothing is sent; a Shipping "Rush delivery" of
	 * 12.50 is sent by changeOrder as a HeaderCharge, and on the second line an appeasement "Late delivery" of 5 as a LineCharge (ChargePerLine).
	 */
	@Test
	void addModifyChargesSendsTheHeaderAndLineCharges() throws Exception {
		rows("INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, CURRENCY) VALUES ('QA-OH1', 'QA-2', 'DEFAULT', '0001', 'USD')",
				"INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ITEM_GROUP_CODE, ORDERED_QTY, UNIT_PRICE) VALUES ('QA-L1', 'QA-OH1', 1, 1, 'ITEM1', 'EACH', 'PROD', 2, 10)",
				"INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ITEM_GROUP_CODE, ORDERED_QTY, UNIT_PRICE) VALUES ('QA-L2', 'QA-OH1', 2, 1, 'ITEM2', 'EACH', 'PROD', 1, 20)");
		// Category indices are 0 for SHIPPING and 1 for CUSTOMER_APPEASEMENT.
		Files.writeString(data.resolve("getChargeCategoryList.xml"), "<ChargeCategoryList><ChargeCategory ChargeCategory=\"SHIPPING\" Description=\"Shipping\" IsDiscount=\"N\"/>"
				+ "<ChargeCategory ChargeCategory=\"CUSTOMER_APPEASEMENT\" Description=\"Appeasement\" IsDiscount=\"Y\"/></ChargeCategoryList>");
		// The test expects name index 0 to give RUSH under Shipping and LATE under Appeasement.
		Files.writeString(data.resolve("getChargeNameList.xml"), "<ChargeNameList><ChargeName ChargeCategory=\"SHIPPING\" ChargeNameKey=\"CN1\" ChargeName=\"RUSH\" Description=\"Rush delivery\"/>"
				+ "<ChargeName ChargeCategory=\"CUSTOMER_APPEASEMENT\" ChargeNameKey=\"CN3\" ChargeName=\"LATE\" Description=\"Late delivery\"/></ChargeNameList>");
		inDialog(s -> new YCDAddModifyChargesWizard(s, 0, input("QA-OH1", "0001", "YCD_TASK_ADD_MODIFY_CHARGES")), w -> {
			Table lines = Ui.find(w, c -> "lineSummaryDetailsTbl".equals(c.getData("name")));
			Ui.pumpUntil(() -> lines.getItemCount() == 2, 5000);
			YCDAddModifyChargesPage page = (YCDAddModifyChargesPage) w.getCurrentPage();
			// Passing -1 leaves the category empty, so Apply should be refused and send no
			// changeOrder.
			addCharge(w.getShell(), page.getBehavior()::openAddModifyChargesPopup, -1, -1, "12.50"); // no category: refused
			addCharge(w.getShell(), page.getBehavior()::openAddModifyChargesPopup, 0, 0, "12.50");
			Ui.pumpUntil(() -> false, 1000);
			lines.setSelection(1);
			// Selecting the second line (QA-L2) and notifying the page makes the line charges
			// apply to it.
			page.getBehavior().handleRowSelected();
			addCharge(w.getShell(), page.getBehavior()::openLineAddModifyCharges, 1, 0, "5");
			Ui.pumpUntil(() -> false, 1000);
		});
		String sent = logged("changeOrder");
		assertTrue(dialogs.toString().contains("Control_is_Mandatory"), dialogs.toString());
		// Only the two accepted charges reach changeOrder; the refused one sends no input.
		assertEquals(2, sent.split("--- input").length - 1, dialogs + sent);
		assertTrue(sent.contains("<HeaderCharges><HeaderCharge ChargeAmount=\"12.50\" ChargeCategory=\"SHIPPING\" ChargeName=\"RUSH\" ChargeNameKey=\"CN1\""), sent);
		// The line charge goes to QA-L2 as a MODIFY of that line, with ChargePerLine equal to the
		// 5 typed.
		assertTrue(sent.contains("<OrderLine Action=\"MODIFY\" OrderLineKey=\"QA-L2\"><LineCharges><LineCharge ChargeAmount=\"5\" ChargeCategory=\"CUSTOMER_APPEASEMENT\" ChargeName=\"LATE\""
				+ " ChargeNameKey=\"CN3\" ChargePerLine=\"5\""), sent);
	}
}
