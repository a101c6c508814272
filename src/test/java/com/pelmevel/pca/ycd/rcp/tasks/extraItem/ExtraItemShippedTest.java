/*
 * Drives YCDExtraItemWizard in a test shell within this JVM, with canned server answers and
 * database rows for a return of two items shipped from node EI-DC. It types two item ids, moving
 * off each field with Tab, then presses Next. It passes when the summary page shows the node's
 * address line and the logged createOrder input lists both items with their descriptions. The
 * canned answers and rows must agree on the keys EI-RH1, EI-RL1, EI-RL2 and EI-DC.
 */
package com.pelmevel.pca.ycd.rcp.tasks.extraItem;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages.YCDExtraItemFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages.YCDExtraItemIdentificationPage;
import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizards.YCDExtraItemWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Extra Item Shipped on an open order: two items looked up in the item rows, Next creates the return, its summary shows the return node's address. */
class ExtraItemShippedTest {
	/**
	 * A fresh folder for this test; pca.server.data points the wizard's server calls here.
	 */
	@TempDir Path data;

	@AfterEach
	void finishCalls() {
		Ui.pumpUntil(() -> false, 500);
		System.clearProperty("pca.server.data");
		// The cache lives on the application context singleton, so Uom values fetched here would
		// otherwise last into later tests in this JVM.
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject("Uom");
	}

	private static boolean itemId(org.eclipse.swt.widgets.Control c) {
		// An item-id field is any control whose text binding is named itemIDTxt.
		return c.getData("YRCTextBindingDefination") instanceof YRCTextBindingData && "itemIDTxt".equals(((YRCTextBindingData) c.getData("YRCTextBindingDefination")).getName());
	}

	@Test
	void twoItemsReachTheSummaryWithTheReturnNodesAddress() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			for (Path f : (Iterable<Path>) shipped::iterator) Files.copy(f, data.resolve(f.getFileName()));
		}
		Files.writeString(data.resolve("createOrder.xml"), "<Order OrderHeaderKey='EI-RH1' EnterpriseCode='EI-E' DocumentType='0003'/>");
		Files.writeString(data.resolve("getReturnFulfillmentDetails.xml"), "<Order OrderHeaderKey='EI-RH1'><PriceInfo Currency='USD'/><OrderLines>"
				+ "<OrderLine OrderLineKey='EI-RL1' ItemGroupCode='PROD' OrderedQty='1'><Item ItemID='EI-MUG' UnitOfMeasure='EACH'/></OrderLine>"
				+ "<OrderLine OrderLineKey='EI-RL2' ItemGroupCode='PROD' OrderedQty='1'><Item ItemID='EI-PLATE' UnitOfMeasure='EACH'/></OrderLine></OrderLines></Order>");
		// Each promise line is assigned to node EI-DC, whose address the summary should show.
		String pl = "<PromiseLine LineId='%s'><Assignments><Assignment ShipNode='EI-DC'/></Assignments></PromiseLine>";
		Files.writeString(data.resolve("findInventory.xml"), "<Promise><SuggestedOption><Option><PromiseLines>"
				+ String.format(pl, "EI-RL1") + String.format(pl, "EI-RL2") + "</PromiseLines></Option></SuggestedOption></Promise>");
		// Rows go straight into the database: the return header and its lines, both items with
		// descriptions, and ship node EI-DC whose address key EI-P2 holds 9 Dock Street.
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			st.execute("INSERT INTO YFS_ORGANIZATION (ORGANIZATION_KEY, ORGANIZATION_CODE, INVENTORY_ORGANIZATION_CODE) VALUES ('EI-E', 'EI-E', 'EI-E')");
			st.execute("INSERT INTO YFS_ITEM (ITEM_KEY, ITEM_ID, UOM, SHORT_DESCRIPTION) VALUES ('EI-I1', 'EI-MUG', 'EACH', 'Mug')");
			st.execute("INSERT INTO YFS_ITEM (ITEM_KEY, ITEM_ID, UOM, SHORT_DESCRIPTION) VALUES ('EI-I2', 'EI-PLATE', 'EACH', 'Plate')");
			st.execute("INSERT INTO YFS_PERSON_INFO (PERSON_INFO_KEY, ZIP_CODE) VALUES ('EI-P1', '02110')");
			st.execute("INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, SHIP_TO_KEY) VALUES ('EI-RH1', 'EI-RET', 'EI-E', '0003', 'EI-P1')");
			// Each entry is order line key, prime line number and item id.
			for (String[] l : new String[][] { { "EI-RL1", "1", "EI-MUG" }, { "EI-RL2", "2", "EI-PLATE" } })
				st.execute("INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ORDERED_QTY) VALUES ('"
						+ l[0] + "', 'EI-RH1', " + l[1] + ", 1, '" + l[2] + "', 'EACH', 1)");
			st.execute("INSERT INTO YFS_PERSON_INFO (PERSON_INFO_KEY, FIRST_NAME, ADDRESS_LINE1, CITY) VALUES ('EI-P2', 'Returns', '9 Dock Street', 'Boston')");
			st.execute("INSERT INTO YFS_SHIP_NODE (SHIP_NODE_KEY, SHIPNODE_KEY, SHIP_NODE, SHIP_NODE_ADDRESS_KEY) VALUES ('EI-DC', 'EI-DC', 'EI-DC', 'EI-P2')");
		}
		Shell shell = new Shell(Display.getDefault());
		try {
			try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
				YCDApplicationContext.getInstance().loadApplicationData();
			} catch (NullPointerException noRegistry) { }
			Ui.pump();
			shell.setSize(1000, 700);
			shell.setLayout(new org.eclipse.swt.layout.FillLayout());
			org.w3c.dom.Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey='EI-OH1' EnterpriseCode='EI-E' DocumentType='0001'/>").getDocumentElement();
			YCDExtraItemWizard wizard = new YCDExtraItemWizard(shell, 0, new YRCEditorInput(order, new String[] { "OrderHeaderKey" }, "YCD_TASK_EXTRA_ITEM_SHIPPED"));
			shell.layout(true, true);
			List<Text> items = new ArrayList<>();
			assertTrue(Ui.pumpUntil(() -> Ui.find(shell, ExtraItemShippedTest::itemId) != null, 5000));
			YCDExtraItemIdentificationPage page = (YCDExtraItemIdentificationPage) wizard.getCurrentPage();
			for (String id : new String[] { "EI-MUG", "EI-PLATE" }) {
				// The first id uses the field shown at start; each later one first adds a row.
				if (!items.isEmpty()) page.getBehavior().addAnotherItem(); // Add_Another_Item
				items.clear();
				// The predicate never matches, so the search walks every control and collects the
				// item-id fields; the last one is the newest row.
				Ui.find(shell, c -> { if (itemId(c)) items.add((Text) c); return false; });
				Text t = items.get(items.size() - 1);
				t.setText(id);
				// A Tab traversal leaves the field, the way the page notices an id was entered;
				// the pause lets its lookup answer.
				Event tab = new Event();
				tab.detail = SWT.TRAVERSE_TAB_NEXT;
				t.notifyListeners(SWT.Traverse, tab);
				Ui.pumpUntil(() -> false, 1500);
			}
			page.getBehavior().moveToNextPage(); // Next
			List<String> address = new ArrayList<>(); // the return panel's address fields
			// Rebuilds the list of all Text values on each poll until the summary page is current
			// and shows the address line, for up to 8000 ms.
			assertTrue(Ui.pumpUntil(() -> {
				address.clear();
				Ui.find(shell, c -> { if (c instanceof Text) address.add(((Text) c).getText()); return false; });
				// "AddresLine12" is matched exactly as the screen's text shows it.
				return wizard.getCurrentPage() instanceof YCDExtraItemFulfillmentSummaryScreen && address.contains("AddresLine12: 9 Dock Street");
			}, 8000), wizard.getCurrentPage() + " " + address);
			String log = Files.readString(data.resolve("api-calls.log"));
			// Only the createOrder input, from its entry up to "--- answer".
			String create = log.substring(log.indexOf(" createOrder\n"), log.indexOf("--- answer", log.indexOf(" createOrder\n")));
			// Both items must appear in entry order, each with the description taken from its item
			// row.
			assertTrue(create.matches("(?s).*ItemID=\"EI-MUG\" ItemShortDesc=\"Mug\".*ItemID=\"EI-PLATE\" ItemShortDesc=\"Plate\".*"), create);
		} finally {
			shell.dispose();
		}
	}
}
