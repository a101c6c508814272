/*
 * Drives the store's backroom and customer pick wizards with both pick modes set to SCAN_MODE,
 * answering each API from an XML file in a per-test folder and checking the calls recorded in that
 * folder's api-calls.log. Setup answers the execution rules and loads application data until the
 * backroom mode reads SCAN_MODE, then deletes the log so that only the test's own calls are
 * counted. A timer that keeps rescheduling itself closes every other visible shell and keeps its
 * label texts in dialogs, so tests can assert on message keys. scan types a bar code and tabs out,
 * then waits for a new TranslateBarCode call. shipment supplies one two-line shipment and the bar
 * code translations that both wizards read.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.pelmevel.pca.sop.rcp.tasks.outboundexecution.StoreOutboundFlowsTest.page;
import static com.pelmevel.pca.sop.rcp.tasks.outboundexecution.StoreOutboundFlowsTest.shown;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomPickScanMode;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomPickSearch;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickInScanMode;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerVerfication;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPRecordCustomerShortageResolution;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPShipmentSearchForCustomerPick;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard;
import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCXPathUtils;

/** The store's pick wizards in SCAN_MODE: items are scanned (TranslateBarCode) on the pick page, as the flow files lead. */
@Timeout(60)
class StorePickScanModeTest {
	/**
	 * Passed to the application as pca.server.data: its XML files answer the API calls and the
	 * call log is written here. JUnit gives each test a fresh folder, so answers never carry over
	 * between tests.
	 */
	@TempDir Path data;
	private Shell shell;
	/**
	 * Label texts of every dialog that closeDialogs shut, in the order found; tests look for
	 * message keys in this list.
	 */
	private final List<String> dialogs = new ArrayList<>();

	/**
	 * Runs again every 100 ms through timerExec and stops rescheduling once the test shell is
	 * disposed, so the loop ends with the test. The labels are read before close, because close
	 * disposes the dialog's controls.
	 */
	private void closeDialogs() {
		if (shell.isDisposed()) return;
		for (Shell s : Display.getDefault().getShells())
			if (s != shell && s.isVisible()) {
				Ui.find(s, c -> { if (c instanceof org.eclipse.swt.widgets.Label) dialogs.add(((org.eclipse.swt.widgets.Label) c).getText()); return false; });
				s.close();
			}
		Display.getDefault().timerExec(100, this::closeDialogs);
	}

	private void answer(String api, String xml) throws Exception { Files.writeString(data.resolve(api + ".xml"), xml); }

	/**
	 * Returns an empty string until the first call is logged, for example right after setup
	 * deleted the log. The IOException is rethrown unchecked so that log can be used inside
	 * pumpUntil lambdas.
	 */
	private String log() {
		try { return Files.exists(data.resolve("api-calls.log")) ? Files.readString(data.resolve("api-calls.log")) : ""; } catch (java.io.IOException e) { throw new RuntimeException(e); }
	}

	/**
	 * Splits on a space, the API name and a newline, with limit -1 so trailing empty pieces are
	 * kept. A log holding two such entries splits into 3 pieces and gives 2. The surrounding space
	 * and newline stop GetShipmentList from matching GetShipmentListForPrint.
	 */
	private int calls(String api) { return log().split(" " + api + "\n", -1).length - 1; }

	/**
	 * Fails if api is not logged within 5 s. The extra 200 ms pump has a condition that is never
	 * true, so it always runs the full time and lets the UI act on the answer.
	 */
	private void called(String api) {
		assertTrue(Ui.pumpUntil(() -> calls(api) > 0, 5000), api + " not called");
		Ui.pumpUntil(() -> false, 200);
	}

	/** Types the bar code into the item field and tabs out of it, as a scanner does. */
	private void scan(Text item, String barCode) {
		// Counting before typing makes the wait need a new call, so every repeat scan of the same
		// code is seen on its own.
		int before = calls("TranslateBarCode");
		item.setText(barCode);
		// The test expects the lookup to fire when focus leaves the field, not on setText alone.
		item.traverse(SWT.TRAVERSE_TAB_NEXT);
		assertTrue(Ui.pumpUntil(() -> calls("TranslateBarCode") > before, 5000), "TranslateBarCode not called");
		Ui.pumpUntil(() -> false, 200);
	}

	private void shipment(String status) throws Exception {
		// The caller picks the status, so one helper serves both the backroom flow and the
		// customer flow. SL1 (ITEM1) needs 2 units and SL2 (ITEM2) needs 1.
		answer("GetShipmentList", "<Shipments TotalNumberOfRecords='1'><Shipment ShipmentKey='SK1' ShipmentNo='SH1' Status='" + status + "'/></Shipments>");
		answer("GetShipmentDetails", "<Shipment ShipmentKey='SK1' ShipmentNo='SH1' Status='" + status + "' DocumentType='0001'>"
				+ "<ToAddress FirstName='Ann' LastName='Lee'/><BillToAddress FirstName='Ann' LastName='Lee'/><ShipmentLines TotalNumberOfRecords='2'>"
				+ "<ShipmentLine ShipmentLineKey='SL1' ItemID='ITEM1' ProductClass='GOOD' UnitOfMeasure='EACH' Quantity='2'><OrderLine><Item ProductClass='GOOD' UnitOfMeasure='EACH'/><LinePriceInfo UnitPrice='10'/></OrderLine></ShipmentLine>"
				+ "<ShipmentLine ShipmentLineKey='SL2' ItemID='ITEM2' ProductClass='GOOD' UnitOfMeasure='EACH' Quantity='1'><OrderLine><Item ProductClass='GOOD' UnitOfMeasure='EACH'/><LinePriceInfo UnitPrice='5'/></OrderLine></ShipmentLine>"
				+ "</ShipmentLines></Shipment>");
		// Bar codes 00001 and 00002 translate to ITEM1 and ITEM2 in EACH; 99999 translates to no
		// item at all.
		for (int i = 1; i <= 2; i++)
			answer("TranslateBarCode.0000" + i, "<BarCode><Translations TotalNumberOfRecords='1'><Translation><ItemContextualInfo ItemID='ITEM" + i
					+ "' InventoryUOM='EACH'/></Translation></Translations></BarCode>");
		answer("TranslateBarCode.99999", "<BarCode><Translations TotalNumberOfRecords='0'/></BarCode>");
	}

	@BeforeEach
	void store() throws Exception {
		// Must be set before loadApplicationData so that the rules are read from this test's
		// folder.
		System.setProperty("pca.server.data", data.toString());
		answer("GetExecutionRules", "<MultiApi><API Name='getStoreRuleList'><Output><RuleList>"
				+ "<Rules RuleSetFieldName='STORE_PICK_MODE_FOR_BACKROOM' RuleSetValue='SCAN_MODE'/>"
				+ "<Rules RuleSetFieldName='STORE_PICK_MODE_FOR_CUSTOMER' RuleSetValue='SCAN_MODE'/>"
				+ "<Rules RuleSetFieldName='STORE_LAYOUT_TYPE' RuleSetValue='MULTI_LOC'/></RuleList></Output></API>"
				+ "<API Name='getCommonCodeList'><Output><CommonCodeList><CommonCode CodeType='MODIFICATION_REASON' CodeValue='NO_STOCK'/></CommonCodeList></Output></API></MultiApi>");
		SOPApplicationContext.getInstance().loadApplicationData();
		// The wait allows the load to finish on later UI events. Its result is not asserted.
		Ui.pumpUntil(() -> "SCAN_MODE".equals(SOPApplicationContext.getInstance().getBackroomPickupMode()), 5000);
		// Removes the calls made by the load itself, so counts start at zero for each test.
		Files.deleteIfExists(data.resolve("api-calls.log"));
		shell = new Shell(Display.getDefault());
		// Starts the dialog-closing loop, which runs until close disposes shell.
		closeDialogs();
	}

	@AfterEach
	void close() throws Exception {
		// Empties the shared list from StoreOutboundFlowsTest that this test's wizards were added
		// to.
		shown().clear();
		shell.dispose();
	}

	/**
	 * Searches SH1 and returns the wizard on its scan page. The UOM answer offers EACH at 1 and
	 * CASE at 12.
	 */
	private SOPOBERecordBackroomShipOutWizard backroomPickScanPage() throws Exception {
		shipment("1100.70.06.10");
		answer("GetItemUOMList", "<ItemUOMList><ItemUOM UnitOfMeasure='EACH' Quantity='1'/><ItemUOM UnitOfMeasure='CASE' Quantity='12'/></ItemUOMList>");
		SOPOBERecordBackroomShipOutWizard wizard = new SOPOBERecordBackroomShipOutWizard(SOPOBERecordBackroomShipOutWizard.wizardId, shell, SWT.NONE, null);
		shown().add(wizard);
		Ui.pump();
		SOPRecordBackroomPickSearch search = (SOPRecordBackroomPickSearch) wizard.getCurrentPage();
		search.txtShipmentNo.setText("SH1");
		search.doSearchAction();
		called("GetShipmentList");
		Ui.pump();
		assertEquals("SOPRecordBackroomPickScanMode", page(wizard)); // one shipment found goes on by itself; SCAN_MODE
		return wizard;
	}

	@Test
	void backroomPickInScanModeRecordsTheScannedItems() throws Exception {
		SOPOBERecordBackroomShipOutWizard wizard = backroomPickScanPage();
		SOPRecordBackroomPickScanMode scanPage = (SOPRecordBackroomPickScanMode) wizard.getCurrentPage();
		// ITEM1 is scanned twice and ITEM2 once, matching line quantities 2 and 1, so no line is
		// short.
		for (String code : new String[] { "00001", "00002", "00001" }) scan(scanPage.txtItemID, code);
		scanPage.doProceedAction();
		Ui.pump();
		assertEquals("SOPRecordBackroomPickSearch", page(wizard)); // nothing short: recorded at once
		String log = log();
		// The logged input must carry picked quantities 2 for SL1 and 1 for SL2, a status change,
		// and an inventory entry of 2 for ITEM1.
		assertTrue(log.contains("<ShipmentLine BackroomPickedQuantity=\"2\" ShipmentLineKey=\"SL1\"/><ShipmentLine BackroomPickedQuantity=\"1\" ShipmentLineKey=\"SL2\"/>"), log);
		assertTrue(log.contains(" ChangeShipmentStatus\n") && log.contains("<Inventory Quantity=\"2\"><InventoryItem ItemID=\"ITEM1\""), log);
	}

	/** A line picked in part before takes only the rest of its quantity; a scan past it is refused, not recorded. */
	@Test
	void backroomPickInScanModeCountsWhatTheLineHadPickedBefore() throws Exception {
		// %1$d reuses the first argument as the item number, so format(line, 1, 2, ...) gives SL1,
		// ITEM1 and Quantity 2.
		String line = "<ShipmentLine ShipmentLineKey='SL%d' ItemID='ITEM%1$d' ProductClass='GOOD' UnitOfMeasure='EACH' Quantity='%d' %s><OrderLine><Item ProductClass='GOOD' UnitOfMeasure='EACH'/></OrderLine></ShipmentLine>";
		// Keyed by shipment key next to the plain file that shipment writes. The test expects this
		// answer to be the one used, so SL1 starts with 1 already picked.
		answer("GetShipmentDetails.SK1", "<Shipment ShipmentKey='SK1' ShipmentNo='SH1' Status='1100.70.06.10' DocumentType='0001'><ShipmentLines TotalNumberOfRecords='2'>"
				+ String.format(line, 1, 2, "BackroomPickedQuantity='1'") + String.format(line, 2, 1, "") + "</ShipmentLines></Shipment>");
		SOPRecordBackroomPickScanMode scanPage = (SOPRecordBackroomPickScanMode) backroomPickScanPage().getCurrentPage();
		// SL1 needs only 1 more of its 2, so the second 00001 goes past it and should bring up the
		// more-quantity message.
		for (String code : new String[] { "00001", "00001", "00002" }) scan(scanPage.txtItemID, code);
		assertTrue(dialogs.contains("OBE_Record_Backroom_MoreQuantity_Scanned_Msg"), dialogs.toString());
		scanPage.doProceedAction();
		Ui.pump();
		assertTrue(log().contains("<ShipmentLine BackroomPickedQuantity=\"2\" ShipmentLineKey=\"SL1\"/>"), log()); // 1 before and 1 now, of 2
	}

	@Test
	void backroomPickInScanModeRefusesABarCodeOfNoItem() throws Exception {
		SOPOBERecordBackroomShipOutWizard wizard = backroomPickScanPage();
		SOPRecordBackroomPickScanMode scanPage = (SOPRecordBackroomPickScanMode) wizard.getCurrentPage();
		scan(scanPage.txtItemID, "99999");
		assertTrue(dialogs.contains("OBE_Record_Backroom_Invalid_BarCode_Msg"), dialogs.toString());
		// After the refused scan no line may carry PickedQuantity1. An XPath string over no node
		// is the empty string.
		Object details = wizard.getWizardContext().getNamespaceModelMap().get("ShipmentDetails");
		assertEquals("", YRCXPathUtils.evaluate((org.w3c.dom.Element) details, "ShipmentLines/ShipmentLine/@PickedQuantity1", javax.xml.xpath.XPathConstants.STRING));
	}

	@Test
	void customerPickInScanModeGoesThroughTheShortageToTheDetails() throws Exception {
		// Same two lines as the backroom flow, in the status the customer pick expects.
		shipment("1100.70.06.30");
		SOPRecordCustomerPickWizard wizard = new SOPRecordCustomerPickWizard(SOPRecordCustomerPickWizard.wizardId, shell, SWT.NONE, null);
		Ui.pump();
		((SOPShipmentSearchForCustomerPick) wizard.getCurrentPage()).doSearchAction();
		called("GetShipmentList");
		Ui.pump();
		assertEquals("SOPCustomerVerfication", page(wizard));
		// Selects the button whose text is the show-verification key; this must happen before Next
		// leaves the verification page.
		Ui.select(Ui.find(wizard.getCurrentPage(), c -> c instanceof Button && "OBE_Record_CustomerPick_Show_Verfication".equals(((Button) c).getText())));
		((SOPCustomerVerfication) wizard.getCurrentPage()).doNextAction();
		Ui.pump();
		assertEquals("SOPCustomerPickInScanMode", page(wizard));
		SOPCustomerPickInScanMode scanPage = (SOPCustomerPickInScanMode) wizard.getCurrentPage();
		// Only one of ITEM1's two units is scanned, while ITEM2's single unit is complete.
		scan(scanPage.txtItemID, "00001");
		scan(scanPage.txtItemID, "00002");
		scanPage.doNextAction();
		Ui.pump();
		assertEquals("SOPRecordCustomerShortageResolution", page(wizard)); // one of ITEM1's two is short
		((SOPRecordCustomerShortageResolution) wizard.getCurrentPage()).doNextAction();
		Ui.pump();
		assertEquals("SOPCustomerPickDetail", page(wizard));
		org.w3c.dom.Element details = (org.w3c.dom.Element) wizard.getWizardContext().getNamespaceModelMap().get("ShipmentDetails");
		// Expected shortage on SL1 is 2 required minus 1 scanned, which gives 1.
		assertEquals("1", YRCXPathUtils.evaluate(details, "ShipmentLines/ShipmentLine[@ShipmentLineKey='SL1']/@ShortageQuantity", javax.xml.xpath.XPathConstants.STRING));
	}
}
