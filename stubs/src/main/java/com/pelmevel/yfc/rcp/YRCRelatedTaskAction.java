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
        if (!(in instanceof YRCEditorInput)) // run from the menu: a new input of the task, with an empty XML
            in = new YRCEditorInput(YRCXmlUtils.createDocument("Input").getDocumentElement(), new String[0], task == null ? id : task.getId());
        executeTask(action, (YRCEditorInput) in, task);
    }

    public abstract void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask task);
}
