package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Combo;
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
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDSendOrderEmail;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectReasons;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizards.YCDShipmentInquiryWizard;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Customer Appeasement, Send Order Email and shipment tracking on an order of two lines, on answers and rows of the test's own. */
class WizardPagesAndInitTest {
	@TempDir Path data;

	@AfterEach
	void finishCalls() {
		Ui.pumpUntil(() -> false, 1000);
		System.clearProperty("pca.server.data");
	}

	/**
	 * Answers come as name/content pairs, each written to <name>.xml; an odd count throws on
	 * answers[i + 1].
	 */
	private void start(String... answers) throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// The shared answers the application data load asks for, copied over any file already
		// there.
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml", "getLocaleList.xml", "getDocTypeDeterminationList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		for (int i = 0; i < answers.length; i += 2) Files.writeString(data.resolve(answers[i] + ".xml"), answers[i + 1]);
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
	}

	private static YRCEditorInput input(String task) {
		// The same element is passed as both elements of the input, keyed on OrderHeaderKey, with
		// the currency under PriceInfo.
		Element e = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"WP-OH1\" OrderNo=\"WP-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"><PriceInfo Currency=\"USD\"/></Order>").getDocumentElement();
		return new YRCEditorInput(e, e, new String[] { "OrderHeaderKey" }, task);
	}

	/** The logged input of the API's first call whose input holds the text, "" when none. */
	private String logged(String api, String holding) {
		try {
			Path p = data.resolve("api-calls.log");
			String log = Files.exists(p) ? Files.readString(p) : "";
			for (int i = log.indexOf(" " + api + "\n--- input\n"); i >= 0; i = log.indexOf(" " + api + "\n--- input\n", i + 1)) {
				String in = log.substring(i, log.indexOf("--- answer", i));
				if (in.contains(holding)) return in;
			}
			return "";
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Totals agree with the lines: 2 × 10 + 1 × 20 = 40. Only the first line carries a shipment,
	 * SHP-100, which the tracking test looks for.
	 */
	private static final String ORDER = "<Order OrderHeaderKey=\"WP-OH1\" OrderNo=\"WP-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"><PriceInfo Currency=\"USD\"/>"
			+ "<OverallTotals GrandTotal=\"40\" LineSubTotal=\"40\"/><PersonInfoShipTo PersonInfoKey=\"P1\" FirstName=\"Ada\"/><OrderLines>"
			+ "<OrderLine OrderLineKey=\"WP-L1\" PrimeLineNo=\"1\" ItemGroupCode=\"PROD\" OrderedQty=\"2\" DeliveryMethod=\"SHP\" Status=\"Shipped\"><Item ItemID=\"ITEM1\"/><LinePriceInfo UnitPrice=\"10\"/>"
			+ "<ItemTrackingLevels><ItemTrackingLevel TrackingLevel=\"30\"/></ItemTrackingLevels><ShipmentLines><ShipmentLine ItemTrackingLevel=\"30\" Quantity=\"2\">"
			+ "<Shipment ShipmentNo=\"SHP-100\" Status=\"1400\" DeliveryMethod=\"SHP\" ToAddressKey=\"P1\" ActualShipmentDate=\"2026-12-10T10:00:00\"/></ShipmentLine></ShipmentLines></OrderLine>"
			+ "<OrderLine OrderLineKey=\"WP-L2\" PrimeLineNo=\"2\" ItemGroupCode=\"PROD\" OrderedQty=\"1\" DeliveryMethod=\"SHP\" Status=\"Shipped\"><Item ItemID=\"ITEM2\"/><LinePriceInfo UnitPrice=\"20\"/></OrderLine>"
			+ "</OrderLines></Order>";

	/** Customer Appeasement: Next on the reasons page with a reason chosen asks the offers for that reason (the reasons page's SelectedReasons, read from the offer page) and both lines. */
	@Test
	void appeasementOffersAreAskedForTheReasonChosen() throws Exception {
		// The same order answers both getSalesOrderDetails and getOrderDetails.
		start("getSalesOrderDetails", ORDER, "getOrderDetails", ORDER,
				"getAppeasementReasons", "<CommonCodeList><CommonCode CodeValue=\"LATE\" CodeShortDescription=\"Late delivery\"/>"
						+ "<CommonCode CodeValue=\"DAMAGED\" CodeShortDescription=\"Arrived damaged\"/></CommonCodeList>");
		Shell shell = new Shell(Display.getDefault());
		try {
			YCDCustomerAppeasementWizard w = new YCDCustomerAppeasementWizard(shell, input("YCD_TASK_CUSTOMER_APPEASEMENT"), 0);
			Display.getDefault().timerExec(500, () -> {
				try {
					// Two reasons are given, so the only two-item combo is taken as the reasons
					// combo.
					Ui.pumpUntil(() -> Ui.find(w, c -> c instanceof Combo && ((Combo) c).getItemCount() == 2) != null, 5000);
					Combo reason = Ui.find(w, c -> c instanceof Combo && ((Combo) c).getItemCount() == 2);
					// Index 1 is DAMAGED, the reason the offers call must carry.
					reason.select(1);
					Ui.select(reason);
					((YCDCustomerAppeasementSelectReasons) w.getCurrentPage()).getPageBehavior().executeNextAction();
					// the offers' answer is left unread here (CallCenterFlowEndsTest takes an offer to its save)
					Ui.pumpUntil(() -> !logged("invokeGetAppeasementOffersUE", "").isEmpty(), 5000);
				} finally {
					w.getShell().close();
				}
			});
			new YRCDialog(w, 900, 700, "Flow", null).open();
		} finally {
			shell.dispose();
		}
		String offers = logged("invokeGetAppeasementOffersUE", "");
		assertTrue(offers.contains("<AppeasementReason ReasonCode=\"DAMAGED\"/>") && offers.contains("OrderLineKey=\"WP-L1\"") && offers.contains("OrderLineKey=\"WP-L2\""), "offers asked: " + offers);
	}

	/** Send Order Email: the e-mail user exit gets the order's key (the binding the behaviour's init() registers) with the address typed. */
	@Test
	void orderEmailGoesOutWithTheOrdersKey() throws Exception {
		start();
		// This page reads the order from rows rather than from an answer file.
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			st.execute("INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, CURRENCY) VALUES ('WP-OH1', 'WP-1', 'DEFAULT', '0001', 'USD')");
			for (int i = 1; i <= 2; i++)
				st.execute("INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ORDERED_QTY, UNIT_PRICE) VALUES ('WP-L" + i + "', 'WP-OH1', " + i + ", 1, 'ITEM" + i + "', 'EACH', 1, 10)");
		}
		Shell shell = new Shell(Display.getDefault());
		try {
			YCDSendOrderEmail email = new YCDSendOrderEmail(shell, 0, input("YCD_TASK_SEND_ORDER_EMAIL"));
			List<Object> loaded = new ArrayList<>();
			// The listener gathers what the behaviour publishes; anything gathered means the order
			// details arrived.
			email.getBehavior().addChangeListener(e -> loaded.add(e.getObject()));
			assertTrue(email.getBehavior().callCompleteOrderDetails());
			assertTrue(Ui.pumpUntil(() -> !loaded.isEmpty(), 5000), "order details not loaded");
			Ui.<Text>find(email, c -> c.getData("YRCTextBindingDefination") instanceof YRCTextBindingData
					&& "txtTo".equals(((YRCTextBindingData) c.getData("YRCTextBindingDefination")).getName())).setText("ada@example.com");
			email.getBehavior().sendEmail(); // Confirm
			// the answer closes the dialog and focuses the editor, which a plain test has not: the window goes first
			Ui.pumpUntil(() -> !logged("invokeUE", "YCDEmailOrderUE\"><XMLData>").isEmpty(), 5000);
		} finally {
			shell.dispose();
		}
		// The holding text picks the e-mail user exit's call out of the other invokeUE calls.
		String sent = logged("invokeUE", "YCDEmailOrderUE\"><XMLData>");
		assertTrue(sent.contains("OrderHeaderKey=\"WP-OH1\"") && sent.contains("To=\"ada@example.com\""), sent);
	}

	/** Shipment tracking shows the first line's shipment (the page finds the wizard's behaviour for its messages). */
	@Test
	void shipmentTrackingShowsTheLinesShipment() throws Exception {
		start("getSalesOrderDetails", ORDER);
		Shell shell = new Shell(Display.getDefault());
		try {
			YCDShipmentInquiryWizard w = new YCDShipmentInquiryWizard(shell, 0, input("YCD_QUERY_SHIPMENT"));
			// The shipment number may be shown in a label or in a text field, so either counts.
			assertTrue(Ui.pumpUntil(() -> Ui.find(w, c -> c instanceof Label && "SHP-100".equals(((Label) c).getText())
					|| c instanceof Text && "SHP-100".equals(((Text) c).getText())) != null, 5000), "no shipment shown");
		} finally {
			shell.dispose();
		}
	}
}
