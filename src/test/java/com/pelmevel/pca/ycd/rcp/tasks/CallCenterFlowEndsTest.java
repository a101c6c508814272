/*
 * Drives two call-center wizards, customer appeasement and add coupon, through their pages in a
 * real SWT dialog, with each API answered from files in a temp directory. start points the
 * "pca.server.data" property at that directory, fills it with base and per-test answer files and
 * loads the application data. Each test schedules its steps on a timer before YRCDialog.open
 * blocks, so they run inside the dialog's event loop and close the shell in a finally block to let
 * open return. logged reads the api-calls.log kept in the same directory to check what was sent.
 */
package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizardpages.YCDAddCouponEntryPage;
import com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizards.YCDAddCouponWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAddCouponComposite;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectOffer;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectReasons;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPayment;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Customer Appeasement with the sample offers, and Add Coupon with a coupon that lowers the total, on an order of two lines. */
class CallCenterFlowEndsTest {
	/**
	 * A fresh directory for each test, holding the answer files and the call log, so no answers
	 * carry over between tests.
	 */
	@TempDir Path data;

	@AfterEach
	void finishCalls() {
		// The condition is never true, so this pumps for the full second, letting queued timers
		// and calls finish before the property is cleared.
		Ui.pumpUntil(() -> false, 1000);
		System.clearProperty("pca.server.data");
		for (String cached : new String[] { "PaymentType", "CreditCardList" }) // the payment pages' lists, which other tests answer on their own
			YCDApplicationContext.getInstance().getCacheManager().removeCachedObject(cached);
	}

	/**
	 * Answers come in pairs of API name and XML; an odd count throws at answers[i + 1].
	 */
	private void start(String... answers) throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// Resolved against the working directory; REPLACE_EXISTING keeps a repeated copy from
		// failing.
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml", "getLocaleList.xml", "getDocTypeDeterminationList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// For example, ("getOrderDetails", xml) writes getOrderDetails.xml holding that xml.
		for (int i = 0; i < answers.length; i += 2) Files.writeString(data.resolve(answers[i] + ".xml"), answers[i + 1]);
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
	}

	/**
	 * Both element arguments are the same order, keyed by OrderHeaderKey; only the task id differs
	 * between tests.
	 */
	private static YRCEditorInput input(String task) {
		Element e = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"FE-OH1\" OrderNo=\"FE-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"><PriceInfo Currency=\"USD\"/></Order>").getDocumentElement();
		return new YRCEditorInput(e, e, new String[] { "OrderHeaderKey" }, task);
	}

	/** The logged input of the API's first call whose input holds the text, "" when none. */
	private String logged(String api, String holding) {
		try {
			Path p = data.resolve("api-calls.log");
			String log = Files.exists(p) ? Files.readString(p) : "";
			// The leading space and trailing newline match the name exactly, so searching
			// getSalesOrderDetails skips getNewSalesOrderDetails; i + 1 moves past the current
			// match.
			for (int i = log.indexOf(" " + api + "\n--- input\n"); i >= 0; i = log.indexOf(" " + api + "\n--- input\n", i + 1)) {
				// With no answer marker after the input, indexOf gives -1 and substring throws,
				// which the catch turns into "".
				String in = log.substring(i, log.indexOf("--- answer", i));
				// An empty holding text matches the first call of that API.
				if (in.contains(holding)) return in;
			}
			return "";
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * total fills both TotalAmount and GrandTotal, while LineSubTotal stays 40, that is 2 × 10 + 1
	 * × 20 from the two lines.
	 */
	private static String order(String total, String promotions) {
		return "<Order OrderHeaderKey=\"FE-OH1\" OrderNo=\"FE-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\" DraftOrderFlag=\"N\"><PriceInfo Currency=\"USD\" TotalAmount=\"" + total + "\"/>"
				+ "<OverallTotals GrandTotal=\"" + total + "\" LineSubTotal=\"40\"/><Modifications><Modification ModificationType=\"CHANGE_PROMOTION\" ModificationAllowed=\"Y\"/></Modifications>"
				+ "<Promotions>" + promotions + "</Promotions><OrderLines>"
				+ "<OrderLine OrderLineKey=\"FE-L1\" PrimeLineNo=\"1\" ItemGroupCode=\"PROD\" OrderedQty=\"2\"><Item ItemID=\"ITEM1\"/><LinePriceInfo UnitPrice=\"10\"/></OrderLine>"
				+ "<OrderLine OrderLineKey=\"FE-L2\" PrimeLineNo=\"2\" ItemGroupCode=\"PROD\" OrderedQty=\"1\"><Item ItemID=\"ITEM2\"/><LinePriceInfo UnitPrice=\"20\"/></OrderLine>"
				+ "</OrderLines><HeaderCharges/></Order>";
	}

	/** Customer Appeasement: every offer of the mapped sample exit is drawn, and the second one chosen (a percentage off a future order) is sent with the note. */
	@Test
	void theSecondSampleOfferIsSaved() throws Exception {
		// The two reason codes are what makes the reasons combo the one with exactly two items.
		start("getSalesOrderDetails", order("40", ""), "getOrderDetails", order("40", ""),
				"getAppeasementReasons", "<CommonCodeList><CommonCode CodeValue=\"LATE\" CodeShortDescription=\"Late delivery\"/>"
						+ "<CommonCode CodeValue=\"DAMAGED\" CodeShortDescription=\"Arrived damaged\"/></CommonCodeList>");
		Shell shell = new Shell(Display.getDefault());
		// An array so the timer lambda can write it; -1 stays if the steps stop before counting
		// offers.
		int[] offers = { -1 };
		try {
			YCDCustomerAppeasementWizard w = new YCDCustomerAppeasementWizard(shell, input("YCD_TASK_CUSTOMER_APPEASEMENT"), 0);
			Display.getDefault().timerExec(500, () -> {
				try {
					Ui.pumpUntil(() -> Ui.find(w, c -> c instanceof Combo && ((Combo) c).getItemCount() == 2) != null, 5000);
					Combo reason = Ui.find(w, c -> c instanceof Combo && ((Combo) c).getItemCount() == 2);
					// SWT's Combo.select sends no selection event, so it is followed by Ui.select.
					reason.select(1);
					Ui.select(reason);
					((YCDCustomerAppeasementSelectReasons) w.getCurrentPage()).getPageBehavior().executeNextAction();
					// A radio containing "FUTURE" shows the offer page is drawn; the extra pump
					// lets its remaining work run.
					Ui.pumpUntil(() -> Ui.find(w, c -> c instanceof Button && (c.getStyle() & SWT.RADIO) != 0 && ((Button) c).getText().contains("FUTURE")) != null, 5000);
					Ui.pump();
					List<Button> radios = new java.util.ArrayList<>();
					// Returning false keeps the search going, so every visible radio is collected.
					Ui.find(w, c -> { if (c instanceof Button && (c.getStyle() & SWT.RADIO) != 0 && c.getParent() instanceof org.eclipse.swt.widgets.Composite && c.isVisible()) radios.add((Button) c); return false; });
					radios.removeIf(b -> b.getText().isEmpty() || b.getText().startsWith("YCD_Customer_Appeasement_Select")); // the reasons page's radios
					offers[0] = radios.size();
					// setSelection neither clears the other radio nor notifies listeners, so both
					// are set by hand and the second is then selected through Ui.select.
					radios.get(0).setSelection(false);
					radios.get(1).setSelection(true);
					Ui.select(radios.get(1));
					((YCDCustomerAppeasementSelectOffer) w.getCurrentPage()).getPageBehavior().executeConfirmAction(); // Confirm_Btn
					// Waits for the future-order call before closing, since the assertions below
					// read the log after the dialog returns.
					Ui.pumpUntil(() -> !logged("invokeSendFutureOrderCustomerAppeasementUE", "").isEmpty(), 5000);
				} finally {
					w.getShell().close();
				}
			});
			new YRCDialog(w, 900, 700, "Flow", null).open();
		} finally {
			shell.dispose();
		}
		// Exactly two offer radios remain once the reasons page's radios are removed.
		assertEquals(2, offers[0], "offers drawn");
		String sent = logged("invokeSendFutureOrderCustomerAppeasementUE", "");
		assertTrue(sent.contains("OfferType=\"PERCENT_FUTURE_ORDER\"") && sent.contains("OfferAmount=\"4\"") && sent.contains("Checked=\"Y\""), sent);
		// The note is recognised by the offer's text in a changeOrder input for the same order.
		assertTrue(logged("changeOrder", "YCD_CUSTOMER_APPEASEMENT_PERCENT_FUTURE_ORDER_OFFER").contains("OrderHeaderKey=\"FE-OH1\""), "no note saved");
	}

	/** Add Coupon with a coupon that lowers the total: after the payment confirmation's Confirm, the flow ends and the wizard's completion (the order summary's input) runs. */
	@Test
	void aLowerTotalCouponEndsAfterThePaymentConfirmation() throws Exception {
		// A fixed creation timestamp keeps the applied promotion's answer the same on every run.
		String applied = "<Promotion PromotionId=\"SAVE5\" PromotionApplied=\"Y\" Createts=\"2026-12-13T10:00:00\"/>";
		// The initial details have no promotion and a total of 40; after applying, the order lists
		// SAVE5, and the new details drop the total to 35, the lower total this flow needs.
		start("getInitialSalesOrderDetails", order("40", ""), "getSalesOrderDetails", order("40", applied), "getNewSalesOrderDetails", order("35", applied));
		Shell shell = new Shell(Display.getDefault());
		String[] end = new String[2];
		try {
			YCDAddCouponWizard w = new YCDAddCouponWizard(YCDAddCouponWizard.FORM_ID, shell, input("YCD_TASK_ADD_COUPON_PROMOTION_CODE"), 0);
			Display.getDefault().timerExec(500, () -> {
				try {
					// The coupon composite is built after the dialog opens, so the steps wait for
					// it before typing.
					Ui.pumpUntil(() -> Ui.find(w, c -> c instanceof YCDAddCouponComposite) != null, 5000);
					YCDAddCouponComposite coupon = Ui.find(w, c -> c instanceof YCDAddCouponComposite);
					Ui.pump();
					coupon.getTextCouponCode().setText("SAVE5");
					coupon.getBehavior().applyPromotionCode(); // Bttn_Apply
					// The coupon counts as applied once a changeOrder carrying SAVE5 appears in
					// the log.
					Ui.pumpUntil(() -> !logged("changeOrder", "PromotionId=\"SAVE5\"").isEmpty(), 5000);
					Ui.pump();
					((YCDAddCouponEntryPage) w.getCurrentPage()).getPageBehavior().handleNextButtonSelected(); // Btn_Next
					// The confirmation page sits inside a child wizard, so the current page is
					// itself a YRCWizard.
					Ui.pumpUntil(() -> w.getCurrentPage() instanceof YRCWizard && ((YRCWizard) w.getCurrentPage()).getCurrentPage() instanceof YCDConfirmPayment, 5000);
					Ui.pump();
					((YCDConfirmPayment) ((YRCWizard) w.getCurrentPage()).getCurrentPage()).getPageBehavior().confirm(); // Btn_Confirm
					try {
						// ShowNotes turning "Y" on InitialOrderDetails marks that the wizard's
						// completion has run.
						Ui.pumpUntil(() -> "Y".equals(w.getBehavior().getWizardModel("InitialOrderDetails").getAttribute("ShowNotes")), 5000);
					} catch (org.eclipse.swt.SWTException noWorkbench) { } // the completion then opens the order summary in the workbench, which a plain test has not
					end[0] = w.getBehavior().getWizardModel("InitialOrderDetails").getAttribute("ShowNotes");
					end[1] = w.getBehavior().getWizardModel("InitialOrderDetails").getAttribute("TaskName");
				} finally {
					w.getShell().close();
				}
			});
			new YRCDialog(w, 900, 700, "Flow", null).open();
		} finally {
			shell.dispose();
		}
		// Action="CREATE" shows the coupon was added, not changed.
		assertTrue(logged("changeOrder", "PromotionId=\"SAVE5\"").contains("Action=\"CREATE\""), "no coupon sent");
		// getNewSalesOrderDetails is only called for the payment comparison, so its entry proves
		// that step ran.
		assertFalse(logged("getNewSalesOrderDetails", "FE-OH1").isEmpty(), "no payment comparison");
		assertFalse(logged("changeOrder", "<PaymentMethods").isEmpty(), "no payment confirmation sent");
		assertEquals("Y", end[0], "the wizard's completion did not run");
		assertEquals("Add Coupon", end[1]);
	}
}
