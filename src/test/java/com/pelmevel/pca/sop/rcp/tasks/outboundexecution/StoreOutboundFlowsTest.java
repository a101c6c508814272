/*
 * Runs the store's outbound wizards page by page against canned API answers in a temporary folder,
 * asserting the page each step lands on and what was sent. The wizards covered are customer pick,
 * backroom pick, manage loads, find BOL and the two undo-pick flows. Before each test the store
 * rules set both pick modes to ENTRY_MODE and the call log is emptied, so each test reads only its
 * own calls. A timer loop started at the same time closes every other visible dialog and records
 * its label texts in dialogs, which the tests search for expected messages. Wizards whose pages
 * the framework must treat as current are added to its static page list, which is cleared after
 * each test.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPOBERecordBackroomPickShipOut;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomPickSearch;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomShortageResolution;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickDetail;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickInSelectMode;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerVerfication;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPRecordCustomerShortageResolution;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPShipmentSearchForCustomerPick;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConfirmLoad;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPShipmentSelector;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.wizards.SOPUndoBackroomPickWizard;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.wizards.SOPUndoCustomerPickWizard;
import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXPathUtils;

/** The store's outbound wizards run the rules of their flow files (*.wizard.xml) from page to page. */
@Timeout(60)
class StoreOutboundFlowsTest {
	@TempDir Path data;
	private Shell shell;
	/** The texts of the message dialogs shown, each closed as a user would. */
	private final List<String> dialogs = new ArrayList<>();

	/**
	 * Reschedules itself every 100 ms for as long as events are pumped, and ends at the first run
	 * after the test shell has been disposed.
	 */
	private void closeDialogs() {
		if (shell.isDisposed()) return;
		for (Shell s : Display.getDefault().getShells())
			if (s != shell && s.isVisible()) {
				// The predicate never matches, so Ui.find visits every control of the dialog and
				// serves only to collect the label texts.
				Ui.find(s, c -> { if (c instanceof org.eclipse.swt.widgets.Label) dialogs.add(((org.eclipse.swt.widgets.Label) c).getText()); return false; });
				s.close();
			}
		Display.getDefault().timerExec(100, this::closeDialogs);
	}

	/**
	 * Files.writeString replaces any earlier answer written for the same API.
	 */
	private void answer(String api, String xml) throws Exception { Files.writeString(data.resolve(api + ".xml"), xml); }

	private String log() {
		try { return Files.exists(data.resolve("api-calls.log")) ? Files.readString(data.resolve("api-calls.log")) : ""; } catch (java.io.IOException e) { throw new RuntimeException(e); }
	}

	/** Runs the events until the API has been called and its answer handled. */
	private void called(String api) {
		// The name is matched with its leading space and trailing newline, so ChangeShipment does
		// not also match ChangeShipmentStatus.
		assertTrue(Ui.pumpUntil(() -> log().contains(" " + api + "\n"), 5000), api + " not called");
		// Gives the page 200 ms more of events to apply the answer after the call shows in the
		// log.
		Ui.pumpUntil(() -> false, 200);
	}

	/**
	 * Filled in with the status by String.format: SL1 asks for 2 at a unit price of 10 and SL2 for
	 * 1 at 5, so picking SL1 alone leaves SL2 short.
	 */
	private static final String DETAILS = "<Shipment ShipmentKey='SK1' ShipmentNo='SH1' Status='%s' DocumentType='0001'>"
			+ "<ToAddress FirstName='Ann' LastName='Lee'/><BillToAddress FirstName='Ann' LastName='Lee'/><ShipmentLines TotalNumberOfRecords='2'>"
			+ "<ShipmentLine ShipmentLineKey='SL1' ItemID='ITEM1' ProductClass='GOOD' UnitOfMeasure='EACH' Quantity='2'><OrderLine><LinePriceInfo UnitPrice='10'/></OrderLine></ShipmentLine>"
			+ "<ShipmentLine ShipmentLineKey='SL2' ItemID='ITEM2' ProductClass='GOOD' UnitOfMeasure='EACH' Quantity='1'><OrderLine><LinePriceInfo UnitPrice='5'/></OrderLine></ShipmentLine>"
			+ "</ShipmentLines></Shipment>";

	/**
	 * The search finds SH1 and SH2, and the details answer describes SH1; all three carry the
	 * given status.
	 */
	private void shipments(String status) throws Exception {
		answer("GetShipmentList", "<Shipments TotalNumberOfRecords='2'><Shipment ShipmentKey='SK1' ShipmentNo='SH1' Status='" + status
				+ "'/><Shipment ShipmentKey='SK2' ShipmentNo='SH2' Status='" + status + "'/></Shipments>");
		answer("GetShipmentDetails", String.format(DETAILS, status));
	}

	@BeforeEach
	void store() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// Both pick modes are ENTRY_MODE, which leads the flows to the entry pages asserted below;
		// the MODIFICATION_REASON code list comes back in the same multi-API answer.
		answer("GetExecutionRules", "<MultiApi><API Name='getStoreRuleList'><Output><RuleList>"
				+ "<Rules RuleSetFieldName='STORE_PICK_MODE_FOR_BACKROOM' RuleSetValue='ENTRY_MODE'/>"
				+ "<Rules RuleSetFieldName='STORE_PICK_MODE_FOR_CUSTOMER' RuleSetValue='ENTRY_MODE'/>"
				+ "<Rules RuleSetFieldName='STORE_LAYOUT_TYPE' RuleSetValue='MULTI_LOC'/></RuleList></Output></API>"
				+ "<API Name='getCommonCodeList'><Output><CommonCodeList><CommonCode CodeType='MODIFICATION_REASON' CodeValue='NO_STOCK'/></CommonCodeList></Output></API></MultiApi>");
		SOPApplicationContext.getInstance().loadApplicationData();
		// The rules arrive after loadApplicationData returns; waiting for the backroom mode makes
		// sure they are in place before a wizard reads them.
		Ui.pumpUntil(() -> "ENTRY_MODE".equals(SOPApplicationContext.getInstance().getBackroomPickupMode()), 5000);
		// Deleted only after the rules have loaded, so the rule calls do not appear in the test's
		// log.
		Files.deleteIfExists(data.resolve("api-calls.log"));
		shell = new Shell(Display.getDefault());
		// Starts the dialog-closing loop, which stops by itself once this shell is disposed.
		closeDialogs();
	}

	@AfterEach
	void close() throws Exception {
		// The page list is static, so a wizard added in one test would otherwise still count as
		// current in the next.
		shown().clear();
		shell.dispose();
	}

	/** The framework's list of pages the user works in (those of open dialogs): a wizard put there is the current page, as in its editor. */
	@SuppressWarnings("unchecked")
	static List<org.eclipse.swt.widgets.Composite> shown() throws Exception {
		// The field is private and static, hence setAccessible and get(null); the list returned is
		// the framework's own, so adding to it changes what the framework sees.
		java.lang.reflect.Field f = com.pelmevel.yfc.rcp.YRCDesktopUI.class.getDeclaredField("dialogPages");
		f.setAccessible(true);
		return (List<org.eclipse.swt.widgets.Composite>) f.get(null);
	}

	/**
	 * Keeps the text after the last dot of the page ID: a.b.SOPCustomerVerfication gives
	 * SOPCustomerVerfication, and an ID without a dot comes back whole, because lastIndexOf
	 * returns -1 and the substring starts at 0.
	 */
	static String page(YRCWizard w) { return w.getCurrentPageID().substring(w.getCurrentPageID().lastIndexOf('.') + 1); }

	@Test
	void customerPickGoesFromTheSearchThroughVerificationAndShortageToTheDetails() throws Exception {
		// The refusal test below uses a different status and is turned away, so this status is the
		// one the flow accepts for customer pick.
		shipments("1100.70.06.30");
		SOPRecordCustomerPickWizard wizard = new SOPRecordCustomerPickWizard(SOPRecordCustomerPickWizard.wizardId, shell, SWT.NONE, null);
		Ui.pump();
		((SOPShipmentSearchForCustomerPick) wizard.getCurrentPage()).doSearchAction();
		// Next is pressed only after the search answer has been handled, so the page has a
		// shipment to proceed with.
		called("GetShipmentList");
		((SOPShipmentSearchForCustomerPick) wizard.getCurrentPage()).doNextAction();
		Ui.pump();
		assertEquals("SOPCustomerVerfication", page(wizard)); // a shipment found by a search: the customer is verified first
		// The verification button is found by its text, which is the message key itself.
		Ui.select(Ui.find(wizard.getCurrentPage(), c -> c instanceof Button && "OBE_Record_CustomerPick_Show_Verfication".equals(((Button) c).getText())));
		((SOPCustomerVerfication) wizard.getCurrentPage()).doNextAction();
		Ui.pump();
		assertEquals("SOPCustomerPickInSelectMode", page(wizard)); // ENTRY_MODE
		// The flow keeps the shipment under the ShipmentDetails model name; null is passed to the
		// XPath when that model is missing.
		Element line1 = (Element) YRCXPathUtils.evaluate(wizard.getWizardContext().getNamespaceModelMap().get("ShipmentDetails") == null ? null
				: (Element) wizard.getWizardContext().getNamespaceModelMap().get("ShipmentDetails"), "ShipmentLines/ShipmentLine[@ShipmentLineKey='SL1']", javax.xml.xpath.XPathConstants.NODE);
		// The flow has marked SL1 as not tag controlled on the way to this page.
		assertEquals("N", line1.getAttribute("IsTagControlledItem"));
		// Setting PickedQty on the model element records SL1 as fully picked, 2 of its 2.
		line1.setAttribute("PickedQty", "2"); // the second line is left unpicked
		((SOPCustomerPickInSelectMode) wizard.getCurrentPage()).doNextAction();
		Ui.pump();
		assertEquals("SOPRecordCustomerShortageResolution", page(wizard));
		((SOPRecordCustomerShortageResolution) wizard.getCurrentPage()).doNextAction();
		Ui.pump();
		assertEquals("SOPCustomerPickDetail", page(wizard));
		Element details = (Element) wizard.getWizardContext().getNamespaceModelMap().get("ShipmentDetails");
		// SL2 got no picked quantity, so the shortage page gave it AllInventoryShortage.
		assertEquals("AllInventoryShortage", YRCXPathUtils.evaluate(details, "ShipmentLines/ShipmentLine[@ShipmentLineKey='SL2']/@ShortageReason", javax.xml.xpath.XPathConstants.STRING));
		assertTrue(wizard.getCurrentPage() instanceof SOPCustomerPickDetail);
	}

	/** A price exit that gives the first line a current price of 8 under its unit price of 10. */
	public static class LowerCurrentPrice implements com.pelmevel.pca.sop.japi.ue.SOPGetCurrentPriceListUE {
		/**
		 * Sets CurrentPrice 8 on the first LinePriceInfo element of the input and returns that
		 * same document.
		 */
		public org.w3c.dom.Document getCurrentPriceListUE(com.pelmevel.yfs.japi.YFSEnvironment env, org.w3c.dom.Document in) {
			((Element) in.getElementsByTagName("LinePriceInfo").item(0)).setAttribute("CurrentPrice", "8");
			return in;
		}
	}

	@Test
	void customerPickPricesALineAtTheLowerCurrentPriceOfThePriceExit() throws Exception {
		// The local API's exit mapping comes from a private static method returning Properties;
		// the key ue. plus the exit interface's name selects the class run for that exit.
		java.lang.reflect.Method m = com.pelmevel.interop.japi.YIFLocalApi.class.getDeclaredMethod("mapping");
		m.setAccessible(true);
		java.util.Properties mapping = (java.util.Properties) m.invoke(null);
		String exit = "ue." + com.pelmevel.pca.sop.japi.ue.SOPGetCurrentPriceListUE.class.getName();
		mapping.setProperty(exit, LowerCurrentPrice.class.getName());
		try {
			shipments("1100.70.06.30");
			SOPRecordCustomerPickWizard wizard = new SOPRecordCustomerPickWizard(SOPRecordCustomerPickWizard.wizardId, shell, SWT.NONE, null);
			Ui.pump();
			((SOPShipmentSearchForCustomerPick) wizard.getCurrentPage()).doSearchAction();
			called("GetShipmentList");
			((SOPShipmentSearchForCustomerPick) wizard.getCurrentPage()).doNextAction();
			Ui.pump();
			// At the unit price of 10 the same line would come to 20.0.
			assertEquals("16.0", YRCXPathUtils.evaluate(line(wizard, "SL1"), "OrderLine/LinePriceInfo/@ExtendedPrice", javax.xml.xpath.XPathConstants.STRING)); // 2 at 8
		} finally {
			// Removed even when the test fails, so the lower price does not reach other tests.
			mapping.remove(exit);
		}
	}

	@Test
	void customerPickSearchByCardLooksForTheShipmentsOfEveryOrderOfTheCard() throws Exception {
		shipments("1100.70.06.30");
		answer("getOrderList", "<OrderList TotalOrderList='2'><Order OrderNo='CV-O1'/><Order OrderNo='CV-O2'/></OrderList>"); // the card's orders
		SOPRecordCustomerPickWizard wizard = new SOPRecordCustomerPickWizard(SOPRecordCustomerPickWizard.wizardId, shell, SWT.NONE, null);
		Ui.pump();
		((org.eclipse.swt.widgets.Text) Ui.find(wizard.getCurrentPage(), c -> "txtCreditCardNo".equals(c.getData("name")))).setText("1111");
		((SOPShipmentSearchForCustomerPick) wizard.getCurrentPage()).doSearchAction();
		called("GetShipmentList");
		// The log is cut to the GetShipmentList input and then to its complex query, so the order
		// numbers are looked for only inside the query.
		String search = log().substring(log().indexOf(" GetShipmentList\n"));
		search = search.substring(search.indexOf("<ComplexQuery"), search.indexOf("</ComplexQuery>"));
		assertTrue(search.contains("Value=\"CV-O1\"") && search.contains("Value=\"CV-O2\""), search); // one Or over both orders
	}

	@Test
	void customerPickRefusesAShipmentNotReadyForIt() throws Exception {
		// This status is not accepted for customer pick: the search still lists shipments, but
		// Next must stop on the search page.
		shipments("1100.70.06.10");
		SOPRecordCustomerPickWizard wizard = new SOPRecordCustomerPickWizard(SOPRecordCustomerPickWizard.wizardId, shell, SWT.NONE, null);
		Ui.pump();
		((SOPShipmentSearchForCustomerPick) wizard.getCurrentPage()).doSearchAction();
		called("GetShipmentList");
		((SOPShipmentSearchForCustomerPick) wizard.getCurrentPage()).doNextAction();
		Ui.pump();
		assertEquals("SOPShipmentSearchForCustomerPick", page(wizard));
		assertTrue(dialogs.contains("OBE_Record_Customer_Status_Title_Msg"), dialogs.toString());
		// No details are fetched for a refused shipment.
		assertTrue(!log().contains("GetShipmentDetails"));
	}

	/**
	 * Returns the shipment line element held in the wizard's ShipmentDetails model, so an
	 * attribute set on it is what the next page reads.
	 */
	private Element line(YRCWizard wizard, String key) {
		return (Element) YRCXPathUtils.evaluate((Element) wizard.getWizardContext().getNamespaceModelMap().get("ShipmentDetails"),
				"ShipmentLines/ShipmentLine[@ShipmentLineKey='" + key + "']", javax.xml.xpath.XPathConstants.NODE);
	}

	/**
	 * Takes backroom pick from the search to the pick page for SH1, enters pickedEach for SL1 and
	 * proceeds, leaving the caller to assert where the flow went. The UOM answer offers EACH of 1
	 * and CASE of 12, so PickedQuantity2 holds the count in EACH.
	 */
	private SOPOBERecordBackroomShipOutWizard backroomPickOfFirstLine(String pickedEach) throws Exception {
		shipments("1100.70.06.10");
		answer("GetItemUOMList", "<ItemUOMList><ItemUOM UnitOfMeasure='EACH' Quantity='1'/><ItemUOM UnitOfMeasure='CASE' Quantity='12'/></ItemUOMList>");
		SOPOBERecordBackroomShipOutWizard wizard = new SOPOBERecordBackroomShipOutWizard(SOPOBERecordBackroomShipOutWizard.wizardId, shell, SWT.NONE, null);
		// Added to the page list so the framework treats this wizard as the current page.
		shown().add(wizard);
		Ui.pump();
		SOPRecordBackroomPickSearch search = (SOPRecordBackroomPickSearch) wizard.getCurrentPage();
		search.txtShipmentNo.setText("SH1");
		search.doSearchAction();
		called("GetShipmentList");
		search.doProceedAction();
		Ui.pump();
		assertEquals("SOPOBERecordBackroomPickShipOut", page(wizard)); // ENTRY_MODE
		line(wizard, "SL1").setAttribute("PickedQuantity2", pickedEach); // in the smaller unit, EACH
		((SOPOBERecordBackroomPickShipOut) wizard.getCurrentPage()).doProceedAction();
		Ui.pump();
		return wizard;
	}

	@Test
	void backroomPickOfPartOfTheLinesResolvesTheShortageAndRecordsThePick() throws Exception {
		// SL1 is picked in full, 2 of 2, and SL2 is left untouched, which sends the flow to
		// shortage resolution.
		SOPOBERecordBackroomShipOutWizard wizard = backroomPickOfFirstLine("2");
		assertEquals("SOPRecordBackroomShortageResolution", page(wizard)); // the second line is short
		((SOPRecordBackroomShortageResolution) wizard.getCurrentPage()).doConfirmAction();
		Ui.pump();
		assertEquals("SOPRecordBackroomPickSearch", page(wizard));
		String log = log();
		assertTrue(log.contains(" ChangeShipment\n") && log.contains(" ChangeShipmentStatus\n") && log.contains(" MoveLocationInventory\n"), log);
		// The ChangeShipment input records the 2 picked against SL1.
		assertTrue(log.contains("<ShipmentLine BackroomPickedQuantity=\"2\" Quantity=\"2\" ShipmentLineKey=\"SL1\"/>"), log);
	}

	@Test
	void backroomPickRefusesMoreThanTheLineAsksFor() throws Exception {
		// 3 is more than SL1's quantity of 2, so the pick page stays open and shows the
		// over-quantity message.
		SOPOBERecordBackroomShipOutWizard wizard = backroomPickOfFirstLine("3");
		assertEquals("SOPOBERecordBackroomPickShipOut", page(wizard));
		assertTrue(dialogs.contains("SOP_OBE_Entered_Qty_Greater_Msg"), dialogs.toString());
		assertTrue(!log().contains(" ChangeShipment\n"));
	}

	/**
	 * Closes a Shipment element after its key and number: delivery method SHP, bill-to customer C1
	 * and CONFIRM_SHIPMENT among its allowed transactions.
	 */
	private static final String LOADABLE = "DeliveryMethod='SHP' BillToCustomerId='C1'><AllowedTransactions><Transaction BaseTransactionKey='CONFIRM_SHIPMENT'/></AllowedTransactions></Shipment>";

	@Test
	void manageLoadsGoesFromTheSearchThroughTheShipmentChosenToItsConsolidation() throws Exception {
		// Two shipments are found, so the flow needs the selector page; SH3 is the only
		// consolidation candidate.
		answer("GetShipmentList", "<Shipments TotalNumberOfRecords='2'><Shipment ShipmentKey='SK1' ShipmentNo='SH1' " + LOADABLE
				+ "<Shipment ShipmentKey='SK2' ShipmentNo='SH2' " + LOADABLE + "</Shipments>");
		answer("GetShipmentListForConsolidation", "<Shipments TotalNumberOfRecords='1'><Shipment ShipmentKey='SK3' ShipmentNo='SH3' " + LOADABLE + "</Shipments>");
		answer("GetLoadList", "<Loads/>");
		SOPCreateLoadWizard wizard = new SOPCreateLoadWizard(SOPCreateLoadWizard.WIZARD_ID, shell,
				com.pelmevel.yfc.rcp.YRCXmlUtils.createFromString("<CreateLoad FirstPage='SEARCH_SHIPMENT'/>").getDocumentElement(), SWT.NONE);
		shown().add(wizard);
		Ui.pump();
		((org.eclipse.swt.widgets.Text) Ui.find(wizard.getCurrentPage(), c -> "txtShipmentNo".equals(c.getData("name")))).setText("SH");
		wizard.showNextPage(); // as the shipment number field does when left
		Ui.pump();
		assertEquals("SOPShipmentSelector", page(wizard)); // two shipments found: one is chosen
		SOPShipmentSelector selector = (SOPShipmentSelector) wizard.getCurrentPage();
		// Row index 1 is the second row, SH2, which the consolidation query below excludes by its
		// key.
		selector.getTblShipmentList().setSelection(1);
		selector.getMyBehavior().selectShipmentAndProceed();
		Ui.pump();
		assertEquals("SOPConsolidateShipmentsForLoad", page(wizard)); // SH3 goes to the same customer
		// The consolidation search asks for the chosen shipment's customer, C1, and leaves out SK2
		// itself through the NE query type.
		assertTrue(log().contains("<Shipment BillToCustomerId=\"C1\"") && log().contains("ShipmentKey=\"SK2\" ShipmentKeyQryType=\"NE\""), log());
	}

	@Test
	void manageLoadsSavesThePalletsAndCartonsTypedForEachShipment() throws Exception {
		answer("GetLoadDetails", "<Load LoadKey='LK1' LoadNo='L1' Status='1100'><ScacAndService ScacAndServiceKey='SC1'/><LoadShipments>"
				+ "<LoadShipment><Shipment ShipmentKey='SK1' ShipmentNo='SH1' DocumentType='0001'/></LoadShipment>"
				+ "<LoadShipment><Shipment ShipmentKey='SK2' ShipmentNo='SH2' DocumentType='0001'/></LoadShipment></LoadShipments></Load>");
		answer("GetScacAndServiceList", "<ScacAndServiceList><ScacAndService ScacAndServiceKey='SC1' ScacAndServiceDesc='Truck' CarrierType='LTL'/></ScacAndServiceList>");
		answer("GetStatusList", "<StatusList><Status Status='1100' Description='Open'/></StatusList>");
		SOPCreateLoadWizard wizard = new SOPCreateLoadWizard(SOPCreateLoadWizard.WIZARD_ID, shell,
				com.pelmevel.yfc.rcp.YRCXmlUtils.createFromString("<CreateLoad FirstPage='CONFIRM_LOAD'><Load LoadKey='LK1'/></CreateLoad>").getDocumentElement(), SWT.NONE);
		shown().add(wizard);
		// Opening the wizard at CONFIRM_LOAD fetches the load by its key.
		called("GetLoadDetails");
		assertEquals("SOPConfirmLoad", page(wizard));
		org.eclipse.swt.widgets.Table t = Ui.find(wizard.getCurrentPage(), c -> c instanceof org.eclipse.swt.widgets.Table && c.getData("YRCTableBindingDefination") != null);
		// The bound table fills after the answer is handled, and it must hold both load shipments
		// before its rows are edited.
		assertTrue(Ui.pumpUntil(() -> t.getItemCount() == 2, 5000));
		// Row 0 is SK1, with 2 pallets and 5 cartons, and row 1 is SK2, with 1 and 3; the
		// assertions below expect these pairs.
		String[][] typed = { { "2", "5" }, { "1", "3" } };
		for (int i = 0; i < 2; i++) { // as the pallets and cartons cells keep what is typed
			((Element) t.getItem(i).getData()).setAttribute("NumOfPallets", typed[i][0]);
			((Element) t.getItem(i).getData()).setAttribute("NumOfCartons", typed[i][1]);
		}
		try {
			Ui.select(((SOPConfirmLoad) wizard.getCurrentPage()).btnSave);
		} catch (IllegalStateException noWorkbench) { } // the saved load's status message goes to the workbench's window
		// The save is checked through the UpdateLoad input, which carries one Shipment per row
		// with the counts typed for it.
		String log = log();
		assertTrue(log.contains(" UpdateLoad\n")
				&& log.contains("<Shipment NumOfCartons=\"5\" NumOfPallets=\"2\" ShipmentKey=\"SK1\"/>")
				&& log.contains("<Shipment NumOfCartons=\"3\" NumOfPallets=\"1\" ShipmentKey=\"SK2\"/>"), log);
	}

	@Test
	void findBOLIgnoresEnterOnTheResultsWithNoLoadSelected() throws Exception {
		com.pelmevel.pca.sop.rcp.tasks.findbol.wizards.SOPFindBOLWizard wizard = new com.pelmevel.pca.sop.rcp.tasks.findbol.wizards.SOPFindBOLWizard(
				com.pelmevel.pca.sop.rcp.tasks.findbol.wizards.SOPFindBOLWizard.FORM_ID, shell, SWT.NONE);
		Ui.pump();
		org.eclipse.swt.widgets.Table results = Ui.find(wizard.getCurrentPage(), c -> c instanceof org.eclipse.swt.widgets.Table);
		// No row is selected yet, which is the case that Enter must tolerate.
		assertEquals(-1, results.getSelectionIndex());
		org.eclipse.swt.widgets.Event enter = new org.eclipse.swt.widgets.Event();
		enter.character = SWT.CR;
		results.notifyListeners(SWT.KeyDown, enter); // threw IllegalArgumentException from getItem(-1)
		// Enter with no selection leaves the wizard on the results page.
		assertEquals("SOPFindBOLPage", page(wizard));
	}

	/** Chooses the first reason of the undo page and presses Undo. */
	private void undo(YRCWizard wizard, String reasonsApi) {
		// Waits for the reason list to load, then chooses index 0, the first code of the answer.
		called(reasonsApi);
		org.eclipse.swt.widgets.List reasons = Ui.find(wizard.getCurrentPage(), c -> c instanceof org.eclipse.swt.widgets.List);
		reasons.select(0);
		// showNextPage acts as the Undo press, and the call it makes lands in the log.
		wizard.showNextPage();
		Ui.pump();
	}

	@Test
	void undoBackroomPickSendsTheShipmentAndReasonToTheUndoRule() throws Exception {
		answer("undoBkPick_GetCommonCodeList", "<CommonCodeList><CommonCode CodeValue='WRONG_ITEM'/><CommonCode CodeValue='DAMAGED'/></CommonCodeList>");
		Element shipment = com.pelmevel.yfc.rcp.YRCXmlUtils.createFromString("<Shipment ShipmentKey='SK1' ShipmentNo='SH1' Status='1100.70.06.20'/>").getDocumentElement();
		SOPUndoBackroomPickWizard wizard = new SOPUndoBackroomPickWizard(SOPUndoBackroomPickWizard.wizardId, shell, shipment, SWT.NONE);
		// WRONG_ITEM, the first code of the answer, is the reason chosen.
		undo(wizard, "undoBkPick_GetCommonCodeList");
		assertEquals("SOPUndoBackroomPick", page(wizard));
		// The UndoPick input carries the shipment number, the UNDO_BACKROOM_PICK transaction and
		// the chosen reason.
		assertTrue(log().contains("<UndoPick><Shipment SellerOrganizationCode=\"\" ShipNode=\"\" ShipmentNo=\"SH1\" TransactionId=\"UNDO_BACKROOM_PICK\"><ShipmentStatusAudit ReasonCode=\"WRONG_ITEM\"/>"), log());
	}

	@Test
	void undoCustomerPickSendsTheShipmentAndReasonToTheUndoRule() throws Exception {
		answer("undoCstPick_GetCommonCodeList", "<CommonCodeList><CommonCode CodeValue='CUSTOMER_RETURNED'/><CommonCode CodeValue='DAMAGED'/></CommonCodeList>");
		Element shipment = com.pelmevel.yfc.rcp.YRCXmlUtils.createFromString("<Shipment ShipmentKey='SK1' ShipmentNo='SH1' Status='1400'/>").getDocumentElement();
		SOPUndoCustomerPickWizard wizard = new SOPUndoCustomerPickWizard(SOPUndoCustomerPickWizard.wizardId, shell, shipment, SWT.NONE);
		undo(wizard, "undoCstPick_GetCommonCodeList");
		assertEquals("SOPUndoCustomerPick", page(wizard));
		// The undo goes through rule_UndoPick with SH1 and the first reason, CUSTOMER_RETURNED.
		assertTrue(log().contains(" rule_UndoPick\n") && log().contains("ShipmentNo=\"SH1\"><ShipmentStatusAudit ReasonCode=\"CUSTOMER_RETURNED\"/>"), log());
	}
}
