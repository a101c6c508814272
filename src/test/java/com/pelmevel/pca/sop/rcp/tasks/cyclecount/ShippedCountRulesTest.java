/*
 * Opens the Cancel Cycle Count wizard after loading the shipped execution rules from server-data
 * into a temporary data folder. It then checks that the GetCountRequestList call logged there asks
 * for the request type DEFAULT that those rules set.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.wizards.SOPCancelCycleCountWizard;
import com.pelmevel.pca.testutil.Ui;

/** The store's count tasks send the request type of the shipped execution rules (server-data/GetExecutionRules.xml). */
@Timeout(60)
class ShippedCountRulesTest {
	@TempDir Path data;

	@Test
	void cancelCycleCountAsksForTheShippedRequestType() throws Exception {
		// The rules file must be in place, and the property set, before loadApplicationData reads
		// them.
		Files.copy(Path.of("server-data/GetExecutionRules.xml"), data.resolve("GetExecutionRules.xml"));
		System.setProperty("pca.server.data", data.toString());
		SOPApplicationContext.getInstance().loadApplicationData();
		// Waits up to 5 s for the loaded request type; this is not asserted, because the check on
		// the logged call below fails if the type never arrives.
		Ui.pumpUntil(() -> "DEFAULT".equals(SOPApplicationContext.getInstance().getCycleCountRequestType()), 5000);
		Shell shell = new Shell(Display.getDefault());
		try {
			new SOPCancelCycleCountWizard("com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.wizards.SOPCancelCycleCountWizard", shell, SWT.NONE);
			Path log = data.resolve("api-calls.log");
			// Files.readString throws while the log does not exist yet; the catch turns that into
			// false so pumping goes on until the timeout.
			assertTrue(Ui.pumpUntil(() -> { try { return Files.readString(log).contains(" GetCountRequestList\n"); } catch (Exception e) { return false; } }, 5000));
			// The leading greedy (?s).* makes the match land on the last GetCountRequestList call,
			// and the group captures the single line right after its "--- input" marker, which
			// holds the call's input element.
			String call = Files.readString(log).replaceAll("(?s).* GetCountRequestList\n--- input\n([^\n]*).*", "$1");
			assertTrue(call.contains("RequestType=\"DEFAULT\""), call);
		} finally {
			// Disposed in finally so a failed assertion does not leave the shell open for later
			// tests.
			shell.dispose();
		}
	}
}
