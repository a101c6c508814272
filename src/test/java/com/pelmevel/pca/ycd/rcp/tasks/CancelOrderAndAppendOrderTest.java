/*
 * Drives the call-center Cancel Order and return entry wizards against database rows inserted once
 * for the class and server answers written as files, then checks what the screens showed and which
 * calls were logged. The rows hold sales order CA-OH1 with two lines of ordered quantities 1 and
 * 2, a returnable and a non-returnable item, a ship node with an address, and return order CA-R1
 * with one line. Each test writes its extra answers into its temporary folder, and inDialog points
 * the client at that folder, opens the wizard modally and runs the test's steps from a timer
 * inside the dialog's event loop. A second timer loop closes every other shell that appears,
 * keeping its title and label texts in dialogs. read returns the api-calls.log kept in the folder,
 * whose request bodies the assertions search.
 */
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
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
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
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryFulfillmentSummary;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryLineSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Person_InfoDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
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

/** Cancel Order and return entry (Append_Order, the return reason page, the fulfillment summary) on an order of two lines in the tables, the server's code answering from them. */
class CancelOrderAndAppendOrderTest {
	/**
	 * JUnit gives each test a fresh folder; inDialog sets it as pca.server.data, so the answer
	 * files each test writes are the ones the client reads.
	 */
	@TempDir Path data;
	/**
	 * Filled by closeMessages in the order the messages closed; tests wait for it to become
	 * non-empty to know that a message was shown.
	 */
	private final List<String> dialogs = new ArrayList<>();
	/**
	 * The plain parent shells inDialog creates; closeMessages skips them so they are not taken for
	 * messages.
	 */
	private final List<Shell> hosts = new ArrayList<>();
	/**
	 * Gate of closeMessages' timer loop: set true just before the dialog opens, false in
	 * finishCalls, which ends the loop at its next tick.
	 */
	private boolean closing;

	/**
	 * Runs once before all tests, so every test reads the same rows, and their CA- keys stay
	 * unique within the class.
	 */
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
		// CA-I1 accepts returns within its window; CA-I2 on the next row refuses them, which the
		// return reason page test expects to see as two different policy texts.
		row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "CA-IK1", "ITEM_ID", "CA-I1", "UOM", "EACH", "IS_RETURNABLE", "Y", "RETURN_WINDOW", "30");
		row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "CA-IK2", "ITEM_ID", "CA-I2", "UOM", "EACH", "IS_RETURNABLE", "N");
		// One address reused twice: as the ship node's address and as the return order's ship-to.
		row(YFS_Person_InfoDBHome.getInstance(), "PERSON_INFO_KEY", "CA-P1", "FIRST_NAME", "Ada", "ZIP_CODE", "02110");
		// CA-DC1 is the node the findInventory answer assigns to the return line, so it must exist
		// as a ship node.
		row(YFS_Ship_NodeDBHome.getInstance(), "SHIP_NODE_KEY", "CA-DC1", "SHIPNODE_KEY", "CA-DC1", "SHIP_NODE", "CA-DC1", "SHIP_NODE_ADDRESS_KEY", "CA-P1");
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "CA-R1", "ORDER_NO", "CA-R1", "ENTERPRISE_CODE", "DEFAULT",
				"SELLER_ORGANIZATION_CODE", "DEFAULT", "DOCUMENT_TYPE", "0003", "SHIP_TO_KEY", "CA-P1");
		row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "CA-RL1", "ORDER_HEADER_KEY", "CA-R1", "PRIME_LINE_NO", "1",
				"SUB_LINE_NO", "1", "ORDERED_QTY", "1", "ITEM_ID", "CA-I1", "UOM", "EACH");
	}

	/**
	 * cv holds column and value pairs: an even index is a column, the next entry its value, so
	 * row(home, "ORDER_NO", "CA-1") sets ORDER_NO to CA-1. An odd count makes cv[i + 1] run past
	 * the end.
	 */
	static void row(YFCEntityDBHome<?> home, String... cv) {
		YFCEntity e = home.newEntity(new YFSContext("admin", "test"));
		for (int i = 0; i < cv.length; i += 2) e.set(cv[i], cv[i + 1]);
		// Inserts one row per call.
		e.insert();
	}

	@AfterEach
	void finishCalls() {
		// Keeps pumping events for one second with a condition that never holds, so the wizard's
		// pending calls answer while closeMessages can still close their messages.
		Ui.pumpUntil(() -> false, 1000);
		// Only after that pump is the closing loop stopped.
		closing = false;
		System.clearProperty("pca.server.data");
		// Both properties inDialog set are cleared so a later test does not read this test's
		// folder or module.
		System.clearProperty("pca.module");
		// Drops the UOM list the client cached during the test, so the next test loads it again.
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject("Uom");
	}

	/** Opens the wizard in a dialog (the page the user is on), runs steps in it and closes it; each message it opens is closed, its title and texts kept. */
	private <W extends YRCWizard> void inDialog(Function<Shell, W> make, Consumer<W> steps) throws Exception {
		// Set before loading anything, so every answer read from here on comes from this test's
		// folder.
		System.setProperty("pca.server.data", data.toString());
		System.setProperty("pca.module", "ycd"); // the call-center desktop
		// Start-up answers for the user, organizations, locales and the query timeout, copied from
		// server-data; a failed copy throws out of the test.
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getLocaleList.xml", "getProperty.yfs.ui.queryTimeout.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		try { // the user's organizations, as at start; the help setup last needs the platform's registry
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		// Parent for the wizard, recorded in hosts so closeMessages leaves it open.
		Shell shell = new Shell(Display.getDefault());
		hosts.add(shell);
		try {
			// The wizard is built before the closing loop starts, so the loop's first tick comes
			// no earlier than 300 ms after construction.
			W w = make.apply(shell);
			closing = true;
			closeMessages();
			// open blocks until the dialog closes, so the steps run from a timer 500 ms after it
			// opens; after them events are pumped 500 ms more, and the wizard's shell is closed
			// even if a step threw, which lets open return.
			Display.getDefault().timerExec(500, () -> {
				try { steps.accept(w); Ui.pumpUntil(() -> false, 500); } finally { w.getShell().close(); }
			});
			// The "Flow" title is what closeMessages checks to spare this dialog.
			new YRCDialog(w, 1000, 700, "Flow", null).open();
		} finally {
			// The parent shell is disposed even when opening or the steps fail.
			shell.dispose();
		}
	}

	/**
	 * Reschedules itself every 300 ms while closing is true; each shell that is not a host, not
	 * disposed and not titled "Flow" counts as a message.
	 */
	private void closeMessages() {
		Display.getDefault().timerExec(300, () -> {
			if (!closing) return;
			for (Shell s : Display.getDefault().getShells())
				if (!hosts.contains(s) && !s.isDisposed() && !"Flow".equals(s.getText())) {
					List<String> texts = new ArrayList<>();
					// The predicate only collects each Label's text and answers false.
					Ui.find(s, c -> { if (c instanceof Label) texts.add(((Label) c).getText()); return false; });
					// Kept as "title: [texts]", for example "Error: [,
					// Cancel_Order_Select_Quantity_More_Than_Zero...]" as the cancel test checks.
					dialogs.add(s.getText() + ": " + texts);
					s.close();
				}
			closeMessages();
		});
	}

	/**
	 * One string per row with each column's text followed by '|', so a row whose cells read A and
	 * B becomes "A|B|"; the tests match a quantity cell ending in "1.00" as ": 1.00|".
	 */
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
		// The selection is set before the event, so a listener reading the button's state sees it
		// chosen.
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
		// A single cancel reason, so index 0 of the reason combo is it.
		Files.writeString(data.resolve("getCommonCodeList.YCD_CANCEL_REASON.xml"), "<CommonCodeList><CommonCode CodeValue=\"CUST\" CodeShortDescription=\"Customer request\"/></CommonCodeList>");
		inDialog(s -> new YCDCancelOrderWizard(s, 0, new YRCEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_TASK_ORDER_CANCEL")), w -> {
			// The page's behavior, through which its controls are looked up by name.
			YRCBaseBehavior page = (YRCBaseBehavior) (Object) ((YCDCancelOrderSelectQuantityPage) w.getCurrentPage()).getWizardPageBehavior();
			Table t = (Table) page.getControl("tblOrderLines");
			// The lines arrive from the server after the page opens; wait up to 10 seconds for
			// both.
			Ui.pumpUntil(() -> t.getItemCount() == 2, 10000);
			lines.addAll(rowTexts(t));
			org.eclipse.swt.widgets.Combo reason = (org.eclipse.swt.widgets.Combo) page.getControl("cmbReasonCode"); // the page marks its reason mandatory
			reason.select(0);
			Ui.select(reason);
			((Button) page.getControl("radBtnEntire")).setSelection(false); // the radio group's other button
			press(page, "radBtnPartial");
			Element first = (Element) t.getItem(0).getData();
			((YRCTableBindingData) t.getData("YRCTableBindingDefination")).getCellModifier().editCell(first, "@Checked");
			checked.add(first.getAttribute("Checked") + " " + first.getAttribute("QtyToCancel")); // checking a line offers all it can cancel
			// With the quantity then set to 0, Confirm must refuse with the page's message.
			first.setAttribute("QtyToCancel", "0");
			press(page, "btnConfirm");
			// Waits for that message, so afterNoQuantity holds just it.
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
		// Accepts "Y 1", "Y 1.0", "Y 1.00" and so on: checking offers all the line can cancel, 1
		// for the first line.
		assertTrue(checked.toString().matches("\\[Y 1(\\.0+)?\\]"), checked.toString());
		assertTrue(afterNoQuantity.size() == 1 && afterNoQuantity.get(0).startsWith("Error: [, Cancel_Order_Select_Quantity_More_Than_Zero"), afterNoQuantity.toString());
		String log = read();
		// From the first changeOrder in the log up to its answer marker is the cancel's request
		// body; if the call is missing, indexOf answers -1 and substring throws.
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
		// No extra header attributes on the draft return.
		draftReturn("");
		List<String> lines = new ArrayList<>(), next = new ArrayList<>();
		inDialog(s -> new YCDReturnEntryWizard(s, 0, new YCDEditorInput(returnOrder(), returnOrder(), new String[] { "OrderHeaderKey" }, "YCD_TASK_RETURN_ENTRY", new HashMap<>())), w -> {
			YCDReturnEntryLineSelectionPage page = (YCDReturnEntryLineSelectionPage) w.getCurrentPage();
			Control t = appendOrder(page);
			lines.addAll(rowTexts((Table) t));
			IYRCCellModifier cells = ((YRCTableBindingData) t.getData("YRCTableBindingDefination")).getCellModifier();
			// Checks both rows before one quantity is changed.
			for (TableItem it : ((Table) t).getItems()) cells.editCell((Element) it.getData(), "@Checked");
			// Opening the ReturnQty cell editor puts a Text into the table, which the next line
			// finds.
			cells.editCell((Element) ((Table) t).getItem(1).getData(), "@ReturnQty"); // the second line returns 1 of its 2
			Text qty = Ui.find(t, c -> c instanceof Text);
			qty.setText("1");
			// The Enter traverse event commits the typed quantity, as pressing Enter in the editor
			// does.
			Event enter = new Event();
			enter.detail = SWT.TRAVERSE_RETURN;
			qty.notifyListeners(SWT.Traverse, enter);
			Ui.select(Ui.find(page, c -> c instanceof Button && "Next".equals(((Button) c).getText())));
			// The return policy call shows that Next reached the reason page.
			Ui.pumpUntil(() -> read().contains(" getReturnPolicy\n"), 5000);
			next.add(w.getCurrentPage().getClass().getSimpleName());
		});
		assertEquals(2, lines.size(), lines.toString());
		assertTrue(lines.get(0).contains("CA-I1") && lines.get(0).contains(": 1.00|"), lines.toString());
		assertTrue(lines.get(1).contains("CA-I2") && lines.get(1).contains(": 2.00|"), lines.toString());
		// The getOrderLinesWithTransactionQuantity request is recognized by these attributes.
		assertTrue(read().contains("OrderNo=\"CA-1\" SortingType=\"ITEM\" TransactionId=\"INCLUDE_IN_RETURN\""), "no getOrderLinesWithTransactionQuantity");
		assertEquals("[YCDReturnEntryReturnReasonSelectionPage]", next.toString());
		// Only the last return policy request, up to its answer, is searched.
		String policy = read().substring(read().lastIndexOf(" getReturnPolicy\n"));
		// The first line returns its whole 1 untouched and the second the 1 typed; the strings
		// must match the request text exactly, decimal forms included.
		for (String l : new String[] { "OrderLineKey=\"CA-L1\" OrderedQty=\"1\" PrimeLineNo=\"1\" ReturnQty=\"1.0\"", "OrderLineKey=\"CA-L2\" OrderedQty=\"1\" PrimeLineNo=\"2\" ReturnQty=\"1.00\"" })
			assertTrue(policy.substring(0, policy.indexOf("--- answer")).contains(l), policy);
	}

	/**
	 * An item with IS_RETURNABLE Y is accepted on the return reason page, one with N refused: getReturnPolicy, as the page asks it
	 * for the lines checked, reads the items' return policy columns.
	 */
	@Test
	void returnReasonPageAcceptsTheReturnableItemAndRefusesTheOther() throws Exception {
		draftReturn("");
		List<String> policies = new ArrayList<>();
		inDialog(s -> new YCDReturnEntryWizard(s, 0, new YCDEditorInput(returnOrder(), returnOrder(), new String[] { "OrderHeaderKey" }, "YCD_TASK_RETURN_ENTRY", new HashMap<>())), w -> {
			YCDReturnEntryLineSelectionPage page = (YCDReturnEntryLineSelectionPage) w.getCurrentPage();
			Control t = appendOrder(page);
			IYRCCellModifier cells = ((YRCTableBindingData) t.getData("YRCTableBindingDefination")).getCellModifier();
			for (TableItem it : ((Table) t).getItems()) cells.editCell((Element) it.getData(), "@Checked");
			// Every checked line comes to the reason page, so each item's policy can be read in
			// turn.
			Table reasons = nextToReasonPage(w);
			YRCBaseBehavior reason = (YRCBaseBehavior) (Object) ((YCDReturnEntryReturnReasonSelectionPage) w.getCurrentPage()).getWizardPageBehavior();
			for (TableItem it : reasons.getItems()) { // the line chosen shows its item's policy
				selectRow(reasons, it);
				policies.add(it.getText(1) + " " + ((StyledText) reason.getControl("txtReturnPolicy")).getText());
			}
		});
		// Column 1 of a reason row is the item ID.
		assertEquals("[CA-I1 Returns_are_accepted_for_this_item, CA-I2 Returns_are_not_accepted_on_this_item]", policies.toString());
	}

	/**
	 * On a return without exchange, the fulfillment summary's Next saves the return's lines (changeOrder with each line's return
	 * node and the reason chosen) and moves on to the return's payment page.
	 */
	@Test
	void fulfillmentSummaryNextOnAReturnWithoutExchangeSavesAndMovesOn() throws Exception {
		// This draft's header also carries BillToKey CA-P1.
		draftReturn(" BillToKey=\"CA-P1\"");
		// Two reasons, so the combo is found by the one whose description it contains.
		Files.writeString(data.resolve("getCommonCodeList.RETURN_REASON.xml"), "<CommonCodeList><CommonCode CodeType=\"RETURN_REASON\" CodeValue=\"DAMAGED\" CodeShortDescription=\"Arrived damaged\"/>"
				+ "<CommonCode CodeType=\"RETURN_REASON\" CodeValue=\"NOT_WANTED\" CodeShortDescription=\"No longer wanted\"/></CommonCodeList>");
		// The return's one line CA-RL1 with reason DAMAGED, as the fulfillment summary reads it.
		Files.writeString(data.resolve("getReturnFulfillmentDetails.xml"), "<Order OrderHeaderKey=\"CA-R1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0003\"><PriceInfo Currency=\"USD\"/>"
				+ "<OrderLines><OrderLine OrderLineKey=\"CA-RL1\" PrimeLineNo=\"1\" SubLineNo=\"1\" ItemGroupCode=\"PROD\" OrderedQty=\"1\" ReturnReason=\"DAMAGED\"><Item ItemID=\"CA-I1\" UnitOfMeasure=\"EACH\"/></OrderLine></OrderLines></Order>");
		// Assigns CA-DC1 to CA-RL1; the summary's save must carry it as the line's ShipNode.
		Files.writeString(data.resolve("findInventory.xml"), "<Promise><SuggestedOption><Option><PromiseLines><PromiseLine LineId=\"CA-RL1\"><Assignments><Assignment ShipNode=\"CA-DC1\"/>"
				+ "</Assignments></PromiseLine></PromiseLines></Option></SuggestedOption></Promise>");
		Files.writeString(data.resolve("getOrderDetailsForReturn.xml"), "<Order OrderHeaderKey=\"CA-R1\" OrderNo=\"CA-R1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0003\">"
				+ "<PriceInfo Currency=\"USD\"/><OverallTotals GrandTotal=\"10\" GrandDiscount=\"0\"/><OrderLines/></Order>");
		List<String> pages = new ArrayList<>();
		inDialog(s -> new YCDReturnEntryWizard(s, 0, new YCDEditorInput(returnOrder(), returnOrder(), new String[] { "OrderHeaderKey" }, "YCD_TASK_RETURN_ENTRY", new HashMap<>())), w -> {
			YCDReturnEntryLineSelectionPage page = (YCDReturnEntryLineSelectionPage) w.getCurrentPage();
			Control t = appendOrder(page);
			((YRCTableBindingData) t.getData("YRCTableBindingDefination")).getCellModifier().editCell((Element) ((Table) t).getItem(0).getData(), "@Checked");
			Table reasons = nextToReasonPage(w);
			selectRow(reasons, reasons.getItem(0));
			Combo reason = Ui.find(w.getCurrentPage(), c -> c instanceof Combo && ((Combo) c).indexOf("Arrived damaged") >= 0);
			reason.select(reason.indexOf("Arrived damaged"));
			Ui.select(reason);
			next(w);
			// Waits both for the summary page and for its getReturnMethod call, then lets
			// remaining events settle before recording the page.
			Ui.pumpUntil(() -> w.getCurrentPage() instanceof YCDReturnEntryFulfillmentSummary && read().contains(" getReturnMethod\n"), 10000);
			Ui.pumpUntil(() -> false, 500);
			pages.add(w.getCurrentPage().getClass().getSimpleName());
			next(w);
			// Waits for the page to change; if it never does, the summary's class is recorded
			// twice and the assertion fails.
			Ui.pumpUntil(() -> !(w.getCurrentPage() instanceof YCDReturnEntryFulfillmentSummary), 10000);
			pages.add(w.getCurrentPage().getClass().getSimpleName());
		});
		assertEquals("[YCDReturnEntryFulfillmentSummary, YCDCreateStoreReturnAndExchangePaymentDetailsPage]", pages.toString());
		// The last changeOrder in the log is the summary's save.
		String log = read(), save = log.substring(log.lastIndexOf(" changeOrder\n"));
		save = save.substring(0, save.indexOf("--- answer"));
		// Attribute order matters: the regex needs OrderLineKey, then ReturnReason, then ShipNode
		// within one OrderLine start tag.
		assertTrue(java.util.regex.Pattern.compile("<OrderLine [^>]*OrderLineKey=\"CA-RL1\"[^>]*ReturnReason=\"DAMAGED\"[^>]*ShipNode=\"CA-DC1\"").matcher(save).find(), save);
		// The first changeOrderForReturn in the log is the one searched.
		String lines = log.substring(log.indexOf(" changeOrderForReturn\n"));
		lines = lines.substring(0, lines.indexOf("--- answer")); // the reason page's save: the line chosen with the reason
		assertTrue(java.util.regex.Pattern.compile("<OrderLine [^>]*ReturnReason=\"DAMAGED\"[^>]*><DerivedFrom OrderLineKey=\"CA-L1\"/>").matcher(lines).find(), lines);
	}

	/**
	 * Builds a new element on each call, so the editor input gets two separate copies.
	 */
	private static Element returnOrder() {
		return YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"CA-R1\" OrderNo=\"CA-R1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0003\"/>").getDocumentElement();
	}

	/** The answers return entry's first two pages read for the draft return CA-R1 (headerAttrs: more attributes of its header). */
	private void draftReturn(String headerAttrs) throws java.io.IOException {
		// Both lines in status 3700, with 1 and 2 as the quantities the table shows each can
		// return.
		Files.writeString(data.resolve("getOrderLineStatusList.xml"), "<OrderLineStatusList><OrderStatus OrderLineKey=\"CA-L1\" Status=\"3700\" StatusQty=\"1\"/>"
				+ "<OrderStatus OrderLineKey=\"CA-L2\" Status=\"3700\" StatusQty=\"2\"/></OrderLineStatusList>");
		// headerAttrs is spliced inside the start tag, so a non-empty value must begin with a
		// space, as " BillToKey=\"CA-P1\"" does.
		Files.writeString(data.resolve("getCompleteOrderDetailsForReturnAndExchange.xml"),
				"<Order OrderHeaderKey=\"CA-R1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0003\" DraftOrderFlag=\"Y\"" + headerAttrs + "><OrderLines/></Order>");
	}

	/** Append_Order with the order's number CA-1 on return entry's first page; the table of the order's lines once it shows both. */
	private static Control appendOrder(YCDReturnEntryLineSelectionPage page) {
		// The order number field and Append button live in the page's line selection panel, not on
		// the page itself.
		YRCBaseBehavior selection = page.getReturnLineSelection().getBehavior();
		((Text) selection.getControl("txtOrderNo")).setText("CA-1");
		Ui.select(selection.getControl("btnAppendOrder"));
		// The lines table is created only once the order is found, so it is searched for by name
		// before its rows are counted.
		Ui.pumpUntil(() -> Ui.find(page, c -> c instanceof Table && "tblOrderLines".equals(c.getData("name"))) != null, 10000);
		Control t = Ui.find(page, c -> c instanceof Table && "tblOrderLines".equals(c.getData("name")));
		// Its result is not checked; missing rows show up in the caller's assertions.
		Ui.pumpUntil(() -> ((Table) t).getItemCount() == 2, 3000);
		return t;
	}

	/** Next on the first page; the return reason page's lines once the return policy is shown. */
	private Table nextToReasonPage(YCDReturnEntryWizard w) {
		next(w);
		// The policy call can log before the page changes, so both conditions are awaited, then
		// events settle for 500 ms.
		Ui.pumpUntil(() -> read().contains(" getReturnPolicy\n") && w.getCurrentPage() instanceof YCDReturnEntryReturnReasonSelectionPage, 5000);
		Ui.pumpUntil(() -> false, 500);
		// The first Table found on the reason page is taken as its lines.
		return Ui.find(w.getCurrentPage(), c -> c instanceof Table);
	}

	private static void next(YCDReturnEntryWizard w) {
		// Next is found by its label on the current page.
		Ui.select(Ui.find(w.getCurrentPage(), c -> c instanceof Button && "Next".equals(((Button) c).getText())));
	}

	/** Chooses the row, as a click on it does. */
	private static void selectRow(Table t, TableItem it) {
		// setSelection alone sends no event, so a Selection event with the item set follows, as
		// SWT sends for a click.
		t.setSelection(it);
		Event e = new Event();
		e.item = it;
		t.notifyListeners(SWT.Selection, e);
	}

	private String read() {
		// A missing log reads as empty, so the waits on it keep polling instead of throwing.
		try { return Files.readString(data.resolve("api-calls.log")); } catch (java.io.IOException e) { return ""; }
	}
}
