package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class implements the Team management activity of the Customers
 * 
 */
public class YCDCustomerTeamManagementAction extends YRCRelatedTaskAction {

    /**
     * Default constructor - do nothing
     */
    public YCDCustomerTeamManagementAction() {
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
        // teamCreate="N" opens the user editor for managing teams; creation uses "Y" on the same
        // attribute.
        Document ydoc = YRCXmlUtils.createFromString("<Api teamCreate=\"N\" />");
        Element editorEl = ydoc.getDocumentElement();

        // Since teamCreate is the only comparison key, every management task matches one editor.
        YRCEditorInput m = new YRCEditorInput(editorEl, new String[] {"teamCreate"}, "YCD_TASK_CUSTOMER_TEAM_MANAGEMENT");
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
