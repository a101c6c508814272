/*
 * Serves wizard pages by id and holds the wizard's status message. createPage maps four fully
 * qualified page class names to new page instances. The three alert list pages receive the wizard
 * input as an Element and a link back to this behavior, while the details page is built from its
 * parent alone. setStatusMessage stores the text before calling pageChanged. getCustomerMessage
 * also sets the shared header title as a side effect each time it is called.
 */
package com.pelmevel.pca.sop.rcp.tasks.viewinfoalertdetails.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.viewinfoalertdetails.wizardpages.SOPInfoAlertDetails;
import com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertList_Adjustment_Over_Variance;
import com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertList_Delayed_Customer_Pick;
import com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertList_Item_Shortage;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * This class implements the behavior for SOPInfoAlertDetailsWizard
 *
 */
public class SOPInfoAlertDetailsWizardBehavior extends YRCWizardBehavior implements ISOPMessage {

	//local string variable to store the status message
	private String statusMessage;

	/**
	 * Overloaded Constructor
	 * @param ownerComposite Composite that owns this wizard
	 * @param wizardInput input provide do the wizard
	 * @param formId formId of this wizard
	 */
	public SOPInfoAlertDetailsWizardBehavior(Composite ownerComposite, Object wizardInput, String formId) {
		// init runs only after the superclass constructor has stored the owner, form id and input.
		super(ownerComposite, formId, wizardInput);
		init();
	}
	/*
	 * @override
	 */
	public IYRCComposite createPage(String pageToBeShownid, Composite ownerComposite) {
		// If the id matches none of the four names, no branch assigns this, and null is returned.
		IYRCComposite pageToBeShown = null;
		
		// The comparison ignores case, so an id that differs from a class name only in letter case
		// still selects that page.
		if(pageToBeShownid.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertList_Adjustment_Over_Variance")){
			// getInputObject is cast to Element here, so input of any other type throws
			// ClassCastException when one of the list pages is created.
			SOPInfoAlertList_Adjustment_Over_Variance objPage = new SOPInfoAlertList_Adjustment_Over_Variance(ownerComposite, SWT.NONE, (Element) getInputObject());
			// setWizBehavior gives the page a reference back to this behavior, which owns the
			// status message.
			objPage.setWizBehavior(this);
			pageToBeShown = objPage;
		}
		
		else if(pageToBeShownid.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertList_Delayed_Customer_Pick")){
			SOPInfoAlertList_Delayed_Customer_Pick objPage = new SOPInfoAlertList_Delayed_Customer_Pick(ownerComposite, SWT.NONE, (Element) getInputObject());
			objPage.setWizBehavior(this);
			pageToBeShown = objPage;
		}
		
		else if(pageToBeShownid.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertList_Item_Shortage")){
			SOPInfoAlertList_Item_Shortage objPage = new SOPInfoAlertList_Item_Shortage(ownerComposite, SWT.NONE, (Element) getInputObject());
			objPage.setWizBehavior(this);
			pageToBeShown = objPage;
		}
		
		else if(pageToBeShownid.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.viewinfoalertdetails.wizardpages.SOPInfoAlertDetails")){
			// Unlike the list pages, the details page gets neither the input object nor a link to
			// this behavior.
			SOPInfoAlertDetails objPage = new SOPInfoAlertDetails(ownerComposite, SWT.NONE);
			pageToBeShown = objPage;
		}
		
		return pageToBeShown;
	}
	/*
	 * @override
	 */
	public void pageBeingDisposed(String pageBeingDisposedid) {
	}
	/**
	 * Gets the customer message
	 * @return Customer message of this wizard
	 */
	public String getCustomerMessage(){
		// Each call sets the title key on the header returned by SOPWorkbenchAdvisor.getSopHdr,
		// then returns the instruction key.
		SOPWorkbenchAdvisor.getSopHdr().setTitle("SOPInfoAlertDetailsEditor_title") ;
		return "SOPInfoAlertDetailsInstruction";
	}
	
	/**
	 * The key argument is not used, so only setStatusMessage changes the value that
	 * getStatusMessage returns.
	 */
	public void setStatusMessageKey(String statusMessageKey) {
	}


	public String getStatusMessage() {
		return this.statusMessage;
	}

	/**
	 * Sets the status message and refreshes the page
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage#setStatusMessage(java.lang.String)
	 */
	public void setStatusMessage(String statusMessage) {
		// The message is stored before pageChanged runs, so anything that reads getStatusMessage
		// during the refresh sees the new text.
		this.statusMessage = statusMessage;
		pageChanged();
	}
	
}
