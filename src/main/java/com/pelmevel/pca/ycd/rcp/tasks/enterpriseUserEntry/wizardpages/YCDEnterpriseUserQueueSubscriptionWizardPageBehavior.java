/*
 * Runs the queue-subscription page of the enterprise user wizard. It loads the queues the user can
 * pick from and the user's hierarchy with its QueueSubscriptionList. It moves queues between the
 * available table (itemQueues) and the assigned table (itemUserQueues), then saves through
 * modifyUserHierarchy. Three models hold the shared state: "getUserHierarchy_output",
 * "getQueueSubscriptionList_output" and "getQueueList_output". After getQueueList or
 * getUserHierarchy completes, the queue list is passed through YCDUserUtils.handleParentList
 * against the subscriptions, so the two lists are combined no matter which call returns last. The
 * showPrevious and closePage flags are set before a save and read only when the save completes, to
 * choose where the wizard goes next.
 */
package com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUserUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDEnterpriseUserQueueSubscriptionWizardPageBehavior extends YCDEnterpriseUserQueueSubscriptionWizardPageBaseBehavior {
			
	private Object input; 
	private YCDEnterpriseUserQueueSubscriptionWizardPageHelper helper;
	private String formId;
	/**
	 * Set just before handleSave. When modifyUserHierarchy completes, showPrevious goes back a
	 * page, closePage ends the task, and if neither is set the wizard moves forward.
	 */
	private boolean showPrevious = false;
	private boolean closePage = false;
	
	public YCDEnterpriseUserQueueSubscriptionWizardPageBehavior(YCDEnterpriseUserQueueSubscriptionWizardPage parent , String formId, Object input , YCDEnterpriseUserQueueSubscriptionWizardPageHelper helper){
		super(parent, formId, input);
		this.input=input;
        this.helper=helper;
        this.formId = formId;
	}
		
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as a failed call. It is only traced, and no model or navigation
		// changes.
		if (ctx.getInvokeAPIStatus() < 1) {
        	YRCPlatformUI.trace("API exception in "+formId+" page, ApiName "+ ctx.getApiName() + ",Exception : ", ctx.getException());
        } else if (parent.isDisposed()) {
        	YRCPlatformUI.trace(formId+" page is disposed, ApiName "+ ctx.getApiName() + ",Exception : ");
        } else {
        	// One context can carry several APIs, and index i lines up getApiNames with
        	// getOutputXmls.
        	for (int i = 0; i < ctx.getApiNames().length; i++) {
        		if(YRCPlatformUI.equals(ctx.getApiNames()[i], "getQueueList"))
        		{
        			Element eQueueList = null;
        			// With no hierarchy or no UserKey yet, the hierarchy is requested and
        			// eQueueList stays null. The queue list is then reprocessed with the real
        			// subscriptions when getUserHierarchy completes.
        			if(YRCPlatformUI.isVoid(getModel("getUserHierarchy_output")) || YRCPlatformUI.isVoid(getModel("getUserHierarchy_output").getAttribute("UserKey")))
        				callApi("getUserHierarchy",getDocument("getUserHierarchy"));
        			else {
        				eQueueList = YRCXmlUtils.getChildElement(getModel("getUserHierarchy_output"),"QueueSubscriptionList", true);
        				setModel("getQueueSubscriptionList_output", eQueueList);
        				YCDUIUtils.setFocusOnFirstEditableField(parent.YCDEnterpriseUserQueueSubscriptionWizardPagepnlRoot);
        			}
        			setModel("getQueueList_output",YCDUserUtils.handleParentList(ctx.getOutputXmls()[i].getDocumentElement(),eQueueList,
							"QueueKey"));
        			// Loading data must not count as an edit, so the page is marked clean.
        			setDirty(false);
        		}
        		else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getUserHierarchy")) {
        			setModel("getUserHierarchy_output", ctx.getOutputXmls()[i].getDocumentElement()); 
        			if(!YRCPlatformUI.isVoid(getModel("getUserHierarchy_output"))){
	           			Element eQueueList = YRCXmlUtils.getChildElement(getModel("getUserHierarchy_output"),"QueueSubscriptionList", true);
	           				setModel("getQueueSubscriptionList_output", eQueueList);
	           				// The queue list is re-derived only if getQueueList has already
	           				// returned; otherwise the getQueueList branch combines the two later.
	           				if(!YRCPlatformUI.isVoid(getModel("getQueueList_output")))
	           					setModel("getQueueList_output",YCDUserUtils.handleParentList(getModel("getQueueList_output"),eQueueList,
	           							"QueueKey"));
	           				YCDUIUtils.setFocusOnFirstEditableField(parent.YCDEnterpriseUserQueueSubscriptionWizardPagepnlRoot);
        			}
	       		}
        		else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "modifyUserHierarchy")) {
        			// The save succeeded, so the page is clean again before it navigates according
        			// to the flags set by next, savePage or previousAction.
        			setDirty(false);
        			setCSRMessage("YCD_CSRM_ENTERPRISE_USER_QUEUE_RECORD_SAVED");        	 
        			if(showPrevious)
        				showPreviousPage();
        			else if(closePage)
        	        	getWizBehavior().handleTaskCompletion();
        			else
        				showNextPage();
        			}
        	}
        }
		
	}
	
	

	@Override
	public void removeAction() {
		// temp is the available-queue table and temp2 is the assigned-queue table.
		Table temp = parent.itemQueues;
		Table temp2 = parent.itemUserQueues;
		// Gathers the removed queues so the same queues can be selected in the available table
		// afterwards.
		Element eTempQueueList = YRCXmlUtils.createDocument("QueueList").getDocumentElement();
		int index = temp2.getSelectionCount() - 1;
		// Walks the selection from last to first, so the final pass has i == 0 and only that
		// removal asks for a refresh. With three rows selected, i runs 2, 1, 0 and the refresh
		// happens once.
		for(int i = index; i >= 0; i--) {
  			TableItem ti = temp2.getItem(temp2.getSelectionIndices()[i]);
			if (!YRCPlatformUI.isVoid(ti)) {
				Element eQueue = (Element)ti.getData();
				YRCXmlUtils.importElement(eTempQueueList, eQueue);
				removeFromAssignmentList(eQueue, (i == 0));
			}
		}
		temp.setSelection(YCDUserUtils.getIndexOf(eTempQueueList, temp, "QueueKey", "QueueSubscription"));
		// Sets the model again to its own element so the bindings pick up the in-place removals.
		setModel("getQueueSubscriptionList_output", getModel("getQueueSubscriptionList_output"));
		setDirty(true);
	}

	@Override
	public void assignAction() {
		Table temp = parent.itemQueues;
		Table temp2 = parent.itemUserQueues;
		// With three rows selected, only i == 2 (the last index) passes refresh=true, so the
		// subscription list is re-bound once after all additions.
		for(int i = 0; i < temp.getSelectionCount(); i++) {
  			TableItem ti = temp.getItem(temp.getSelectionIndices()[i]);
			if (!YRCPlatformUI.isVoid(ti)) {
				Element eQueue = (Element)ti.getData();	
				addToAssignmentList(eQueue, i==temp.getSelectionIndices().length - 1);
			}
		}
		// Selects the newly assigned queues in the assigned table.
		temp2.setSelection(YCDUserUtils.getIndexOf(temp, temp2, "QueueKey"));
		setModel("getQueueList_output", getModel("getQueueList_output"));
		setDirty(true);
	}
	
	public boolean isModificationTask() {
		// Only an Element input with an empty Loginid counts as a new user. A null or non-Element
		// input is treated as a modification.
		if (input instanceof Element && YRCPlatformUI.isVoid(((Element)input).getAttribute("Loginid"))) {
			return false;
		}
		return true;
	}
	
	private void addToAssignmentList(Element eQueue, boolean refresh){
		Element eAssignmentList = getModel("getQueueSubscriptionList_output");
		// The refresh happens only when eAddAssignment reports true and this is the last selected
		// queue.
		if(YCDUserUtils.eAddAssignment(eAssignmentList, eQueue, "QueueKey", "QueueSubscription")&& refresh)  
				setModel("getQueueSubscriptionList_output", getModel("getQueueSubscriptionList_output"));
	}
	
	private void removeFromAssignmentList(Element eSelectedQueue, boolean refresh){
		Element eAssignmentList = getModel("getQueueSubscriptionList_output");
		// On a successful removal with refresh set, the available-queue model is re-bound, not the
		// subscription model.
		if(YCDUserUtils.eRemoveAssignment(eAssignmentList, getModel("getQueueList_output"), "QueueKey",eSelectedQueue.getAttribute("QueueKey")) && refresh)
			setModel("getQueueList_output",getModel("getQueueList_output"));
	}
	
	@Override
	public String getContextOrganizationCode() {
		// The OrganizationKey of the loaded hierarchy wins, and the application's enterprise code
		// is the fallback.
		if (!YRCPlatformUI.isVoid(getModel("getUserHierarchy_output")) && !YRCPlatformUI.isVoid(getModel("getUserHierarchy_output").getAttribute("OrganizationKey")))
			return getModel("getUserHierarchy_output").getAttribute("OrganizationKey");

		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}
	
	public Document getDocument(String apiName) {
		if (YRCPlatformUI.equals(apiName, "getQueueList")) {
			// Building the getQueueList input also enables the wizard's Previous action, as a side
			// effect.
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions.YCDEnterpriseUserPreviousAction",true);
			Document dOut = YRCXmlUtils.createDocument("Queue");
			Element eOutput = dOut.getDocumentElement();
			// Asks for queues whose OwnerKey is the context organization OR "DEFAULT".
			Element complexQuery = YRCXmlUtils.createChild(eOutput, "ComplexQuery");
			Element or = YRCXmlUtils.createChild(complexQuery, "Or");
			Element exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "OwnerKey");
			exp.setAttribute("Value",getContextOrganizationCode());
			exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "OwnerKey");
			exp.setAttribute("Value","DEFAULT");
			return dOut;
		} else if (YRCPlatformUI.equals(apiName, "getUserHierarchy")) {
			Element eOut = YRCXmlUtils.createDocument("User").getDocumentElement();
			// The getUserHierarchy input carries only the Loginid taken from the current hierarchy
			// model.
			eOut.setAttribute("Loginid",getModel("getUserHierarchy_output").getAttribute("Loginid"));
			return eOut.getOwnerDocument();
		}
		return null;
	}
	@Override
	public Document[] getDocuments(String[] apiNames) {
		// Returns one document per API name, in the same order, with null for names getDocument
		// does not handle.
		Document[] out = new Document[apiNames.length];
        for (int i=0; i<apiNames.length; i++) {
            out[i] = getDocument(apiNames[i]);
        }
        return out;
	}
	
	@Override
	public void close() {
		// Ends the task without saving.
		getWizBehavior().handleTaskCompletion();		
	}	
	
	@Override
	public void next() {
		// Clears flags a failed savePage or previous save may have left set, so next navigates forward.
		closePage = false;
		showPrevious = false;
		handleSave();
	}
	
	
	@Override
	public void savePage(String pageId) {
		super.savePage(pageId);
		// closePage makes the modifyUserHierarchy completion end the task instead of moving to
		// another page.
		closePage = true;
		showPrevious = false;
		handleSave();
	}
	
	private void handleSave(){
		// On validation errors nothing is sent and no navigation happens.
		if (hasError()) {
			showError();
		} else {		
			Element eUser = getModel("getUserHierarchy_output");
			Element eInput = YRCXmlUtils.createDocument("User").getDocumentElement();
			eInput.setAttribute("UserKey",eUser.getAttribute("UserKey"));	
			Element eQueueSubscriptionsList = getModel("getQueueSubscriptionList_output");
			if (!YRCPlatformUI.isVoid(eQueueSubscriptionsList)){
				// Reset="Y" is written onto the model element itself before it is imported, so it
				// stays on the model after the call.
				eQueueSubscriptionsList.setAttribute("Reset","Y");
				YRCXmlUtils.importElement(eInput,eQueueSubscriptionsList);
			}
			// Navigation is left to handleApiCompletion once this call returns.
			callApi("modifyUserHierarchy", eInput.getOwnerDocument());	
		}
	}
			
	
	@Override
	public void previousAction() {	
		 // Marks the wizard data "Previous"="Y" before the dirty check, whatever the dialog
		 // answer.
		 this.setWizardData("Previous", "Y");
		 if (isDirty()) {
			 int saveData = YCDOrderEntryUtils.openYesNoCancelDialog(	
			            YRCPlatformUI.getShell(),
			            YRCPlatformUI.getString("Save_Title"),
			            YRCPlatformUI.getString("Save_Message"));
			 // A result of 0 saves and then goes back through the completion handler. A result of
			 // 1 clears the CSR message and goes back without saving. Any other result leaves the
			 // page as it is.
			 if(saveData == 0) {
				 showPrevious = true;
				 handleSave();			 
			 } else if(saveData == 1) {
				 setCSRMessage("YCD_CSRM_BLANK");
				 showPreviousPage();
			  }
		 } else {
			 showPreviousPage();
		 }
	}	


	

}
