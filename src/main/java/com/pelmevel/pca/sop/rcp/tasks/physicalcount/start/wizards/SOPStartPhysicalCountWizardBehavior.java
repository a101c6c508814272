package com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.wizardpages.SOPStartPhysicalCount;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * This class controls the user interaction with the physical count start
 * Wizard.
 */

public class SOPStartPhysicalCountWizardBehavior extends YRCWizardBehavior
		implements ISOPMessage, ISOPTaskContributor {

	private String statusMessageKey = "";

	public SOPStartPhysicalCountWizardBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite, formId);
		init();
	}

	/*
	 * @see com.pelmevel.yfc.rcp.YRCWizardBehavior#init()
	 */
	@Override
	public void init() {
	}

	/**
	 * Create the wizard pages.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.wizardpages.SOPStartPhysicalCount")) {
			SOPStartPhysicalCount startPage = new SOPStartPhysicalCount(pnlRoot, SWT.NONE);
			// Only the SOPStartPhysicalCount page id is known; any other id gives null, and the
			// page needs this wizard behavior so its own behavior can cast getWizBehavior().
			startPage.setWizBehavior(this);
			page = startPage;
		}
		return page;
	}

	/**
	 * Invoked as the page is about to be disposed.
	 * 
	 * @param pageToBeDisposed
	 *            the page id of the page being disposed
	 */
	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	/*
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage#getCustomerMessage()
	 */
	public String getCustomerMessage() {

		// Asking for the customer message also sets the header title as a side effect.
		SOPWorkbenchAdvisor.getSopHdr().setTitle("Start_Physical_Count_Title");

		String key = YRCPlatformUI.getKey("com.pelmevel.sop.SOPStartPCStartAction",SOPStartPhysicalCountWizard.wizardId);
		String message = "";
		if (getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.wizardpages.SOPStartPhysicalCount")) {
			// When no key is bound to the start action, an empty message is shown instead of an
			// instruction missing its key.
			if(YRCPlatformUI.isVoid(key))
				return YRCPlatformUI.getString("EMPTY_MESSAGE");
			message = YRCPlatformUI.getFormattedString(
					"Start_Physical_Count_Inst_Msg", new String[] { key });
		}
		// Pages other than the start page get an empty string.
		return message;
	}

	/*
	 * @see com.pelmevel.yfc.rcp.YRCWizardBehavior#getAssociatedTaskCategories()
	 */
	public String[] getAssociatedTaskCategories() {
		// A one-element array holding an empty category is returned, not null as in the page
		// behavior.
		return new String[] { "" };
	}

	/*
	 * @see com.pelmevel.yfc.rcp.YRCWizardBehavior#getInputForTask(java.lang.String, java.lang.String)
	 */
	public Element getInputForTask(String categoryId, String taskId) {		
		return null;
	}

	public String getStatusMessage() {
		return getStatusMessageKey();
	}

	/**
	 * Returns the key of the status message to be displayed on the status bar of the page.
	 * @return String
	 */
	private String getStatusMessageKey() {
		return statusMessageKey;
	}
	
	
	/**
	 * Sets the key for the status message to be displayed on the status bar of the page.
	 * @param str the status message key
	 */
	public void setStatusMessageKey(String str) {		
		this.statusMessageKey = str; 
		// pageChanged is called after each change so the status bar picks up the new key; initPage
		// passes an empty key to clear it.
		pageChanged();
	}

    
	/**
	 * Returns <code>false</code>, as there is no further pages for physical count.
	 * 
	 * @return boolean
	 */
	public boolean canMoveToNextEditor()
	{
		return false;
	}

	/**
	 * Returns <code>false</code>, as there is no further tasks for physical count.
	 * 
	 * @return boolean
	 */
	public boolean canPerformNextTask(Element elemTask)
	{
		return false;
	}

}
