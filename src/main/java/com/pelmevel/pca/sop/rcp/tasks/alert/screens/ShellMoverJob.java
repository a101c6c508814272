/*
 * Slides an alert popup into view on the UI thread. run only posts a runnable to the display's
 * asyncExec and returns OK at once. The runnable skips a disposed shell, steps the shell leftward
 * from the given point, and then schedules a ShellCloserJob for the same display and shell 2000 ms
 * later.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

class ShellMoverJob extends Job {
	Shell shell = null;
	Display display = null;
	Point point = null;
	public ShellMoverJob(String name, Shell shell, Display display, Point point) {
		super(name);
		this.shell = shell;
		this.display = display;
		this.point = point;
	}
	protected IStatus run(IProgressMonitor progressMonitor) {
		display.asyncExec(new Runnable() {
			public void run() {
				// A newer alert may already have closed this one.
				if (shell.isDisposed())
					return;
				// The loop below ends at x-409. For example, a start x of 1920 leaves the shell at
				// 1511, with y unchanged.
				int x = point.x;
				int y = point.y;
				// slide the shell in from the right edge
				for (int i=0; i<410; i++){
					shell.setLocation(x-i, y);
				}
				ShellCloserJob job = new ShellCloserJob("ShellMoverJob", display, shell);
				job.schedule(2000);
			}
		});
		return Status.OK_STATUS; 
	}
}
