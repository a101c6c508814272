/*
 * Reopens the customer editor for the customer already in context. The editor ID and its
 * comparison attributes come from YCDEditorStore. The shared YCDRelatedTaskViewDialogMediator
 * instance opens the editor, receiving the triggering action, the related task and the incoming
 * editor input unchanged. No new XML is built, so the customer editor gets whatever the current
 * editor's input holds.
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
 * This action handles Customer Management
 *
 */
public class YCDCustomerBusinessManagementAction extends YRCRelatedTaskAction {

    /**
     * Default constructor - do nothing
     */
    public YCDCustomerBusinessManagementAction() {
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
        String editorId = YCDEditorStore.getCustomerEditorId();
        String[] editorAttribs = YCDEditorStore.getCustomerEditorComparisonAttrs();

        // getInstance hands back one shared mediator, used through the container base type.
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
