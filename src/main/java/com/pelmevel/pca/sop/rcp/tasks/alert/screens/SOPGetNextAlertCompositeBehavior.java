/*
 * Opens the next assigned alert. At construction it checks for a NextAlert model, and a successful
 * getNextException completion is handled the same way. displayNextException opens the alert editor
 * when the element has an InboxKey and shows an error message when it does not. The caller's input
 * is handed back from getInputForTask for every other task.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.pca.sop.rcp.tasks.alert.util.SOPAlertEditorInput;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPGetNextAlertCompositeBehavior extends YRCBehavior{

	private Object input;
	public SOPGetNextAlertCompositeBehavior(Composite ownerComposite, String formId,Object input) {
		super(ownerComposite, formId);
		this.input = input;
		initializePage();
	}

	/**
	 * Runs inside the constructor, so an editor can open before the owning composite has finished
	 * building.
	 */
	private void initializePage(){
		//Check for element as model and display execption if not null.
		Element nextAlertElement = getModel("NextAlert");
		if(!YRCPlatformUI.isVoid(nextAlertElement)){
			displayNextException(nextAlertElement);
		}
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A failed call is only traced; no message is shown to the user.
		if( ctx.getInvokeAPIStatus() < 0)
		{
			YRCPlatformUI.trace("API " + ctx.getApiName() + " Could Not Complete");
			return;
		}
		if (YRCPlatformUI.equals(ctx.getApiName(), "getNextException")) {
			Element outputXML = ctx.getOutputXml().getDocumentElement();
			displayNextException(outputXML);
		} 
	}

	private void displayNextException(Element outputXML){
		// A void InboxKey is treated as meaning that no alert is assigned.
		String inboxKey = outputXML.getAttribute("InboxKey");
		if (YRCPlatformUI.isVoid(inboxKey)){
			YRCPlatformUI.showError("ERROR", "No_Assigned_Alerts_Message");
		}
		else {
			// The editor input wraps the whole output element together with its InboxKey.
			SOPAlertEditorInput alertEditorInput = new SOPAlertEditorInput(outputXML,4,inboxKey);
			YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.editors.SOPAlertEditor",alertEditorInput);
		}
	}
	
	public Element getInputForTask(String categoryId, String taskId) {
		//Check for advanced search panels.
		if(taskId.equals("SOP_TASK_ADVANCED_ITEM_SEARCH"))
			return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>").getDocumentElement();
		else if(taskId.equals("SOP_TASK_ADVANCED_ORDER_SEARCH"))
			return YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>").getDocumentElement();
		// The input must be an Element or null, or this cast throws ClassCastException.
		return (Element) input;
	}
}
