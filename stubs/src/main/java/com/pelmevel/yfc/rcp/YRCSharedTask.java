// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/** A task other screens launch (often in a dialog); its result is read with getOutput. */
public abstract class YRCSharedTask {
    public abstract void execute(Composite parent, String taskId);
    public abstract YRCSharedTaskOutput getOutput();

    private Element input;
    private IYRCSharedTaskCallbackHandler handler;
    private boolean openInNewShell;

    /** What the launcher gives the task: its input, who hears of its completion, and whether it opens in a shell of its own. */
    public void setLaunchData(Element input, IYRCSharedTaskCallbackHandler handler, boolean openInNewShell) {
        this.input = input;
        this.handler = handler;
        this.openInNewShell = openInNewShell;
    }
    public Element getInput() { return input; }
    public boolean isOpenInNewShell() { return openInNewShell; }
    /** Hands the task's output to the launcher's handler. */
    public void invokeCallackHandler() { if (handler != null) handler.handleTaskCompletion(getOutput()); }
}
