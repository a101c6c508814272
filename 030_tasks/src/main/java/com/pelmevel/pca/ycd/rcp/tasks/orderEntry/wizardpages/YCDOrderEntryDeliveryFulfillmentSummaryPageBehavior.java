/*
 * Drives the order-entry wizard page that shows the delivery fulfillment summary screen, and
 * handles its navigation. initPage and pageAboutToBeShown reset the "PreviousModel" namespace to
 * an empty Order element, push the customer message and clear the dirty flag. Next and a confirmed
 * save on Previous set a "NextPage" flag on the screen composite and call its callApi. Other moves
 * store an element under a model namespace and then call showNextPage or showPreviousPage.
 * savePage records a target page id in previousPageToGoTo, which showPreviousPageBasedOnSelection
 * uses once and then clears.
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

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior extends
		YCDWizardPageBehavior implements IYCDWizardPageBehavior {
	/**
	 * Resource key resolved through YRCPlatformUI.getString each time setCustomerMessage runs.
	 */
	private String customerMessage = "YCD_CM_DELIVERY_FULFILLMENT_SUMMARY";
	private YCDOrderEntryDeliveryFulfillmentSummaryPage ownerPage;
	private boolean previousPageSelected;
	/**
	 * Page id for the next backward move; when void, showPreviousPageBasedOnSelection falls back
	 * to the default previous page.
	 */
	private String previousPageToGoTo;
	public YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior(
			Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite);
		// The owner composite must be the summary page itself, or this cast throws
		// ClassCastException.
		this.ownerPage = (YCDOrderEntryDeliveryFulfillmentSummaryPage) ownerComposite;
	}
	public void initPage() {
		// Lets the screen composite call back into this behavior, for example through
		// setCSRMessage or savePage.
		ownerPage.getPageComposite().setWizardPageBehavior(this);
		YRCWizardBehavior wizBehavior = ownerPage.getWizBehavior();
		// A breadcrumb wizard paints its navigation into the page's breadcrumb composite and
		// starts the page as incomplete. Any other wizard behavior, including a null one, moves
		// the buttons to the simple navigation bar instead.
		if (wizBehavior instanceof YCDBreadCrumbWizardBehavior) {
			((YCDBreadCrumbWizardBehavior) wizBehavior)
					.getNavigationPanelPainter(ownerPage
							.getCompositeBreadCrumbs());
			((YCDBreadCrumbWizardBehavior) wizBehavior).getNavigationPanel()
					.setPageComplete(ownerPage.getFormId(), false);
			ownerPage.layout(true, true);
		}else{
			ownerPage.repaintNavigatonPanelWithoutBreadCrumbs();
		}
		// An empty Order element replaces any PreviousPageId left in "PreviousModel" by
		// showPreviousPageBasedOnSelection.
		Element orderElement = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		setModel("PreviousModel", orderElement);
		setCustomerMessage();
		// With the flag cleared, Previous navigates without prompting until the screen marks the
		// page dirty again.
		setDirty(false);
		showHideServiceGroupingButton();
	}
	/** Keeps the service grouping button if the user has permission;
	  * otherwise excludes it from the layout and disables its action.
	**/
	private void showHideServiceGroupingButton(){
		// Without permission, the button is both removed from the layout and its bound action
		// disabled, so neither path can open service grouping.
		if(!YCDDeliveryUtils.hasPermissionForServiceGrouping()){
			ownerPage.excludeGrpingBtn();
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDReturnToServiceGroupingAction", false);
		}
		else{
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDReturnToServiceGroupingAction", true);
		}	
	
	}
	
	private void setCustomerMessage() {
		String lCustomerMessage = YRCPlatformUI.getString(customerMessage);
		// The message is delivered only when the wizard behavior implements IYCDMessage; otherwise
		// it is dropped.
		if (this.getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) this.getWizBehavior())
					.setCurrentCustomerMessage(lCustomerMessage);
		}
	}

	/**
	 * "NextPage"="Y" tells the screen's callApi() that this is a forward move. The page is marked
	 * complete only in a breadcrumb wizard, as initPage also allows other wizard behaviors.
	 */
	public void handleNextButtonSelected() {
		((Composite) ownerPage.getPageComposite()).setData("NextPage", "Y");
		ownerPage.getPageComposite().callApi();
		if (ownerPage.getWizBehavior() instanceof YCDBreadCrumbWizardBehavior)
			((YCDBreadCrumbWizardBehavior) ownerPage.getWizBehavior())
			.getNavigationPanel().setPageComplete(ownerPage.getFormId(),
					true);
	}

	public void handleCloseButtonSelected() {
		getWizBehavior().handleTaskCompletion();
	}

	public void handlePreviousButtonSelected() {
		// When the page is dirty, OK saves through callApi with "NextPage"="N" and does not
		// navigate here. CANCEL blanks the CSR message and goes back without saving. Any other
		// dialog result does nothing.
		if (isDirty()) {
			int saveData = YCDOrderEntryUtils
					.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			if (saveData == Dialog.OK) {
				((Composite) ownerPage.getPageComposite()).setData("NextPage",
						"N");
				ownerPage.getPageComposite().callApi();
			} else if (saveData == Dialog.CANCEL) {
				if (ownerPage.getWizBehavior() instanceof IYCDMessage) {
					((IYCDMessage) ownerPage.getWizBehavior())
							.setCurrentCsrMessage(YCDShowCustomerMessage
									.showCustomerMessage("YCD_CSRM_BLANK"));
				}
				showPreviousPageBasedOnSelection();
			}
		} else {
			this.showPreviousPageBasedOnSelection();
		}
	}
	public void setCSRMessage(String message) {
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(message);
		}
	}
	/**
	 * Called through savePage, so the next backward move lands on pageId instead of the default
	 * previous page.
	 */
	private void goToPreviousPage(String pageId) {
		previousPageToGoTo = pageId;
		showPreviousPageBasedOnSelection();
	}
	public void showPreviousPageBasedOnSelection() {
		// The page is marked incomplete before leaving, so the breadcrumb does not show it as
		// done.
		setPageComplete(this.ownerPage.getFormId(), false);
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		YCDOrderEntryDeliveryFulfillmentSummaryPage ownerPage = this.ownerPage;
		// Publishes this page's form id under "PreviousModel" just before navigating back.
		orderElement.setAttribute("PreviousPageId",
				YCDOrderEntryDeliveryFulfillmentSummaryPage.FORM_ID);
		this.setModel("PreviousModel", orderElement);
		if (YRCPlatformUI.isVoid(previousPageToGoTo)) {
   			this.showPreviousPage();
        } else {
        	this.showPreviousPage(previousPageToGoTo);
        }
		// The target is cleared after one use, so a later Previous goes to the default page again.
		previousPageToGoTo = "";
	}
	public void savePage(String pageId) {
		goToPreviousPage(pageId);
	}
	public void pageAboutToBeShown() {
		// The screen data is refreshed first; the models and message are reset next, and the
		// superclass handling runs last.
		YCDDeliveryFulfillmentSummaryScreenBehavior deliveryFulfillmentSummaryBehavior =ownerPage
				.getDeliveryFulfillmentSummaryScreen().getBehavior();
		deliveryFulfillmentSummaryBehavior.refreshPage();
		super.breadCrumbPageAboutToBeShown();
		Element orderElement = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		this.setModel("PreviousModel", orderElement);
		this.setCustomerMessage();
		setDirty(false);
		super.pageAboutToBeShown();
	}
	public void goToAppointmentScreen(Element element){
		//go to the Appointment Screen
		setModel("ChangeAppointmentModel", element,
		false);
		// The element stored under "ChangeAppointmentModel" is what the following page receives.
		showNextPage();	
		
	}
	public void showServiceGroupingPage(){
		Element elem = YRCXmlUtils.createDocument("ServiceGrouping")
		.getDocumentElement();
		// The "GoToServiceGrouping"="Y" flag tells the next page to open service grouping rather
		// than the appointment flow.
		elem.setAttribute("GoToServiceGrouping", "Y");
		this.setModel("OrderEntryDFSServiceGroupingModel", elem);
		this.showNextPage();
	}	
	
	public void setOrderDetails(Element elemOrder) {
		//do nothing
	}
	public void setFocusOnNextButton(){
		ownerPage.setFocusOnNextButton();
	}
	public void setFocusOnPreviousButton(){
		ownerPage.setFocusOnPreviousButton();
	}
	
	public String getWizardPageFormId(){
		return ownerPage.getFormId();
	}
	
	/**
	 * Returning false means closing never prompts for unsaved changes from this page.
	 */
	public boolean checkForModificationsBeforeClosing() {
		return false;
	}
	
	public void setModelForPage(String nameSpace,Element element){
		super.setModel(nameSpace, element);
	}

	public void updateCompleted(boolean success){
		// Completion is marked only on success and only for the order-entry wizard; a failure
		// leaves the navigation state as it was.
		if (success) {
			if (ownerPage.getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
				((YCDOrderEntryWizardBehavior) ownerPage.getWizBehavior())
						.getNavigationPanel().setPageComplete(
								ownerPage.getFormId(), true);
				ownerPage.layout(true, true);
			} 
		}
	}
	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
	}
}
