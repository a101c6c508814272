/*
 * Drives the one-page close-alert wizard. The constructor keeps the wizard input as a DOM element,
 * and createPage builds the first page from it. While that page is current, getCustomerMessage
 * sets the header title and returns the instruction key. setStatusMessage stores the text and then
 * calls pageChanged.
 */
package com.pelmevel.pca.sop.rcp.tasks.closealert.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.closealert.wizardpages.SOPCloseAlertPage1;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPCloseAlertWizardBehavior extends YRCWizardBehavior 
		implements ISOPTaskContributor, ISOPMessage {
	
	/**
	 * Set once by the constructor and passed unchanged to SOPCloseAlertPage1.
	 */
	Element inputElem = null;
	
	/**
	 * @param ownerComposite
	 * @param formID
	 * @param  wizardInput
	 */
	public SOPCloseAlertWizardBehavior(Composite ownerComposite, String formID, Object wizardInput) {
		super(ownerComposite, formID);
		// The cast throws ClassCastException when the input is not a DOM Element; a null input
		// passes through and reaches the page as null.
		inputElem = (Element)wizardInput;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.yfc.rcp.YRCWizardBehavior#createPage(java.lang.String,
	 * org.eclipse.swt.widgets.Composite)
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {

		if(YRCPlatformUI.equals(pageIdToBeShown,"com.pelmevel.pca.sop.rcp.tasks.closealert.wizardpages.SOPCloseAlertPage1")){
			return new SOPCloseAlertPage1(pnlRoot, SWT.NONE, inputElem);
		}
		
		// Any other page ID yields no page.
		return null;
	}

	public boolean canMoveToNextEditor(){
		return true;
	}

	public boolean canPerformNextTask(Element elemTask){
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.yfc.rcp.YRCWizardBehavior#pageBeingDisposed(java.lang.String)
	 */
	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	public String[] getAssociatedTaskCategories() {
		return new String[] {"GLOBAL_RELATED"};
	}

	public Element getInputForTask(String categoryId, String taskId){
		return null;
	}

	public String getCustomerMessage(){
		// The title is set on every call, before the page check, so it applies even when no
		// instruction key is returned.
		SOPWorkbenchAdvisor.getSopHdr().setTitle("Title_Close_Alert");
		if(YRCPlatformUI.equals(getCurrentPageID(),"com.pelmevel.pca.sop.rcp.tasks.closealert.wizardpages.SOPCloseAlertPage1")){
			return "Instruction_Close_Alert";
		}
		return null;
	}
	
	/**
	 * Status message to be displayed
	 */
	private String statusMessage;

	public String getStatusMessage() {
		return statusMessage;
	}
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
        // pageChanged runs only after the field is stored, so anything it triggers sees the new
        // message.
        pageChanged();
	}

	public void setStatusMessageKey(String str) {
	}
}
