package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizards.YCDCancelOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizard;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteCopyWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizards.YCDWrongItemWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/**
 * Rule values that lead to a page or end their wizard's flow, run through the wizards' own flows: the page that asks
 * for the next step, then showNextPage. A flow that ends logs "No next page after" its last page; a value the flow
 * did not know was looked for as a page ("No page <value>").
 */
class CallCenterFlowValuesTest {
	private static final String QE = "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.", PAY = "com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard";
	private static final String PAID_OUTSIDE = "Rules//DEFAULT/YCD_PAYMENT_ENTERED_EXTERNALLY"; // the rule as the client caches it
	@TempDir Path data;
	private Shell host;
	private boolean closing;

	/** Lets the calls the wizards started answer, their messages closed, and leaves the server folder and the client cache as other tests expect them. */
	@AfterEach
	void finishCalls() {
		Ui.pumpUntil(() -> false, 1000);
		closing = false;
		System.clearProperty("pca.server.data");
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject("Uom");
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject(PAID_OUTSIDE);
	}

	private static Element xml(String s) { return YRCXmlUtils.createFromString(s).getDocumentElement(); }

	private static YRCEditorInput input(String order, String task) {
		Element e = xml(order);
		return new YRCEditorInput(e, e, new String[] { "OrderHeaderKey" }, task);
	}

	/**
	 * Opens the wizard made by make in a dialog (so that it is the page the user is on), runs steps in it and closes it;
	 * messages it opens are closed. Returns what was logged meanwhile.
	 */
	private <W extends YRCWizard> String inDialog(Function<Shell, W> make, Consumer<W> steps) {
		System.setProperty("pca.server.data", data.toString());
		try { // the answers the client reads at start for the user's organizations and the query timeout (its rules stay unset)
			for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml" })
				Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) { log.write(b); out.write(b); }
		}, true));
		Shell shell = host = new Shell(Display.getDefault());
		if (!closing) { closing = true; closeMessages(); }
		try {
			W w = make.apply(shell);
			Display.getDefault().timerExec(500, () -> {
				try { steps.accept(w); Ui.pumpUntil(() -> false, 300); } finally { w.getShell().close(); }
			});
			new YRCDialog(w, 900, 700, "Flow", null).open();
		} finally {
			shell.dispose();
			System.setOut(out);
		}
		return log.toString();
	}

	/** Closes, until the test has finished, each message the wizards open. */
	private void closeMessages() {
		Display.getDefault().timerExec(300, () -> {
			if (!closing) return;
			for (Shell s : Display.getDefault().getShells())
				if (s != host && !s.isDisposed() && !"Flow".equals(s.getText())) s.close();
			closeMessages();
		});
	}

	private static void assertEnds(String log, String lastPage, String value) {
		assertTrue(log.contains("No next page after " + lastPage), log);
		assertFalse(log.contains("No page " + value), log);
	}

	/** Confirm on the terms and notes page: the rule answers "close", which ends the quote's flow. */
	@Test
	void quoteEntryEndsAfterTermsAndNotes() {
		String log = inDialog(s -> new YCDQuoteEntryWizard(s, 0, input("<Order OrderHeaderKey=\"Q1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0015\"/>", "YCD_TASK_QUOTE_ENTRY")), w -> {
			w.showPage(QE + "YCDQuoteEntryTermsAndNotesWizardPage");
			w.showNextPage();
		});
		assertEnds(log, QE + "YCDQuoteEntryTermsAndNotesWizardPage", "close");
	}

	@Test
	void quoteCopyEndsAfterTermsAndNotes() {
		String log = inDialog(s -> new YCDQuoteCopyWizard(s, 0, input("<Order OrderHeaderKey=\"Q1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0015\"/>", "YCD_TASK_COPY_QUOTE")), w -> {
			w.showPage(QE + "YCDQuoteEntryTermsAndNotesWizardPage");
			w.showNextPage();
		});
		assertEnds(log, QE + "YCDQuoteEntryTermsAndNotesWizardPage", "close");
	}

	/** A reship with no return order (nothing to refund) ends the wrong item flow after the appointment page. */
	@Test
	void wrongItemWithoutReturnOrderEnds() {
		String appt = "com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizardpages.YCDWrongItemReshipApptPage";
		String log = inDialog(s -> new YCDWrongItemWizard(s, 0, input("<Order OrderHeaderKey=\"O1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>", "YCD_TASK_WRONGLY_SHIPPED")), w -> {
			w.showPage(appt);
			w.showNextPage();
		});
		assertEnds(log, appt, "orderSummary");
	}

	/** A cancel that leaves no line open ends the cancel order flow: there is nothing to pay. */
	@Test
	void cancelOrderWithoutOpenLinesEnds() {
		String log = inDialog(s -> new YCDCancelOrderWizard(s, 0, input("<Order OrderHeaderKey=\"O1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>", "YCD_TASK_ORDER_CANCEL")), w -> {
			w.getWizardBehavior().setWizardModel("ChangeOrderElement", xml("<Order><OrderLines><OrderLine OpenQty=\"0\"/><OrderLine OpenQty=\"0\"/></OrderLines></Order>"));
			w.showNextPage();
		});
		assertEnds(log, "com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizardpages.YCDCancelOrderSelectQuantityPage", "false");
	}

	/**
	 * Payment, started from cancel order on an order whose total did not change: its first rule answers GoToOrderSummary,
	 * which ends the payment wizard's flow at its start; the cancel order wizard, its parent, moves on.
	 */
	@Test
	void paymentWithUnchangedTotalEndsAtItsStart() throws Exception {
		Files.writeString(data.resolve("getNewSalesOrderDetails.xml"), "<Order OrderHeaderKey=\"O1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"><OverallTotals GrandTotal=\"30\"/></Order>");
		String log = inDialog(s -> new YCDCancelOrderWizard(s, 0, input("<Order OrderHeaderKey=\"O1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>", "YCD_TASK_ORDER_CANCEL")), w -> {
			w.getWizardBehavior().setWizardModel("ChangeOrderElement", xml("<Order Action=\"CANCEL\"/>"));
			w.getWizardBehavior().setWizardModel("BeforeChangeOrderDetails", xml("<Order OrderHeaderKey=\"O1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"><OverallTotals GrandTotal=\"30\"/></Order>"));
			w.showNextPage();
		});
		assertEnds(log, PAY, "GoToOrderSummary");
		assertFalse(log.contains("No page end of flow"), log);
	}

	/** Order entry for a store return's exchange, with payment taken outside: the return and exchange summary is the order entry summary page. */
	@Test
	void storeReturnOutsidePaymentShowsTheSummary() throws Exception {
		Files.writeString(data.resolve("getRuleDetails.YCD_PAYMENT_ENTERED_EXTERNALLY.xml"), "<Rules RuleSetFieldName=\"YCD_PAYMENT_ENTERED_EXTERNALLY\" RuleSetValue=\"2\"/>");
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject(PAID_OUTSIDE);
		String[] page = new String[1];
		inDialog(s -> new YCDOrderEntryWizard(s, 0, input("<Order OrderHeaderKey=\"X1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\" Action=\"StoreReturn\" ReturnOrderHeaderKeyForExchange=\"R1\"/>", "YCD_TASK_ORDER_ENTRY")), w -> {
			w.showPage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryFulfillmentSummaryPage");
			w.showNextPage();
			page[0] = w.getCurrentPageID();
		});
		assertEquals("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntrySummaryPage", page[0]);
	}

	/** Payment taken here: after the reasons, create store return ends, its completion opening the payment. */
	@Test
	void createStoreReturnEndsWhenPaymentIsTakenHere() {
		String reason = "com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnReasonSelectionPage";
		String log = inDialog(s -> new YCDCreateStoreReturnWizard(s, 0, input("<Order OrderHeaderKey=\"O1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>", "YCD_TASK_CREATE_STORE_RETURN")), w -> {
			w.showPage(reason);
			w.showNextPage();
		});
		assertEnds(log, reason, "Yes");
	}

	@Test
	void initiateReturnEndsWhenPaymentIsTakenHere() {
		String pickup = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPickupDeliveryPage";
		String log = inDialog(s -> new YCDInitiateReturnWizard(s, 0, input("<Order OrderHeaderKey=\"O1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>", "YCD_TASK_INITIATE_RETURN")), w -> {
			w.showPage(pickup);
			w.showNextPage();
		});
		assertEnds(log, pickup, "Yes");
	}

	/** A confirmed return (not a draft) with payment taken here goes to the payment child wizard. */
	@Test
	void returnEntryOfAConfirmedReturnGoesToThePaymentWizard() {
		String[] page = new String[1];
		Element order = xml("<Order OrderHeaderKey=\"R1\" OrderNo=\"R1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0003\"/>");
		inDialog(s -> new YCDReturnEntryWizard(s, 0, new YCDEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_TASK_RETURN_ENTRY", new HashMap<>())), w -> {
			w.getWizardBehavior().setWizardModel("WizardInput", xml("<Order OrderHeaderKey=\"R1\" EnterpriseCode=\"DEFAULT\" DraftOrderFlag=\"N\"/>"));
			w.showPage("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryFulfillmentSummary");
			w.showNextPage();
			page[0] = w.getCurrentPageID();
		});
		assertEquals(PAY, page[0]);
	}

	/** Create exchange's payment step, the store return payment page, in the exchange wizard (a bread-crumb wizard, not order entry): it paints the crumbs and shows. */
	@Test
	void createExchangeShowsTheStoreReturnPaymentPage() throws Exception {
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) { // the return, its exchange not made yet
			st.execute("MERGE INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE) VALUES ('CE-R1', 'CE-RET', 'DEFAULT', '0003')");
		}
		boolean[] painted = new boolean[1];
		Element order = xml("<Order OrderHeaderKey=\"CE-R1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0003\"/>");
		String log = inDialog(s -> new YCDCreateExchangeForReturnOrderWizard(s, 0, new YCDEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER", new HashMap<>())), w -> {
			w.showPage(YCDCreateStoreReturnPaymentDetailsPage.FORM_ID);
			painted[0] = Ui.pumpUntil(() -> Ui.find(w.getCurrentPage(), c -> "navigationPanelPainter".equals(c.getData("name"))) != null, 3000);
		});
		assertTrue(painted[0], log);
	}
}
