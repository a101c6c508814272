/*
 * Drives the appointment summary page. initPage links this behavior to the embedded summary
 * screen, publishes the customer message to the wizard, clears the dirty flag and shows or hides
 * Previous according to PageSequenceModel. Next asks the screen to call its API, and
 * goToAppointmentScreen stores an element as ChangeAppointmentModel and advances. Close ends the
 * task through the wizard behavior, and Previous asks for confirmation only when the page is
 * dirty.
 */
package com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDGiftOptionsAppointmentSummaryPageBehavior extends YCDWizardPageBehavior
		implements IYCDWizardPageBehavior {
	/**
	 * This bundle key is resolved by the no-argument setCustomerMessage; the public String
	 * overload does nothing.
	 */
	private String customerMessage = "YCD_CM_DELIVERY_FULFILLMENT_SUMMARY";
	private YCDGiftOptionsAppointmentSummaryPage ownerPage;

	public YCDGiftOptionsAppointmentSummaryPageBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite);
		// The owner must be a YCDGiftOptionsAppointmentSummaryPage, or this cast throws
		// ClassCastException.
		ownerPage = (YCDGiftOptionsAppointmentSummaryPage) ownerComposite;
	}

	/**
	 * The screen is given this behavior first so that later steps can reach it, and super.initPage
	 * runs last.
	 */
	public void initPage() {
		ownerPage.getPageComposite().setWizardPageBehavior(this);
		setCustomerMessage();
		setDirty(false);
		hideOrShowPreviousButton();
		super.initPage();
	}

	/**
	 * To hide or show the previous button if its first page, this button is
	 * invisible otherwise its visible
	 */
	private void hideOrShowPreviousButton() {
		Button btnPrevious = (Button) getControl("btnPrevious");
		// PageSequenceModel must already be set, or getAttribute throws. DFSPageSequence "1" hides
		// Previous, while "2" or a missing attribute, which DOM returns as an empty string, shows
		// it.
		Element pageSequenceModel = getModel("PageSequenceModel");
		String dfsPageSequence = pageSequenceModel.getAttribute("DFSPageSequence");
		if (YRCPlatformUI.equals(dfsPageSequence, "1")) {
			btnPrevious.setVisible(false);
			// The action is disabled along with hiding the button, so the two stay in step.
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.giftOptions.actions.YCDChangeGiftOptionsPreviousAction", false);
		} else {
			btnPrevious.setVisible(true);
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.giftOptions.actions.YCDChangeGiftOptionsPreviousAction", true);
		}
	}

	/**
	 * To get the customer message from bundle
	 */
	private void setCustomerMessage() {
		String lCustomerMessage = YRCPlatformUI.getString(customerMessage);
		// The message reaches the wizard only when its behavior implements IYCDMessage; otherwise
		// nothing happens.
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(lCustomerMessage);
		}
	}

	public void handleNextButtonSelected() {
		ownerPage.getPageComposite().callApi();
	}

	/**
	 * Refreshes the delivery fulfillment summary before the page is shown
	 */
	public void pageAboutToBeShown() {
		YCDDeliveryFulfillmentSummaryScreenBehavior deliveryFulfillmentSummaryBehavior = ownerPage
				.getDeliveryFulfillmentSummaryScreen().getBehavior();
		// The summary is refreshed before super.pageAboutToBeShown, so the page shows current
		// data.
		deliveryFulfillmentSummaryBehavior.refreshPage();
		super.pageAboutToBeShown();
	}

	/**
	 * This method sets the model and shows next page
	 *
	 * @param element
	 */
	public void goToAppointmentScreen(Element element) {
		setModel("ChangeAppointmentModel", element, false);
		showNextPage();
	}

	public void handleCloseButtonSelected() {
		getWizBehavior().handleTaskCompletion();
	}

	public boolean checkForModificationsBeforeClosing() {
		return false;
	}

	public void setCSRMessage(String text) {

	}

	public void setCustomerMessage(String text) {

	}

	public void setModelForPage(String nameSpace, Element model) {
		super.setModel(nameSpace, model);
	}

	public void setOrderDetails(Element elemOrder) {

	}

	public void updateCompleted(boolean success) {
	}

	/**
	 * A clean page goes back at once. A dirty page opens a dialog whose buttons follow
	 * buttonTextKeys, and only index 0, "Ok_Button", goes back; any other choice stays on the
	 * page.
	 */
	public void previousButtonAction() {
		if (isDirty()) {
			if (isDirty()) {
				String buttonTextKeys[] = { "Ok_Button", "Cancel_Button" };
				YCDOptionDialog dialog = new YCDOptionDialog("Data_lose", "Should_Loose_Entered_Data", buttonTextKeys,
						4, "Ok_Button");
				int result = dialog.getSelectedIndex();
				if (result == 0)
					showPreviousPage();
			}
		} else {
			showPreviousPage();
		}
	}
}
