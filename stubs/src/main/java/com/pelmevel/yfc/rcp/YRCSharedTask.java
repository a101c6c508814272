// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.swt.widgets.Composite;

/** A task other screens launch (often in a dialog); its result is read with getOutput. */
public abstract class YRCSharedTask {
    public abstract void execute(Composite parent, String taskId);
    public abstract YRCSharedTaskOutput getOutput();
}
