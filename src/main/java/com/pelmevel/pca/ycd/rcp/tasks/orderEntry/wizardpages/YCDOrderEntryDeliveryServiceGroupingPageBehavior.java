/*
 * Drives the delivery service grouping page. It reads the order key from the page input, chooses
 * how the navigation bar is painted, and routes Next, Previous, Close and save requests through
 * the delivery composite's API call. Next marks the current action, clears the service grouping
 * flags on two shared models and starts that call. On success, updateCompleted posts a saved
 * message and branches on the current action. isSaveRequired weighs the dirty flag, the
 * composite's pending-call flag, the current action and a user prompt to decide whether leaving
 * the page needs a save.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineConstants;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDOrderEntryDeliveryServiceGroupingPageBehavior 
extends YCDWizardPageBehavior
implements YCDAddLineConstants, IYCDWizardPageBehavior{
	
	/**
	 * Read from the input's OrderHeaderKey attribute at construction, and again in
	 * pageAboutToBeShown.
	 */
	private String orderHeaderKey; 
	private YCDOrderEntryDeliveryServiceGroupingPage ownerComposite;
	private Element generatedWorkOrders;
	private Object inputObject;
	private YRCEditorInput editorInputObject=null;
	private Element pageModel;
	private int lastAction =-1;
	private String previousPageToGoTo ="";
	private boolean openOrderSummary;

	/**
	 * The base constructor runs first. doCommonTasks then needs the owner to already hold its
	 * delivery composite, so the page must be fully built before this behavior is created.
	 */
	public YCDOrderEntryDeliveryServiceGroupingPageBehavior(Composite ownerComposite, Object inputObject) {
		super(ownerComposite);
		this.doCommonTasks(ownerComposite,inputObject);
		this.ownerComposite =  (YCDOrderEntryDeliveryServiceGroupingPage)ownerComposite;
		this.inputObject = inputObject;
		
	}
	
	private void doCommonTasks(Composite ownerComposite, Object inputObject) 
	{
		
		// Re-registers this behavior on the delivery composite, replacing the null behavior set
		// while the page was being built.
		this.ownerComposite =  (YCDOrderEntryDeliveryServiceGroupingPage)ownerComposite;
		((YCDOrderEntryDeliveryServiceGroupingPage) ownerComposite).getWizardPageComposite().setWizardPageBehavior(this);
		if(inputObject instanceof YRCEditorInput){
			editorInputObject = (YRCEditorInput)inputObject;
			YRCEditorInput e = (YRCEditorInput)inputObject;
			pageModel = e.getXml();
		}
		else {
			pageModel  = (Element)inputObject;
		}
		// A null input reaches this line as a null model and fails here.
		orderHeaderKey = pageModel.getAttribute("OrderHeaderKey");
	}
	
	
	/**
	 * Picks the navigation style from the wizard behavior's type. The two breadcrumb-capable types
	 * paint into the page's breadcrumb panel and force a full relayout so the new children get
	 * sized. Any other type, or none, gets the simple bar with only Next and Close. The page then
	 * starts clean.
	 */
	public void initPage() {
// Check if the wizard has breadcrumb or not
		Composite comp = ownerComposite.getCompositeBreadCrumbs();

			if(ownerComposite.getWizardBehavior() instanceof YCDOrderEntryWizardBehavior) {
				((YCDOrderEntryWizardBehavior) ownerComposite.getWizardBehavior()).getNavigationPanelPainter(comp);
				ownerComposite.layout(true, true);
			  } else if(ownerComposite.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior) {
				((YCDBreadCrumbWizardBehavior) ownerComposite.getWizardBehavior()).getNavigationPanelPainter(comp);
				ownerComposite.layout(true, true);
			  } else {
				  ownerComposite.repaintNavigatonPanelWithoutBreadCrumbs();
			  }
		
		super.breadCrumbPageAboutToBeShown();
		
		this.setDirty(false);
	}



	private void saveData(){
		 callAPIs();
		
	}
	
	private void showPreviousPageBasedOnSelection() {
		this.setPageComplete(ownerComposite.getFormId(), false );
		if(YRCPlatformUI.isVoid(this.previousPageToGoTo))
			this.showPreviousPage();
		else this.showPreviousPage(this.previousPageToGoTo);
		this.previousPageToGoTo ="";
	}
	
	
	/**
	 * Marks the action as next (1), so updateCompleted and isSaveRequired treat it as a forward
	 * move. Clears GoToServiceGrouping on each grouping model that is present, then triggers the
	 * API call.
	 */
	public void handleNextButtonSelected() {
			setCurrentAction(1);		
			Element elemDFS = this.getModel("OrderEntryDFSServiceGroupingModel");
			if(!YRCPlatformUI.isVoid(elemDFS))
				elemDFS.setAttribute("GoToServiceGrouping", "");	
			
			Element elemCal = this.getModel("OrderEntryCalendarServiceGroupingModel");
			if(!YRCPlatformUI.isVoid(elemCal))
				elemCal.setAttribute("GoToServiceGrouping", "");

			this.lastAction = 1;
			callAPIs();		
	}
	
	private  void callAPIs(){		
		ownerComposite.getPnlDeliveryOpts().callApi();
	}
	
	
	public boolean checkForModifications() {
		return false;
	}
	

	public boolean checkForErrors() {
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior#getModel()
	 */
	public Element getModel(String namespace) {
		return super.getModel(namespace);
	}



	/**
	 * When no work orders are held, opens the order editor on a minimal Order element built from
	 * the key; for example, key K gives <Order OrderHeaderKey="K" />.
	 */
	public void openEditor(){

		if(this.generatedWorkOrders!=null){
			showNextPage();
			
		}else{
			YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR,new YRCEditorInput(
					YRCXmlUtils.createFromString(
							"<Order OrderHeaderKey=\""+this.orderHeaderKey+"\" />").getDocumentElement(),
					new String[] { "OrderHeaderKey" },"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
	}


	/* 
	 * Sets the customer message in the customer message area; the CSR message is not used.
	 */
	public void setCustomerMessage(String customerMessage, String csrMessage){
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(customerMessage);
			
		}
	}
	/**
	 * The task is marked complete only when a wizard behavior is present; completion handling is
	 * then requested from it either way.
	 */
	public void handleCancelButtonSelected() {
		if (ownerComposite.getWizardBehavior() instanceof YCDWizardBehavior) {
			ownerComposite.getWizardBehavior().setTaskComplete(true);

		}
		ownerComposite.getWizardBehavior().handleTaskCompletion();
	}
	
	
	public void handlePreviousButtonSelected() {
		this.handlePreviousButtonSelected("");
		
	}
	/**
	 * Previous and savePage(String) share this path. The target page is recorded first (an empty
	 * string from the Previous button), then the inherited save-and-go-back flow runs.
	 */
	private void handlePreviousButtonSelected(String nextPage) {
		this.setPreviousPage(nextPage);
		this.saveAndGoBack();
	}

	
	public void savePage(String nextPage){
		this.handlePreviousButtonSelected(nextPage);
	}



	/**
	 * Re-reads the model from the input every time the page is shown, so the composite reloads
	 * with the current order key before it is refreshed.
	 */
	public void pageAboutToBeShown() {
		
		super.breadCrumbPageAboutToBeShown();
		if(inputObject instanceof YRCEditorInput){
			YRCEditorInput e = (YRCEditorInput)inputObject;
			pageModel = e.getXml();
		}
		else {
			pageModel  = (Element)inputObject;
		}
		orderHeaderKey = pageModel.getAttribute("OrderHeaderKey");
		
		
		this.ownerComposite.getPnlDeliveryOpts().handlePrevious(orderHeaderKey);
		ownerComposite.refreshComposite();
	}
	
	
	/**
	 * Stores the flag before the inherited close flow runs.
	 */
	public void saveAndClosePage(boolean openOrderSummary){
		this.openOrderSummary = openOrderSummary;
		this.saveAndClosePage();
	}

	
	public boolean checkForModificationsBeforeClosing() {
		return false;
	}
	
	public void setCSRMessage(String text) {
		if (ownerComposite.getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) ownerComposite.getWizardBehavior()).setCurrentCsrMessage(text);
		}
		
	}



	public void setCustomerMessage(String text) {
		if (ownerComposite.getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) ownerComposite.getWizardBehavior()).setCurrentCustomerMessage(text);
		}
	}
	
	public void setModelForPage(String nameSpace,Element element)
	{
		super.setModel(nameSpace, element);
	}

	public void setOrderDetails(Element elemOrder) {
		
	}

	public void updateCompleted(boolean success) {
		// Nothing happens on failure. The action code is whatever was set before the API call; for
		// example, 1 from handleNextButtonSelected falls through to the final branch and runs
		// handleNextAction.
		if(success){
			if (ownerComposite.getWizardBehavior() instanceof IYCDMessage) {
				((IYCDMessage) ownerComposite.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_DELIVERY_OPTIONS_SAVED"));
			}
			
			// 2: close, -1: previous, 0: no action, anything else: next
			if(this.getCurrentAction() == 2)
				this.handleCloseAction();
			else if(this.getCurrentAction() == -1)
				this.handlePreviousAction();
			else if(this.getCurrentAction() == 0)
				this.handleNoAction();
			else 
				this.handleNextAction();
		}
	}

	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
	}

	
	  /**
	   * Nothing dirty and no pending call gives SAVE_NOT_REQUIRED for any action. Close (2) or
	   * next (1) with either condition gives SAVE_REQUIRED. Otherwise a dirty page prompts the
	   * user: 0 saves, 1 sets the blank CSR message and skips the save, and any other answer
	   * returns DO_NOTHING. A clean page with only a pending call on a previous move (-1) ends at
	   * SAVE_NOT_REQUIRED.
	   */
	  protected String isSaveRequired() {
		  if((!isDirty()  && !this.ownerComposite.getPnlDeliveryOpts().isAPICallReq()))
				return "SAVE_NOT_REQUIRED"; 
		  if(this.getCurrentAction() == 2 || this.getCurrentAction() == 1)
			return "SAVE_REQUIRED"; 
		  else if(isDirty()){
		  	int saveData = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());	  				
		  	if(saveData == 0)
		  		return "SAVE_REQUIRED"; 
		  	else if(saveData == 1)
		  	{
				if (ownerComposite.getWizardBehavior() instanceof IYCDMessage) {
					((IYCDMessage) ownerComposite.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
				}		  		
		  		return "SAVE_NOT_REQUIRED"; 
		  	}
		  	else 
		  		return "DO_NOTHING"; 
		  }
		  else
			return "SAVE_NOT_REQUIRED"; 
	  }
	  
	/**
	 * Goes straight to the delivery composite's API call; the checks in isSaveRequired are not
	 * consulted here.
	 */
	public void savePage() {
		this.saveData();
	}
	

}
