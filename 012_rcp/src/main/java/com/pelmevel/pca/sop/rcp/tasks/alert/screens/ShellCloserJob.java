package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

/**
 * Background job that closes SquareShell on the UI thread.
 */
class ShellCloserJob extends Job {
	Display display = null;

	public ShellCloserJob(String name, Display display) {
		super(name);
		this.display = display;
	}

	protected IStatus run(IProgressMonitor progressMonitor) {
		// asyncExec moves the kill onto the display thread, since widget calls from a job thread
		// fail; the job returns OK at once without waiting for it.
		display.asyncExec(new Runnable() {
			public void run() {
				SquareShell.kill();
			}
		});
		return Status.OK_STATUS;
	}
}
