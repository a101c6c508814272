/*
 * Drives a wizard page that embeds a delivery-options panel for changing how a return is
 * fulfilled, and turns Next, Previous, Save-and-Close and Close into saves and navigation.
 * initPage builds an editor input for the exchange order, hands it to the helper to set up the
 * embedded panel, then paints navigation according to which wizard behavior owns the page. The
 * button handlers record the requested action in lastAction and ask the panel to call its APIs,
 * and updateCompleted(true) later reads lastAction to move forward, move back or close the editor.
 * handleApiCompletion stores the locale list and reacts to cancel calls by closing the order entry
 * editor and, when openReturnSummary is set, opening the return summary.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageCompositeBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.util.HashMap;

import org.eclipse.swt.widgets.Button;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDChangeReturnFulfillmentOptionsWizardPageBehavior
		extends YCDChangeReturnFulfillmentOptionsWizardPageBaseBehavior
		implements	IYCDWizardPageBehavior {

	/**
	 * Editor input given at construction; several methods cast it to YRCEditorInput, so any other
	 * type fails with a ClassCastException.
	 */
	private Object									input;

	private YCDChangeReturnFulfillmentOptionsWizardPageHelper	helper;

	private String 									formId;
	
	/**
	 * Set to true only in initPage, when the wizard behavior is a YCDReturnEntryWizardBehavior,
	 * and never reset.
	 */
	private boolean									isReturnEntry;
	
	/**
	 * Set only by saveAndClosePage(boolean); read after the order entry editor closes to decide
	 * whether the return summary editor opens.
	 */
	private boolean									openReturnSummary; 
	
	// 1 = next, 0 = previous, 2 = save and close, -1 = none
	private int lastAction;

	/**
	 * Page to return to on Previous; empty means the wizard's default previous page, and it is
	 * cleared after each backward move.
	 */
	private String									previousPageToGoTo;

	public YCDChangeReturnFulfillmentOptionsWizardPageBehavior(
			YCDChangeReturnFulfillmentOptionsWizardPage parent, String formId,
			Object input, YCDChangeReturnFulfillmentOptionsWizardPageHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}
	
	/**
	 * Returns null for every API name.
	 */
	public Document getDocument(String apiName)
	{
		return null;
	}

	/**
	 * A null bundle entry falls back to the change-delivery-options message; the text is dropped
	 * unless the wizard behavior implements IYCDMessage.
	 */
	public void setCustomerMessage(String bundleEntry) {

		String lCustomerMessage = YRCPlatformUI
				.getString("YCD_CM_CHANGE_DELIVERY_OPTIONS");
		if (bundleEntry != null) {
			lCustomerMessage = YRCPlatformUI.getString(bundleEntry);
		}

		if (getWizBehavior() instanceof IYCDMessage)
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(lCustomerMessage);
	}

	public void initPage() {
		getLocaleListData();
		
		// The preselection model goes to the composite before createPanelForDeliveryOptions
		// initializes the panel.
		helper.setModelForPageComposite("OrderLinesForPreSelection", getModel("OrderLinesForPreSelection"));
		
		setCustomerMessage(null);
		// Fails with a NullPointerException if no control named bttnNext is bound.
		setFocusOnNext();

		YRCEditorInput oldInputObject = ((YRCEditorInput) input);
		YRCEditorInput clonedInputObject = null;

		// In return entry the exchange order comes from the wizard model; otherwise it comes from
		// the "OldExchangeOrderDetails" config data, or is the return itself when it has no exchange.
		// If neither branch matches, clonedInputObject stays null and is still handed to the panel.
		if (YRCDesktopUI.getCurrentPage() instanceof YCDReturnEntryWizard) {
			// In return entry the exchange order is taken from the current page's wizard model
			// rather than from this page's input.
			Element exchangeOrderElem = (((YCDReturnEntryWizardBehavior)((YCDReturnEntryWizard) YRCDesktopUI
					.getCurrentPage()).getWizardBehavior()))
					.getWizardModel("ExchangeOrder");			
			clonedInputObject = new YRCEditorInput(
					exchangeOrderElem, getModel("LinesForConfirmedOrder"),
					YCDEditorStore.getOrderEntryEditorComparisonAttrs(),
					((YRCEditorInput) input).getTaskName());
		}
		
		else if (input instanceof YCDEditorInput) {	
			HashMap<String, Element> configData = ((YCDEditorInput) input).getConfigData();
			Element exchangeOrderElement = configData.get("OldExchangeOrderDetails");
			// With no OldExchangeOrderDetails entry, the return's own XML becomes the order, e.g.
			// a return with no exchange edits its own fulfillment.
			if (exchangeOrderElement == null)
				exchangeOrderElement = oldInputObject.getXml();
			clonedInputObject = new YRCEditorInput(
					exchangeOrderElement, getModel("LinesForConfirmedOrder"),
					YCDEditorStore.getOrderEntryEditorComparisonAttrs(),
					oldInputObject.getTaskName());			
		}
		
		{ // Embed the delivery options panel and paint the navigation panel
			helper.createPanelForDeliveryOptions(clonedInputObject);
			helper.setModelForPageComposite("OrgLocale", getModel("OrgLocale"));
			// The panel is created before it is added and bound, so its controls join this page's
			// bindings.
			addAndBindNewControl(helper.getPnlDeliveryOpts());

			// The first matching behavior type wins, so a behavior that matches more than one type
			// gets the earlier painter.
			if (parent.getWizardBehavior() instanceof YCDOrderEntryWizardBehavior) {
				((YCDOrderEntryWizardBehavior)parent.getWizardBehavior()).getNavigationPanelPainter(helper.getCompositeBreadCrumbs());
				parent.layout(true, true);
			} else if (parent.getWizardBehavior() instanceof YCDReturnEntryWizardBehavior) {
				isReturnEntry = true;
				helper.enableReturnFields(isReturnEntry);
				YCDReturnEntryNavigationPanel navPanel = (YCDReturnEntryNavigationPanel)helper.getCompositeBreadCrumbs();
				((YCDReturnEntryWizardBehavior) getWizBehavior()).getNavigationPanelPainter(navPanel.getHelper().getBreadCrumbsComposite());
				navPanel.layout(true, true);
			} else if (parent.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior) {
				((YCDBreadCrumbWizardBehavior)parent.getWizardBehavior()).getNavigationPanelPainter(helper.getCompositeBreadCrumbs());
				parent.layout(true, true);
			} else {
				helper.repaintNavigatonPanelWithoutBreadCrumbs();
			}
		}
		// Clears the dirty flag last so that setup does not make the page look edited; Previous
		// asks to save only once isDirty is true again.
		setDirty(false);
	}
	
	/**
	 * Looks up the locale code for the input's EnterpriseCode, builds a locale-list request and
	 * hands it to the cache manager with this page as the handler.
	 */
	private void getLocaleListData(){
		
		String enterpriseCode = ((YRCEditorInput) input).getXml()
									.getAttribute( "EnterpriseCode" );
		
		String localeCode = YCDApplicationContext.getInstance()
				.getLocaleCode( enterpriseCode );
		
		Document localeList = YCDInputXMLUtils.getLocalList(localeCode);		
		YCDApplicationContext.getInstance().getCacheManager().getLocaleList(localeList, this );
	}


	private void setFocusOnNext() {
		Button next = (Button) getControl( "bttnNext" );
		next.setFocus();
	}

	private void callAPIs() {
		helper.getPnlDeliveryOpts().callApi();
	}

	/**
	 * The base handler runs first; this code acts only when the base did not set a model and the
	 * status is positive.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		boolean isSetModelCalled = super.handleBaseApiCompletion(ctx,true);
		if (isSetModelCalled == false && ctx.getInvokeAPIStatus() > 0) {

			if (ctx.getApiName().equals("getLocaleListForCountry")) {
				// Stores the locale list as OrgLocale, the model initPage passes to the panel
				// composite.
				setModel("OrgLocale", ctx.getOutputXml().getDocumentElement());
			} else {
				// A multi-API call is matched here only when it carries at least two names; a
				// single-name context whose first name is changeOrderForReturnCancel goes on to the
				// next branch.
				if (ctx.getApiNames().length > 1 && ctx.getApiNames()[0].equals("changeOrderForReturnCancel") && ctx.getApiNames()[1].equals("deleteOrderForReturn")){
					// For a return cancel followed by a return delete, the order entry editor
					// closes, and the return summary opens only if saveAndClosePage(true) was
					// used.
					YRCPlatformUI.closeEditor(
							(YRCEditorInput) input,
							"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
							false);
					 if (openReturnSummary){
						 Element OrderEntryInput = ((YRCEditorInput)input).getXml();  
						 YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
								  new YRCEditorInput(OrderEntryInput, OrderEntryInput, new String[] {"OrderHeaderKey"},
										  "YCD_TASK_RETURN_SUMMARY"));
					 }
					
				} else if (ctx.getApiNames()[0].equals("changeOrderForExchangeCancel")||
						   ctx.getApiNames()[0].equals("changeOrderForReturnCancel")){
					YRCPlatformUI.closeEditor(
							(YRCEditorInput) input,
							"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
							false);
					 if (openReturnSummary){
						 Element OrderEntryInput = ((YRCEditorInput)input).getXml();  
						 YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
								  new YRCEditorInput(OrderEntryInput, OrderEntryInput, new String[] {"OrderHeaderKey"},
										  "YCD_TASK_RETURN_SUMMARY"));
					 }
				} else {
				// Any other successful API marks the four order-entry pages complete, but only
				// when the wizard uses breadcrumb navigation.
				YRCWizardBehavior wizardBehavior = parent
						.getWizardBehavior();

					if (wizardBehavior instanceof YCDBreadCrumbWizardBehavior) {

						((YCDBreadCrumbWizardBehavior) wizardBehavior).getNavigationPanel().setPageComplete(
								"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage",
								true);
						
						((YCDBreadCrumbWizardBehavior) wizardBehavior).getNavigationPanel().setPageComplete(
								"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage",
								true);	
						
						((YCDBreadCrumbWizardBehavior) wizardBehavior).getNavigationPanel().setPageComplete(
								YCDOrderEntryCustomerPage.FORM_ID,
								true);
						
						((YCDBreadCrumbWizardBehavior) wizardBehavior).getNavigationPanel().setPageComplete(
								"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage",
								true);
						}
					}
				}
			}
		else {
			// Reached when the status is 0 or below and also when the base handler already set the
			// model.
			YRCPlatformUI.trace("API call failed");
		}
	}
	

	public void handleCancelButton() {
		getWizBehavior().handleTaskCompletion();
	}
	
	public void setCSRMessage(String text) {
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(text);
		if (getWizBehavior() instanceof IYCDMessage)
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
	}

	public void setModelForPage(String nameSpace, Element element) {
		setModel(nameSpace, element);
	}
	
	/**
	 * On a validation error nothing is saved, but lastAction stays 1 until a later successful
	 * update.
	 */
	public void handleNextButtonSelected() {
		lastAction = 1;
		if (hasError()) {
			showError();
		}
		else {				
			callAPIs();
			
		}
		
	}

	/**
	 * Does nothing on failure, keeping lastAction. Trace: Next sets 1, callAPIs saves, then this
	 * marks the page complete, shows the next page and resets lastAction to -1.
	 */
	public void updateCompleted(boolean success) {
		if (success) {
			if (parent.getWizardBehavior() instanceof IYCDMessage)
				((IYCDMessage) parent.getWizardBehavior())
						.setCurrentCsrMessage(YCDShowCustomerMessage
								.showCustomerMessage("YCD_CSRM_DELIVERY_OPTIONS_SAVED"));
							
			
			if (lastAction == 1) {
				
				if (parent.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior)
					((YCDBreadCrumbWizardBehavior) parent.getWizardBehavior())
					.getNavigationPanel().setPageComplete(parent.getFormId(), true);
				
				showNextPage();
			} else if (lastAction == 0) {
				showPreviousPageBasedOnSelection();
			}
			else if (lastAction == 2) {
				YRCPlatformUI.closeEditor((YRCEditorInput)input,
						"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
				// When the application itself is closing, the other editors close and no return
				// summary opens.
				if (YCDOrderEntryEditor.isCloseApplicationFired()) {
					YCDOrderEntryUtils.closeOtherEditors();
				}
				else {
				 if (openReturnSummary){
					 Element OrderEntryInput = ((YRCEditorInput)input).getXml();  
					 YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
							  new YRCEditorInput(OrderEntryInput, OrderEntryInput, new String[] {"OrderHeaderKey"},
									  "YCD_TASK_RETURN_SUMMARY"));
				 }
			}
			} 
			lastAction = -1;
		}
	}

	public void setOrderDetails(Element elemOrder){
		
	}
	

	public void handlePreviousButtonSelected() {
		handlePreviousButtonSelected("");
	}	
	
	/**
	 * Previous passes an empty page id and savePage passes a target page. Dialog result 0 saves,
	 * and updateCompleted moves back afterwards. Result 1 discards changes, blanks the CSR message
	 * and moves back at once. Any other result stays on the page, with lastAction and the target
	 * already set.
	 */
	private void handlePreviousButtonSelected(String pageId) {				
		previousPageToGoTo = pageId;
		lastAction = 0;
		if (isDirty()) {
			int saveData = YCDOrderEntryUtils
					.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			if (saveData == 0) {
				callAPIs();
			} else if (saveData == 1) {
				if (parent.getWizardBehavior() instanceof IYCDMessage)
					((IYCDMessage) parent.getWizardBehavior())
							.setCurrentCsrMessage(YCDShowCustomerMessage
									.showCustomerMessage("YCD_CSRM_BLANK"));
				
				showPreviousPageBasedOnSelection();
			}
		} else {		
			showPreviousPageBasedOnSelection();
		}
	}

	/*
	 * Order editor close button is selected. Option 0 closes the editor of this
	 * page's input, option 1 closes the editor of the wizard's input; other
	 * options do nothing.
	 */
	public void handleCloseButtonSelected(int selectedDialogOption) {
		if (selectedDialogOption == 0) {
			YRCPlatformUI.closeEditor((YRCEditorInput)input,
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
					false);			
		} else if (selectedDialogOption == 1) {
			YRCPlatformUI.closeEditor(
					(YRCEditorInput) parent.getWizardBehavior().getInputObject(),
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
					false);
		} 
	}
	
	public void savePage(String pageId) {
		handlePreviousButtonSelected(pageId);
	}
	
	public void pageAboutToBeShown() {
		super.breadCrumbPageAboutToBeShown();
				
		helper.setModelForPageComposite("OrderLinesForPreSelection", getModel("OrderLinesForPreSelection"));
		
		helper.refreshPage();
		setCustomerMessage(null);
	}
	
	public boolean checkForModificationsBeforeClosing(){
		return true;
	}
	
	private void showPreviousPageBasedOnSelection() {
		// The page is marked incomplete before leaving it backwards, so it has to be saved again
		// to count as complete.
		setPageComplete(parent.getFormId(), false);	
		if (YRCPlatformUI.isVoid(previousPageToGoTo)) {
			showPreviousPage();
		} else {		
			showPreviousPage(previousPageToGoTo);
		}
		// Clearing the target means a later plain Previous goes to the default page.
		previousPageToGoTo = "";
	}

	public void saveAndClosePage() {
		// Without an argument, any openReturnSummary value set earlier stays in effect.
		lastAction = 2;		
		callAPIs();
	}
	
	public void saveAndClosePage(boolean openReturnSummary) {
		this.openReturnSummary = openReturnSummary;
		saveAndClosePage();
	}
	
	@Override
	public Element getModel(String nameSpace) {
		return super.getModel(nameSpace);
	}
	
	public void setFocusOnNextButton() {		
		helper.setFocusOnNextButton();		
	}
	
	public void setFocusOnPreviousButton(){
		helper.setFocusOnPreviousButton();
	}
	
	public String getWizardPageFormId() {
		return parent.getFormId();
	}
	
	public YCDChangeDeliveryOptionsPageCompositeBehavior getCommonCompositeBehavior() {
		// Assumes the composite's page behavior is a
		// YCDChangeDeliveryOptionsPageCompositeBehavior.
		return (YCDChangeDeliveryOptionsPageCompositeBehavior)helper.changeDeliveryOptionsPageComposite().getPageBehavior();
	}

	public String getEditorID() {	
		// Reports the return editor ID, while the editor closes in this class use the order entry
		// editor ID.
		return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";
}
}
