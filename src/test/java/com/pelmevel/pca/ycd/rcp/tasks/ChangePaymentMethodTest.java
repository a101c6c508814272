/*
 * Runs change payment method screens against answers the test writes itself: each test points
 * pca.server.data at a fresh temporary folder, puts the server's answers there as XML files, and
 * checks what was sent by reading api-calls.log from that folder. The wizard tests open their
 * wizard in a YRCDialog whose open() blocks until the wizard's shell closes, so the test's steps
 * run from a timer set up beforehand, and that timer closes the shell when done. A second timer
 * chain, closeMessages, records and closes other shells until finishCalls clears closing. logged,
 * sent and saves parse the call log.
 */
package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizardpages.YCDChangePaymentMethodWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizards.YCDChangePaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens.YCDPaymentMethodPopup;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDCustomerAccountDetails;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDCustomerAccountDetailsBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentMethods;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Enhanced Change Payment Method on rows of the test's own: a card added through YCD_ADD_PAYMENT_METHOD_TITLE's pop-up and the charges pop-up goes out in changeOrder. */
class ChangePaymentMethodTest {
	/**
	 * A new folder for each test; the answer files and the call log both live here.
	 */
	@TempDir Path data;
	/**
	 * Title and label texts of each message closeMessages closed, added to assertion messages so a
	 * failure shows what the client reported.
	 */
	private final List<String> dialogs = new ArrayList<>();
	/**
	 * Starts true so the closeMessages chain keeps rescheduling itself; finishCalls sets it false,
	 * ending the chain at its next tick.
	 */
	private boolean closing = true;

	/**
	 * Pumps events for a second so pending calls and timers finish, then stops message closing and
	 * clears the folder property so later tests do not read this one's folder.
	 */
	@AfterEach
	void finishCalls() {
		Ui.pumpUntil(() -> false, 1000);
		closing = false;
		System.clearProperty("pca.server.data");
	}

	/**
	 * Finds the first call to api: a line ending in " api" followed by "--- input", and returns
	 * from that space up to the next "--- answer". For "x changeOrder\n--- input\n<Order/>\n---
	 * answer" it returns " changeOrder\n--- input\n<Order/>\n"; with no log or no such call it
	 * returns "".
	 */
	private String logged(String api) throws Exception {
		Path log = data.resolve("api-calls.log");
		String s = Files.exists(log) ? Files.readString(log) : "";
		int i = s.indexOf(" " + api + "\n--- input\n");
		return i < 0 ? "" : s.substring(i, s.indexOf("--- answer", i));
	}

	/**
	 * Swallows read errors as "not sent" so it can be polled from pumpUntil.
	 */
	private boolean sent(String api) {
		try { return !logged(api).isEmpty(); } catch (Exception e) { return false; }
	}

	/** The new payment method's panel is filled from its model (the panel's own setModel(name, model) calls the three-argument one), so the card reaches changeOrder. */
	@Test
	void addedCardIsSentWithChangeOrder() throws Exception {
		// Database rows for the order: one person as both bill-to and ship-to, a header in USD,
		// one line of quantity 2 at 10, and a status row for that quantity.
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			st.execute("INSERT INTO YFS_PERSON_INFO (PERSON_INFO_KEY, FIRST_NAME, LAST_NAME, ADDRESS_LINE1, ZIP_CODE) VALUES ('CP-P1', 'Ada', 'Lamb', '1 Mill Road', '02110')");
			st.execute("INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, BILL_TO_KEY, SHIP_TO_KEY, CURRENCY) VALUES ('CP-OH1', 'CP-1', 'DEFAULT', '0001', 'CP-P1', 'CP-P1', 'USD')");
			st.execute("INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ORDERED_QTY, UNIT_PRICE) VALUES ('CP-OL1', 'CP-OH1', 1, 1, 'ITEM1', 'EACH', 2, 10)");
			st.execute("INSERT INTO YFS_ORDER_RELEASE_STATUS (ORDER_RELEASE_STATUS_KEY, ORDER_HEADER_KEY, ORDER_LINE_KEY, STATUS, STATUS_QUANTITY) VALUES ('CP-S1', 'CP-OH1', 'CP-OL1', '1100', 2)");
		}
		// Set before loadApplicationData so that the start-up answers are read from the files
		// copied below.
		System.setProperty("pca.server.data", data.toString());
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml", "getLocaleList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// One payment type, one card type and twelve month codes "01" to "12" (%02d pads 3 to
		// "03"); addCard waits for the month combo to hold exactly these twelve.
		Files.writeString(data.resolve("getPaymentTypeList.xml"), "<PaymentTypeList><PaymentType PaymentType=\"CREDIT_CARD\" PaymentTypeGroup=\"CREDIT_CARD\"/></PaymentTypeList>");
		Files.writeString(data.resolve("getCreditCardList.YCD_CREDIT_CARD_TYPE.xml"), "<CommonCodeList><CommonCode CodeValue=\"VISA\" CodeShortDescription=\"Visa\"/></CommonCodeList>");
		StringBuilder months = new StringBuilder("<CommonCodeList>");
		for (int m = 1; m <= 12; m++) months.append(String.format("<CommonCode CodeValue=\"%02d\" CodeShortDescription=\"%02d\"/>", m, m));
		Files.writeString(data.resolve("getCommonCodeList.YCD_MONTHS.xml"), months + "</CommonCodeList>");
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		for (String cached : new String[] { "PaymentType", "CreditCardList" }) // the payment pages' lists, which other tests answer on their own
			YCDApplicationContext.getInstance().getCacheManager().removeCachedObject(cached);
		Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"CP-OH1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>").getDocumentElement();
		// Two years ahead so the expiry is in the future; the same string is picked in the year
		// combo and expected as the "03/" + year expiry in changeOrder.
		String year = String.valueOf(java.time.Year.now().getValue() + 2);
		Shell shell = new Shell(Display.getDefault());
		try {
			// Started before the wizard is built, so a message shown while it loads is also
			// closed.
			closeMessages(shell);
			YCDChangePaymentMethodWizard w = new YCDChangePaymentMethodWizard(shell, 0, new YRCEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_TASK_ENHANCED_CHANGE_PAYMENT_METHOD"));
			// Runs inside the dialog's event loop; the finally closes the wizard's shell so open()
			// returns even if a step throws.
			Display.getDefault().timerExec(500, () -> {
				try {
					// The order's details call marks the page as loaded; the extra second lets its
					// answer be shown.
					assertTrue(Ui.pumpUntil(() -> sent("getCompleteOrderDetails"), 5000));
					Ui.pumpUntil(() -> false, 1000);
					YCDChangePaymentMethodWizardPage page = (YCDChangePaymentMethodWizardPage) w.getCurrentPage();
					Link add = Ui.find(w, c -> "lnkchangePaymentMethod".equals(c.getData("name")));
					assertTrue(add.getText().startsWith("<a>") && add.isEnabled(), add.getText());
					// Scheduled first because openPaymentMethodPopup does not return until the
					// pop-ups are closed; addCard runs from that pop-up's event loop.
					Display.getDefault().timerExec(500, () -> addCard(year));
					page.getBehavior().openPaymentMethodPopup(); // the link's action; returns once the pop-ups are closed
					page.getBehavior().handleConfirmButtonSelected();
					Ui.pumpUntil(() -> sent("changeOrder"), 5000);
				} finally {
					w.getShell().close();
				}
			});
			new YRCDialog(w, 1100, 800, "Flow", null).open();
		} finally {
			shell.dispose();
		}
		// Only the first changeOrder is checked: it must create a payment method with the card's
		// number, type and expiry on this order.
		String save = logged("changeOrder");
		assertTrue(save.contains("OrderHeaderKey=\"CP-OH1\"") && save.contains("Action=\"CREATE\"") && save.contains("CreditCardNo=\"4012888888881881\"")
				&& save.contains("CreditCardType=\"VISA\"") && save.contains("CreditCardExpDate=\"03/" + year + "\""), save + dialogs);
	}

	/** Change Payment Method's payment methods page: a Max Charge typed and Btn_Confirm, whose changeOrder the server refuses (its message shown), stays unsaved, so the next Btn_Confirm sends it again. */
	@Test
	void refusedSaveOfTheMethodsIsSentAgain() throws Exception {
		// No database rows here; the order and its one card payment method, with MaxChargeLimit
		// 20.00, come from the answer files.
		System.setProperty("pca.server.data", data.toString());
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml", "getLocaleList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		Files.writeString(data.resolve("getPaymentTypeList.xml"), "<PaymentTypeList><PaymentType PaymentType=\"CREDIT_CARD\" PaymentTypeGroup=\"CREDIT_CARD\"/></PaymentTypeList>");
		Files.writeString(data.resolve("getSalesOrderDetails.xml"), "<Order OrderHeaderKey=\"CP-OH2\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"><PriceInfo Currency=\"USD\"/><OverallTotals GrandDiscount=\"0\"/><PaymentMethods>"
				+ "<PaymentMethod PaymentKey=\"CP-PK1\" PaymentType=\"CREDIT_CARD\" CreditCardType=\"VISA\" DisplayCreditCardNo=\"1881\" SuspendAnyMoreCharges=\"N\" MaxChargeLimit=\"20.00\" UnlimitedCharges=\"N\"/></PaymentMethods></Order>");
		Files.writeString(data.resolve("changeOrder.xml"), "refused"); // no XML: the call fails
		try {
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"CP-OH2\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>").getDocumentElement();
		// Count of changeOrder calls after the first confirm and after the second.
		int[] saves = new int[2];
		Shell shell = new Shell(Display.getDefault());
		try {
			closeMessages(shell);
			YCDAddNewPaymentMethodWizard w = new YCDAddNewPaymentMethodWizard(shell, 0, new YRCEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_TASK_CHANGE_PAYMENT_METHOD"));
			Display.getDefault().timerExec(500, () -> {
				try {
					assertTrue(Ui.pumpUntil(() -> sent("getSalesOrderDetails"), 5000));
					Ui.pumpUntil(() -> false, 1000);
					YCDPaymentMethods page = (YCDPaymentMethods) w.getCurrentPage();
					Table t = page.tblPaymentMethods;
					((YRCTableBindingData) t.getData("YRCTableBindingDefination")).getCellModifier().editCell((Element) t.getItem(0).getData(), "@MaxChargeLimit");
					Text cell = Ui.find(t, c -> c instanceof Text);
					cell.setText("30.00");
					// A Return traversal with doit set commits the typed value, as pressing Enter
					// would.
					Event enter = new Event();
					enter.detail = SWT.TRAVERSE_RETURN;
					enter.doit = true;
					cell.notifyListeners(SWT.Traverse, enter);
					Ui.pump();
					page.getPageBehavior().confirm(); // Btn_Confirm
					// Waits for both the single refused save and the message it raised.
					Ui.pumpUntil(() -> saves() == 1 && !dialogs.isEmpty(), 5000);
					saves[0] = saves();
					page.getPageBehavior().confirm(); // Btn_Confirm again
					// The change should still be pending, so a second confirm makes it two calls.
					Ui.pumpUntil(() -> saves() == 2, 3000);
					saves[1] = saves();
				} finally {
					w.getShell().close();
				}
			});
			new YRCDialog(w, 1100, 800, "Flow", null).open();
		} finally {
			shell.dispose();
		}
		assertEquals(1, saves[0], dialogs.toString());
		assertFalse(dialogs.isEmpty(), "no message for the refused save");
		assertEquals(2, saves[1], "the unsaved change was not sent again " + dialogs);
		// logged reads the first call, which already carries the new limit of 30.
		assertTrue(logged("changeOrder").contains("MaxChargeLimit=\"30"), logged("changeOrder"));
	}

	/** A stored customer account method shown locked with encryption off keeps its account number in the panel's target. */
	@Test
	void lockedCustomerAccountKeepsItsNumber() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		Shell shell = new Shell(Display.getDefault());
		try {
			// The account panel alone in a plain shell, with no wizard around it.
			YCDCustomerAccountDetailsBehavior b = new YCDCustomerAccountDetails(shell, SWT.NONE).getBehavior();
			shell.open();
			b.setContextOrganizationCode("DEFAULT");
			// Disabled before the input model is set, so the model is applied to a locked panel,
			// the case under test.
			b.setEnabled(false);
			b.setInputModel(YRCXmlUtils.createFromString("<PaymentMethod PaymentType=\"CUSTOMER_ACCOUNT\" CustomerAccountNo=\"ACC-778899\" AccountLimitCurrency=\"USD\"/>").getDocumentElement());
			assertEquals("ACC-778899", b.getTargetModel("CUSTOMER_ACCOUNT").getAttribute("CustomerAccountNo"));
		} finally {
			shell.dispose();
		}
	}

	/** How many changeOrder calls were logged. */
	private int saves() {
		try {
			Path log = data.resolve("api-calls.log");
			String s = Files.exists(log) ? Files.readString(log) : "";
			// Limit -1 keeps trailing empty pieces, so n calls give n+1 pieces: two calls split
			// into 3, returning 2. A read error gives -1, which never matches the counts waited
			// for.
			return s.split(" changeOrder\n--- input\n", -1).length - 1;
		} catch (Exception e) { return -1; }
	}

	/** In the add pop-up: a Visa card, its number, names, expiry and the bill-to address chosen; Btn_Confirm; then Btn_Apply1 in the charges pop-up that follows. */
	private void addCard(String year) {
		Shell p = null;
		// If several shells carry the title, the last one found is used.
		for (Shell s : Display.getDefault().getShells()) if ("TITLE_ADD_NEW_PAYMENT_METHOD".equals(s.getText())) p = s;
		assertNotNull(p, "no pop-up");
		Shell popup = p;
		Combo types = Ui.find(popup, c -> "cmbPaymentTypes".equals(c.getData("name")));
		// SWT's select does not notify listeners, so the choice (the only type answered,
		// CREDIT_CARD) is then passed to Ui.select.
		types.select(0);
		Ui.select(types);
		// The month combo is filled only after the card type's fields appear, so it is polled for
		// up to five seconds.
		assertTrue(Ui.pumpUntil(() -> {
			Combo months = Ui.find(popup, c -> "cmbCreditCardExpMonth".equals(c.getData("name")));
			return months != null && months.getItemCount() == 12;
		}, 5000), "no months");
		Ui.pick(popup, "cmbCreditCardType", "Visa");
		Ui.type(popup, "txtCreditCardNo", "4012888888881881");
		Ui.type(popup, "txtCreditCardFirstName", "Ada");
		Ui.type(popup, "txtCreditCardLastName", "Lamb");
		Ui.pick(popup, "cmbCreditCardExpMonth", "03");
		Ui.pick(popup, "cmbCreditCardExpYear", year);
		Button billTo = Ui.find(popup, c -> "radUseBillToAddress".equals(c.getData("name"))); // the order's bill-to as the card's address
		// setSelection also fires no event; Ui.select follows for the same reason as the combo.
		billTo.setSelection(true);
		Ui.select(billTo);
		// Set up before Btn_Confirm is pressed, since the charges pop-up appears only after it;
		// retries every 250 ms, at most 40 times, about ten seconds after the first half second.
		Display.getDefault().timerExec(500, new Runnable() { // Btn_Apply1 once the charges pop-up is shown (later under load)
			int tries = 40;
			public void run() {
				for (Shell s : Display.getDefault().getShells())
					if ("Adjust_Charges".equals(s.getText())) { Ui.select((Button) Ui.find(s, c -> "bttnApply".equals(c.getData("name")))); return; }
				if (--tries > 0) Display.getDefault().timerExec(250, this);
			}
		});
		YCDPaymentMethodPopup pop = Ui.find(popup, c -> c instanceof YCDPaymentMethodPopup);
		// The confirm button is looked for only under the pop-up's second child.
		Ui.select(Ui.find(pop.getChildren()[1], c -> "btnConfirm".equals(c.getData("name"))));
		// Closes the add pop-up if confirming left it open, so openPaymentMethodPopup can return.
		if (!popup.isDisposed()) popup.close();
	}



	/** Closes the messages shown (not the flow, its pop-ups, nor a shell still without title or text). */
	private void closeMessages(Shell host) {
		// Reschedules itself every 300 ms until closing is false.
		Display.getDefault().timerExec(300, () -> {
			if (!closing) return;
			for (Shell s : Display.getDefault().getShells())
				if (!s.isDisposed() && s != host && !"Flow".equals(s.getText()) && !"TITLE_ADD_NEW_PAYMENT_METHOD".equals(s.getText()) && !"Adjust_Charges".equals(s.getText())) {
					List<String> texts = new ArrayList<>();
					Ui.find(s, c -> { if (c instanceof Label) texts.add(((Label) c).getText()); return false; });
					if (s.getText().isEmpty() && texts.isEmpty()) continue; // a pop-up being built (its title comes after its shell)
					dialogs.add(s.getText() + ": " + texts);
					s.close();
				}
			closeMessages(host);
		});
	}
}
