/*
 * Inserts a draft header and two lines, points pca.server.data at the temporary folder, and builds
 * YCDOrderPricingSummary straight on a shell for that order. The test waits up to 5000 ms for its
 * table to hold two rows, compares four labels joined by spaces, and matches each row's cells
 * against a pattern. The finally block disposes the shell and clears the property.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Order entry's Sub_Total pop-up on a draft of two lines in the tables, answered by the project's getCompleteOrderDetails. */
class OrderPricingSummaryAmountsTest {
	@TempDir Path data;

	/** The pop-up shows the order's sub-totals and each line's extended price and amount without taxes. */
	@Test
	void showsTheSubtotalsAndTheLinesAmounts() throws Exception {
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			st.execute("INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, DRAFT_ORDER_FLAG, CURRENCY, TOTAL_AMOUNT, TAX, GRAND_TAX,"
					+ " LINE_SUB_TOTAL, GRAND_TOTAL) VALUES ('PS-OH1', 'PS-1', 'DEFAULT', '0001', 'Y', 'USD', 40, 3.2, 3.2, 40, 43.2)");
			// With i = 1 and 2, the quantities are 2 and 1 and the unit prices 10 and 20, so each
			// extended price is 20 with tax 1.6 and line total 21.6; the header's 40 is 20 + 20,
			// its tax 3.2, and its total 43.2.
			for (int i = 1; i <= 2; i++)
				st.execute("INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ITEM_GROUP_CODE, ORDERED_QTY, UNIT_PRICE,"
						+ " EXTENDED_PRICE, TAX, LINE_TOTAL) VALUES ('PS-L" + i + "', 'PS-OH1', " + i + ", 1, 'PS-I" + i + "', 'EACH', 'PROD', " + (3 - i) + ", " + 10 * i + ", 20, 1.6, 21.6)");
		}
		System.setProperty("pca.server.data", data.toString());
		Shell shell = new Shell(Display.getDefault());
		try {
			Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey='PS-OH1' EnterpriseCode='DEFAULT' DocumentType='0001'/>").getDocumentElement();
			new YCDOrderPricingSummary(shell, 0, new YRCEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_TASK_ORDER_ENTRY"));
			Table t = Ui.find(shell, c -> c instanceof Table);
			assertTrue(Ui.pumpUntil(() -> t.getItemCount() == 2, 5000), "rows: " + t.getItemCount());
			assertEquals("40 40 3.2 43.2", text(shell, "lblSubTotalValue") + " " + text(shell, "lblAdjustedSubtotalValue") + " "
					+ text(shell, "lblTaxValue") + " " + text(shell, "lblTotalValue"));
			for (TableItem it : t.getItems()) { // Extended_Price and Amount
				String row = "";
				// The row joins every cell and puts "|" after each one, so the last cell is also
				// followed by a bar.
				for (int col = 0; col < t.getColumnCount(); col++) row += it.getText(col) + "|";
				// The pattern requires the third-last and last cells to be $20.00, with any single
				// cell between them.
				assertTrue(row.matches(".*\\|\\$20\\.00\\|[^|]*\\|\\$20\\.00\\|$"), row);
			}
		} finally {
			shell.dispose();
			System.clearProperty("pca.server.data");
		}
	}

	/**
	 * Returns the text of the Label whose widget data under "name" equals the given name.
	 */
	private static String text(Shell shell, String name) {
		return Ui.<Label>find(shell, c -> name.equals(c.getData("name"))).getText();
	}
}
