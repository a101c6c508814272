/*
 * Related task action that moves from backroom pick to the outbound shipping editor. It passes the
 * shipping editor id, a one-entry attribute array, the new task and the current editor input to
 * the shared related-task mediator.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.actions;

import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.util.SOPRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

/**
 * 
 * Related task action that opens the outbound shipping editor.
 */
public class SOPOBERecordBackroomShipOutAction extends YRCRelatedTaskAction {

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
     */
    public boolean checkForModifications() {
        // Nothing is checked for unsaved changes before switching editors.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
     */
    public boolean checkForErrors() {
        // No error check is done before opening the shipping editor.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.YRCRelatedTaskAction#executeTask(org.eclipse.jface.action.IAction,
     *      com.pelmevel.yfc.rcp.YRCEditorInput, com.pelmevel.yfc.rcp.YRCRelatedTask)
     */
    public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
        String editorId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.editors.SOPOBEShippingEditor";  //$NON-NLS-1$
        // Single empty-string entry, in the same form used when the backroom editor itself is
        // opened.
        String[] attrs = { "" };  //$NON-NLS-1$

        // Uses the mediator singleton, so the opening logic lives in one place for related tasks.
        SOPRelatedTaskViewDialogMediator.getInstance().openEditor(action, editorId, attrs, newTask,
                editorInput);
    }

}
