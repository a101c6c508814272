/*
 * Copies the shipped server data, inserts a competitor and price match PMD1 that expires
 * 2027-06-30 23:59:59, loads the application data, and opens YCDPriceMatchDetailsWizard for PMD1
 * in a shell. The test waits for the date field to show text, checks its format, types a new date,
 * calls the page behavior's confirm, and waits for managePriceMatch in api-calls.log. closeDialogs
 * runs beside all of this on a 100 ms timer until the test's shell is disposed. The property is
 * cleared after each test, and the shell in finally.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.wizardpages.YCDPriceMatchDetails;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.wizards.YCDPriceMatchDetailsWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** An opened price match shows its expiration date in the user's format, and Confirm saves a date typed in it. */
class PriceMatchDetailsDatesTest {
	@TempDir Path data;

	/**
	 * This runs even when the test fails before its finally block, which disposes only the shell.
	 */
	@AfterEach
	void clear() { System.clearProperty("pca.server.data"); }

	/** Closes the message dialogs shown (the server stand-in has no organization row to save the match on), as a user would. */
	private static void closeDialogs(Shell shell) {
		// Once the test's shell is disposed the method returns and stops scheduling itself.
		if (shell.isDisposed()) return;
		// Every visible shell other than the test's is closed on each tick.
		for (Shell s : Display.getDefault().getShells()) if (s != shell && s.isVisible()) s.close();
		Display.getDefault().timerExec(100, () -> closeDialogs(shell));
	}

	/**
	 * A control counts as the date field when its "YRCTextBindingDefination" data is a
	 * YRCTextBindingData named txtcstmDate; instanceof is false when the data is null.
	 */
	private static boolean date(org.eclipse.swt.widgets.Control c) {
		return c.getData("YRCTextBindingDefination") instanceof YRCTextBindingData && "txtcstmDate".equals(((YRCTextBindingData) c.getData("YRCTextBindingDefination")).getName());
	}

	@Test
	void theOpenedMatchShowsTheUsersFormatAndSavesTheTypedDate() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			for (Path f : (Iterable<Path>) shipped::iterator) Files.copy(f, data.resolve(f.getFileName()));
		}
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			st.execute("INSERT INTO YFS_COMPETITOR (COMPETITOR_KEY, COMPETITOR_NAME, ENTERPRISE_CODE, PERCENT_PRICE_MATCH) VALUES ('PMD-C1', 'BestMart', 'DEFAULT', 100)");
			st.execute("INSERT INTO YFS_PRICE_MATCH (PRICE_MATCH_KEY, COMPETITOR_DISCOUNTS, COMPETITOR_UNIT_PRICE, ENTERPRISE_CODE, EXPIRATION_DATE, ITEM_ID,"
					+ " MINIMUM_QUANTITY, STATUS, COMPETITOR_KEY) VALUES ('PMD1', 2, 10, 'DEFAULT', '2027-06-30 23:59:59', 'PMD-ITEM', 1, 'APPROVED', 'PMD-C1')");
		}
		Shell shell = new Shell(Display.getDefault());
		// The timer starts before the wizard exists, so dialogs raised while opening or while
		// confirming are closed as well.
		closeDialogs(shell);
		try {
			try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
				YCDApplicationContext.getInstance().loadApplicationData();
			} catch (NullPointerException noRegistry) { }
			Ui.pump();
			shell.setSize(1000, 700);
			shell.setLayout(new org.eclipse.swt.layout.FillLayout());
			org.w3c.dom.Element match = YRCXmlUtils.createFromString("<PriceMatch PriceMatchKey='PMD1' EnterpriseCode='DEFAULT'/>").getDocumentElement();
			YCDPriceMatchDetailsWizard wizard = new YCDPriceMatchDetailsWizard(shell, 0, new YRCEditorInput(match, new String[] { "PriceMatchKey" }, "YCD_TASK_PRICE_MATCH_SEARCH"));
			shell.layout(true, true);
			shell.open(); // Confirm acts only while its button is shown
			// The wait needs the field to exist and be non-empty within 5000 ms, because the date
			// is filled after the match is read.
			assertTrue(Ui.pumpUntil(() -> Ui.find(shell, PriceMatchDetailsDatesTest::date) != null && !((Text) Ui.find(shell, PriceMatchDetailsDatesTest::date)).getText().isEmpty(), 5000));
			Text date = Ui.find(shell, PriceMatchDetailsDatesTest::date);
			// The stored 2027-06-30 appears as month/day/two-digit year, 6/30/27.
			assertEquals("6/30/27", date.getText());
			date.setText("12/31/2027");
			((YCDPriceMatchDetails) wizard.getCurrentPage()).getBehavior().confirmActionPerformed(); // Confirm
			assertTrue(Ui.pumpUntil(() -> {
				// An IOException, for example while no log exists yet, counts as not yet found.
				try { return Files.readString(data.resolve("api-calls.log")).contains(" managePriceMatch\n"); } catch (java.io.IOException e) { return false; }
			}, 5000));
			Ui.pumpUntil(() -> false, 500); // its answer handled
			String log = Files.readString(data.resolve("api-calls.log"));
			// The slice runs from the managePriceMatch header to the first "--- answer" after it,
			// so only the request is searched.
			String save = log.substring(log.indexOf(" managePriceMatch\n"), log.indexOf("--- answer", log.indexOf(" managePriceMatch\n")));
			// The date typed as 12/31/2027 must reach the request as 2027-12-31 with the time
			// 23:59:59.
			assertTrue(save.contains("ExpirationDate=\"2027-12-31T23:59:59\""), save);
		} finally {
			shell.dispose();
		}
	}
}
