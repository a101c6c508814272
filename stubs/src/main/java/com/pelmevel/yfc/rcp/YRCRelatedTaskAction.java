// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import com.pelmevel.yfc.rcp.internal.YRCRelatedTasksManager;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;

/** Runs a related task: executeTask gets the active editor's input and the task of this action's id. */
public abstract class YRCRelatedTaskAction extends YRCAction {
    public void execute(IAction action) {
        IEditorInput in = YRCDesktopUI.getCurrentPart() instanceof IEditorPart ? ((IEditorPart) YRCDesktopUI.getCurrentPart()).getEditorInput() : null;
        String id = action == null ? null : action.getId();
        YRCRelatedTask task = YRCRelatedTasksManager.getTaskForAction(id);
        if (task == null) task = YRCRelatedTasksManager.getTaskForId(id);
        executeTask(action, in instanceof YRCEditorInput ? (YRCEditorInput) in : null, task);
    }

    public abstract void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask task);
}
