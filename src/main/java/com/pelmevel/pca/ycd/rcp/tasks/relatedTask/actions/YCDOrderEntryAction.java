/*
 * Routes a related-task request to order entry by the root node name of the current editor's XML.
 * Customer and CustomerContact elements go to the matching YCDOrderEntryUtils opener. Any other
 * root goes to the multi-enterprise order entry path with a null item, so nothing
 * customer-specific is passed. Both checks always report false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class YCDOrderEntryAction extends YRCRelatedTaskAction {

	@Override
	public boolean checkForModifications() {
		return false;
	}

	@Override
	public boolean checkForErrors() {
		return false;
	}

	@Override
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		Element eInput = editorInput.getXml();
		if (YRCPlatformUI.equals(eInput.getNodeName(), "Customer"))
			// Input is Customer
			YCDOrderEntryUtils.openCustomerOrderEntry(eInput);
		else if (YRCPlatformUI.equals(eInput.getNodeName(), "CustomerContact"))
			// Input is Customer Contact
			YCDOrderEntryUtils.openCustomerContactOrderEntry(eInput);
		else
			// Input is Enterprise 
			YCDOrderEntryUtils.handleMultipleEnterprise$openOrderEntry(null);
	}
}
