package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * A class that will move the msg shell from the right side of the screen up to
 * the mid
 * 
 *
 */
class ShellMoverJob extends Job {

	Shell shell = null;

	Display display = null;

	Point point = null;

	Control focusControl = null;

	public ShellMoverJob(String name, Shell shl, Display disp, Point pt,
			org.eclipse.swt.widgets.Control control) {
		super(name);
		shell = shl;
		display = disp;
		point = pt;
		focusControl = control;
	}

	protected IStatus run(IProgressMonitor monitor) {

		display.asyncExec(new Runnable() {
			public void run() {
				// A newer alert may already have closed this one.
				if (shell.isDisposed())
					return;
				// The shell starts at the display's right edge and steps left 409 pixels in one UI
				// pass. On a 1920-wide display it goes from x=1920 to x=1511, leaving 409 of its
				// 420 pixels on screen.
				int xPos = point.x;
				int yPos = point.y;
				for (int i = 0; i < 410; i++) {
					shell.setLocation(xPos - i, yPos);
				}

				ShellCloserJob job = new ShellCloserJob("ShellMoverJob",
						display, focusControl, shell);
				// The message stays visible for 5 seconds after sliding in, then is closed.
				job.schedule(5000);
			}
		});
		return Status.OK_STATUS;
	}
}
