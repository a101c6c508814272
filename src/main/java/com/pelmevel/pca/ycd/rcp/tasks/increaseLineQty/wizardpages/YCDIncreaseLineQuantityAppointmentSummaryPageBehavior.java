/*
 * Drives the flow for the summary page. On init and before each showing it resets PreviousModel to
 * an empty Order element; init also links the summary screen to this behavior, and showing
 * refreshes that screen. Next hands off to the screen's API call, and a result element reaches
 * goToAppointmentScreen through the page. Close clears a confirm flag on two known wizard types
 * and then completes the task. Going back records this page's form ID, asking first when there are
 * unsaved changes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards.YCDChangeShippingAddressWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDIncreaseLineQuantityAppointmentSummaryPageBehavior extends
		YCDWizardPageBehavior implements IYCDWizardPageBehavior {

	/**
	 * A resource key; it is resolved to localized text and passed to the wizard only when the
	 * wizard implements IYCDMessage.
	 */
	private String customerMessage = "YCD_CM_DELIVERY_FULFILLMENT_SUMMARY";
	private YCDIncreaseLineQuantityAppointmentSummaryPage ownerPage;
	public YCDIncreaseLineQuantityAppointmentSummaryPageBehavior(
			Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite);
		// The owner must be this page type, or the cast throws at construction.
		ownerPage = (YCDIncreaseLineQuantityAppointmentSummaryPage) ownerComposite;
	}

	@Override
	public void initPage() {
		// Clears the dirty flag and links the screen to this behavior before the parent initPage
		// runs.
		Element orderElement = YRCXmlUtils.createDocument("Order")
		.getDocumentElement();
		setModel("PreviousModel", orderElement);
		ownerPage.getPageComposite()
				.setWizardPageBehavior(this);
		setCustomerMessage();
		setDirty(false);
		super.initPage();
		
	}

	private void setCustomerMessage() {
		String lCustomerMessage = YRCPlatformUI.getString(customerMessage);
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(lCustomerMessage);
		}

	}
	public void handleNextButtonSelected() {
		ownerPage.getPageComposite().callApi();

	}

	@Override
	public void pageAboutToBeShown() {
		Element orderElement = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		setModel("PreviousModel", orderElement);
		YCDDeliveryFulfillmentSummaryScreenBehavior deliveryFulfillmentSummaryBehavior = ownerPage
				.getDeliveryFulfillmentSummaryScreen().getBehavior();

		// The summary screen is refreshed before the parent pageAboutToBeShown handling runs.
		deliveryFulfillmentSummaryBehavior.refreshPage();
		super.pageAboutToBeShown();
	}

	public void goToAppointmentScreen(Element element)
	{
		setModel("ChangeAppointmentModel", element, false);
		showNextPage();
	}
	public void handleCloseButtonSelected() {
		YRCWizardBehavior wizBehavior = getWizBehavior();
		// Only these two wizard types get the confirm flag cleared; any other wizard goes straight
		// to task completion.
		if (wizBehavior instanceof YCDChangeDeliveryOptionsWizardBehavior) {
			((YCDChangeDeliveryOptionsWizardBehavior) getWizBehavior()).setConfirmSelected(false);
		}
		else if ((Object) wizBehavior instanceof YCDChangeShippingAddressWizardBehavior) {
			((YCDChangeShippingAddressWizardBehavior) (Object) getWizBehavior()).setConfirmSelected(false);
		}
		getWizBehavior().handleTaskCompletion();

	}

	public boolean checkForModificationsBeforeClosing() {
		return false;
	}

	@Override
	public void setCSRMessage(String text) {

	}

	@Override
	public void setCustomerMessage(String text) {

	}

	public void setModelForPage(String nameSpace, Element element) {
		super.setModel(nameSpace, element);
	}

	public void setOrderDetails(Element elemOrder) {

	}

	public void updateCompleted(boolean success) {

	}

	
	 public void previousPageAction()
		{
		 Element orderElement = YRCXmlUtils.createDocument("Order")
		 .getDocumentElement();
		 // The empty Order element carries this page's form ID as PreviousPageId, and it becomes
		 // PreviousModel when the user goes back.
		 orderElement.setAttribute("PreviousPageId", YCDIncreaseLineQuantityAppointmentSummaryPage.FORM_ID);
		 

		if (isDirty()) {
			if (isDirty()) {
				String[] buttonTextKeys = { "Ok_Button", "Cancel_Button" };
				YCDOptionDialog dialog = new YCDOptionDialog(
						"Data_lose", "Should_Loose_Entered_Data",
						buttonTextKeys, SWT.ICON_QUESTION, "Ok_Button");
				// Index 0 is the first button key, "Ok_Button", and discards the data and goes
				// back. Any other choice keeps the user on the page with the models unchanged.
				int result = dialog.getSelectedIndex();
				if (result == 0) {
					setModel("PreviousModel", orderElement);
					showPreviousPage();
				}
			}
		} else {
			setModel("PreviousModel", orderElement);
			showPreviousPage();

		}

		

	}

	
}
