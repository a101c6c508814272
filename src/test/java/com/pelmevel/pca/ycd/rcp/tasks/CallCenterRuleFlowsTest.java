package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Work_OrderDBHome;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The call-center wizard rules placed in their wizards' flows, run through those flows (showNextPage from the page that asks). */
class CallCenterRuleFlowsTest {
	private static final String RE = "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.", OE = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.",
			AP = "com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.";
	@TempDir Path data;

	private final List<String> dialogs = new ArrayList<>();
	private boolean closing = true;
	private final java.util.Set<Shell> hosts = new java.util.HashSet<>();

	/** Lets the calls the wizards started answer (their messages closed), and leaves the server folder and the client cache's UOM lists as other tests expect them. */
	@AfterEach
	void finishCalls() {
		Ui.pumpUntil(() -> false, 1000);
		closing = false;
		System.clearProperty("pca.server.data");
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject("Uom");
	}

	private static Element xml(String s) { return YRCXmlUtils.createFromString(s).getDocumentElement(); }

	/**
	 * Opens a return entry wizard in a dialog (so that it is the page the user is on), runs steps in it, then closes it. A
	 * message the wizard opens on the way is closed, its title and texts added to dialogs.
	 */
	private void inReturnEntry(Consumer<YCDReturnEntryWizard> steps) {
		Element order = xml("<Order OrderHeaderKey=\"R1\" OrderNo=\"R1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0003\"/>");
		inWizard(shell -> new YCDReturnEntryWizard(shell, 0, new YCDEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_TASK_RETURN_ENTRY", new HashMap<>())), steps);
	}

	/** As inReturnEntry, for the wizard make opens. */
	private <W extends YRCWizard> void inWizard(Function<Shell, W> make, Consumer<W> steps) {
		System.setProperty("pca.server.data", data.toString());
		Shell shell = new Shell(Display.getDefault());
		hosts.add(shell);
		try {
			closeMessages(shell);
			W w = make.apply(shell);
			Display.getDefault().timerExec(500, () -> {
				try { steps.accept(w); } finally { w.getShell().close(); }
			});
			new YRCDialog(w, 900, 700, "Return", null).open();
		} finally {
			shell.dispose();
		}
	}

	private void closeMessages(Shell host) {
		Display.getDefault().timerExec(300, () -> {
			if (!closing) return;
			for (Shell s : Display.getDefault().getShells())
				if (!hosts.contains(s) && !"Return".equals(s.getText())) {
					List<String> texts = new ArrayList<>();
					Ui.find(s, c -> { if (c instanceof Label) texts.add(((Label) c).getText()); return false; });
					dialogs.add(s.getText() + ": " + texts);
					s.close();
				}
			closeMessages(host);
		});
	}

	/** Items in hand are saved by changeOrder; when that fails, the failed-rule step takes the user back to the customer page used before. */
	@Test
	void aFailedSaveOfItemsInHandGoesBackToTheCustomerPage() throws Exception {
		Files.writeString(data.resolve("changeOrder.xml"), "<Order"); // the server's answer cannot be read: the call fails
		String[] page = new String[1];
		inReturnEntry(w -> {
			w.showPage(RE + "YCDReturnEntryReturnReasonSelectionPage");
			YCDReturnEntryWizardBehavior b = w.getWizardBehavior();
			b.addDataForRules("CustomerIdentificationProcessUsedBefore", "Y");
			b.setWizardModel("ExchangeEntryRules", xml("<ExchangeEntryRules CustomerScreenShownAsExchangeFlow=\"Y\"/>"));
			b.setWizardModel("ReturnableOrder", xml("<Order OrderHeaderKey=\"R1\"><OrderLines><OrderLine OrderLineKey=\"L1\" ItemGroupCode=\"PROD\" ItemIsInHand=\"Y\"/>"
					+ "<OrderLine OrderLineKey=\"L2\" ItemGroupCode=\"PROD\" ItemIsInHand=\"Y\"/></OrderLines></Order>"));
			w.showNextPage();
			page[0] = w.getCurrentPageID();
		});
		assertEquals(OE + "YCDOrderEntryCustomerIdentificationPage", page[0]);
		assertTrue(Files.readString(data.resolve("api-calls.log")).contains("<OrderLine OrderLineKey=\"L2\" ReceivingNode="), "no changeOrder of the items in hand");
		assertTrue(dialogs.toString().contains("Error: [") && dialogs.toString().contains("changeOrder.xml"), dialogs.toString());
	}

	/** Shows the appointment child wizard's service grouping page, with the lines moved off delivery on the appointment page, and moves on from it. */
	private String[] afterServiceGrouping(String linesMoved) {
		String[] pages = new String[3];
		inReturnEntry(w -> {
			w.getWizardBehavior().setWizardModel("WizardInput", xml("<Order OrderHeaderKey=\"R1\" EnterpriseCode=\"DEFAULT\"/>"));
			w.showPage(AP + "wizards.YCDAppointmentProcessWizard");
			YRCWizard child = (YRCWizard) w.getCurrentPage();
			child.showPage(AP + "wizardpages.YCDAppointmentProcessDSGPage");
			((YCDWizardBehavior) child.getWizardBehavior()).setWizardModel("OrderLinesForPreSelection", xml("<Order><OrderLines>" + linesMoved + "</OrderLines></Order>"));
			child.showNextPage();
			pages[0] = child.getCurrentPageID();
			pages[1] = w.getCurrentPageID();
			Element finder = ((YCDWizardBehavior) child.getWizardBehavior()).getWizardModel("NextPageFinder");
			pages[2] = finder == null ? null : finder.getAttribute("NextPage");
		});
		return pages;
	}

	/** After service grouping the summary follows; lines moved to shipping or pickup end the appointment child wizard, and its parent moves on (the child's NextPageFinder, which it hands its parent, says to change fulfillment options). */
	@Test
	void serviceGroupingGoesOnToTheSummaryOrBackToTheParentForMovedLines() {
		String[] none = afterServiceGrouping(""), moved = afterServiceGrouping("<OrderLine OrderLineKey=\"L1\"/><OrderLine OrderLineKey=\"L2\"/>");
		assertEquals(AP + "wizardpages.YCDAppointmentProcessDeliveryFulfillmentSummaryPage", none[0]);
		assertEquals(AP + "wizards.YCDAppointmentProcessWizard", none[1]);
		assertEquals("GoToNextPage", none[2]);
		assertEquals(AP + "wizardpages.YCDAppointmentProcessDSGPage", moved[0]);
		assertNotNull(moved[1]);
		assertNotEquals(AP + "wizards.YCDAppointmentProcessWizard", moved[1]);
		assertEquals("ChangeFulfillmentOptions", moved[2]);
	}

	/** An order whose delivery line has an open work order (rows, the server's getOrderFulfillmentDetails answering from them): after service grouping, order entry goes on to the appointment page. */
	@Test
	void anOpenWorkOrderLeadsOrderEntryToTheAppointmentPage() {
		DeliveryGroupingSaveTest.row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "RF-OH1", "ORDER_NO", "RF-1", "ENTERPRISE_CODE", "DEFAULT", "DOCUMENT_TYPE", "0001", "CURRENCY", "USD");
		DeliveryGroupingSaveTest.row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "RF-L1", "ORDER_HEADER_KEY", "RF-OH1", "PRIME_LINE_NO", "1", "SUB_LINE_NO", "1",
				"ITEM_ID", "RF-I1", "UOM", "EACH", "ITEM_GROUP_CODE", "PROD", "ORDERED_QTY", "1", "DELIVERY_METHOD", "DEL", "CURRENT_WORK_ORDER_KEY", "RF-W1");
		DeliveryGroupingSaveTest.row(YFS_Work_OrderDBHome.getInstance(), "WORK_ORDER_KEY", "RF-W1", "WORK_ORDER_NO", "RF-WO1", "ORDER_LINE_KEY", "RF-L1", "QUANTITY_REQUIRED", "1",
				"STATUS", "1100", "OPEN_WORK_ORDER_FLAG", "Y");
		Element order = xml("<Order OrderHeaderKey=\"RF-OH1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>");
		String[] page = new String[1];
		inWizard(shell -> new YCDOrderEntryWizard(shell, 0, new YRCEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_TASK_ORDER_ENTRY")), w -> {
			w.showPage(OE + "YCDOrderEntryDeliveryServiceGroupingPage");
			w.showNextPage();
			page[0] = w.getCurrentPageID();
		});
		assertEquals(OE + "YCDOrderEntryDeliveryInstructionsPage", page[0]);
	}
}
