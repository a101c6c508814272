/*
 * Drives customer entry wizards inside a real SWT dialog and checks how they handle unsaved
 * changes, duplicate payment methods and saves. Each test writes the server answers it needs into
 * a temporary folder. inDialog then loads the application data, opens the wizard in a dialog
 * titled Flow and runs the test's steps from a timer once that dialog's event loop is running.
 * Meanwhile closeMessages records every other window and closes it, so each prompt ends as if its
 * window had been closed. The tests then assert on the titles and label texts recorded in dialogs.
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
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDBusinessCustomerContactWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDBusinessCustomerEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizards.YCDBusinessCustomerEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages.YCDCustomerPaymentMethodEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages.YCDCustomerPaymentMethodEntryWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizardpages.YCDConsumerCustomerEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizards.YCDConsumerEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactEntry.wizardpages.YCDCustomerContactEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactEntry.wizards.YCDCustomerContactEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Customer entry pages with unsaved changes: they are asked for before they are left, and the save prompt's Cancel (its window closed) keeps them open. */
class CustomerEntrySavesTest {
	/**
	 * JUnit creates a fresh folder for each test. inDialog points the pca.server.data property at
	 * it, and the tests put answer files there named after the API, some with a key added, as in
	 * getCustomerDetails.CK1.xml.
	 */
	@TempDir Path data;
	/**
	 * Holds one entry per closed message window, in the order they were closed. Each entry is the
	 * window's title, a colon and the list of its label texts, for example "Save_Title: [...]".
	 */
	private final List<String> dialogs = new ArrayList<>();
	/**
	 * Keeps the closeMessages polling going. JUnit makes a new instance per test, so clearing this
	 * in finishCalls stops only this test's loop: its next run returns without scheduling another.
	 */
	private boolean closing = true;

	/** What Add_Payment_Method's pop-up hands back for a card. */
	private static final Element CARD = YRCXmlUtils.createFromString("<Event Action=\"customer\"><CustomerPaymentMethod PaymentType=\"CREDIT_CARD\" PaymentTypeGroup=\"CREDIT_CARD\" "
			+ "CreditCardType=\"VISA\" CreditCardNo=\"4012888888881881\" DisplayCreditCardNo=\"1881\"/></Event>").getDocumentElement();

	/**
	 * Gives calls still under way a second to finish while messages are still being closed, and
	 * only then stops the closer. Clearing the property keeps a later test from reading this
	 * test's folder.
	 */
	@AfterEach
	void finishCalls() {
		Ui.pumpUntil(() -> false, 1000);
		closing = false;
		System.clearProperty("pca.server.data");
	}

	/** Opens the wizard in a dialog, runs the steps in it, then closes it; messages on the way are closed with no choice and kept in dialogs. */
	private <W extends YRCWizard> void inDialog(Function<Shell, W> make, Consumer<W> steps) throws Exception {
		// Set first, because loading the application data below already reads its answers from
		// this folder.
		System.setProperty("pca.server.data", data.toString());
		// Copies the five answers that loading the application data reads, from the server-data
		// folder of the working directory.
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml", "getLocaleList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
			// Only a NullPointerException is swallowed; any other failure of the load still fails
			// the test.
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		// This shell is only the wizard's parent. closeMessages spares it by identity, and it is
		// disposed whatever the steps do.
		Shell shell = new Shell(Display.getDefault());
		// A lambda cannot assign a local variable, so this one-element array carries a throwable
		// from the steps out of the timer callback to the check after the dialog ends.
		Throwable[] failed = { null };
		try {
			// Scheduled before the wizard is built and the dialog opened, so it is already pending
			// when their event loops first run.
			closeMessages(shell);
			W w = make.apply(shell);
			// Runs the steps 500 ms later on the UI thread, inside the dialog's event loop. The
			// finally closes the wizard's shell, unless it is already disposed, so the dialog ends
			// even when a step fails.
			Display.getDefault().timerExec(500, () -> {
				try { steps.accept(w); } catch (Throwable t) { failed[0] = t; } finally { if (!w.isDisposed()) w.getShell().close(); }
			});
			// The title Flow is what closeMessages checks in order to leave this dialog open.
			new YRCDialog(w, 1000, 800, "Flow", null).open();
		} finally {
			shell.dispose();
		}
		// Anything the steps threw, assertion failures included, is rethrown here wrapped in an
		// AssertionError, so it fails the test instead of staying in the timer callback.
		if (failed[0] != null) throw new AssertionError(failed[0]);
	}

	/**
	 * Polls every 300 ms for as long as closing is true, by scheduling itself again at the end of
	 * each run. A timer runs in whichever event loop is active, so it also reaches a message
	 * opened modally in the middle of a step. Closing that window returns control to the step as
	 * if the user had closed it without choosing.
	 */
	private void closeMessages(Shell host) {
		Display.getDefault().timerExec(300, () -> {
			if (!closing) return;
			for (Shell s : Display.getDefault().getShells())
				if (s != host && !"Flow".equals(s.getText())) {
					List<String> texts = new ArrayList<>();
					// The predicate only gathers the texts of Label controls and never matches.
					Ui.find(s, c -> { if (c instanceof Label) texts.add(((Label) c).getText()); return false; });
					dialogs.add(s.getText() + ": " + texts);
					s.close();
				}
			closeMessages(host);
		});
	}

	/** Add Contact of order entry's customer search (a pop-up) with unsaved changes, then Close: the save prompt cancelled leaves the pop-up open. */
	@Test
	void contactEntryStaysOpenWhenTheSavePromptIsCancelled() throws Exception {
		Element customer = YRCXmlUtils.createFromString("<Customer CustomerKey=\"CK1\" OrganizationCode=\"DEFAULT\" IsPopup=\"Y\"/>").getDocumentElement();
		inDialog(s -> {
			YCDCustomerContactEntryWizard w = new YCDCustomerContactEntryWizard(s, 0, new YCDEditorInput(customer, null, YCDEditorStore.getCustomerEditorComparisonAttrs(), "YCD_TASK_CUSTOMER_CONTACT_ENTRY"));
			// Set before the wizard is returned, so the dialog opens it already in pop-up mode.
			w.setPopupMode(true);
			return w;
		}, w -> {
			// Lets the page finish loading before the flag is set and Close is pressed.
			Ui.pumpUntil(() -> false, 1000);
			((YCDCustomerContactEntryWizard) w).getBehavior().setDirty(true); // unsaved changes: the wizard's own flag, which its page's fields do not set here
			((YCDCustomerContactEntryWizardPage) w.getCurrentPage()).getBehavior().closeAction();
			// The closer closed the save prompt without a choice. That must count as Cancel and
			// leave the wizard undisposed.
			assertFalse(w.isDisposed(), "the pop-up closed");
		});
		// Without this, the check above would also pass if no prompt had appeared at all.
		assertTrue(dialogs.toString().contains("Save_Title"), dialogs.toString());
	}

	/** An existing contact with a user and a spending approver, opened in contact entry: the approver's field shows the approver's display id, not the contact's. */
	@Test
	void contactEntryShowsTheApproversOwnUser() throws Exception {
		// C1's approver is the user of C2, and each contact's User element has its own display id.
		// That lets the test tell the approver's display id apart from C1's own.
		Files.writeString(data.resolve("getCustomerDetails.xml"), "<Customer CustomerKey=\"CK1\" OrganizationCode=\"DEFAULT\" CustomerType=\"01\"><CustomerContactList>"
				+ "<CustomerContact CustomerContactID=\"C1\" UserID=\"ada\" ApproverUserId=\"bob\"><User Loginid=\"ada\" DisplayUserID=\"Ada Lamb\"/></CustomerContact>"
				+ "<CustomerContact CustomerContactID=\"C2\" UserID=\"bob\"><User Loginid=\"bob\" DisplayUserID=\"Bob Ray\"/></CustomerContact></CustomerContactList></Customer>");
		// Opens the existing contact C1 of customer CK1.
		Element contact = YRCXmlUtils.createFromString("<Customer CustomerKey=\"CK1\" OrganizationCode=\"DEFAULT\" CustomerContactID=\"C1\"/>").getDocumentElement();
		inDialog(s -> new YCDCustomerContactEntryWizard(s, 0, new YCDEditorInput(contact, null, YCDEditorStore.getCustomerEditorComparisonAttrs(), "YCD_TASK_CUSTOMER_CONTACT_ENTRY")), w -> {
			Text approver = named(w, "txtApprovalDisplayUserId");
			// The field is filled only after the page loads, so it is waited on for up to 3000 ms.
			// If it stays empty, the assertion fails with the message no approver shown.
			assertTrue(Ui.pumpUntil(() -> !approver.getText().isEmpty(), 3000), "no approver shown");
			// Expects C2's display id, which is the approver's, and not C1's own.
			assertEquals("Bob Ray", approver.getText());
		});
	}

	/**
	 * Consumer entry's payment method page: a card added twice is refused at Next as a duplicate; Previous then asks to save
	 * what was added, and cancelled stays on the page.
	 */
	@Test
	void paymentMethodsRefusedAtNextAreAskedForAtPrevious() throws Exception {
		// The answer to the create call; the next line is the customer read back by its key CK1.
		Files.writeString(data.resolve("manageCustomer.xml"), "<Customer CustomerKey=\"CK1\" OrganizationCode=\"DEFAULT\" CustomerType=\"02\"/>");
		Files.writeString(data.resolve("getCustomerDetails.CK1.xml"), "<Customer CustomerKey=\"CK1\" OrganizationCode=\"DEFAULT\" CustomerType=\"02\"/>");
		Element api = YRCXmlUtils.createFromString("<Api createConsumer=\"consumer\" OrganizationCode=\"DEFAULT\"/>").getDocumentElement();
		inDialog(s -> new YCDConsumerEntryWizard(s, 0, new YRCEditorInput(api, new String[] { "createConsumer" }, "YCD_TASK_CUSTOMER_CONSUMER_ENTRY")), w -> {
			Ui.pumpUntil(() -> false, 1000);
			YCDConsumerCustomerEntryWizardPage first = (YCDConsumerCustomerEntryWizardPage) w.getCurrentPage();
			// Fills the first page's text fields, found by their binding names.
			for (String[] f : new String[][] { { "txtFirstName", "Ada" }, { "txtLastName", "Lamb" }, { "txtDayPhone", "555-0202" }, { "txtEmailID", "ada@example.com" }, { "YCDBusinessContacttxtLoginid", "alamb" } })
				((Text) named(first, f[0])).setText(f[1]);
			Combo locale = named(first, "YCDBusinessContactcmbLocale");
			// SWT's Combo.select fires no selection listener, which is why the next call follows
			// it.
			locale.select(0);
			Ui.select(locale);
			first.getBehavior().nextAction();
			// The failure message is dialogs, so a refusal raised by Next shows up in the report.
			assertTrue(Ui.pumpUntil(() -> w.getCurrentPage() instanceof YCDCustomerPaymentMethodEntryWizardPage, 5000), dialogs.toString());
			Ui.pumpUntil(() -> false, 500);
			YCDCustomerPaymentMethodEntryWizardPageBehavior page = ((YCDCustomerPaymentMethodEntryWizardPage) w.getCurrentPage()).getBehavior();
			// The same card is added twice, so the second is a duplicate of the first.
			for (int i = 0; i < 2; i++)
				page.actionPerformed(new YCDUIChangeEvent(CARD));
			// Next is refused here, with the DUPLICATE_PAYMENT_METHODS_EXISTS message that
			// closeMessages records and closes.
			page.nextScreen();
			// Previous now finds the added cards unsaved and asks to save. The prompt closed
			// without a choice is the Cancel that must keep the page.
			page.previousAction();
			assertTrue(w.getCurrentPage() instanceof YCDCustomerPaymentMethodEntryWizardPage, "went back");
		});
		// Both messages must have appeared: the refusal at Next and the save prompt at Previous.
		assertTrue(dialogs.toString().contains("DUPLICATE_PAYMENT_METHODS_EXISTS") && dialogs.toString().contains("Save_Title"), dialogs.toString());
	}

	/** Business Customer Creation's payment method page (after the business and its contact): the same. */
	@Test
	void businessPaymentMethodsRefusedAtNextAreAskedForAtPrevious() throws Exception {
		Files.writeString(data.resolve("manageCustomer.xml"), "<Customer CustomerKey=\"CK1\" OrganizationCode=\"DEFAULT\" CustomerType=\"01\"/>");
		Files.writeString(data.resolve("getCustomerDetails.CK1.xml"), "<Customer CustomerKey=\"CK1\" OrganizationCode=\"DEFAULT\" CustomerType=\"01\"/>");
		Files.writeString(data.resolve("getEnterprise.xml"), "<Organization OrganizationCode=\"DEFAULT\" OrganizationSuffix=\"D\"/>"); // the suffix of new customers' IDs
		// Removes the cached enterprise so the wizard reads the getEnterprise.xml just written,
		// not an entry cached earlier.
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject("Enterprise/DEFAULT");
		Element api = YRCXmlUtils.createFromString("<Api createCustomer=\"business\" OrganizationCode=\"DEFAULT\"/>").getDocumentElement();
		inDialog(s -> new YCDBusinessCustomerEntryWizard(s, 0, new YRCEditorInput(api, new String[] { "createCustomer" }, "YCD_TASK_BUSINESS_CUSTOMER_CREATION")), w -> {
			Ui.pumpUntil(() -> false, 1000);
			YCDBusinessCustomerEntryWizardPage business = (YCDBusinessCustomerEntryWizardPage) w.getCurrentPage();
			((Text) named(business, "txtCustomerID")).setText("B-1");
			((Text) named(business, "txtOrganizationName")).setText("Acme Tools");
			// Moves from the business page to its contact page.
			business.getBehavior().nextAction();
			assertTrue(Ui.pumpUntil(() -> w.getCurrentPage() instanceof YCDBusinessCustomerContactWizardPage, 5000), dialogs.toString());
			Ui.pumpUntil(() -> false, 500);
			YCDBusinessCustomerContactWizardPage contact = (YCDBusinessCustomerContactWizardPage) w.getCurrentPage();
			((Text) named(contact, "YCDBusinessContacttxtFirstName")).setText("Cleo");
			((Text) named(contact, "YCDBusinessContacttxtLastName")).setText("Dunn");
			// The contact page's Next leads to the payment methods page.
			contact.getBehavior().nextAction();
			Class<?> payments = com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDCustomerPaymentMethodEntryWizardPage.class; // this task's own copy of the page
			assertTrue(Ui.pumpUntil(() -> payments.isInstance(w.getCurrentPage()), 5000), dialogs.toString());
			Ui.pumpUntil(() -> false, 500);
			// Fully qualified, because the imported page class of the same simple name belongs to
			// the consumer task.
			var page = ((com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDCustomerPaymentMethodEntryWizardPage) w.getCurrentPage()).getBehavior();
			// Same sequence as the consumer test: a duplicate is refused at Next, then Previous
			// asks to save and the page stays.
			for (int i = 0; i < 2; i++)
				page.actionPerformed(new YCDUIChangeEvent(CARD));
			page.nextScreen();
			page.previousAction();
			assertTrue(payments.isInstance(w.getCurrentPage()), "went back");
		});
		assertTrue(dialogs.toString().contains("DUPLICATE_PAYMENT_METHODS_EXISTS") && dialogs.toString().contains("Save_Title"), dialogs.toString());
	}

	/**
	 * Consumer entry saved from the wizard's save prompt (Save runs savePage; customer access mode 01, no team assignment): the task
	 * completes once, so its own check of the wizard's unsaved-changes flag, still set, asks once more.
	 */
	@Test
	void consumerSavedAndClosedCompletesOnce() throws Exception {
		Files.writeString(data.resolve("manageCustomer.xml"), "<Customer CustomerKey=\"CK1\" OrganizationCode=\"DEFAULT\" CustomerType=\"02\"/>");
		Element api = YRCXmlUtils.createFromString("<Api createConsumer=\"consumer\" OrganizationCode=\"DEFAULT\"/>").getDocumentElement();
		inDialog(s -> new YCDConsumerEntryWizard(s, 0, new YRCEditorInput(api, new String[] { "createConsumer" }, "YCD_TASK_CUSTOMER_CONSUMER_ENTRY")), w -> {
			Ui.pumpUntil(() -> false, 1000);
			YCDConsumerCustomerEntryWizardPage first = (YCDConsumerCustomerEntryWizardPage) w.getCurrentPage();
			((Text) named(first, "txtFirstName")).setText("Ada");
			((Text) named(first, "txtLastName")).setText("Lamb");
			((YCDConsumerEntryWizard) w).getBehavior().setDirty(true);
			first.getBehavior().savePage(YCDConsumerCustomerEntryWizardPage.FORM_ID);
			// Time for the save to complete and for the task's own check to raise its prompt.
			Ui.pumpUntil(() -> false, 3000);
		});
		// Exactly one save prompt is expected; zero or two fail, and the message lists every
		// recorded window.
		assertTrue(dialogs.stream().filter(d -> d.startsWith("Save_Title")).count() == 1, dialogs.toString());
	}

	/**
	 * Finds a control whose text or combo binding data, stored under the keys
	 * YRCTextBindingDefination and YRCComboBindingDefination, has the given binding name. The cast
	 * to T is unchecked, so asking for the wrong control type fails only where the caller uses the
	 * result, with a ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Control> T named(Control root, String name) {
		return Ui.find(root, c -> c.getData("YRCTextBindingDefination") instanceof YRCTextBindingData && name.equals(((YRCTextBindingData) c.getData("YRCTextBindingDefination")).getName())
				|| c.getData("YRCComboBindingDefination") instanceof YRCComboBindingData && name.equals(((YRCComboBindingData) c.getData("YRCComboBindingDefination")).getName()));
	}
}
