/*
 * Controls the change-appointment page. On construction it registers itself with the page's
 * appointment composite. On init, and again each time the page is about to be shown, it passes the
 * "ChangeAppointmentModel" element to that composite as "SelectedWO" and replaces the model with
 * an empty WorkOrder element. Confirm moves forward only when the composite's behavior validates
 * the order, and service-grouping navigation sets two flag models before moving forward.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDDeliveryOptionsAppointmentPageBehavior extends
		YCDWizardPageBehavior implements IYCDWizardPageBehavior {

	private YCDDeliveryOptionsAppointmentPage owner;

	public YCDDeliveryOptionsAppointmentPageBehavior(Composite ownerComposite,
			Object inputObject) {
		super(ownerComposite);
		owner = (YCDDeliveryOptionsAppointmentPage) ownerComposite;
		// Needs the owner's appointment composite to exist already, which the page constructor
		// guarantees by creating this behavior last.
		owner.getWizardPageComposite().setWizardPageBehavior(this);
	}

	@Override
	public void initPage() {		
		setDefaultMessages();
		
		// The current model is read before it is replaced with an empty WorkOrder element, so the
		// selection is passed on and then cleared.
		Element elemSelectedWO = getModel("ChangeAppointmentModel");
		setModel("ChangeAppointmentModel", YRCXmlUtils
				.createDocument("WorkOrder").getDocumentElement());

		owner.getWizardPageComposite().setModel("SelectedWO", elemSelectedWO);
		showHideServiceGroupingButton();
	}
	
	
	private void showHideServiceGroupingButton(){
		// The button is only ever hidden here; with permission it keeps its current visibility.
		if(!YCDDeliveryUtils.hasPermissionForServiceGrouping())
			hideOrShowControl(owner.getServiceGroupingBtn(), false);
	}

	private void setDefaultMessages() {
		setCSRMessage("");
	}

	public void handleApiCompletion(YRCApiContext ctx) {
	}

	public void confirm() {

		// When validateOrder returns false the page stays put; any message is left to the
		// validating behavior.
		boolean result = (((YCDAppointmentPageComposite) owner
				.getWizardPageComposite()).getBehavior().validateOrder());

		if(result)
			showNextPage();

	}

	public boolean checkForModifications() {
		return false;
	}

	public boolean checkForErrors() {

		// Any error is shown, but the method still returns false, so errors here never block the
		// caller.
		if(hasError())
			showError();			
		return false;
	}

	public boolean checkForModificationsBeforeClosing() {
		return false;
	}

	public void setModelForPage(String nameSpace, Element element) {
		super.setModel(nameSpace, element);
	}

	public void setOrderDetails(Element elemOrder) {

	}
	public void updateCompleted(boolean success) {
		
	}

	@Override
	public void pageAboutToBeShown() {
		Element elemSelectedWO = getModel("ChangeAppointmentModel");
		setModel("ChangeAppointmentModel", YRCXmlUtils
				.createDocument("WorkOrder").getDocumentElement());

		owner.getWizardPageComposite().setModel("SelectedWO", elemSelectedWO);
		
		Element elemPreviousModel = (getModel("PreviousModel"));
		// PreviousModel is passed on only when present, then replaced with an empty Order element.
		if(!YRCPlatformUI.isVoid(elemPreviousModel))
		{
			owner.getWizardPageComposite().setModel("PreviousModel", elemPreviousModel);
			Element  elemPrev = YRCXmlUtils.createDocument("Order").getDocumentElement();
			this.setModel("PreviousModel", elemPrev);
		}	
		// The composite is refreshed after its models are set, so it draws the new selection
		// before the base class finishes showing the page.
		owner.refreshComposite();
		super.pageAboutToBeShown();
	}
	
	public void previousButtonAction()
	{
		showPreviousPage();
	}


    public void handlePreviousButtonSelected() {
	// When the page is dirty the user is asked. Index 0 ("Ok_Button") discards the data and goes
	// back, and any other choice stays on the page. A clean page goes back directly.
	if(isDirty()) {
		if(isDirty())
		 {
			 YCDOptionDialog dialog = new YCDOptionDialog("Data_lose", "Should_Loose_Entered_Data", new String[] {"Ok_Button", "Cancel_Button"}, 4, "Ok_Button");
			 int result = dialog.getSelectedIndex();
			 
			 if (result== 0) 
			 {
				showPreviousPage();
			 }
		 }
		
	} else {
		showPreviousPage();
	}
}
    
    public void showServiceGroupingPage(){
        // Both flag models are set to GoToServiceGrouping="Y" before showNextPage, so they are
        // already in place when navigation happens.
        Element elem = YRCXmlUtils.createDocument("Group").getDocumentElement();
        elem.setAttribute("GoToServiceGrouping", "Y");
        setModel("ChangeApptServiceGrouping", elem);
        
        Element elemCal = YRCXmlUtils.createDocument("ServiceGrouping").getDocumentElement();
		elemCal.setAttribute("GoToServiceGrouping", "Y");
		setModel("ChangeDelOptCalendarServiceGroupingModel", elemCal);
        
        showNextPage();
  }
}
