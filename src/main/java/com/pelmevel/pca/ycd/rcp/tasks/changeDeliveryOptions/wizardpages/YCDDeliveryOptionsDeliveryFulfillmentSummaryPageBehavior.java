package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards.YCDChangeShippingAddressWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/** * Behavior for Change Delivery Options Delivery Fulfillment Summary
 *
 */
public class YCDDeliveryOptionsDeliveryFulfillmentSummaryPageBehavior
		extends
			YCDWizardPageBehavior
		implements
			IYCDWizardPageBehavior {
	private String customerMessage = "YCD_CM_DELIVERY_FULFILLMENT_SUMMARY"; //$NON-NLS-1$
	private YCDDeliveryOptionsDeliveryFulfillmentSummaryPage ownerPage;

	/**
	 * Constructor
	 */
	public YCDDeliveryOptionsDeliveryFulfillmentSummaryPageBehavior(
			Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite);
		setInputObject(inputObject);
		// The owner composite must be this page type, or the cast fails at construction.
		ownerPage = (YCDDeliveryOptionsDeliveryFulfillmentSummaryPage) ownerComposite;
	}

	/**
	 * Initializes the page.
	 */
	public void initPage() {
		// Permission is checked on every initPage; without permission the Service Grouping button
		// is hidden, independent of the work order checks on the page.
		showHideServiceGroupingBtn();
		ownerPage.getPageComposite().setWizardPageBehavior(this);
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		// PreviousModel starts as an empty Order element, with no PreviousPageId, which is what
		// this page sends in previousButtonAction.
		setModel("PreviousModel", orderElement);
		/*
		 * Set customer message for this page
		 */
		setCustomerMessage();
		setDirty(false);
	}

	/**
	 * Hides Service Grouping button based on permissions
	 */
	private void showHideServiceGroupingBtn() {
		/*
		 * If user does not have permission, hide the button
		 */
		if (!YCDDeliveryUtils.hasPermissionForServiceGrouping())
			ownerPage.getServiceGroupingButton().setVisible(false);

	}

	private void setCustomerMessage() {

		String lCustomerMessage = YRCPlatformUI.getString(customerMessage);
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(lCustomerMessage);
		}
	}

	/**
	 * Invoke Child Screens callApi() method
	 */
	public void handleNextButtonSelected() {
		ownerPage.getPageComposite().callApi();
	}


	/**
	 * Refreshes the summary screen and resets the previous model
	 */
	public void pageAboutToBeShown() {
		// The summary screen is refreshed and PreviousModel is reset to an empty Order before the
		// base class runs, so each showing starts without a stale previous page id.
		YCDDeliveryFulfillmentSummaryScreenBehavior deliveryFulfillmentSummaryBehavior = ownerPage
				.getDeliveryFulfillmentSummaryScreen().getBehavior();
		deliveryFulfillmentSummaryBehavior.refreshPage();
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		setModel("PreviousModel", orderElement);
		super.pageAboutToBeShown();
	}

	
	public void goToAppointmentScreen(Element element){
		// The false flag is passed to setModel only here; the other setModel calls in this class
		// use the two-argument form.
		setModel("ChangeAppointmentModel",element, false);
		showNextPage();
	}
	/**
	 * Method to handle close scenario
	 */
	public void handleCloseButtonSelected() {
		
		YRCWizardBehavior wizBehavior=getWizBehavior();
		
		// The confirm flag is cleared only for the two known wizard types; handleTaskCompletion is
		// still called for any wizard behavior, and a null one would fail there.
		if(wizBehavior instanceof YCDChangeDeliveryOptionsWizardBehavior){
		((YCDChangeDeliveryOptionsWizardBehavior)getWizBehavior()).
		setConfirmSelected(false);
		}
		else if(wizBehavior instanceof YCDChangeShippingAddressWizardBehavior){
			((YCDChangeShippingAddressWizardBehavior)getWizBehavior()).
			setConfirmSelected(false);
		}
		getWizBehavior().handleTaskCompletion();
		
	}

	/**
	 * Method to check for modification before closing 
	 */
	public boolean checkForModificationsBeforeClosing() {
		// Always false, so closing from this page never asks about unsaved changes.
		return false;
	}


	/**
	 * Implementation of IYCDWizardPageBehavior interface method
	 */
	public void setCSRMessage(String csrMessage) {
	}

	public void setCustomerMessage(String text) {
	}

	/**
	 * Set the passed model
	 * @param namespace
	 * @param inputElement
	 */
	public void setModelForPage(String namespace, Element inputElement) {	
		super.setModel(namespace, inputElement);
		
	}

	/**
	 * Set Order Details
	 */	
	public void setOrderDetails(Element elemOrder) {
	}
	
	public void updateCompleted(boolean isModified) {
				
	}

	public void previousButtonAction() {
		Element previousModel = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		// The previous page is given this page's FORM_ID as PreviousPageId.
		previousModel.setAttribute(
				"PreviousPageId",
			YCDDeliveryOptionsDeliveryFulfillmentSummaryPage.
			FORM_ID);
		setModel("PreviousModel", previousModel);
		showPreviousPage();
	}

	
	public void showServiceGroupingPage(){		
		/*Create a group element with GoToServiceGrouping attribute set to Y */
		Element elem = YRCXmlUtils.createDocument("Group").getDocumentElement();
		elem.setAttribute("GoToServiceGrouping", "Y");
		// Both models carry GoToServiceGrouping="Y" before the wizard moves to the next page; one
		// is a Group element and the other a ServiceGrouping element, each under its own
		// namespace.
		setModel("ChangeApptServiceGrouping",elem);
		/*Create a service grouping element with GoToServiceGrouping attribute set to Y */
		Element elemDFS = YRCXmlUtils.createDocument("ServiceGrouping").getDocumentElement();
		elemDFS.setAttribute("GoToServiceGrouping", "Y");
		setModel("ChangeDelOptDFSServiceGroupingModel",elemDFS);
		showNextPage();		
	}
	

		/**
	 * Get the editorId
	 */
	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor"; //$NON-NLS-1$
	}
}
