/*
 * Supplies the page and the header text for the manual count-request wizard. createPage builds
 * only the SOPCreateManualCountRequest page and wires this behavior into it. getCustomerMessage
 * sets the header title and returns the instruction key while that page is current.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPCreateManualCountRequest;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPCreateManualRequestWizardBehavior extends YRCWizardBehavior implements ISOPMessage {

	public SOPCreateManualRequestWizardBehavior(Composite ownerComposite,String formId) {
		super(ownerComposite,formId);
	}

	public void init() {	
	}

	public IYRCComposite createPage(String pageIdToBeShown,Composite pnlRoot) {
		IYRCComposite page = null;
		// The id match ignores case; any other id yields null.
		if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPCreateManualCountRequest")) {
			SOPCreateManualCountRequest page1 = new SOPCreateManualCountRequest(pnlRoot, SWT.NONE);
			page1.setWizBehavior(this);
			page = page1;
		}				
		return page;
	}

	public void pageBeingDisposed(String pageToBeDisposed) 
	{
	
	}
	
	public String getCustomerMessage() {
		// Unlike createPage, this comparison is case-sensitive. For any other page it returns null
		// and leaves the title unchanged.
		if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPCreateManualCountRequest"))
		{
			SOPWorkbenchAdvisor.getSopHdr().setTitle("Title_Manual_Count");
			return "Instruction_Manual_Count";
		}
			return null; 
	
	}
	/**
	 * getStatusMessage returns "DUMMY" until setStatusMessage is called.
	 */
	private String statusMessage="DUMMY";
	
	public String getStatusMessage(){
		return statusMessage; 
    }

	public void setStatusMessage(String statusMessage) {
		// Stores the looked-up text for the key, not the key itself.
		this.statusMessage = YRCPlatformUI.getString(statusMessage);
	}

	public void setStatusMessageKey(String statusMessageKey) {
			
	}
}
