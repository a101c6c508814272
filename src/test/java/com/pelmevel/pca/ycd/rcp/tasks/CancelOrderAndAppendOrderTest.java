package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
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

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizardpages.YCDCancelOrderSelectQuantityPage;
import com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizards.YCDCancelOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryLineSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbi.YFS_Order_Release_Status;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.YRCBaseBehavior;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Cancel Order and return entry's Append_Order on an order of two lines in the tables, the server's code answering from them. */
class CancelOrderAndAppendOrderTest {
	@TempDir Path data;
	private final List<String> dialogs = new ArrayList<>();
	private final List<Shell> hosts = new ArrayList<>();
	private boolean closing;

	@BeforeAll
	static void rows() {
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "CA-OH1", "ORDER_NO", "CA-1", "ENTERPRISE_CODE", "DEFAULT",
				"SELLER_ORGANIZATION_CODE", "DEFAULT", "DOCUMENT_TYPE", "0001", "CURRENCY", "USD");
		for (int l = 1; l <= 2; l++) {
			row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "CA-L" + l, "ORDER_HEADER_KEY", "CA-OH1", "PRIME_LINE_NO", "" + l,
					"SUB_LINE_NO", "1", "ORDERED_QTY", "" + l, "ITEM_GROUP_CODE", "PROD", "ITEM_ID", "CA-I" + l, "UOM", "EACH", "UNIT_PRICE", "10");
			row(YFS_Order_Release_Status.HOME, "ORDER_RELEASE_STATUS_KEY", "CA-S" + l, "ORDER_HEADER_KEY", "CA-OH1", "ORDER_LINE_KEY", "CA-L" + l,
					"STATUS", "1100", "STATUS_QUANTITY", "" + l);
		}
	}

	static void row(YFCEntityDBHome<?> home, String... cv) {
		YFCEntity e = home.newEntity(new YFSContext("admin", "test"));
		for (int i = 0; i < cv.length; i += 2) e.set(cv[i], cv[i + 1]);
		e.insert();
	}

	@AfterEach
	void finishCalls() {
		Ui.pumpUntil(() -> false, 1000);
		closing = false;
		System.clearProperty("pca.server.data");
		System.clearProperty("pca.module");
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject("Uom");
	}

	/** Opens the wizard in a dialog (the page the user is on), runs steps in it and closes it; each message it opens is closed, its title and texts kept. */
	private <W extends YRCWizard> void inDialog(Function<Shell, W> make, Consumer<W> steps) throws Exception {
		System.setProperty("pca.server.data", data.toString());
		System.setProperty("pca.module", "ycd"); // the call-center desktop
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getLocaleList.xml", "getProperty.yfs.ui.queryTimeout.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		try { // the user's organizations, as at start; the help setup last needs the platform's registry
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		Shell shell = new Shell(Display.getDefault());
		hosts.add(shell);
		try {
			W w = make.apply(shell);
			closing = true;
			closeMessages();
			Display.getDefault().timerExec(500, () -> {
				try { steps.accept(w); Ui.pumpUntil(() -> false, 500); } finally { w.getShell().close(); }
			});
			new YRCDialog(w, 1000, 700, "Flow", null).open();
		} finally {
			shell.dispose();
		}
	}

	private void closeMessages() {
		Display.getDefault().timerExec(300, () -> {
			if (!closing) return;
			for (Shell s : Display.getDefault().getShells())
				if (!hosts.contains(s) && !s.isDisposed() && !"Flow".equals(s.getText())) {
					List<String> texts = new ArrayList<>();
					Ui.find(s, c -> { if (c instanceof Label) texts.add(((Label) c).getText()); return false; });
					dialogs.add(s.getText() + ": " + texts);
					s.close();
				}
			closeMessages();
		});
	}

	private static List<String> rowTexts(Table t) {
		List<String> rows = new ArrayList<>();
		for (TableItem it : t.getItems()) {
			StringBuilder b = new StringBuilder();
			for (int c = 0; c < t.getColumnCount(); c++) b.append(it.getText(c)).append('|');
			rows.add(b.toString());
		}
		return rows;
	}

	private static void press(YRCBaseBehavior b, String button) {
		Button c = (Button) b.getControl(button);
		c.setSelection(true);
		Ui.select(c);
	}

	/**
	 * Cancel Order shows both lines with the quantities they can cancel; Confirm with a line checked but no quantity to
	 * cancel shows the page's message, and Confirm for the entire order sends the cancel (changeOrder, each line to 0).
	 */
	@Test
	void cancelOrderShowsTheQuantitiesAndSendsTheCancel() throws Exception {
		Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"CA-OH1\" OrderNo=\"CA-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>").getDocumentElement();
		List<String> lines = new ArrayList<>();
		List<String> afterNoQuantity = new ArrayList<>(), end = new ArrayList<>(), checked = new ArrayList<>();
		inDialog(s -> new YCDCancelOrderWizard(s, 0, new YRCEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_TASK_ORDER_CANCEL")), w -> {
			YRCBaseBehavior page = (YRCBaseBehavior) (Object) ((YCDCancelOrderSelectQuantityPage) w.getCurrentPage()).getWizardPageBehavior();
			Table t = (Table) page.getControl("tblOrderLines");
			Ui.pumpUntil(() -> t.getItemCount() == 2, 10000);
			lines.addAll(rowTexts(t));
			((Button) page.getControl("radBtnEntire")).setSelection(false); // the radio group's other button
			press(page, "radBtnPartial");
			Element first = (Element) t.getItem(0).getData();
			((YRCTableBindingData) t.getData("YRCTableBindingDefination")).getCellModifier().editCell(first, "@Checked");
			checked.add(first.getAttribute("Checked") + " " + first.getAttribute("QtyToCancel")); // checking a line offers all it can cancel
			first.setAttribute("QtyToCancel", "0");
			press(page, "btnConfirm");
			Ui.pumpUntil(() -> !dialogs.isEmpty(), 3000);
			afterNoQuantity.addAll(dialogs);
			((Button) page.getControl("radBtnPartial")).setSelection(false);
			press(page, "radBtnEntire");
			try {
				press(page, "btnConfirm");
				Ui.pumpUntil(() -> false, 5000);
			} catch (org.eclipse.swt.SWTException noWorkbench) { // the flow's end opens the order summary, an editor of the workbench
				end.add(String.valueOf(noWorkbench.getCause()));
			}
		});
		assertEquals(2, lines.size(), lines.toString());
		assertTrue(lines.get(0).contains("CA-I1") && lines.get(0).contains(": 1.00|"), lines.toString());
		assertTrue(lines.get(1).contains("CA-I2") && lines.get(1).contains(": 2.00|"), lines.toString());
		assertTrue(checked.toString().matches("\\[Y 1(\\.0+)?\\]"), checked.toString());
		assertTrue(afterNoQuantity.size() == 1 && afterNoQuantity.get(0).startsWith("Error: [, Cancel_Order_Select_Quantity_More_Than_Zero"), afterNoQuantity.toString());
		String log = read();
		String cancel = log.substring(log.indexOf(" changeOrder\n"));
		cancel = cancel.substring(0, cancel.indexOf("--- answer"));
		for (String l : new String[] { "CA-L1", "CA-L2" }) // each line's ordered quantity goes to 0
			assertTrue(java.util.regex.Pattern.compile("OrderLineKey=\"" + l + "\"[^>]*>((?!</OrderLine>).)*<OrderLineTranQuantity [^>]*OrderedQty=\"0.0\"").matcher(cancel).find(), cancel);
		assertTrue(end.toString().contains("Workbench has not been created"), end.toString());
		assertFalse(dialogs.toString().contains("Missing Currency"), dialogs.toString());
	}

	/**
	 * Append_Order with the order's number lists its two lines, with the quantities each can return (getOrderLineStatusList);
	 * with both checked and the second's quantity typed, Next takes them to the return reason page, whose return policy call gets
	 * each line's quantity.
	 */
	@Test
	void appendOrderListsTheOrdersLinesAndNextTakesTheCheckedOnes() throws Exception {
		Files.writeString(data.resolve("getOrderLineStatusList.xml"), "<OrderLineStatusList><OrderStatus OrderLineKey=\"CA-L1\" Status=\"3700\" StatusQty=\"1\"/>"
				+ "<OrderStatus OrderLineKey=\"CA-L2\" Status=\"3700\" StatusQty=\"2\"/></OrderLineStatusList>");
		Files.writeString(data.resolve("getCompleteOrderDetailsForReturnAndExchange.xml"),
				"<Order OrderHeaderKey=\"CA-R1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0003\" DraftOrderFlag=\"Y\"><OrderLines/></Order>");
		Element ret = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"CA-R1\" OrderNo=\"CA-R1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0003\"/>").getDocumentElement();
		List<String> lines = new ArrayList<>(), next = new ArrayList<>();
		inDialog(s -> new YCDReturnEntryWizard(s, 0, new YCDEditorInput(ret, ret, new String[] { "OrderHeaderKey" }, "YCD_TASK_RETURN_ENTRY", new HashMap<>())), w -> {
			YCDReturnEntryLineSelectionPage page = (YCDReturnEntryLineSelectionPage) w.getCurrentPage();
			YRCBaseBehavior selection = page.getReturnLineSelection().getBehavior();
			((Text) selection.getControl("txtOrderNo")).setText("CA-1");
			Ui.select(selection.getControl("btnAppendOrder"));
			Ui.pumpUntil(() -> Ui.find(page, c -> c instanceof Table && "tblOrderLines".equals(c.getData("name"))) != null, 10000);
			Control t = Ui.find(page, c -> c instanceof Table && "tblOrderLines".equals(c.getData("name")));
			Ui.pumpUntil(() -> ((Table) t).getItemCount() == 2, 3000);
			lines.addAll(rowTexts((Table) t));
			IYRCCellModifier cells = ((YRCTableBindingData) t.getData("YRCTableBindingDefination")).getCellModifier();
			for (TableItem it : ((Table) t).getItems()) cells.editCell((Element) it.getData(), "@Checked");
			cells.editCell((Element) ((Table) t).getItem(1).getData(), "@ReturnQty"); // the second line returns 1 of its 2
			Text qty = Ui.find(t, c -> c instanceof Text);
			qty.setText("1");
			Event enter = new Event();
			enter.detail = SWT.TRAVERSE_RETURN;
			qty.notifyListeners(SWT.Traverse, enter);
			Ui.select(Ui.find(page, c -> c instanceof Button && "Next".equals(((Button) c).getText())));
			Ui.pumpUntil(() -> read().contains(" getReturnPolicy\n"), 5000);
			next.add(w.getCurrentPage().getClass().getSimpleName());
		});
		assertEquals(2, lines.size(), lines.toString());
		assertTrue(lines.get(0).contains("CA-I1") && lines.get(0).contains(": 1.00|"), lines.toString());
		assertTrue(lines.get(1).contains("CA-I2") && lines.get(1).contains(": 2.00|"), lines.toString());
		assertTrue(read().contains("OrderNo=\"CA-1\" SortingType=\"ITEM\" TransactionId=\"INCLUDE_IN_RETURN\""), "no getOrderLinesWithTransactionQuantity");
		assertEquals("[YCDReturnEntryReturnReasonSelectionPage]", next.toString());
		String policy = read().substring(read().lastIndexOf(" getReturnPolicy\n"));
		for (String l : new String[] { "OrderLineKey=\"CA-L1\" OrderedQty=\"1\" PrimeLineNo=\"1\" ReturnQty=\"1.0\"", "OrderLineKey=\"CA-L2\" OrderedQty=\"1\" PrimeLineNo=\"2\" ReturnQty=\"1.00\"" })
			assertTrue(policy.substring(0, policy.indexOf("--- answer")).contains(l), policy);
	}

	private String read() {
		try { return Files.readString(data.resolve("api-calls.log")); } catch (java.io.IOException e) { return ""; }
	}
}
