/*
 * Opens the Alert Details wizard for one inbox record answered from a temporary data directory,
 * waits for the details call, then opens the add-note dialog twice through the page's behavior.
 * The first time the dialog is just closed and no change call may be logged; the second time a
 * note is typed and Save pressed, and the logged change call must carry the note text.
 */
package com.pelmevel.pca.sop.rcp.tasks.alertdetails;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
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

	private String log() throws Exception {
		Path log = data.resolve("api-calls.log");
		return Files.exists(log) ? Files.readString(log) : "";
	}

	/** Opens the add-note dialog; once it shows, types the note and presses Save when save, else closes it. */
	private void addNote(SOPAlertDetailPage1 page, boolean save) {
		// Scheduled before the link handler runs so it still fires while the handler waits in the
		// dialog's own event loop; the dialog is recognised by its Save button.
		Display.getDefault().timerExec(500, () -> {
			for (Shell s : Display.getDefault().getShells())
				if (s.isVisible() && Ui.find(s, c -> "buttonSave".equals(c.getData("name"))) != null) {
					if (!save) { s.close(); return; }
					Ui.type(s, "txtNoteText", "Called the customer");
					Ui.select(Ui.find(s, c -> "buttonSave".equals(c.getData("name"))));
				}
		});
		page.getMyBehavior().handleAlertNoteLinkSelected();
		// Leaves a second for the save and its call to be handled.
		Ui.pumpUntil(() -> false, 1000);
	}

	@Test
	void savedNoteIsSentAndClosedDialogSendsNothing() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		Files.writeString(data.resolve("getExceptionDetails.xml"), "<Inbox InboxKey='IB1' ExceptionType='T1' Status='OPEN'/>");
		// Shells present before the test are kept; only those opened since are disposed in
		// finally.
		java.util.List<Shell> before = java.util.List.of(Display.getDefault().getShells());
		Shell shell = new Shell(Display.getDefault());
		try {
			SOPAlertDetailWizard wizard = new SOPAlertDetailWizard(SOPAlertDetailWizard.FORM_ID, shell,
					YRCXmlUtils.createFromString("<Inbox InboxKey='IB1'/>").getDocumentElement(), SWT.NONE);
			// log() declares a checked exception, so it is wrapped to fit the supplier; an
			// unreadable log counts as not yet called.
			assertTrue(Ui.pumpUntil(() -> { try { return log().contains(" getExceptionDetails"); } catch (Exception e) { return false; } }, 5000));
			Ui.pumpUntil(() -> false, 300);
			SOPAlertDetailPage1 page = (SOPAlertDetailPage1) wizard.getCurrentPage();
			addNote(page, false);
			assertFalse(log().contains(" changeException\n"), log());
			addNote(page, true);
			String calls = log();
			assertTrue(calls.contains(" changeException\n") && calls.contains("NoteText=\"Called the customer\""), calls);
		} finally {
			for (Shell s : Display.getDefault().getShells())
				if (!before.contains(s)) s.dispose(); // the wizard and its note dialogs
		}
	}
}
