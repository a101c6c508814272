/*
 * Records a shipment receipt end to end against canned answers in a temporary data folder. It
 * finds the shipment by BOL number and waits for its two lines to fill the receiving table. It
 * then ticks "Receive with no discrepancies" and records. The logged RecordReceiptForShipment
 * input must carry each line's full quantity, 6 for SL1 and 3 for SL2, and the wizard must return
 * to its first page.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceiving;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizards.SOPRecordShipmentReceiptWizard;
import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

/** Record Shipment Receipt with "Receive with no discrepancies": the prefill leaves the base and damaged quantities empty, and the rule takes them as none. */
class ReceiveWithNoDiscrepanciesTest {
	@TempDir Path data;

	@Test
	void aShipmentReceivedWithNoDiscrepanciesRecordsEachLinesQuantity() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// Answer for the shipment search made with BOL number BOL9.
		Files.writeString(data.resolve("GetShipmentList.BOL9.xml"), "<Shipments><Shipment ShipmentKey='SH900' BolNo='BOL9'/></Shipments>");
		// Two lines, with quantities 6 and 3, that the receipt must record unchanged.
		Files.writeString(data.resolve("GetShipmentDetailsRecordShipmentReceipt.xml"), "<Shipment ShipmentKey='SH900' DocumentType='0006' EnterpriseCode='ENT1'><ShipmentLines TotalNumberOfRecords='2'>"
				+ "<ShipmentLine ShipmentKey='SH900' ShipmentLineKey='SL1' ItemID='ITEM1' UnitOfMeasure='EACH' Quantity='6'/><ShipmentLine ShipmentKey='SH900' ShipmentLineKey='SL2' ItemID='ITEM2' UnitOfMeasure='EACH' Quantity='3'/>"
				+ "</ShipmentLines></Shipment>");
		// A UOM answer for each item, with EACH at quantity 1 and tag control off.
		for (String item : new String[] { "ITEM1", "ITEM2" })
			Files.writeString(data.resolve("GetItemUOMListRecordShipmentReceipt." + item + ".xml"), "<ItemUOMList><ItemUOM UnitOfMeasure='EACH' Quantity='1'><Item ItemID='" + item
					+ "' UnitOfMeasure='EACH'><InventoryParameters TagControlFlag='N'/></Item></ItemUOM></ItemUOMList>");
		Shell shell = new Shell(Display.getDefault());
		try {
			SOPRecordShipmentReceiptWizard w = new SOPRecordShipmentReceiptWizard(SOPRecordShipmentReceiptWizard.wizardId, shell, SWT.NONE);
			Ui.pump();
			// The BOL field is found by its binding's target path, /Shipment/@BolNo, rather than
			// by a name.
			Text bol = Ui.find(w, c -> c instanceof Text && c.getData("YRCTextBindingDefination") instanceof YRCTextBindingData
					&& "/Shipment/@BolNo".equals(((YRCTextBindingData) c.getData("YRCTextBindingDefination")).getTargetBinding()));
			bol.setText("BOL9");
			((SOPRecordShipmentReceipt) w.getCurrentPage()).doProceedAction();
			// Up to 5 s for the receiving page; on timeout the message shows the page actually
			// reached.
			assertTrue(Ui.pumpUntil(() -> SOPRecordShipmentReceiving.class.getName().equals(w.getCurrentPageID()), 5000), w.getCurrentPageID());
			// Waits until the table lists both shipment lines, so the tick below applies to loaded
			// lines.
			Ui.pumpUntil(() -> Ui.find(w.getCurrentPage(), c -> c instanceof org.eclipse.swt.widgets.Table && ((org.eclipse.swt.widgets.Table) c).getItemCount() == 2) != null, 5000);
			Button noDiscrepancies = Ui.find(w.getCurrentPage(), c -> "chkReceiptStock".equals(c.getData("name")));
			// The selection is set first and the event fired after, so the listener sees the box
			// as ticked.
			noDiscrepancies.setSelection(true);
			Ui.select(noDiscrepancies);
			((SOPRecordShipmentReceiving) w.getCurrentPage()).doProceedAction(); // Record
			// Read without pumping, so the record call must already be logged when doProceedAction
			// returns.
			String log = Files.readString(data.resolve("api-calls.log"));
			assertTrue(log.contains(" RecordReceiptForShipment\n"), "nothing recorded");
			String receipt = log.substring(log.indexOf(" RecordReceiptForShipment\n"));
			// Keeps only the call's input, from its header up to its answer.
			receipt = receipt.substring(0, receipt.indexOf("--- answer"));
			// Each ReceiptLine must carry its shipment line's quantity; for example SL1 shipped 6
			// and must be received as Quantity="6".
			assertTrue(receipt.matches("(?s).*<ReceiptLine [^>]* Quantity=\"6\" [^>]*ShipmentLineKey=\"SL1\".*")
					&& receipt.matches("(?s).*<ReceiptLine [^>]* Quantity=\"3\" [^>]*ShipmentLineKey=\"SL2\".*"), receipt);
			assertEquals(SOPRecordShipmentReceipt.class.getName(), w.getCurrentPageID());
		} finally {
			shell.dispose();
			System.clearProperty("pca.server.data");
		}
	}
}
