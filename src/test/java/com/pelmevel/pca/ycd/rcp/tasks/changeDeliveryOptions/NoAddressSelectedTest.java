package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionDelegate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

/**
 * Change Delivery Options in the call-center client (a JVM of its own, needs a display): Check_all, DO_Ship and Apply_Btn with
 * Ship_To_Focus left blank, then with its blank first entry chosen, show ERROR_MESSAGE_NO_ADDRESS_SELECTED and send nothing; an
 * address chosen then is applied, and Btn_Next's changeOrder carries it.
 */
class NoAddressSelectedTest {
	@TempDir Path data;

	/**
	 * Looked up again on each call, so a delegate always acts on the page shown at that moment.
	 */
	private static Composite page() { return ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage(); }

	private static Combo address() { return Ui.find(page(), c -> "cmbShipToAddress".equals(c.getData("name"))); }

	/** Run on the options page: Check_all and DO_Ship. */
	public static class CheckAllShip implements IActionDelegate {
		public void run(IAction action) {
			// Each control is first set and then passed to Ui.select, the same pattern the other
			// steps use to act on a widget.
			for (String name : new String[] { "chkCheckAll", "radDelivery" }) {
				Button b = Ui.find(page(), c -> name.equals(c.getData("name")));
				b.setSelection(true);
				Ui.select(b);
			}
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** Run on the options page: Ship_To_Focus's blank first entry chosen. */
	public static class ChooseBlank implements IActionDelegate {
		public void run(IAction action) {
			// Index 0 is the combo's first entry, which this test expects to be blank.
			address().select(0);
			Ui.select(address());
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** Run on the options page: Ship_To_Focus's 9 Elm Street chosen. */
	public static class ChooseElmStreet implements IActionDelegate {
		public void run(IAction action) {
			Ui.pick(page(), "cmbShipToAddress", "9 Elm Street Salem 01970");
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	@Test
	void applyWithNoAddressShowsTheError() throws Exception {
		// REPLACE_EXISTING lets a file already in the folder be overwritten instead of failing the
		// copy.
		for (File f : new File("server-data").listFiles((d, n) -> n.endsWith(".xml")))
			Files.copy(f.toPath(), data.resolve(f.getName()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		Files.writeString(data.resolve("getOrderList.xml"), "<OrderList><Order OrderHeaderKey=\"NA-OH1\" OrderNo=\"NA-1\" DocumentType=\"0001\" EnterpriseCode=\"DEFAULT\" DraftOrderFlag=\"N\"/></OrderList>");
		String line = "<OrderLine OrderLineKey=\"NA-L%1$s\" PrimeLineNo=\"%1$s\" ItemGroupCode=\"PROD\" DeliveryMethod=\"SHP\" OrderedQty=\"1\"><Item ItemID=\"NA-I%1$s\" UnitOfMeasure=\"EACH\" ProductClass=\"GOOD\"/>"
				+ "<ItemDetails ItemID=\"NA-I%1$s\" UnitOfMeasure=\"EACH\"><PrimaryInformation IsShippingAllowed=\"Y\" IsDeliveryAllowed=\"N\"/></ItemDetails>%2$s</OrderLine>";
		Files.writeString(data.resolve("getSalesOrderDetails.NA-OH1.xml"), "<Order OrderHeaderKey=\"NA-OH1\" OrderNo=\"NA-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"><PriceInfo Currency=\"USD\"/>"
				+ "<PersonInfoShipTo PersonInfoKey=\"NA-P1\" AddressLine1=\"12 Harbor Way\" City=\"Boston\" ZipCode=\"02110\"/><OrderLines>" + String.format(line, 1, "")
				+ String.format(line, 2, "<PersonInfoShipTo PersonInfoKey=\"NA-P2\" AddressLine1=\"9 Elm Street\" City=\"Salem\" ZipCode=\"01970\"/>") + "</OrderLines><WorkOrders/></Order>");
		StringBuilder rows = new StringBuilder("INSERT INTO YFS_PERSON_INFO (PERSON_INFO_KEY, ADDRESS_LINE1, CITY, ZIP_CODE) VALUES ('NA-P1', '12 Harbor Way', 'Boston', '02110');\n"
				+ "INSERT INTO YFS_PERSON_INFO (PERSON_INFO_KEY, ADDRESS_LINE1, CITY, ZIP_CODE) VALUES ('NA-P2', '9 Elm Street', 'Salem', '01970');\n"
				+ "INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, SHIP_TO_KEY, CURRENCY) VALUES ('NA-OH1', 'NA-1', 'DEFAULT', '0001', 'NA-P1', 'USD');\n");
		for (int l = 1; l <= 2; l++)
			rows.append("INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, PRODUCT_CLASS, ITEM_GROUP_CODE, ORDERED_QTY, DELIVERY_METHOD, SHIP_TO_KEY)"
					+ " VALUES ('NA-L" + l + "', 'NA-OH1', " + l + ", 1, 'NA-I" + l + "', 'EACH', 'GOOD', 'PROD', 1, 'SHP', 'NA-P" + l + "');\n");
		Files.writeString(data.resolve("noaddress.sql"), rows);
		// t prefixes this test's nested classes by binary name, and a prefixes the change-options
		// actions.
		String t = getClass().getName() + "$", a = "+com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.";
		String out = String.join("\n", Ui.callCenter(data, "noaddress.sql", "YCD_TASK_ADVANCED_ORDER_SEARCH+com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.SearchAction"
				+ "+YCD_TASK_CHANGE_DELIVERY_OPTIONS" + a + "YCDChangeOptionPageNextAction+" + t + "CheckAllShip" + a + "YCDChangeOptionPageApplyAction+" + t + "ChooseBlank"
				+ a + "YCDChangeOptionPageApplyAction+" + t + "ChooseElmStreet" + a + "YCDChangeOptionPageApplyAction" + a + "YCDChangeOptionPageNextAction"));
		// A limit of -1 keeps trailing empty pieces, so the number of pieces minus one is the
		// number of times the error appears; the count must be 2, one for each apply made without
		// an address.
		assertEquals(2, out.split("ERROR_TITLE_UNABLE_TO_APPLY_CHANGES: ERROR_MESSAGE_NO_ADDRESS_SELECTED", -1).length - 1, out);
		// Splitting at each line that starts with "=== " and a word leaves every piece beginning
		// with its call name.
		String[] calls = Files.readString(data.resolve("api-calls.log")).split("(?m)^=== \\S+ ");
		String changeOrder = null;
		// Fails if changeOrder appears twice, so the refused applies and the accepted one together
		// send a single change.
		for (String c : calls) if (c.startsWith("changeOrder\n")) { assertNull(changeOrder, "changeOrder sent twice"); changeOrder = c; }
		assertNotNull(changeOrder, out);
		// (?s) lets .* span line breaks; the pattern needs line NA-L1 followed by a ship-to with
		// NA-P2, meaning the Boston line now carries the Salem address.
		assertTrue(changeOrder.matches("(?s).*OrderLineKey=\"NA-L1\"[^>]*><PersonInfoShipTo [^>]*PersonInfoKey=\"NA-P2\".*"), changeOrder);
	}
}
