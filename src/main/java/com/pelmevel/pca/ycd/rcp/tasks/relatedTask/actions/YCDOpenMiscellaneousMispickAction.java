/*
 * Opens the return editor for a miscellaneous mispick on a new Order element that carries only an
 * enterprise code. handleMultipleEnterprise resolves that code in one of two ways. With an item
 * element, the code comes from the item's CallingOrganizationCode or, in a store application, from
 * the context. Without one, a non-store user with several enterprises picks it in a dialog, and
 * other non-store users get the default org code. Any code still empty falls back to the context's
 * enterprise code, and the task id is always YCD_TASK_MISCELLANEOUS_MISPICK rather than the chosen
 * task's.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDSelectEnterpriseDialog;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Element;

public class YCDOpenMiscellaneousMispickAction  extends YRCRelatedTaskAction  implements IWorkbenchWindowActionDelegate {
	
	
	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	public boolean checkForModifications() {
		return false;
	}
	
	public boolean checkForErrors() {
		return false;
	}
	
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {	
		// Passes no item, so the enterprise comes from the application context or the dialog.
		handleMultipleEnterprise(null);

	}
	
	public void handleMultipleEnterprise(Element itemElement)
	{
		WorkbenchPart workbench = YRCDesktopUI.getCurrentPart();
	  	workbench.setFocus();
	  	// Starting empty lets a store application with no item reach the fallback below.
	  	String enterpriseCode = "";
	  	if (null != itemElement)
	  	{	
	  	  if (!YCDApplicationContext.getInstance().isStoreApplication())
	  	    	enterpriseCode = YRCXmlUtils.getAttributeValue(itemElement,"ItemList@CallingOrganizationCode");
	  	    else
	  	      	enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
	  	}
	  	else
	  	{
	  		if (!YCDApplicationContext.getInstance().isStoreApplication())
	  	    {
				if (YCDApplicationContext.getInstance().userHasMultipleEnterprises())
				{
					YCDSelectEnterpriseDialog selectEnterpriseDialog = new YCDSelectEnterpriseDialog(YRCPlatformUI.getShell(), SWT.NULL);
					
					YRCDialog dialog = new YRCDialog(selectEnterpriseDialog,300,120, "Select_Enterprise", "ApplicationTitleImage");
					dialog.open();
					enterpriseCode = selectEnterpriseDialog.getBehavior().getSelectedEnterpriseCode();
					// A void selection ends the action here, so no editor is opened.
					if(YRCPlatformUI.isVoid(enterpriseCode))
						return;
				}
				else
					enterpriseCode = YCDApplicationContext.getInstance().getDefaultOrgCode();
			}
	  	}
	  	// Catches an empty code from any branch, e.g. an item lacking CallingOrganizationCode.
	  	if (YRCPlatformUI.isVoid(enterpriseCode))
	  		enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
		String editorId = YCDEditorStore.getReturnEditorId();
		String[] attrs = YCDEditorStore.getReturnEditorComparisonAttrs();
		Element input = YRCXmlUtils.createFromString("<Order OrderHeaderKey=''/>").getDocumentElement();
		input.setAttribute("EnterpriseCode", String.valueOf(enterpriseCode));
		YRCEditorInput edin = null;
		// Without an item, the Order element doubles as the input object; with one, the item
		// element is the input object.
		if (null == itemElement)
			edin =  new YCDEditorInput(input,input, attrs,"YCD_TASK_MISCELLANEOUS_MISPICK");
		else
			edin =  new YCDEditorInput(input,itemElement, attrs,"YCD_TASK_MISCELLANEOUS_MISPICK");
		YRCPlatformUI.openEditor(editorId, edin);
	}
}
