/*
 * Controls the delivery fulfillment summary page. On init it registers itself with the summary
 * screen, seeds "PreviousModel" with an empty Order, sets the customer message and clears the
 * dirty flag. Next starts the screen's API call; the page's setElement later calls
 * goToAppointmentScreen, which stores the result as "ChangeAppointmentModel" and advances.
 * Previous stores an Order tagged with this page's form id, and Close clears the confirm flag on
 * either wizard type before completing the task.
 */
package com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards.YCDChangeShippingAddressWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * This class controls the functionality for YCDWrongItemReshipDFSPage
 */

public class YCDWrongItemReshipDFSPageBehavior extends YRCWizardPageBehavior
		implements IYCDWizardPageBehavior {

	/**
	 * A resource key, resolved to display text in setCustomerMessage.
	 */
	private String customerMessage = "YCD_CM_DELIVERY_FULFILLMENT_SUMMARY";
	private YCDWrongItemReshipDFSPage ownerPage;

	/**
	 * This is the default constructor
	 * @param ownerComposite
	 * @param formId
	 * @param inputObject
	 */
	public YCDWrongItemReshipDFSPageBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite);
		ownerPage = (YCDWrongItemReshipDFSPage) ownerComposite;
	}

	@Override
	public void initPage() {
		// Lets the summary screen call back into this behavior from this point on.
		ownerPage.getPageComposite().setWizardPageBehavior(this);
		Element orderElement = YRCXmlUtils.createDocument(
				"Order").getDocumentElement();
		setModel("PreviousModel", orderElement);
		setCustomerMessage();
		// Starts the page clean, so the seeding above does not count as a user change.
		setDirty(false);
	}

	/**
	 * setting customer message
	 */
	private void setCustomerMessage() {
		String lCustomerMessage = YRCPlatformUI.getString(customerMessage);
		if (getWizBehavior() instanceof IYCDMessage)
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(lCustomerMessage);
	}

	public void handleNextButtonSelected() {

		// Does not change page here; navigation happens once the result returns through the page's
		// setElement.
		ownerPage.getPageComposite().callApi();

	}

	@Override
	public void pageAboutToBeShown() {
		YCDDeliveryFulfillmentSummaryScreenBehavior deliveryFulfillmentSummaryBehavior = ownerPage
				.getDeliveryFulfillmentSummaryScreen().getBehavior();
		// Reloads the summary each time the page is shown. It also resets "PreviousModel" so a tag
		// left by an earlier previousButtonAction does not linger.
		deliveryFulfillmentSummaryBehavior.refreshPage();
		Element orderElement = YRCXmlUtils.createDocument(
				"Order").getDocumentElement();
		setModel("PreviousModel", orderElement);
	}

	/**
	 * Stores the selected element as the appointment model and moves to the
	 * next page.
	 * 
	 * @param element
	 */
	public void goToAppointmentScreen(Element element) {
		setModel("ChangeAppointmentModel",
				element, false);
		// The model is set before navigating so the next page can read it when shown.
		showNextPage();
	}

	public void handleCloseButtonSelected() {
		YRCWizardBehavior wizBehavior = getWizBehavior();
		if (wizBehavior instanceof YCDChangeDeliveryOptionsWizardBehavior) {
			((YCDChangeDeliveryOptionsWizardBehavior) getWizBehavior())
					.setConfirmSelected(false);
		} else if ((Object) wizBehavior instanceof YCDChangeShippingAddressWizardBehavior) {
			((YCDChangeShippingAddressWizardBehavior) (Object) getWizBehavior())
					.setConfirmSelected(false);
		}
		// Runs whether or not either wizard type matched above.
		getWizBehavior().handleTaskCompletion();
	}


	public boolean checkForModificationsBeforeClosing() {
		return false;
	}

	public void setCSRMessage(String text) {
		
	}

	public void setCustomerMessage(String text) {
		
	}

	public void setModelForPage(String nameSpace, Element element) {
		super.setModel(nameSpace, element);
	}

	public void setOrderDetails(Element elemOrder) {
		
	}

	public void updateCompleted(boolean success) {
		
	}
	
	public void previousButtonAction() {
		Element orderElement = YRCXmlUtils.createDocument(
				"Order").getDocumentElement();
		// Tags the Order with this page's form id so the earlier page can tell where navigation
		// came from.
		orderElement.setAttribute("PreviousPageId",
				YCDWrongItemReshipDFSPage.FORM_ID);
		setModel("PreviousModel", orderElement);
		showPreviousPage();

	}
}
