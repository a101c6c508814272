/*
 * Drives the call-center client through Ui.callCenter with a task string, whose task ids and
 * action class names are joined by "+" and run in order. The nested IActionDelegate classes act
 * for the user between the client's own actions, finding widgets by their "name" data on the page
 * that page() returns. Each test copies the shared server-data XML into a temporary directory,
 * writes the order's API answers and a SQL script, runs the task, then splits api-calls.log into
 * calls to check what was sent and answered. The answer delegates only install a Show filter, so
 * they must come before the action that opens their dialog.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionDelegate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCWizard;

/** Price Match An Item in the call-center client (a JVM of its own, needs a display): the worksheet's Search lists the matches of one competitor, then, after Change_Competitor, of another; Next on an approved match sends its key. */
class PriceMatchWorksheetTest {
	/**
	 * Package prefix of the client's own price-match action classes, joined to a class name in the
	 * task strings.
	 */
	private static final String A = "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.";
	/**
	 * A new directory for each test; the client reads its answers from it and writes api-calls.log
	 * into it.
	 */
	@TempDir Path data;

	/**
	 * The page inside the current wizard; every delegate searches under it, so they only work
	 * while a YRCWizard is the current page.
	 */
	static Composite page() { return ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage(); }

	/** Run on the line selection page: checks the line of ITEM1, as the user clicks its check box (the page may have checked it already). */
	public static class CheckLine implements IActionDelegate {
		public void run(IAction action) {
			Table t = Ui.find(page(), c -> "itemsTable".equals(c.getData("name")));
			// Only a row for OL1 whose Checked is not yet Y is edited through the table's cell
			// modifier, so a line the page checked already is left alone.
			for (int i = 0; i < t.getItemCount(); i++)
				if (((Element) t.getItem(i).getData()).getAttribute("OrderLineKey").equals("OL1") && !((Element) t.getItem(i).getData()).getAttribute("Checked").equals("Y"))
					((YRCTableBindingData) t.getData("YRCTableBindingDefination")).getCellModifier().editCell((Element) t.getItem(i).getData(), "@Checked");
		}

		/**
		 * Selection plays no part here; only run acts.
		 */
		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** Run on the worksheet: types the competitor's name, as the user does; the subclass names it. */
	public abstract static class TypeCompetitor implements IActionDelegate {
		/**
		 * Must equal a COMPETITOR_NAME in the test's SQL: Kettle Barn is C1 and Home Store is C2.
		 */
		abstract String name();

		public void run(IAction action) {
			Text t = Ui.find(page(), c -> "txtCompetitorName".equals(c.getData("name")));
			t.setText(name());
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/**
	 * Types the name of C1, the competitor that both tests' SQL inserts.
	 */
	public static class KettleBarn extends TypeCompetitor { String name() { return "Kettle Barn"; } }

	/** Also logs a Search button narrower than its text (Change_Competitor shows it again). */
	public static class HomeStore extends TypeCompetitor {
		String name() { return "Home Store"; }

		public void run(IAction action) {
			Button search = Ui.find(page(), c -> "bttnSearch".equals(c.getData("name")));
			// A laid-out width smaller than the preferred width from computeSize means the label
			// is cut. The message goes to standard output, and
			// searchListsTheMatchesOfEachCompetitor asserts it is absent from what callCenter
			// returns.
			if (search.getSize().x < search.computeSize(SWT.DEFAULT, SWT.DEFAULT).x) System.out.println("Search button cut to " + search.getSize().x + " px");
			// The width is checked before typing, on the worksheet that Change_Competitor showed
			// again.
			super.run(action);
		}
	}

	/** Run before Change_Competitor: answers its question (Data_lose) with Ok_Button, as the user clicks it. */
	public static class AnswerOk implements IActionDelegate {
		public void run(IAction action) {
			// The filter applies to the whole display and fires for any shell shown later,
			// including the Data_lose question once it opens. The click is posted with asyncExec
			// so that it runs after the dialog is open rather than inside its Show event. Nothing
			// removes the filter, so it stays for the rest of the run.
			Display.getDefault().addFilter(SWT.Show, e -> {
				// The question is matched by its shell title and the button by its YRC_BUTTON_KEY
				// data, not by their displayed text.
				if (e.widget instanceof Shell && "Data_lose".equals(((Shell) e.widget).getText()))
					Display.getDefault().asyncExec(() -> Ui.select(Ui.<Button>find((Shell) e.widget, c -> "Ok_Button".equals(c.getData("YRC_BUTTON_KEY")))));
			});
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** Run on the worksheet: clicks the Select link of the listed match PM1, as the user does. */
	public static class SelectPM1 implements IActionDelegate {
		public void run(IAction action) {
			Table t = Ui.find(page(), c -> "existingPriceMatcTbll".equals(c.getData("name")));
			// Rows are matched by the PriceMatchKey of their bound element. Column 3 is passed to
			// the link provider as a click on that row's Select link would be.
			for (int i = 0; i < t.getItemCount(); i++)
				if (((Element) t.getItem(i).getData()).getAttribute("PriceMatchKey").equals("PM1"))
					((YRCTableBindingData) t.getData("YRCTableBindingDefination")).getLinkProvider().linkSelected(t.getItem(i).getData(), 3);
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** Run before Next: answers its question (Approved) with Ok_Button, as the user clicks it. */
	public static class AnswerApprovedOk implements IActionDelegate {
		public void run(IAction action) {
			// Works like AnswerOk but matches the Approved title; the task string puts it just
			// before the second Next.
			Display.getDefault().addFilter(SWT.Show, e -> {
				if (e.widget instanceof Shell && "Approved".equals(((Shell) e.widget).getText()))
					Display.getDefault().asyncExec(() -> Ui.select(Ui.<Button>find((Shell) e.widget, c -> "Ok_Button".equals(c.getData("YRC_BUTTON_KEY")))));
			});
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** Next on a match the competitor already has approved, of two approved at other prices, puts that match's key on the line. */
	@Test
	void nextOnAnApprovedMatchSendsItsKey() throws Exception {
		// Copies every XML answer first; the writeString calls below overwrite any copied file of
		// the same name with this test's answers.
		for (File f : new File("server-data").listFiles((d, n) -> n.endsWith(".xml")))
			Files.copy(f.toPath(), data.resolve(f.getName()));
		// The order search's answer: a single non-draft order OH1 of document type 0001.
		Files.writeString(data.resolve("getOrderList.xml"), "<OrderList><Order OrderHeaderKey=\"OH1\" OrderNo=\"ORD-1\" DocumentType=\"0001\" EnterpriseCode=\"DEFAULT\" DraftOrderFlag=\"N\"/></OrderList>");
		// Createts is built from today's date, so the line is always the same age relative to the
		// run. ITEM1 is priced at 20 and allows PRICE modification.
		String line = "<OrderLine OrderLineKey=\"OL1\" PrimeLineNo=\"1\" ItemGroupCode=\"PROD\" OrderedQty=\"1\" Createts=\"" + java.time.LocalDate.now() + "T09:00:00\"><Item ItemID=\"ITEM1\" UnitOfMeasure=\"EACH\"/><LinePriceInfo UnitPrice=\"20\" DisplayUnitPrice=\"20\"/><Modifications><Modification ModificationType=\"PRICE\" ModificationAllowed=\"Y\"/></Modifications></OrderLine>";
		// The same line is given both as the order details answer and as the user-exit answer for
		// OH1.
		Files.writeString(data.resolve("getSalesOrderDetails.OH1.xml"), "<Order OrderHeaderKey=\"OH1\" OrderNo=\"ORD-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"><PriceInfo Currency=\"USD\"/><OrderLines>" + line + "</OrderLines></Order>");
		Files.writeString(data.resolve("salesOrderDetailsForUE.OH1.xml"), "<Order OrderHeaderKey=\"OH1\" EnterpriseCode=\"DEFAULT\"><OrderLines>" + line + "</OrderLines></Order>");
		Files.writeString(data.resolve("getChargeNameList.xml"), "<ChargeNameList><ChargeName ChargeCategory=\"DISCOUNT\" ChargeName=\"PRICE_MATCH\"/></ChargeNameList>");
		// Template for an approved C1 match on ITEM1 that expires in 2099; String.format fills in
		// the key and the competitor price.
		String match = "INSERT INTO YFS_PRICE_MATCH (PRICE_MATCH_KEY, COMPETITOR_KEY, ENTERPRISE_CODE, ITEM_ID, MINIMUM_QUANTITY, COMPETITOR_UNIT_PRICE, STATUS, EXPIRATION_DATE) VALUES ('%s', 'C1', 'DEFAULT', 'ITEM1', 1, %s, 'APPROVED', '2099-06-30 00:00:00');\n";
		// Seeds enterprise DEFAULT, order OH1, a YCD_PRICE_MATCH_WINDOW rule of 30 and competitor
		// C1 at 100 percent. It adds two approved matches, PM1 at 18 and PM4 at 16, both below the
		// line's 20.
		Files.writeString(data.resolve("pm.sql"), "INSERT INTO YFS_ORGANIZATION (ORGANIZATION_KEY, ORGANIZATION_CODE, PRIMARY_ENTERPRISE_KEY) VALUES ('DEFAULT', 'DEFAULT', 'DEFAULT');\n"
				+ "INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, ENTERPRISE_KEY) VALUES ('OH1', 'ORD-1', 'DEFAULT', '0001', 'DEFAULT');\n"
				+ "INSERT INTO YFS_RULES (RULES_KEY, ORGANIZATION_CODE, RULE_SET_FIELD_NAME, RULE_SET_VALUE) VALUES ('R1', 'DEFAULT', 'YCD_PRICE_MATCH_WINDOW', '30');\n"
				+ "INSERT INTO YFS_COMPETITOR (COMPETITOR_KEY, COMPETITOR_NAME, ENTERPRISE_CODE, PERCENT_PRICE_MATCH) VALUES ('C1', 'Kettle Barn', 'DEFAULT', 100);\n"
				+ String.format(match, "PM1", 18) + String.format(match, "PM4", 16));
		// The steps run in order: open OH1 through advanced search, start Price Match An Item,
		// check OL1, Next, type Kettle Barn, Search, select PM1, arm the Approved answer, then
		// Next.
		String task = "YCD_TASK_ADVANCED_ORDER_SEARCH+com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.SearchAction+YCD_TASK_PRICE_MATCH_AN_ITEM+" + CheckLine.class.getName()
				+ "+" + A + "YCDPriceMatchWizardNextAction+" + KettleBarn.class.getName() + "+" + A + "YCDPriceMatchCompetitorSearchAction+" + SelectPM1.class.getName()
				+ "+" + AnswerApprovedOk.class.getName() + "+" + A + "YCDPriceMatchWizardNextAction";
		String out = String.join("\n", Ui.callCenter(data, "pm.sql", task));
		String log = Files.readString(data.resolve("api-calls.log"));
		// Splitting on a line that starts with "=== " gives one chunk per API call, and the filter
		// keeps the changeOrder calls.
		java.util.List<String> changes = java.util.Arrays.stream(log.split("\n=== ")).filter(c -> c.contains(" changeOrder\n")).toList();
		// Exactly one changeOrder call is expected; on failure the whole log and the client output
		// go into the message.
		assertEquals(1, changes.size(), log + out);
		// Keeps only the request, the text before the "--- answer" marker, so keys that appear in
		// the answer do not count.
		String sent = changes.get(0).substring(0, changes.get(0).indexOf("--- answer"));
		// PM1 must be sent and PM4 must not, so the selected match goes on the line rather than
		// the cheaper one at 16.
		assertTrue(sent.contains("PriceMatchKey=\"PM1\"") && !sent.contains("PM4"), sent);
	}

	@Test
	void searchListsTheMatchesOfEachCompetitor() throws Exception {
		for (File f : new File("server-data").listFiles((d, n) -> n.endsWith(".xml")))
			Files.copy(f.toPath(), data.resolve(f.getName()));
		Files.writeString(data.resolve("getOrderList.xml"), "<OrderList><Order OrderHeaderKey=\"OH1\" OrderNo=\"ORD-1\" DocumentType=\"0001\" EnterpriseCode=\"DEFAULT\" DraftOrderFlag=\"N\"/></OrderList>");
		String line = "<OrderLine OrderLineKey=\"OL%1$s\" PrimeLineNo=\"%1$s\" ItemGroupCode=\"PROD\" OrderedQty=\"1\" Createts=\"%2$s\"><Item ItemID=\"ITEM%1$s\" UnitOfMeasure=\"EACH\"/><LinePriceInfo UnitPrice=\"20\"/><Modifications><Modification ModificationType=\"PRICE\" ModificationAllowed=\"Y\"/></Modifications></OrderLine>";
		String lines = String.format(line, 1, java.time.LocalDate.now() + "T09:00:00") + String.format(line, 2, java.time.LocalDate.now() + "T09:00:00");
		Files.writeString(data.resolve("getSalesOrderDetails.OH1.xml"), "<Order OrderHeaderKey=\"OH1\" OrderNo=\"ORD-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"><PriceInfo Currency=\"USD\"/><OrderLines>" + lines + "</OrderLines></Order>");
		Files.writeString(data.resolve("salesOrderDetailsForUE.OH1.xml"), "<Order OrderHeaderKey=\"OH1\" EnterpriseCode=\"DEFAULT\"><OrderLines>" + lines + "</OrderLines></Order>");
		Files.writeString(data.resolve("getChargeNameList.xml"), "<ChargeNameList><ChargeName ChargeCategory=\"DISCOUNT\" ChargeName=\"PRICE_MATCH\"/></ChargeNameList>");
		// Unlike the first test's template, this one also takes the competitor key and the expiry
		// date.
		String match = "INSERT INTO YFS_PRICE_MATCH (PRICE_MATCH_KEY, COMPETITOR_KEY, ENTERPRISE_CODE, ITEM_ID, MINIMUM_QUANTITY, COMPETITOR_UNIT_PRICE, STATUS, EXPIRATION_DATE) VALUES ('%s', '%s', 'DEFAULT', 'ITEM1', 1, %s, 'APPROVED', '%s');\n";
		// Adds a second competitor, C2 (Home Store). PM1 (C1 at 18) and PM2 (C2 at 17) expire in
		// 2099, while PM3 is C1's but expired.
		Files.writeString(data.resolve("pm.sql"), "INSERT INTO YFS_ORGANIZATION (ORGANIZATION_KEY, ORGANIZATION_CODE, PRIMARY_ENTERPRISE_KEY) VALUES ('DEFAULT', 'DEFAULT', 'DEFAULT');\n"
				+ "INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, ENTERPRISE_KEY) VALUES ('OH1', 'ORD-1', 'DEFAULT', '0001', 'DEFAULT');\n"
				+ "INSERT INTO YFS_RULES (RULES_KEY, ORGANIZATION_CODE, RULE_SET_FIELD_NAME, RULE_SET_VALUE) VALUES ('R1', 'DEFAULT', 'YCD_PRICE_MATCH_WINDOW', '30');\n"
				+ "INSERT INTO YFS_COMPETITOR (COMPETITOR_KEY, COMPETITOR_NAME, ENTERPRISE_CODE, PERCENT_PRICE_MATCH) VALUES ('C1', 'Kettle Barn', 'DEFAULT', 100);\n"
				+ "INSERT INTO YFS_COMPETITOR (COMPETITOR_KEY, COMPETITOR_NAME, ENTERPRISE_CODE, PERCENT_PRICE_MATCH) VALUES ('C2', 'Home Store', 'DEFAULT', 100);\n"
				+ String.format(match, "PM1", "C1", 18, "2099-06-30 00:00:00") + String.format(match, "PM2", "C2", 17, "2099-06-30 00:00:00")
				+ String.format(match, "PM3", "C1", 15, "2020-01-30 00:00:00")); // expired: not listed
		// After the first Search, AnswerOk is armed before Change_Competitor opens Data_lose.
		// HomeStore then checks the Search button, types its name, and Search runs again.
		String task = "YCD_TASK_ADVANCED_ORDER_SEARCH+com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.SearchAction+YCD_TASK_PRICE_MATCH_AN_ITEM+" + CheckLine.class.getName()
				+ "+" + A + "YCDPriceMatchWizardNextAction+" + KettleBarn.class.getName() + "+" + A + "YCDPriceMatchCompetitorSearchAction+" + AnswerOk.class.getName()
				+ "+" + A + "YCDPriceMatchChangeCompetitor+" + HomeStore.class.getName() + "+" + A + "YCDPriceMatchCompetitorSearchAction";
		String out = String.join("\n", Ui.callCenter(data, "pm.sql", task));
		String log = Files.readString(data.resolve("api-calls.log"));
		// One getPriceMatchList call is expected per Search, each chunk holding both its request
		// and its answer.
		java.util.List<String> lists = java.util.Arrays.stream(log.split("\n=== ")).filter(c -> c.contains(" getPriceMatchList\n")).toList();
		assertEquals(2, lists.size(), log);
		// The first search, for Kettle Barn, lists PM1 but not the expired PM3; the second, for
		// Home Store, lists PM2.
		assertTrue(lists.get(0).contains("PriceMatchKey=\"PM1\"") && !lists.get(0).contains("PM3"), lists.get(0));
		assertTrue(lists.get(1).contains("PriceMatchKey=\"PM2\""), lists.get(1));
		// The output must hold neither the cut-button message printed by HomeStore nor any
		// YFCException.
		assertFalse(out.contains("Search button cut"), out);
		assertFalse(out.contains("YFCException"), out);
	}
}
