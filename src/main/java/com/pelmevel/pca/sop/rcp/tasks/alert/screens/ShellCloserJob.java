/*
 * Closes a SquareShell popup from a background job: run posts the close to the display thread,
 * because SWT widgets may only be touched there.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

class ShellCloserJob extends Job {
	Display display = null;
	Shell shell = null;

	public ShellCloserJob(String name, Display display, Shell shell) {
		super(name);
		this.display = display;
		this.shell = shell;
	}

	protected IStatus run(IProgressMonitor progressMonitor) {
		display.asyncExec(new Runnable() {
			public void run() {
				// Only the job's own popup is closed; a newer alert keeps its full time.
				if (shell == SquareShell.shell)
					SquareShell.kill();
			}
		});
		// Returned as soon as the close is queued, before the close has actually happened.
		return Status.OK_STATUS;
	}
}
