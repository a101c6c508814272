/*
 * YCDOptionDialog opens modally inside its constructor, so each test first schedules its action on
 * a 300 ms timer and then builds the dialog. The timer runs inside the dialog's own loop, presses
 * a button found by its YRC_BUTTON_KEY or closes the window, and the constructor returns with the
 * result. The getters then report the chosen key and its index, or no choice.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common;

import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.pelmevel.pca.testutil.Ui;

/** The dialog opens modally in its constructor; a timer acts on it while it is open. */
class YCDOptionDialogTest {

	private static void whenOpen(Runnable act) {
		// Must be called before the constructor, which does not return until the dialog closes.
		Display.getDefault().timerExec(300, act);
	}

	private static void click(String key) {
		whenOpen(() -> Ui.select(Ui.<Button>findInShells(c -> key.equals(c.getData("YRC_BUTTON_KEY")))));
	}

	@Test
	void theClickedKeyAndItsIndexAreReported() {
		click("Discard_Changes");
		YCDOptionDialog d = new YCDOptionDialog("Title", "Desc", YCDOptionDialog.YCD_OPTIONS_OE_YES_NO_CANCEL);
		assertEquals("Discard_Changes", d.getSelectedOption());
		// Discard_Changes is index 1 among the YES_NO_CANCEL options.
		assertEquals(1, d.getSelectedIndex());
	}

	@Test
	void closingTheWindowChoosesNothing() {
		// Closes the dialog's shell, found through its FS_YES button, without pressing any button.
		whenOpen(() -> Ui.<Button>findInShells(c -> "FS_YES".equals(c.getData("YRC_BUTTON_KEY"))).getShell().close());
		YCDOptionDialog d = new YCDOptionDialog("Title", "Desc", YCDOptionDialog.YCD_OPTIONS_YES_NO);
		// Closing the window reports an empty option and index -1.
		assertEquals("", d.getSelectedOption());
		assertEquals(-1, d.getSelectedIndex());
	}

	@Test
	void cancelIsReportedAsNoChoice() {
		click("Cancel_Button");
		YCDOptionDialog d = new YCDOptionDialog("Title", "Desc", YCDOptionDialog.YCD_OPTIONS_OE_CONFIRM_CANCEL);
		// Cancel gives a null actual option and index -1, the same index as closing.
		assertNull(d.getActualSelectedOption());
		assertEquals(-1, d.getSelectedIndex());
	}

	/** More than four options come as a choice box and one OK: text typed into the box leaves the chosen option, which OK reports. */
	@Test
	void typingIntoTheChoiceBoxKeepsTheChosenOption() {
		whenOpen(() -> {
			Combo options = Ui.findInShells(c -> "cmbOptions".equals(c.getData("name")));
			// Chooses the third option (index 2), then overwrites the box's text with a value that
			// is not among the options.
			options.select(2);
			options.setText("Third and a half");
			try {
				Ui.select(Ui.<Button>findInShells(c -> "Ok_Button".equals(c.getData("YRC_BUTTON_KEY"))));
			} finally {
				if (!options.isDisposed()) options.getShell().close(); // a failed OK leaves the dialog open
			}
		});
		YCDOptionDialog d = new YCDOptionDialog("Title", "Desc", new String[] { "Opt_1", "Opt_2", "Opt_3", "Opt_4", "Opt_5" });
		assertEquals("Opt_3", d.getSelectedOption());
		// Opt_3 and index 2 show that OK reported the selected entry, not the typed text.
		assertEquals(2, d.getSelectedIndex());
	}
}
