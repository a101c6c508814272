/*
 * Opens the alternate-stores pop-up for an in-memory order of two pickup lines, with surrounding
 * nodes and inventory answered from XML files, then types a city and state, presses search and
 * inspects the controls the pop-up built. Both tests share the same setup: server answers,
 * application data, then steps run from a display timer while YCDDialog.open blocks, with the
 * pop-up's shell closed in finally so open returns. One test counts line panels and store cells
 * after each of two searches; the other checks that no line panel is shorter than its text needs.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDStoreAvailablePanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDStoreItemPanel;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Order entry's Choose_Store pop-up (YCDAlternateStores) for two pickup lines: Search_Btn pressed a second time lists the stores again. */
class AlternateStoresSearchAgainTest {
	@TempDir Path data;

	@AfterEach
	void close() {
		// Runs the display half a second so pending events finish before the server property is
		// removed.
		Ui.pumpUntil(() -> false, 500);
		System.clearProperty("pca.server.data");
	}

	private static String line(String key, String item) {
		// Every line is a pickup line of quantity 1, unit EACH and class GOOD.
		return "<OrderLine OrderLineKey='" + key + "' OrderedQty='1' DeliveryMethod='PICK'><Item ItemID='" + item + "' UnitOfMeasure='EACH' ProductClass='GOOD'/></OrderLine>";
	}

	private static String promiseLine(String key, String node, String date) {
		// The LineId joins line key and node, such as AS-L1_STORE2, giving one promise line for
		// each line-and-store pair.
		return "<PromiseLine LineId='" + key + "_" + node + "' ShipNode='" + node + "'><Assignments><Assignment ShipNode='" + node + "' Quantity='1' ShipDate='" + date + "'/></Assignments></PromiseLine>";
	}

	/** The rows shown: the line panels and the store cells. */
	private static int[] rows(Control root) {
		// n[0] counts line panels and n[1] store cells; an array lets the lambda change them, and
		// disposed controls, such as those of an earlier search, are not counted.
		int[] n = new int[2];
		Ui.find(root, c -> {
			if (!c.isDisposed() && c instanceof YCDStoreItemPanel) n[0]++;
			if (!c.isDisposed() && c instanceof YCDStoreAvailablePanel) n[1]++;
			return false;
		});
		return n;
	}

	@Test
	void aSecondSearchListsTheStores() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getLocaleList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f));
		Files.writeString(data.resolve("getSurroundingNodeList.xml"), "<GetSurroundingNodeList><NodeList>"
				+ "<Node ShipNode='STORE2' DistanceFromShipToAddress='1.5' DistanceUOM='MILE'><ShipNodePersonInfo AddressLine1='2 Dock St' City='Boston' State='MA'/></Node>"
				+ "<Node ShipNode='STORE3' DistanceFromShipToAddress='4.0' DistanceUOM='MILE'><ShipNodePersonInfo AddressLine1='9 Hill Rd' City='Cambridge' State='MA'/></Node>"
				+ "</NodeList></GetSurroundingNodeList>");
		// Four promise lines, two lines times two stores, so a full listing shows four store
		// cells.
		Files.writeString(data.resolve("findInventory.xml"), "<Promise><SuggestedOption><Option><PromiseLines>" + promiseLine("AS-L1", "STORE2", "2026-12-14")
				+ promiseLine("AS-L1", "STORE3", "2026-12-20") + promiseLine("AS-L2", "STORE2", "2026-12-15") + promiseLine("AS-L2", "STORE3", "2026-12-21")
				+ "</PromiseLines></Option></SuggestedOption></Promise>");
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		org.w3c.dom.Element order = YRCXmlUtils.createFromString("<Order EnterpriseCode='DEFAULT' SellerOrganizationCode='DEFAULT'><OrderLines>"
				+ line("AS-L1", "KETTLE-1") + line("AS-L2", "MUG-1") + "</OrderLines></Order>").getDocumentElement();
		Shell shell = new Shell(Display.getDefault());
		int[][] shown = new int[2][];
		try {
			YCDAlternateStores stores = new YCDAlternateStores(shell, order, null, 0, 0); // as order entry's Choose_Store opens it
			Display.getDefault().timerExec(500, () -> {
				try {
					Ui.type(stores, "txtCity", "Boston");
					Ui.type(stores, "txtState", "MA");
					Button search = Ui.find(stores, c -> "btnSearch".equals(c.getData("name")));
					// Typing happens once; each press below reuses the same city and state.
					for (int i = 0; i < 2; i++) { // Search_Btn, twice
						Path log = data.resolve("api-calls.log");
						int asked = i + 1;
						Ui.select(search);
						// The wait expects two findInventory calls per press: after press i the
						// log must hold 2 * i headers, so the second press waits for 4; the -1
						// limit keeps trailing empties, making the split length one more than the
						// count.
						Ui.pumpUntil(() -> { try { return Files.readString(log).split(" findInventory\n", -1).length - 1 == 2 * asked; } catch (Exception e) { return false; } }, 5000);
						Ui.pumpUntil(() -> false, 500);
						// The counts are taken after each press, so the two snapshots can be
						// compared.
						shown[i] = rows(stores);
					}
				} finally {
					stores.getShell().close();
				}
			});
			new YCDDialog(stores, 750, 350, "TITLE_MORE_STORES_POPUP", "ApplicationTitleImage").open();
		} finally {
			shell.dispose();
		}
		// Two line panels and four store cells both times: the second search replaces the listing
		// rather than adding to it or emptying it.
		assertArrayEquals(new int[] { 2, 4 }, shown[0], "first search");
		assertArrayEquals(new int[] { 2, 4 }, shown[1], "second search");
	}

	@Test
	void aLongerDescriptionOnAnEarlierLineIsNotCutOff() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getLocaleList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f));
		Files.writeString(data.resolve("getSurroundingNodeList.xml"), "<GetSurroundingNodeList><NodeList>"
				+ "<Node ShipNode='STORE2' DistanceFromShipToAddress='1.5' DistanceUOM='MILE'><ShipNodePersonInfo AddressLine1='2 Dock St' City='Boston' State='MA'/></Node>"
				+ "<Node ShipNode='STORE3' DistanceFromShipToAddress='4.0' DistanceUOM='MILE'><ShipNodePersonInfo AddressLine1='9 Hill Rd' City='Cambridge' State='MA'/></Node>"
				+ "</NodeList></GetSurroundingNodeList>");
		// Only two promise lines here, AS-L1 at STORE2 and AS-L2 at STORE3.
		Files.writeString(data.resolve("findInventory.xml"), "<Promise><SuggestedOption><Option><PromiseLines>" + promiseLine("AS-L1", "STORE2", "2026-12-14")
				+ promiseLine("AS-L2", "STORE3", "2026-12-21") + "</PromiseLines></Option></SuggestedOption></Promise>");
		try {
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		org.w3c.dom.Element order = YRCXmlUtils.createFromString("<Order EnterpriseCode='DEFAULT' SellerOrganizationCode='DEFAULT'><OrderLines>"
				+ line("AS-L1", "KETTLE-1").replace("ItemID='KETTLE-1'", "ItemID='KETTLE-1' ItemShortDesc='Stainless steel cordless electric kettle, 1.7 litre, with keep-warm base'")
				+ line("AS-L2", "MUG-1") + "</OrderLines></Order>").getDocumentElement();
		Shell shell = new Shell(Display.getDefault());
		java.util.List<String> cut = new java.util.ArrayList<>();
		try {
			YCDAlternateStores stores = new YCDAlternateStores(shell, order, null, 0, 0);
			Display.getDefault().timerExec(500, () -> {
				try {
					Ui.type(stores, "txtCity", "Boston");
					Ui.type(stores, "txtState", "MA");
					Path log = data.resolve("api-calls.log");
					Ui.select(Ui.find(stores, c -> "btnSearch".equals(c.getData("name"))));
					Ui.pumpUntil(() -> { try { return Files.readString(log).contains(" findInventory\n"); } catch (Exception e) { return false; } }, 5000);
					Ui.pumpUntil(() -> false, 500);
					Ui.find(stores, c -> { // a line panel lower than its text needs at the width it got
						// computeSize at the panel's current width with free height, and true to
						// drop cached layout, gives the height its text needs; any panel shorter
						// than that is recorded by name.
						if (!c.isDisposed() && c instanceof YCDStoreItemPanel && c.getSize().y < c.computeSize(c.getSize().x, SWT.DEFAULT, true).y)
							cut.add((String) c.getData("name"));
						return false;
					});
				} finally {
					stores.getShell().close();
				}
			});
			new YCDDialog(stores, 750, 350, "TITLE_MORE_STORES_POPUP", "ApplicationTitleImage").open();
		} finally {
			shell.dispose();
		}
		// An empty list means no line panel was left shorter than its content.
		assertEquals(java.util.List.of(), cut);
	}
}
