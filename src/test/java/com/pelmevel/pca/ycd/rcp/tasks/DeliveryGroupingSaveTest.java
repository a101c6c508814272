/*
 * Exercises Change Delivery Appointment's service grouping page and its save. Once per class, rows
 * inserts an order of two delivery lines at one ship-to, each tied to its own open work order,
 * plus the user's store node when missing. The test copies user answers into a temporary server
 * directory and opens the wizard in a dialog. From a timer callback it jumps to the grouping page,
 * checks the second row, picks group 1, applies and presses Next. It keeps the rows' groups and
 * the moved line key for later assertions, then reads api-calls.log to check the grouping call's
 * input and the work-order changes it caused. While closing holds, closeMessages records and
 * closes any pop-up.
 */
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
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDDeliveryAppointmentServiceGroupingPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizards.YCDChangeDeliveryAppointmentWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDDeliveryServiceGroupingPageCompositeBehavior;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Person_InfoDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbclasses.YFS_Work_OrderDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/**
 * Change Delivery Appointment's grouping page on an order of two delivery lines at one address, each with its work order (rows, the
 * server's getOrderFulfillmentDetails answering from them): the second line moved into the first one's group is saved with both work
 * orders (manageServiceGrouping, then modifyWorkOrder taking it off W2 and adding it to W1).
 */
class DeliveryGroupingSaveTest {
	/**
	 * The page id passed to showPage.
	 */
	private static final String GROUPING = YCDDeliveryAppointmentServiceGroupingPage.class.getName();
	@TempDir Path data;

	@BeforeAll
	static void rows() {
		YFSContext ctx = new YFSContext("admin", "test");
		// The node is inserted only when selectWithPK finds none, so it is not added twice.
		if (YFS_Ship_NodeDBHome.getInstance().selectWithPK(ctx, "STORE1") == null) // the user's store (getUserList.admin.xml), the page's LocalShipNode
			row(YFS_Ship_NodeDBHome.getInstance(), "SHIP_NODE_KEY", "STORE1", "SHIPNODE_KEY", "STORE1", "SHIP_NODE", "STORE1");
		row(YFS_Person_InfoDBHome.getInstance(), "PERSON_INFO_KEY", "GS-P1", "FIRST_NAME", "Bob", "ADDRESS_LINE1", "9 Elm Street", "ZIP_CODE", "01970");
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "GS-OH1", "ORDER_NO", "GS-1", "ENTERPRISE_CODE", "DEFAULT", "DOCUMENT_TYPE", "0001",
				"SHIP_TO_KEY", "GS-P1", "CURRENCY", "USD");
		for (int l = 1; l <= 2; l++) {
			// Line l points at work order GS-W<l> through CURRENT_WORK_ORDER_KEY; the test derives
			// the moved line's work order from this pairing.
			row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "GS-L" + l, "ORDER_HEADER_KEY", "GS-OH1", "PRIME_LINE_NO", "" + l, "SUB_LINE_NO", "1",
					"ITEM_ID", "GS-I" + l, "UOM", "EACH", "ITEM_GROUP_CODE", "PROD", "ORDERED_QTY", "1", "DELIVERY_METHOD", "DEL", "SHIP_TO_KEY", "GS-P1",
					"CURRENT_WORK_ORDER_KEY", "GS-W" + l);
			row(YFS_Work_OrderDBHome.getInstance(), "WORK_ORDER_KEY", "GS-W" + l, "WORK_ORDER_NO", "WO-" + l, "ORDER_LINE_KEY", "GS-L" + l,
					"QUANTITY_REQUIRED", "1", "STATUS", "1100", "SHIP_TO_KEY", "GS-P1", "OPEN_WORK_ORDER_FLAG", "Y");
		}
	}

	/**
	 * cv holds column names and values in turn and must have an even count, e.g. ("A", "1", "B",
	 * "2") sets A to 1 and B to 2 before the insert.
	 */
	static void row(YFCEntityDBHome<?> home, String... cv) {
		YFCEntity e = home.newEntity(new YFSContext("admin", "test"));
		for (int i = 0; i < cv.length; i += 2) e.set(cv[i], cv[i + 1]);
		e.insert();
	}

	private final List<String> dialogs = new ArrayList<>();
	/**
	 * Starts true, so the closer runs from the moment it is scheduled until finishCalls clears it.
	 */
	private boolean closing = true;

	@AfterEach
	void finishCalls() {
		// Pumps events for a second so late calls finish before the properties are cleared.
		Ui.pumpUntil(() -> false, 1000);
		closing = false;
		System.clearProperty("pca.server.data");
		// Cleared with the data property so neither leaks into other tests.
		System.clearProperty("pca.module");
	}

	/** Closes each message the pages open, keeping its title and texts. */
	private void closeMessages(Shell host) {
		// Every 300 ms closes each shell other than the host and the "Flow" dialog, recording its
		// title and label texts first.
		Display.getDefault().timerExec(300, () -> {
			if (!closing) return;
			for (Shell s : Display.getDefault().getShells())
				if (s != host && !"Flow".equals(s.getText())) {
					List<String> texts = new ArrayList<>();
					Ui.find(s, c -> { if (c instanceof Label) texts.add(((Label) c).getText()); return false; });
					dialogs.add(s.getText() + ": " + texts);
					s.close();
				}
			// Reschedules itself until a tick finds closing false.
			closeMessages(host);
		});
	}

	private String read() {
		// Empty when the log is missing or unreadable, so the polls keep waiting.
		try { return Files.readString(data.resolve("api-calls.log")); } catch (java.io.IOException e) { return ""; }
	}

	@Test
	void aLineMovedToTheOtherGroupIsSavedWithBothWorkOrders() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		System.setProperty("pca.module", "ycd");
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getLocaleList.xml", "getProperty.yfs.ui.queryTimeout.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		try { // the user's store, as at start; the help setup last needs the platform's registry
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"GS-OH1\" OrderNo=\"GS-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>").getDocumentElement();
		List<String> groups = new ArrayList<>();
		Shell shell = new Shell(Display.getDefault());
		// Started before the wizard, so messages raised while it opens are caught too.
		closeMessages(shell);
		try {
			YCDChangeDeliveryAppointmentWizard w = new YCDChangeDeliveryAppointmentWizard(shell, 0, new YRCEditorInput(order, new String[] { "OrderHeaderKey" }, "YCD_TASK_CHANGE_DELIVERY_APPOINTMENT"));
			Display.getDefault().timerExec(500, () -> {
				try {
					w.showPage(GROUPING); // the summary's YCD_Go_To_Grouping_Screen
					// The grouping composite's behavior, looked up by class name, gives the table
					// and the combo by control name.
					YCDDeliveryServiceGroupingPageCompositeBehavior page = (YCDDeliveryServiceGroupingPageCompositeBehavior) w.getChildBehavior(
							"com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDDeliveryServiceGroupingPageComposite");
					Table t = (Table) page.getControl("tblOrderLines");
					// Waits until both lines are shown.
					Ui.pumpUntil(() -> t.getItemCount() == 2, 5000);
					((YRCTableBindingData) t.getData("YRCTableBindingDefination")).getCellModifier().editCell((Element) t.getItem(1).getData(), "@Checked");
					Combo group = (Combo) page.getControl("cmbBundleNumber");
					group.select(group.indexOf("1"));
					// select() alone sends no event, so the combo's listener is fired explicitly.
					Ui.select(group);
					page.getOwner().selectApply(); // Apply_Btn
					// Read inside the callback while the table still exists; both rows should then
					// show group "1".
					for (int i = 0; i < 2; i++) groups.add(((Element) t.getItem(i).getData()).getAttribute("NewWorkOrderGroup"));
					// The key of the checked row, the line that moved into group 1.
					groups.add(((Element) t.getItem(1).getData()).getAttribute("OrderLineKey"));
					((YCDDeliveryAppointmentServiceGroupingPage) w.getCurrentPage()).getPageBehavior().handleNextButtonSelected(); // Next
					// Waits for the grouping save, then pumps half a second for the calls that
					// follow it.
					Ui.pumpUntil(() -> read().contains(" manageServiceGrouping\n"), 5000);
					Ui.pumpUntil(() -> false, 500);
				} finally {
					w.getShell().close();
				}
			});
			// Blocks until the callback closes the wizard's shell.
			new YRCDialog(w, 1000, 700, "Flow", null).open();
		} finally {
			shell.dispose();
		}
		// Both lines must have ended in group 1; the dialogs list explains a failure.
		assertEquals("1 1", groups.get(0) + " " + groups.get(1), dialogs.toString());
		// Line and work order share their number, so moving GS-L2 gives from GS-W2 and to GS-W1;
		// if GS-L1 had been the second row, the roles swap.
		String moved = groups.get(2), from = moved.replace("-L", "-W"), to = from.endsWith("1") ? "GS-W2" : "GS-W1"; // each line's work order has its number
		// The grouping call's input, from its header up to its answer marker.
		String log = read(), grouping = log.substring(log.indexOf(" manageServiceGrouping\n"));
		grouping = grouping.substring(0, grouping.indexOf("--- answer"));
		for (String l : new String[] { "1", "2" })
			assertTrue(grouping.matches("(?s).*CurrentWorkOrderKey=\"GS-W" + l + "\"[^>]*OrderLineKey=\"GS-L" + l + "\".*"), grouping);
		// The moved line's old work order gets a delivery Delete.
		assertTrue(log.contains("<WorkOrder WorkOrderKey=\"" + from + "\"><WorkOrderProdDeliveries><WorkOrderProdDelivery Action=\"Delete\""), log);
		// The other work order gets a Create delivery naming the moved line.
		assertTrue(log.contains("<WorkOrder WorkOrderKey=\"" + to + "\"><WorkOrderProdDeliveries><WorkOrderProdDelivery Action=\"Create\"><OrderLine OrderLineKey=\"" + moved + "\"/>"), log);
		// The server must have answered with ApiSuccess after the grouping call.
		assertTrue(log.substring(log.indexOf(" manageServiceGrouping\n")).contains("--- answer\n<ApiSuccess/>"), grouping);
	}
}
