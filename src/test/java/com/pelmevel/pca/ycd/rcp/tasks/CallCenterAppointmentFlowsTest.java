package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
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
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizards.YCDChangeDeliveryAppointmentWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizards.YCDChangeDeliveryInstructionsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizards.YCDWrongItemWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Work_OrderDBHome;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The extra item, appointment and delivery-change flows past the rule values that end a flow, run through the wizards' own flows. */
class CallCenterAppointmentFlowsTest {
	private static final String AP = "com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard",
			GROUPING = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDDeliveryAppointmentServiceGroupingPage",
			PAYMENT = "com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangePaymentDetailsPage"; // return entry's page after the child
	@TempDir Path data;

	private final List<String> dialogs = new ArrayList<>();
	private boolean closing = true;

	@AfterEach
	void finishCalls() {
		Ui.pumpUntil(() -> false, 1000);
		closing = false;
		System.clearProperty("pca.server.data");
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject("Uom");
	}

	private static Element xml(String s) { return YRCXmlUtils.createFromString(s).getDocumentElement(); }

	private static Element order() { return xml("<Order OrderHeaderKey=\"CA1\" OrderNo=\"CA1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>"); }

	/** Opens the wizard in a dialog (the page the user is on), runs the steps in it, then closes it; messages on the way are closed and kept in dialogs. */
	private <W extends YRCWizard> void inDialog(Function<Shell, W> make, Consumer<W> steps) {
		System.setProperty("pca.server.data", data.toString());
		Shell shell = new Shell(Display.getDefault());
		try {
			closeMessages(shell);
			W w = make.apply(shell);
			Display.getDefault().timerExec(500, () -> {
				try { steps.accept(w); } finally { w.getShell().close(); }
			});
			new YRCDialog(w, 900, 700, "Flow", null).open();
		} finally {
			shell.dispose();
		}
	}

	private void closeMessages(Shell host) {
		Display.getDefault().timerExec(300, () -> {
			if (!closing) return;
			for (Shell s : Display.getDefault().getShells())
				if (s != host && !"Flow".equals(s.getText())) {
					List<String> texts = new ArrayList<>();
					Ui.find(s, c -> { if (c instanceof Label) texts.add(((Label) c).getText()); return false; });
					dialogs.add(s.getText() + ": " + texts);
					s.close();
				}
			closeMessages(host);
		});
	}

	private String apiLog() throws Exception {
		Path log = data.resolve("api-calls.log");
		return Files.exists(log) ? Files.readString(log) : "";
	}

	/** With no work orders generated, the extra item summary's next step (YCDPaymentScreens) ends the extra item flow, and the wrongly-shipped wizard around it moves on to its reship step. */
	@Test
	void paymentAfterTheExtraItemSummaryHandsOnToTheWrongItemWizard() throws Exception {
		String[] pages = new String[2];
		YRCEditorInput in = new YRCEditorInput(order(), new String[] { "OrderHeaderKey" }, "YCD_TASK_WRONGLY_SHIPPED");
		inDialog(shell -> new YCDWrongItemWizard(shell, 0, in), w -> {
			YRCWizard extra = (YRCWizard) w.getCurrentPage();
			in.setInputObject(xml("<Order OrderHeaderKey=\"RA1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0003\"/>")); // the return order the first page made
			extra.showPage("com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages.YCDExtraItemFulfillmentSummaryScreen");
			pages[0] = w.getCurrentPageID();
			extra.showNextPage();
			pages[1] = extra.getCurrentPageID();
		});
		assertEquals("com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizards.YCDExtraItemWizard", pages[0]);
		assertEquals("com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages.YCDExtraItemFulfillmentSummaryScreen", pages[1]);
		assertTrue(apiLog().contains("getCompleteOrderDetails\n--- input\n<Order OrderHeaderKey=\"CA1\"/>"), "the wrong item wizard's reship step did not run"); // YCDGetOrderLinesForReshipRule's call
	}

	/** Opens the appointment child wizard in a return entry on the return key, whose rows the server's getOrderFulfillmentDetails reads; returns the return entry's page once the child is done, else the child's page. */
	private String returnEntryAfterAppointments(String key) throws Exception {
		Element ret = xml("<Order OrderHeaderKey=\"" + key + "\" OrderNo=\"" + key + "\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0003\"/>");
		String[] page = new String[1];
		inDialog(shell -> new YCDReturnEntryWizard(shell, 0, new YCDEditorInput(ret, ret, new String[] { "OrderHeaderKey" }, "YCD_TASK_RETURN_ENTRY", new HashMap<>())), w -> {
			w.getWizardBehavior().setWizardModel("WizardInput", xml("<Order OrderHeaderKey=\"" + key + "\" EnterpriseCode=\"DEFAULT\"/>"));
			w.showPage(AP);
			Ui.pumpUntil(() -> !AP.equals(w.getCurrentPageID()), 3000);
			page[0] = AP.equals(w.getCurrentPageID()) ? ((YRCWizard) w.getCurrentPage()).getCurrentPageID() : w.getCurrentPageID();
		});
		return page[0];
	}

	/** The return's rows: two delivery lines, each with its work order at status. */
	private static void returnOfTwoDeliveryLines(String key, String status) {
		DeliveryGroupingSaveTest.row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", key, "ORDER_NO", key, "ENTERPRISE_CODE", "DEFAULT", "DOCUMENT_TYPE", "0003");
		for (int l = 1; l <= 2; l++) {
			DeliveryGroupingSaveTest.row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", key + "-L" + l, "ORDER_HEADER_KEY", key, "PRIME_LINE_NO", "" + l, "SUB_LINE_NO", "1",
					"ITEM_ID", "AF-I" + l, "UOM", "EACH", "ITEM_GROUP_CODE", "PROD", "ORDERED_QTY", "1", "DELIVERY_METHOD", "DEL", "CURRENT_WORK_ORDER_KEY", key + "-W" + l);
			DeliveryGroupingSaveTest.row(YFS_Work_OrderDBHome.getInstance(), "WORK_ORDER_KEY", key + "-W" + l, "ORDER_LINE_KEY", key + "-L" + l, "QUANTITY_REQUIRED", "1", "STATUS", status);
		}
	}

	/** Every delivery line has a work order and none is open: the appointment child has nothing to show (DoNotGoToAppointmentFlow) and its parent moves on to payment. */
	@Test
	void anAppointmentChildWithNothingToScheduleHandsOnToItsParent() throws Exception {
		returnOfTwoDeliveryLines("AF-R1", "1600");
		assertEquals(PAYMENT, returnEntryAfterAppointments("AF-R1"));
	}

	/** Open work orders on the delivery lines: the appointment child shows its delivery fulfillment summary (DFS). */
	@Test
	void openWorkOrdersShowTheAppointmentChildsDeliverySummary() throws Exception {
		returnOfTwoDeliveryLines("AF-R2", "1100");
		assertEquals("com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages.YCDAppointmentProcessDeliveryFulfillmentSummaryPage",
				returnEntryAfterAppointments("AF-R2"));
	}

	/** The server has no rows of the return: its error (YFS10003) shows and the child (value "") hands on to its parent. */
	@Test
	void aFailedAppointmentCheckShowsItsErrorAndHandsOn() throws Exception {
		assertEquals(PAYMENT, returnEntryAfterAppointments("AF-R9"));
		assertTrue(dialogs.toString().contains("Error: ") && apiLog().matches("(?s).* getOrderFulfillmentDetails\n--- input\n<Order[^\n]*AF-R9[^\n]*\n--- answer\nERROR [^\n]*YFS10003.*"), dialogs + apiLog());
	}

	/** After service grouping with lines moved to shipping or pickup, the rule's ChangeFulfillmentOption ends the wizard's flow on that page, with the NextPageFinder it sets, and hands on to the task's completion. */
	private void changeFulfillmentOptionEndsTheFlow(Function<Shell, YRCWizard> make) {
		String[] seen = new String[4];
		inDialog(make, w -> {
			w.showPage(GROUPING);
			((YCDWizardBehavior) w.getWizardBehavior()).setWizardModel("OrderLinesForPreSelection", xml("<Order><OrderLines><OrderLine OrderLineKey=\"L1\"/><OrderLine OrderLineKey=\"L2\"/></OrderLines></Order>"));
			PrintStream out = System.out;
			ByteArrayOutputStream trace = new ByteArrayOutputStream();
			System.setOut(new PrintStream(trace, true));
			try { w.showNextPage(); } catch (IllegalStateException noWorkbench) { seen[3] = noWorkbench.getMessage(); } finally { System.setOut(out); } // the end's completion opens the order summary, which needs the workbench a plain shell has not
			seen[0] = w.getCurrentPageID();
			seen[1] = ((YCDWizardBehavior) w.getWizardBehavior()).getWizardModel("NextPageFinder").getAttribute("NextPage");
			seen[2] = trace.toString();
		});
		assertEquals(GROUPING, seen[0]);
		assertEquals("ChangeFulfillmentOption", seen[1]);
		assertTrue(seen[2].contains("No next page after " + GROUPING) && !seen[2].contains("No page"), seen[2]);
		assertEquals("Workbench has not been created yet.", seen[3]);
	}

	@Test
	void changeDeliveryAppointmentEndsWhereLinesLeaveDelivery() {
		changeFulfillmentOptionEndsTheFlow(shell -> new YCDChangeDeliveryAppointmentWizard(shell, 0, new YRCEditorInput(order(), new String[] { "OrderHeaderKey" }, "YCD_TASK_CHANGE_DELIVERY_APPOINTMENT")));
	}

	@Test
	void changeDeliveryInstructionsEndsWhereLinesLeaveDelivery() {
		changeFulfillmentOptionEndsTheFlow(shell -> new YCDChangeDeliveryInstructionsWizard(shell, 0, new YRCEditorInput(order(), new String[] { "OrderHeaderKey" }, "YCD_TASK_CHANGE_DELIVERY_INSTRUCTIONS")));
	}
}
