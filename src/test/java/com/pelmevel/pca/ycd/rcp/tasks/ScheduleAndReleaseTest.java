/*
 * Checks that the Schedule And Release wizard's Confirm follows the order's payment status, using
 * two orders seeded into the test database: SR-OH1 is AUTHORIZED and SR-OH2 is AWAIT_AUTH. The
 * test writes the header and line rows for each order, plus a getOrderLineStatusList answer file
 * per order, into the temp data directory. openAndConfirm then opens the wizard in a modal dialog
 * and inspects the page from a timer callback. The api-calls.log in that directory is the shared
 * record: it tells the callback when to act, and the assertions read it to see which APIs were
 * sent and in what order.
 */
package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.wizardPages.YCDScheduleAndReleasePage;
import com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.wizards.YCDScheduleAndReleaseWizard;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Schedule And Release on orders of two lines: Confirm follows the order's PaymentStatus, which getCompleteOrderDetails gives from the order's row. */
class ScheduleAndReleaseTest {
	/**
	 * Directory handed to the server as pca.server.data; it holds the answer files the test writes
	 * and the api-calls.log the calls produce.
	 */
	@TempDir Path data;

	/**
	 * Pumping events for a second lets calls still in flight finish before the property is
	 * cleared.
	 */
	@AfterEach
	void finishCalls() {
		Ui.pumpUntil(() -> false, 1000);
		System.clearProperty("pca.server.data");
	}

	private String log() {
		// Returns "" when the log is not there yet or cannot be read, so the polling conditions
		// stay false instead of throwing.
		try { Path l = data.resolve("api-calls.log"); return Files.exists(l) ? Files.readString(l) : ""; } catch (Exception e) { return ""; }
	}

	/** Opens the page on the order, and once its first calls are answered: Confirm's state and whether the payment message shows; Confirm pressed where enabled. */
	private String openAndConfirm(String key) throws Exception {
		StringBuilder seen = new StringBuilder();
		// Only key, enterprise and document type are given; the page fetches everything else
		// through its own calls.
		Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"" + key + "\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>").getDocumentElement();
		Shell shell = new Shell(Display.getDefault());
		try {
			YCDScheduleAndReleaseWizard w = new YCDScheduleAndReleaseWizard(shell, 0, new YRCEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_TASK_SCHEDULE_AND_RELEASE"));
			// open() below runs its own event loop and blocks, so the checks are scheduled
			// beforehand and start 500 ms into it.
			Display.getDefault().timerExec(500, () -> {
				try {
					Ui.pumpUntil(() -> log().contains("Value=\"NODE1\""), 5000); // getShipNodeList, asked once the lines are in
					// A further half second lets the remaining answers land before Confirm's state
					// is read.
					Ui.pumpUntil(() -> false, 500);
					Button confirm = Ui.find(w, c -> "bttnConfirm".equals(c.getData("name")));
					Control message = Ui.find(w, c -> c instanceof Label && "Message_For_Payment_Authorization".equals(((Label) c).getText()));
					// Gives "enabled" for SR-OH1 and "disabled with message" for SR-OH2, as the
					// test expects.
					seen.append(confirm.isEnabled() ? "enabled" : "disabled").append(message.isVisible() ? " with message" : "");
					if (confirm.isEnabled()) {
						((YCDScheduleAndReleasePage) w.getCurrentPage()).getBehavior().confirmPageAction(); // Button_Confirm's action
						// Waiting for releaseOrder keeps the window open until both scheduling
						// calls are in the log.
						Ui.pumpUntil(() -> log().contains(" releaseOrder\n"), 5000);
					}
				} finally {
					// Closing in finally ends the dialog's loop even when a lookup fails, so
					// open() returns.
					w.getShell().close();
				}
			});
			new YRCDialog(w, 900, 700, "Flow", null).open();
		} finally {
			shell.dispose();
		}
		// Stays empty if the callback threw before appending.
		return seen.toString();
	}

	@Test
	void confirmSchedulesAndReleasesOnlyAnAuthorizedOrder() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			String[][] orders = { { "SR-OH1", "AUTHORIZED" }, { "SR-OH2", "AWAIT_AUTH" } };
			for (String[] o : orders) {
				// PAYMENT_STATUS on the header row is the value Confirm is expected to follow.
				st.execute("INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, PAYMENT_STATUS) VALUES ('" + o[0] + "', '" + o[0] + "', 'DEFAULT', '0001', '" + o[1] + "')");
				StringBuilder list = new StringBuilder("<OrderLineStatusList>");
				for (int i = 1; i <= 2; i++) {
					st.execute("INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ORDERED_QTY) VALUES ('" + o[0] + "-L" + i + "', '" + o[0] + "', " + i + ", 1, 'ITEM" + i + "', 'EACH', 1)");
					list.append("<OrderStatus Status=\"1100\" StatusDescription=\"Created\" ShipNode=\"NODE1\"><OrderStatusTranQuantity StatusQty=\"1\" TransactionalUOM=\"EACH\"/>")
							.append("<OrderLine OrderLineKey=\"" + o[0] + "-L" + i + "\" ItemGroupCode=\"PROD\" IsBundleParent=\"N\" DeliveryMethod=\"SHP\"><Item ItemID=\"ITEM" + i + "\"/></OrderLine></OrderStatus>");
				}
				// One answer file per order, named by API and order key.
				Files.writeString(data.resolve("getOrderLineStatusList." + o[0] + ".xml"), list + "</OrderLineStatusList>");
			}
		}
		assertEquals("enabled", openAndConfirm("SR-OH1"), log());
		// (?s) lets .* span lines, and the pattern requires SR-OH1's scheduleOrder input to come
		// before its releaseOrder input.
		assertTrue(log().matches("(?s).* scheduleOrder\n--- input\n<ScheduleOrder [^\n]*OrderHeaderKey=\"SR-OH1\"/>.* releaseOrder\n--- input\n<ReleaseOrder [^\n]*OrderHeaderKey=\"SR-OH1\"/>.*"), log());
		assertEquals("disabled with message", openAndConfirm("SR-OH2"), log());
		// Splitting on the marker and subtracting one counts the calls: one scheduleOrder gives
		// two parts, hence 1.
		assertEquals(1, log().split(" scheduleOrder\n").length - 1, log()); // none for the second order
	}
}
