package com.pelmevel.pca.ycd.rcp.tasks.alert.util;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.PlatformUI;

/**
 * This job can asynchronously inform the main thread to get refresh interval 
 * and load data appropriating the refresh intervals
 * 
 *
 */
class AlertMessageJob extends Job {

	/**
	 * Job constructor, which can use this name to handle this job in other modules
	 * 
	 * @param name
	 */
	public AlertMessageJob(String name) {
		// The name is only the job label; it does not set the refresh interval.
		super(name);
	}

	/**
	 * Entry method for the asynchronous job
	 * 
	 * @param progressMonitor
	 * @return
	 */
	protected IStatus run(IProgressMonitor progressMonitor) {
		// The load runs on the UI thread because DataLoader reads Display.getCurrent(), which is
		// null off the UI thread.
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
			public void run() {
				// Inform the main thread loader data along with time interval
				if (YCDAlertMessageController.getInstance().canNotify()) {
					YCDAlertMessageController.getInstance().getDataLoader().load();
					// The job reschedules itself only after a load, so once canNotify() returns
					// false, polling stops until something else schedules the job.
					schedule(YCDAlertMessageController.getInstance().getRefreshInterval());
				}
			}
		});
		return Status.OK_STATUS;
	}
}
