/*
 * Controls the delivery fulfillment summary step of order entry. It registers itself with the page
 * composite, sets the bread crumb state and customer message, and routes Next, Previous, Close,
 * appointment and service-grouping requests. Next, and Previous when the user chooses to save, set
 * the composite's "NextPage" data to "Y" or "N" and then ask the composite to call its API.
 * Backward moves reset "PreviousModel" to an Order element holding this page's id. The forward
 * branches set "ChangeAppointmentModel" or "OrderEntryDFSServiceGroupingModel" before
 * showNextPage.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior extends YCDWizardPageBehavior implements IYCDWizardPageBehavior {
    /**
     * Message key, localized and pushed to the wizard in setCustomerMessage.
     */
    private String customerMessage = "YCD_CM_DELIVERY_FULFILLMENT_SUMMARY";
    private YCDOrderEntryDeliveryFulfillmentSummaryPage ownerPage;
    private boolean previousPageSelected;
    /**
     * Target page set through savePage; cleared to empty after each backward move.
     */
    private String previousPageToGoTo;

    public YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior(Composite ownerComposite, String formId, Object inputObject) {
        super(ownerComposite);
        this.ownerPage = (YCDOrderEntryDeliveryFulfillmentSummaryPage)ownerComposite;
    }

    public void initPage() {
        // Registers this behavior first, so the composite can call back into it during later
        // steps.
        this.ownerPage.getPageComposite().setWizardPageBehavior(this);
        YRCWizardBehavior wizBehavior = this.ownerPage.getWizBehavior();
        // Under a bread crumb wizard the page starts incomplete; under any other wizard the
        // navigation panel is repainted without bread crumbs.
        if (wizBehavior instanceof YCDBreadCrumbWizardBehavior) {
            ((YCDBreadCrumbWizardBehavior)wizBehavior).getNavigationPanelPainter(this.ownerPage.getCompositeBreadCrumbs());
            ((YCDBreadCrumbWizardBehavior)wizBehavior).getNavigationPanel().setPageComplete(this.ownerPage.getFormId(), false);
            this.ownerPage.layout(true, true);
        } else {
            this.ownerPage.repaintNavigatonPanelWithoutBreadCrumbs();
        }

        Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
        this.showHideServiceGroupingButton();
        // On init, "PreviousModel" is a bare Order with no PreviousPageId, unlike the one set on a
        // backward move.
        this.setModel("PreviousModel", orderElement);
        this.setCustomerMessage();
        this.setDirty(false);
    }

    private void showHideServiceGroupingButton() {
        // Without service grouping permission, the grouping button is excluded and the
        // return-to-grouping action is disabled; otherwise the action is enabled.
        if(!YCDDeliveryUtils.hasPermissionForServiceGrouping()) {
            this.ownerPage.excludeGrpingBtn();
            YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDReturnToServiceGroupingAction", false);
        } else {
            YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDReturnToServiceGroupingAction", true);
        }
    }

    private void setCustomerMessage() {
        String localizedMessage = YRCPlatformUI.getString(this.customerMessage);
        // The message is shown only when the wizard implements IYCDMessage.
        if(this.getWizBehavior() instanceof IYCDMessage) {
            ((IYCDMessage)this.getWizBehavior()).setCurrentCustomerMessage(localizedMessage);
        }
    }

    /**
     * The page is marked complete only when hosted by a bread crumb wizard, as initPage also allows other wizard behaviors.
     */
    public void handleNextButtonSelected() {
        ((Composite)this.ownerPage.getPageComposite()).setData("NextPage", "Y");
        // The "NextPage" value of "Y" marks this call as a forward move; the bread crumb is marked
        // complete right after callApi returns.
        this.ownerPage.getPageComposite().callApi();
        if (this.ownerPage.getWizBehavior() instanceof YCDBreadCrumbWizardBehavior) {
            ((YCDBreadCrumbWizardBehavior)this.ownerPage.getWizBehavior()).getNavigationPanel().setPageComplete(this.ownerPage.getFormId(), true);
        }
    }

    public void handleCloseButtonSelected() {
        // Hands completion to the wizard without offering to save.
        this.getWizBehavior().handleTaskCompletion();
    }

    public void handlePreviousButtonSelected() {
        if(this.isDirty()) {
            // Result 0 saves with "NextPage" set to "N" and does not navigate here; result 1
            // discards, blanks the CSR message and goes back; any other result stays.
            int saveData = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
            if(saveData == 0) {
                ((Composite)this.ownerPage.getPageComposite()).setData("NextPage", "N");
                this.ownerPage.getPageComposite().callApi();
            } else if(saveData == 1) {
                if(this.ownerPage.getWizBehavior() instanceof IYCDMessage) {
                    ((IYCDMessage)this.ownerPage.getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
                }

                this.showPreviousPageBasedOnSelection();
            }
        } else {
            this.showPreviousPageBasedOnSelection();
        }

    }

    public void setCSRMessage(String message) {
        if(this.getWizBehavior() instanceof IYCDMessage) {
            ((IYCDMessage)this.getWizBehavior()).setCurrentCsrMessage(message);
        }

    }

    private void goToPreviousPage(String pageId) {
        // Goes back to the given page without the dirty-page prompt that
        // handlePreviousButtonSelected shows.
        this.previousPageToGoTo = pageId;
        this.showPreviousPageBasedOnSelection();
    }

    public void showPreviousPageBasedOnSelection() {
        this.setPageComplete(this.ownerPage.getFormId(), false);
        Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
        YCDOrderEntryDeliveryFulfillmentSummaryPage currentPage = this.ownerPage;
        // Records this page's class name as PreviousPageId in "PreviousModel".
        orderElement.setAttribute("PreviousPageId", "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryFulfillmentSummaryPage");
        this.setModel("PreviousModel", orderElement);
        if(YRCPlatformUI.isVoid(this.previousPageToGoTo)) {
            this.showPreviousPage();
        } else {
            this.showPreviousPage(this.previousPageToGoTo);
        }

        this.previousPageToGoTo = "";
    }

    public void savePage(String pageId) {
        this.goToPreviousPage(pageId);
    }

    public void pageAboutToBeShown() {
        YCDDeliveryFulfillmentSummaryScreenBehavior behavior =
            this.ownerPage.getDeliveryFulfillmentSummaryScreen().getBehavior();
        // Refreshes the summary screen first, then resets "PreviousModel", the customer message
        // and the dirty flag.
        behavior.refreshPage();
        super.breadCrumbPageAboutToBeShown();
        Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
        this.setModel("PreviousModel", orderElement);
        this.setCustomerMessage();
        this.setDirty(false);
        super.pageAboutToBeShown();
    }

    public void goToAppointmentScreen(Element element) {
        // Stores the given element as "ChangeAppointmentModel" before moving forward.
        this.setModel("ChangeAppointmentModel", element, false);
        this.showNextPage();
    }

    public void showServiceGroupingPage() {
        Element serviceGroupingElement = YRCXmlUtils.createDocument("ServiceGrouping").getDocumentElement();
        // The "GoToServiceGrouping" flag "Y" is carried in its own model for the next page.
        serviceGroupingElement.setAttribute("GoToServiceGrouping", "Y");
        this.setModel("OrderEntryDFSServiceGroupingModel", serviceGroupingElement);
        this.showNextPage();
    }

    public void setOrderDetails(Element elemOrder) {
    }

    public void setFocusOnNextButton() {
        this.ownerPage.setFocusOnNextButton();
    }

    public void setFocusOnPreviousButton() {
        this.ownerPage.setFocusOnPreviousButton();
    }

    public String getWizardPageFormId() {
        return this.ownerPage.getFormId();
    }

    public boolean checkForModificationsBeforeClosing() {
        // Always reports that there are no changes to check before closing.
        return false;
    }

    public void setModelForPage(String nameSpace, Element element) {
        super.setModel(nameSpace, element);
    }

    public void updateCompleted(boolean success) {
        // Only a successful update under the order entry wizard marks the page complete.
        if(success && this.ownerPage.getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
            ((YCDOrderEntryWizardBehavior)this.ownerPage.getWizBehavior()).getNavigationPanel().setPageComplete(this.ownerPage.getFormId(), true);
            this.ownerPage.layout(true, true);
        }

    }

    public String getEditorID() {
        // Always the order entry editor id, whatever part is active.
        return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
    }
}
