/*
 * Tests the Customer Appeasement wizard on an order of two lines with two reasons. onOfferPage
 * writes the order and the reasons into the test's data folder and loads the application data. It
 * opens the wizard in a modal dialog, and from a timer running inside that dialog's loop it picks
 * the second reason, goes on to the offer page and hands the wizard to the test's callback. The
 * callbacks only store what they see in arrays, and the tests assert on those once the dialog has
 * returned; afterwards finishCalls clears the data folder property.
 */
package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectOffer;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectReasons;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Customer Appeasement on an order of two lines, with the sample offers. */
class CustomerAppeasementPagesTest {
	@TempDir Path data;

	/**
	 * The property is cleared only after this final wait, so it is still set while the wizard's
	 * work finishes.
	 */
	@AfterEach
	void finishCalls() {
		Ui.pumpUntil(() -> false, 1000);
		System.clearProperty("pca.server.data");
	}

	/** Previous on the offer page, nothing changed there, goes back to the reasons page. */
	@Test
	void previousOnAnUnchangedOfferPageGoesBack() throws Exception {
		// A lambda can only change the contents of a final local, so the pages seen go into an
		// array and are checked after the dialog closes.
		Object[] pages = new Object[2];
		onOfferPage(w -> {
			pages[0] = w.getCurrentPage();
			((YCDCustomerAppeasementSelectOffer) w.getCurrentPage()).getPageBehavior().executePreviousAction(); // Previous_Btn
			Ui.pump();
			pages[1] = w.getCurrentPage();
		});
		assertTrue(pages[0] instanceof YCDCustomerAppeasementSelectOffer, "no offer page: " + pages[0]);
		assertTrue(pages[1] instanceof YCDCustomerAppeasementSelectReasons, "not back on the reasons page: " + pages[1]);
	}

	/** No offer selected, notes edited, an offer clicked and the warning declined: the click is undone, nothing fails. */
	@Test
	void decliningTheNotesWarningWithNoOfferSelectedBeforeUndoesTheClick() throws Exception {
		Object[] seen = new Object[2];
		onOfferPage(w -> {
			Control page = (Control) w.getCurrentPage();
			// Both radios are found before anything changes: the first one selected and the first
			// one not selected.
			Button chosen = Ui.find(page, c -> c instanceof Button && (c.getStyle() & SWT.RADIO) != 0 && ((Button) c).getSelection());
			Button other = Ui.find(page, c -> c instanceof Button && (c.getStyle() & SWT.RADIO) != 0 && !((Button) c).getSelection());
			// In SWT, setSelection fires no selection event, so this clears the offer without
			// running the page's handler.
			chosen.setSelection(false); // no offer preselected
			Ui.type(page, "txtNoteText", "Customer called twice");
			// This is set up before the click, because the warning opens during that click.
			Ui.closeDialogTitled("Warning", new java.util.ArrayList<>()); // declined
			other.setSelection(true);
			try {
				Ui.select(other);
			} catch (RuntimeException e) {
				seen[0] = e;
			}
			seen[1] = other.getSelection();
		});
		assertNull(seen[0]);
		// false means the page cleared the radio that was set by hand just before, so the click
		// was undone.
		assertEquals(false, seen[1]);
	}

	/** A leading minus typed into a variable percent offer's amount counts as 0 and throws nothing. */
	@Test
	void aMinusTypedIntoAVariablePercentOfferCountsAsZero() throws Exception {
		Object[] seen = new Object[2];
		onOfferPage(w -> {
			YCDCustomerAppeasementSelectOffer page = (YCDCustomerAppeasementSelectOffer) w.getCurrentPage();
			// getModel is declared on YRCWizardPageBehavior itself, so the method is looked up on
			// that class, not on the class of the page's behavior.
			java.lang.reflect.Method getModel = com.pelmevel.yfc.rcp.YRCWizardPageBehavior.class.getDeclaredMethod("getModel", String.class);
			getModel.setAccessible(true); // the offers the page lists, to add one the sample exit does not give
			Element offers = (Element) getModel.invoke(page.getPageBehavior(), "AppeasementOffers");
			Element offer = (Element) offers.appendChild(offers.getOwnerDocument().importNode(YRCXmlUtils.createFromString(
					"<AppeasementOffer OfferType=\"VARIABLE_PERCENT_AMOUNT_ORDER\" IsVariablePercentOffer=\"Y\" Description=\"Pct\" TotalToConsider=\"40\"><Order/></AppeasementOffer>").getDocumentElement(), true));
			page.createAppeasementOfferRadioButton("Pct", false, true, offer);
			// The new offer's radio is found as the one with empty text.
			Button radio = Ui.find(page, c -> c instanceof Button && (c.getStyle() & SWT.RADIO) != 0 && ((Button) c).getText().isEmpty());
			radio.setSelection(true);
			Ui.select(radio);
			try {
				((Text) radio.getData("TextBox")).setText("-");
			} catch (RuntimeException e) {
				seen[0] = e;
			}
			seen[1] = offer.getAttribute("OfferAmount");
		});
		assertNull(seen[0]);
		// The expected amount has two decimals.
		assertEquals("0.00", seen[1]);
	}

	/** Runs the task on an order of two lines, chooses the second reason, and hands the wizard on its offer page to onOffers. */
	interface OnOffers { void run(YCDCustomerAppeasementWizard w) throws Exception; }

	private void onOfferPage(OnOffers onOffers) throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// Only these six shipped files are copied. REPLACE_EXISTING lets the copy overwrite files
		// of the same name.
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml", "getLocaleList.xml", "getDocTypeDeterminationList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// The two lines give 2 × 10 + 1 × 20 = 40, which matches TotalAmount, GrandTotal and
		// LineSubTotal.
		String order = "<Order OrderHeaderKey=\"CA-OH1\" OrderNo=\"CA-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\" DraftOrderFlag=\"N\"><PriceInfo Currency=\"USD\" TotalAmount=\"40\"/>"
				+ "<OverallTotals GrandTotal=\"40\" LineSubTotal=\"40\"/><OrderLines>"
				+ "<OrderLine OrderLineKey=\"CA-L1\" PrimeLineNo=\"1\" ItemGroupCode=\"PROD\" OrderedQty=\"2\"><Item ItemID=\"ITEM1\"/><LinePriceInfo UnitPrice=\"10\"/></OrderLine>"
				+ "<OrderLine OrderLineKey=\"CA-L2\" PrimeLineNo=\"2\" ItemGroupCode=\"PROD\" OrderedQty=\"1\"><Item ItemID=\"ITEM2\"/><LinePriceInfo UnitPrice=\"20\"/></OrderLine></OrderLines></Order>";
		Files.writeString(data.resolve("getSalesOrderDetails.xml"), order);
		// Both details answers get the same order.
		Files.writeString(data.resolve("getOrderDetails.xml"), order);
		// Two reasons, so the reason combo is found below as the one with exactly two items.
		Files.writeString(data.resolve("getAppeasementReasons.xml"), "<CommonCodeList><CommonCode CodeValue=\"LATE\" CodeShortDescription=\"Late delivery\"/>"
				+ "<CommonCode CodeValue=\"DAMAGED\" CodeShortDescription=\"Arrived damaged\"/></CommonCodeList>");
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		Element e = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"CA-OH1\" OrderNo=\"CA-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"><PriceInfo Currency=\"USD\"/></Order>").getDocumentElement();
		Shell shell = new Shell(Display.getDefault());
		try {
			YCDCustomerAppeasementWizard w = new YCDCustomerAppeasementWizard(shell, new YRCEditorInput(e, e, new String[] { "OrderHeaderKey" }, "YCD_TASK_CUSTOMER_APPEASEMENT"), 0);
			// open() below blocks in the dialog's own event loop, so the steps are scheduled
			// before it and run 500 ms later inside that loop.
			Display.getDefault().timerExec(500, () -> {
				try {
					Ui.pumpUntil(() -> Ui.find(w, c -> c instanceof Combo && ((Combo) c).getItemCount() == 2) != null, 5000);
					Combo reason = Ui.find(w, c -> c instanceof Combo && ((Combo) c).getItemCount() == 2);
					// Index 1 is the second reason, DAMAGED.
					reason.select(1);
					Ui.select(reason);
					((YCDCustomerAppeasementSelectReasons) w.getCurrentPage()).getPageBehavior().executeNextAction();
					Ui.pumpUntil(() -> w.getCurrentPage() instanceof YCDCustomerAppeasementSelectOffer, 5000);
					Ui.pumpUntil(() -> false, 500);
					onOffers.run(w);
				} catch (Exception x) {
					// The Runnable cannot throw checked exceptions, so they are wrapped.
					throw new RuntimeException(x);
				} finally {
					// The shell is closed in finally so that the dialog does not stay open when a
					// step fails.
					w.getShell().close();
				}
			});
			new YRCDialog(w, 900, 700, "Flow", null).open();
		} finally {
			shell.dispose();
		}
	}
}
