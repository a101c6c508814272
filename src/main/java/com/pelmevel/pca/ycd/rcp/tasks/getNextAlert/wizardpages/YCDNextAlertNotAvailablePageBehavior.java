package com.pelmevel.pca.ycd.rcp.tasks.getNextAlert.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDNextAlertNotAvailablePageBehavior extends YRCWizardPageBehavior {

	private YCDNextAlertNotAvailablePage view = null; 
	private Element inputElem = null;
      /**
  	 * YCDNextAlertNotAvailablePageBehavior.java Constructor
  	 *
  	 * @param owner
  	 * @param inputElem
  	 */ 
  	public YCDNextAlertNotAvailablePageBehavior(Composite owner, Element inputElem) {
  		super( owner );
  		//get reference of the owner panel
  		view = (YCDNextAlertNotAvailablePage) owner; 
  		this.inputElem = inputElem;
  	}

  	/**
  	 * Passes the customer and CSR messages to the wizard behavior
  	 */
  	private void updateCustomerMessage(String customerMessage, String csrMessage) {
  		// The messages are passed only when the wizard behavior implements IYCDMessage. If no
  		// wizard behavior has been set, nothing happens. The customer message is set before the
  		// CSR message.
  		if (view.getWizardBehavior() instanceof IYCDMessage){
  			((IYCDMessage)view.getWizardBehavior()).setCurrentCustomerMessage(customerMessage);
  			((IYCDMessage)view.getWizardBehavior()).setCurrentCsrMessage(csrMessage);
  		}
  	}

  	/**
  	 * You can initialize your widgets here
  	 */
  	public void initPage() {
  		
  	}
  	
  	/**
  	 * This method is called by UI framework when 
  	 * Close Button is clicked
  	 *  
  	 * @eventHandler triggeredBy closeButton
  	 * @return the result of closing the alert editor
  	 */
  	public boolean closeButtonAction() {
  	    // Builds an editor input from the page's element, keyed on "InboxKey" with
  	    // "YCD_GET_NEXT_ALERT", and closes the alert editor for it. The platform's result is
  	    // returned.
  	    return YRCPlatformUI.closeEditor(new YRCEditorInput(inputElem, new String[]{"InboxKey"}, "YCD_GET_NEXT_ALERT"), "com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
  	}

}	// End of Behavior Class
