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
 * Action implementation to handle Team Creation within the context of related task menu action
 * 
 *
 */
public class YCDCustomerTeamCreationAction extends YRCRelatedTaskAction {

    /**
     * Default constructor - DON'T DO ANY THING
     */
    public YCDCustomerTeamCreationAction() {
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
        // teamCreate="Y" puts the user editor into team-creation mode; team management uses "N" on
        // the same attribute.
        Document ydoc = YRCXmlUtils.createFromString("<Api teamCreate=\"Y\" />");
        Element editorEl = ydoc.getDocumentElement();

        // teamCreate is the only comparison key, so a creation editor and a management editor stay
        // distinct.
        YRCEditorInput m = new YRCEditorInput(editorEl, new String[] {"teamCreate"}, "YCD_TASK_CUSTOMER_TEAM_CREATION");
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
