/*
 * Drives the inbound-shipment receive flow end to end through Ui.callCenter. The test fills a
 * temporary data folder with the XML answers from server-data plus its own shipment list and
 * details. It then passes a '+'-joined chain of a task id and action class names, in which
 * AnswerYes sits just before YCDCloseAction, so its display filter is in place when the close asks
 * for confirmation. The test passes once the client's output names the shipment editor as opened.
 */
package com.pelmevel.pca.ycd.rcp.tasks.receiveContainers;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;

/** Receive_Items of an inbound shipment in the call-center client (a JVM of its own, needs a display): Btn_Close, answered Yes, leaves for the shipment's details. */
class ReceiveItemsCloseTest {
	@TempDir Path data;

	/** Run before Btn_Close: answers its Warning (RECEIVE_ITEM_INCOMPLETE) with Yes_Button_Popup, as the user clicks it. */
	public static class AnswerYes implements IActionDelegate {
		public void run(IAction action) {
			// The filter is added to the default display and never removed, so it answers every
			// Shell titled Warning shown later in the same client run, not only the first.
			Display.getDefault().addFilter(SWT.Show, e -> {
				// asyncExec defers the lookup and click until the Show event has been handled,
				// rather than clicking from inside it; the button is matched by its YRC_BUTTON_KEY
				// data, not by its label.
				if (e.widget instanceof Shell && "Warning".equals(((Shell) e.widget).getText()))
					Display.getDefault().asyncExec(() -> Ui.select(Ui.<Button>find((Shell) e.widget, c -> "Yes_Button_Popup".equals(c.getData("YRC_BUTTON_KEY")))));
			});
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	@Test
	void closeLeavesForTheShipmentDetails() throws Exception {
		// Every .xml answer is copied first; the writes below then replace the ones this flow
		// needs, since Files.writeString overwrites while Files.copy without options fails on an
		// existing file.
		for (File f : new File("server-data").listFiles((d, n) -> n.endsWith(".xml")))
			Files.copy(f.toPath(), data.resolve(f.getName()));
		// %1$s fills both the key and the number, so String.format(shipment, 1) gives ShipmentKey
		// IS1 and ShipmentNo INB-1, each with no containers.
		String shipment = "<Shipment ShipmentKey=\"IS%1$s\" ShipmentNo=\"INB-%1$s\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0005\"><Status Status=\"1400\"/><Containers TotalNumberOfRecords=\"0\"/></Shipment>";
		Files.writeString(data.resolve("getShipmentList.xml"), "<Shipments>" + String.format(shipment, 1) + String.format(shipment, 2) + "</Shipments>");
		String line = "<ShipmentLine ShipmentLineKey=\"ISL%1$s\" OrderHeaderKey=\"TO1\" ItemID=\"ITEM%1$s\" UnitOfMeasure=\"EACH\" Quantity=\"%2$s\" ReceivedQuantity=\"0\"/>";
		// Details are answered for IS1 only: ITEM1 with Quantity 2 and ITEM2 with Quantity 1, both
		// with ReceivedQuantity 0.
		Files.writeString(data.resolve("getShipmentDetails.xml"), "<Shipment ShipmentKey=\"IS1\" ShipmentNo=\"INB-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0005\"><Status Status=\"1400\"/>"
				+ "<ShipmentLines TotalNumberOfRecords=\"2\">" + String.format(line, 1, 2) + String.format(line, 2, 1) + "</ShipmentLines></Shipment>");
		// The script is written even though empty, because its name is passed to Ui.callCenter.
		Files.writeString(data.resolve("receive.sql"), "");
		String a = "com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.actions.";
		// getName gives AnswerYes's binary name, ReceiveItemsCloseTest$AnswerYes, so the chain
		// names the nested class correctly.
		String task = "YCD_TASK_INBOUND_SHIPMENT_SEARCH+" + a + "YCDInboundShipSearchAction+" + a + "YCDReceiveShipmentAction+" + AnswerYes.class.getName()
				+ "+com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.actions.YCDCloseAction";
		String out = String.join("\n", Ui.callCenter(data, "receive.sql", task));
		// The trailing space keeps a longer class name with the same prefix from matching; the
		// whole output is the failure message.
		assertTrue(out.contains("opened: com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor "), out);
	}
}
