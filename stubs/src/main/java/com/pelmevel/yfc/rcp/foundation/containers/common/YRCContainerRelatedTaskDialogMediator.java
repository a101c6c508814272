// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.foundation.containers.common;

import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.foundation.containers.YRCRelatedTaskDialog;
import com.pelmevel.yfc.rcp.foundation.containers.callcenter.IYRCCallCenterTaskContributor;
import com.pelmevel.yfc.rcp.internal.YRCInternalUtils;
import com.pelmevel.yfc.rcp.internal.YRCRelatedTasksManager;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

/** Between the related tasks dialog and the screens: opens a task's editor with the input the screen gives. */
public class YRCContainerRelatedTaskDialogMediator {
    private IYRCCallCenterTaskContributor contributor;
    private YRCRelatedTaskDialog dialog;

    public void setContributor(IYRCCallCenterTaskContributor c) { contributor = c; }

    /** The contributor set, else the current page's behavior when it is one, else the behavior of the wizard it is in. */
    public IYRCCallCenterTaskContributor getContributor() {
        if (contributor != null) return contributor;
        Object b = YRCInternalUtils.getCurrentPageBehavior();
        for (Composite c = YRCDesktopUI.getCurrentPage(); !(b instanceof IYRCCallCenterTaskContributor) && c != null; c = c.getParent())
            if (c instanceof YRCWizard) b = ((YRCWizard) c).getWizardBehavior();
        return b instanceof IYRCCallCenterTaskContributor ? (IYRCCallCenterTaskContributor) b : null;
    }

    /** The task's editor opens on the screen's input for the task (else the editor input's XML), with the editor input's object. */
    public void openEditor(IAction action, String editorId, String[] attrs, YRCRelatedTask task, YRCEditorInput editorInput) {
        IYRCCallCenterTaskContributor c = getContributor();
        Element in = c == null ? null : c.getInputForTask(YRCRelatedTasksManager.getCategory(task, c.getAssociatedTaskCategories()), task.getId());
        if (in == null && editorInput != null) in = editorInput.getXml();
        if (in != null) YRCPlatformUI.openEditor(editorId, new YRCEditorInput(in, editorInput == null ? null : editorInput.getInputObject(), attrs, task.getId()));
    }

    public void openEditor(IAction action, String editorId, String[] attrs, String taskId, Element input) {
        openEditor(action, editorId, attrs, YRCRelatedTasksManager.getTaskForId(taskId), input == null ? null : new YRCEditorInput(input, attrs, taskId));
    }

    public YRCRelatedTaskDialog getDialog() { return dialog; }

    public void createRelatedTaskDialog(Element tasks, Shell shell) {
        if (dialog != null) dialog.close();
        dialog = new YRCRelatedTaskDialog(shell);
        dialog.update(tasks);
    }

    public void updateRelatedTaskDialog(Element tasks) { if (dialog != null) dialog.update(tasks); }
}
