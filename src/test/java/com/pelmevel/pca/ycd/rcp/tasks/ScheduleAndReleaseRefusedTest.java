/*
 * Drives the Schedule And Release wizard against a server data folder whose scheduleOrder answer
 * is not XML, then checks that the call was logged, a message window appeared, and the Confirm and
 * Close actions are still enabled. The test seeds an order header and line in the database and a
 * line status answer, registers two plain actions under the window's action ids, and opens the
 * wizard in a modal dialog. Because open() blocks until the dialog closes, a timer set up
 * beforehand does the clicking from inside the dialog's event loop. That timer always closes the
 * wizard shell at the end, so open() returns and the assertions run.
 */
package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.wizardPages.YCDScheduleAndReleasePage;
import com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.wizards.YCDScheduleAndReleaseWizard;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Schedule And Release's Confirm, whose scheduleOrder the server refuses: the message is shown and Confirm and Close can be used again. */
class ScheduleAndReleaseRefusedTest {
	/**
	 * Prefix joined with ConfirmAction or CloseAction to form the two ids the test actions are
	 * registered under; a mismatch leaves the wizard's buttons tied to other actions.
	 */
	private static final String ACTIONS = "com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.actions.YCDScheduleAndRelease";
	@TempDir Path data;

	@AfterEach
	void finishCalls() {
		// Pumps events for a full second (the condition is never true) so calls still running
		// finish before the Uom cache entry and the data folder property are cleared.
		Ui.pumpUntil(() -> false, 1000);
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject("Uom");
		System.clearProperty("pca.server.data");
	}

	private String log() {
		// Gives empty text while the log does not exist yet or cannot be read, so polling
		// conditions can call contains() on it without handling exceptions.
		try { Path l = data.resolve("api-calls.log"); return Files.exists(l) ? Files.readString(l) : ""; } catch (Exception e) { return ""; }
	}

	@Test
	void aRefusedConfirmLeavesConfirmAndCloseUsable() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// One authorized order header and one line of quantity 1, whose keys match the
		// OrderLineKey in the status answer written next.
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			st.execute("INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, PAYMENT_STATUS) VALUES ('SRR-OH1', 'SRR-OH1', 'DEFAULT', '0001', 'AUTHORIZED')");
			st.execute("INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ORDERED_QTY) VALUES ('SRR-L1', 'SRR-OH1', 1, 1, 'ITEM1', 'EACH', 1)");
		}
		Files.writeString(data.resolve("getOrderLineStatusList.SRR-OH1.xml"), "<OrderLineStatusList><OrderStatus Status=\"1100\" StatusDescription=\"Created\" ShipNode=\"NODE1\">"
				+ "<OrderStatusTranQuantity StatusQty=\"1\" TransactionalUOM=\"EACH\"/><OrderLine OrderLineKey=\"SRR-L1\" ItemGroupCode=\"PROD\" IsBundleParent=\"N\" DeliveryMethod=\"SHP\"><Item ItemID=\"ITEM1\"/></OrderLine></OrderStatus></OrderLineStatusList>");
		Files.writeString(data.resolve("scheduleOrder.xml"), "refused"); // no XML: the call fails
		Action confirm = new Action() { }, close = new Action() { }; // the window's actions behind Button_Confirm and Button_Close
		YRCPlatformUI.registerAction(ACTIONS + "ConfirmAction", confirm);
		YRCPlatformUI.registerAction(ACTIONS + "CloseAction", close);
		List<String> messages = new ArrayList<>();
		Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"SRR-OH1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>").getDocumentElement();
		Shell shell = new Shell(Display.getDefault());
		try {
			YCDScheduleAndReleaseWizard w = new YCDScheduleAndReleaseWizard(shell, 0, new YRCEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_TASK_SCHEDULE_AND_RELEASE"));
			// Runs 500 ms later, once open() below has started the dialog's loop; every step here
			// happens while the dialog is modal.
			Display.getDefault().timerExec(500, () -> {
				try {
					Ui.pumpUntil(() -> log().contains("Value=\"NODE1\""), 5000); // getShipNodeList, asked once the lines are in
					// Half a second more for the loads that follow the ship node call.
					Ui.pumpUntil(() -> false, 500);
					// Starts the message watcher before Confirm, so the failure message is
					// recorded and closed instead of blocking the loop.
					closeMessages(w.getShell(), messages);
					((YCDScheduleAndReleasePage) w.getCurrentPage()).getBehavior().confirmPageAction(); // Button_Confirm's action
					Ui.pumpUntil(() -> !messages.isEmpty(), 5000);
					Ui.pumpUntil(() -> false, 500);
				} finally {
					// Closing here even after a timed-out wait lets open() return, so the test
					// fails on its assertions instead of hanging.
					w.getShell().close();
				}
			});
			new YRCDialog(w, 900, 700, "Flow", null).open();
		} finally {
			shell.dispose();
		}
		// The logged scheduleOrder proves Confirm reached the server; a recorded title proves the
		// refusal was shown.
		assertTrue(log().contains(" scheduleOrder\n") && !messages.isEmpty(), messages + log());
		assertTrue(confirm.isEnabled() && close.isEnabled(), messages.toString());
	}

	/** Closes each message shown over the wizard's dialog, keeping its title. */
	private static void closeMessages(Shell flow, List<String> messages) {
		// Every 300 ms records and closes each titled shell with a parent other than the wizard's,
		// then schedules itself again; it stops only once the wizard shell is disposed, so a
		// message opened at any moment is caught.
		Display.getDefault().timerExec(300, () -> {
			if (flow.isDisposed()) return;
			for (Shell s : Display.getDefault().getShells())
				if (!s.isDisposed() && s != flow && s.getParent() != null && !s.getText().isEmpty()) {
					messages.add(s.getText());
					s.close();
				}
			closeMessages(flow, messages);
		});
	}
}
