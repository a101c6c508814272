package com.pelmevel.pca.ycd.rcp.tasks.getNextAlert;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

/** Get Next Alert in the call-center client (a JVM of its own, needs a display) with no alert waiting: the page's Btn_Close closes the alert editor. */
class NextAlertNotAvailableCloseTest {
	@TempDir Path data;

	/** Run in the client before Btn_Close: prints the editor and page shown. */
	public static class Shown implements IActionDelegate {
		public void run(IAction action) {
			// The test looks for this "SHOWN" line in the client's output.
			System.out.println("SHOWN " + PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor().getClass().getName() + " "
					+ ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage().getClass().getName());
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	@Test
	void theEmptyPagesCloseClosesTheAlertEditor() throws Exception {
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			for (Path f : (Iterable<Path>) shipped::iterator) Files.copy(f, data.resolve(f.getFileName()));
		}
		Files.writeString(data.resolve("getNextException.xml"), "<Inbox/>"); // no alert waiting
		Files.writeString(data.resolve("rows.sql"), "");
		// The steps are: open the task, print what is shown, then Btn_Close.
		List<String> out = Ui.callCenter(data, "rows.sql", "YCD_GET_NEXT_ALERT+" + Shown.class.getName() + "+com.pelmevel.pca.ycd.rcp.tasks.alertDetail.actions.YCDAlertDetailsCloseAction");
		assertTrue(out.contains("SHOWN com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor com.pelmevel.pca.ycd.rcp.tasks.getNextAlert.wizardpages.YCDNextAlertNotAvailablePage"), String.join("\n", out));
		// The last output line, starting "YRC task ", must no longer name the alert editor.
		String task = out.get(out.size() - 1);
		assertTrue(task.startsWith("YRC task ") && !task.contains("YCDAlertEditor"), task);
	}
}
