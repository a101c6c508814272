/*
 * Seeds a draft header and two lines in the database, XML answers for both items and for the
 * order, and two system properties, then loads the application data and opens YCDOrderEntryWizard
 * on that order in a sized shell. The test waits until two line panels report status 1, sets a
 * timer that reads the pricing summary and closes it, and then calls Sub_Total's action. The timer
 * fills a shared list with five label texts and each row's extended price and amount, and that
 * list is compared in one assertion; api-calls.log must not hold changeOrder. The finally block
 * disposes the shell and clears both properties.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryLinePanel;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderPricingSummary;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Order entry's Sub_Total on a saved draft of two lines, opened again (the call-center desktop). */
class OrderEntryDraftSubTotalTest {
	@TempDir Path data;

	/**
	 * DisplayExtendedPrice is qty times the parsed price as a double, so line(1, "KETTLE-1", 2,
	 * "22.00") writes 44.0 and line(2, "MUG-1", 3, "8.00") writes 24.0.
	 */
	private static String line(int n, String item, int qty, String price) {
		return "<OrderLine OrderLineKey='SB-L" + n + "' PrimeLineNo='" + n + "' ItemGroupCode='PROD' DeliveryMethod='SHP' OrderedQty='" + qty + "'>"
				+ "<Item ItemID='" + item + "' UnitOfMeasure='EACH' ProductClass='GOOD'/><ItemDetails ItemID='" + item + "' UnitOfMeasure='EACH'>"
				+ "<PrimaryInformation IsShippingAllowed='Y' IsPickupAllowed='Y' IsDeliveryAllowed='N'/></ItemDetails><OrderLineTranQuantity OrderedQty='" + qty + "'/>"
				+ "<Notes/><ComputedPrice UnitPrice='" + price + "'/><LineOverallTotals DisplayExtendedPrice='" + qty * Double.parseDouble(price) + "' DisplayDiscount='0.00'/></OrderLine>";
	}

	/** With nothing changed, Sub_Total sends no changeOrder and opens the pricing summary with the order's totals and each line's extended price and amount. */
	@Test
	void unchangedDraftsSubTotalOpensThePricingSummary() throws Exception {
		// The header totals agree with the lines: LINE_SUB_TOTAL 68 = 44 + 24, GRAND_TAX 5.44 =
		// 3.52 + 1.92, and GRAND_TOTAL 75.44 = 68 + 5.44 + 2 of shipping.
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			st.execute("INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, DRAFT_ORDER_FLAG, CURRENCY, TOTAL_AMOUNT, HEADER_ONLY_TOTAL,"
					+ " GRAND_TAX, LINE_SUB_TOTAL, HDR_SHIPPING_CHARGES, GRAND_TOTAL) VALUES ('SB-OH1', 'SB-1', 'DEFAULT', '0001', 'Y', 'USD', 75.44, 2, 5.44, 68, 2, 75.44)");
			// Each row holds the prime line number, item, quantity, unit price, extended price and
			// tax, so 2 × 22 = 44 and 3 × 8 = 24; LINE_TOTAL is sent as the SQL sum, such as 44 +
			// 3.52.
			String[][] lines = { { "1", "KETTLE-1", "2", "22", "44", "3.52" }, { "2", "MUG-1", "3", "8", "24", "1.92" } };
			for (String[] l : lines)
				st.execute("INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ITEM_GROUP_CODE, ORDERED_QTY, UNIT_PRICE,"
						+ " EXTENDED_PRICE, TAX, LINE_TOTAL) VALUES ('SB-L" + l[0] + "', 'SB-OH1', " + l[0] + ", 1, '" + l[1] + "', 'EACH', 'PROD', " + l[2] + ", " + l[3] + ", " + l[4]
						+ ", " + l[5] + ", " + l[4] + " + " + l[5] + ")");
		}
		// Both properties are set before any client code runs and are cleared in finally, so later
		// tests in the same JVM do not inherit them.
		System.setProperty("pca.server.data", data.toString());
		System.setProperty("pca.module", "ycd");
		Shell shell = new Shell(Display.getDefault());
		try {
			// The copy runs first and the writes follow it: writeString replaces a shipped file
			// that has the same name, while Files.copy without REPLACE_EXISTING would throw
			// FileAlreadyExistsException on a file already written.
			try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
				for (Path f : (Iterable<Path>) shipped::iterator) Files.copy(f, data.resolve(f.getFileName()));
			}
			for (String[] item : new String[][] { { "KETTLE-1", "22.00" }, { "MUG-1", "8.00" } })
				Files.writeString(data.resolve("getItemListForOrderingWithAccessories." + item[0] + ".xml"), "<ItemList><Item ItemID='" + item[0]
						+ "' UnitOfMeasure='EACH' ItemGroupCode='PROD'><PrimaryInformation Description='" + item[0] + "' DefaultProductClass='GOOD' IsShippingAllowed='Y'"
						+ " IsPickupAllowed='Y' IsDeliveryAllowed='N'/><ComputedPrice UnitPrice='" + item[1] + "' ListPrice='" + item[1] + "'/></Item></ItemList>");
			// The order document's lines mirror the database rows (same keys, items, quantities
			// and prices), so the screen and the tables show the same draft.
			Files.writeString(data.resolve("getSalesOrderDetailsWithAddressesAndOrderLines.xml"), "<Order OrderHeaderKey='SB-OH1' OrderNo='SB-1' EnterpriseCode='DEFAULT'"
					+ " DocumentType='0001' DraftOrderFlag='Y'><PriceInfo Currency='USD'/><OrderLines>" + line(1, "KETTLE-1", 2, "22.00") + line(2, "MUG-1", 3, "8.00") + "</OrderLines></Order>");
			try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
				YCDApplicationContext.getInstance().loadApplicationData();
			} catch (NullPointerException noRegistry) { }
			Ui.pump();
			shell.setLayout(new org.eclipse.swt.layout.FillLayout());
			shell.setSize(1100, 700);
			org.w3c.dom.Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey='SB-OH1' EnterpriseCode='DEFAULT' DocumentType='0001'/>").getDocumentElement();
			// The editor input carries the order element as both input arguments, with
			// OrderHeaderKey as its key attribute.
			new YCDOrderEntryWizard(shell, 0, new YRCEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_TASK_ORDER_ENTRY"));
			shell.layout(true, true);
			shell.open();
			// The counter is an array so that the lambda can increment it; the predicate counts
			// YCDOrderEntryLinePanel controls with status 1 and always answers false, and the wait
			// passes only at exactly two within 8000 ms.
			assertTrue(Ui.pumpUntil(() -> {
				int[] n = { 0 };
				Ui.find(shell, c -> { if (c instanceof YCDOrderEntryLinePanel && ((YCDOrderEntryLinePanel) c).getStatus() == 1) n[0]++; return false; });
				return n[0] == 2;
			}, 8000), "the draft's two lines");
			Ui.pumpUntil(() -> false, 500);
			List<String> shown = new ArrayList<>();
			// The timer is scheduled before Sub_Total's action is called below, so it fires 300 ms
			// later while the summary is open; if no summary is found, shown stays empty and the
			// final assertEquals fails.
			Display.getDefault().timerExec(300, () -> {
				YCDOrderPricingSummary p = Ui.findInShells(c -> c instanceof YCDOrderPricingSummary);
				if (p == null) return;
				Table t = Ui.find(p, c -> c instanceof Table);
				Ui.pumpUntil(() -> t.getItemCount() == 2, 5000);
				// The labels are read in this order: sub-total, adjusted sub-total, tax, shipping
				// and total, which gives 68, 68, 5.44, 2 and 75.44.
				for (String name : new String[] { "lblSubTotalValue", "lblAdjustedSubtotalValue", "lblTaxValue", "lblShippingChargeValue", "lblTotalValue" })
					shown.add(Ui.<Label>find(p, c -> name.equals(c.getData("name"))).getText());
				// Extended price is the third-last column and amount the last, so each row adds a
				// pair such as "$44.00 $44.00".
				for (TableItem it : t.getItems()) // Extended_Price, Amount
					shown.add(it.getText(t.getColumnCount() - 3) + " " + it.getText(t.getColumnCount() - 1));
				p.getShell().close();
			});
			Ui.find(shell, c -> "lnkSubTotal".equals(c.getData("name"))).setFocus(); // as a click gives it
			((YCDOrderEntryAddItemPage) Ui.find(shell, c -> c instanceof YCDOrderEntryAddItemPage)).lnkSubTotalSelected(); // Sub_Total's action
			Ui.pumpUntil(() -> false, 1500);
			assertEquals("[68, 68, 5.44, 2, 75.44, $44.00 $44.00, $24.00 $24.00]", shown.toString());
			assertFalse(Files.readString(data.resolve("api-calls.log")).contains(" changeOrder\n"));
		} finally {
			shell.dispose();
			System.clearProperty("pca.server.data");
			System.clearProperty("pca.module");
		}
	}
}
