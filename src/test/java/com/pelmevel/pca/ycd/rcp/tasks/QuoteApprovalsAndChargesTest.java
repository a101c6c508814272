package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizardpages.YCDViewPendingApprovalsPage;
import com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizards.YCDViewPendingApprovalsWizard;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Quotes Pending My Approval's View_Approvals and Add Modify Charges, run through their wizards on rows and answers of the test's own. */
class QuoteApprovalsAndChargesTest {
	@TempDir Path data;
	private final List<String> dialogs = new ArrayList<>();
	private boolean closing = true;

	@AfterEach
	void finishCalls() {
		Ui.pumpUntil(() -> false, 1000);
		closing = false;
		System.clearProperty("pca.server.data");
	}

	private static void rows(String... sql) throws Exception {
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			for (String s : sql) st.execute(s);
		}
	}

	private static YRCEditorInput input(String key, String type, String task) {
		Element e = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"" + key + "\" EnterpriseCode=\"DEFAULT\" DocumentType=\"" + type + "\"/>").getDocumentElement();
		return new YRCEditorInput(e, e, new String[] { "OrderHeaderKey" }, task);
	}

	/** The logged input of the API's calls, "" when none. */
	private String logged(String api) throws Exception {
		Path log = data.resolve("api-calls.log");
		String all = Files.exists(log) ? Files.readString(log) : "", out = "";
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
			closeMessages(shell);
			W w = make.apply(shell);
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
			Ui.pumpUntil(() -> approvals.getSelectionCount() == 1, 5000);
			for (int i = 0; i < approvals.getItemCount(); i++) shown.add(((Element) approvals.getItem(i).getData()).getAttribute("UserID"));
			shown.add("chosen " + (approvals.getSelectionCount() == 1 ? ((Element) approvals.getSelection()[0].getData()).getAttribute("UserID") : "none"));
			shown.add("violations " + Ui.find(w, c -> "pnlApprovalViolations".equals(c.getData("name"))).isVisible());
			((YCDViewPendingApprovalsPage) w.getCurrentPage()).getBehavior().handleApprove();
			Ui.pumpUntil(() -> { try { return !logged("recordOrderApproval").isEmpty(); } catch (Exception e) { return false; } }, 5000);
			Ui.pumpUntil(() -> false, 1500); // its answer, which the page takes while it is shown
		});
		assertEquals("[bob, admin, chosen admin, violations true]", shown.toString());
		assertTrue(logged("recordOrderApproval").contains("<Response Approved=\"Y\" ApproverUserID=\"admin\"/>"), logged("recordOrderApproval"));
	}
}
