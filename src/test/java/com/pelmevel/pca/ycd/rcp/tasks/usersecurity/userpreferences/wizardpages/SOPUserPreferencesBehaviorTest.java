/*
 * Tests the password change on the user preferences page, with server answers and the call log
 * kept in a temporary folder named by the pca.server.data property. The page helper builds the
 * page in a given shell, pumps events, then fills the old, new and confirm fields, which it finds
 * by their "name" data. Each test then calls the behaviour's changeUserPassword. A matching pair
 * must lead to an API call whose answer clears the fields. A mismatched pair must show an error,
 * make no call and leave the fields as typed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.wizardpages;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;

/** Changing the password on the preferences page: checks first, then an API call whose answer comes back on the UI thread. */
class SOPUserPreferencesBehaviorTest {
	@TempDir Path data;

	/**
	 * Returns the first control under the shell whose "name" data equals the given name, typed as
	 * Text by the generic find.
	 */
	private Text field(Shell s, String name) { return Ui.find(s, c -> name.equals(c.getData("name"))); }

	private SOPUserPreferences page(Shell shell, String oldPwd, String newPwd, String confirm) {
		// Set before the page is built, so any server call the page makes reads from and logs to
		// this test's folder.
		System.setProperty("pca.server.data", data.toString());
		SOPUserPreferences page = new SOPUserPreferences(shell, 0);
		// Events are pumped once after building the page and before its fields are looked up and
		// filled.
		Ui.pump();
		field(shell, "txtOldPassword").setText(oldPwd);
		field(shell, "txtNewPassword").setText(newPwd);
		field(shell, "txtConfirmPassword").setText(confirm);
		return page;
	}

	@Test
	void theAnswerReachesHandleApiCompletionOnTheUiThread() {
		Shell shell = new Shell(Display.getDefault());
		try {
			// Waits up to 5000 ms for the old password field to become empty.
			page(shell, "old", "new1", "new1").getBehavior().changeUserPassword();
			// handleApiCompletion clears the fields: SWT allows that only on the UI thread.
			assertTrue(Ui.pumpUntil(() -> field(shell, "txtOldPassword").getText().isEmpty(), 5000));
			// The log file appears only when an API call was made; the mismatch test checks that
			// it is absent.
			assertTrue(Files.exists(data.resolve("api-calls.log")));
		} finally {
			shell.dispose();
		}
	}

	@Test
	void aMismatchedNewPasswordShowsAnErrorAndCallsNoApi() {
		Shell shell = new Shell(Display.getDefault());
		try {
			List<String> texts = new ArrayList<>();
			// Registered before the call because the error dialog opens during changeUserPassword;
			// the texts it shows are collected into texts.
			Ui.closeDialogTitled("Error", texts);
			page(shell, "old", "new1", "new2").getBehavior().changeUserPassword();
			// The condition is never true, so this always waits the full 500 ms, giving the dialog
			// time to open and be closed.
			Ui.pumpUntil(() -> false, 500);
			assertTrue(texts.contains("GENSEC_SCR1_Password_Mismatch"), texts.toString());
			assertFalse(Files.exists(data.resolve("api-calls.log")));
			// The old password is still there, unlike after a successful call, which clears it.
			assertEquals("old", field(shell, "txtOldPassword").getText());
		} finally {
			shell.dispose();
		}
	}
}
