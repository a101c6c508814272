/*
 * Copies the shipped server data into the temporary folder, writes rows.sql with one competitor
 * and two approved matches for KETTLE-1, and passes a chain to Ui.callCenter. The chain types the
 * item, runs the search action, and then runs OpenFirst, whose printed row count must appear in
 * the returned lines. api-calls.log must show getPriceMatchDetails with a PriceMatch input naming
 * PMS1.
 */
package com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IActionDelegate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

/** Price Match Search in the call-center client (a JVM of its own, needs a display): an item's two matches are listed and a double click opens one. */
class PriceMatchSearchListTest {
	@TempDir Path data;

	/**
	 * The cast requires a YRCWizard as the desktop's current page; both delegates look up their
	 * controls on its shown page.
	 */
	private static Composite page() { return ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage(); }

	/** Run on the search page: the item typed, as the user types it. */
	public static class TypeItem implements IActionDelegate {
		public void run(IAction action) { Ui.type(page(), "txtItemID", "KETTLE-1"); }

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** Run on the results: prints the rows listed, then double-clicks the first. */
	public static class OpenFirst implements IActionDelegate {
		public void run(IAction action) {
			Table t = Ui.find(page(), c -> "tblResults".equals(c.getData("name")));
			// This printed line is what the test's "PM rows 2" assertion looks for.
			System.out.println("PM rows " + t.getItemCount());
			t.setSelection(0);
			// DefaultSelection is the event SWT tables send on a double click, and setSelection
			// sends none, so it is sent by hand to open row 0.
			t.notifyListeners(SWT.DefaultSelection, new Event());
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	@Test
	void anItemsTwoMatchesAreListedAndOneOpens() throws Exception {
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			for (Path f : (Iterable<Path>) shipped::iterator) Files.copy(f, data.resolve(f.getFileName()));
		}
		// %d is filled twice: the key number and the competitor unit price, so
		// String.format(match, 2, 8) gives PMS2 at 8.
		String match = "INSERT INTO YFS_PRICE_MATCH (PRICE_MATCH_KEY, COMPETITOR_DISCOUNTS, COMPETITOR_UNIT_PRICE, ENTERPRISE_CODE, EXPIRATION_DATE, ITEM_ID,"
				+ " MINIMUM_QUANTITY, STATUS, COMPETITOR_KEY) VALUES ('PMS%d', 1, %d, 'DEFAULT', '2027-12-31 23:59:59', 'KETTLE-1', 1, 'APPROVED', 'PMS-C1');\n";
		Files.writeString(data.resolve("rows.sql"), "INSERT INTO YFS_COMPETITOR (COMPETITOR_KEY, COMPETITOR_NAME, ENTERPRISE_CODE) VALUES ('PMS-C1', 'BestMart', 'DEFAULT');\n"
				+ String.format(match, 1, 9) + String.format(match, 2, 8));
		// The trailing "$" joined to a nested class's simple name forms its binary name.
		String t = getClass().getName() + "$";
		List<String> out = Ui.callCenter(data, "rows.sql", "YCD_TASK_PRICE_MATCH_SEARCH+" + t + "TypeItem+"
				+ "com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.actions.YCDPriceMatchWizardSearchPriceMatchAction+" + t + "OpenFirst");
		assertTrue(out.contains("PM rows 2"), String.join("\n", out));
		String log = Files.readString(data.resolve("api-calls.log"));
		assertTrue(log.contains(" getPriceMatchDetails\n--- input\n<PriceMatch") && log.contains("PriceMatchKey=\"PMS1\""), log.substring(log.lastIndexOf("=== ")));
	}
}
