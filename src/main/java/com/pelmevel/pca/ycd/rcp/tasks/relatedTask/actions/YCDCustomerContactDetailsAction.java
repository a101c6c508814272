/*
 * Opens the customer contact editor for the contact in context. The editor ID is fixed in this
 * class, while its comparison attributes come from YCDEditorStore. The shared dialog mediator
 * receives the triggering action, the related task and the incoming editor input unchanged.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.foundation.containers.common.YRCContainerRelatedTaskDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

/**
 * This action handles Contact Details of Customer
 *
 */
public class YCDCustomerContactDetailsAction extends YRCRelatedTaskAction {

    /**
     * Default constructor - Do nothing
     */
    public YCDCustomerContactDetailsAction() {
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
        // This is the same editor ID that the contact entry, contact modification and payment
        // management actions open, so changing it here means checking those too.
        String editorId = "com.pelmevel.pca.ycd.rcp.editors.YCDCustomerContactEditor";
        String[] editorAttribs = YCDEditorStore.getCustomerContactEditorComparisonAttrs();

        YRCContainerRelatedTaskDialogMediator rtMediator = YCDRelatedTaskViewDialogMediator.getInstance();
        rtMediator.openEditor(action, editorId, editorAttribs, relatedTask, editor);
    }

    protected boolean checkForErrors() {
        return false;
    }

    public boolean checkForModifications() {
        return false;
    }
}
