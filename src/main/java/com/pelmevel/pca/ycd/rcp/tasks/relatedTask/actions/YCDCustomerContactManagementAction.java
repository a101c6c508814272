package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.foundation.containers.common.YRCContainerRelatedTaskDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

/**
 * This Action handles the task activities for Customer Contact
 *
 */
public class YCDCustomerContactManagementAction extends YRCRelatedTaskAction {

    /**
     * Default constructor - leave it blank
     */
    public YCDCustomerContactManagementAction() {
        //do nothing
    }

    /**
     * Method to handle execution of operation
     *
     * @param action
     * @param editor
     * @param relatedTask
     */
    public void executeTask(IAction action, YRCEditorInput editor, YRCRelatedTask relatedTask){
        // Contact management opens the customer editor, not the contact editor, using the store's
        // customer comparison attributes.
        String editorId = YCDEditorStore.getCustomerEditorId();
        String[] editorAttribs = YCDEditorStore.getCustomerEditorComparisonAttrs();

        YRCContainerRelatedTaskDialogMediator rtMediator = YCDRelatedTaskViewDialogMediator.getInstance();
        // The current editor input is forwarded unchanged, so the customer context comes from the
        // caller.
        rtMediator.openEditor(action, editorId, editorAttribs, relatedTask, editor);
    }

    /**
     * Always false, so neither check ever blocks this task.
     */
    protected boolean checkForErrors() {
        return false;
    }

    public boolean checkForModifications() {
        return false;
    }
}
