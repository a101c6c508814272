package com.pelmevel.pca.ycd.rcp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.inventorymoves.actions.SOPConfirmRecordInventoryMovesAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorymoves.wizards.SOPRecordInventoryMovesWizard;
import com.pelmevel.pca.sop.rcp.tasks.managelocations.actions.SOPManageLocationsAddAction;
import com.pelmevel.pca.sop.rcp.tasks.managelocations.wizards.SOPManageLocationsWizard;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.messagedisplayer.extn.YCDStoreMessageDisplayer;
import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.wizards.YCDAdvancedShipmentSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.actions.YCDAdvancedShipmentSearchCriteriaSearchAction;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Bound tables as their screens use them: edited cell by cell, growing a row while a cell is edited, and their pop-up menu. */
@Timeout(90)
class BoundTablesTest {
	@TempDir Path data;
	private Shell shell;

	private void answer(String api, String xml) throws Exception { Files.writeString(data.resolve(api + ".xml"), xml); }

	private String log() {
		// No log file means no call has been made yet, which is read as empty text.
		try { return Files.exists(data.resolve("api-calls.log")) ? Files.readString(data.resolve("api-calls.log")) : ""; } catch (java.io.IOException e) { throw new RuntimeException(e); }
	}

	/** Runs the events until the API has been called n times and its answers handled. */
	private void called(String api, int n) {
		// Each call adds a line ending in " api\n". The limit of −1 keeps the trailing empty
		// piece, so n calls split into n + 1 pieces; for example, two calls give three.
		assertTrue(Ui.pumpUntil(() -> log().split(" " + api + "\n", -1).length > n, 5000), api + " not called " + n + " times: " + log());
		// The condition never holds, so this just runs events for 300 ms. That lets the answer's
		// handlers finish after the log line appears.
		Ui.pumpUntil(() -> false, 300);
	}

	@BeforeEach
	void store() throws Exception {
		// This must be set before the application data loads, so that the location list comes from
		// this folder.
		System.setProperty("pca.server.data", data.toString());
		answer("GetLocationList", "<Locations TotalNumberOfRecords='3'><Location LocationId='A-01' LocationKey='L1'/>"
				+ "<Location LocationId='A-02' LocationKey='L2'/><Location LocationId='B-01' LocationKey='L3'/></Locations>");
		SOPApplicationContext.getInstance().loadApplicationData();
		// Waiting for B-01, the last listed location, makes sure the load is done before the log
		// is cleared.
		Ui.pumpUntil(() -> SOPApplicationContext.getInstance().ifLocationExists("B-01"), 5000);
		// Clearing the log makes each test's call counts start at zero.
		Files.deleteIfExists(data.resolve("api-calls.log"));
		shell = new Shell(Display.getDefault());
		new YCDStoreMessageDisplayer().createMessageControl(new Shell(shell)); // the store window's message view, where the pages put their instructions
		shell.setSize(1200, 700);
		shell.setLayout(new org.eclipse.swt.layout.FillLayout());
	}

	@AfterEach
	void close() throws Exception {
		// The page list is static and shared between tests. Clearing it stops a later test's
		// actions from reaching this test's wizard.
		shown().clear();
		shell.dispose();
		System.clearProperty("pca.server.data");
	}

	/** The framework's list of pages the user works in: a wizard put there is the page its buttons' actions act on. */
	@SuppressWarnings("unchecked")
	private static List<Composite> shown() throws Exception {
		// The private static field is read by name, so renaming it in the framework breaks every
		// test here.
		java.lang.reflect.Field f = com.pelmevel.yfc.rcp.YRCDesktopUI.class.getDeclaredField("dialogPages");
		f.setAccessible(true);
		return (List<Composite>) f.get(null);
	}

	private static Table table(Composite page) { return Ui.find(page, c -> c instanceof Table && c.getData("YRCTableBindingDefination") != null); }

	private static IYRCCellModifier cells(Table t) { return ((YRCTableBindingData) t.getData("YRCTableBindingDefination")).getCellModifier(); }

	/** Types the value into the row's cell as a user does: its editor opened, the text typed, Enter. */
	private static void type(Table t, int row, String property, String value) {
		// The row's bound Element is the item's data, and editCell opens the editor for that
		// element and property.
		cells(t).editCell((Element) t.getItem(row).getData(), property);
		Text editor = Ui.find(t, c -> c instanceof Text);
		editor.setText(value);
		Event enter = new Event();
		// TRAVERSE_RETURN with doit set commits the edit as Enter does.
		enter.detail = SWT.TRAVERSE_RETURN;
		enter.doit = true;
		editor.notifyListeners(SWT.Traverse, enter);
		Ui.pump();
	}

	/** Chooses the entry in the row's list cell. */
	private static void choose(Table t, int row, String property, String entry) {
		cells(t).editCell((Element) t.getItem(row).getData(), property);
		Combo editor = Ui.find(t, c -> c instanceof Combo);
		// An entry that is not in the list gives index −1, which SWT ignores, so the cell keeps
		// its value.
		editor.select(editor.indexOf(entry));
		// Selecting from code sends no Selection event, so it is sent by hand to commit the
		// choice.
		editor.notifyListeners(SWT.Selection, new Event());
		Ui.pump();
	}

	/** The page's own first row (an empty Items) leaves the unit column's text provider without a unit list: the table is hooked all the same, and two moves typed reach MoveLocationInventory. */
	@Test
	void recordInventoryMovesTakesTwoTypedMovesToItsSave() throws Exception {
		// Each move's answers are keyed by its item or its from-location, so the two rows get
		// different inventory.
		for (String[] m : new String[][] { { "ITEM1", "A-01", "20" }, { "ITEM2", "A-02", "5" } }) {
			answer("GetItemUOMList." + m[0], "<ItemUOMList><ItemUOM UnitOfMeasure='EACH' Quantity='1'><Item ItemID='" + m[0] + "' UnitOfMeasure='EACH'/></ItemUOM></ItemUOMList>");
			answer("GetItemDetails." + m[0], "<Item ItemID='" + m[0] + "'><PrimaryInformation Description='Widget'/><InventoryParameters TagControlFlag='N'/></Item>");
			answer("GetNodeInventory." + m[1], "<NodeInventory><LocationInventoryList TotalNumberOfRecords='1'><LocationInventory LocationId='" + m[1] + "' Quantity='" + m[2]
					+ "'><InventoryItem ItemID='" + m[0] + "' UnitOfMeasure='EACH' ProductClass='GOOD'><Item><InventoryParameters TagControlFlag='N'/></Item></InventoryItem><SummaryAttributes InventoryStatus='GOOD'/></LocationInventory></LocationInventoryList></NodeInventory>");
		}
		SOPRecordInventoryMovesWizard wizard = new SOPRecordInventoryMovesWizard(SOPRecordInventoryMovesWizard.FORM_ID, shell, SWT.NONE);
		shown().add(wizard);
		shell.layout(true, true);
		Ui.pump();
		Table t = table(wizard.getCurrentPage());
		// Column 1 holds the item id. The row checks below read that column.
		assertEquals("Item_ID", t.getColumn(1).getText());
		String[][] moves = { { "ITEM1", "A-01", "2", "B-01" }, { "ITEM2", "A-02", "3", "B-01" } };
		for (int row = 0; row < 2; row++) {
			type(t, row, "@ItemID", moves[row][0]); // the last row: a new row is added
			called("GetItemDetails", row + 1);
			type(t, row, "@FromLocation", moves[row][1]);
			called("GetNodeInventory", row == 0 ? 1 : 3); // the second row first looks up the location it copied from the first
			type(t, row, "@MoveQty", moves[row][2]);
			choose(t, row, "@UnitOfMeasure", "EACH");
			type(t, row, "@ToLocation", moves[row][3]);
			assertEquals(moves[row][0], t.getItem(row).getText(1));
		}
		YRCPlatformUI.runAction(SOPConfirmRecordInventoryMovesAction.class.getName(), SOPConfirmRecordInventoryMovesAction.ACTION_ID); // Confirm's action, as plugin.xml names it
		String log = log();
		// Quantities typed as 2 and 3 reach the API as 2.0 and 3.0.
		assertTrue(log.contains("<Source LocationId=\"A-01\"><Inventory InventoryStatus=\"GOOD\" Quantity=\"2.0\"><InventoryItem ItemID=\"ITEM1\"")
				&& log.contains("<Source LocationId=\"A-02\"><Inventory InventoryStatus=\"GOOD\" Quantity=\"3.0\"><InventoryItem ItemID=\"ITEM2\""), log);
	}

	/** A location typed in the table's last row adds a row while its cell is edited: each typed id stays on screen, and Proceed creates them. */
	@Test
	void manageLocationsKeepsTheTypedLocationsAndCreatesThem() throws Exception {
		SOPManageLocationsWizard wizard = new SOPManageLocationsWizard(SOPManageLocationsWizard.FORM_ID, shell, SWT.NONE);
		shown().add(wizard);
		shell.layout(true, true);
		called("GetLocationList", 1);
		Table t = table(wizard.getCurrentPage());
		// Rows 0 to 2 hold the three answered locations, so row 3 is the empty last row. Typing in
		// it adds row 4.
		type(t, 3, "@LocationId", "C-01");
		type(t, 4, "@LocationId", "C-02");
		assertEquals("C-01", t.getItem(3).getText(1));
		assertEquals("C-02", t.getItem(4).getText(1));
		YRCPlatformUI.runAction(SOPManageLocationsAddAction.class.getName(), SOPManageLocationsAddAction.ACTION_ID); // Proceed's action
		// Each typed location gets its own CreateLocation call.
		called("CreateLocation", 2);
		assertTrue(log().contains("<Location LocationId=\"C-01\"") && log().contains("<Location LocationId=\"C-02\""), log());
	}

	/** Advanced Shipment Search's own items follow the framework's seven in its results table's menu: its search enables the eighth and sends getShipmentList. */
	@Test
	void advancedShipmentSearchSendsGetShipmentList() throws Exception {
		// Shipped answers are copied only where this test has no file of that name.
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) { // the call center's answers at start
			for (Path f : (Iterable<Path>) shipped::iterator) if (!Files.exists(data.resolve(f.getFileName()))) Files.copy(f, data.resolve(f.getFileName()));
		}
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		Ui.pump();
		answer("getShipmentList", "<Shipments TotalNumberOfRecords='2'><Shipment ShipmentKey='SK1' ShipmentNo='SH100'/><Shipment ShipmentKey='SK2' ShipmentNo='SH101'/></Shipments>");
		YRCWizard wizard = new YCDAdvancedShipmentSearchWizard(shell, SWT.NONE, new YRCEditorInput(
				YRCXmlUtils.createFromString("<ShipmentSearch ShowShipmentsWithPickupLines='Y'/>").getDocumentElement(), new String[0], "YCD_TASK_ADVANCED_SHIPMENT_SEARCH"));
		shown().add(wizard);
		shell.layout(true, true);
		// This pumps for a fixed 500 ms so the page's deferred setup is done before its fields are
		// looked up.
		Ui.pumpUntil(() -> false, 500);
		((Text) Ui.find(wizard, c -> c.getData("YRCTextBindingDefination") instanceof YRCTextBindingData
				&& "txtShipmentNo".equals(((YRCTextBindingData) c.getData("YRCTextBindingDefination")).getName()))).setText("SH1");
		YRCPlatformUI.runAction(YCDAdvancedShipmentSearchCriteriaSearchAction.class.getName(), "searchAction"); // Btn_Search's action
		called("getShipmentList", 1);
		assertTrue(log().contains("ShipmentNo=\"SH1\""), log());
		Table t = Ui.find(wizard, c -> "tblSearchResults".equals(c.getData("name")));
		assertEquals(2, t.getItemCount());
		// Items 0 to 6 are the framework's, so index 8 is one of the screen's own items.
		assertTrue(t.getMenu().getItem(8).getEnabled());
	}
}
