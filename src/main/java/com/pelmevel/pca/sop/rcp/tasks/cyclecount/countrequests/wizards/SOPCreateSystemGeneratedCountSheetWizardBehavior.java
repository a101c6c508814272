/*
 * Maps page ids to the four pages of the system-generated count-sheet wizard and supplies header
 * text and status for whichever page is current. createPage builds the matching page and wires
 * this behavior into it. getCustomerMessage sets the Cycle_Count title and picks a message per
 * page, filling in the print action's key for the three printing pages. The pending-counts page
 * behavior passes its status message in through setStatusMessageKey, which stores it and calls
 * pageChanged. getStatusMessage returns that stored key.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.actions.SOPPrintCountsAction;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPCountSheetPreview;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPSelectCountRequestForPrinting;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPSelectCountSheetForPrinting;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPShowPendingCounts;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPCreateSystemGeneratedCountSheetWizardBehavior extends YRCWizardBehavior implements ISOPMessage {

	public SOPCreateSystemGeneratedCountSheetWizardBehavior(
			Composite ownerComposite, String formId, Object inputObject) {
		// This variant forwards an input object to the superclass; the other passes only the owner
		// and form id.
		super(ownerComposite, formId, inputObject);
	}

	public SOPCreateSystemGeneratedCountSheetWizardBehavior(Composite ownerComposite,String formId) {
		super(ownerComposite,formId);
	}

	public IYRCComposite createPage(String pageIdToBeShown,Composite pnlRoot) {
		IYRCComposite page = null;
		// The id match ignores case; an unknown id returns null.
		if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPShowPendingCounts")) {
			SOPShowPendingCounts temp = new SOPShowPendingCounts(pnlRoot, SWT.NONE);
			temp.setWizBehavior(this);
			page = temp;
		} else if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPSelectCountSheetForPrinting")) {
			SOPSelectCountSheetForPrinting temp = new SOPSelectCountSheetForPrinting(pnlRoot, SWT.NONE);
			temp.setWizBehavior(this);
			page = temp;
		} else if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPSelectCountRequestForPrinting")) {
			SOPSelectCountRequestForPrinting temp = new SOPSelectCountRequestForPrinting(pnlRoot, SWT.NONE);
			temp.setWizBehavior(this);
			page = temp;
		}	 
			else if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPCountSheetPreview")) {
			SOPCountSheetPreview temp = new SOPCountSheetPreview(pnlRoot, SWT.NONE);
			temp.setWizBehavior(this);
			page = temp;
		}
		return page;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {

	}
	
	public String getCustomerMessage() {
		String keyValue;
		// The title is set on every call, whatever page is current.
		SOPWorkbenchAdvisor.getSopHdr().setTitle("Cycle_Count");
		// If no page matches, the result is an empty string, whereas the manual wizard returns
		// null.
		String message="" ;
		if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPShowPendingCounts"))
		{
			// This is the only page whose message is returned as a plain key, without formatting.
			message = "Print_Cycle_Count_Sheet";
		}
		else if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPSelectCountSheetForPrinting"))
		{
			// keyValue is the key bound to the print action on this form. It fills the message's
			// single argument, so the selection text can name the key that prints.
			keyValue= YRCPlatformUI.getKey(SOPPrintCountsAction.ACTION_ID,SOPCreateSystemGeneratedCountSheetWizard.FORM_ID);
			message ="Select_Count_sheets_message";
			message = YRCPlatformUI.getFormattedString(message,new String[]{keyValue});
		}
		else if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPSelectCountRequestForPrinting"))
		{
			keyValue=YRCPlatformUI.getKey(SOPPrintCountsAction.ACTION_ID,SOPCreateSystemGeneratedCountSheetWizard.FORM_ID);
			message = "Select_Count_requests_message";
			message = YRCPlatformUI.getFormattedString(message,new String[]{keyValue});

		}
		else if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPCountSheetPreview"))
		{
			keyValue=YRCPlatformUI.getKey(SOPPrintCountsAction.ACTION_ID,SOPCreateSystemGeneratedCountSheetWizard.FORM_ID);
			message = "Reprint_Cycle_Count_Sheet";
			message = YRCPlatformUI.getFormattedString(message,new String[]{keyValue});
		}
		return message;
	}
	
	/**
	 * Holds the key exactly as passed in, not looked-up text, and reads "DUMMY" until it is first
	 * set.
	 */
	private String statusMessageKey="DUMMY";
	
	public String getStatusMessage(){
		return statusMessageKey; 
    }

	public void setStatusMessageKey(String statusMessageKey) {
		this.statusMessageKey = statusMessageKey;
		// Calling pageChanged after storing the key lets the wizard pick up the new status.
		pageChanged();
	}
}
