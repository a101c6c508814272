// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/** A background job that calls execute and, unless it runs once, runs again after its interval (seconds). */
public abstract class YRCJob extends Job {
    private final YRCJobData data;

    public YRCJob(String name, YRCJobData data) {
        super(name);
        this.data = data;
        setSystem(true);
    }

    public abstract void execute();

    protected IStatus run(IProgressMonitor monitor) {
        try { execute(); } catch (RuntimeException e) { YRCPlatformUI.trace(e); }
        if (data != null) data.setLastExecutedTime(System.currentTimeMillis());
        if (data != null && !data.isRunOnce() && !monitor.isCanceled()) schedule(Math.max(1, data.getInterval()) * 1000L);
        return Status.OK_STATUS;
    }
}
