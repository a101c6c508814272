/*
 * Runs return entry's wizard in-process rather than through Ui.callCenter. Order and item rows go
 * straight into the tables through row(), system properties point the client at the temporary data
 * folder, and application data is loaded before the wizard opens. A timer callback scheduled
 * before the YRCDialog opens drives the pages on the display thread and stores any throwable in a
 * list, so failures there still reach the assertions. After the dialog closes, the test reads
 * api-calls.log and checks the inputs of the delivery method user exit, the return save and the
 * exchange creation.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryLineSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.YRCBaseBehavior;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Return entry's Exchange_Returned_Items on the reason page, for two lines of an order in the tables (getOrderLinesWithTransactionQuantity on them). */
class ExchangeReturnedItemsTest {
	@TempDir Path data;

	/**
	 * cv alternates column names and values, so an odd count makes cv[i + 1] run past the array;
	 * each entity is built under an admin context and inserted at once.
	 */
	private static void row(YFCEntityDBHome<?> home, String... cv) {
		YFCEntity e = home.newEntity(new YFSContext("admin", "test"));
		for (int i = 0; i < cv.length; i += 2) e.set(cv[i], cv[i + 1]);
		e.insert();
	}

	/** Next with both lines given a reason and the exchange checked passes the lines' items to the delivery method user exit, saves the return and creates the exchange. */
	@Test
	void nextSavesTheReturnAndTheExchange() throws Exception {
		// XR-OH1 is a document type 0001 order that the return's lines are drawn from.
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "XR-OH1", "ORDER_NO", "XR-1", "ENTERPRISE_CODE", "DEFAULT",
				"SELLER_ORGANIZATION_CODE", "DEFAULT", "DOCUMENT_TYPE", "0001", "CURRENCY", "USD");
		for (int l = 1; l <= 2; l++) {
			// Two lines, XR-L1 and XR-L2, each ordering one unit of XR-I1 or XR-I2 at a unit price
			// of 10.
			row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "XR-L" + l, "ORDER_HEADER_KEY", "XR-OH1", "PRIME_LINE_NO", "" + l, "SUB_LINE_NO", "1",
					"ORDERED_QTY", "1", "ITEM_GROUP_CODE", "PROD", "ITEM_ID", "XR-I" + l, "UOM", "EACH", "PRODUCT_CLASS", "GOOD", "UNIT_PRICE", "10");
			// Both items are returnable and allow shipping; the user exit's input is later
			// expected to carry IsShippingAllowed Y for each.
			row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "XR-IK" + l, "ITEM_ID", "XR-I" + l, "UOM", "EACH", "IS_RETURNABLE", "Y", "IS_SHIPPING_ALLOWED", "Y");
		}
		// Both properties are cleared in the finally block, so later tests in the same JVM do not
		// inherit them.
		System.setProperty("pca.server.data", data.toString());
		System.setProperty("pca.module", "ycd");
		// Only these answers are copied from server-data; the flow's other answers are written
		// below.
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getLocaleList.xml", "getProperty.yfs.ui.queryTimeout.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f));
		// Both lines are in status 3700 with a quantity of 1.
		Files.writeString(data.resolve("getOrderLineStatusList.xml"), "<OrderLineStatusList><OrderStatus OrderLineKey=\"XR-L1\" Status=\"3700\" StatusQty=\"1\"/>"
				+ "<OrderStatus OrderLineKey=\"XR-L2\" Status=\"3700\" StatusQty=\"1\"/></OrderLineStatusList>");
		Files.writeString(data.resolve("getCompleteOrderDetailsForReturnAndExchange.xml"),
				"<Order OrderHeaderKey=\"XR-R1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0003\" DraftOrderFlag=\"Y\" BillToKey=\"XR-P1\"><OrderLines/></Order>");
		// The only return reason: the combo is found by its description Arrived damaged, and
		// changeOrderForReturn must carry its value DAMAGED.
		Files.writeString(data.resolve("getCommonCodeList.RETURN_REASON.xml"), "<CommonCodeList><CommonCode CodeType=\"RETURN_REASON\" CodeValue=\"DAMAGED\" CodeShortDescription=\"Arrived damaged\"/></CommonCodeList>");
		try {
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { } // the help setup last needs the platform's registry
		// A minimal element for XR-R1 serves as both the first and the second argument of the
		// editor input.
		Element ret = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"XR-R1\" OrderNo=\"XR-R1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0003\"/>").getDocumentElement();
		List<Throwable> failures = new ArrayList<>();
		Shell shell = new Shell(Display.getDefault());
		try {
			YCDReturnEntryWizard w = new YCDReturnEntryWizard(shell, 0, new YCDEditorInput(ret, ret, new String[] { "OrderHeaderKey" }, "YCD_TASK_RETURN_ENTRY", new HashMap<>()));
			// The timer is set before open() is called, so its callback runs from the dialog's
			// event loop about 500 ms later.
			Display.getDefault().timerExec(500, () -> {
				try {
					YCDReturnEntryLineSelectionPage page = (YCDReturnEntryLineSelectionPage) w.getCurrentPage();
					YRCBaseBehavior selection = page.getReturnLineSelection().getBehavior();
					((Text) selection.getControl("txtOrderNo")).setText("XR-1");
					Ui.select(selection.getControl("btnAppendOrder"));
					// Appending the order loads its lines; the table may appear late, so the wait
					// is up to 10 s for it to exist, then up to 3 s for both rows.
					Ui.pumpUntil(() -> Ui.find(page, c -> c instanceof Table && "tblOrderLines".equals(c.getData("name"))) != null, 10000);
					Control t = Ui.find(page, c -> c instanceof Table && "tblOrderLines".equals(c.getData("name")));
					Ui.pumpUntil(() -> ((Table) t).getItemCount() == 2, 3000);
					// The cell modifier is driven directly, editing @Checked on each row's
					// element, taken from the item's data.
					IYRCCellModifier cells = ((YRCTableBindingData) t.getData("YRCTableBindingDefination")).getCellModifier();
					for (TableItem it : ((Table) t).getItems()) cells.editCell((Element) it.getData(), "@Checked");
					next(w);
					// Waits for getReturnPolicy in the log and the reason page being current; the
					// next pump, whose condition never holds, just lets pending events run for 500
					// ms.
					Ui.pumpUntil(() -> read().contains(" getReturnPolicy\n") && w.getCurrentPage() instanceof YCDReturnEntryReturnReasonSelectionPage, 5000);
					Ui.pumpUntil(() -> false, 500);
					for (int i = 0; i < 2; i++) { // a reason chosen shows the table anew
						// The table is looked up again on each pass, since a reference from an
						// earlier pass may no longer be the table shown.
						Table reasons = Ui.find(w.getCurrentPage(), c -> c instanceof Table);
						TableItem it = reasons.getItem(i);
						reasons.setSelection(it);
						Event e = new Event();
						e.item = it;
						reasons.notifyListeners(SWT.Selection, e);
						Combo reason = Ui.find(w.getCurrentPage(), c -> c instanceof Combo && ((Combo) c).indexOf("Arrived damaged") >= 0);
						reason.select(reason.indexOf("Arrived damaged"));
						// Ui.select fires the combo's selection so the page takes the value set by
						// select.
						Ui.select(reason);
					}
					// The checkbox is found by its label text.
					Button exchange = Ui.find(w.getCurrentPage(), c -> c instanceof Button && "Exchange_Returned_Items".equals(((Button) c).getText()));
					exchange.setSelection(true);
					Ui.select(exchange);
					next(w);
					Ui.pumpUntil(() -> read().contains(" createOrderForExchange\n"), 10000);
				} catch (Throwable e) {
					failures.add(e);
				} finally {
					// Closing the wizard's shell in finally lets the dialog return even when a
					// step fails, so the test does not hang.
					w.getShell().close();
				}
			});
			new YRCDialog(w, 1000, 700, "Flow", null).open();
		} finally {
			shell.dispose();
			System.clearProperty("pca.server.data");
			System.clearProperty("pca.module");
		}
		// Comparing against "[]" puts every captured throwable into the failure message.
		assertEquals("[]", failures.toString());
		String log = read();
		String ue = call(log, "overrideDeliveryMethodUE");
		for (String item : new String[] { "XR-I1", "XR-I2" })
			assertTrue(ue.matches("(?s).*<ItemDetails [^>]*ItemID=\"" + item + "\"[^>]*>\\s*<PrimaryInformation [^>]*IsShippingAllowed=\"Y\".*"), ue);
		assertTrue(call(log, "changeOrderForReturn").contains("ReturnReason=\"DAMAGED\""), log);
		assertTrue(call(log, "createOrderForExchange").contains("OrderPurpose=\"EXCHANGE\" ReturnOrderHeaderKeyForExchange=\"XR-R1\""), log);
	}

	/** The input of the API's first call in the log. */
	private static String call(String log, String api) {
		// The API is matched as a whole log entry, with a space before and a newline after.
		int at = log.indexOf(" " + api + "\n");
		assertTrue(at >= 0, "no " + api + " in " + log);
		// The slice ends at the next '--- answer' marker, so it holds that call's input but not
		// its answer.
		return log.substring(at, log.indexOf("--- answer", at));
	}

	private static void next(YCDReturnEntryWizard w) {
		Ui.select(Ui.find(w.getCurrentPage(), c -> c instanceof Button && "Next".equals(((Button) c).getText())));
	}

	private String read() {
		// A missing or unreadable log reads as empty, so the polling conditions stay false until
		// the log appears.
		try { return Files.readString(data.resolve("api-calls.log")); } catch (java.io.IOException e) { return ""; }
	}
}
