/*
 * Controls the fulfillment summary page. Each time the page is initialised or about to be shown,
 * it first asks the change-delivery-options wizard whether the editor can close; if so, it ends
 * the task. Otherwise it reloads the summary screen, sends the customer message to the wizard and
 * marks the page clean. Confirm copies several models from the summary screen behavior under named
 * keys and moves forward only when no lines are unavailable and the requested ship date is valid.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDChangeDeliveryOptionsFulfillmentSummaryPageBehavior extends YCDWizardPageBehavior
{
    private YCDChangeDeliveryOptionsFulfillmentSummaryPage ownerPage;

    /**
     * Resource key that setCustomerMessage looks up through YRCPlatformUI.getString.
     */
    private String customerMessage = "YCD_CM_FULFILLMENT_SUMMARY";

    /**
     * Unlike customerMessage, this key is handed to setCSRMessage as is, without a getString
     * lookup.
     */
    private String Unavailable_CSR_Message = "YCD_CSR_FULFILLMENT_SUMMARY_UNAVAILABLE";

    public YCDChangeDeliveryOptionsFulfillmentSummaryPageBehavior(
	    Composite ownerComposite, String formId, Object inputObject)
    {
	super(ownerComposite);
	this.setInputObject(inputObject);
	// Throws ClassCastException unless the owner is the fulfillment summary page.
	this.ownerPage = (YCDChangeDeliveryOptionsFulfillmentSummaryPage) ownerComposite;
    }

    public void initPage()
    {
	// The editor-close path applies only when the wizard is the change-delivery-options wizard and
	// it reports that the editor can close.
	if (getWizBehavior() instanceof YCDChangeDeliveryOptionsWizardBehavior
		&& ((YCDChangeDeliveryOptionsWizardBehavior) getWizBehavior()).canCloseEditor())
	{
	    genericCloseTask();
	}
	else
	{
	    ownerPage.setFocusOnNext();
	    setCustomerMessage();

	    setDirty(false);
	    super.initPage();
	}
    }

    /**This method sets the Customer Message for this page
     * 
     */
    private void setCustomerMessage()
    {
	String lCustomerMessage = YRCPlatformUI.getString(customerMessage);

	// Only wizards that implement IYCDMessage receive the message; for any other wizard, the
	// looked-up string is discarded.
	if (getWizBehavior() instanceof IYCDMessage)
	{
	    IYCDMessage lWizBehaviour = (IYCDMessage) getWizBehavior();
	    lWizBehaviour.setCurrentCustomerMessage(lCustomerMessage);
	}
    }

    /**
     * This method stores the fulfillment summary models and moves to the next page
     * when no unavailable order lines are present and the requested ship date is valid.
     */
    public void handleConfirmButtonSelected()
    {
	YCDFulfillmentSummaryScreenBehavior fulfillmentSummaryBehavior = ownerPage
		.getFulfillmentSummaryScreen().getBehavior();
	// All four models are stored before the checks below, so they stay set even when the page does
	// not advance.
	Element orderElement = fulfillmentSummaryBehavior.getModelForNextPage();
	Element elemSourceModel = fulfillmentSummaryBehavior.getModel("OriginalOrder");
	setModel("SourceModel", elemSourceModel);
	setModel("FulfillmentSummaryModel", orderElement);

	Element bundleComponentElement = fulfillmentSummaryBehavior
		.getModelForBundleComponent(orderElement);
	setModel("BundleComponetModel", bundleComponentElement);

	Element modelForPreSelection = fulfillmentSummaryBehavior.getModelForPreSelection();
	setModel("OrderLinesForPreSelection", modelForPreSelection);
	// Three outcomes: unavailable lines set the unavailable CSR message and keep the page; a valid
	// date advances and blanks the CSR message; an invalid date shows an error.
	if (!YCDFulfillmentSummaryUtils.areUnavailableOrderLinesPresent(orderElement))
	{
	    if (fulfillmentSummaryBehavior.isReqShipDateValid())
	    {
		showNextPage();
		String currentCsrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		setCSRMessage(currentCsrMessage);
	    }
	    else 
	    {
		YRCPlatformUI.showError("Error", "REQ_SHIP_DATE_LESS_THAN_PRODUCT_SHIP_DATE");
	    }
		
	}
	else
	{
	    setCSRMessage(Unavailable_CSR_Message);
	}
    }

    public void handleCloseButtonSelected()
    {
	((YCDChangeDeliveryOptionsWizardBehavior) getWizBehavior()).setConfirmSelected(false);
	getWizBehavior().handleTaskCompletion();
    }

    /**
     * This method refreshes the fulfillment summary, sets the customer message and
     * sets the focus on the Next button.
     * 
     */
    public void pageAboutToBeShown()
    {
	if (getWizBehavior() instanceof YCDChangeDeliveryOptionsWizardBehavior
		&& ((YCDChangeDeliveryOptionsWizardBehavior) getWizBehavior()).canCloseEditor())
	{
	    YCDBehaviorHelper.handlePendingOrderException(this);
	}
	else
	{
	    // When a reservation-failed order exists, it replaces the screen's element before
	    // refreshPage, so the screen shows that order.
	    Element reservationFailed_OrderElement = this.getModel("ReservationFailedModel");

	    if (!YRCPlatformUI.isVoid(reservationFailed_OrderElement))
	    {
		ownerPage.getFulfillmentSummaryScreen().getBehavior()
			.setElement(reservationFailed_OrderElement);
	    }
	    ownerPage.getFulfillmentSummaryScreen().getBehavior().refreshPage();

	    setCustomerMessage();
	    ownerPage.setFocusOnNext();
	    setDirty(false);
	    super.pageAboutToBeShown();
	}
	
    }
    
    /** This methods determines whether the previous button is pressed.
     * 
     */
    private boolean isPreviousButtonSelected = false;
    
    public boolean isPreviousButtonSelected()
    {
	return isPreviousButtonSelected;
    }
    
    /**
     * This methods will execute once the Previous Button is selected, it goes to the
     * previous page.
     * 
     */

    public void handlePreviousButtonSelected()
    {
	// Zero means go back; a clean page skips the dialog and goes back at once, while a dirty page
	// whose dialog returns nonzero stays and clears the flag.
	int dialogData = 0;
	if (isDirty()) {
		dialogData = YCDFulfillmentSummaryUtils.dialogBeforeMovingToPreviousPage();
		}
	if (dialogData == 0) {
		isPreviousButtonSelected = true;
		// The move back also goes through showNextPage; the flag is what marks the direction as
		// backwards.
		showNextPage();
	}
	else{
		isPreviousButtonSelected = false;
	}
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior#getWizardPageFormId()
     */
    public String getWizardPageFormId()
    {
	return ownerPage.getFormId();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior#getEditorID()
     */
    public String getEditorID()
    {
	return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
    }
}
