/*
 * Launches the business customer entry editor from a related task. It builds a fresh XML input
 * marked createCustomer="business" and lets YCDCustomerUtils resolve the enterprise organization
 * code against that element. YCDCustomerEntryEditor opens only when a code comes back. The current
 * editor and related task passed in are not used.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCustomerBusinessEntryAction extends YRCRelatedTaskAction {

    /**
     * Default constructor - do nothing
     */
    public YCDCustomerBusinessEntryAction() {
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
        Document ydoc = YRCXmlUtils.createFromString("<Api createCustomer=\"business\" />");
        Element editorEl = ydoc.getDocumentElement();
        
        // The helper receives the new element itself, so anything it sets on it travels to the
        // editor. A void result ends the task with no editor opened.
        String theOrganizationCode = YCDCustomerUtils.handleMultipleEnterpriseCustomerEntry(editorEl);
        
        if (!YRCPlatformUI.isVoid(theOrganizationCode)) {
        	editorEl.setAttribute("OrganizationCode", theOrganizationCode);
        
	        YRCEditorInput m = new YRCEditorInput(editorEl, new String[] {"createCustomer"}, "YCD_TASK_CUSTOMER_BUSINESS_ENTRY");
	        YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEntryEditor", m);
        }
    }

    protected boolean checkForErrors() {
        return false;
    }

    public boolean checkForModifications() {
        return false;
    }
}
