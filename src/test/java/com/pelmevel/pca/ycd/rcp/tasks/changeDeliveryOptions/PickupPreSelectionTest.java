/*
 * Runs the call-center client in a process of its own through Ui.callCenter, pointed at a
 * temporary folder of canned server answers and a SQL file of rows, and hands it a '+'-joined
 * chain of task ids and action classes to run in turn. The chain searches for the order and opens
 * Change Delivery Options. It then runs ChangeToPickup on the summary, presses Next, and runs
 * PrintChecked on the options page. The nested delegates run inside the client and reach widgets
 * through table on whichever wizard page is current. The test passes only if the client's output
 * holds "checked: PS-L1 PS-L2".
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IActionDelegate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCWizard;

/** Change Delivery Options in the call-center client (a JVM of its own, needs a display): the summary's Action cell CHANGE_TO_PICKUP on two lines and Btn_Next open the options page with both lines checked. */
class PickupPreSelectionTest {
	/**
	 * A fresh folder for this test; it is handed to the client as its data folder and receives the
	 * XML answers and pickup.sql.
	 */
	@TempDir Path data;

	/**
	 * Looks on the page the current wizard shows, so each delegate sees the page current when it
	 * runs; it takes the Table whose "name" data matches.
	 */
	private static Table table(String name) {
		return Ui.find(((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage(), c -> c instanceof Table && name.equals(c.getData("name")));
	}

	/** Run on the summary: each line's Action cell set to CHANGE_TO_PICKUP, as its list cell takes a pick. */
	public static class ChangeToPickup implements IActionDelegate {
		public void run(IAction action) {
			Table t = table("tblOrderLines");
			for (TableItem it : t.getItems()) {
				((YRCTableBindingData) t.getData("YRCTableBindingDefination")).getCellModifier().editCell((Element) it.getData(), "@Action");
				// The first Combo found under the table is taken as the editor the edit just
				// opened.
				Combo cb = Ui.find(t, c -> c instanceof Combo);
				cb.select(java.util.Arrays.asList(cb.getItems()).indexOf("CHANGE_TO_PICKUP"));
				// Combo.select fires no event by itself, so Ui.select follows it for the pick to
				// reach the page.
				Ui.select(cb);
			}
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** Run on the options page: prints the lines checked. */
	public static class PrintChecked implements IActionDelegate {
		/**
		 * Adds one space and the OrderLineKey for each row whose Element has Checked="Y", in table
		 * order; with both lines checked this builds "checked: PS-L1 PS-L2".
		 */
		public void run(IAction action) {
			StringBuilder b = new StringBuilder("checked:");
			for (TableItem it : table("tblOrderLines").getItems())
				if ("Y".equals(((Element) it.getData()).getAttribute("Checked"))) b.append(' ').append(((Element) it.getData()).getAttribute("OrderLineKey"));
			// Goes to standard output, which the test reads back among the lines Ui.callCenter
			// returns.
			System.out.println(b);
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	@Test
	void pickupOnTwoLinesPreSelectsThem() throws Exception {
		// Copies the shipped .xml answers first, so the files written below replace any of the
		// same name.
		for (File f : new File("server-data").listFiles((d, n) -> n.endsWith(".xml")))
			Files.copy(f.toPath(), data.resolve(f.getName()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// The order search answers with this single order, PS-1.
		Files.writeString(data.resolve("getOrderList.xml"), "<OrderList><Order OrderHeaderKey=\"PS-OH1\" OrderNo=\"PS-1\" DocumentType=\"0001\" EnterpriseCode=\"DEFAULT\" DraftOrderFlag=\"N\"/></OrderList>");
		Files.writeString(data.resolve("getRuleDetails.YCD_STORE_ENABLED.xml"), "<Rules RuleSetFieldName=\"YCD_STORE_ENABLED\" RuleSetValue=\"Y\"/>");
		// %1$s fills the key, the line number and the item id; String.format(line, 1) gives
		// OrderLineKey PS-L1, PrimeLineNo 1, ItemID PS-I1, shipped today (SHP) and allowed both
		// shipping and pickup.
		String line = "<OrderLine OrderLineKey=\"PS-L%1$s\" PrimeLineNo=\"%1$s\" ItemGroupCode=\"PROD\" DeliveryMethod=\"SHP\" OrderedQty=\"1\" ShippedQuantity=\"0\"><Item ItemID=\"PS-I%1$s\" UnitOfMeasure=\"EACH\"/>"
				+ "<ItemDetails ItemID=\"PS-I%1$s\" UnitOfMeasure=\"EACH\"><PrimaryInformation IsShippingAllowed=\"Y\" IsPickupAllowed=\"Y\"/></ItemDetails><OrderStatuses/></OrderLine>";
		Files.writeString(data.resolve("getSalesOrderDetails.PS-OH1.xml"), "<Order OrderHeaderKey=\"PS-OH1\" OrderNo=\"PS-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"><PriceInfo Currency=\"USD\"/>"
				+ "<PersonInfoShipTo PersonInfoKey=\"PS-P1\" AddressLine1=\"1 Mill Road\" City=\"Boston\" ZipCode=\"02110\"/><OrderLines>" + String.format(line, 1) + String.format(line, 2) + "</OrderLines></Order>");
		// The rows repeat the keys of the XML answers, so the database and the canned details
		// describe the same order, address and lines.
		StringBuilder rows = new StringBuilder("INSERT INTO YFS_PERSON_INFO (PERSON_INFO_KEY, ADDRESS_LINE1, CITY, ZIP_CODE) VALUES ('PS-P1', '1 Mill Road', 'Boston', '02110');\n"
				+ "INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, SHIP_TO_KEY, CURRENCY) VALUES ('PS-OH1', 'PS-1', 'DEFAULT', '0001', 'PS-P1', 'USD');\n");
		// For l = 1 and 2, adds order line PS-Ll and its item PS-Il, both with pickup allowed.
		for (int l = 1; l <= 2; l++)
			rows.append("INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ITEM_GROUP_CODE, ORDERED_QTY, DELIVERY_METHOD, SHIP_TO_KEY)"
					+ " VALUES ('PS-L" + l + "', 'PS-OH1', " + l + ", 1, 'PS-I" + l + "', 'EACH', 'PROD', 1, 'SHP', 'PS-P1');\n"
					+ "INSERT INTO YFS_ITEM (ITEM_KEY, ITEM_ID, UOM, IS_PICKUP_ALLOWED, IS_SHIPPING_ALLOWED) VALUES ('PS-IK" + l + "', 'PS-I" + l + "', 'EACH', 'Y', 'Y');\n");
		Files.writeString(data.resolve("pickup.sql"), rows);
		// The test's binary class name plus "$", so t + "ChangeToPickup" names the nested class as
		// the client loads it.
		String t = getClass().getName() + "$";
		String out = String.join("\n", Ui.callCenter(data, "pickup.sql", "YCD_TASK_ADVANCED_ORDER_SEARCH+com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.SearchAction"
				+ "+YCD_TASK_CHANGE_DELIVERY_OPTIONS+" + t + "ChangeToPickup+com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageNextAction+" + t + "PrintChecked"));
		// The whole output is the failure message.
		assertTrue(out.contains("checked: PS-L1 PS-L2"), out);
	}
}
