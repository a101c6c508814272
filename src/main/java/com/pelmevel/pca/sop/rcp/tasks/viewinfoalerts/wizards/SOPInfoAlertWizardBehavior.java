package com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertSummary;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 *Behavior of the info alert wizard.
 * It creates the wizard pages and supplies the editor messages.
 */

public class SOPInfoAlertWizardBehavior extends YRCWizardBehavior implements
		ISOPMessage,ISOPTaskContributor {


	private String statusMessage;
	/**
	 * init runs once from the constructor, after the superclass is set up.
	 */
	public SOPInfoAlertWizardBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		init();
	}

	
	public void init() {
	}

	@Override
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		
		IYRCComposite page = null;
		// The match ignores case, and any other page id yields null, so only the summary page can
		// be created here.
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertSummary")) {
			SOPInfoAlertSummary temp = new SOPInfoAlertSummary(pnlRoot,SWT.NONE);
			// The page is handed this behavior so it can reach the wizard's status and messages.
			temp.setWizBehavior(this);
			page = temp;

		}
		return page;
	}

	@Override
	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	/**
	 * 
	 * Sets the header title and returns the message key for the current page.
	 */
	public String getCustomerMessage() {

		// Unlike createPage, this comparison is case sensitive, and any other page gets an empty
		// message key with the header title left unchanged.
		if(getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertSummary"))
		{
			// The header title is set as a side effect each time the message key is read for the
			// summary page.
			SOPWorkbenchAdvisor.getSopHdr().setTitle("SOPInfoAlertEditor_title");
			return "SOPInfoAlertInstructionMessage1";
		}
		else
		 return "";
	}

	
	/**
	 * 
	 * It gets the status message
	 */
	 public String getStatusMessage() 
	 { 
		 return statusMessage; 
	 }
	 
	 /**
	  * It sets the status message
	  */
	 public void setStatusMessage(String statusMessage)
	 { 
		 // The stored value is returned unchanged by getStatusMessage, and null is accepted.
		 this.statusMessage = statusMessage; 
	}
	
	 /**
	  * There is no implementation for this method.
	  */
	public void setStatusMessageKey(String statuskey)
	{
		
	}
	
	@Override
	public String[] getAssociatedTaskCategories() {
		return null;
	}
	
	@Override
	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}
	
	@Override
	public boolean canMoveToNextEditor() {
		return false;
	}
	
	@Override
	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

}
