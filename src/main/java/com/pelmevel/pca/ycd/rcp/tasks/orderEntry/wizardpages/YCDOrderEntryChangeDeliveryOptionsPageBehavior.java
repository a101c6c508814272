/*
 * Drives a wizard page where the user edits delivery options for an order, or for the exchange
 * order of a return. initPage starts the locale lookup, builds the delivery-options panel from a
 * copy of the editor input, and paints navigation according to the wizard behavior's type. Next,
 * previous and save-and-close each record lastAction and then run the panel's API call; a
 * successful updateCompleted uses lastAction to move forward, go back or close the editor, then
 * resets it to -1. handleApiCompletion sends the locale list into the OrgLocale model, turns
 * cancel results into closing the task, and turns other results into marking breadcrumb pages
 * complete. openOrderSummary decides whether an editor is reopened after closing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDOrderEntryChangeDeliveryOptionsPageBehavior extends YCDWizardPageBehavior implements IYCDWizardPageBehavior {
	/**
	 * Bundle key that setCustomerMessage resolves when it is given no other key.
	 */
	private String customerMessage = "YCD_CM_CHANGE_DELIVERY_OPTIONS";
	public String selectedOrderId = "";
	private YCDOrderEntryChangeDeliveryOptionsPage ownerComposite;
	/**
	 * Treated as a YRCEditorInput: initPage, getLocaleListData and the close paths all cast it
	 * without checking.
	 */
	private Object inputObject;
	
	// -1 none, 0 previous, 1 next, 2 save and close
	private int lastAction=-1;
	
	/**
	 * Target page id set through savePage; empty means the ordinary previous page.
	 * showPreviousPageBasedOnSelection clears it after each backward move.
	 */
	private String previousPageToGoTo = "";
	
	/**
	 * Stays false unless saveAndClosePage(boolean) sets it; the close paths read it to decide
	 * whether to reopen an editor.
	 */
	private boolean openOrderSummary;
	
	/**
	 * Set to true only in initPage when the wizard behavior is a return-entry behavior; it picks
	 * the return editor id and the return reopen paths.
	 */
	private boolean isReturnEntry=false;
	
	public YCDOrderEntryChangeDeliveryOptionsPageBehavior(
			YCDOrderEntryChangeDeliveryOptionsPage ownerComposite, Object inputObject) {
		super(ownerComposite);
		
		 setInputObject(inputObject);
		this.ownerComposite = ownerComposite; 
		this.inputObject=inputObject;
	}
	boolean isReturnEntry() {
		return isReturnEntry;
	}
    
	@Override
	public void setCustomerMessage(String bundleEntry)
	{
		// The page's own message is resolved first so a null key still yields text; a non-null key
		// replaces it.
		String lCustomerMessage = YRCPlatformUI.getString(customerMessage);
		if(bundleEntry != null)
			lCustomerMessage = YRCPlatformUI.getString(bundleEntry);
		
		// Wizard behaviors that do not implement IYCDMessage never receive the message.
		if(getWizBehavior()instanceof IYCDMessage)
		{
			((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(lCustomerMessage);	
		}

	}

	@Override
	public void initPage() {
		// Requests the locale list for the input's enterprise; a getLocaleListForCountry result
		// handled in handleApiCompletion fills the OrgLocale model that is passed to the composite
		// below.
		getLocaleListData();
		setCustomerMessage(null);
	
		YRCEditorInput oldInputObject=(YRCEditorInput) inputObject;
		YRCEditorInput clonedInputObject;
	   
		// For a return, the panel works on the exchange order, so swap the keys
		if(YRCDesktopUI.getCurrentPage()instanceof YCDReturnEntryWizard){
			// Works on a copy so the original input keeps its keys. For input OrderHeaderKey=R1
			// and ExchangeOrderHeaderKey=E1, the copy ends with OrderHeaderKey=E1 and
			// ReturnOrderHeaderKey=R1; OrderNo is swapped the same way.
			Element newInputElem=YRCXmlUtils.getCopy(oldInputObject.getXml(),false);
		String tempVal=newInputElem.getAttribute("OrderHeaderKey");
		newInputElem.setAttribute("OrderHeaderKey", newInputElem.getAttribute("ExchangeOrderHeaderKey"));
		newInputElem.setAttribute("ReturnOrderHeaderKey", tempVal);
		tempVal=newInputElem.getAttribute("OrderNo");
		newInputElem.setAttribute("OrderNo", newInputElem.getAttribute("ExchangeOrderNo"));
		newInputElem.setAttribute("ReturnOrderNo", tempVal);
		newInputElem.setAttribute("SellerOrganizationCode",newInputElem.getAttribute("ExchangeSellerOrgCode"));
		clonedInputObject=new YRCEditorInput(newInputElem,getModel("LinesForConfirmedOrder"),YCDEditorStore.getOrderEntryEditorComparisonAttrs(),((YRCEditorInput)inputObject).getTaskName());
		}
		else{
		clonedInputObject = new YRCEditorInput(oldInputObject.getXml(),getModel("LinesForConfirmedOrder"),YCDEditorStore.getOrderEntryEditorComparisonAttrs(),oldInputObject.getTaskName());
		}
			// The panel has to exist before the composite gets its model and before
			// addAndBindNewControl binds it.
			ownerComposite.createPanelForDeliveryOptions(clonedInputObject);
		ownerComposite.setModelForPageComposite("OrgLocale", getModel("OrgLocale"));
		addAndBindNewControl(ownerComposite.getPnlDeliveryOpts());
		
		
			// Behavior types are tested in this order and the first match wins; a behavior
			// matching none of them gets navigation without breadcrumbs.
			if(ownerComposite.getWizardBehavior() instanceof YCDOrderEntryWizardBehavior)
			{
				((YCDOrderEntryWizardBehavior)ownerComposite.getWizardBehavior()).getNavigationPanelPainter(ownerComposite.getCompositeBreadCrumbs());			
				ownerComposite.layout(true,true);	
			}
			else if(ownerComposite.getWizardBehavior() instanceof YCDReturnEntryWizardBehavior)
			{
				isReturnEntry=true;
				ownerComposite.enableReturnFields(isReturnEntry);
				((YCDReturnEntryWizardBehavior)getWizBehavior()).getNavigationPanelPainter(ownerComposite.getCompositeBreadCrumbs());
				// For return entry, CFOShownBefore is reset to PageShownForFirstTime="true" every
				// time the page initialises.
				Element elem = YRCXmlUtils.createDocument("FulfillmentOptions").getDocumentElement();
				elem.setAttribute("PageShownForFirstTime", "true");
				setModel("CFOShownBefore", elem,false);
			}
			else if(ownerComposite.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior)
			{
				((YCDBreadCrumbWizardBehavior)ownerComposite.getWizardBehavior()).getNavigationPanelPainter(ownerComposite.getCompositeBreadCrumbs());			
				ownerComposite.layout(true,true);
			}
			else
			{
				ownerComposite.repaintNavigatonPanelWithoutBreadCrumbs();
			}
	
	// The page starts clean, so handlePreviousButtonSelected skips its save prompt until something
	// is edited.
	this.setDirty(false);
	
		// The base initialisation runs last, after the panel and models are in place.
		super.initPage();
	}

	private void getLocaleListData() {
		
		String enterpriseCode = ((YRCEditorInput)inputObject).getXml().getAttribute("EnterpriseCode");
		String localeCode = YCDApplicationContext.getInstance().getLocaleCode(enterpriseCode);
		Document localeList = YCDInputXMLUtils.getLocalList(localeCode);
		YCDApplicationContext.getInstance().getCacheManager().getLocaleList(localeList,this);

	}
	private void callAPIs() {
		// Every save route (next, previous with save, save and close) goes through here, so
		// lastAction must already be set for the completion step to choose where to go.
		ownerComposite.getPnlDeliveryOpts().callApi();
		
	}
	
	
	public void handleApiCompletion(YRCApiContext ctx)
	{
		
		
		// Base handling runs first. Results are routed by their first API name only when the base
		// handler does not consume the context and the status is positive.
		if(!super.handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0)
		{
				if(YRCPlatformUI.equals(ctx.getApiNames()[0], "getLocaleListForCountry"))
				{
					setModel("OrgLocale",ctx.getOutputXml().getDocumentElement());
				}
				else
				if(ctx.getApiNames()[0].equals("changeOrderForReturnCancel")&&ctx.getApiNames()[1].equals("deleteOrderForReturn"))
				{
					genericCloseTask();
		
					if(isReturnEntry())
					{
						
						if(openOrderSummary)
						  {
							Element returnEntryInput = ((YRCEditorInput)inputObject).getXml();
							YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",new YRCEditorInput(returnEntryInput,returnEntryInput,YCDEditorStore.getReturnEditorComparisonAttrs(),"YCD_TASK_RETURN_ENTRY"));

						  }
						
					}
					else
					{					 
						if(openOrderSummary)
						  {
							Element OrderEntryInput = ((YRCEditorInput)inputObject).getXml();
					YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR,new YRCEditorInput(OrderEntryInput,OrderEntryInput,new String[]{"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY"));
					
						  }
					
					}
				}
				else if(!ctx.getApiNames()[0].equals("changeOrderForExchangeCancel")&&!ctx.getApiNames()[0].equals("changeOrderForReturnCancel") ){
					YCDWizardBehavior wizardBehavior = ownerComposite.getWizardBehavior();
					if(wizardBehavior instanceof YCDBreadCrumbWizardBehavior)
						{
						((YCDBreadCrumbWizardBehavior)wizardBehavior).getNavigationPanel().setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage",true);
						((YCDBreadCrumbWizardBehavior)wizardBehavior).getNavigationPanel().setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage",true);
						((YCDBreadCrumbWizardBehavior)wizardBehavior).getNavigationPanel().setPageComplete(YCDOrderEntryCustomerPage.FORM_ID,true);										
						((YCDBreadCrumbWizardBehavior)wizardBehavior).getNavigationPanel().setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage",true);										
						}
				}
				else
				{
					// The first name is exchange-cancel or return-cancel, without the delete
					// pairing above. It uses the same close-and-reopen steps.
					genericCloseTask();
					if(isReturnEntry())
					{
						
						if(openOrderSummary)
						  {
							Element returnEntryInput = ((YRCEditorInput)inputObject).getXml();
							YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",new YRCEditorInput(returnEntryInput,returnEntryInput,YCDEditorStore.getReturnEditorComparisonAttrs(),"YCD_TASK_RETURN_ENTRY"));	

						  }
						
					}
					else
					{					 
						if(openOrderSummary)
						  {
							Element OrderEntryInput = ((YRCEditorInput)inputObject).getXml();
					YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR,new YRCEditorInput(OrderEntryInput,OrderEntryInput,new String[]{"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY"));		
					
						  }
					
					}
				}
		}
		else
		{
			// Also reached when the base handler consumed the context, not only when the status is
			// not positive.
			YRCPlatformUI.trace("API call failed");
		}
	
	}
	
	public void handleCancelButton() {
		
		((YCDChangeDeliveryOptionsWizardBehavior)getWizBehavior()).setConfirmSelected(false);
		getWizBehavior().handleTaskCompletion();
	}

	@Override
	public void setCSRMessage(String text)
	{
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(text);

		if(getWizBehavior()instanceof IYCDMessage)
		{
			((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}
	}

	public void setModelForPage(String nameSpace, Element element) {
		
		setModel(nameSpace, element);

	}

	public void handleNextButtonSelected() {

		// Set before the error check; when errors are shown, no API runs but lastAction stays 1.
		lastAction = 1;
		if(hasError())
			showError();
		else
			callAPIs();
	}

	public void updateCompleted(boolean success) {
				
		// On failure nothing moves and lastAction keeps its value.
		if(success)
		{

			if(ownerComposite.getWizardBehavior() instanceof IYCDMessage)
			{
				((IYCDMessage)ownerComposite.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_DELIVERY_OPTIONS_SAVED"));
			}

			if(lastAction == 1)
			{
				if(ownerComposite.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior)
				{
					((YCDBreadCrumbWizardBehavior)ownerComposite.getWizardBehavior()).getNavigationPanel().setPageComplete(ownerComposite.getFormId(),true);
				}
				showNextPage();
			}
			else if(lastAction == 0)
			{
				showPreviousPageBasedOnSelection();
			}
			else if(lastAction == 2)
			{
				if(!isReturnEntry())
				{
				// While the workbench window is closing, the editor is neither closed here nor
				// reopened as a summary.
				if(!YRCPlatformUI.isWorkbenchWindowBeingClosed()){			
					
					YRCPlatformUI.closeEditor(
							(YRCEditorInput) inputObject,
							"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);	
					
					
					if(openOrderSummary)
					  {
						Element OrderEntryInput = ((YRCEditorInput)inputObject).getXml();
				YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR,new YRCEditorInput(OrderEntryInput,OrderEntryInput,new String[]{"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY"));
					
					  }

}
				}
				else
				{
					
					if(!YRCPlatformUI.isWorkbenchWindowBeingClosed()){			
						YRCPlatformUI.closeEditor(
								(YRCEditorInput) inputObject,
								"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", false);	
						
						if(openOrderSummary)
						  {
							Element returnEntryInput = ((YRCEditorInput)inputObject).getXml();
							YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",new YRCEditorInput(returnEntryInput,returnEntryInput,YCDEditorStore.getReturnEditorComparisonAttrs(),"YCD_TASK_RETURN_ENTRY"));
						
						  }
					  }

				}
			}
			// Reset so a later successful update with no pending action does nothing.
			lastAction = -1;
		}
		
	}

	/**
	 * Empty: this page takes nothing from the order details.
	 */
	public void setOrderDetails(Element elemOrder) {
		
	}

	
	public void handlePreviousButtonSelected() {
		// An empty id sends the user to the ordinary previous page.
		handlePreviousButtonSelected("");
	}
	
	private void handlePreviousButtonSelected(String pageId)
	{
		previousPageToGoTo = pageId;
		lastAction = 0;
		if(isDirty())
		{
			// A choice of 0 saves first, and the move back happens in updateCompleted. A choice of
			// 1 discards, blanks the CSR message and goes back. Any other value stays on the page.
			int saveData = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			if(saveData == 0)
			{
				callAPIs();
			}
			else if(saveData == 1)
			{
				if(ownerComposite.getWizardBehavior() instanceof IYCDMessage)
				{
					((IYCDMessage)ownerComposite.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
				}
				showPreviousPageBasedOnSelection();
			}
		}
		else
		{
			showPreviousPageBasedOnSelection();
		}
	}
	public void handleCloseButtonSelected(int selectedDialogOption) {
		// Option 0 closes the order-entry editor for this page's input, and 1 closes it for the
		// wizard behavior's input. Other values do nothing.
		if(selectedDialogOption == 0)
		{
			YRCPlatformUI.closeEditor(
					(YRCEditorInput) inputObject,
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
			
		}
		else if(selectedDialogOption == 1)
		{
			YRCPlatformUI.closeEditor((YRCEditorInput)(YRCEditorInput) ownerComposite.getWizardBehavior().getInputObject(), "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",false);
		}
		
	}

	public void savePage(String pageId) 
	{
		// Jumping to another page reuses the previous-button logic with a target id, including the
		// save prompt for dirty data.
		handlePreviousButtonSelected(pageId);
	}

	@Override
	public void pageAboutToBeShown() 
	{
		YRCWizard wiz = (YRCWizard)YRCDesktopUI.getCurrentPage();
		if(wiz instanceof YCDReturnEntryWizard)
		{	  
		      YRCWizardBehavior wizBeh=((YCDReturnEntryWizard)wiz).getWizardBehavior();
         if(wizBeh instanceof YCDReturnEntryWizardBehavior){
            
			 String exchangeOrder=((YCDReturnEntryWizardBehavior)wizBeh).getExchangeOrderKey();
			 // A return without an exchange order key is sent back to reason selection before any
			 // model is touched.
			 if(YRCPlatformUI.isVoid(exchangeOrder))
			 {
				showPreviousPage("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage");
				return;

			 }
		 }
		}
		super.breadCrumbPageAboutToBeShown();
		ownerComposite.setModelForPageComposite("OrderLinesForPreSelection", getModel("OrderLinesForPreSelection"));
		ownerComposite.setModelForPageComposite("CalendarServiceGroupingModel", getModel("OrderEntryCalendarServiceGroupingModel"));
		// The grouping model goes to the composite once and is then replaced by an empty
		// ServiceGrouping element, so the next showing starts without it.
		setModel("OrderEntryCalendarServiceGroupingModel", YRCXmlUtils.createDocument("ServiceGrouping").getDocumentElement());
		ownerComposite.refreshPage();

		if(wiz instanceof YCDReturnEntryWizard)
		{
			(((YCDReturnEntryWizard)wiz).getWizardBehavior()).refreshBreadcrumbs();
		}
		
		setCustomerMessage(null);
		super.pageAboutToBeShown();
	}

	public boolean checkForModificationsBeforeClosing() {
				
		// Returns true whatever the page state is.
		return true;
	}



	/**
	 * Goes to the page chosen via savePage, or to the previous page if none was chosen.
	 */
	private void showPreviousPageBasedOnSelection() {
		// This page is marked incomplete before each backward move.
		setPageComplete(ownerComposite.getFormId(), false);
		if(YRCPlatformUI.isVoid(previousPageToGoTo))
		{
			showPreviousPage();
		}
		else
		{
			showPreviousPage(previousPageToGoTo);
		}
		previousPageToGoTo = "";
	}

	@Override
	public void saveAndClosePage() 
	{
			lastAction = 2;
			callAPIs();
		
	}
	
	public void saveAndClosePage(boolean openOrderSummary) {
		// Stored before the save starts so the later close steps in updateCompleted and
		// handleApiCompletion can read it.
		this.openOrderSummary=openOrderSummary;
		saveAndClosePage();
	}
	
	
	@Override
	public Element getModel(String nameSpace) {
		return super.getModel(nameSpace);
	}

	public void setFocusOnNextButton() {	ownerComposite.setFocusOnNextButton();		}
	public void setFocusOnPreviousButton() {	ownerComposite.setFocusOnPreviousButton();	}

	public String getWizardPageFormId() {
		return ownerComposite.getFormId();
	}
	/**
	 * Depends on isReturnEntry, so the order-entry id is returned until initPage has seen a
	 * return-entry behavior.
	 */
	public String getEditorID() {
				if(isReturnEntry())
				{
					return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";
				}
					return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
			
	}
	
	public void handleChangesApplied(boolean changesApplied)
	{
		// Only forwards the flag to the delivery-options panel.
		ownerComposite.getPnlDeliveryOpts().setChangesApplied(changesApplied);
	}
	

}
