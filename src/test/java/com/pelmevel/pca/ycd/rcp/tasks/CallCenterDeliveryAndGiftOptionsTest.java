/*
 * Runs Change Gift Options and Change Delivery Options end to end against rows seeded once per
 * class. The seeded rows are a Boston and a Salem address, an order header, a shipped line and a
 * delivered line with its work order. Each test writes canned server answers into a temp data
 * directory and opens its wizard in a modal YRCDialog. Because open() blocks, the test steps run
 * from a timer inside the dialog's event loop. A self-rescheduling timer closes any other shell
 * and records its labels in dialogs, so stray messages cannot block a test and still show in
 * failure text. Afterwards api-calls.log is read to check which server calls went out and in what
 * order.
 */
package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageNextAction;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.actions.YCDChangeGiftOptionsConfirmAction;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizards.YCDChangeGiftOptionsWizard;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Person_InfoDBHome;
import com.pelmevel.shared.dbclasses.YFS_Work_OrderDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/**
 * Change Gift Options and Change Delivery Options on an order of two lines, one shipped to Boston and one delivered to
 * Salem by its work order (rows), run through their wizards: each summary shows the lines under their addresses.
 */
class CallCenterDeliveryAndGiftOptionsTest {
	/**
	 * The canned order answer. Line DG-L1 ships to the header's Boston address. Line DG-L2 allows
	 * delivery only (IsShippingAllowed N) and has work order DG-W2 at status 1100. One test writes
	 * it as the getSalesOrderDetailsForRules answer, the other as getSalesOrderDetails.DG-OH1.
	 */
	private static final String ORDER = "<Order OrderHeaderKey=\"DG-OH1\" OrderNo=\"DG-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\">"
			+ "<PriceInfo Currency=\"USD\" TotalAmount=\"40\"/><PersonInfoShipTo AddressLine1=\"1 Mill Road\" City=\"Boston\" ZipCode=\"02110\"/><OrderLines>"
			+ "<OrderLine OrderLineKey=\"DG-L1\" PrimeLineNo=\"1\" ItemGroupCode=\"PROD\" DeliveryMethod=\"SHP\" OrderedQty=\"2\"><Item ItemID=\"DG-I1\" UnitOfMeasure=\"EACH\"/>"
			+ "<ItemDetails ItemID=\"DG-I1\" UnitOfMeasure=\"EACH\"><PrimaryInformation IsShippingAllowed=\"Y\" IsDeliveryAllowed=\"Y\"/></ItemDetails></OrderLine>"
			+ "<OrderLine OrderLineKey=\"DG-L2\" PrimeLineNo=\"2\" ItemGroupCode=\"PROD\" DeliveryMethod=\"DEL\" OrderedQty=\"1\"><Item ItemID=\"DG-I2\" UnitOfMeasure=\"EACH\"/>"
			+ "<ItemDetails ItemID=\"DG-I2\" UnitOfMeasure=\"EACH\"><PrimaryInformation IsShippingAllowed=\"N\" IsDeliveryAllowed=\"Y\"/></ItemDetails></OrderLine>"
			+ "</OrderLines><WorkOrders><WorkOrder WorkOrderKey=\"DG-W2\" Status=\"1100\"/></WorkOrders></Order>";
	private static final String GIFT_RULE = "Rules//DEFAULT/YCD_ENABLE_GIFT_SHIPMENT"; // the rule as the client caches it
	@TempDir Path data;
	/**
	 * The shell hosting the current dialog, which closeMessages must not close.
	 */
	private Shell host;
	/**
	 * True while the closer loop runs; it keeps inDialog from starting a second loop, and
	 * finishCalls sets it false so the loop stops on its next tick.
	 */
	private boolean closing;
	private final List<String> dialogs = new ArrayList<>();

	/**
	 * Static and run once, so both tests share these rows.
	 */
	@BeforeAll
	static void rows() throws Exception {
		YIFServerRunner.run(new YFSContext("admin", "test"), "init", "YCDEntityInitializer", YFCDocument.createDocument("Input"));
		row(YFS_Person_InfoDBHome.getInstance(), "PERSON_INFO_KEY", "DG-P1", "ADDRESS_LINE1", "1 Mill Road", "CITY", "Boston", "ZIP_CODE", "02110");
		row(YFS_Person_InfoDBHome.getInstance(), "PERSON_INFO_KEY", "DG-P2", "ADDRESS_LINE1", "9 Elm Street", "CITY", "Salem", "ZIP_CODE", "01970");
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "DG-OH1", "ORDER_NO", "DG-1", "ENTERPRISE_CODE", "DEFAULT", "DOCUMENT_TYPE", "0001",
				"SHIP_TO_KEY", "DG-P1", "CURRENCY", "USD");
		String[] lines = { "DG-L1", "SHP", "DG-P1", "DG-L2", "DEL", "DG-P2" };
		for (int l = 0; l < 6; l += 3)
			row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", lines[l], "ORDER_HEADER_KEY", "DG-OH1", "PRIME_LINE_NO", "" + (l / 3 + 1), "SUB_LINE_NO", "1",
					"ITEM_ID", "DG-I" + (l / 3 + 1), "UOM", "EACH", "ITEM_GROUP_CODE", "PROD", "ORDERED_QTY", "1", "DELIVERY_METHOD", lines[l + 1], "SHIP_TO_KEY", lines[l + 2]);
		// The work order carries the Salem ship-to key, which is the address the delivered line is
		// expected to show under.
		row(YFS_Work_OrderDBHome.getInstance(), "WORK_ORDER_KEY", "DG-W2", "ORDER_LINE_KEY", "DG-L2", "QUANTITY_REQUIRED", "1", "STATUS", "1100", "SHIP_TO_KEY", "DG-P2");
	}

	/**
	 * cv alternates column and value; an odd count throws ArrayIndexOutOfBoundsException at cv[i +
	 * 1]. The method is package-visible, and CallCenterAppointmentFlowsTest also calls it.
	 */
	static void row(YFCEntityDBHome<?> home, String... cv) {
		YFCEntity e = home.newEntity(new YFSContext("admin", "test"));
		for (int i = 0; i < cv.length; i += 2) e.set(cv[i], cv[i + 1]);
		e.insert();
	}

	@AfterEach
	void finishCalls() {
		// Pumps events for a second so timers and calls started by the test run out before the
		// closer is stopped.
		Ui.pumpUntil(() -> false, 1000);
		closing = false;
		System.clearProperty("pca.server.data");
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject("Uom");
		// Both cached entries are dropped so one test's answers are not served to the next.
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject(GIFT_RULE);
	}

	private static YRCEditorInput input(String task) {
		Element e = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"DG-OH1\" OrderNo=\"DG-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>").getDocumentElement();
		return new YRCEditorInput(e, e, new String[] { "OrderHeaderKey" }, task);
	}

	/** Opens the wizard in a dialog (the page the user is on) on the start-up answers, runs the steps in it and closes it; other messages are closed. */
	private <W extends YRCWizard> void inDialog(Function<Shell, W> make, Consumer<W> steps) throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// REPLACE_EXISTING keeps a second inDialog call in the same test from failing on files
		// already copied.
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml", "getDocTypeDeterminationList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		// host is set before the closer starts, so the closer never closes the wizard's own
		// parent.
		Shell shell = host = new Shell(Display.getDefault());
		if (!closing) { closing = true; closeMessages(); }
		try {
			W w = make.apply(shell);
			// The steps run 500 ms into the dialog's event loop; closing the wizard's shell in
			// finally lets open() return even if a step throws.
			Display.getDefault().timerExec(500, () -> {
				try { steps.accept(w); } finally { w.getShell().close(); }
			});
			new YRCDialog(w, 900, 700, "Flow", null).open();
		} finally {
			shell.dispose();
		}
	}

	private void closeMessages() {
		Display.getDefault().timerExec(300, () -> {
			if (!closing) return;
			for (Shell s : Display.getDefault().getShells())
				if (s != host && !s.isDisposed() && !"Flow".equals(s.getText()) && !"Gift_Options_Title_Ship".equals(s.getText())) {
					StringBuilder b = new StringBuilder(s.getText() + ":");
					Ui.find(s, c -> { if (c instanceof Label) b.append(' ').append(((Label) c).getText()); return false; });
					dialogs.add(b.toString());
					s.close();
				}
			// Reschedules itself every 300 ms until closing turns false.
			closeMessages();
		});
	}

	/** Whether a label or a table row under root shows the text. */
	private static boolean shows(Composite root, String text) {
		// True when any label contains the text, or when any column of any row of any table does;
		// && binds tighter than ||, so the two tests stay separate.
		return Ui.find(root, c -> c instanceof Label && ((Label) c).getText().contains(text) || c instanceof Table && java.util.Arrays.stream(((Table) c).getItems())
				.anyMatch((TableItem i) -> java.util.stream.IntStream.range(0, ((Table) c).getColumnCount()).anyMatch(k -> i.getText(k).contains(text)))) != null;
	}

	/**
	 * Throws NoSuchFileException while no call has been logged yet.
	 */
	private String apiLog() throws Exception { return Files.readString(data.resolve("api-calls.log")); }

	/** The shipped line shows under its Boston address; a gift message set on it goes out with Confirm's changeOrder, and the delivered line then shows under its Salem address. */
	@Test
	void giftOptionsSetOnTheShippedLineAreSavedAndTheDeliveryFollows() throws Exception {
		Files.writeString(data.resolve("getSalesOrderDetailsForRules.xml"), ORDER);
		Files.writeString(data.resolve("getRuleDetails.YCD_ENABLE_GIFT_SHIPMENT.xml"), "<Rules RuleSetFieldName=\"YCD_ENABLE_GIFT_SHIPMENT\" RuleSetValue=\"Y\"/>");
		boolean[] seen = new boolean[2];
		inDialog(s -> new YCDChangeGiftOptionsWizard(s, 0, input("YCD_CHANGE_GIFT_OPTIONS")), w -> {
			// Results are stored, not asserted, here because this code runs inside the timer; the
			// assertions run after the dialog has closed.
			seen[0] = Ui.pumpUntil(() -> shows(w, "1 Mill Road Boston") && shows(w, "DG-I1"), 8000);
			Button all = Ui.find(w, c -> "chkSelectAll".equals(c.getData("name")));
			all.setSelection(true);
			Ui.select(all);
			// This timer is scheduled before the click below, so it fires while the pop-up that
			// the click opens is showing.
			Display.getDefault().timerExec(500, () -> { // the gift pop-up: a message, then Apply
				Shell pop = java.util.Arrays.stream(Display.getDefault().getShells()).filter(p -> "Gift_Options_Title_Ship".equals(p.getText())).findFirst().orElseThrow();
				Ui.<Text>find(pop, c -> c instanceof Text).setText("Happy birthday");
				Ui.select(Ui.find(pop, c -> "btnApply".equals(c.getData("name"))));
			});
			Ui.select(Ui.find(w, c -> c instanceof Button && "FS_Shipping_Gift_Options".equals(((Button) c).getText())));
			new YCDChangeGiftOptionsConfirmAction().execute(null);
			seen[1] = Ui.pumpUntil(() -> shows(w, "9 Elm Street Salem") && shows(w, "DG-I2"), 8000);
		});
		assertTrue(seen[0], "the shipped line under its address " + dialogs);
		String log = apiLog();
		// Cuts the log from the changeOrder call to its answer, so the match below sees only the
		// request.
		String change = log.substring(log.indexOf(" changeOrder\n"), log.indexOf("--- answer", log.indexOf(" changeOrder\n")));
		// The pattern requires the gift flag, the shipped line's key and the message in that
		// order.
		assertTrue(change.matches("(?s).*GiftFlag=\"Y\".*OrderLineKey=\"DG-L1\".*InstructionText=\"Happy birthday\".*"), change);
		assertTrue(seen[1], "the delivered line under its work order's address");
	}

	/** Next on the summary and on the options page: the work orders are generated and the order changed, and the delivery summary shows the delivered line under its Salem address. */
	@Test
	void deliveryOptionsGenerateTheWorkOrderAndShowItsLinesByAddress() throws Exception {
		Files.writeString(data.resolve("getSalesOrderDetails.DG-OH1.xml"), ORDER);
		// The generateWorkOrder answer ties work order DG-W2 to line DG-L2.
		Files.writeString(data.resolve("generateWorkOrder.xml"), "<Order OrderHeaderKey=\"DG-OH1\"><WorkOrders><WorkOrder WorkOrderKey=\"DG-W2\" Status=\"1100\">"
				+ "<WorkOrderProdDeliveries><WorkOrderProdDelivery><OrderLine OrderLineKey=\"DG-L2\"/></WorkOrderProdDelivery></WorkOrderProdDeliveries></WorkOrder></WorkOrders></Order>");
		boolean[] seen = new boolean[3];
		inDialog(s -> new YCDChangeDeliveryOptionsWizard(YCDChangeDeliveryOptionsWizard.FORM_ID, s, input("YCD_TASK_CHANGE_DELIVERY_OPTIONS"), 0), w -> {
			seen[0] = Ui.pumpUntil(() -> shows(w, "1 Mill Road Boston"), 8000);
			new YCDChangeOptionPageNextAction().execute(null);
			// Waits both for the options page and for invokeUE in the log; the log is read through
			// the overload that cannot throw.
			seen[1] = Ui.pumpUntil(() -> w.getCurrentPage() instanceof YCDChangeDeliveryOptionsPage && apiLog(w).contains(" invokeUE\n"), 8000);
			Ui.pumpUntil(() -> false, 500);
			new YCDChangeOptionPageNextAction().execute(null);
			seen[2] = Ui.pumpUntil(() -> shows(w, "9 Elm Street Salem") && shows(w, "DG-I2"), 8000);
		});
		assertTrue(seen[0] && seen[1], "summary, then the options page " + dialogs);
		// Requires generateWorkOrder, changeOrder and getOrderFulfillmentDetails in that order; on
		// failure it lists the call names taken from the log's === lines.
		assertTrue(apiLog().matches("(?s).* generateWorkOrder\n.* changeOrder\n.* getOrderFulfillmentDetails\n.*"), dialogs + " " + apiLog().lines().filter(l -> l.startsWith("===")).map(l -> l.substring(l.lastIndexOf(' '))).toList());
		assertTrue(seen[2], "the delivered line under its work order's address");
	}

	/**
	 * Lets the pumpUntil lambdas read the log without a checked exception, and returns "" while
	 * the log does not exist; the parameter is never read.
	 */
	private String apiLog(Control unused) {
		try { return apiLog(); } catch (Exception e) { return ""; }
	}
}
