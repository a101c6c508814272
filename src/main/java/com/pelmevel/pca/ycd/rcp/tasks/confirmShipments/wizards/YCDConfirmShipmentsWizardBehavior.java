/*
 * Drives the confirm-shipments wizard. The constructor reads the editor's XML input and captures
 * its EnterpriseCode. createPage builds the only page it recognizes and links that page back to
 * this behavior. The customer and CSR message setters store their text and raise a PROP_MESSAGES
 * page change so listeners re-read the messages through the public getters.
 */
package com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizardpages.YCDConfirmShipmentWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDConfirmShipmentsWizardBehavior extends YCDWizardBehavior implements IYCDMessage {
	Element inputElement;
	String sEnterpriseCode;
	
	public YCDConfirmShipmentsWizardBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		// The input object must be a YRCEditorInput, otherwise this cast throws
		// ClassCastException.
		inputElement= ((YRCEditorInput)inputObject).getXml();
		// DOM getAttribute returns an empty string, not null, when EnterpriseCode is absent.
		sEnterpriseCode=(inputElement).getAttribute("EnterpriseCode");
	}
	public IYRCComposite createPage(String wizardPageFormId, Composite pnlRoot)
	{
		
	   // Only the confirm-shipment page form id produces a page; any other id yields null.
	   if (YRCPlatformUI.equals(wizardPageFormId, YCDConfirmShipmentWizardPage.FORM_ID)) {
			YCDConfirmShipmentWizardPage page = new YCDConfirmShipmentWizardPage(pnlRoot,SWT.NONE, getInputObject());
			// Gives the page a reference back to this behavior so it can call into it.
			page.setWizBehavior(this);
			return page;
		}
	   
		return null;
	}

	
	public void pageBeingDisposed(String wizardPageFormId) {
	}

	public void setTaskComplete(boolean isTaskComplete) {

	}
	 /** @return the currentCustomerMessage
     */
	public String getCustomerMessage() {
		return currentCustomerMessage;
	}
	/**
	 * The status message is the CSR message, not the customer message.
	 */
	public String getStatusMessage() {
		return getCurrentCsrMessage();
	}

	
	private String currentCustomerMessage;
	 private String currentCsrMessage;
	    /** @return the currentCsrMessage
	     */
	    private String getCurrentCsrMessage() {
	        return currentCsrMessage;
	    }
	    /** @param currentCsrMessage
	     *          the currentCsrMessage to set
	     */
	    public void setCurrentCsrMessage(String currentCsrMessage) {
	        this.currentCsrMessage = currentCsrMessage;
	        // Fires after the field is updated so listeners reading the message see the new value.
	        pageChanged("PROP_MESSAGES");
	    }
	    
	    
	    /** @return the currentCustomerMessage
	     */
	    private String getCurrentCustomerMessage() {
	        return currentCustomerMessage;
	    }
	    /** @param currentCustomerMessage
	     *          the currentCustomerMessage to set
	     */
	    public void setCurrentCustomerMessage(String currentCustomerMessage) {
	        this.currentCustomerMessage = currentCustomerMessage;
	        // Uses the same PROP_MESSAGES event as the CSR setter, so listeners cannot tell which
	        // message changed.
	        pageChanged("PROP_MESSAGES");
	    }
	
	
}
