/*
 * Runs Advanced Order Search and then Price Match An Item in the call-center client on order PM-1.
 * The order has two lines: PM-OL1, created two days ago, and PM-OL2, created sixty days ago, under
 * a price match window rule of 30. writeOrder lays out the XML answers and SQL rows for each run.
 * CheckEachLine, run last in the client, clicks each line and prints one LINE report per line. The
 * first test expects only the recent line checked and PriceMatchAllowed of N in the logged calls;
 * the second runs the manual override action first and expects the old line still locked.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IActionDelegate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCWizard;

/** Price Match An Item in the call-center client (a JVM of its own, needs a display): its line selection asks the price match user exit (invokeUE) and refuses the line created outside the window. */
class PriceMatchLineOutsideWindowTest {
	@TempDir Path data;

	/** Run in the client on the line selection: clicks the check box of each line not checked yet, as the user does, and prints whether each line can be checked and is. */
	public static class CheckEachLine implements IActionDelegate {
		public void run(IAction action) {
			// The first Table on the wizard's current page that has a binding stored under
			// YRCTableBindingDefination.
			Table t = Ui.find(((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage(), c -> c instanceof Table && c.getData("YRCTableBindingDefination") != null);
			IYRCCellModifier cells = ((YRCTableBindingData) t.getData("YRCTableBindingDefination")).getCellModifier();
			for (int i = 0; i < t.getItemCount(); i++) { // the table is shown anew after each click
				Element line = (Element) t.getItem(i).getData();
				// A line already marked Y gets no click; a refused line keeps Checked unset and
				// gets one click here.
				if (!"Y".equals(line.getAttribute("Checked"))) cells.editCell(line, "@Checked");
				// Pumping after each click lets the redraw finish before the next item is read.
				Ui.pump();
			}
			for (TableItem it : t.getItems()) {
				Element line = (Element) it.getData();
				// A refused line prints as "LINE PM-OL2 canCheck=false Checked=", with nothing
				// after the equals sign because the attribute is unset.
				System.out.println("LINE " + line.getAttribute("OrderLineKey") + " canCheck=" + cells.canModify(line, "@Checked") + " Checked=" + line.getAttribute("Checked"));
			}
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	@Test
	void theLineOutsideTheWindowCannotBeChecked() throws Exception {
		writeOrder();
		// The chain searches orders, opens Price Match An Item on the order found, then runs
		// CheckEachLine on its line selection.
		List<String> out = Ui.callCenter(data, "rows.sql", "YCD_TASK_ADVANCED_ORDER_SEARCH+com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.SearchAction+YCD_TASK_PRICE_MATCH_AN_ITEM+"
				+ CheckEachLine.class.getName());
		// PM-OL1, two days old, is inside the 30-day window, so it can be checked and ends as Y;
		// PM-OL2, sixty days old, is outside it, so canModify is false and Checked stays unset.
		assertTrue(out.contains("LINE PM-OL1 canCheck=true Checked=Y") && out.contains("LINE PM-OL2 canCheck=false Checked="), String.join("\n", out));
		String log = Files.readString(data.resolve("api-calls.log"));
		// On failure only the last 4000 characters of the log are shown; Math.max keeps the start
		// at 0 when the log is shorter than that.
		assertTrue(log.contains("PriceMatchAllowed=\"N\""), log.substring(Math.max(0, log.length() - 4000)));
	}

	/** The override link's notes dialog closed without Confirm (the run closes it, as the user's Btn_Close does) leaves the line outside the window locked. */
	@Test
	void overrideNotesClosedUnconfirmedKeepsTheLineLocked() throws Exception {
		writeOrder();
		List<String> out = Ui.callCenter(data, "rows.sql", "YCD_TASK_ADVANCED_ORDER_SEARCH+com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.SearchAction+YCD_TASK_PRICE_MATCH_AN_ITEM"
				+ "+com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardManualOverrideAction+" + CheckEachLine.class.getName());
		assertTrue(out.contains("LINE PM-OL2 canCheck=false Checked="), String.join("\n", out));
		// No YCDChangeOrderForManualOverride call appears in the log, so the unconfirmed override
		// changed nothing.
		assertFalse(Files.readString(data.resolve("api-calls.log")).contains("YCDChangeOrderForManualOverride"));
	}

	private void writeOrder() throws Exception {
		// Files.list holds a directory stream open, so try-with-resources closes it. The cast to
		// Iterable lets a plain loop do the copying, where IOException may be thrown, which a
		// forEach lambda would not allow; every file is copied, not only XML.
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			for (Path f : (Iterable<Path>) shipped::iterator) Files.copy(f, data.resolve(f.getFileName()));
		}
		DateTimeFormatter ts = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
		// Creation times are relative to now. Two days back falls inside the 30-day window and
		// sixty days back falls outside it, whatever day the test runs.
		String recent = LocalDateTime.now().minusDays(2).format(ts), old = LocalDateTime.now().minusDays(60).format(ts);
		Files.writeString(data.resolve("getOrderList.xml"), "<OrderList><Order OrderHeaderKey='PM-OH1' OrderNo='PM-1' DocumentType='0001' EnterpriseCode='DEFAULT' DraftOrderFlag='N'/></OrderList>");
		// One template formatted twice: %1$s puts the same number into the key, line number, item
		// id and description, giving PM-OL1 with ITEM1 and PM-OL2 with ITEM2.
		String line = "<OrderLine OrderLineKey='PM-OL%1$s' PrimeLineNo='%1$s' SubLineNo='1' ItemGroupCode='PROD' OrderedQty='1' ShippedQuantity='0' Status='Created'>"
				+ "<Item ItemID='ITEM%1$s' ItemShortDesc='Item %1$s' UnitOfMeasure='EACH' ProductClass='GOOD'/><LinePriceInfo UnitPrice='10' DisplayUnitPrice='10'/><Modifications><Modification ModificationType='PRICE' ModificationAllowed='Y'/></Modifications></OrderLine>";
		Files.writeString(data.resolve("getSalesOrderDetails.PM-OH1.xml"), "<Order OrderHeaderKey='PM-OH1' OrderNo='PM-1' DocumentType='0001' EnterpriseCode='DEFAULT'>"
				+ "<PriceInfo Currency='USD'/><PersonInfoBillTo FirstName='Ada' LastName='Lamb'/><PersonInfoShipTo FirstName='Ada' LastName='Lamb'/><OrderLines>"
				+ String.format(line, 1) + String.format(line, 2) + "</OrderLines></Order>");
		// The order answer given for the user exit, and the only place the lines' creation times
		// appear.
		Files.writeString(data.resolve("salesOrderDetailsForUE.PM-OH1.xml"), "<Order OrderHeaderKey='PM-OH1' EnterpriseCode='DEFAULT' DocumentType='0001'><OrderLines>"
				+ "<OrderLine OrderLineKey='PM-OL1' ItemGroupCode='PROD' Createts='" + recent + "'/>"
				+ "<OrderLine OrderLineKey='PM-OL2' ItemGroupCode='PROD' Createts='" + old + "'/></OrderLines></Order>"); // line 2 was ordered 60 days ago
		// Rows for the same order: its bill-to and ship-to person, both lines, and the
		// YCD_PRICE_MATCH_WINDOW rule of 30 for DEFAULT.
		Files.writeString(data.resolve("rows.sql"), "INSERT INTO YFS_PERSON_INFO (PERSON_INFO_KEY, FIRST_NAME, LAST_NAME) VALUES ('PM-P1', 'Ada', 'Lamb');\n"
				+ "INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, SELLER_ORGANIZATION_CODE, DOCUMENT_TYPE, BILL_TO_KEY, SHIP_TO_KEY) VALUES ('PM-OH1', 'PM-1', 'DEFAULT', 'DEFAULT', '0001', 'PM-P1', 'PM-P1');\n"
				+ "INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, PRODUCT_CLASS, ORDERED_QTY, UNIT_PRICE) VALUES ('PM-OL1', 'PM-OH1', 1, 1, 'ITEM1', 'EACH', 'GOOD', 1, 10);\n"
				+ "INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, PRODUCT_CLASS, ORDERED_QTY, UNIT_PRICE) VALUES ('PM-OL2', 'PM-OH1', 2, 1, 'ITEM2', 'EACH', 'GOOD', 1, 10);\n"
				+ "INSERT INTO YFS_RULES (RULES_KEY, ORGANIZATION_CODE, RULE_SET_FIELD_NAME, RULE_SET_VALUE) VALUES ('PM-R1', 'DEFAULT', 'YCD_PRICE_MATCH_WINDOW', '30');\n");
	}
}
