/*
 * Keeps the selected work order moving between the shared wizard model and this page. On init and
 * on each show, it reads the element held under "ChangeAppointmentModel", puts a new empty
 * WorkOrder element in that slot, and hands the old element to the page composite as "SelectedWO".
 * CSR and customer message setters pass through to the wizard behavior only when it implements
 * IYCDMessage. The other wizard hooks do nothing or return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDShippingAddressAppointmentPageBehavior extends
		YRCWizardPageBehavior implements IYCDWizardPageBehavior {

	private YCDShippingAddressAppointmentPage owner;

	public YCDShippingAddressAppointmentPageBehavior(
			Composite ownerComposite, Object inputObject) {
		super(ownerComposite);
		// The owner composite must be a YCDShippingAddressAppointmentPage, otherwise the cast
		// throws. The page composite then gets this object as its behavior.
		owner = (YCDShippingAddressAppointmentPage) ownerComposite;
		owner.getWizardPageComposite().setWizardPageBehavior(this);

	}
	
	public void initPage() {
		setDefaultMessages();
		// The element is read before the slot is replaced, so the page keeps the earlier selection
		// while the shared model starts empty.
		Element elemSelectedWO = getModel("ChangeAppointmentModel");	
		setModel("ChangeAppointmentModel", YRCXmlUtils.createDocument("WorkOrder").getDocumentElement());
		owner.getWizardPageComposite().setModel(
				"SelectedWO", elemSelectedWO);
	
	}

	
	/**
	 * This reaches the wizard through getWizBehavior, while the public message setters below go
	 * through owner.getWizardBehavior().
	 */
	private void setDefaultMessages() {
		if(getWizBehavior() instanceof IYCDMessage)
			((IYCDMessage)getWizBehavior()).setCurrentCsrMessage("");
		
		
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		

	}

	public void confirm() {

	}

	public boolean checkForModifications() {
		return false;
	}

	/**
	 * Any error is shown, but the method returns false whether or not one was shown.
	 */
	public boolean checkForErrors() {
		if (hasError()) {
			showError();
		}
		return false;
	}

	public boolean checkForModificationsBeforeClosing() {
		return false;
	}	
	
	public void setCSRMessage(String text){
		if(owner.getWizardBehavior() instanceof IYCDMessage)
		((IYCDMessage)owner.getWizardBehavior()).setCurrentCsrMessage(text);
	}
	
	
	public void setCustomerMessage(String text){
		if(owner.getWizardBehavior() instanceof IYCDMessage)
		((IYCDMessage)owner.getWizardBehavior()).setCurrentCustomerMessage(text);
	}
	
	
	public void setModelForPage(String nameSpace, Element element){
		super.setModel(nameSpace, element);
	}


	
	public void setOrderDetails(Element elemOrder){
		
	}

	
	public void updateCompleted(boolean validate) {
		
		
	}

	/**
	 * Does the same model swap as initPage and then redraws the page. It does not clear the
	 * messages the way initPage does.
	 */
	public void pageAboutToBeShown() {
		Element elemSelectedWO = getModel("ChangeAppointmentModel");	
		setModel("ChangeAppointmentModel", YRCXmlUtils.createDocument("WorkOrder").getDocumentElement());
		owner.getWizardPageComposite().setModel(
				"SelectedWO", elemSelectedWO);
		owner.refreshComposite();
	}	
	
	

}
