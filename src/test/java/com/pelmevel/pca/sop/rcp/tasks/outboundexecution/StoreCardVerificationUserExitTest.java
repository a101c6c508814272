/*
 * Runs the store's Record Customer Pick wizard against canned answers in a temporary data folder.
 * It searches, moves on to the customer verification page and enters the card's last digits. It
 * then checks the logged call that names the SOPGetCreditCardInfoUE user exit: it must carry
 * DisplayCreditCardNo="1111" and the two-order list. No invalid-card message may appear, and the
 * wizard must reach SOPCustomerPickInSelectMode. The close runnable reschedules itself every 100
 * ms, recording each dialog's label texts and closing the dialog, so dialogs never block the flow.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerVerfication;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPShipmentSearchForCustomerPick;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard;
import com.pelmevel.pca.testutil.Ui;

/** The store's Record Customer Pick verifies the customer by the card's last digits: its user exit (SOPGetCreditCardInfoUE) looks up the card's orders. */
@Timeout(60)
class StoreCardVerificationUserExitTest {
	@TempDir Path data;

	/**
	 * Writes the canned answer for the named API into the data folder as <api>.xml.
	 */
	private void answer(String api, String xml) throws Exception { Files.writeString(data.resolve(api + ".xml"), xml); }

	/**
	 * Answers an empty string until the first call is logged, so the contains checks do not throw.
	 */
	private String log() throws Exception { return Files.exists(data.resolve("api-calls.log")) ? Files.readString(data.resolve("api-calls.log")) : ""; }

	@Test
	void aCardWithOrdersIsVerifiedByTheUserExit() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// Rules that put in-store pickup into ENTRY_MODE, which the wait below looks for.
		answer("GetExecutionRules", "<MultiApi><API Name='getStoreRuleList'><Output><RuleList>"
				+ "<Rules RuleSetFieldName='STORE_PICK_MODE_FOR_CUSTOMER' RuleSetValue='ENTRY_MODE'/></RuleList></Output></API></MultiApi>");
		// Two shipments in the same status for the pickup search to list.
		answer("GetShipmentList", "<Shipments TotalNumberOfRecords='2'><Shipment ShipmentKey='CV-S1' ShipmentNo='CV1' Status='1100.70.06.30'/>"
				+ "<Shipment ShipmentKey='CV-S2' ShipmentNo='CV2' Status='1100.70.06.30'/></Shipments>");
		// Details of the first shipment, which the verification page opens.
		answer("GetShipmentDetails", "<Shipment ShipmentKey='CV-S1' ShipmentNo='CV1' Status='1100.70.06.30' DocumentType='0001'><ToAddress FirstName='Ann'/>"
				+ "<BillToAddress FirstName='Ann'/><ShipmentLines><ShipmentLine ShipmentLineKey='CV-L1' ItemID='ITEM1' UnitOfMeasure='EACH' Quantity='1'>"
				+ "<OrderLine><LinePriceInfo UnitPrice='10'/></OrderLine></ShipmentLine></ShipmentLines></Shipment>");
		answer("getOrderList", "<OrderList TotalOrderList='2'><Order OrderNo='CV-O1'/><Order OrderNo='CV-O2'/></OrderList>"); // the orders paid with the card
		SOPApplicationContext.getInstance().loadApplicationData();
		// Waits up to 5 s for the loaded pickup mode; this is not asserted, because the final page
		// check fails if the mode never loads.
		Ui.pumpUntil(() -> "ENTRY_MODE".equals(SOPApplicationContext.getInstance().getInStorePickupMode()), 5000);
		Shell shell = new Shell(Display.getDefault());
		List<String> dialogs = new ArrayList<>();
		// A one-element array lets the lambda reschedule itself, since a local lambda cannot name
		// its own variable while it is being defined.
		Runnable[] close = new Runnable[1];
		close[0] = () -> {
			// Ends the chain once the shell is disposed in finally.
			if (shell.isDisposed()) return;
			for (Shell s : Display.getDefault().getShells())
				if (s != shell && s.isVisible()) {
					Ui.find(s, c -> { if (c instanceof org.eclipse.swt.widgets.Label) dialogs.add(((org.eclipse.swt.widgets.Label) c).getText()); return false; });
					s.close();
				}
			Display.getDefault().timerExec(100, close[0]);
		};
		// The first run starts the 100 ms polling before the wizard opens.
		close[0].run();
		try {
			SOPRecordCustomerPickWizard wizard = new SOPRecordCustomerPickWizard(SOPRecordCustomerPickWizard.wizardId, shell, SWT.NONE, null);
			Ui.pump();
			((SOPShipmentSearchForCustomerPick) wizard.getCurrentPage()).doSearchAction();
			// Waits for the search call to be logged, then pumps 200 ms more before asking for the
			// next page.
			Ui.pumpUntil(() -> { try { return log().contains(" GetShipmentList\n"); } catch (Exception e) { return false; } }, 5000);
			Ui.pumpUntil(() -> false, 200);
			((SOPShipmentSearchForCustomerPick) wizard.getCurrentPage()).doNextAction();
			Ui.pump();
			SOPCustomerVerfication verification = (SOPCustomerVerfication) wizard.getCurrentPage();
			Button manual = Ui.find(verification, c -> "btnVerification".equals(c.getData("name")));
			// The button toggles, so two clicks leave the page in card-digit verification.
			Ui.select(manual); // Show verification
			Ui.select(manual); // Hide_Manual_Verification: the card's digits verify
			((Text) Ui.find(verification, c -> "txtCreditCard".equals(c.getData("name")))).setText("1111");
			verification.doNextAction();
			Ui.pumpUntil(() -> false, 500);
			String log = log();
			// The user exit's call is found by its UserExit attribute; the index must be above 0
			// because the log starts with a header.
			int at = log.indexOf("UserExit=\"com.pelmevel.pca.sop.japi.ue.SOPGetCreditCardInfoUE\"");
			assertTrue(at > 0, log);
			// Slices to the next call's "\n=== " header, or to the log's end when this call is the
			// last one.
			String call = log.substring(at, log.indexOf("\n=== ", at) < 0 ? log.length() : log.indexOf("\n=== ", at));
			assertTrue(call.contains("DisplayCreditCardNo=\"1111\""), call);
			// The canned getOrderList answer must appear in the call, showing that the user exit
			// looked up the card's orders.
			assertTrue(call.contains("<OrderList TotalOrderList=\"2\">"), call);
			assertFalse(dialogs.contains("SOP_OBE_Not_Valid_CreditCardNo_Msg"), dialogs.toString());
			// Reaching the select-mode page shows the verification passed.
			assertTrue(wizard.getCurrentPageID().endsWith("SOPCustomerPickInSelectMode"), wizard.getCurrentPageID() + " " + dialogs);
		} finally {
			shell.dispose();
			System.clearProperty("pca.server.data");
		}
	}
}
