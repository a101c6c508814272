/*
 * Points the application at a temporary data directory holding only the copied execution rules,
 * loads the application data and waits until the cycle count request type reads DEFAULT. It then
 * makes the print call's answer unreadable and runs the print rule on a pending list of two
 * counts, expecting "Failure" and no status message on that list.
 */
package com.pelmevel.pca.sop.rcp.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.rules.SOPPrintSelectedSysGeneratedCountsWizardRule;
import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The store's count sheets: Print Count Sheets' print of the selected counts. */
@Timeout(60)
class StoreCountSheetsTest {
	@TempDir Path data;

	/** Sheets made (ManageCountSheet) whose print (PrintCycleCountWorkSheet) fails are not reported printed. */
	@Test
	void sheetsWhosePrintFailsAreNotReportedPrinted() throws Exception {
		Files.copy(Path.of("server-data/GetExecutionRules.xml"), data.resolve("GetExecutionRules.xml"));
		System.setProperty("pca.server.data", data.toString());
		// The property must be set first, because loading reads the rules from that directory;
		// loading completes later, hence the wait.
		SOPApplicationContext.getInstance().loadApplicationData();
		Ui.pumpUntil(() -> "DEFAULT".equals(SOPApplicationContext.getInstance().getCycleCountRequestType()), 5000);
		Files.writeString(data.resolve("PrintCycleCountWorkSheet.xml"), "not an answer"); // the print call fails
		Element pending = YRCXmlUtils.createFromString("<CountRequestList TotalNumberOfRecords='2'/>").getDocumentElement();
		HashMap<Object, Object> models = new HashMap<>();
		models.put("pendingItems", pending);
		models.put("SelectedParams", YRCXmlUtils.createFromString("<SelectedParams NumberOfItems='2'/>").getDocumentElement());
		String[] out = new String[1];
		// The one-slot array carries the result out of the lambda, and join makes it visible to
		// the asserts below.
		Thread rule = new Thread(() -> out[0] = new SOPPrintSelectedSysGeneratedCountsWizardRule().execute(models)); // off the UI thread: no error dialog
		rule.start();
		rule.join();
		assertEquals("Failure", out[0]);
		// An empty StatusMessage means the two counts were not reported as printed.
		assertEquals("", pending.getAttribute("StatusMessage"));
	}
}
