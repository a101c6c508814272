/*
 * Shows alert popups one at a time through a single static shell. show first disposes any earlier
 * popup via kill, then builds a borderless, always-on-top 420x80 shell whose x is the display's
 * width and whose y is 87 below the display's top. It fills the shell with an SOPAlertMessage for
 * the element and schedules a ShellMoverJob 10 ms out to move it.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

public class SquareShell {

	static Shell shell = null;
	public SquareShell() {
	}

	public static void kill() {
		if (shell != null && !shell.isDisposed()) {
			shell.dispose();
		}
		// Cleared even when the shell was already disposed, so a later kill or show finds no stale
		// reference.
		shell = null;
	}
	public static void show(Element inputElem) {
		Display display = Display.getDefault();
		// Each call disposes the previous popup before replacing the static shell.
		kill();
		shell = new Shell(display, SWT.NO_TRIM|SWT.ON_TOP);
		Region region = new Region ();
		region.add (0, 0, 420, 80);
		shell.setRegion (region);

		Rectangle bounds = region.getBounds ();
		bounds = display.getBounds ();
		int x = bounds.x;
		int y = bounds.y;

		// For a display at origin 0,0 that is 1920 wide, the popup starts at (1920, 87), just past
		// the right edge.
		x = bounds.width;
	    y += 87;
		Point point = new Point(x, y);
		shell.setSize(420, 80);
		shell.setLocation(point);
		ShellMoverJob job = new ShellMoverJob("RefreshAlertTree", shell, display, point);
		job.schedule(10);
		new SOPAlertMessage(shell, SWT.NONE, inputElem);
		shell.open();
	}
}
