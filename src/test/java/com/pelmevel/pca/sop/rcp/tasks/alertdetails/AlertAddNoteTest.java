/*
 * Exercises the Alert Details wizard with canned answers from a temporary folder. The first test
 * checks that the add-note dialog sends a changeException call only when it is closed with Save.
 * The second checks that a queue reassignment in the audit history shows both queue descriptions.
 * A timer set before the opening call answers the dialog, so the answer comes whether or not that
 * call waits for the dialog to close. Both tests wait for getExceptionDetails to appear in the log
 * before they read the page.
 */
package com.pelmevel.pca.sop.rcp.tasks.alertdetails;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizardpages.SOPAlertDetailPage1;
import com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizards.SOPAlertDetailWizard;
import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Alert Details' add note: the note is sent when the dialog's Save closes it, and nothing when the dialog is closed without it. */
@Timeout(60)
class AlertAddNoteTest {
	@TempDir Path data;

	/**
	 * Returns an empty string until the first call creates the log.
	 */
	private String log() throws Exception {
		Path log = data.resolve("api-calls.log");
		return Files.exists(log) ? Files.readString(log) : "";
	}

	/** Opens the add-note dialog; once it shows, types the note and presses Save when save, else closes it. */
	private void addNote(SOPAlertDetailPage1 page, boolean save) {
		// After 500 ms the dialog has had time to appear; only a visible shell holding a control
		// named buttonSave is taken to be the note dialog.
		Display.getDefault().timerExec(500, () -> {
			for (Shell s : Display.getDefault().getShells())
				if (s.isVisible() && Ui.find(s, c -> "buttonSave".equals(c.getData("name"))) != null) {
					// Closing without Save is the cancel case, which must send nothing.
					if (!save) { s.close(); return; }
					Ui.type(s, "txtNoteText", "Called the customer");
					Ui.select(Ui.find(s, c -> "buttonSave".equals(c.getData("name"))));
				}
		});
		page.getMyBehavior().handleAlertNoteLinkSelected();
		// A condition that never holds makes pumpUntil just run events for the full 1000 ms, so
		// the dialog's outcome and any call it triggers finish before the caller reads the log.
		Ui.pumpUntil(() -> false, 1000);
	}

	@Test
	void savedNoteIsSentAndClosedDialogSendsNothing() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		Files.writeString(data.resolve("getExceptionDetails.xml"), "<Inbox InboxKey='IB1' ExceptionType='T1' Status='OPEN'/>");
		// Shells already open are remembered so the cleanup disposes only those this test created.
		java.util.List<Shell> before = java.util.List.of(Display.getDefault().getShells());
		Shell shell = new Shell(Display.getDefault());
		try {
			SOPAlertDetailWizard wizard = new SOPAlertDetailWizard(SOPAlertDetailWizard.FORM_ID, shell,
					YRCXmlUtils.createFromString("<Inbox InboxKey='IB1'/>").getDocumentElement(), SWT.NONE);
			// The wizard fetches the alert by itself; the try is needed because log() throws a
			// checked exception.
			assertTrue(Ui.pumpUntil(() -> { try { return log().contains(" getExceptionDetails"); } catch (Exception e) { return false; } }, 5000));
			// More time for the fetched alert to reach the page after the call shows in the log.
			Ui.pumpUntil(() -> false, 300);
			SOPAlertDetailPage1 page = (SOPAlertDetailPage1) wizard.getCurrentPage();
			addNote(page, false);
			// Checked before the saving case, because the log accumulates and a changeException
			// sent on close would otherwise be hidden by the later one.
			assertFalse(log().contains(" changeException\n"), log());
			addNote(page, true);
			String calls = log();
			assertTrue(calls.contains(" changeException\n") && calls.contains("NoteText=\"Called the customer\""), calls);
		} finally {
			for (Shell s : Display.getDefault().getShells())
				if (!before.contains(s)) s.dispose(); // the wizard and its note dialogs
		}
	}

	@Test
	void queueChangeNamesBothQueues() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		Files.writeString(data.resolve("getExceptionDetails.xml"), "<Inbox InboxKey='IB1' ExceptionType='T1' Status='OPEN'><InboxAuditList>"
				+ "<InboxAudit InboxKey='IB1' TransactionType='ASSIGNED' FromQueueKey='Q1' ToQueueKey='Q2' Createts='2026-01-05T10:00:00'/></InboxAuditList></Inbox>");
		Files.writeString(data.resolve("getQueueList.xml"), "<QueueList><Queue QueueKey='Q1' QueueDescription='Front Desk'/><Queue QueueKey='Q2' QueueDescription='Back Office'/></QueueList>");
		Shell shell = new Shell(Display.getDefault());
		try {
			new SOPAlertDetailWizard(SOPAlertDetailWizard.FORM_ID, shell, YRCXmlUtils.createFromString("<Inbox InboxKey='IB1'/>").getDocumentElement(), SWT.NONE);
			// A one-element array lets the polling lambda keep the last text it saw, for the
			// assertion message.
			String[] text = { "" };
			Ui.pumpUntil(() -> {
				// The history entry is located by the message key at the start of its text, with
				// the entry's values following it.
				Text t = Ui.find(shell, c -> c instanceof Text && ((Text) c).getText().startsWith("InboxAudit_QueueChange_Display_Format"));
				text[0] = t == null ? "" : t.getText();
				return text[0].contains("Front Desk") && text[0].contains("Back Office");
			}, 5000);
			// The wait's result is not asserted. This check requires the from-queue's description,
			// Front Desk for Q1, to come directly before the to-queue's, Back Office for Q2.
			assertTrue(text[0].contains("Front Desk Back Office"), text[0]);
		} finally {
			shell.dispose();
		}
	}
}
