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
 * This action handles Related Task Associate with Customer Search Activities
 * 
 *
 */
public class YCDCustomerSearchAction extends YRCRelatedTaskAction {

    /**
     * Default constructor - do nothing
     */
    public YCDCustomerSearchAction() {
    	//do nothing
    }

    /**
     * Method to handle execution of operation
     *
     * @param action
     * @param editor
     * @param relatedTask
     */
    public void executeTask(IAction action, YRCEditorInput editor, YRCRelatedTask relatedTask) {
        // The customerSearch attribute is both a marker for the editor and its only comparison
        // key, so repeated searches can match one editor.
        Document ydoc = YRCXmlUtils.createFromString("<Customer customerSearch=\"Search\" />");
        Element editorEl = ydoc.getDocumentElement();
        // The current editor input is not used; search always starts from an empty customer.
        YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerSearchEditor", new YRCEditorInput(editorEl, new String[] {"customerSearch"}, "YCD_TASK_CUSTOMER_SEARCH"));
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
