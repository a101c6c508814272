/*
 * Drives the change-appointment page. On construction it registers itself with the page's embedded
 * composite. On initPage and on pageAboutToBeShown it moves the selected work order out of the
 * shared ChangeAppointmentModel into the composite's SelectedWO model, leaving an empty WorkOrder
 * element behind. CSR and customer messages reach the wizard behavior only when it implements
 * IYCDMessage. Navigation goes through showNextPage, and showServiceGroupingPage first stores a
 * grouping flag model.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDDeliveryAppointmentModifyPageBehavior extends
		YCDWizardPageBehavior implements IYCDWizardPageBehavior {

	private YCDDeliveryAppointmentModifyPage owner;

	public YCDDeliveryAppointmentModifyPageBehavior(Composite ownerComposite,Object inputObject) {
		super(ownerComposite);
		// Requires the owner to be this page type, and its embedded composite must already exist,
		// because the next line registers this behavior with it.
		this.owner = (YCDDeliveryAppointmentModifyPage) ownerComposite;
		this.owner.getWizardPageComposite().setWizardPageBehavior(this);
		
	}

	@Override
	public void initPage() {
		setDefaultMessages();
		// Hand the selected work order to the composite and reset the shared model
		Element elemSelectedWO = getModel("ChangeAppointmentModel");				
		// The old element is read before it is replaced; swapping these steps would hand the
		// composite the empty WorkOrder instead of the selected one.
		this.setModel("ChangeAppointmentModel", YRCXmlUtils.createDocument("WorkOrder")
				.getDocumentElement());
		this.owner.getWizardPageComposite().setModel("SelectedWO", elemSelectedWO);
		
		showHideServiceGrouping();
		

	}
	

	private void showHideServiceGrouping() {
		// The button is hidden only when the permission is missing; otherwise its state is left
		// unchanged.
		if(!YCDDeliveryUtils.hasPermissionForServiceGrouping())
		{
			hideOrShowControl(owner.getGroupingBtn(), false, false);
		}
	}

	private void setDefaultMessages() {
		// Clears the CSR message to an empty string, and only when the inherited wizard behavior
		// supports IYCDMessage.
		if(this.getWizBehavior() instanceof IYCDMessage){
			((IYCDMessage)this.getWizBehavior()).setCurrentCsrMessage("");
		}
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx, true);
	}
	
	

	public void confirm() {
		showNextPage();
	}

	public boolean checkForModifications() {
		return false;
	}

	public boolean checkForErrors() {
		// Shows the error when one exists; false is returned in either case.
		if (hasError()) {
			showError();
		}
		return false;
	}

	public boolean checkForModificationsBeforeClosing() {
		return false;
	}

	@Override
	public void setCSRMessage(String text) {
		if(this.owner.getWizardBehavior() instanceof IYCDMessage){
			((IYCDMessage)this.owner.getWizardBehavior()).setCurrentCsrMessage(text);
		}
		
	}

	@Override
	public void setCustomerMessage(String text) {
		if(this.owner.getWizardBehavior() instanceof IYCDMessage){
			((IYCDMessage)this.owner.getWizardBehavior()).setCurrentCustomerMessage(text);
		}
	}
	
	public void setModelForPage(String nameSpace,Element element){
		super.setModel(nameSpace, element);
	}

	public void setOrderDetails(Element elemOrder) {
		

	}

	public void updateCompleted(boolean success) {
		
	}

	@Override
	public void pageAboutToBeShown() {
		// Same model handoff as initPage, then the composite is refreshed before the base class
		// handles the page being shown.
		Element elemSelectedWO = getModel("ChangeAppointmentModel");				
		this.setModel("ChangeAppointmentModel", YRCXmlUtils.createDocument("WorkOrder")
				.getDocumentElement());
		this.owner.getWizardPageComposite().setModel("SelectedWO", elemSelectedWO);
		owner.refreshComposite();
		super.pageAboutToBeShown();
	}

	public String getWizardPageFormId() {
		return owner.getFormId();
		}

	public void showServiceGroupingPage() {
		// A Group element with GoToServiceGrouping set to Y is stored under
		// ChangeApptServiceGrouping before showNextPage is called.
		Element elem  =  YRCXmlUtils.createDocument("Group").getDocumentElement();
		elem.setAttribute("GoToServiceGrouping", "Y");
		this.setModel("ChangeApptServiceGrouping",elem);
		showNextPage();
	}
	public String getEditorID(){		
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}
}
