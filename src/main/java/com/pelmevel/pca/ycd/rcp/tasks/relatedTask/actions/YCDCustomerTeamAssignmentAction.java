package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.foundation.containers.common.YRCContainerRelatedTaskDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

/**
 * This class handles team assignment activities for the Customers etc...
 *
 */
public class YCDCustomerTeamAssignmentAction extends YRCRelatedTaskAction {

    /**
     * Default constructor - do nothing
     */
    public YCDCustomerTeamAssignmentAction() {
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
        // Team assignment is handled inside the customer editor from the store, not the user
        // editor.
        String editorId = YCDEditorStore.getCustomerEditorId();
        String[] editorAttribs = YCDEditorStore.getCustomerEditorComparisonAttrs();

        // The caller's input object is forwarded unchanged.
        YRCEditorInput m = editor;
        YRCContainerRelatedTaskDialogMediator rtMediator = YCDRelatedTaskViewDialogMediator.getInstance();
        // The mediator decides whether a matching customer editor is reused or a new one is
        // opened.
        rtMediator.openEditor(action, editorId, editorAttribs, relatedTask, m);
    }

    /**
     * Always false.
     */
    protected boolean checkForErrors() {
        return false;
    }

    public boolean checkForModifications() {
        return false;
    }
}
