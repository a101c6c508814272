/*
 * Runs the reship wizard twice in the call-center client, once per option, and checks which API
 * follows validateReship and which payment page is reached. reship() fills the data folder and
 * builds one '+'-joined chain in which the test's own IActionDelegate classes sit between the
 * client's actions: Reason picks the reship reason before the first Btn_Next, and a Choose
 * subclass picks its radio before the second. It returns the client's output and the tail of
 * api-calls.log, and assertPayment then checks where the wizard ended and that no exception was
 * printed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reship;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionDelegate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

/** Reship of a shipment of two lines in the call-center client (a JVM of its own, needs a display): each option's Btn_Next goes on to the payment. */
class ReshipFlowTest {
	/**
	 * NEXT appears twice in the chain: once to leave the lines page, once to leave the option
	 * page.
	 */
	private static final String NEXT = "com.pelmevel.pca.ycd.rcp.tasks.reship.actions.YCDReshipNextAction";
	@TempDir Path data;

	/** Run on the reship page as the user clicks an option: the radio named by the subclass. */
	public abstract static class Choose implements IActionDelegate {
		/**
		 * The value is matched against each control's name data; the two subclasses give
		 * radReshipAll and radRefundAll.
		 */
		abstract String radio();

		public void run(IAction action) {
			// The desktop's current page is cast to YRCWizard, so this delegate must run while the
			// reship wizard is showing; the wizard's own current page is the option page.
			Composite page = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
			Button b = Ui.find(page, c -> radio().equals(c.getData("name")));
			// setSelection alone changes only the widget's state; Ui.select then delivers the
			// click, so the page's listeners see the choice before NEXT runs.
			b.setSelection(true);
			Ui.select(b);
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	public static class ReshipAll extends Choose { String radio() { return "radReshipAll"; } }

	public static class RefundAll extends Choose { String radio() { return "radRefundAll"; } }

	/** Run on the lines page as the user picks the Reason_For_Reship (mandatory). */
	public static class Reason implements IActionDelegate {
		/**
		 * Damaged is the short description from the YCD_RESHIP_REASON answer written in reship(),
		 * the combo's only entry.
		 */
		public void run(IAction action) { Ui.pick(((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage(), "cmbReshipReason", "Damaged"); }

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	@Test
	void reshipAllGoesOnToThePayment() throws Exception {
		String[] run = reship(ReshipAll.class);
		// run[1] starts at validateReship, so this reshipOrderLines call is one made after
		// validation; the leading space and trailing newline match the name as a whole log entry.
		assertTrue(run[1].contains(" reshipOrderLines\n"), run[1]);
		assertPayment(run, "payment.wizardpages.YCDConfirmPayment"); // the total went from 40 to 30
	}

	@Test
	void refundAllGoesOnToThePayment() throws Exception {
		String[] run = reship(RefundAll.class);
		// With refund all, createOrder follows validateReship instead, and the wizard reaches the
		// return's payment details page.
		assertTrue(run[1].contains(" createOrder\n"), run[1]);
		assertPayment(run, "initiateReturn.wizardpages.YCDInitiateReturnPaymentDetailsPage");
	}

	private static void assertPayment(String[] run, String page) {
		// The output must end with the order editor, the add-payment wizard and the expected page
		// class, so that page is the last thing shown.
		assertTrue(run[0].endsWith("YCDOrderEditor com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard page com.pelmevel.pca.ycd.rcp.tasks." + page), run[0]);
		// The check covers the whole output, not just its last line.
		assertFalse(run[0].contains("Exception"), run[0]);
	}

	/** Opens shipment SHC-101 (lines OL1 of 2 and OL2 of 1), Reship_Item, Btn_Next, the option and Btn_Next; gives the client's output and api-calls.log from validateReship on. */
	private String[] reship(Class<?> option) throws Exception {
		// Every .xml answer is copied first; the writes below then replace the ones this flow
		// needs, since Files.writeString overwrites while Files.copy without options fails on an
		// existing file.
		for (File f : new File("server-data").listFiles((d, n) -> n.endsWith(".xml")))
			Files.copy(f.toPath(), data.resolve(f.getName()));
		// The four slots are line number, ordered quantity, extra attributes and child elements:
		// String.format(line, 1, 2, "", "") gives OL1, PrimeLineNo 1, OrderedQty 2 and item ITEM1.
		String line = "<OrderLine OrderLineKey=\"OL%1$s\" PrimeLineNo=\"%1$s\" OrderedQty=\"%2$s\" %3$s><Item ItemID=\"ITEM%1$s\" UnitOfMeasure=\"EACH\"/>%4$s</OrderLine>";
		// The search answer holds only SH1 (SHC-101), status 1400, pointing at order OH1.
		Files.writeString(data.resolve("getShipmentList.xml"), "<Shipments><Shipment ShipmentKey=\"SH1\" ShipmentNo=\"SHC-101\" EnterpriseCode=\"DEFAULT\"><Status Status=\"1400\"/>"
				+ "<ShipmentLines><ShipmentLine OrderHeaderKey=\"OH1\"/></ShipmentLines></Shipment></Shipments>");
		// Shipment line SLn points at order line OLn, with Quantity and ActualQuantity equal: SL1
		// carries 2 and SL2 carries 1.
		String shipLine = "<ShipmentLine ShipmentLineKey=\"SL%1$s\" OrderHeaderKey=\"OH1\" OrderLineKey=\"OL%1$s\" Quantity=\"%2$s\" ActualQuantity=\"%2$s\"><OrderLine OrderLineKey=\"OL%1$s\"><Item ItemID=\"ITEM%1$s\"/></OrderLine></ShipmentLine>";
		Files.writeString(data.resolve("getShipmentDetails.xml"), "<Shipment ShipmentKey=\"SH1\" ShipmentNo=\"SHC-101\" EnterpriseCode=\"DEFAULT\" Status=\"1400\" Currency=\"USD\">"
				+ "<BillToAddress FirstName=\"Ada\"/><ToAddress FirstName=\"Ada\"/><ShipmentLines>" + String.format(shipLine, 1, 2) + String.format(shipLine, 2, 1) + "</ShipmentLines></Shipment>");
		Files.writeString(data.resolve("getSalesOrderDetails.xml"), "<Order OrderHeaderKey=\"OH1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"><OrderLines>"
				+ String.format(line, 1, 2, "", "") + String.format(line, 2, 1, "", "") + "</OrderLines></Order>");
		Files.writeString(data.resolve("getStatusList.xml"), "<StatusList><Status Status=\"1400\" Description=\"Shipped\"/></StatusList>");
		// Reshippable quantities equal the shipped ones, 2 and 1, and ReshipAllowed is Y at order
		// level.
		Files.writeString(data.resolve("getReshipDetails.xml"), "<Order OrderHeaderKey=\"OH1\" ReshipAllowed=\"Y\"><OrderLines>"
				+ String.format(line, 1, 2, "ReshippableQty=\"2\"", "") + String.format(line, 2, 1, "ReshippableQty=\"1\"", "") + "</OrderLines></Order>");
		// Every unit is to be reshipped: 2 of OL1 and 1 of OL2, each with the same quantity
		// available.
		Files.writeString(data.resolve("validateReship.xml"), "<Order OrderHeaderKey=\"OH1\" EnterpriseCode=\"DEFAULT\" ReshipAllowed=\"Y\"><OrderLines>"
				+ String.format(line, 1, 2, "QuantityToReship=\"2\"", "<ReshipOrderLine QuantityAvailableForReship=\"2\"/>")
				+ String.format(line, 2, 1, "QuantityToReship=\"1\"", "<ReshipOrderLine QuantityAvailableForReship=\"1\"/>") + "</OrderLines></Order>");
		// The refund lookup totals 40, while the new sales order and the return RO1 (type 0003)
		// both total 30.
		Files.writeString(data.resolve("getOrderDetailsForCreatingRefund.xml"), "<Order OrderHeaderKey=\"OH1\" EnterpriseCode=\"DEFAULT\"><PriceInfo Currency=\"USD\" TotalAmount=\"40\"/></Order>");
		Files.writeString(data.resolve("getNewSalesOrderDetails.xml"), "<Order OrderHeaderKey=\"OH1\" EnterpriseCode=\"DEFAULT\"><PriceInfo Currency=\"USD\" TotalAmount=\"30\"/></Order>");
		Files.writeString(data.resolve("getOrderDetailsForReturn.xml"), "<Order OrderHeaderKey=\"RO1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0003\"><PriceInfo Currency=\"USD\" TotalAmount=\"30\"/></Order>");
		Files.writeString(data.resolve("getCommonCodeList.YCD_RESHIP_REASON.xml"), "<CommonCodeList><CommonCode CodeValue=\"DAMAGED\" CodeShortDescription=\"Damaged\"/></CommonCodeList>");
		// Written even though empty, because its name is passed to Ui.callCenter.
		Files.writeString(data.resolve("reship.sql"), "");
		String task = "YCD_TASK_ADVANCED_SHIPMENT_SEARCH+com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.actions.YCDAdvancedShipmentSearchCriteriaSearchAction"
				+ "+com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.actions.YCDShipmentDetailsReshipAction+" + Reason.class.getName() + "+" + NEXT + "+" + option.getName() + "+" + NEXT;
		String out = String.join("\n", Ui.callCenter(data, "reship.sql", task));
		// api-calls.log is read from the data folder after the client run returns.
		String log = Files.readString(data.resolve("api-calls.log"));
		// indexOf finds the first validateReship; if none was logged it gives -1 and substring
		// throws, failing the test before any assertion.
		return new String[] { out, log.substring(log.indexOf(" validateReship\n")) };
	}
}
