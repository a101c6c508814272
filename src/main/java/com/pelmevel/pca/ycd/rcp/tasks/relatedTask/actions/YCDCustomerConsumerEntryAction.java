/*
 * Launches the consumer customer entry editor. A new XML element flagged createConsumer="consumer"
 * goes to YCDCustomerUtils to resolve the organization code, and YCDCustomerEntryEditor opens with
 * that element only when a code is found. Business entry opens the same editor, so only this
 * input's attribute and task ID differ between the two.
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

/**
 * This Action handles All Customer Consumer Entry task screens launching activity
 *
 */
public class YCDCustomerConsumerEntryAction extends YRCRelatedTaskAction {

    /**
     * Default constructor - do nothing
     */
    public YCDCustomerConsumerEntryAction() {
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
        Document ydoc = YRCXmlUtils.createFromString("<Api createConsumer=\"consumer\" />");
		Element editorEl = ydoc.getDocumentElement();
		
		// The returned code is set back onto the same element as OrganizationCode. When it is
		// void, the task does nothing.
		String theOrganizationCode = YCDCustomerUtils.handleMultipleEnterpriseCustomerEntry(editorEl);
		
		if (!YRCPlatformUI.isVoid(theOrganizationCode)) {
			editorEl.setAttribute("OrganizationCode", theOrganizationCode);

	        YRCEditorInput m = new YRCEditorInput(editorEl, new String[]{"createConsumer"}, "YCD_TASK_CUSTOMER_CONSUMER_ENTRY");
	        YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEntryEditor", m);

		}
    }

    /**
     * Both checks return false, so this action never reports errors or unsaved changes.
     */
    protected boolean checkForErrors() {
        return false;
    }

    public boolean checkForModifications() {
        return false;
    }
}
