/*
 * Drives the store's receiving, worksheet printing, count sheet, find order and inventory search
 * wizards end to end on a real SWT shell, and checks the API calls they make and the pages they
 * land on. Before each test the system property pca.server.data is pointed at a fresh temporary
 * folder. The tests write canned XML answers into that folder with answer() and read back the
 * api-calls.log found there with calls(). The flow in each test is: write answers, build a wizard
 * on the shell, fill bound fields found through field(), trigger the page's action, pump events
 * until the expected call or page appears, then assert on the logged request text.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPShowPendingCounts;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateSystemGeneratedCountSheetWizard;
import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizardpages.SOPOrderDetails;
import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizards.SOPFindOrderDetailWizard;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemDetailsPage;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVPrintOrderReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizard;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages.SOPRCVPrintShipmentReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizards.SOPRCVPrintShipmentReceiptWizard;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.wizardpages.SOPRCVRecordBlindReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.wizardpages.SOPRCVRecordBlindReceiptBehavior;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.wizards.SOPRCVRecordBlindReceiptWizard;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderWithoutShipment;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordShipmentOrderReceiving;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectOrderToReceive;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizard;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceiving;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPSelectShipmentRecord;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizards.SOPRecordShipmentReceiptWizard;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The store's receiving, worksheet, count sheet, find order and inventory search wizards run their rules in their flows. */
class StoreReceivingFlowsTest {
	/**
	 * Fresh per test, so answer files and the call log never leak from one test into the next.
	 */
	@TempDir Path data;
	private Shell shell;

	/**
	 * Item unit list template: %1$s is the item ID, used for the item, its short description and
	 * the CASE entry. EACH counts 1 and CASE counts 12, so a quantity of 2 received in CASE is
	 * expected to be sent as 24. Tests change the CASE factor or name with replace() where they
	 * need another item's units.
	 */
	private static final String UOMS = "<ItemUOMList><ItemUOM UnitOfMeasure='EACH' Quantity='1'><Item ItemID='%1$s' UnitOfMeasure='EACH'>"
			+ "<PrimaryInformation ShortDescription='%1$s'/><InventoryParameters TagControlFlag='N'/></Item></ItemUOM>"
			+ "<ItemUOM UnitOfMeasure='CASE' Quantity='12'><Item ItemID='%1$s' UnitOfMeasure='EACH'/></ItemUOM></ItemUOMList>";

	@BeforeEach
	void open() {
		// Set before any wizard is built, so every wizard created in the test reads its answers
		// from, and logs its calls to, this test's folder.
		System.setProperty("pca.server.data", data.toString());
		// Every wizard is created as a child of this shell, so disposing the shell in close() also
		// disposes the wizard.
		shell = new Shell(Display.getDefault());
	}

	/**
	 * The system property is not cleared here; the next test's open() points it at that test's own
	 * folder.
	 */
	@AfterEach
	void close() { shell.dispose(); }

	/**
	 * The file name carries the API name and, for some answers, a key such as the item ID or order
	 * number (for example GetItemUOMList.ITEM1.xml). Writing the file again replaces the earlier
	 * answer.
	 */
	private void answer(String file, String xml) throws Exception { Files.writeString(data.resolve(file), xml); }

	/**
	 * Before any API has been called the log does not exist, and this returns "" so that every
	 * check reads as "not called".
	 */
	private String calls() throws Exception {
		Path log = data.resolve("api-calls.log");
		return Files.exists(log) ? Files.readString(log) : "";
	}

	/**
	 * Matching " name\n" rather than the bare name keeps one API name from matching inside a
	 * longer one. For example, " GetShipmentDetails\n" does not match a line ending in "
	 * GetShipmentDetailsSelectShipmentRecord\n".
	 */
	private boolean called(String api) throws Exception { return calls().contains(" " + api + "\n"); }

	/**
	 * Pumps the display so background calls can complete. A failure while reading the log counts
	 * as not yet called, so the wait continues until the limit and then returns false.
	 */
	private boolean waitFor(String api) { return Ui.pumpUntil(() -> { try { return called(api); } catch (Exception e) { return false; } }, 5000); }

	/**
	 * Wizard pages are identified by the fully qualified name of their class, so the wait compares
	 * the class name against the current page ID.
	 */
	private boolean waitForPage(YRCWizard w, Class<?> page) { return Ui.pumpUntil(() -> page.getName().equals(w.getCurrentPageID()), 5000); }

	/**
	 * Locates a text field by its binding path rather than by position. Only a Text whose
	 * "YRCTextBindingDefination" data is YRCTextBindingData with exactly this target binding
	 * qualifies.
	 */
	private static Text field(Control root, String targetBinding) {
		return Ui.find(root, c -> c instanceof Text && c.getData("YRCTextBindingDefination") instanceof YRCTextBindingData
				&& targetBinding.equals(((YRCTextBindingData) c.getData("YRCTextBindingDefination")).getTargetBinding()));
	}

	/** The rows (elements) of the page's table with the name, "" for its first table. */
	private static List<Element> rows(Composite page, String name) {
		// An empty name accepts the first Table that Ui.find reaches; any other name must equal
		// the table's "name" data.
		Table t = Ui.find(page, c -> c instanceof Table && (name.isEmpty() || name.equals(c.getData("name"))));
		List<Element> rows = new ArrayList<>();
		// Items whose data is not an Element, such as rows not yet bound, are skipped. The
		// returned elements are the live model nodes, so setting attributes on them changes what
		// the page later sends.
		for (TableItem i : t.getItems()) if (i.getData() instanceof Element) rows.add((Element) i.getData());
		return rows;
	}

	/**
	 * Fills line i with received[i] and zeroes the base and damaged quantities. The lines list
	 * must hold at least as many entries as there are quantities given, otherwise get() throws.
	 */
	private static void quantities(List<Element> lines, String... received) {
		for (int i = 0; i < received.length; i++)
			for (String[] a : new String[][] { { "ReceivedQty", received[i] }, { "ReceivedBaseQty", "0" }, { "DamagedQty", "0" }, { "DamagedBaseQty", "0" } })
				lines.get(i).setAttribute(a[0], a[1]);
	}

	/**
	 * Builds the blind receipt wizard and fills the ship-from store and BOL. An empty store leaves
	 * the seller organization blank, which the refusal test relies on.
	 */
	private SOPRCVRecordBlindReceiptWizard blindReceipt(String store) {
		SOPRCVRecordBlindReceiptWizard w = new SOPRCVRecordBlindReceiptWizard(SOPRCVRecordBlindReceiptWizard.wizardId, shell, SWT.NONE);
		// Lets the first page lay out its controls before field() searches for them.
		Ui.pump();
		field(w, "ConfirmShipment:Shipment/@ShipFromStore").setText(store);
		field(w, "ConfirmShipment:Shipment/@BolNo").setText("BOL1");
		return w;
	}

	@Test
	void blindReceiptRecordsTheReceiptForShipment() throws Exception {
		// One unit list per item, in the file name the blind receipt lookup reads for that item.
		for (String item : new String[] { "ITEM1", "ITEM2" }) answer("GetItemUOMList." + item + ".xml", String.format(UOMS, item));
		SOPRCVRecordBlindReceiptWizard w = blindReceipt("STORE2");
		SOPRCVRecordBlindReceipt page = (SOPRCVRecordBlindReceipt) w.getCurrentPage();
		SOPRCVRecordBlindReceiptBehavior b = (SOPRCVRecordBlindReceiptBehavior) page.getData("YRCBehavior");
		// The second row is added straight into the model as a sibling ReceiptLine under the first
		// row's parent, without going through the table.
		Element first = rows(page, "").get(0);
		Element second = YRCXmlUtils.createChild((Element) first.getParentNode(), "ReceiptLine");
		first.setAttribute("ItemID", "ITEM1"); // as the item cell's editor sets it before the lookup
		second.setAttribute("ItemID", "ITEM2");
		// The lookups complete asynchronously. The test then waits on the second row getting a
		// ReceivedUOM, and does not check that the wait succeeded: if it times out, the later
		// quantity assertion fails instead.
		b.callGetItemUomList("ITEM1", first);
		b.callGetItemUomList("ITEM2", second);
		Ui.pumpUntil(() -> second.hasAttribute("ReceivedUOM"), 5000);
		first.setAttribute("ReceivedQty", "2");
		second.setAttribute("ReceivedQty", "3");
		page.doConfirmAction();
		String log = calls();
		assertTrue(log.contains("RecordReceiptForShipment"), log);
		// Cuts the log at the first RecordReceiptForShipment, so the checks below look only at
		// that call and what follows it.
		String receipt = log.substring(log.indexOf("RecordReceiptForShipment"));
		// Quantities 2 and 3 are expected as 24 and 36, that is 2×12 and 3×12. This holds only if
		// the item lookup leaves each row received in CASE of 12.
		assertTrue(receipt.contains("SellerOrganizationCode=\"STORE2\"") && receipt.contains("ItemID=\"ITEM1\" Quantity=\"24\"")
				&& receipt.contains("ItemID=\"ITEM2\" Quantity=\"36\""), receipt);
		// Success leads back to the page, which starts a new receipt.
		Ui.pump();
		// After a successful record the wizard is expected to return to the same page with a
		// single empty row, ready for the next receipt.
		assertEquals(SOPRCVRecordBlindReceipt.class.getName(), w.getCurrentPageID());
		assertEquals(1, rows(w.getCurrentPage(), "").size());
	}

	/** A row whose item is changed after its lookup is received in the units of the new item. */
	@Test
	void blindReceiptOfARowWhoseItemChangedUsesTheNewItemsUnits() throws Exception {
		answer("GetItemUOMList.ITEM1.xml", String.format(UOMS, "ITEM1"));
		// ITEM2's CASE holds 6 rather than 12, so a unit left over from ITEM1's lookup would show
		// as 24 instead of 12.
		answer("GetItemUOMList.ITEM2.xml", String.format(UOMS, "ITEM2").replace("'12'", "'6'"));
		SOPRCVRecordBlindReceiptWizard w = blindReceipt("STORE2");
		SOPRCVRecordBlindReceipt page = (SOPRCVRecordBlindReceipt) w.getCurrentPage();
		SOPRCVRecordBlindReceiptBehavior b = (SOPRCVRecordBlindReceiptBehavior) page.getData("YRCBehavior");
		Element row = rows(page, "").get(0);
		for (String item : new String[] { "ITEM1", "ITEM2" }) {
			row.setAttribute("ItemID", item);
			b.callGetItemUomList(item, row);
			// UOMS sets the short description to the item ID, so a Description equal to the item
			// marks that lookup as finished before the row is switched to the next item.
			Ui.pumpUntil(() -> item.equals(row.getAttribute("Description")), 5000);
		}
		row.setAttribute("ReceivedQty", "2");
		page.doConfirmAction();
		String log = calls();
		// 2 received × 6 per ITEM2 case = 12.
		assertTrue(log.contains("RecordReceiptForShipment") && log.substring(log.indexOf("RecordReceiptForShipment")).contains("ItemID=\"ITEM2\" Quantity=\"12\""), log);
	}

	/** An item ID with an apostrophe is looked up as typed. */
	@Test
	void blindReceiptLooksUpAnItemIdWithAnApostrophe() throws Exception {
		SOPRCVRecordBlindReceiptWizard w = blindReceipt("STORE2");
		SOPRCVRecordBlindReceipt page = (SOPRCVRecordBlindReceipt) w.getCurrentPage();
		((SOPRCVRecordBlindReceiptBehavior) page.getData("YRCBehavior")).callGetItemUomList("KID'S-TEE", rows(page, "").get(0));
		assertTrue(waitFor("GetItemUOMList"));
		assertTrue(calls().contains("ItemID=\"KID'S-TEE\""), calls());
	}

	@Test
	void blindReceiptWithoutASellerOrganizationIsRefused() throws Exception {
		// An empty ship-from store leaves no seller organization on the receipt.
		SOPRCVRecordBlindReceiptWizard w = blindReceipt("");
		List<String> texts = new ArrayList<>();
		// Set up before doConfirmAction, which is where the error dialog opens. Its texts are
		// collected into the list and the dialog is closed so the test can continue.
		Ui.closeDialogTitled("ERROR", texts);
		((SOPRCVRecordBlindReceipt) w.getCurrentPage()).doConfirmAction();
		assertTrue(texts.contains("RCV_REC_BLIND_Sel_Org_Msg"), texts.toString());
		assertFalse(called("RecordReceiptForShipment"));
	}

	/** An order without shipments: page 2 works on the order details page 1 loaded, and Record records the receipt. */
	@Test
	void orderReceiptRecordsTheReceiptOfTheOrder() throws Exception {
		// Answers for one matching order, open line quantities, no shipments, no discrepancies,
		// and the order's details. The empty Shipments answer is what routes the wizard to the
		// page for orders without shipments.
		answer("GetOrderList_RecOrdReceipt.PO100.xml", "<OrderList TotalNumberOfRecords='1'><Order OrderNo='PO100' OrderHeaderKey='OH100' DocumentType='0005' EnterpriseCode='ENT1'/></OrderList>");
		answer("GetOrderLineStatusList.xml", "<OrderLineStatusList><OrderStatus OrderLineKey='OL1' StatusQty='5'/><OrderStatus OrderLineKey='OL2' StatusQty='4'/></OrderLineStatusList>");
		answer("GetShipmentList_RecOrdReceipt.xml", "<Shipments/>");
		answer("GetReceivingDiscrList.xml", "<ReceivingDiscrepancies TotalNumberOfRecords='0'/>");
		answer("GetOrderDetails_RecOrdReceipt.xml", "<Order OrderNo='PO100' OrderHeaderKey='OH100' DocumentType='0005' EnterpriseCode='ENT1' SellerOrganizationCode='VENDOR1'>"
				+ "<OrderLines TotalNumberOfRecords='2'><OrderLine OrderLineKey='OL1' OrderedQty='5'><Item ItemID='ITEM1' UnitOfMeasure='EACH'/></OrderLine>"
				+ "<OrderLine OrderLineKey='OL2' OrderedQty='4'><Item ItemID='ITEM2' UnitOfMeasure='EACH'/></OrderLine></OrderLines></Order>");
		for (String item : new String[] { "ITEM1", "ITEM2" }) answer("GetItemUOMList_RecOrdReceipt." + item + ".xml", String.format(UOMS, item));
		SOPRecordOrderReceiptWizard w = new SOPRecordOrderReceiptWizard(SOPRecordOrderReceiptWizard.wizardId, shell, SWT.NONE);
		Ui.pump();
		// The order number is entered through the field bound to the shipment line's OrderNo.
		field(w, "/Shipment/ShipmentLines/ShipmentLine/@OrderNo").setText("PO100");
		((SOPRecordOrderReceipt) w.getCurrentPage()).doProceedAction();
		assertTrue(waitForPage(w, SOPRecordOrderWithoutShipment.class), w.getCurrentPageID());
		List<Element> lines = new ArrayList<>();
		// The list is rebuilt on each poll because the table can be refilled while the details
		// load; the wait stops once both order lines are bound.
		Ui.pumpUntil(() -> { lines.clear(); lines.addAll(rows(w.getCurrentPage(), "tblStockOrder")); return lines.size() == 2; }, 5000);
		quantities(lines, "5", "4");
		// On this page, Next records the receipt; the log is expected to hold the request with
		// both order line keys.
		w.showNextPage();
		String log = calls();
		String receipt = log.substring(log.indexOf("RecordReceiptForShipment"));
		assertTrue(receipt.contains("OrderLineKey=\"OL1\"") && receipt.contains("OrderLineKey=\"OL2\""), receipt);
		// After recording, the wizard is expected back on the order number entry page.
		assertEquals(SOPRecordOrderReceipt.class.getName(), w.getCurrentPageID());
	}

	/** Receiving the replenishment lines with no discrepancies leaves the pre-assigned lines open to entry. */
	@Test
	void orderReceiptWithNoDiscrepanciesOnStockLinesLeavesChainedLinesEditable() throws Exception {
		answer("GetOrderList_RecOrdReceipt.PO100.xml", "<OrderList TotalNumberOfRecords='1'><Order OrderNo='PO100' OrderHeaderKey='OH100' DocumentType='0005'/></OrderList>");
		answer("GetOrderLineStatusList.xml", "<OrderLineStatusList><OrderStatus OrderLineKey='OL1' StatusQty='5'/><OrderStatus OrderLineKey='OL2' StatusQty='4'/></OrderLineStatusList>");
		answer("GetShipmentList_RecOrdReceipt.xml", "<Shipments/>");
		answer("GetReceivingDiscrList.xml", "<ReceivingDiscrepancies TotalNumberOfRecords='0'/>");
		// OL1 carries ChainedFromOrderHeaderKey, so it is expected in the chained table, while OL2
		// stays with the stock lines.
		answer("GetOrderDetails_RecOrdReceipt.xml", "<Order OrderNo='PO100' OrderHeaderKey='OH100' DocumentType='0005'><OrderLines TotalNumberOfRecords='2'>"
				+ "<OrderLine OrderLineKey='OL1' OrderedQty='5' ChainedFromOrderHeaderKey='SO1'><Item ItemID='ITEM1'/></OrderLine>"
				+ "<OrderLine OrderLineKey='OL2' OrderedQty='4'><Item ItemID='ITEM2'/></OrderLine></OrderLines></Order>");
		for (String item : new String[] { "ITEM1", "ITEM2" }) answer("GetItemUOMList_RecOrdReceipt." + item + ".xml", String.format(UOMS, item));
		SOPRecordOrderReceiptWizard w = new SOPRecordOrderReceiptWizard(SOPRecordOrderReceiptWizard.wizardId, shell, SWT.NONE);
		Ui.pump();
		field(w, "/Shipment/ShipmentLines/ShipmentLine/@OrderNo").setText("PO100");
		((SOPRecordOrderReceipt) w.getCurrentPage()).doProceedAction();
		assertTrue(waitForPage(w, SOPRecordOrderWithoutShipment.class), w.getCurrentPageID());
		Composite page = w.getCurrentPage();
		// Waits until the one chained line (OL1) is bound before touching the checkbox.
		Ui.pumpUntil(() -> rows(page, "tblChainedOrder").size() == 1, 5000);
		Button noDiscrepancies = Ui.find(page, c -> "chkReceiptStock".equals(c.getData("name")));
		// setSelection alone fires no listener, so Ui.select then delivers the selection event
		// that the page reacts to.
		noDiscrepancies.setSelection(true);
		Ui.select(noDiscrepancies);
		Table chained = Ui.find(page, c -> "tblChainedOrder".equals(c.getData("name")));
		// Asks the chained table's own cell modifier whether the received quantity of its row can
		// still be edited.
		assertTrue(((YRCTableBindingData) chained.getData("YRCTableBindingDefination")).getCellModifier().canModify(rows(page, "tblChainedOrder").get(0), "@ReceivedQty"));
	}

	/** An order whose first line has no item: each later line gets the units of its own item. */
	@Test
	void orderReceiptGivesEachLineTheUnitsOfItsItem() throws Exception {
		answer("GetOrderList_RecOrdReceipt.PO100.xml", "<OrderList TotalNumberOfRecords='1'><Order OrderNo='PO100' OrderHeaderKey='OH100' DocumentType='0005'/></OrderList>");
		answer("GetOrderLineStatusList.xml", "<OrderLineStatusList><OrderStatus OrderLineKey='OL1' StatusQty='5'/></OrderLineStatusList>");
		answer("GetShipmentList_RecOrdReceipt.xml", "<Shipments/>");
		answer("GetReceivingDiscrList.xml", "<ReceivingDiscrepancies TotalNumberOfRecords='0'/>");
		// OL0 has an empty ItemID, so it has no item to look up. The two later lines have real
		// items.
		answer("GetOrderDetails_RecOrdReceipt.xml", "<Order OrderNo='PO100' OrderHeaderKey='OH100' DocumentType='0005'><OrderLines TotalNumberOfRecords='3'>"
				+ "<OrderLine OrderLineKey='OL0' OrderedQty='1'><Item ItemID=''/></OrderLine><OrderLine OrderLineKey='OL1' OrderedQty='5'><Item ItemID='ITEM1'/></OrderLine>"
				+ "<OrderLine OrderLineKey='OL2' OrderedQty='4'><Item ItemID='ITEM2'/></OrderLine></OrderLines></Order>");
		answer("GetItemUOMList_RecOrdReceipt.ITEM1.xml", String.format(UOMS, "ITEM1"));
		// ITEM2's second unit is renamed PACK, so each line's unit reveals which item's list it
		// came from.
		answer("GetItemUOMList_RecOrdReceipt.ITEM2.xml", String.format(UOMS, "ITEM2").replace("CASE", "PACK"));
		SOPRecordOrderReceiptWizard w = new SOPRecordOrderReceiptWizard(SOPRecordOrderReceiptWizard.wizardId, shell, SWT.NONE);
		Ui.pump();
		field(w, "/Shipment/ShipmentLines/ShipmentLine/@OrderNo").setText("PO100");
		((SOPRecordOrderReceipt) w.getCurrentPage()).doProceedAction();
		assertTrue(waitForPage(w, SOPRecordOrderWithoutShipment.class), w.getCurrentPageID());
		List<String> units = new ArrayList<>();
		Ui.pumpUntil(() -> rows(w.getCurrentPage(), "tblStockOrder").size() == 3, 5000);
		for (Element l : rows(w.getCurrentPage(), "tblStockOrder"))
			units.add(YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(l, "Item"), "ItemID") + ":" + l.getAttribute("ReceivedUOM"));
		// The blank line yields ":", an empty item and no unit. ITEM1 gets CASE and ITEM2 gets
		// PACK, each from its own list rather than from another line's.
		assertEquals(List.of(":", "ITEM1:CASE", "ITEM2:PACK"), units);
	}

	/** Two orders for the number: Proceed on the order the page selected goes on with that order. */
	@Test
	void orderReceiptProceedsWithTheOrderSelectedFirst() throws Exception {
		// Two orders share the number PO100 but have different header keys, so the wizard has to
		// show its order selection page.
		answer("GetOrderList_RecOrdReceipt.PO100.xml", "<OrderList TotalNumberOfRecords='2'><Order OrderNo='PO100' OrderHeaderKey='OH100' DocumentType='0005'/>"
				+ "<Order OrderNo='PO100' OrderHeaderKey='OH200' DocumentType='0006'/></OrderList>");
		SOPRecordOrderReceiptWizard w = new SOPRecordOrderReceiptWizard(SOPRecordOrderReceiptWizard.wizardId, shell, SWT.NONE);
		Ui.pump();
		field(w, "/Shipment/ShipmentLines/ShipmentLine/@OrderNo").setText("PO100");
		((SOPRecordOrderReceipt) w.getCurrentPage()).doProceedAction();
		assertTrue(waitForPage(w, SOPSelectOrderToReceive.class), w.getCurrentPageID());
		Ui.pump();
		((SOPSelectOrderToReceive) w.getCurrentPage()).doProceedAction();
		assertTrue(waitFor("GetOrderLineStatusList"));
		String log = calls();
		// The part of the log after the GetOrderLineStatusList entry must carry OH100, the first
		// order.
		assertTrue(log.contains(" GetOrderLineStatusList\n") && log.substring(log.indexOf(" GetOrderLineStatusList\n")).contains("OrderHeaderKey=\"OH100\""), log);
	}

	/** An order with one shipment: the receiving page, built while page 1 is left, works on the shipment page 1 loaded. */
	@Test
	void orderReceiptRecordsTheReceiptOfTheOrdersShipment() throws Exception {
		answer("GetOrderList_RecOrdReceipt.PO100.xml", "<OrderList TotalNumberOfRecords='1'><Order OrderNo='PO100' OrderHeaderKey='OH100'/></OrderList>");
		answer("GetOrderLineStatusList.xml", "<OrderLineStatusList><OrderStatus OrderLineKey='OL1' StatusQty='5'/></OrderLineStatusList>");
		// A single shipment sends the wizard to the shipment receiving page instead of the page
		// for orders without shipments.
		answer("GetShipmentList_RecOrdReceipt.xml", "<Shipments><Shipment ShipmentKey='SH300'/></Shipments>");
		answer("GetShipmentDetails_RecOrdReceipt.xml", "<Shipment ShipmentKey='SH300' OrderNo='PO100'><ShipmentLines TotalNumberOfRecords='2'>"
				+ "<ShipmentLine ShipmentLineKey='SL31' ItemID='ITEM1' Quantity='5'/><ShipmentLine ShipmentLineKey='SL32' ItemID='ITEM2' Quantity='4'/></ShipmentLines></Shipment>");
		for (String item : new String[] { "ITEM1", "ITEM2" }) answer("GetItemUOMList_RecOrdReceipt." + item + ".xml", String.format(UOMS, item));
		SOPRecordOrderReceiptWizard w = new SOPRecordOrderReceiptWizard(SOPRecordOrderReceiptWizard.wizardId, shell, SWT.NONE);
		Ui.pump();
		field(w, "/Shipment/ShipmentLines/ShipmentLine/@OrderNo").setText("PO100");
		((SOPRecordOrderReceipt) w.getCurrentPage()).doProceedAction();
		assertTrue(waitForPage(w, SOPRecordShipmentOrderReceiving.class), w.getCurrentPageID());
		List<Element> lines = new ArrayList<>();
		Ui.pumpUntil(() -> { lines.clear(); lines.addAll(rows(w.getCurrentPage(), "tblStockOrder")); return lines.size() == 2; }, 5000);
		quantities(lines, "5", "4");
		w.showNextPage();
		String log = calls();
		String receipt = log.substring(log.indexOf("RecordReceiptForShipment"));
		// The recorded receipt must carry the shipment key and both shipment line keys that the
		// shipment details answer supplied.
		assertTrue(receipt.contains("ShipmentKey=\"SH300\"") && receipt.contains("ShipmentLineKey=\"SL31\"") && receipt.contains("ShipmentLineKey=\"SL32\""), receipt);
	}

	/** An order's shipment line of two cases of twelve, received in full, in cases, is no overage. */
	@Test
	void orderShipmentReceiptOfCasesReceivedInFullHasNoDiscrepancy() throws Exception {
		answer("GetOrderList_RecOrdReceipt.PO100.xml", "<OrderList TotalNumberOfRecords='1'><Order OrderNo='PO100' OrderHeaderKey='OH100'/></OrderList>");
		// The open quantity is 2, in the same count as the shipment line's 2 cases.
		answer("GetOrderLineStatusList.xml", "<OrderLineStatusList><OrderStatus OrderLineKey='OL1' StatusQty='2'/></OrderLineStatusList>");
		answer("GetShipmentList_RecOrdReceipt.xml", "<Shipments><Shipment ShipmentKey='SH300'/></Shipments>");
		answer("GetShipmentDetails_RecOrdReceipt.xml", "<Shipment ShipmentKey='SH300' OrderNo='PO100'><ShipmentLines TotalNumberOfRecords='1'>"
				+ "<ShipmentLine ShipmentLineKey='SL31' OrderLineKey='OL1' ItemID='ITEM1' Quantity='2' UnitOfMeasure='CASE'/></ShipmentLines></Shipment>");
		answer("GetItemUOMList_RecOrdReceipt.ITEM1.xml", String.format(UOMS, "ITEM1"));
		SOPRecordOrderReceiptWizard w = new SOPRecordOrderReceiptWizard(SOPRecordOrderReceiptWizard.wizardId, shell, SWT.NONE);
		Ui.pump();
		field(w, "/Shipment/ShipmentLines/ShipmentLine/@OrderNo").setText("PO100");
		((SOPRecordOrderReceipt) w.getCurrentPage()).doProceedAction();
		assertTrue(waitForPage(w, SOPRecordShipmentOrderReceiving.class), w.getCurrentPageID());
		List<Element> lines = new ArrayList<>();
		Ui.pumpUntil(() -> { lines.clear(); lines.addAll(rows(w.getCurrentPage(), "tblStockOrder")); return lines.size() == 1; }, 5000);
		quantities(lines, "2");
		// The received unit is expected to come over from the shipment line's CASE without the
		// test setting it.
		assertEquals("CASE", lines.get(0).getAttribute("ReceivedUOM"));
		((SOPRecordShipmentOrderReceiving) w.getCurrentPage()).getPageBehavior().receiveOrder_Input(); // the page's own conversion of the lines
		// 2 cases × 12 = 24 received, against 2 cases × 12 = 24 shipped, so the overage is 0.
		assertEquals("0", lines.get(0).getAttribute("OverageQty"));
		w.showNextPage();
		String log = calls();
		String receipt = log.substring(log.indexOf("RecordReceiptForShipment"));
		// The recorded line is expected as 24 in base units, with neither overage nor shortage.
		assertTrue(receipt.contains("Quantity=\"24\"") && receipt.contains("OverageQty=\"0\"") && receipt.contains("ShortageQty=\"0\""), receipt);
	}

	/** One shipment for the BOL: its lines without tag control are received. */
	@Test
	void shipmentReceiptRecordsTheReceiptOfTheShipment() throws Exception {
		answer("GetShipmentList.BOL9.xml", "<Shipments><Shipment ShipmentKey='SH900' BolNo='BOL9'/></Shipments>");
		answer("GetShipmentDetailsRecordShipmentReceipt.xml", "<Shipment ShipmentKey='SH900' DocumentType='0006' EnterpriseCode='ENT1'><ShipmentLines TotalNumberOfRecords='2'>"
				+ "<ShipmentLine ShipmentKey='SH900' ShipmentLineKey='SL1' ItemID='ITEM1' Quantity='6'/><ShipmentLine ShipmentKey='SH900' ShipmentLineKey='SL2' ItemID='ITEM2' Quantity='3'/>"
				+ "</ShipmentLines></Shipment>");
		// This wizard reads its unit lists from files with its own prefix, different from the
		// order receipt's.
		for (String item : new String[] { "ITEM1", "ITEM2" }) answer("GetItemUOMListRecordShipmentReceipt." + item + ".xml", String.format(UOMS, item));
		SOPRecordShipmentReceiptWizard w = new SOPRecordShipmentReceiptWizard(SOPRecordShipmentReceiptWizard.wizardId, shell, SWT.NONE);
		Ui.pump();
		field(w, "/Shipment/@BolNo").setText("BOL9");
		((SOPRecordShipmentReceipt) w.getCurrentPage()).doProceedAction();
		assertTrue(waitForPage(w, SOPRecordShipmentReceiving.class), w.getCurrentPageID());
		List<Element> lines = new ArrayList<>();
		Ui.pumpUntil(() -> { lines.clear(); lines.addAll(rows(w.getCurrentPage(), "tblStockOrder")); return lines.size() == 2; }, 5000);
		quantities(lines, "6", "3");
		((SOPRecordShipmentReceiving) w.getCurrentPage()).doProceedAction();
		String log = calls();
		String receipt = log.substring(log.indexOf("RecordReceiptForShipment"));
		assertTrue(receipt.contains("ShipmentLineKey=\"SL1\"") && receipt.contains("ShipmentLineKey=\"SL2\""), receipt);
		// After recording, the wizard returns to the BOL entry page.
		assertEquals(SOPRecordShipmentReceipt.class.getName(), w.getCurrentPageID());
	}

	/** A line shipped in cases of twelve and received in full, in cases, is no overage. */
	@Test
	void shipmentReceiptOfCasesReceivedInFullHasNoDiscrepancy() throws Exception {
		answer("GetShipmentList.BOL9.xml", "<Shipments><Shipment ShipmentKey='SH900' BolNo='BOL9'/></Shipments>");
		answer("GetShipmentDetailsRecordShipmentReceipt.xml", "<Shipment ShipmentKey='SH900' DocumentType='0006' EnterpriseCode='ENT1'><ShipmentLines TotalNumberOfRecords='1'>"
				+ "<ShipmentLine ShipmentKey='SH900' ShipmentLineKey='SL1' ItemID='ITEM1' Quantity='2' UnitOfMeasure='CASE'/></ShipmentLines></Shipment>");
		answer("GetItemUOMListRecordShipmentReceipt.ITEM1.xml", String.format(UOMS, "ITEM1"));
		SOPRecordShipmentReceiptWizard w = new SOPRecordShipmentReceiptWizard(SOPRecordShipmentReceiptWizard.wizardId, shell, SWT.NONE);
		Ui.pump();
		field(w, "/Shipment/@BolNo").setText("BOL9");
		((SOPRecordShipmentReceipt) w.getCurrentPage()).doProceedAction();
		assertTrue(waitForPage(w, SOPRecordShipmentReceiving.class), w.getCurrentPageID());
		List<Element> lines = new ArrayList<>();
		Ui.pumpUntil(() -> { lines.clear(); lines.addAll(rows(w.getCurrentPage(), "tblStockOrder")); return lines.size() == 1; }, 5000);
		quantities(lines, "2");
		// Unlike the order flow, the received unit is set to CASE by the test itself.
		lines.get(0).setAttribute("ReceivedUOM", "CASE");
		((com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceivingBehavior) w.getCurrentPage().getData("YRCBehavior")).receiveOrder_Input(); // the receipt's lines, converted as Record sends them
		// The conversion rewrites the line in place: 2 cases × 12 = 24 base units.
		assertEquals("24", lines.get(0).getAttribute("ReceivedQty"));
		assertEquals("0", lines.get(0).getAttribute("OverageQty"));
	}

	/** Two shipments for the BOL: Proceed takes the one the user clicked. */
	@Test
	void shipmentReceiptProceedsWithTheClickedShipment() throws Exception {
		// Two shipments for one BOL lead to the selection page.
		answer("GetShipmentList.BOL9.xml", "<Shipments><Shipment ShipmentKey='SH901' BolNo='BOL9'/><Shipment ShipmentKey='SH902' BolNo='BOL9'/></Shipments>");
		SOPRecordShipmentReceiptWizard w = new SOPRecordShipmentReceiptWizard(SOPRecordShipmentReceiptWizard.wizardId, shell, SWT.NONE);
		Ui.pump();
		field(w, "/Shipment/@BolNo").setText("BOL9");
		((SOPRecordShipmentReceipt) w.getCurrentPage()).doProceedAction();
		assertTrue(waitForPage(w, SOPSelectShipmentRecord.class), w.getCurrentPageID());
		Ui.pump();
		Table t = Ui.find(w.getCurrentPage(), c -> c instanceof Table);
		// setSelection does not notify listeners. The hand-made Selection event, with item set to
		// row 1, is what lets the page learn which shipment was clicked.
		t.setSelection(1);
		Event click = new Event();
		click.item = t.getItem(1);
		t.notifyListeners(SWT.Selection, click);
		((SOPSelectShipmentRecord) w.getCurrentPage()).doProceedAction();
		assertTrue(waitFor("GetShipmentDetailsSelectShipmentRecord"));
		String log = calls();
		// The details request sent after Proceed must name SH902, the second row, and not SH901.
		assertTrue(log.substring(log.indexOf(" GetShipmentDetailsSelectShipmentRecord\n")).contains("ShipmentKey=\"SH902\""), log);
	}

	/** An order with no shipment prints the order's worksheet. */
	@Test
	void printOrderReceiptPrintsTheOrderWorksheet() throws Exception {
		// The order count attribute here is TotalOrderList, not TotalNumberOfRecords as in the
		// receiving answers.
		answer("GetOrderListForPrint.PO100.xml", "<OrderList TotalOrderList='1'><Order OrderNo='PO100' OrderHeaderKey='OH100'/></OrderList>");
		// No shipments, so printing is expected to fall back to the order's own worksheet.
		answer("GetShipmentListForPrint.xml", "<Shipments/>");
		SOPRCVPrintOrderReceiptWizard w = new SOPRCVPrintOrderReceiptWizard(SOPRCVPrintOrderReceiptWizard.wizardId, shell, SWT.NONE);
		Ui.pump();
		field(w, "GetOrderList_Input:Order/@OrderNo").setText("PO100");
		((SOPRCVPrintOrderReceipt) w.getCurrentPage()).getPageBehavior().print();
		String log = calls();
		assertTrue(log.contains("PrintWorkSheetForOrder") && log.substring(log.indexOf("PrintWorkSheetForOrder")).contains("OrderNo=\"PO100\""), log);
		// Printing keeps the wizard on its page.
		assertEquals(SOPRCVPrintOrderReceipt.class.getName(), w.getCurrentPageID());
	}

	/** The order's one shipment is printed; a failed print says so. */
	@Test
	void printOrderReceiptReportsAFailedShipmentWorksheet() throws Exception {
		answer("GetOrderListForPrint.PO100.xml", "<OrderList TotalOrderList='1'><Order OrderNo='PO100' OrderHeaderKey='OH100'/></OrderList>");
		answer("GetShipmentListForPrint.xml", "<Shipments><Shipment ShipmentKey='SH201'/></Shipments>");
		// An answer that is not well-formed XML makes the shipment worksheet print fail.
		answer("PrintWorkSheetForShipment.xml", "<not-answered");
		SOPRCVPrintOrderReceiptWizard w = new SOPRCVPrintOrderReceiptWizard(SOPRCVPrintOrderReceiptWizard.wizardId, shell, SWT.NONE);
		Ui.pump();
		field(w, "GetOrderList_Input:Order/@OrderNo").setText("PO100");
		// The error dialog's title is looked up through YRCPlatformUI, so it matches the title the
		// wizard shows. Its texts are discarded.
		Ui.closeDialogTitled(YRCPlatformUI.getString("Error"), new ArrayList<>());
		((SOPRCVPrintOrderReceipt) w.getCurrentPage()).getPageBehavior().print();
		assertTrue(called("PrintWorkSheetForShipment"));
		// The failure is checked through the status message key that the wizard's behavior holds.
		assertEquals("SOP_Print_Shipment_Unsuccess_Status_Message", ((ISOPMessage) w.getWizardBehavior()).getStatusMessage());
	}

	/** One receivable shipment for the BOL prints its worksheet. */
	@Test
	void printShipmentReceiptPrintsTheShipmentWorksheet() throws Exception {
		answer("GetShipmentListForPrint.xml", "<Shipments><Shipment ShipmentKey='SH201' BolNo='BOL21'/></Shipments>");
		SOPRCVPrintShipmentReceiptWizard w = new SOPRCVPrintShipmentReceiptWizard(SOPRCVPrintShipmentReceiptWizard.wizardId, shell, SWT.NONE);
		Ui.pump();
		field(w, "/Shipment/@BolNo").setText("BOL21");
		((SOPRCVPrintShipmentReceipt) w.getCurrentPage()).getPageBehavior().print();
		String log = calls();
		assertTrue(log.contains("PrintWorkSheetForShipment") && log.substring(log.indexOf("PrintWorkSheetForShipment")).contains("ShipmentKey=\"SH201\""), log);
	}

	/** With pending counts, Print prints one count sheet with all of them. */
	@Test
	void printCountSheetsPrintsAllPendingCounts() throws Exception {
		// Two pending count requests and no existing batches. ManageCountSheet answers with the
		// batch B3 that the print is expected to reference.
		answer("GetCountRequestList.xml", "<CountRequestList TotalNumberOfRecords='2'><CountRequest CountRequestKey='CR1'/><CountRequest CountRequestKey='CR2'/></CountRequestList>");
		answer("GetBatchList.xml", "<BatchList TotalNumberOfRecords='0'/>");
		answer("ManageCountSheet.xml", "<ManageCountSheet BatchNo='B3'/>");
		SOPCreateSystemGeneratedCountSheetWizard w = new SOPCreateSystemGeneratedCountSheetWizard(SOPCreateSystemGeneratedCountSheetWizard.FORM_ID, shell, SWT.NONE);
		// Building the wizard already asks for the batch list once.
		assertTrue(waitFor("GetBatchList"));
		Ui.pump();
		w.showNextPage();
		// The split yields more than two pieces only once the name has been logged at least twice.
		// For example, two calls split the log into three pieces.
		Ui.pumpUntil(() -> { try { return calls().split(" GetBatchList\n", -1).length > 2; } catch (Exception e) { return false; } }, 5000); // the page shown asks the counts again: answered here, not from the next test's folder
		String log = calls();
		// The count sheet is expected to cover both requests (NoOfItemsToCount 2) and to print
		// batch B3.
		assertTrue(log.contains("NoOfItemsToCount=\"2\"") && log.contains("PrintCycleCountWorkSheet") && log.contains("BatchNo=\"B3\""), log);
		assertEquals(SOPShowPendingCounts.class.getName(), w.getCurrentPageID());
	}

	/** The order details opened from Find Order are fetched by the wizard's first rule; Print prints the order's discrepancies. */
	@Test
	void findOrderDetailShowsTheOrderAndPrintsItsDiscrepancies() throws Exception {
		answer("GetOrderDetails.OH100.xml", "<Order OrderNo='PO100' OrderHeaderKey='OH100'><OrderLines><OrderLine OrderedQty='5'><Item ItemID='ITEM1'/></OrderLine>"
				+ "<OrderLine OrderedQty='4'><Item ItemID='ITEM2'/></OrderLine></OrderLines></Order>");
		// The order is handed in as the wizard would receive it from the Find Order list, marked
		// as a ViewDetail click.
		Element order = YRCXmlUtils.createFromString("<Order OrderNo='PO100' OrderHeaderKey='OH100' Clicked='ViewDetail'/>").getDocumentElement();
		SOPFindOrderDetailWizard w = new SOPFindOrderDetailWizard(SOPFindOrderDetailWizard.wizardId, shell, SWT.NONE, order);
		Ui.pump();
		assertEquals(SOPOrderDetails.class.getName(), w.getCurrentPageID());
		// The details answer has two order lines, so two rows are expected on the first page.
		assertEquals(2, rows(w.getCurrentPage(), "").size());
		// Next on the details page prints the discrepancy worksheet for the same order header key.
		w.showNextPage();
		String log = calls();
		assertTrue(log.contains("PrintWorkSheetForDiscrepancy") && log.substring(log.indexOf("PrintWorkSheetForDiscrepancy")).contains("OrderHeaderKey=\"OH100\""), log);
	}

	/** Created without an order, the detail wizard opens on an empty order. */
	@Test
	void findOrderDetailOpensWithoutAnOrder() {
		// Uses the constructor without an order argument.
		SOPFindOrderDetailWizard w = new SOPFindOrderDetailWizard(SOPFindOrderDetailWizard.wizardId, shell, SWT.NONE); // threw NullPointerException
		Ui.pump();
		assertEquals(SOPOrderDetails.class.getName(), w.getCurrentPageID());
	}

	/** Four receiving discrepancy codes in the store's rules: all four are kept, and the store's locations are still asked for. */
	@Test
	void fourDiscrepancyCodesStillLoadTheStoresLocations() throws Exception {
		StringBuilder codes = new StringBuilder();
		// Four receiving discrepancy codes are built; the test checks that the fourth, WRONG_ITEM,
		// is kept at index 3.
		for (String c : new String[] { "SHORT", "OVER", "DAMAGED", "WRONG_ITEM" }) codes.append("<CommonCode CodeType='SOP_RCV_DISCR' CodeValue='" + c + "'/>");
		answer("GetExecutionRules.xml", "<MultiApi><API Name='getCommonCodeList'><Output><CommonCodeList>" + codes + "</CommonCodeList></Output></API></MultiApi>");
		answer("GetLocationList.xml", "<Locations TotalNumberOfRecords='1'><Location LocationId='RCV-01'/></Locations>");
		// The application context is a shared singleton; loading is started here and the location
		// check below waits for its result.
		SOPApplicationContext.getInstance().loadApplicationData();
		// The log is the failure message, so a timeout shows which calls were made.
		assertTrue(Ui.pumpUntil(() -> SOPApplicationContext.getInstance().ifLocationExists("RCV-01"), 5000), calls());
		assertEquals("WRONG_ITEM", SOPApplicationContext.getInstance().getReceivingCommonCodeList()[3]);
	}

	/** Opened with an item, inventory search starts on the item's details. */
	@Test
	void inventorySearchOpenedWithAnItemShowsItsDetails() throws Exception {
		// The list holds two items; the wizard is opened on ITEM2, the second one.
		answer("GetItemListForOrderingDetail.xml", "<ItemList><Item ItemID='ITEM1'/><Item ItemID='ITEM2'><PrimaryInformation ShortDescription='Mug 2'/></Item></ItemList>");
		Element item = YRCXmlUtils.createFromString("<Item ItemID='ITEM2'/>").getDocumentElement();
		SOPInventorySearchWizard w = new SOPInventorySearchWizard(SOPInventorySearchWizard.wizardId, shell, false, SWT.NONE, item);
		// Checked right after construction, with no pumping, so the details page must be the
		// starting page rather than one reached later.
		assertEquals(SOPItemDetailsPage.class.getName(), w.getCurrentPageID());
		// The item lookup is then expected to run for that page.
		assertTrue(waitFor("GetItemListForOrderingDetail"));
	}
}
