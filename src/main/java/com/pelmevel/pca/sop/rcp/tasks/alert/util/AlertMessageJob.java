/*
 * Runs the alert polling loop. Each run defers its work to the workbench display thread. There,
 * while the controller's notify flag is on, it asks the controller's DataLoader to load and
 * reschedules this same job after the controller's refresh interval.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.util;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.PlatformUI;

/**
 * This job loads the alerts and reschedules itself every refresh interval
 * while notification is enabled.
 *  
 */

class AlertMessageJob extends Job {

	public AlertMessageJob(String name) {
		super(name);
	}

	protected IStatus run(IProgressMonitor progressMonitor) {
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
			public void run() {
				if (SOPAlertMessageController.getInstance().canNotify()) {
					SOPAlertMessageController.getInstance().getDataLoader()
							.load();
					// Rescheduling happens only inside the check, so one run with notify off ends
					// the chain, and only a new start creates a fresh job.
					AlertMessageJob.this.schedule(SOPAlertMessageController
							.getInstance().getRefreshInterval());
				}
			}
		});
		return Status.OK_STATUS;
	}
}
