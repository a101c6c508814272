package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This Action handles launching of the User Editor with the User Self
 *
 */
public class YCDCustomerSelfAssignmentAction extends YRCRelatedTaskAction {

    /**
     * Default constructor - do nothing
     */
    public YCDCustomerSelfAssignmentAction() {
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
        // Builds the user editor input from the logged-in user's key, not from the current editor.
        Document ydoc = YRCXmlUtils.createFromString("<User/>");
        Element editorEl = ydoc.getDocumentElement();
        // The session user key comes from the application context singleton, so the context must
        // be initialised first.
        editorEl.setAttribute("UserKey", YCDApplicationContext.getInstance().getUserKey());

        // Keyed on UserKey, so repeating the task for the same user matches the same editor.
        YRCEditorInput m = new YRCEditorInput(editorEl, new String[]{"UserKey"}, "YCD_TASK_CUSTOMER_SELF_ASSIGNMENT");
        YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDUserEditor", m);
    }

    /**
     * Both checks always return false.
     */
    protected boolean checkForErrors() {
        return false;
    }

    public boolean checkForModifications() {
        return false;
    }
}
