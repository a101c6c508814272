package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * A class that will Close a msg shell After a certain time
 * class IMPLEMENTS -  RUNNABLE
 * 
 *
 */
class ShellCloserJob extends Job {

	Display display = null;

	protected org.eclipse.swt.widgets.Control focusControl;

	private Shell shell;

	public ShellCloserJob(String name, Display disp,
			Control control, Shell shell) {
		super(name);
		display = disp;
		focusControl = control;
		this.shell = shell;
	}

	/**
	 * This runs off the UI thread, so the shell close and the focus change are posted to the
	 * display thread.
	 */
	protected IStatus run(IProgressMonitor monitor) {

		display.asyncExec(new Runnable() {
			public void run() {
				// This closes the job's own shell if SquareShell still holds it (a newer alert keeps
				// its full time), then returns focus to the saved control if there is one.
				if (shell != SquareShell.shell)
					return;
				SquareShell.kill();
				if (!YRCPlatformUI.isVoid(focusControl)) {
					focusControl.setFocus();
				}
			}
		});
		return Status.OK_STATUS;
	}

}
