/*
 * Runs the Consumer entry and Abandon Quote wizards in a modal dialog to check two things: what
 * each sends once its mandatory field is filled, and that nothing is sent while that field is
 * empty. inDialog seeds the start-up answer files, loads application data and opens the wizard. It
 * drives the wizard from a timer, because the dialog blocks. closeMessages runs alongside on its
 * own timer, closing every other shell and recording its texts in dialogs. The tests then compare
 * dialogs and the inputs logged in api-calls.log.
 */
package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizardpages.YCDConsumerCustomerEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizards.YCDConsumerEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizardpages.YCDQuoteWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteAbandonWizard;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Consumer entry and Abandon Quote, run through their wizards: the models their fields' target bindings name, and the mandatory fields they leave empty. */
class TargetModelsAndMandatoryFieldsTest {
	@TempDir Path data;
	/**
	 * One entry per message shell closed, as "title: [label texts]"; the tests compare its
	 * toString.
	 */
	private final List<String> dialogs = new ArrayList<>();
	/**
	 * closeMessages keeps rescheduling itself while this is true; it is set false after each test
	 * so the loop stops.
	 */
	private boolean closing = true;

	@AfterEach
	void finishCalls() {
		Ui.pumpUntil(() -> false, 1000);
		closing = false;
		System.clearProperty("pca.server.data");
	}

	/**
	 * Returns the text of the API's first logged call, from its input marker up to "--- answer",
	 * or "" when there is no such call; callers that poll catch exceptions.
	 */
	private String logged(String api) throws Exception {
		Path f = data.resolve("api-calls.log");
		String log = Files.exists(f) ? Files.readString(f) : "";
		int i = log.indexOf(" " + api + "\n--- input\n");
		return i < 0 ? "" : log.substring(i, log.indexOf("--- answer", i));
	}

	/**
	 * Finds a control by the name in its text or combo binding data, stored under the keys as
	 * spelled here.
	 */
	private static <T extends Control> T named(Control root, String name) {
		return Ui.find(root, c -> c.getData("YRCTextBindingDefination") instanceof YRCTextBindingData && name.equals(((YRCTextBindingData) c.getData("YRCTextBindingDefination")).getName())
				|| c.getData("YRCComboBindingDefination") instanceof YRCComboBindingData && name.equals(((YRCComboBindingData) c.getData("YRCComboBindingDefination")).getName()));
	}

	/** Opens the wizard in a dialog (the page the user is on), runs the steps in it, then closes it; messages on the way are closed and kept in dialogs. */
	private <W extends YRCWizard> void inDialog(Function<Shell, W> make, Consumer<W> steps) throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// Copies these start-up answers from server-data so that loadApplicationData finds the
		// user, organizations and locales.
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml", "getLocaleList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		Shell shell = new Shell(Display.getDefault());
		try {
			// Started before the wizard is built, so messages raised while it is built are closed
			// too.
			closeMessages(shell);
			W w = make.apply(shell);
			// open() blocks in its own loop, so the steps run from a timer 500 ms in, and closing
			// in finally always lets it return.
			Display.getDefault().timerExec(500, () -> {
				try { steps.accept(w); } finally { w.getShell().close(); }
			});
			new YRCDialog(w, 1000, 800, "Flow", null).open();
		} finally {
			shell.dispose();
		}
	}

	/**
	 * Every 300 ms, closes each shell that is neither the host nor the "Flow" dialog, records its
	 * title and label texts, then schedules itself again.
	 */
	private void closeMessages(Shell host) {
		Display.getDefault().timerExec(300, () -> {
			if (!closing) return;
			for (Shell s : Display.getDefault().getShells())
				if (s != host && !"Flow".equals(s.getText())) {
					List<String> texts = new ArrayList<>();
					// The predicate always returns false, so the search visits every control and
					// collects every label's text.
					Ui.find(s, c -> { if (c instanceof Label) texts.add(((Label) c).getText()); return false; });
					dialogs.add(s.getText() + ": " + texts);
					s.close();
				}
			closeMessages(host);
		});
	}

	/**
	 * Consumer entry: Next with no first name shows Control_is_Mandatory and sends nothing; with the names, two phones and a
	 * login, manageCustomer carries the phones both on the contact and on its user's contact person (the two models the
	 * fields' target bindings name).
	 */
	@Test
	void consumerEntrySendsEachModelItsFieldsWriteAndNothingWithoutAName() throws Exception {
		// The Api element marks the task as createConsumer for the DEFAULT organization.
		Element api = YRCXmlUtils.createFromString("<Api createConsumer=\"consumer\" OrganizationCode=\"DEFAULT\"/>").getDocumentElement();
		inDialog(s -> new YCDConsumerEntryWizard(s, 0, new YRCEditorInput(api, new String[] { "createConsumer" }, "YCD_TASK_CUSTOMER_CONSUMER_ENTRY")), w -> {
			Ui.pumpUntil(() -> false, 1000);
			YCDConsumerCustomerEntryWizardPage page = (YCDConsumerCustomerEntryWizardPage) w.getCurrentPage();
			((Text) named(page, "txtLastName")).setText("Lamb");
			((Text) named(page, "txtEveningPhone")).setText("555-0101");
			((Text) named(page, "txtDayPhone")).setText("555-0202");
			// Next without a first name must raise the Control_is_Mandatory error.
			page.getBehavior().nextAction();
			Ui.pumpUntil(() -> dialogs.toString().contains("Control_is_Mandatory"), 3000);
			((Text) named(page, "txtFirstName")).setText("Ada");
			((Text) named(page, "txtEmailID")).setText("ada@example.com");
			((Text) named(page, "YCDBusinessContacttxtLoginid")).setText("alamb");
			Combo locale = named(page, "YCDBusinessContactcmbLocale");
			// SWT's select() sends no selection event, so Ui.select follows it for the page to see
			// the choice.
			locale.select(0);
			Ui.select(locale);
			page.getBehavior().nextAction();
			// logged can throw before the answer marker is written, so the condition treats that
			// as not yet.
			Ui.pumpUntil(() -> { try { return !logged("manageCustomer").isEmpty(); } catch (Exception e) { return false; } }, 5000);
		});
		// Exactly one message: title Error, with labels "", Control_is_Mandatory and "".
		assertEquals("[Error: [, Control_is_Mandatory, ]]", dialogs.toString());
		String in = logged("manageCustomer");
		assertTrue(in.contains("DayPhone=\"555-0202\"") && in.contains("EveningPhone=\"555-0101\"") && in.contains("FirstName=\"Ada\"")
				&& in.contains("<User ") && in.contains("DisplayUserID=\"alamb\"")
				&& in.contains("<ContactPersonInfo DayPhone=\"555-0202\" EMailID=\"ada@example.com\" EveningPhone=\"555-0101\" FirstName=\"Ada\" LastName=\"Lamb\"/>"), in);
		// A single manageCustomer call shows that the first Next sent nothing.
		assertEquals(1, Files.readString(data.resolve("api-calls.log")).split(" manageCustomer\n").length - 1);
	}

	/** Abandon Quote: Confirm with no reason shows Control_is_Mandatory and sends nothing; with a reason, changeOrder cancels the quote with it. */
	@Test
	void abandonQuoteSendsTheChosenReasonAndNothingWithoutOne() throws Exception {
		// Two reason codes; the combo is expected to list them in this order.
		Files.writeString(data.resolve("getCommonCodeList.YCD_CANCEL_REASON.xml"), "<CommonCodeList><CommonCode CodeValue=\"PRICE\" CodeShortDescription=\"Price too high\"/>"
				+ "<CommonCode CodeValue=\"LATE\" CodeShortDescription=\"Needed sooner\"/></CommonCodeList>");
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) { // the quote the page shows
			// The quote header row, with document type 0015, that the page loads.
			st.execute("INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, CURRENCY) VALUES ('QH1', 'Q-1', 'DEFAULT', '0015', 'USD')");
		}
		Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"QH1\" OrderNo=\"Q-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0015\"/>").getDocumentElement();
		inDialog(s -> new YCDQuoteAbandonWizard(s, 0, new YRCEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_TASK_ABANDON_QUOTE")), w -> {
			Combo reason = named(w, "cmbReasonCode");
			// Confirm is pressed only once both reasons are loaded.
			Ui.pumpUntil(() -> reason.getItemCount() == 2, 5000);
			((YCDQuoteWizardPage) w.getCurrentPage()).getBehavior().confirmAction();
			Ui.pumpUntil(() -> dialogs.toString().contains("Control_is_Mandatory"), 3000);
			// Index 1 is LATE, the code checked in changeOrder below.
			reason.select(1);
			Ui.select(reason);
			((YCDQuoteWizardPage) w.getCurrentPage()).getBehavior().confirmAction();
			Ui.pumpUntil(() -> { try { return !logged("changeOrder").isEmpty(); } catch (Exception e) { return false; } }, 5000);
		});
		assertEquals("[Error: [, Control_is_Mandatory, ]]", dialogs.toString());
		String in = logged("changeOrder");
		assertTrue(in.contains("<Order Action=\"CANCEL\"") && in.contains("ModificationReasonCode=\"LATE\"") && in.contains("OrderHeaderKey=\"QH1\""), in);
		// One changeOrder call shows that the first Confirm, made without a reason, sent nothing.
		assertEquals(1, Files.readString(data.resolve("api-calls.log")).split(" changeOrder\n").length - 1);
	}
}
