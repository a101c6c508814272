/*
 * Builds each of the two customer message panels in a plain shell, sets its alerts link to a bare
 * count, sends a hover to the link and compares the tooltip with the formatted Alerts_Tooltip
 * string. The server data property points at a temporary folder holding only the admin user list,
 * and it is cleared again in finally.
 */
package com.pelmevel.pca.ycd.rcp.messagedisplayer.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

/** The call center's and the store's message panels, in a plain shell. */
class CustomerMessageLinkHoverTest {
	@TempDir Path data;

	/** The alerts link given a plain count (no anchor, as no handler is attached): hovering it shows the count in its tooltip. */
	@Test
	void hoveringAPlainAlertCountShowsItInTheTooltip() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// Only the admin user list answer is copied into the folder.
		Files.copy(Path.of("server-data", "getUserList.admin.xml"), data.resolve("getUserList.admin.xml"));
		Shell shell = new Shell(Display.getDefault());
		try {
			// Both panels are built on the same shell, and the loop runs the same steps on each.
			for (Composite panel : new Composite[] { new YCDCallCenterCustomerMessage(shell, SWT.NONE), new YCDStoreCustomerMessage(shell, SWT.NONE) }) {
				// Each panel is cast to its own class to call setLinkText.
				if (panel instanceof YCDCallCenterCustomerMessage) ((YCDCallCenterCustomerMessage) panel).setLinkText("3");
				else ((YCDStoreCustomerMessage) panel).setLinkText("3");
				// The link is found by its text, which is just the count because no anchor was
				// added.
				Link link = Ui.find(panel, c -> c instanceof Link && "3".equals(((Link) c).getText()));
				// A synthetic MouseHover notifies the listeners directly; no real pointer is
				// involved.
				link.notifyListeners(SWT.MouseHover, new Event());
				// The panel's class name is the failure message, telling which panel failed.
				assertEquals(YRCPlatformUI.getFormattedString("Alerts_Tooltip", "3"), link.getToolTipText(), panel.getClass().getSimpleName());
			}
		} finally {
			shell.dispose();
			System.clearProperty("pca.server.data");
		}
	}
}
