/*
 * Drives the Inventory Audit wizard's first page with typed dates and checks its search against
 * the call log in a temporary data folder. A self-rescheduling timer, closeDialogs, records the
 * label texts of each message dialog and closes it, so a dialog cannot block the test. A from-date
 * later than the to-date must raise the error and send nothing. A valid range must then reach the
 * server as invAudit_GetLocationInventoryAuditList with ISO dates.
 */
package com.pelmevel.pca.sop.rcp.tasks.audit;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.audit.wizardpages.SOPInventoryAudit;
import com.pelmevel.pca.sop.rcp.tasks.audit.wizards.SOPInventoryAuditWizard;
import com.pelmevel.pca.testutil.Ui;

/** Inventory Audit's search reads the dates typed in the user's format (the page fills in today as M/d/yy). */
@Timeout(60)
class InventoryAuditDatesTest {
	/**
	 * Per-test folder that pca.server.data points at; the shipped rules are copied into it, and
	 * the app's calls are read back from its api-calls.log.
	 */
	@TempDir Path data;
	private Shell shell;
	/** The texts of the message dialogs shown, each closed as a user would. */
	private final List<String> dialogs = new ArrayList<>();

	/**
	 * Scans every 100 ms for a visible shell other than the test's own, treats it as a dialog,
	 * collects its label texts and closes it. The Ui.find callback always returns false, so every
	 * control of the dialog is visited instead of stopping at the first match.
	 */
	private void closeDialogs() {
		// Stops the timer chain once the test shell is disposed in close(); without this check the
		// timer would keep rescheduling after the test.
		if (shell.isDisposed()) return;
		for (Shell s : Display.getDefault().getShells())
			if (s != shell && s.isVisible()) {
				Ui.find(s, c -> { if (c instanceof org.eclipse.swt.widgets.Label) dialogs.add(((org.eclipse.swt.widgets.Label) c).getText()); return false; });
				s.close();
			}
		Display.getDefault().timerExec(100, this::closeDialogs);
	}

	/**
	 * Answers an empty string while no call has been logged yet, so the contains checks fail
	 * instead of throwing.
	 */
	private String log() throws Exception {
		return Files.exists(data.resolve("api-calls.log")) ? Files.readString(data.resolve("api-calls.log")) : "";
	}

	@AfterEach
	void close() { shell.dispose(); }

	@Test
	void searchSendsTheTypedDatesAndRefusesAFromDateAfterTheToDate() throws Exception {
		// Set before loadApplicationData so the rules are read from this test's folder.
		System.setProperty("pca.server.data", data.toString());
		Files.copy(Path.of("server-data/GetExecutionRules.xml"), data.resolve("GetExecutionRules.xml"));
		SOPApplicationContext.getInstance().loadApplicationData();
		// Waits up to 5 s for the rules to load; the result is not asserted, so a slow load shows
		// up later as a missing call.
		Ui.pumpUntil(() -> SOPApplicationContext.getInstance().getStoreLayoutType() != null, 5000);
		shell = new Shell(Display.getDefault());
		// Starts the dialog-closing timer before the wizard exists, so a dialog opened during
		// construction is also caught.
		closeDialogs();
		SOPInventoryAuditWizard wizard = new SOPInventoryAuditWizard(SOPInventoryAuditWizard.wizardId, shell, SWT.NONE);
		Ui.pump();
		SOPInventoryAudit page = (SOPInventoryAudit) wizard.getCurrentPage();
		page.getFromText().setText("12/20/26");
		page.getToText().setText("12/13/26");
		page.search();
		// 12/20/26 is after 12/13/26, so the page must show this message key.
		assertTrue(Ui.pumpUntil(() -> dialogs.contains("From_Date_is_greater_than_to_date"), 5000), dialogs.toString());
		// The refused search must not have reached the server at all.
		assertFalse(log().contains("invAudit_GetLocationInventoryAuditList"));
		page.getFromText().setText("12/1/26");
		page.search();
		assertTrue(Ui.pumpUntil(() -> { try { return log().contains("invAudit_GetLocationInventoryAuditList"); } catch (Exception e) { return false; } }, 5000));
		// Worked case: from 12/1/26 is sent as 2026-12-01, and to 12/13/26 is sent as
		// 2026-12-14T00:00:00, midnight of the following day.
		assertTrue(log().contains("FromCreatets=\"2026-12-01\"") && log().contains("ToCreatets=\"2026-12-14T00:00:00\""), log());
	}
}
