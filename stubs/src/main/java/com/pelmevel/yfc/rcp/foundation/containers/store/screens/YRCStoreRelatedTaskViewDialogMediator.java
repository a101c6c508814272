// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.foundation.containers.store.screens;

import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.foundation.containers.YRCRelatedTaskDialog;
import com.pelmevel.yfc.rcp.foundation.containers.store.IYRCStoreTaskContributor;
import com.pelmevel.yfc.rcp.internal.YRCInternalUtils;
import com.pelmevel.yfc.rcp.internal.YRCRelatedTasksManager;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

/** The store's related tasks mediator: opens a task's editor with the input the screen gives. */
public class YRCStoreRelatedTaskViewDialogMediator {
    private static final YRCStoreRelatedTaskViewDialogMediator instance = new YRCStoreRelatedTaskViewDialogMediator();
    private IYRCStoreTaskContributor contributor;
    private YRCRelatedTaskDialog dialog;

    public static YRCStoreRelatedTaskViewDialogMediator getInstance() { return instance; }

    public void setContributor(IYRCStoreTaskContributor c) { contributor = c; }

    /** The contributor set, else the current page's behavior when it is one, else the behavior of the wizard it is in. */
    public IYRCStoreTaskContributor getContributor() {
        if (contributor != null) return contributor;
        Object b = YRCInternalUtils.getCurrentPageBehavior();
        for (Composite c = YRCDesktopUI.getCurrentPage(); !(b instanceof IYRCStoreTaskContributor) && c != null; c = c.getParent())
            if (c instanceof YRCWizard) b = ((YRCWizard) c).getWizardBehavior();
        return b instanceof IYRCStoreTaskContributor ? (IYRCStoreTaskContributor) b : null;
    }

    public void openEditor(IAction action, String editorId, String[] attrs, YRCRelatedTask task, YRCEditorInput editorInput) {
        IYRCStoreTaskContributor c = getContributor();
        Element in = c == null ? null : c.getInputForTask(YRCRelatedTasksManager.getCategory(task, c.getAssociatedTaskCategories()), task.getId());
        if (in == null && editorInput != null) in = editorInput.getXml();
        if (in != null) YRCPlatformUI.openEditor(editorId, new YRCEditorInput(in, attrs, task.getId()));
    }

    public YRCRelatedTaskDialog getDialog() { return dialog; }

    public void createRelatedTaskDialog(Element tasks, Shell shell) {
        if (dialog != null) dialog.close();
        dialog = new YRCRelatedTaskDialog(shell);
        dialog.update(tasks);
    }

    public void updateRelatedTaskDialog(Element tasks) { if (dialog != null) dialog.update(tasks); }
}
