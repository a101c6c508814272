/*
 * Starts business customer creation. executeTask builds an Api element with
 * createCustomer="business" and asks YCDCustomerUtils to pick an enterprise for it. Only when a
 * non-void enterprise comes back does it store that as OrganizationCode. It then opens the
 * customer entry editor with createCustomer as the only comparison attribute and task name
 * YCD_TASK_BUSINESS_CUSTOMER_CREATION. The incoming editorInput is not used.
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
 * 
 * Action class called when user tries to create a business customer.
 */
public class YCDBusinessCustomerCreationAction extends YRCRelatedTaskAction {

	public boolean checkForModifications() {
		return false;
	}

	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask relatedTask) {
		Document editorInputXml = YRCXmlUtils.createFromString("<Api createCustomer=\"business\" />");
		Element editorInputElement = editorInputXml.getDocumentElement();
		String enterprise = YCDCustomerUtils.handleMultipleEnterpriseCustomerEntry(editorInputElement);
		// A void enterprise ends the task quietly, with no editor opened and nothing reported
		// here.
		if (!YRCPlatformUI.isVoid(enterprise)) {
			editorInputElement.setAttribute("OrganizationCode", enterprise);
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEntryEditor",
					new YRCEditorInput(editorInputElement, new String[] { "createCustomer" },
							"YCD_TASK_BUSINESS_CUSTOMER_CREATION"));
		}
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
