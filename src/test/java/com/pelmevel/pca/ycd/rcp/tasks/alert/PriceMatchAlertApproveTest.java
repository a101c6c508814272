/*
 * Drives the call-center client through a price match alert and checks that approving it approves
 * the match and resolves the alert. The test fills a temporary folder with canned API answers and
 * an SQL seed script, then runs the client with a script that joins a task id and action class
 * names with "+". The nested DoubleClick delegate is named twice in that script, and each run acts
 * on whatever the current page holds. After the run, the test reads the client's printed lines and
 * the api-calls.log file it writes, and asserts on both.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IActionDelegate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

/** A price match alert in the call-center client (a JVM of its own, needs a display): Approve saves the match approved and resolves the alert. */
class PriceMatchAlertApproveTest {
	/**
	 * JUnit makes a fresh folder for each test, so the answer files written here cannot leak into
	 * another test.
	 */
	@TempDir Path data;

	/** Double-clicks, as the user does, the first row of the page's table (the alert list), else the tree's alert type Price Match (View All Assigned Alerts). */
	public static class DoubleClick implements IActionDelegate {
		/**
		 * A table on the page wins over the tree, and the return keeps a single run from acting on
		 * both.
		 */
		public void run(IAction action) {
			Control page = YRCDesktopUI.getCurrentPage();
			Table list = Ui.find(page, c -> c instanceof Table);
			Event e = new Event();
			if (list != null) {
				list.setSelection(0);
				// Selecting row 0 and then sending DefaultSelection is how this test stands in for
				// a double-click on that row.
				list.notifyListeners(SWT.DefaultSelection, e);
				return;
			}
			// Only the top items and their direct children are searched, and the match is the
			// substring "Price Match", which comes from the ExceptionTypeDescription in
			// getExceptionTypeList.xml; if no child matches, nothing happens.
			Tree tree = Ui.find(page, c -> c instanceof Tree);
			for (TreeItem top : tree.getItems())
				for (TreeItem type : top.getItems())
					if (type.getText().contains("Price Match")) {
						tree.setSelection(type);
						// The item goes in the event as well as in the selection, as SWT does for
						// a real double-click on a tree.
						e.item = type;
						tree.notifyListeners(SWT.DefaultSelection, e);
						return;
					}
		}

		/**
		 * Left empty, because the delegate never reads the selection.
		 */
		public void selectionChanged(IAction action, ISelection selection) { }
	}

	@Test
	void approveSavesTheMatchAndResolvesTheAlert() throws Exception {
		// The path is relative to the working directory; only .xml answers are copied, and the
		// files written below are added beside them.
		for (File f : new File("server-data").listFiles((d, n) -> n.endsWith(".xml")))
			Files.copy(f.toPath(), data.resolve(f.getName()));
		// One shared attribute keeps the statistics, the type list and the inbox entries on the
		// same exception type.
		String type = "ExceptionType=\"YCD_PRICE_MATCH\"";
		// The count of 2 agrees with the two inbox entries written to getExceptionList.
		Files.writeString(data.resolve("getAlertStatisticsForUser.xml"), "<getAlertStatisticsForUser><UserAlertInfoList><AlertInfo " + type + " NumberOfAlertsAssigned=\"2\"/></UserAlertInfoList></getAlertStatisticsForUser>");
		// ResolutionForm names the screen class the client opens for this alert type.
		Files.writeString(data.resolve("getExceptionTypeList.xml"), "<ExceptionTypeList><ExceptionType " + type + " ExceptionTypeDescription=\"Price Match\""
				+ " ResolutionForm=\"com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDPriceMatchAlert\"/></ExceptionTypeList>");
		// %1$s appears three times so that one number keeps the keys aligned: format 1 gives
		// InboxKey IB1 and a PriceMatchKey reference of PM1.
		String alert = "<Inbox InboxKey=\"IB%1$s\" " + type + " OwnerKey=\"DEFAULT\" EnterpriseKey=\"DEFAULT\" Status=\"OPEN\"><InboxReferencesList>"
				+ "<InboxReferences InboxKey=\"IB%1$s\" Name=\"PriceMatchKey\" Value=\"PM%1$s\"/></InboxReferencesList></Inbox>";
		// The list holds IB1 and then IB2, but only IB1 gets a details file, so the alert that is
		// opened must be IB1, the one the assertions expect.
		Files.writeString(data.resolve("getExceptionList.YCD_PRICE_MATCH.xml"), "<InboxList>" + String.format(alert, 1) + String.format(alert, 2) + "</InboxList>");
		Files.writeString(data.resolve("getExceptionDetails.IB1.xml"), String.format(alert, 1));
		Files.writeString(data.resolve("getItemList.ITEM1.xml"), "<ItemList><Item ItemKey=\"I1\" ItemID=\"ITEM1\"/></ItemList>");
		Files.writeString(data.resolve("getChargeNameList.xml"), "<ChargeNameList><ChargeName ChargeCategory=\"DISCOUNT\" ChargeName=\"PRICE_MATCH\"/></ChargeNameList>");
		// withNano(0) drops the fraction of a second from toString; both lines are created now and
		// both point at PM1 with an existing unit price of 20.
		String now = java.time.LocalDateTime.now().withNano(0).toString(), line = "<OrderLine OrderLineKey=\"OL%s\" Createts=\"" + now + "\"><OrderLinePriceMatch PriceMatchKey=\"PM1\" ExistingUnitPrice=\"20\"/></OrderLine>";
		Files.writeString(data.resolve("getOrderList.xml"), "<OrderList><Order OrderHeaderKey=\"OH1\" OrderNo=\"ORD-1\"><OrderLines>" + String.format(line, 1) + String.format(line, 2) + "</OrderLines></Order></OrderList>");
		// Gives PM1 and PM2, each for ITEM1 at a competitor price of 18, starting as PENDING.
		String match = "INSERT INTO YFS_PRICE_MATCH (PRICE_MATCH_KEY, COMPETITOR_KEY, ENTERPRISE_CODE, ITEM_ID, COMPETITOR_UNIT_PRICE, STATUS, EXPIRATION_DATE) VALUES ('PM%s', 'C1', 'DEFAULT', 'ITEM1', 18, 'PENDING', '2026-12-31 00:00:00');\n";
		// Seeds the organization, order OH1, a YCD_PRICE_MATCH_WINDOW rule of 30 and competitor C1
		// at 100 percent, then the two match rows.
		Files.writeString(data.resolve("alert.sql"), "INSERT INTO YFS_ORGANIZATION (ORGANIZATION_KEY, ORGANIZATION_CODE, PRIMARY_ENTERPRISE_KEY) VALUES ('DEFAULT', 'DEFAULT', 'DEFAULT');\n"
				+ "INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, ENTERPRISE_KEY) VALUES ('OH1', 'ORD-1', 'DEFAULT', '0001', 'DEFAULT');\n"
				+ "INSERT INTO YFS_RULES (RULES_KEY, ORGANIZATION_CODE, RULE_SET_FIELD_NAME, RULE_SET_VALUE) VALUES ('R1', 'DEFAULT', 'YCD_PRICE_MATCH_WINDOW', '30');\n"
				+ "INSERT INTO YFS_COMPETITOR (COMPETITOR_KEY, COMPETITOR_NAME, ENTERPRISE_CODE, PERCENT_PRICE_MATCH, STATUS) VALUES ('C1', 'Kettle Barn', 'DEFAULT', 100, 'PENDING');\n"
				+ String.format(match, 1) + String.format(match, 2));
		String dbl = DoubleClick.class.getName();
		// The client's printed lines come back as a list and are joined so that contains can
		// search across all of them.
		String out = String.join("\n", Ui.callCenter(data, "alert.sql", "YCD_TASK_VIEW_ALL_ASSIGNED_ALERTS+" + dbl + "+" + dbl
				+ "+com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDPriceMatchApprovedAction"));
		String log = Files.readString(data.resolve("api-calls.log"));
		// indexOf returns -1 if managePriceMatch was never called, and substring then throws,
		// which fails the test.
		String manage = log.substring(log.indexOf(" managePriceMatch\n"));
		// Only the text after "--- answer" is searched, so the status must come back from the
		// server and not just be sent to it.
		assertTrue(manage.substring(manage.indexOf("--- answer")).contains("Status=\"APPROVED\""), manage);
		// The first condition requires the resolveException input to start with ResolutionDetails;
		// the InboxKey condition searches the whole log.
		assertTrue(log.contains(" resolveException\n--- input\n<ResolutionDetails") && log.contains("InboxKey=\"IB1\""), log);
		// The wizard class name must be absent from the printed output.
		assertFalse(out.contains("YCDAlertDetailWizard"), out); // the alert's editor closed
	}
}
