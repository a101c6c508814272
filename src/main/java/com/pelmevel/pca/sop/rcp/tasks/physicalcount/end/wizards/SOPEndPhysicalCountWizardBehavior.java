package com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.wizardpages.SOPEndPhysicalCount;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPEndPhysicalCountWizardBehavior extends YRCWizardBehavior implements ISOPMessage, ISOPTaskContributor {
	private String statusMessageKey="";

	
	public SOPEndPhysicalCountWizardBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		init();
	}
	public void init() {		
	}

	
	public String[] getAssociatedTaskCategories() {
		return new String[] { "" };
	}
	
	public org.w3c.dom.Element getInputForTask(String categoryId, String taskId) { 
		return null;
	}
	
	/**
	 * Creates the wizard page for the given page id, or returns null if no page was created.
	 */				
	public IYRCComposite createPage(final String pageIdToBeShown, final Composite pnlRoot) {
		final IYRCComposite page = null;
		// The page id is compared ignoring case; any other id gets no page and null is returned.
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.wizardpages.SOPEndPhysicalCount")) {
			final SOPEndPhysicalCount newPage = new SOPEndPhysicalCount(pnlRoot,SWT.NONE);
			// The page keeps this behavior so it can call back into the wizard, for example to set
			// the status message.
			newPage.setWizBehavior(this); // Reference to the wizard behavior
			return newPage;
			}
		
		return page; // return null here if no new page was created
	}
	/**
	 * called when a page is disposed			
	 */
	public void pageBeingDisposed(String pageToBeDisposed) {
	}
	
	/*
	 * Returns the instructional message for the current page, which is displayed 
	 * to the user on the message panel
	 * 
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage#getCustomerMessage()
	 */
	public String getCustomerMessage() {
		// Asking for the message also resets the header title as a side effect, on every page.
		SOPWorkbenchAdvisor.getSopHdr().setTitle("End_Physical_Count_Title");	    
	    // The key is looked up before the page check, so the lookup runs even when no message is
	    // shown.
	    String strKey1 = YRCPlatformUI.getKey("com.pelmevel.sop.SOPEndPCEndAction",SOPEndPhysicalCountWizard.wizardId);
	    String instructionalMessage = "";
		if(getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.wizardpages.SOPEndPhysicalCount")) {
			// With no key bound to the end action, the empty message is returned instead of an
			// instruction that would name a void key.
			if(YRCPlatformUI.isVoid(strKey1))
			{
				instructionalMessage = YRCPlatformUI.getString("EMPTY_MESSAGE");
				return instructionalMessage;
			}
			else
			instructionalMessage = YRCPlatformUI.getFormattedString("End_Physical_Count_Inst_Msg", new String[]{strKey1});
		}
		// On any page other than the end page this stays an empty string, never null.
		return instructionalMessage;

	}



	public String getStatusMessage() {
		return getStatusMessageKey();
	}

	private String getStatusMessageKey() {
		return statusMessageKey;
	}

	/*
	 * set the status message key that is to be used when the next page transition happens.
	 * @param String
	 */
	public void setStatusMessageKey(String str) {
		statusMessageKey = str;
		// Storing the key alone does not update the display; pageChanged is what refreshes it.
		pageChanged();
	}
	
	/*
	 * Tells whether the task can be moved to a next editor; always false here.
	 */
	public boolean canMoveToNextEditor() {
		return false;
	}
	
	/*
	 * Tells whether the next task can be executed; always false here.
	 * @param Element
	 */
	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	
}
