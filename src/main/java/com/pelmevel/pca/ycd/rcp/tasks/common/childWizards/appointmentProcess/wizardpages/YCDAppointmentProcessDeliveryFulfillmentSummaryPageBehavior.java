/*
 * Drives a wizard page that shows a delivery fulfillment summary screen, with an optional notes
 * panel, and moves the wizard forward or back. The constructor checks whether the page sits inside
 * a return-entry or exchange wizard. If so, it keeps that wizard's breadcrumb behavior and has the
 * helper show the return navigation panel in place of the standard buttons. initPage registers
 * this object as the summary screen's observer and page behavior, so the screen's callbacks, such
 * as setElement and showServiceGroupingPage, arrive here to advance the wizard. When notes are
 * visible, Next first saves them with changeOrder, and handleApiCompletion then triggers the
 * screen's own API call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDWizardUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAppointmentProcessDeliveryFulfillmentSummaryPageBehavior extends
        YCDAppointmentProcessDeliveryFulfillmentSummaryPageBaseBehavior implements IYCDWizardPageBehavior,
        IYCDObserver {

    private Object						input;
    private YCDAppointmentProcessDeliveryFulfillmentSummaryPageHelper	helper;
    private String						formId;
    private String customerMessage = "YCD_CM_DELIVERY_FULFILLMENT_SUMMARY";
    private boolean						isReturnWizard	= false;
    /**
     * Set only for return-entry or exchange hosts and null otherwise, which is why initPage calls
     * initNavigationPanel only in those cases.
     */
    private YCDBreadCrumbWizardBehavior	parentBreadCrumbWizardBehavior = null;
    private boolean isExchangeWizard;
    /**
     * Target page id given through savePage; when it is empty, Previous does plain back
     * navigation, and it is cleared after each Previous handling.
     */
    private String pageItToBeShown;

    public YCDAppointmentProcessDeliveryFulfillmentSummaryPageBehavior(
            YCDAppointmentProcessDeliveryFulfillmentSummaryPage parent, String formId, Object input,
            YCDAppointmentProcessDeliveryFulfillmentSummaryPageHelper helper) {
        super(parent, formId, input);
        this.parent = parent;
        this.input = input;
        this.helper = helper;
        this.formId = formId;
        // The casts in both branches expect these host wizards to return breadcrumb wizard
        // behaviors.
        Composite comp = YCDWizardUtils.getParentWizard();
		if (comp instanceof YCDReturnEntryWizard) {
			isReturnWizard = true;
			parentBreadCrumbWizardBehavior = (YCDBreadCrumbWizardBehavior) ((YCDReturnEntryWizard) comp).getWizardBehavior();
		} else if (comp instanceof YCDCreateExchangeForReturnOrderWizard) {
			isExchangeWizard = true;
			parentBreadCrumbWizardBehavior = (YCDBreadCrumbWizardBehavior) ((YCDCreateExchangeForReturnOrderWizard) comp).getWizardBehavior();
		}
        // Return and exchange hosts both get the return navigation panel instead of the standard
        // button panel.
        if (isReturnWizard || isExchangeWizard) {
            helper.setReturnForDisplay(true);
        }
    }

    @Override
    public void initPage() {
        // Registering as observer routes the summary screen's callbacks into this class.
        helper.getDeliveryFulfillmentSummaryScreen().setObserver(this);
        if (isReturnWizard || isExchangeWizard) {
            initNavigationPanel();
        }
        helper.getPageComposite().setWizardPageBehavior(this);
        // Resets PreviousModel to a bare Order element, so no PreviousPageId from an earlier
        // Previous click stays in it.
        Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
        setModel("PreviousModel", orderElement);
        setCustomerMessage();
        setDefaults();
        modifyUI();
		// Marked clean after defaults and UI changes are applied.
		setDirty(false);
		setNotesPanel();
        super.initPage();
    }

    /**
	 * To decide whether to show the notes panel or not
	 *
	 */
	private void setNotesPanel() {
		if (parent.getWizardBehavior() instanceof YCDAppointmentProcessWizardBehavior) {
			boolean include = ((YCDAppointmentProcessWizardBehavior) parent
					.getWizardBehavior()).isNotesVisible();
			// The panel is only ever made visible here; when notes are not visible, the page keeps
			// its designed layout.
			if (include) {
				// include the field
				parent.excludeField("pnlNotes", !include);
				parent.layout(true, true);
			}
		}
	}

    private void setDefaults() {
        YRCPlatformUI
                .enableAction(
                        "com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.actions.YCDAppointmentProcessPreviousAction",
                        true);
    }

    private void modifyUI() {
        if (getWizBehavior() instanceof YCDAppointmentProcessWizardBehavior) {
            // The notes-visible flag serves as the first-page test here.
            boolean isFirstPage = ((YCDAppointmentProcessWizardBehavior) getWizBehavior()).isNotesVisible();

            // Previous is hidden when notes are visible, or for the YCD_CHANGE_GIFT_OPTIONS task
            // with HasNonServices equal to "N". The task check is skipped when the input is not a
            // YRCEditorInput.
            if (isFirstPage) {
                helper.hidePreviousButton();
            } else if (input instanceof YRCEditorInput && (YRCPlatformUI.equals(((YRCEditorInput) input).getTaskName(),"YCD_CHANGE_GIFT_OPTIONS") && YRCPlatformUI.equals(((YRCEditorInput) input).getXml().getAttribute("HasNonServices"), "N"))) {
            	/*
                 * Hide the Previous button in the change gift options task when HasNonServices is "N"
                 */

                helper.hidePreviousButton();
            }
        }
    }

    //get parent navigation
    public void initNavigationPanel() {
        // Expects the page's custom panel to be a YCDReturnEntryNavigationPanel.
        final YCDReturnEntryNavigationPanel returnEntryNavComp = (YCDReturnEntryNavigationPanel) parent.YCDAppointmentProcessDeliveryFulfillmentSummaryPagecstmReturnEntryNavigationPanel;
        returnEntryNavComp.getBehavior().setDSGButtonText();
        // The parent breadcrumb wizard paints its crumbs into this page's breadcrumb composite,
        // then the page is re-laid out to fit them.
        parentBreadCrumbWizardBehavior.getNavigationPanelPainter(returnEntryNavComp.getHelper()
                .getBreadCrumbsComposite());
        parent.layout(true, true);
    }

    protected YCDBreadCrumbWizardBehavior getBreadCrumbWizardBehavior() {
        return parentBreadCrumbWizardBehavior;
    }

    private void setCustomerMessage() {
        // The key is resolved to localized text and passed on only when the wizard behavior
        // implements IYCDMessage.
        String lCustomerMessage = YRCPlatformUI.getString(customerMessage);
        if (getWizBehavior() instanceof IYCDMessage) {
            ((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(lCustomerMessage);
        }
    }

    @Override
    public void handleApiCompletion(YRCApiContext ctx) {
        // A status below 1 counts as failure and is only traced, so the Next flow stops. A
        // disposed page is also only traced.
        if (ctx.getInvokeAPIStatus() < 1) {
            YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ",
                    ctx.getException());
        } else if (parent.isDisposed()) {
            YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
        }
        else if (ctx.getApiName().equals("changeOrder")) {
            helper.getPageComposite().callApi();
        }
    }

    @Override
    public void handleNextButtonSelection() {
        //To identify if Next button has been clicked
        ((Composite) helper.getPageComposite()).setData("NextPage", "Y");
        // With notes visible, the notes are saved before the screen's call runs. That call then
        // waits for handleApiCompletion, so a failed save stops navigation.
        if (parent.pnlNotes.isVisible()) {
            YRCApiContext ctx = new YRCApiContext();
            Element notesElement = helper.getNotesModel();
            // The whole owner document of the notes element is sent as input.
            ctx.setInputXml(notesElement.getOwnerDocument());
            ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard");
            ctx.setApiName("changeOrder");
            callApi(ctx);
        } else {
            helper.getPageComposite().callApi();
        }
    }

    @Override
    public void handlePreviousButtonSelection() {
        //To handle previous button click
        Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
        orderElement.setAttribute("PreviousPageId", formId);
        setModel("PreviousModel", orderElement);
        // Without a target, this is plain back navigation. With one, the wizard jumps to
        // pageItToBeShown, going through the parent wizard when this is a child wizard. Nothing
        // navigates if the behavior is not a YCDWizardBehavior.
        if (YRCPlatformUI.isVoid(pageItToBeShown)) {
        	showPreviousPage();
        } else {
			YRCWizardBehavior wizBehavior = getWizBehavior();
			if(wizBehavior instanceof YCDWizardBehavior){
				YCDWizardBehavior wizardBehavior = (YCDWizardBehavior)wizBehavior;
				if(wizardBehavior.isChildWizard()){
					wizardBehavior.getParentWizardBehavior().showPreviousPage(pageItToBeShown);
				}else {
					showPreviousPage(pageItToBeShown);
				}
			}
        }
        // Cleared so a later ordinary Previous click does not reuse the target.
        pageItToBeShown = "";
    }

    /**
     * For example, savePage("X") sets the target, navigates to page X through the Previous path,
     * and then clears the target.
     */
    public void savePage(String pageId) {
        pageItToBeShown = pageId;
        handlePreviousButtonSelection();
    }

    @Override
    public void handleCloseButtonSelection() {
        getWizBehavior().handleTaskCompletion();
    }

    @Override
    public void pageAboutToBeShown() {
        YCDDeliveryFulfillmentSummaryScreenBehavior deliveryFulfillmentSummaryBehavior = helper
                .getDeliveryFulfillmentSummaryScreen().getBehavior();
        // The summary is refreshed and PreviousModel reset every time the page is shown, not only
        // on first init.
        deliveryFulfillmentSummaryBehavior.refreshPage();
        final Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
        setModel("PreviousModel", orderElement);
        // The breadcrumb handling runs before the general page-shown handling.
        super.breadCrumbPageAboutToBeShown();
        super.pageAboutToBeShown();
    }

    public Document getDocument(String apiName) {
        return null;
    }

    @Override
    public boolean checkForModificationsBeforeClosing() {
        return false;
    }

    @Override
    public void setModelForPage(String nameSpace, Element element) {
        super.setModel(nameSpace, element);
    }

    @Override
    public void setOrderDetails(Element elemOrder) {
        // do nothing
    }

    @Override
    public void updateCompleted(boolean success) {

    }

    @Override
    public void setElement(Element element) {
        // An "Error" element from the screen ends the task. Any other element becomes
        // ChangeAppointmentModel, and the wizard moves to the next page.
        if (YRCPlatformUI.equals(element.getNodeName(), "Error")) {
            handleCloseButtonSelection();
        } else {
            this.goToAppointmentScreen(element);
        }
    }

    public void goToAppointmentScreen(Element element) {
        final boolean copyAttribute = false;
        setModel("ChangeAppointmentModel", element, copyAttribute);
        showNextPage();

    }

    @Override
    public void showServiceGroupingPage() {
        // Sets GoToServiceGrouping="Y" in two namespaces, ChangeApptServiceGrouping and
        // ChangeDelOptDFSServiceGroupingModel, before advancing.
        final Element elem = YRCXmlUtils.createDocument("Group").getDocumentElement();
        elem.setAttribute("GoToServiceGrouping", "Y");
        setModel("ChangeApptServiceGrouping", elem);
        Element elemDFS = YRCXmlUtils.createDocument("ServiceGrouping").getDocumentElement();
        elemDFS.setAttribute("GoToServiceGrouping", "Y");
        setModel("ChangeDelOptDFSServiceGroupingModel", elemDFS);
        showNextPage();
    }
}
