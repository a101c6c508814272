/*
 * Builds the alert detail wizard in a real shell inside this JVM, with its data calls read from a
 * temporary folder that the pca.server.data property points to. The canned alert has a follow-up
 * date of 2026-12-20T10:00:00, and the page must show it as 12/20/26. The test then types 12/24/26
 * and saves. The changeException input must carry that date at 23:59:59, not at the original
 * 10:00.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertDetail;

import static org.junit.jupiter.api.Assertions.*;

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
import com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizardpages.YCDAlertDetailPage1;
import com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards.YCDAlertDetailWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Alert Details: the follow-up date is shown in the user's format, and one typed there is saved in the server's. */
class AlertFollowUpDateTest {
	@TempDir Path data;

	/**
	 * The property is global to the JVM, so it is cleared to stop later tests from reading this
	 * test's folder.
	 */
	@AfterEach
	void clear() { System.clearProperty("pca.server.data"); }

	/**
	 * Returns an empty string while the log does not exist yet, so polling can keep retrying
	 * instead of failing on the exception.
	 */
	private String log() {
		try { return Files.readString(data.resolve("api-calls.log")); } catch (java.io.IOException e) { return ""; }
	}

	@Test
	void aTypedFollowUpDateIsSavedAsADate() throws Exception {
		// Set before the context loads, so its startup calls read from this folder.
		System.setProperty("pca.server.data", data.toString());
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			for (Path f : (Iterable<Path>) shipped::iterator) Files.copy(f, data.resolve(f.getFileName()));
		}
		Files.writeString(data.resolve("getExceptionDetails.xml"), "<Inbox InboxKey='AF-IB1' ExceptionType='AF-T' Status='OPEN' FollowupDate='2026-12-20T10:00:00'/>");
		Files.writeString(data.resolve("getExceptionTypeList.xml"), "<ExceptionTypeList><ExceptionType ExceptionType='AF-T' ExceptionTypeDescription='Late'/></ExceptionTypeList>");
		Shell shell = new Shell(Display.getDefault());
		try {
			try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
				YCDApplicationContext.getInstance().loadApplicationData();
			} catch (NullPointerException noRegistry) { }
			Ui.pump();
			shell.setSize(1000, 700);
			shell.setLayout(new org.eclipse.swt.layout.FillLayout());
			YCDAlertDetailWizard wizard = new YCDAlertDetailWizard("com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards.YCDAlertDetailWizard", shell,
					YRCXmlUtils.createFromString("<Inbox InboxKey='AF-IB1'/>").getDocumentElement(), 0);
			shell.layout(true, true);
			shell.open(); // Btn_Save saves only while it is shown
			YCDAlertDetailPage1 page = (YCDAlertDetailPage1) wizard.getCurrentPage();
			Text date = page.getFollowUpDate();
			// Waits up to 5000 ms; the log is added to the failure message to show which calls
			// were made.
			assertTrue(Ui.pumpUntil(() -> "12/20/26".equals(date.getText()), 5000), date.getText() + log());
			date.setText("12/24/26"); // Follow-up_Date typed
			page.getMyBehavior().save(); // Btn_Save
			assertTrue(Ui.pumpUntil(() -> log().contains(" changeException\n"), 5000), log());
			// The save is located by the first changeException entry in the log.
			String save = log().substring(log().indexOf(" changeException\n"));
			// Only the input part, before "--- answer", is checked, so the date asserted is the
			// one the client sent.
			assertTrue(save.substring(0, save.indexOf("--- answer")).contains("FollowupDate=\"2026-12-24T23:59:59\""), save);
		} finally {
			// Disposed in finally, so a failed assertion does not leave the shell open.
			shell.dispose();
		}
	}
}
