package com.pelmevel.pca.ycd.rcp;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.wizardpages.SOPRecordCount;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentSearch;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizards.SOPOBEShipmentSearchWizard;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.wizards.SOPRecordCountWizard;
import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertList;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Client jobs past their first page, on answers of two records in a data folder of the test's own. */
class ClientJobsAfterFirstPageTest {
	@TempDir Path data;

	/** The shipped answers, and xml as the answer of api. */
	private void answer(String api, String xml) throws Exception {
		System.setProperty("pca.server.data", data.toString());
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			for (Path f : (Iterable<Path>) shipped::iterator) if (f.toString().endsWith(".xml") && !Files.exists(data.resolve(f.getFileName()))) Files.copy(f, data.resolve(f.getFileName()));
		}
		Files.writeString(data.resolve(api + ".xml"), xml);
	}

	/** An alert type chosen under My_Alerts opens the list of its alerts: the list screen adds its View Details item to the table's menu. */
	@Test
	void alertTypeListsItsAlerts() throws Exception {
		answer("getExceptionList", "<InboxList><Inbox InboxKey='IB1' ExceptionType='ORDER_ON_HOLD' Priority='1'/>"
				+ "<Inbox InboxKey='IB2' ExceptionType='ORDER_ON_HOLD' Priority='2'/></InboxList>");
		Shell shell = new Shell(Display.getDefault());
		try {
			try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
				YCDApplicationContext.getInstance().loadApplicationData();
			} catch (NullPointerException noRegistry) { }
			Ui.pump();
			new YCDAlertList(shell, 0, YRCXmlUtils.createFromString("<Inbox ExceptionType='ORDER_ON_HOLD'><User Loginid='admin'/></Inbox>").getDocumentElement());
			Table t = Ui.find(shell, c -> "alertList".equals(c.getData("name")));
			assertTrue(Ui.pumpUntil(() -> t.getItemCount() == 2, 5000), "rows: " + t.getItemCount());
			assertEquals("IB1", t.getItem(0).getText(0));
			assertEquals("View_Details_Alerts", t.getMenu().getItem(t.getMenu().getItemCount() - 1).getText()); // after the framework's own items
		} finally {
			shell.dispose();
		}
	}

	/** A page asked with Get more records that times out shows the time-out and asks no page after it (pages of two rows). */
	@Test
	void alertListAsksNoPageAfterAPageTimedOut() throws Exception {
		answer("getExceptionList", "<InboxList><Inbox InboxKey='IB1' ExceptionType='ORDER_ON_HOLD' Priority='1'/>"
				+ "<Inbox InboxKey='IB2' ExceptionType='ORDER_ON_HOLD' Priority='2'/></InboxList>");
		System.setProperty("pca.pageSize", "2");
		Shell shell = new Shell(Display.getDefault());
		try {
			try { // as in alertTypeListsItsAlerts
				YCDApplicationContext.getInstance().loadApplicationData();
			} catch (NullPointerException noRegistry) { }
			Ui.pump();
			YCDAlertList list = new YCDAlertList(shell, 0, YRCXmlUtils.createFromString("<Inbox ExceptionType='ORDER_ON_HOLD'><User Loginid='admin'/></Inbox>").getDocumentElement());
			Table t = Ui.find(shell, c -> "alertList".equals(c.getData("name")));
			assertTrue(Ui.pumpUntil(() -> t.getItemCount() == 2, 5000), "rows: " + t.getItemCount());
			com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanelBehavior pages = list.getBehavior().getPaginationPanel().getBehavior();
			pages.getMoreRecords(); // page 2 is asked; the list is then handed the answer of a query that ran past its time (the stand-in server has no time-out)
			com.pelmevel.yfc.rcp.YRCApiContext timedOut = new com.pelmevel.yfc.rcp.YRCApiContext();
			timedOut.setApiName("getExceptionList");
			timedOut.setOutputXml(YRCXmlUtils.createFromString("<Errors><Error ErrorCode='YFC0006'/></Errors>"));
			timedOut.setInvokeAPIStatus(-1);
			java.util.List<String> shown = new java.util.ArrayList<>();
			Ui.closeDialogTitled("Query_Time_Out_Title", shown);
			list.getBehavior().handleApiCompletion(timedOut);
			assertTrue(shown.contains("Query_Timed_Out_Desc"), String.valueOf(shown));
			pages.getMoreRecords();
			Ui.pumpUntil(() -> false, 1500);
			String log = Files.readString(data.resolve("api-calls.log"));
			assertTrue(log.contains("PageNumber=\"2\"") && !log.contains("PageNumber=\"3\""), log);
		} finally {
			System.clearProperty("pca.pageSize");
			shell.dispose();
		}
	}

	/** Record Count's Search shows the batch's two tasks whole, with the on-hand quantity and its unit, and no mismatch where the location holds what the task says. */
	@Test
	void recordCountShowsTheBatchsTasks() throws Exception {
		answer("getItemUOMMasterList", "<ItemUOMMasterList><ItemUOMMaster UnitOfMeasure='EACH' Description='Each'/></ItemUOMMasterList>");
		answer("GetTaskList", "<TaskList>\n"
				+ "<Task SourceLocationId='A-01' SystemQuantity='5'>\n <TaskReferences BatchNo='B1'/>\n <Inventory ItemId='ITEM1' UnitOfMeasure='EACH'>\n  <Item/>\n </Inventory>\n</Task>\n"
				+ "<Task SourceLocationId='A-02' SystemQuantity='3'>\n <TaskReferences BatchNo='B1'/>\n <Inventory ItemId='ITEM2' UnitOfMeasure='EACH'/>\n</Task>\n</TaskList>");
		answer("GetNodeInventory", "<NodeInventory><LocationInventoryList>"
				+ "<LocationInventory LocationId='A-01' Quantity='5'><InventoryItem ItemID='ITEM1' UnitOfMeasure='EACH'/></LocationInventory>"
				+ "<LocationInventory LocationId='A-02' Quantity='3'><InventoryItem ItemID='ITEM2' UnitOfMeasure='EACH'/></LocationInventory>"
				+ "</LocationInventoryList></NodeInventory>");
		answer("GetItemUOMList", "<ItemUOMList><ItemUOM UnitOfMeasure='EACH' Quantity='1'/></ItemUOMList>");
		Shell shell = new Shell(Display.getDefault());
		try {
			SOPApplicationContext.getInstance().loadApplicationData();
			Ui.pump();
			shell.setSize(1000, 600);
			shell.setLayout(new org.eclipse.swt.layout.FillLayout());
			SOPRecordCountWizard wizard = new SOPRecordCountWizard("com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.wizards.SOPRecordCountWizard", shell, 0);
			shell.layout(true, true);
			Ui.pump();
			SOPRecordCount page = (SOPRecordCount) wizard.getCurrentPage();
			Ui.<org.eclipse.swt.widgets.Text>find(page, c -> "txtCountSheetNo".equals(c.getData("name"))).setText("B1");
			page.getMyBehavior().search();
			Table t = Ui.find(page, c -> c.getData("YRCTableBindingDefination") instanceof YRCTableBindingData
					&& SOPRecordCount.CountResults_TableName.equals(((YRCTableBindingData) c.getData("YRCTableBindingDefination")).getName()));
			assertTrue(Ui.pumpUntil(() -> t.getItemCount() == 2 && "Each".equals(t.getItem(1).getText(8)), 5000), "rows: " + t.getItemCount());
			assertEquals("3 Each", t.getItem(1).getText(9) + " " + t.getItem(1).getText(11));
			assertEquals("", t.getItem(0).getText(12) + t.getItem(1).getText(12));
			assertTrue(t.getSize().y >= t.getHeaderHeight() + 2 * t.getItemHeight(), "table height " + t.getSize().y + ", rows " + t.getItemHeight());
		} finally {
			shell.dispose();
		}
	}

	/** Shipment Search opens on its search page, whose pageAboutToBeShown (it opens a chosen shipment's details) waits until the page is shown anew; Search lists the store's shipments. */
	@Test
	void shipmentSearchOpensAndLists() throws Exception {
		answer("shpSearch_GetShipmentList", "<Shipments><Shipment ShipmentKey='SK1' ShipmentNo='SHP-1'/><Shipment ShipmentKey='SK2' ShipmentNo='SHP-2'/></Shipments>");
		Shell shell = new Shell(Display.getDefault());
		try {
			SOPApplicationContext.getInstance().loadApplicationData();
			SOPOBEShipmentSearchWizard wizard = new SOPOBEShipmentSearchWizard(SOPOBEShipmentSearchWizard.wizardId, shell, 0);
			Ui.pump(); // the page's initPage runs here; an exception would end the test
			SOPGenericShipmentSearch page = (SOPGenericShipmentSearch) wizard.getCurrentPage();
			page.getPageBehavior().callGetShipmentListApi();
			Table t = Ui.find(page, c -> c instanceof Table && c.getData("YRCTableBindingDefination") != null);
			assertTrue(Ui.pumpUntil(() -> t.getItemCount() == 2, 5000), "rows: " + t.getItemCount());
			assertEquals("SHP-2", t.getItem(1).getText(0));
		} finally {
			shell.dispose();
		}
	}

	/** Shipment Search opened on a shipment input (an item shortage alert's open shipments of the item) lists them at once. */
	@Test
	void shipmentSearchOpenedOnAnInputListsItsShipments() throws Exception {
		answer("shpSearch_GetShipmentList", "<Shipments><Shipment ShipmentKey='SK1' ShipmentNo='SHP-1'/><Shipment ShipmentKey='SK2' ShipmentNo='SHP-2'/></Shipments>");
		Shell shell = new Shell(Display.getDefault());
		try {
			SOPApplicationContext.getInstance().loadApplicationData();
			SOPOBEShipmentSearchWizard wizard = new SOPOBEShipmentSearchWizard(SOPOBEShipmentSearchWizard.wizardId, shell, YRCXmlUtils.createFromString(
					"<Shipment FromStatus='1100' ToStatus='1300' StatusQryType='BETWEEN'><ShipmentLines><ShipmentLine ItemID='ITEM1'/></ShipmentLines></Shipment>").getDocumentElement(), 0);
			Table t = Ui.find(wizard.getCurrentPage(), c -> c instanceof Table && c.getData("YRCTableBindingDefination") != null);
			assertTrue(Ui.pumpUntil(() -> t.getItemCount() == 2, 5000), "rows: " + t.getItemCount());
		} finally {
			shell.dispose();
		}
	}

	/** Order entry: an item entered on a line is looked up, passed through the delivery method user exit and priced; a quantity typed on a line
	 *  brings the sub-total to the lines' quantities times their prices; Next creates the order with both lines. */
	@Test
	void orderEntryAddsTwoItemsAndCreatesTheOrder() throws Exception {
		for (String id : new String[] { "ITEM1", "ITEM2" })
			answer("getItemListForOrderingWithAccessories." + id, "<ItemList><Item ItemID='" + id + "' UnitOfMeasure='EACH' ItemGroupCode='PROD'>"
					+ "<PrimaryInformation Description='" + id + "' DefaultProductClass='GOOD' IsShippingAllowed='Y' IsPickupAllowed='Y' IsDeliveryAllowed='N'/>"
					+ "<ComputedPrice UnitPrice='10.00' ListPrice='10.00'/></Item></ItemList>");
		answer("createOrder", "<Order OrderHeaderKey='OH1' OrderNo='ORD-1'/>");
		Shell shell = new Shell(Display.getDefault());
		try {
			try { // as in alertTypeListsItsAlerts
				YCDApplicationContext.getInstance().loadApplicationData();
			} catch (NullPointerException noRegistry) { }
			Ui.pump();
			org.w3c.dom.Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey='' IsOrderEntry='Y' EnterpriseCode='DEFAULT' SellerOrganizationCode='DEFAULT'/>").getDocumentElement();
			YCDOrderEntryWizard wizard = new YCDOrderEntryWizard(shell, 0, new YRCEditorInput(order, order, new String[] { "OrderEntryEditorKey" }, "YCD_TASK_ORDER_ENTRY"));
			Ui.pump();
			java.util.List<org.eclipse.swt.widgets.Text> items = new java.util.ArrayList<>();
			Ui.find(shell, c -> { if ("txtItemId".equals(c.getData("name"))) items.add((org.eclipse.swt.widgets.Text) c); return false; });
			for (int i = 0; i < 2; i++) {
				items.get(i).setText("ITEM" + (i + 1));
				items.get(i).notifyListeners(org.eclipse.swt.SWT.FocusOut, new org.eclipse.swt.widgets.Event());
				Ui.pumpUntil(() -> false, 1500);
				org.eclipse.swt.widgets.Text qty = Ui.find(items.get(i).getParent().getParent(), c -> "txtQuantity".equals(c.getData("name")));
				qty.setText(String.valueOf(i + 2));
				qty.notifyListeners(org.eclipse.swt.SWT.FocusOut, new org.eclipse.swt.widgets.Event());
			}
			assertEquals("<a>$50.00</a>", Ui.<org.eclipse.swt.widgets.Link>find(shell, c -> "lnkSubTotal".equals(c.getData("name"))).getText());
			((YCDOrderEntryAddItemPage) wizard.getCurrentPage()).getBehavior().saveAndGoForward(); // Next
			assertTrue(Ui.pumpUntil(() -> wizard.getCurrentPage() instanceof YCDOrderEntryCustomerIdentificationPage, 5000), String.valueOf(wizard.getCurrentPage()));
			String log = Files.readString(data.resolve("api-calls.log"));
			String create = log.substring(log.indexOf(" createOrder\n"), log.indexOf("--- answer", log.indexOf(" createOrder\n")));
			assertTrue(create.matches("(?s).*ItemID=\"ITEM1\".*OrderedQty=\"2\".*UnitPrice=\"10.00\".*ItemID=\"ITEM2\".*OrderedQty=\"3\".*"), create);
		} finally {
			shell.dispose();
		}
	}

	/** Opening an order asks getCompleteOrderDetails with no template, as the client sends it: the project's server code reads the order's rows and answers with the server's default template. */
	@Test
	void completeOrderDetailsComeFromTheOrdersRows() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			st.execute("INSERT INTO YFS_PERSON_INFO (PERSON_INFO_KEY, FIRST_NAME, ADDRESS_LINE1) VALUES ('CJ-P1', 'Ada', '1 Mill Road')");
			st.execute("INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, SHIP_TO_KEY) VALUES ('CJ-OH1', 'CJ-1', 'DEFAULT', '0001', 'CJ-P1')");
			for (int i = 1; i <= 2; i++)
				st.execute("INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ORDERED_QTY) VALUES ('CJ-L" + i + "', 'CJ-OH1', " + i + ", 1, 'ITEM" + i + "', 'EACH', 1)");
		}
		org.w3c.dom.Document out = com.pelmevel.interop.japi.YIFLocalApi.call("getCompleteOrderDetails",
				YRCXmlUtils.createFromString("<Order OrderHeaderKey='CJ-OH1'/>"), "admin", null);
		org.w3c.dom.Element order = out.getDocumentElement();
		assertEquals("CJ-1", order.getAttribute("OrderNo"));
		assertEquals("1 Mill Road", YRCXmlUtils.getChildElement(order, "PersonInfoShipTo").getAttribute("AddressLine1"));
		assertEquals(2, order.getElementsByTagName("OrderLine").getLength());
	}
}
