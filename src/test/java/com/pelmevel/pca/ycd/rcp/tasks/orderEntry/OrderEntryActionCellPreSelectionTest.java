/*
 * Prepares a temporary data folder and passes it, with an SQL file name and a "+"-joined chain, to
 * Ui.callCenter; the test then checks the lines that call returns. The folder receives the shipped
 * server-data XML, XML files named after APIs for two items, a created order, one person, the
 * country list and a store rule, three copies of one draft order with two shipping lines, and SQL
 * rows that use the same keys. The chain names a task, this class's nested IActionDelegate
 * classes, the order entry actions and two delegates from PickupPreSelectionTest. The nested
 * delegates share page(), so each of them must run while a wizard is the desktop's current page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionDelegate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

/** Order entry in the call-center client (a JVM of its own, needs a display): the fulfillment summary's Action cell CHANGE_TO_PICKUP on two lines and Next open the options page with both lines checked. */
class OrderEntryActionCellPreSelectionTest {
	/**
	 * JUnit gives each run a new temporary directory, which is then filled below before the chain
	 * starts.
	 */
	@TempDir Path data;

	/**
	 * The cast requires the desktop's current page to be a YRCWizard; the method returns that
	 * wizard's shown page, where every delegate looks up its controls.
	 */
	private static Composite page() { return ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage(); }

	/** Run on the lines page: types the next item, OE-I1 then OE-I2, in the first empty line, as a user leaving the field. */
	public static class Item implements IActionDelegate {
		/**
		 * The chain runs this delegate twice: the first run finds field 0 empty and writes OE-I1
		 * (index 0 + 1), and the second finds field 0 filled and field 1 empty and writes OE-I2.
		 */
		public void run(IAction action) {
			java.util.List<Text> items = new java.util.ArrayList<>();
			// The predicate only appends each control named txtItemId to the list and always
			// answers false, so the list keeps the order in which the predicate meets those
			// fields.
			Ui.find(page(), c -> { if ("txtItemId".equals(c.getData("name"))) items.add((Text) c); return false; });
			// If no item field is empty, get() throws NoSuchElementException and the step fails.
			Text t = items.stream().filter(i -> i.getText().isEmpty()).findFirst().get();
			t.setText("OE-I" + (items.indexOf(t) + 1));
			// setText raises no focus event, so the focus-out listeners are called by hand with a
			// blank Event, just as they would be when the user leaves the field.
			t.notifyListeners(SWT.FocusOut, new Event());
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** Run once both items are found: each line's quantity typed, 1, and the focus on Next, as a click on it gives it. */
	public static class Quantities implements IActionDelegate {
		/**
		 * subList(0, 2) needs at least two quantity fields and throws IndexOutOfBoundsException
		 * with fewer; any further fields are left untouched.
		 */
		public void run(IAction action) {
			java.util.List<Text> qty = new java.util.ArrayList<>();
			Ui.find(page(), c -> { if ("txtQuantity".equals(c.getData("name"))) qty.add((Text) c); return false; });
			for (Text q : qty.subList(0, 2)) {
				q.setText("1");
				q.notifyListeners(SWT.FocusOut, new Event());
			}
			Ui.find(page(), c -> "buttonNext".equals(c.getData("name"))).setFocus();
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** Run on the customer identification page: a phone number typed. */
	public static class Phone implements IActionDelegate {
		/**
		 * The phone 555 equals the DayPhone of the one person in getPersonInfoList.xml.
		 */
		public void run(IAction action) { Ui.type(page(), "textDayPhone", "555"); }

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** Run once the customers are listed: the first one chosen. */
	public static class FirstCustomer implements IActionDelegate {
		/**
		 * setSelection sends no event, so a Selection event carrying row 0 as its item is sent for
		 * listeners that read event.item; on an empty table getItem(0) throws
		 * IllegalArgumentException.
		 */
		public void run(IAction action) {
			Table t = Ui.find(page(), c -> "tableCustomerList".equals(c.getData("name")));
			t.setSelection(0);
			Event e = new Event();
			e.item = t.getItem(0);
			t.notifyListeners(SWT.Selection, e);
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	@Test
	void pickupOnTwoLinesPreSelectsThem() throws Exception {
		// listFiles returns null when there is no server-data folder in the working directory, and
		// the loop then throws NullPointerException.
		for (File f : new File("server-data").listFiles((d, n) -> n.endsWith(".xml")))
			Files.copy(f.toPath(), data.resolve(f.getName()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// Writes one item answer per line, OE-I1 and OE-I2, each priced 10.00 and allowing
		// shipping and pickup but not delivery, which lets a line change to pickup.
		for (int l = 1; l <= 2; l++)
			Files.writeString(data.resolve("getItemListForOrderingWithAccessories.OE-I" + l + ".xml"), "<ItemList><Item ItemID=\"OE-I" + l + "\" UnitOfMeasure=\"EACH\" ItemGroupCode=\"PROD\">"
					+ "<PrimaryInformation Description=\"Item " + l + "\" DefaultProductClass=\"GOOD\" IsShippingAllowed=\"Y\" IsPickupAllowed=\"Y\" IsDeliveryAllowed=\"N\"/><ComputedPrice UnitPrice=\"10.00\" ListPrice=\"10.00\"/></Item></ItemList>");
		// OE-OH1 here is the same header key used by the order documents and SQL rows below, so
		// the created order and the reloaded draft match.
		Files.writeString(data.resolve("createOrder.xml"), "<Order OrderHeaderKey=\"OE-OH1\" OrderNo=\"OE-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>");
		Files.writeString(data.resolve("getPersonInfoList.xml"), "<PersonInfoList><PersonInfo PersonInfoKey=\"OE-P1\" FirstName=\"Ada\" LastName=\"Lee\" AddressLine1=\"1 Mill Road\" City=\"Boston\""
				+ " State=\"MA\" ZipCode=\"02110\" Country=\"US\" DayPhone=\"555\"/></PersonInfoList>");
		Files.writeString(data.resolve("getCommonCodeList.COUNTRY.xml"), "<CommonCodeList><CommonCode CodeValue=\"US\" CodeShortDescription=\"United States\" CodeLongDescription=\"United States\"/></CommonCodeList>");
		Files.writeString(data.resolve("getRuleDetails.YCD_STORE_ENABLED.xml"), "<Rules RuleSetFieldName=\"YCD_STORE_ENABLED\" RuleSetValue=\"Y\"/>");
		String address = " PersonInfoKey=\"OE-P1\" FirstName=\"Ada\" LastName=\"Lee\" AddressLine1=\"1 Mill Road\" City=\"Boston\" State=\"MA\" ZipCode=\"02110\" Country=\"US\"/>";
		// %1$s is reused three times, so String.format(line, 2) yields key OE-L2, PrimeLineNo 2
		// and item OE-I2, with delivery method SHP.
		String line = "<OrderLine OrderLineKey=\"OE-L%1$s\" PrimeLineNo=\"%1$s\" ItemGroupCode=\"PROD\" DeliveryMethod=\"SHP\" OrderedQty=\"1\" IsBundleParent=\"N\"><Item ItemID=\"OE-I%1$s\""
				+ " UnitOfMeasure=\"EACH\" ProductClass=\"GOOD\"/><ItemDetails ItemID=\"OE-I%1$s\" UnitOfMeasure=\"EACH\"><PrimaryInformation IsShippingAllowed=\"Y\" IsPickupAllowed=\"Y\""
				+ " IsDeliveryAllowed=\"N\"/></ItemDetails><OrderLineTranQuantity OrderedQty=\"1\" TransactionalUOM=\"EACH\"/><OrderStatuses/></OrderLine>";
		String order = "<Order OrderHeaderKey=\"OE-OH1\" OrderNo=\"OE-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\" DraftOrderFlag=\"Y\"><PriceInfo Currency=\"USD\"/>"
				+ "<PersonInfoShipTo" + address + "<PersonInfoBillTo" + address + "<OrderLines>" + String.format(line, 1) + String.format(line, 2) + "</OrderLines></Order>";
		// The same draft document is written under three API names, so every one of those reads
		// sees the same two lines and addresses.
		for (String api : new String[] { "getSalesOrderDetailsWithAddresses", "getBillingAddressOnOrder", "getSalesOrderDetails.OE-OH1" })
			Files.writeString(data.resolve(api + ".xml"), order);
		// The SQL rows repeat the XML keys: person OE-P1 as ship-to, header OE-OH1 in USD, and for
		// each l an order line OE-Ll plus an item row.
		StringBuilder rows = new StringBuilder("INSERT INTO YFS_PERSON_INFO (PERSON_INFO_KEY, ADDRESS_LINE1, CITY, ZIP_CODE) VALUES ('OE-P1', '1 Mill Road', 'Boston', '02110');\n"
				+ "INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, SHIP_TO_KEY, CURRENCY) VALUES ('OE-OH1', 'OE-1', 'DEFAULT', '0001', 'OE-P1', 'USD');\n");
		for (int l = 1; l <= 2; l++)
			rows.append("INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ITEM_GROUP_CODE, ORDERED_QTY, DELIVERY_METHOD, SHIP_TO_KEY)"
					+ " VALUES ('OE-L" + l + "', 'OE-OH1', " + l + ", 1, 'OE-I" + l + "', 'EACH', 'PROD', 1, 'SHP', 'OE-P1');\n"
					+ "INSERT INTO YFS_ITEM (ITEM_KEY, ITEM_ID, UOM, IS_PICKUP_ALLOWED, IS_SHIPPING_ALLOWED) VALUES ('OE-IK" + l + "', 'OE-I" + l + "', 'EACH', 'Y', 'Y');\n");
		Files.writeString(data.resolve("oe.sql"), rows);
		// t ends in "$" so that t + "Item" names the nested class's binary name; a and next
		// already start with "+", which is why they are joined with no separator, and p points to
		// delegates nested in another test class.
		String t = getClass().getName() + "$", a = "+com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.", next = a + "YCDOrderEntryNextAction", p = "+com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.PickupPreSelectionTest$";
		// The chain runs in this order: the task, Item twice, Quantities, Next, Phone, the
		// customer search, FirstCustomer, Next twice, ChangeToPickup, Next and PrintChecked.
		String out = String.join("\n", Ui.callCenter(data, "oe.sql", "YCD_TASK_ORDER_ENTRY+" + t + "Item+" + t + "Item+" + t + "Quantities" + next + "+" + t + "Phone" + a + "YCDOrderEntryCustomerSearchAction+" + t + "FirstCustomer"
				+ next + next + p + "ChangeToPickup" + next + p + "PrintChecked"));
		// The output lines are joined with newlines, so the failure message shows the whole
		// output.
		assertTrue(out.contains("checked: OE-L1 OE-L2"), out);
	}
}
