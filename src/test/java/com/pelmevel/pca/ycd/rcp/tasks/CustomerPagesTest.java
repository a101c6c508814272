/*
 * Opens customer-maintenance wizards with the editor input that a Customer Search result row
 * produces, and checks what each page loads and what its save sends. Server answers are files in a
 * temporary directory. Each call's input is read back from api-calls.log in that directory through
 * logged, and the save checks assert on the manageCustomer input. A timer started by
 * answerMessages presses the default button of every message shell and records its title and
 * labels. The last test instead runs a local HTTP server and checks the URL the revenue report
 * requests.
 */
package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizardpages.YCDManageAddressWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizards.YCDCustomerAddressManagementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.wizardpages.YCDManageContactsWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.wizards.YCDCustomerContactManagementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizards.YCDCustomerWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens.YCDPaymentMethodPopup;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizardpages.YCDManagePaymentMethodWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizards.YCDCustomerPaymentManagementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The customer opened from Customer Search and its related tasks, on answers of the test's own: each page loads the customer, and its save sends what was loaded and changed. */
class CustomerPagesTest {
	/**
	 * This test's answer directory, published as pca.server.data; api-calls.log also appears here.
	 */
	@TempDir Path data;
	/**
	 * Titles and label texts as separate entries, so tests check exact keys with contains.
	 */
	private final List<String> dialogs = new ArrayList<>();
	/**
	 * Stops the answerMessages timer once false, as set after each test.
	 */
	private boolean answering = true;

	/**
	 * A consumer with one contact holding two addresses (A1 is the default ship-to and bill-to)
	 * and two card payment methods. It serves both as the search row and as getCustomerDetails'
	 * answer.
	 */
	private static final String CONSUMER = "<Customer CustomerKey=\"CK1\" CustomerID=\"C1\" OrganizationCode=\"DEFAULT\" CustomerType=\"02\"><CustomerContactList>"
			+ "<CustomerContact CustomerContactID=\"CC1\" FirstName=\"Ada\" LastName=\"Lamb\"><CustomerAdditionalAddressList>"
			+ "<CustomerAdditionalAddress CustomerAdditionalAddressID=\"A1\" IsDefaultShipTo=\"Y\" IsDefaultBillTo=\"Y\"><PersonInfo FirstName=\"Ada\" AddressLine1=\"1 Mill Road\" ZipCode=\"02110\" Country=\"US\"/></CustomerAdditionalAddress>"
			+ "<CustomerAdditionalAddress CustomerAdditionalAddressID=\"A2\"><PersonInfo FirstName=\"Ada\" AddressLine1=\"9 Elm Street\" ZipCode=\"01970\" Country=\"US\"/></CustomerAdditionalAddress>"
			+ "</CustomerAdditionalAddressList></CustomerContact></CustomerContactList><CustomerPaymentMethodList>"
			+ "<CustomerPaymentMethod CustomerPaymentMethodKey=\"PM1\" PaymentType=\"CREDIT_CARD\" CreditCardType=\"VISA\" DisplayCreditCardNo=\"1111\" CreditCardExpDate=\"12/2030\"/>"
			+ "<CustomerPaymentMethod CustomerPaymentMethodKey=\"PM2\" PaymentType=\"CREDIT_CARD\" CreditCardType=\"MC\" DisplayCreditCardNo=\"0004\" CreditCardExpDate=\"11/2029\"/>"
			+ "</CustomerPaymentMethodList></Customer>";

	/**
	 * Pumps one second with answering still on, so late messages get answered; then stops the
	 * timer and clears the property.
	 */
	@AfterEach
	void finishCalls() {
		Ui.pumpUntil(() -> false, 1000);
		answering = false;
		System.clearProperty("pca.server.data");
	}

	/** The customer as the search's result row opens it (openDetailEditor), for the task named. */
	private static YRCEditorInput input(String customer, String task) {
		Element row = YRCXmlUtils.createFromString(customer).getDocumentElement();
		// The row goes through the same preparation as the search's openDetailEditor, with the
		// customer editor's comparison attributes.
		return new YRCEditorInput(YCDCustomerUtils.prepareEditorInput(row), YCDEditorStore.getCustomerEditorComparisonAttrs(), task);
	}

	/**
	 * Returns the input logged for the first call to api: from " api" followed by the input
	 * marker, up to the next "--- answer". For manageCustomer, that is the text between "
	 * manageCustomer\n--- input\n" and its answer. It returns an empty string when there is no log
	 * or no such call.
	 */
	private String logged(String api) throws Exception {
		Path log = data.resolve("api-calls.log");
		String s = Files.exists(log) ? Files.readString(log) : "";
		int i = s.indexOf(" " + api + "\n--- input\n");
		return i < 0 ? "" : s.substring(i, s.indexOf("--- answer", i));
	}

	/**
	 * Any exception counts as not sent; that includes a call whose answer marker is not yet
	 * written, where substring throws.
	 */
	private boolean sent(String api) {
		try { return !logged(api).isEmpty(); } catch (Exception e) { return false; }
	}

	/** Opens the wizard in a dialog, runs the steps in it, then closes it; messages on the way are answered with their default button (Yes, OK) and kept in dialogs. */
	private <W extends YRCWizard> void inDialog(Function<Shell, W> make, Consumer<W> steps) throws Exception {
		System.setProperty("pca.server.data", data.toString());
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml", "getLocaleList.xml", "getLocaleListForCurrency.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// Turns on customer payment methods, which the payment pages rely on.
		Files.writeString(data.resolve("getRuleDetails.YCD_USE_CUSTOMER_PAYMENT_METHODS.xml"), "<Rules RuleSetFieldName=\"YCD_USE_CUSTOMER_PAYMENT_METHODS\" RuleSetValue=\"Y\"/>");
		// One payment type only, so selecting index 0 in the add pop-up picks CREDIT_CARD.
		Files.writeString(data.resolve("getPaymentTypeList.xml"), "<PaymentTypeList><PaymentType PaymentType=\"CREDIT_CARD\" PaymentTypeGroup=\"CREDIT_CARD\"/></PaymentTypeList>");
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		for (String cached : new String[] { "PaymentType", "CreditCardList" }) // the payment pages' lists, which other tests answer on their own
			YCDApplicationContext.getInstance().getCacheManager().removeCachedObject(cached);
		// The wizard's parent; answerMessages skips it by identity.
		Shell shell = new Shell(Display.getDefault());
		try {
			answerMessages(shell);
			W w = make.apply(shell);
			// The 500 ms delay lets open() enter its modal loop. finally closes the wizard's shell
			// so open() returns even if a step fails.
			Display.getDefault().timerExec(500, () -> {
				try { steps.accept(w); } finally { w.getShell().close(); }
			});
			new YRCDialog(w, 1200, 800, "Flow", null).open();
		} finally {
			shell.dispose();
		}
	}

	/**
	 * Runs every 300 ms. It answers only shells that have a default button, by pressing it, which
	 * gives Yes or OK. This lets confirmations such as contact deletion go ahead.
	 */
	private void answerMessages(Shell host) {
		Display.getDefault().timerExec(300, () -> {
			if (!answering) return;
			for (Shell s : Display.getDefault().getShells())
				if (s != host && !"Flow".equals(s.getText()) && s.getDefaultButton() != null) {
					dialogs.add(s.getText());
					// The predicate never matches; it only visits the shell's controls and adds
					// each Label's text.
					Ui.find(s, c -> { if (c instanceof org.eclipse.swt.widgets.Label) dialogs.add(((org.eclipse.swt.widgets.Label) c).getText()); return false; });
					Ui.select(s.getDefaultButton());
				}
			// Re-arms the timer; answering being false is the only exit.
			answerMessages(host);
		});
	}

	/**
	 * Every control under root of the given type, in the order Ui.find visits them; the address
	 * test takes index 1 as the second address.
	 */
	private static List<Control> all(Control root, Class<?> type) {
		List<Control> out = new ArrayList<>();
		Ui.find(root, c -> { if (type.isInstance(c)) out.add(c); return false; });
		return out;
	}

	/** The consumer chosen on the search opens filled: its page asks getCustomerDetails with the row's key and shows its panel on the answer. */
	@Test
	void customerDetailsShowTheCustomer() throws Exception {
		Files.writeString(data.resolve("getCustomerDetails.CK1.xml"), CONSUMER);
		inDialog(s -> new YCDCustomerWizard(s, 0, input(CONSUMER, "YCD_TASK_CUSTOMER_DETAILS")), w -> {
			// The page's root panel, found by its name data.
			Control root = Ui.find(w, c -> "pnlRoot".equals(c.getData("name")));
			// Becomes visible once the details answer is shown; if the load fails it stays hidden.
			assertTrue(Ui.pumpUntil(() -> root.isVisible(), 5000), "the page stays blank");
		});
		// The details call must carry the row's key.
		assertTrue(logged("getCustomerDetails").contains("CustomerKey=\"CK1\""), logged("getCustomerDetails"));
	}

	/** Address management lists the two addresses loaded; one modified and one added go with both to manageCustomer. */
	@Test
	void addressesModifiedAndAddedAreSaved() throws Exception {
		Files.writeString(data.resolve("getCustomerDetails.CK1.xml"), CONSUMER);
		inDialog(s -> new YCDCustomerAddressManagementWizard(s, 0, input(CONSUMER, "YCD_TASK_CUSTOMER_ADDRESS_MANAGEMENT")), w -> {
			// One panel for each loaded address, A1 and A2.
			assertTrue(Ui.pumpUntil(() -> all(w, YCDAddressPanel.class).size() == 2, 5000), "no addresses listed");
			YCDAddressPanel second = (YCDAddressPanel) all(w, YCDAddressPanel.class).get(1);
			// what the address pop-ups hand back after their verification: Link_Edit's for the second address, Btn_Add_Address's for a new one
			second.getBehavior().update(YRCXmlUtils.createFromString("<PersonInfo FirstName=\"Ada\" AddressLine1=\"12 Pine Court\" ZipCode=\"01970\" Country=\"US\"/>").getDocumentElement(), null);
			YCDManageAddressWizardPage page = (YCDManageAddressWizardPage) w.getCurrentPage();
			// Given to the page rather than to a panel, this address is added as a new one.
			page.getBehavior().update(YRCXmlUtils.createFromString("<PersonInfo FirstName=\"Ada\" AddressLine1=\"3 Bay Road\" ZipCode=\"01901\" Country=\"US\"/>").getDocumentElement(), null);
			// Saves through manageCustomer.
			page.getBehavior().confirmAction();
			// Waits until the save appears in the log.
			Ui.pumpUntil(() -> sent("manageCustomer"), 5000);
		});
		String save = logged("manageCustomer");
		// A1 is sent unchanged. A2 carries its new line and not its old one. The added address is
		// sent too.
		assertTrue(save.contains("CustomerAdditionalAddressID=\"A1\"") && save.contains("1 Mill Road") && save.contains("CustomerAdditionalAddressID=\"A2\"")
				&& save.contains("12 Pine Court") && !save.contains("9 Elm Street") && save.contains("3 Bay Road"), save);
	}

	/** Contact management lists the business customer's two contacts; deleting the second (confirmed) sends it to manageCustomer marked Delete. */
	@Test
	void deletedContactIsSaved() throws Exception {
		// A business customer, type 01, with two contacts and no addresses.
		String business = "<Customer CustomerKey=\"BK1\" CustomerID=\"B-1\" OrganizationCode=\"DEFAULT\" CustomerType=\"01\"><BuyerOrganization OrganizationName=\"Acme Tools\"/><CustomerContactList>"
				+ "<CustomerContact CustomerContactID=\"BC1\" FirstName=\"Cleo\" LastName=\"Dunn\"/><CustomerContact CustomerContactID=\"BC2\" FirstName=\"Dan\" LastName=\"Eke\"/></CustomerContactList></Customer>";
		Files.writeString(data.resolve("getCustomerDetails.BK1.xml"), business);
		inDialog(s -> new YCDCustomerContactManagementWizard(s, 0, input(business, "YCD_TASK_CUSTOMER_CONTACT_MANAGEMENT")), w -> {
			Table contacts = Ui.find(w, c -> "tblCustomerContact".equals(c.getData("name")));
			assertTrue(Ui.pumpUntil(() -> contacts.getItemCount() == 2, 5000), "no contacts listed");
			// Row 1 is the second contact, BC2.
			contacts.setSelection(1);
			YCDManageContactsWizardPage page = (YCDManageContactsWizardPage) w.getCurrentPage();
			// Raises a confirmation, which answerMessages answers with its default button.
			page.getBehavior().deleteContact(); // Delete_Contact's action
			page.getBehavior().confirmAction();
			Ui.pumpUntil(() -> sent("manageCustomer"), 5000);
		});
		String save = logged("manageCustomer");
		// (?s) lets .* span lines, and [^>]* keeps each match inside one contact element. BC2 must
		// be marked Delete, and BC1 must carry no Operation at all.
		assertTrue(save.matches("(?s).*CustomerContactID=\"BC2\"[^>]*Operation=\"Delete\".*") && !save.matches("(?s).*CustomerContactID=\"BC1\"[^>]*Operation=.*"), save);
		assertTrue(dialogs.contains("MESSAGE_CONFIRM_CONTACT_DELETION"), dialogs.toString());
	}

	/** Payment management lists the two methods loaded; a card added in lnkAddPaymentMethod's pop-up goes with them to manageCustomer; the pop-up keeps one without expiry (Control_is_Mandatory) or expired (Enter_Valid_Expiration_Date). */
	@Test
	void addedPaymentMethodIsSaved() throws Exception {
		Files.writeString(data.resolve("getCustomerDetails.CK1.xml"), CONSUMER);
		// Two card types, matching the count the pop-up waits for.
		Files.writeString(data.resolve("getCreditCardList.YCD_CREDIT_CARD_TYPE.xml"), "<CommonCodeList><CommonCode CodeValue=\"VISA\" CodeShortDescription=\"Visa\"/>"
				+ "<CommonCode CodeValue=\"MASTERCARD\" CodeShortDescription=\"Master Card\"/></CommonCodeList>");
		StringBuilder months = new StringBuilder("<CommonCodeList>");
		// Month codes 01 to 12; %02d pads, so m = 3 gives "03".
		for (int m = 1; m <= 12; m++) months.append(String.format("<CommonCode CodeValue=\"%02d\" CodeShortDescription=\"%02d\"/>", m, m));
		Files.writeString(data.resolve("getCommonCodeList.YCD_MONTHS.xml"), months + "</CommonCodeList>");
		inDialog(s -> new YCDCustomerPaymentManagementWizard(s, 0, input(CONSUMER, "YCD_TASK_CUSTOMER_PAYMENT_MANAGEMENT")), w -> {
			// Lets the page load the customer before the link is clicked.
			assertTrue(Ui.pumpUntil(() -> sent("getCustomerDetails"), 5000));
			Ui.pumpUntil(() -> false, 1000);
			int year = java.time.Year.now().getValue(), month = java.time.LocalDate.now().getMonthValue();
			// Cases: no expiry; January of this year, which is past from February on; and March
			// two years ahead, which is valid. With month 5 and year Y the cases are null, "01/Y"
			// and "03/Y+2". In January only null and "03/Y+2" are run.
			for (String expiry : month > 1 ? new String[] { null, "01/" + year, "03/" + (year + 2) } : new String[] { null, "03/" + (year + 2) }) { // none, past (from February on), valid
				// Scheduled before the click because the click blocks until the pop-up closes;
				// addCard then runs inside the pop-up's loop.
				Display.getDefault().timerExec(500, () -> addCard(expiry));
				Ui.select(Ui.find(w, c -> "lnkAddPaymentMethod".equals(c.getData("name")))); // opens the pop-up and returns once it is closed
			}
			((YCDManagePaymentMethodWizardPage) w.getCurrentPage()).getBehavior().confirmAction();
			Ui.pumpUntil(() -> sent("manageCustomer"), 5000);
		});
		String save = logged("manageCustomer");
		// Both loaded methods are sent, along with the added card carrying the valid expiry.
		assertTrue(save.contains("CustomerPaymentMethodKey=\"PM1\"") && save.contains("CustomerPaymentMethodKey=\"PM2\"") && save.contains("CreditCardNo=\"4012888888881881\"")
				&& save.contains("CreditCardType=\"VISA\"") && save.contains("CreditCardExpDate=\"03/" + (java.time.Year.now().getValue() + 2) + "\""), save); // MM/yyyy
		// With limit -1, split keeps trailing empty pieces, so the piece count minus one is the
		// number of occurrences. Exactly one means the refused attempts added nothing.
		assertEquals(1, save.split("CreditCardNo=\"4012888888881881\"", -1).length - 1, save);
		// In January the past-date case is not run, so its message is not required.
		assertTrue(dialogs.contains("Control_is_Mandatory") && (dialogs.contains("Enter_Valid_Expiration_Date") || java.time.LocalDate.now().getMonthValue() == 1), dialogs.toString());
	}

	/** In the add pop-up shown: a credit card of type VISA, number, first and last name, the expiry (MM/yyyy) given and the bill-to address chosen; then Btn_Confirm, and the pop-up closed if it stays open. */
	private void addCard(String expiry) {
		Shell popup = null;
		// Finds the pop-up by its title key; if several match, the last one is used.
		for (Shell s : Display.getDefault().getShells()) if ("TITLE_ADD_NEW_CUSTOMER_PAYMENT_METHOD".equals(s.getText())) popup = s;
		assertNotNull(popup, "no pop-up");
		// An effectively final copy for the lambdas below.
		Shell p = popup;
		try {
			Combo types = Ui.find(p, c -> "cmbPaymentTypes".equals(c.getData("name")));
			// Index 0 is CREDIT_CARD, the only type in the test's list.
			types.select(0);
			Ui.select(types);
			// The card fields appear only after the type is chosen, so cards may be null at first;
			// then it waits for 2 card types and 12 months from the test's files.
			assertTrue(Ui.pumpUntil(() -> {
				Combo cards = Ui.find(p, c -> "cmbCreditCardType".equals(c.getData("name")));
				Combo months = Ui.find(p, c -> "cmbCreditCardExpMonth".equals(c.getData("name")));
				return cards != null && cards.getItemCount() == 2 && months.getItemCount() == 12;
			}, 5000), "no card types or months");
			// Picked by shown text, the short description from getCreditCardList.
			Ui.pick(p, "cmbCreditCardType", "Visa");
			Ui.type(p, "txtCreditCardNo", "4012888888881881");
			Ui.type(p, "txtCreditCardFirstName", "Ada");
			Ui.type(p, "txtCreditCardLastName", "Lamb");
			if (expiry != null) {
				// For "03/Y", characters 0 to 2 give month "03" and the text after the slash gives
				// year Y.
				Ui.pick(p, "cmbCreditCardExpMonth", expiry.substring(0, 2));
				Ui.pick(p, "cmbCreditCardExpYear", expiry.substring(3));
			}
			org.eclipse.swt.widgets.Button billTo = Ui.find(p, c -> "radUseBillToAddress".equals(c.getData("name")));
			billTo.setSelection(true);
			// Radio state is set first and the selection is then sent, so the pop-up reacts to the
			// bill-to choice.
			Ui.select(billTo);
			YCDPaymentMethodPopup pop = Ui.find(p, c -> c instanceof YCDPaymentMethodPopup);
			Ui.select(Ui.find(pop.getChildren()[1], c -> "btnConfirm".equals(c.getData("name")))); // the pop-up's own (under its card panel's), Btn_Confirm
			// Half a second for the pop-up to close, or to show a validation message, which
			// answerMessages answers.
			Ui.pumpUntil(() -> false, 500);
		} finally {
			// Closes a pop-up that refused the card, so the click in the test returns.
			if (!p.isDisposed()) p.close();
		}
	}



	/** Customer Credentials' revenue report: its browser handler's execute loads the console's revenue report for the order's customer in the report's browser. */
	@Test
	void revenueReportLoadsTheConsoleReport() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		List<String> requests = new ArrayList<>();
		// Port 0 lets the system choose a free port, which is read back when the config is built.
		com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("localhost", 0), 0);
		server.createContext("/", x -> {
			// Records path and query; synchronized because the handler runs on the server's thread
			// while the test thread reads the list.
			synchronized (requests) { requests.add(x.getRequestURI().getPath() + "?" + x.getRequestURI().getQuery()); }
			byte[] page = "<html><body>report</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8);
			x.getResponseHeaders().add("Content-Type", "text/html");
			// The body length is sent in the headers, then the body is written and the exchange
			// closed.
			x.sendResponseHeaders(200, page.length);
			x.getResponseBody().write(page);
			x.close();
		});
		server.start();
		com.pelmevel.pca.ycd.rcp.common.YCDYantraWebappIntegrator console = com.pelmevel.pca.ycd.rcp.common.YCDYantraWebappIntegrator.getInstance();
		// Saved so the integrator's config can be restored in finally for later tests.
		Element before = console.getConfigElement();
		// Points the integrator at the local server under context "app", which is why the expected
		// path starts with /app.
		console.setConfigElement(YRCXmlUtils.createFromString("<WebApp Protocol=\"http\" BaseUrl=\"localhost\" PortNumber=\"" + server.getAddress().getPort() + "\" WebAppContext=\"app\"/>").getDocumentElement());
		Shell shell = new Shell(Display.getDefault());
		try {
			Runnable[] closeMessages = { null }; // the report's own sign-in to DEFAULT, which has no address here, says so in a message
			closeMessages[0] = () -> {
				for (Shell s : Display.getDefault().getShells()) if (s != shell && !s.isDisposed()) s.close(); // closing one may dispose another
				// Reschedules every 300 ms until the host shell is disposed.
				if (!shell.isDisposed()) Display.getDefault().timerExec(300, closeMessages[0]);
			};
			// Runs once right away to start the loop.
			closeMessages[0].run();
			Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"OH1\" EnterpriseCode=\"DEFAULT\" BillToID=\"C1\"><PriceInfo Currency=\"USD\"/></Order>").getDocumentElement();
			var report = new com.pelmevel.pca.ycd.rcp.tasks.common.customerCredentials.YCDDisplayRevenueReport(shell, 0, order);
			// Calls execute with a SUCCESS status, so the handler loads the report URL in the
			// report's browser.
			report.getBehavior().execute(new com.pelmevel.yfc.rcp.YRCWebAppStatus("SUCCESS"));
			// Waits up to ten seconds for the report request to reach the server.
			Ui.pumpUntil(() -> { synchronized (requests) { return requests.stream().anyMatch(r -> r.startsWith("/app/console/cms_reportdata.jsp")); } }, 10000);
		} finally {
			shell.dispose();
			console.setConfigElement(before);
			// Stops the server immediately, with no delay for open exchanges.
			server.stop(0);
		}
		synchronized (requests) {
			// getQuery returns the decoded query, so the report name is compared with its spaces.
			assertTrue(requests.contains("/app/console/cms_reportdata.jsp?Customer=C1&EnterpriseCode=DEFAULT&ReportName=Customer Revenue Report"), requests.toString());
		}
	}
}
