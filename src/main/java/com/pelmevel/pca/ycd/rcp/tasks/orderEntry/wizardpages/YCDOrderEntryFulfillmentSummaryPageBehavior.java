/*
 * Runs the fulfillment summary step of an order-entry wizard. When the page is set up or shown, it
 * paints the navigation, sets the customer and CSR messages and clears the dirty flag. Next copies
 * the summary screen's models into the wizard and advances only when every line is available and
 * the requested ship date is valid. Previous and save-and-close strip line reservations, build a
 * changeOrder input from the original order and call changeOrder. handleApiCompletion then
 * finishes the task, closes the editor or moves back, depending on openOrderSummary and the
 * CloseEditor user data.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOrderEntryFulfillmentSummaryPageBehavior extends
        YCDWizardPageBehavior {

    private YCDOrderEntryFulfillmentSummaryPage ownerPage;
    /**
     * Set true only when the user chooses to save before going back, and cleared again by
     * showPreviousPageBasedOnSelection; isPreviousButtonSelected exposes it.
     */
    private boolean previousPageSelected;
    /**
     * Target page id for the next backward move; a void value means the wizard's default previous
     * page.
     */
    private String previousPageToGoTo;
    /**
     * Resource key, resolved to text through YRCPlatformUI.getString before use.
     */
    private String customerMessage = "YCD_CM_FULFILLMENT_SUMMARY";
    private String Unavailable_CSR_Message = "YCD_CSR_FULFILLMENT_SUMMARY_UNAVAILABLE";
    private Object inputObject;
    /**
     * Set by saveAndClosePage and checked first on changeOrder completion, so true ends the task
     * whatever CloseEditor holds.
     */
    private boolean openOrderSummary;

    public YCDOrderEntryFulfillmentSummaryPageBehavior(Composite ownerComposite,
            String formId, Object inputObject) {
        super(ownerComposite);
        // The composite must be the owning page; any other composite fails this cast.
        this.ownerPage = (YCDOrderEntryFulfillmentSummaryPage) ownerComposite;
        this.inputObject = inputObject;
    }

    @Override
    public void initPage() {
        // Only the order-entry wizard also has this page marked incomplete; other breadcrumb
        // wizards just repaint, and any other wizard gets a panel without breadcrumbs.
        if (ownerPage.getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
            ((YCDBreadCrumbWizardBehavior) ownerPage.getWizBehavior())
                    .getNavigationPanelPainter(ownerPage
                            .getCompositeBreadCrumbs());
            ((YCDBreadCrumbWizardBehavior) ownerPage.getWizBehavior())
                    .getNavigationPanel().setPageComplete(ownerPage.getFormId(),
                            false);
            ownerPage.layout(true, true);
        } else if (ownerPage.getWizBehavior() instanceof YCDBreadCrumbWizardBehavior) {
            ((YCDBreadCrumbWizardBehavior) ownerPage.getWizBehavior())
                    .getNavigationPanelPainter(ownerPage
                            .getCompositeBreadCrumbs());
            ownerPage.layout(true, true);
        } else {
            ownerPage.repaintNavigatonPanelWithoutBreadCrumbs();
        }
        ownerPage.setFocusOnNextButton();
        setCustomerMessage();
        setDirty(false);
        super.initPage();
    }

    /**
     * The resolved text reaches the wizard only if its behavior implements IYCDMessage; otherwise
     * it is dropped.
     */
    private void setCustomerMessage() {
        String lCustomerMessage = YRCPlatformUI
                .getString(this.customerMessage);
        if (getWizBehavior() instanceof IYCDMessage)
            ((IYCDMessage) getWizBehavior())
                    .setCurrentCustomerMessage(lCustomerMessage);
    }

    @Override
    public void setCSRMessage(String message) {
        // The argument is a resource key, not display text.
        String csrMessage = YRCPlatformUI.getString(message);
        if (getWizBehavior() instanceof IYCDMessage)
            ((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
    }

    public void handleNextButtonSelected() {
        // A page-level flag blocks Next completely, so no models are stored and the page is not
        // marked complete.
        if(ownerPage.doNotMoveForward)
            return;
        YCDFulfillmentSummaryScreenBehavior fulfillmentSummaryBehavior = ownerPage
                .getFulfillmentSummaryScreen().getBehavior();
        Element orderElement = fulfillmentSummaryBehavior
                .getModelForNextPage();
        Element bundleComponentElement = fulfillmentSummaryBehavior
        .getModelForBundleComponent(orderElement);
        Element elemSourceModel = fulfillmentSummaryBehavior
        .getModel("OriginalOrder");
        setModel("FulfillmentSummaryModel",
                orderElement);
        setModel("SourceModel", elemSourceModel);
        setModel("BundleComponetModel", bundleComponentElement);
        // The page is marked complete before the checks below, so it stays complete even when Next
        // stops for unavailable lines or a bad ship date.
        if (ownerPage.getWizBehavior() instanceof YCDBreadCrumbWizardBehavior) {
            ((YCDBreadCrumbWizardBehavior) ownerPage.getWizBehavior())
                    .getNavigationPanel().setPageComplete(ownerPage.getFormId(),
                            true);
        }
        Element modelForPreSelection=fulfillmentSummaryBehavior.getModelForPreSelection();
        setModel("OrderLinesForPreSelection", modelForPreSelection);
        // Three outcomes: all lines available and a valid date move forward and blank the CSR
        // message; an invalid date shows an error and stays; unavailable lines set the unavailable
        // CSR message and stay.
        if (!YCDFulfillmentSummaryUtils
                .areUnavailableOrderLinesPresent(orderElement)) {
            if(fulfillmentSummaryBehavior.isReqShipDateValid())
            {
            showNextPage();
            // The returned value goes through setCSRMessage and is resolved again as a resource
            // key.
            String currentCsrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
            
            setCSRMessage(currentCsrMessage);
            }
            else
            {
            	YRCPlatformUI.showError("Error","REQ_SHIP_DATE_LESS_THAN_PRODUCT_SHIP_DATE");
            }
            
        } else {
            setCSRMessage(Unavailable_CSR_Message);

        }
    }

    public void handleCloseButtonSelected() {
        getWizBehavior().handleTaskCompletion();
    }

    public void handlePreviousButtonSelected() {
        setCSRMessage("Show_Blank");
        // Dialog result 0 saves through changeOrder and moves back once the API completes; 1 moves
        // back without saving; any other value, for example 2, leaves the user on this page.
        int dialogData = 0;
        if (isDirty()) {
            dialogData = YCDOrderEntryUtils
                    .saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
            if (dialogData == 0) {
                previousPageSelected = true;
                YCDFulfillmentSummaryScreenBehavior fulfillmentSummaryBehavior = ownerPage
                        .getFulfillmentSummaryScreen().getBehavior();
                Element orderElement = fulfillmentSummaryBehavior
                        .getModelForNextPage();
                // Reservations are stripped from the line model before it is merged with the
                // original order into the changeOrder input.
                removeOrderLineReservations(orderElement);
                Element modelForPreSelection=fulfillmentSummaryBehavior.getModelForPreSelection();
                setModel("OrderLinesForPreSelection", modelForPreSelection);
                Element elemSourceModel = fulfillmentSummaryBehavior
                        .getModel("OriginalOrder");
               orderElement= YCDFulfillmentSummaryUtils.getChangeOrderInput(elemSourceModel,orderElement);
                // "N" keeps the editor open, so completion navigates backwards instead.
                callChangeOrderApi(orderElement, "N");
            } else if (dialogData == 1) {
                if (ownerPage.getWizBehavior() instanceof IYCDMessage)
                {                	
                    ((IYCDMessage) ownerPage.getWizBehavior())
                            .setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
                }
                showPreviousPageBasedOnSelection();
            }
        } else {
            showPreviousPageBasedOnSelection();
        }
    }
    
    /**
     * CloseEditor travels on the context as user data and is read back in handleApiCompletion.
     */
    private void callChangeOrderApi(Element inputElem, String closeEditor) {
        YRCApiContext context = new YRCApiContext();
        context.setApiName("changeOrder");
        context
                .setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen");
        context.setInputXml(inputElem.getOwnerDocument());
        context.setUserData("CloseEditor", closeEditor);
        context.setShowError(false);
        callApi(context);
    }	
	     public void handleApiCompletion(YRCApiContext ctx) {
	         // The completion is handled only when the base handler has not consumed it and the
	         // status is positive; otherwise it is only traced, when tracing is on.
	         if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
					if (ctx.getApiName().equals("changeOrder")) {
						// openOrderSummary is checked before CloseEditor, so it overrides a "Y".
						if(openOrderSummary){
							getWizBehavior().handleTaskCompletion();
						}else if (YRCPlatformUI.equals(ctx.getUserData("CloseEditor"), "Y"))
							YRCPlatformUI.closeEditor(
									(YRCEditorInput) inputObject,
									"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
						else {
							// When the editor stays open, an order left with no OrderLine goes
							// back to the line entry page recorded in the TypeOfLineEntryPage
							// model, the advanced page only when its Type attribute says so.
							Element changeOrderOutput = ctx.getOutputXml()
									.getDocumentElement();
							// An order left without lines goes back to the line entry page it came from
							if (!YRCPlatformUI.isVoid(changeOrderOutput)
									&& !hasAnyOrderLineElements(changeOrderOutput)) {
								// The current desktop page is cast to YCDOrderEntryWizard, so this
								// branch requires that wizard to be showing.
								Composite wizard = YRCDesktopUI.getCurrentPage();
				            	Element elemType = ((YCDOrderEntryWizard)wizard).
				            	getWizardBehavior().getModel("TypeOfLineEntryPage");
				                if(!YRCPlatformUI.isVoid(elemType) && 
				                		YRCPlatformUI.equals(elemType.getAttribute("Type"), "AdvancedLineEntryPage"))
				                	((YCDOrderEntryWizard)wizard).
				                	getWizardBehavior().showPreviousPage(YCDAdvancedAddItemPage.FORM_ID);
				                else
				                	((YCDOrderEntryWizard)wizard).
				                	getWizardBehavior().showPreviousPage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage");
							} else {
								showPreviousPageBasedOnSelection();
							}
						}

					}
             }
	         else if(YRCPlatformUI.isTraceEnabled())
	         {
	        		YRCPlatformUI.trace("Error in API"+ctx.getApiName());

	         }
	     }

    /**
     * getElementsByTagName searches all descendants, so Order/OrderLines/OrderLine gives length 1
     * and returns true.
     */
    private boolean hasAnyOrderLineElements(Element orderElement) {
        NodeList orderLineList = orderElement.getElementsByTagName("OrderLine");
        if (orderLineList.getLength() > 0)
            return true;
        return false;
    }

    /**
     * Stores the target first so showPreviousPageBasedOnSelection picks it up instead of the
     * default previous page.
     */
    private void goToPreviousPage(String pageId) {    	
    	
    	previousPageToGoTo = pageId;
    	showPreviousPageBasedOnSelection();    	
    }

    /**
     * Marks the page incomplete, moves back, then resets both navigation fields so the next
     * backward move starts from the default.
     */
    private void showPreviousPageBasedOnSelection() {
        setPageComplete(ownerPage.getFormId(), false);
        if (YRCPlatformUI.isVoid(previousPageToGoTo))
            showPreviousPage();
        else
            showPreviousPage(previousPageToGoTo);
        previousPageToGoTo = "";
        previousPageSelected = false;
    }

    public void savePage(String pageId) {
        goToPreviousPage(pageId);
    }

    @Override
    public void pageAboutToBeShown() {
        // A multi-add-line wizard that can close its editor gets the pending-order handling, and
        // the refresh below is skipped.
        if ((Object) getWizBehavior() instanceof YCDMultiAddLineWizardBehavior
                && ((YCDMultiAddLineWizardBehavior) (Object) getWizBehavior())
                        .canCloseEditor()) {
            YCDBehaviorHelper.handlePendingOrderException(this);
            return;
        }
		// A reservation-failed order, when present, replaces the screen's element before the
		// refresh so the summary shows that order.
		Element reservationFailed_OrderElement = getModel("ReservationFailedModel");
		if (!YRCPlatformUI.isVoid(reservationFailed_OrderElement)) {
		
			ownerPage.getFulfillmentSummaryScreen().getBehavior().setElement(
					reservationFailed_OrderElement);
		}
        ownerPage.getFulfillmentSummaryScreen().getBehavior().refreshPage();
        setCustomerMessage();
        setDirty(false);
        // The base show handling runs before the breadcrumb show handling.
        super.pageAboutToBeShown();
        super.breadCrumbPageAboutToBeShown();
        ownerPage.setFocusOnNextButton();
    }

    public boolean isPreviousButtonSelected() {
        return previousPageSelected;
    }

    public String getWizardPageFormId() {
        return ownerPage.getFormId();
    }

    public void setFocusOnNextButton() {
        ownerPage.setFocusOnNextButton();
    }

    public void setFocusOnPreviousButton() {
        ownerPage.setFocusOnPreviousButton();
    }

    public String getEditorID() {
        return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
    }
    
    /**
     * Changes the given element in place: each direct child of OrderLines loses the
     * OrderLineReservations child found for it. Removal happens under each line, not from
     * OrderLines, so the iteration is unaffected.
     */
    private void removeOrderLineReservations(Element orderInputElement) {
        Element orderLines = YRCXmlUtils.getChildElement(orderInputElement, "OrderLines");
        if (!YRCPlatformUI.isVoid(orderLines)) {
            Iterator itrOrderLine = YRCXmlUtils.getChildren(orderLines);
            Element orderLine = null;
            Element orderLineReservations = null;
            while (itrOrderLine.hasNext()) {
                orderLine = (Element) itrOrderLine.next();
                orderLineReservations = YRCXmlUtils.getChildElement(orderLine, "OrderLineReservations");
                if (!YRCPlatformUI.isVoid(orderLineReservations)){
                    orderLine.removeChild(orderLineReservations);     
                }
            }
        }
    }
    /**
     * The flag is stored before the call so the completion handler can see it; "Y" closes the
     * editor unless openOrderSummary is true.
     */
    public void saveAndClosePage(boolean openOrderSummary) {
    	this.openOrderSummary=openOrderSummary;
        YCDFulfillmentSummaryScreenBehavior fulfillmentSummaryBehavior = ownerPage
                .getFulfillmentSummaryScreen().getBehavior();
        Element orderElement = fulfillmentSummaryBehavior.getModelForNextPage();
        removeOrderLineReservations(orderElement);
        Element elemSourceModel = fulfillmentSummaryBehavior.getModel("OriginalOrder");
        orderElement = YCDFulfillmentSummaryUtils.getChangeOrderInput(elemSourceModel, orderElement);
        callChangeOrderApi(orderElement, "Y");
    }

}
