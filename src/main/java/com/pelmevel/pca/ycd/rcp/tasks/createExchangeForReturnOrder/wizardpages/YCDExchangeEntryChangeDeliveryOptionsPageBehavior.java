/*
 * Drives the exchange-entry delivery options wizard page. initPage requests the locale list,
 * builds the shared delivery-options composite through the helper from the LinesForConfirmedOrder
 * model, and paints breadcrumbs according to the owning wizard's type. Next, previous and
 * save-and-close each record a code in lastAction and then ask the composite to call its API;
 * updateCompleted later reads that code to advance, go back or finish the task.
 * handleApiCompletion reacts to cancel APIs by closing the editor and optionally opening the order
 * summary, stores the locale list as the OrgLocale model, or marks the order entry pages complete.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageCompositeBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Screen behavior class for YCD Exchange Entry Change Delivery Options Screen
 */

public class YCDExchangeEntryChangeDeliveryOptionsPageBehavior extends
		YCDExchangeEntryChangeDeliveryOptionsPageBaseBehavior implements
		IYCDWizardPageBehavior {

	/**
	 * Kept as given; initPage and handleApiCompletion cast it to YRCEditorInput, so it must be of
	 * that type.
	 */
	private Object input;
	private YCDExchangeEntryChangeDeliveryOptionsPageHelper helper;

	/**
	 * Set true only in initPage when the owning wizard is a return entry wizard.
	 */
	private boolean isReturnEntry = false;

	/**
	 * Pending follow-up for updateCompleted: 1 next, 0 previous, 2 save and close, -1 none. It
	 * starts at 0, the same code as previous.
	 */
	private int lastAction;

	/**
	 * Bundle key that setCustomerMessage resolves when it is passed null.
	 */
	private String customerMessage = "YCD_CM_CHANGE_DELIVERY_OPTIONS";
	
	/**
	 * Set only by saveAndClosePage(boolean) and kept for later calls; when true, a cancel API
	 * completion opens the order summary after closing the editor.
	 */
	private boolean openOrderSummary;
	
	/**
	 * Target page for going back; null or empty means the default previous page. It is reset to an
	 * empty string after each backward move.
	 */
	private String previousPageToGoTo;
	
	/*
	 * Bundle key of the CSR message shown for this page
	 */	
	private String YCD_CREATE_EXCHANGE_DELIVERY_OPTIONS = "YCD_CSRM_BLANK";

	/**
	 * Creates the behavior for the page.
	 * 
	 * @param adapter
	 * @param formId
	 * @param input
	 * @param helper
	 */
	public YCDExchangeEntryChangeDeliveryOptionsPageBehavior(
			YCDExchangeEntryChangeDeliveryOptionsPage adapter, String formId,
			Object input,
			YCDExchangeEntryChangeDeliveryOptionsPageHelper helper) {
		super(adapter, formId, input);
		this.input = input;
		this.helper = helper;

	}

	boolean isReturnEntry() {
		return isReturnEntry;
	}

	/**
	 * The key is resolved through YRCPlatformUI.getString, falling back to customerMessage when
	 * bundleEntry is null; if the wizard behavior does not implement IYCDMessage the text is
	 * dropped.
	 */
	public void setCustomerMessage(String bundleEntry) {
		String lCustomerMessage = YRCPlatformUI.getString(customerMessage);
		if (bundleEntry != null) {
			lCustomerMessage = YRCPlatformUI.getString(bundleEntry);
		}

		if ((getWizBehavior()) instanceof IYCDMessage)
			((IYCDMessage) (getWizBehavior()))
					.setCurrentCustomerMessage(lCustomerMessage);
	}

	/**
	 * Overridden this method to perform the initialization for screen. This is
	 * were the pane is added to the page and the data is set to the composite.
	 * The base class initPage is also called and at this point it is made sure
	 * that all the panes and composites are added.
	 */
	public void initPage() {

		// Passes this behavior to the cache manager; a getLocaleListForCountry completion is
		// stored as the OrgLocale model in handleApiCompletion.
		getLocaleListData();
		setCustomerMessage(null);
		YRCEditorInput oldInputObject = (YRCEditorInput) input;
		YRCEditorInput clonedInputObject = null;
		// The composite gets a new editor input built from the LinesForConfirmedOrder model, the
		// order entry comparison attributes and the original task name, not the page's own input.
		clonedInputObject = new YRCEditorInput(
				getModel("LinesForConfirmedOrder"), YCDEditorStore
						.getOrderEntryEditorComparisonAttrs(), oldInputObject
						.getTaskName());
		// Must come before the next two lines, which use the composite created here; until then
		// the helper's composite field is null.
		helper.createChangeDeliveryOptions(clonedInputObject);

		helper.setModelForPageComposite("OrgLocale", getModel("OrgLocale"));
		this.addAndBindNewControl(helper.getPnlDeliveryOpts());

		// paint the bread crumbs for the owning wizard
		if ((parent.getWizardBehavior()) instanceof YCDOrderEntryWizardBehavior) {
			((YCDOrderEntryWizardBehavior) parent.getWizardBehavior())
					.getNavigationPanelPainter(helper
							.getCompositeBreadCrumbs());
			parent.layout(true, true);
		} else {
			// Return entry wizards flag the page, enable the return actions and paint into the
			// inner breadcrumb composite; the cast assumes the breadcrumb composite is a
			// YCDReturnEntryNavigationPanel.
			if (parent.getWizardBehavior() instanceof YCDReturnEntryWizardBehavior) {
				isReturnEntry = true;
				helper.enableReturnFields(isReturnEntry);
				YCDReturnEntryNavigationPanel navPanel = (YCDReturnEntryNavigationPanel) helper
						.getCompositeBreadCrumbs();
				((YCDReturnEntryWizardBehavior) getWizBehavior())
						.getNavigationPanelPainter(navPanel.getHelper()
								.getBreadCrumbsComposite());
				navPanel.layout(true, true);
			} else if (parent.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior) {
				((YCDBreadCrumbWizardBehavior) parent.getWizardBehavior())
						.getNavigationPanelPainter(helper
								.getCompositeBreadCrumbs());
				parent.layout(true, true);
			} else
				helper.repaintNavigatonPanelWithoutBreadCrumbs();
		}

		super.initPage();
        // Clears the dirty flag so the page starts clean and going back does not prompt to save
        // unless the user changes something.
        setDirty(false);
	}

	private void getLocaleListData() {
		// The enterprise code comes from the input element and is mapped to a locale code by the
		// application context.
		String enterpriseCode = this.getInputElement().getAttribute(
				"EnterpriseCode");
		String localeCode = YCDApplicationContext.getInstance()
				.getLocaleCode(enterpriseCode);
		Document localeList = YCDInputXMLUtils.getLocalList(localeCode);
		YCDApplicationContext.getInstance().getCacheManager().getLocaleList(
				localeList, this);
	}

	private void callAPIs() {
		// The composite's API call is the single save path shared by next, previous-with-save and
		// save-and-close.
		helper.getPnlDeliveryOpts().callApi();
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// Proceeds only when the base handler did not consume the result and the status is
		// positive; otherwise, including when the base handled it, only a trace is written.
		if (!super.handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
			// Matches the paired return cancel and delete call. The length check sits between the
			// two index reads, so a single-API result never reads index 1.
			if(ctx.getApiNames()[0].equals("changeOrderForReturnCancel") && ctx.getApiNames().length > 1 && ctx.getApiNames()[1].equals("deleteOrderForReturn")){
				// close the editor and optionally open the order summary
				YRCPlatformUI.closeEditor((YRCEditorInput) input,"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
				if(openOrderSummary){
					YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR,new YRCEditorInput(
									 getInputElement(),getInputElement(),
									 new String[] { "OrderHeaderKey" },"YCD_TASK_VIEW_ORDER_SUMMARY"));
				}
			}
			else if (ctx.getApiNames()[0]
					.equals("changeOrderForExchangeCancel")
					|| ctx.getApiNames()[0]
							.equals("changeOrderForReturnCancel")) {
				// close the editor and optionally open the order summary
				YRCPlatformUI.closeEditor((YRCEditorInput) input,"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
				if(openOrderSummary){
					YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR,new YRCEditorInput(
									 getInputElement(),getInputElement(),
									 new String[] { "OrderHeaderKey" },"YCD_TASK_VIEW_ORDER_SUMMARY"));
				}
			} else if (YRCPlatformUI.equals(ctx.getApiName(), "getLocaleListForCountry")) {
				// Uses the singular getApiName; the output root element becomes the OrgLocale
				// model.
				setModel("OrgLocale", ctx.getOutputXml()
						.getDocumentElement());
			} else {

				// Any other API result counts as a completed save: breadcrumb wizards get four
				// order entry pages marked complete so navigation can jump to them.
				YRCWizardBehavior wizardBehavior = this.parent
						.getWizardBehavior();
				if (wizardBehavior instanceof YCDBreadCrumbWizardBehavior) {
					((YCDBreadCrumbWizardBehavior) wizardBehavior)
							.getNavigationPanel()
							.setPageComplete(
									"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage",
									true);
					((YCDBreadCrumbWizardBehavior) wizardBehavior)
							.getNavigationPanel()
							.setPageComplete(
									"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage",
									true);
					((YCDBreadCrumbWizardBehavior) wizardBehavior)
							.getNavigationPanel()
							.setPageComplete(
									YCDOrderEntryCustomerPage.FORM_ID,
									true);
					((YCDBreadCrumbWizardBehavior) wizardBehavior)
							.getNavigationPanel()
							.setPageComplete(
									"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage",
									true);
				}

			}
		} else {
			YRCPlatformUI.trace("API call failed");
		}
	}
	
	/**
	 * Requires the owning wizard to be a YCDChangeDeliveryOptionsWizardBehavior; under any other
	 * wizard the cast throws ClassCastException.
	 */
	public void handleCancelButton(){
		((YCDChangeDeliveryOptionsWizardBehavior) this.getWizBehavior()).setConfirmSelected(false);
		getWizBehavior().handleTaskCompletion();
	}

	public void setCSRMessage(String s) {

		// The parameter is not read; the message always comes from the
		// YCD_CREATE_EXCHANGE_DELIVERY_OPTIONS key.
		String csrMessage = "";

		csrMessage = YCDShowCustomerMessage
				.showCustomerMessage(YCD_CREATE_EXCHANGE_DELIVERY_OPTIONS);

		if ((getWizBehavior()) instanceof IYCDMessage)
			((IYCDMessage) (getWizBehavior()))
					.setCurrentCustomerMessage(csrMessage);
	}

	/**
	 * This method is used to set the OutputDocument for the page.
	 */
	public void setModelForPage(String nameSpace, Element element) {
		this.setModel(nameSpace, element);
	}

	public void handleNextButtonSelected() {
		// Set before validation, so after an error the code stays 1 and no API call is made.
		lastAction = 1;
		if (this.hasError()) {
			showError();
		} else {
			callAPIs();
		}
	}

	/**
	 * Shows the saved message and continues according to the last action
	 */
	public void updateCompleted(boolean success) {
		// On failure nothing runs and lastAction is kept, so a retried save repeats the same
		// follow-up.
		if (success) {
			if (parent.getWizardBehavior() instanceof IYCDMessage)
				((IYCDMessage) parent.getWizardBehavior())
						.setCurrentCsrMessage(YCDShowCustomerMessage
								.showCustomerMessage("YCD_CSRM_DELIVERY_OPTIONS_SAVED"));
			if (lastAction == 1) {

				// Marks this page complete in the breadcrumb panel before advancing.
				if (parent.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior)
					((YCDBreadCrumbWizardBehavior) parent.getWizardBehavior())
							.getNavigationPanel().setPageComplete(
									this.parent.getFormId(), true);
				showNextPage();

			} else if (lastAction == 0) {
				showPreviousPageBasedOnSelection();
			}
			else if (lastAction ==2){
				getWizBehavior().handleTaskCompletion();			
			}
			// Reset so a later stray success callback triggers no navigation.
			lastAction = -1;
		}
	}

	public void setOrderDetails(Element elemOrder) {

	}

	/**
	 * Goes back to the given page, asking first whether to save if the page is dirty
	 */

	private void handlePreviousButtonSelected(String pageId) {
		// Stored before the possibly asynchronous save because the previous branch of
		// updateCompleted reads it.
		this.previousPageToGoTo = pageId;
		lastAction = 0;
		if (isDirty()) {

			// Dialog result 0 saves and navigates once updateCompleted reports success; 1
			// discards, blanks the CSR message and goes back at once; any other value stays on the
			// page.
			int saveData = YCDOrderEntryUtils
					.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());

			if (saveData == 0)
				callAPIs();

			else if (saveData == 1) {
				if (parent.getWizardBehavior() instanceof IYCDMessage)
					((IYCDMessage) parent.getWizardBehavior())
							.setCurrentCsrMessage(YCDShowCustomerMessage
									.showCustomerMessage("YCD_CSRM_BLANK"));
				showPreviousPageBasedOnSelection();
			}
		}

		else {
			showPreviousPageBasedOnSelection();
		}

	}

	public void handleCloseButtonSelected(int selectedDialogOption) {

		getWizBehavior().handleTaskCompletion();
	}

	/**
	 * Saving from navigation routes through the previous-page path, so the page is left towards
	 * pageId after the optional save.
	 */
	public void savePage(String pageId) {
		handlePreviousButtonSelected(pageId);
	}

	/*
	 * Takes breadcrumb action for the screen
	 */
	public void pageAboutToBeShown() {
		super.breadCrumbPageAboutToBeShown();

		// The composite gets the pre-selection lines and is refreshed before the base class shows
		// the page.
		helper.setModelForPageComposite("OrderLinesForPreSelection",
				getModel("OrderLinesForPreSelection"));
		helper.refreshPage();

		super.pageAboutToBeShown();
		setCustomerMessage(null);

	}

	public boolean checkForModificationsBeforeClosing() {
		return true;
	}

	/**
	 * Shows the remembered previous page, or the default previous page if none
	 */
	private void showPreviousPageBasedOnSelection() {
		// Clears this page's completion before going back.
		setPageComplete(parent.getFormId(), false);
		// isVoid treats null and empty alike, so both fall back to the default previous page.
		if(YRCPlatformUI.isVoid(previousPageToGoTo)){
			showPreviousPage();
		}else{
			showPreviousPage(previousPageToGoTo);
		}
		previousPageToGoTo="";
	}

	public void saveAndClosePage() {
		// Code 2 makes a successful updateCompleted end the task.
		lastAction = 2;
		callAPIs();
	}
	public void saveAndClosePage(boolean openOrderSummary) {
		this.openOrderSummary=openOrderSummary;
		saveAndClosePage();
	}
	
	public Element getModel(String name){
		return super.getModel(name);
	}

	public void editAddressListSelected() {
	}

	public void setFocusOnNextButton() {
		helper.setFocusOnPreviousButton();
	}

	public void setFocusOnPreviousButton() {
		helper.setFocusOnPreviousButton();
	}

	public String getWizardPageFormId(){
		return this.parent.getFormId();
	}

	
	/* Following methods are added to provide the IWizardPage capablity to screen behavior */
	
	public void closePage() {
		// handleCloseButtonSelected does not read the option, so the value has no effect.
		int selectedDialogOption = 1;
		handleCloseButtonSelected(selectedDialogOption); 
		
	}
	public void handleNextButton() {
		handleNextButtonSelected();		
	}
	public void previousPage() {
		// An empty id makes showPreviousPageBasedOnSelection use the default previous page.
		handlePreviousButtonSelected("");
	}
	
	public YCDChangeDeliveryOptionsPageCompositeBehavior getCommonCompositeBehavior() {
		 // Reads the helper's public composite field directly; the cast assumes its page behavior
		 // is a YCDChangeDeliveryOptionsPageCompositeBehavior.
		 return (YCDChangeDeliveryOptionsPageCompositeBehavior) helper.changeDeliveryOptionsPageComposite.getPageBehavior();		
	}
	
}
