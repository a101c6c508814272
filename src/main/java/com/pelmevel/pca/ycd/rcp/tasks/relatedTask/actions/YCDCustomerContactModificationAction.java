/*
 * Opens the customer contact editor on the contact the current editor already shows. The fixed
 * editor ID, the contact comparison attributes from YCDEditorStore, the related task and the
 * unchanged incoming editor input all go to the shared dialog mediator. No input of its own is
 * built, so the contact editor opens on exactly the XML the caller holds.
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
 * This Action handles Contact Modification 
 *
 */
public class YCDCustomerContactModificationAction extends YRCRelatedTaskAction {

    /**
     * Default constructor - do nothing
     */
    public YCDCustomerContactModificationAction() {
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
        String editorId = "com.pelmevel.pca.ycd.rcp.editors.YCDCustomerContactEditor";
        String[] editorAttribs = YCDEditorStore.getCustomerContactEditorComparisonAttrs();

        // This is a reference assignment, not a copy, so the opened editor and the caller share
        // the same input object.
        YRCEditorInput m = editor;
        YRCContainerRelatedTaskDialogMediator rtMediator = YCDRelatedTaskViewDialogMediator.getInstance();
        rtMediator.openEditor(action, editorId, editorAttribs, relatedTask, m);
    }

    protected boolean checkForErrors() {
        return false;
    }

    public boolean checkForModifications() {
        return false;
    }
}
