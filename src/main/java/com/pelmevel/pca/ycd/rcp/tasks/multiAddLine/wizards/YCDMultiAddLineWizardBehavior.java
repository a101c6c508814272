/*
 * Drives a wizard that adds several lines to an existing sales order. It first loads the order's
 * initial details through an API call. It then builds each wizard page when asked and passes
 * picked items to whichever item-entry page is active. Closing goes through a dirty check that
 * does one of three things: cancels newly confirmed lines with a second API call, saves through
 * the current page, or closes the editor and reopens the order summary. Both API results arrive in
 * handleApiCompletion. Payment runs as a child wizard fed with the stored initial order details.
 * Breadcrumbs come from registered metadata or from a bundled XML file.
 */
package com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineCannotAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineOrderBeyondStatusPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryInstructionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryServiceGroupingPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDChangeReturnTypeForISavablePart;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDPrintUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDMultiAddLineWizardBehavior extends YCDBreadCrumbWizardBehavior
    implements
      IYCDTaskContributor,
      IYCDMessage,
      IYCDChangeReturnTypeForISavablePart {

  /**
   * Editor input passed to the constructor. Every method here casts it to YRCEditorInput, so any
   * other type fails at the first cast.
   */
  private Object inputObject;
  private String currentCustomerMessage;
  private String currentCsrMessage;
  private boolean isTaskComplete = false;
  /**
   * Returned as-is by getPaymentmethodList; callers share this same map instance.
   */
  private HashMap paymentMap = new HashMap();
  /**
   * Read from the input XML in the constructor. It is used for rule lookups, for the payment check
   * in handleTaskCompletion and for filtering breadcrumbs.
   */
  private String sEnterpriseCode="";
  private Element inputElement=null;
  private String documentType;
  
  
  /**
   * Set through setIsavablePart2. After saveAndClosePage runs, handleClose returns 2 (keep the
   * editor open) when this equals "CANCEL".
   */
  private String closeAction;
  /**
   * Flag reported by canCloseEditor. It is reset to false in the constructor and changed only
   * through setCloseEditor.
   */
  private boolean closeEditor = false;

  public YCDMultiAddLineWizardBehavior(Composite ownerComposite, String formId,
      Object inputObject) {
    super(ownerComposite, formId, inputObject);
    this.inputObject = inputObject; 
    // The input must carry XML. Missing EnterpriseCode or DocumentType attributes come back from
    // DOM getAttribute as empty strings, not null.
    inputElement = ((YRCEditorInput)inputObject).getXml();  
    closeEditor = false;
    sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
    documentType = inputElement.getAttribute("DocumentType");
    // Starts the CSR status with the blank message key. Because the setter calls pageChanged,
    // listeners see it from construction on.
    setCurrentCsrMessage(YCDShowCustomerMessage
        .showCustomerMessage("YCD_CSRM_BLANK"));
    
    
  }

  /* (non-Javadoc)
   * @see com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior#init()
   */
  public void init() {
    // The order key comes from the editor input XML, the same element that later feeds
    // openOrderSummary and cancelLinesInOrder.
    String strOrderHeaderKey = ((YRCEditorInput) getInputObject()).getXml()
                                                .getAttribute(
                                                    "OrderHeaderKey");
    // The result is handled in handleApiCompletion, which stores INITIAL_ORDER_DETAILS_MODEL.
    // handleTaskCompletion, createChildWizard and hasOrderValidationErrors read that model, so
    // they rely on this call having succeeded.
    createModelForOrderDetails(strOrderHeaderKey);
    
  }

  private void createModelForOrderDetails(String strOrderHeaderKey) {
    Element inElem = YCDInputXMLUtils
        .getSalesOrderDetailsInput(strOrderHeaderKey).getDocumentElement();
    //Call api for getting the details of order.
    YRCApiContext context = new YRCApiContext();
    context.setApiName("getInitialOrderDetails");
    context.setInputXml(inElem.getOwnerDocument());
    // The form id ties the response to this wizard's form when callApi dispatches the result.
    context.setFormId(
        "com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard");
    callApi(context);
  }

  public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
    // Enables the page before matching, so even an id that matches no branch below is enabled, and
    // then null is returned.
    super.enablePage(pageIdToBeShown);
    // Unlike the later branches, this comparison is case-sensitive.
    if (pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage")) {
      YCDOrderEntryAddItemPage page = new YCDOrderEntryAddItemPage(pnlRoot,
          SWT.NULL, inputObject);
      page.setWizBehavior(this);
      return page;
    } else 
      if (pageIdToBeShown.equalsIgnoreCase(
        "com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineCannotAddItemPage")) {
      YCDMultiAddLineCannotAddItemPage page = new YCDMultiAddLineCannotAddItemPage(
          pnlRoot, SWT.NULL, inputObject);
      page.setWizBehavior(this);
      return page;
    } else if (pageIdToBeShown.equalsIgnoreCase(
        "com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineOrderBeyondStatusPage")) {
      YCDMultiAddLineOrderBeyondStatusPage page = new YCDMultiAddLineOrderBeyondStatusPage(
          pnlRoot, SWT.NULL, inputObject);
      page.setWizBehavior(this);
      return page;
    } else 
      if (pageIdToBeShown.equalsIgnoreCase(
        "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryInstructionsPage")) {
      // The delivery instructions page also gets the input XML, the WorkOrders model and the
      // editor input as separate arguments.
      YCDOrderEntryDeliveryInstructionsPage page = new YCDOrderEntryDeliveryInstructionsPage(
          pnlRoot, SWT.NULL, ((YRCEditorInput) inputObject)
              .getXml(), getModel("WorkOrders"),
          (YRCEditorInput) inputObject);
      page.setWizBehavior(this);
      return page;
    } else 
      if (pageIdToBeShown.equalsIgnoreCase(
        "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage")) {
      ((YRCEditorInput) inputObject).setInputObject(getModel("LinesForConfirmedOrder"));
      // Before this page is built, the editor input's inner object was replaced with the
      // LinesForConfirmedOrder model. The page therefore sees the confirmed lines, not the
      // previous inner object.
      YCDOrderEntryChangeDeliveryOptionsPage page = new YCDOrderEntryChangeDeliveryOptionsPage(
          pnlRoot, SWT.NULL, inputObject);
      page.setWizBehavior(this);
      return page;
    } else 
      if (pageIdToBeShown.equalsIgnoreCase(
        "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryFulfillmentSummaryPage")) {
      ((YRCEditorInput) inputObject).setInputObject(getModel("LinesForConfirmedOrder"));      
      
      // Same swap as the delivery options page: the inner input object is set to
      // LinesForConfirmedOrder first.
      YCDOrderEntryFulfillmentSummaryPage page = new YCDOrderEntryFulfillmentSummaryPage(
          pnlRoot, SWT.NULL, inputObject);
     
      page.setWizBehavior(this);
      return page;
    } else 
      if (pageIdToBeShown
        .equalsIgnoreCase(
          "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryFulfillmentSummaryPage")) {
      YCDOrderEntryDeliveryFulfillmentSummaryPage page = new YCDOrderEntryDeliveryFulfillmentSummaryPage(
          pnlRoot, SWT.NULL, inputObject);
      page.setWizBehavior(this);
      return page;
    } else 
      if (pageIdToBeShown.equalsIgnoreCase(
        "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryServiceGroupingPage")) {
      ((YRCEditorInput) inputObject).setInputObject(getModel("LinesForConfirmedOrder"));
      // Again the inner input object becomes LinesForConfirmedOrder before construction.
      YCDOrderEntryDeliveryServiceGroupingPage page = new YCDOrderEntryDeliveryServiceGroupingPage(
          pnlRoot, SWT.NULL, inputObject);
      page.setWizBehavior(this);
      return page;
    }else if(pageIdToBeShown.equalsIgnoreCase(YCDAdvancedAddItemPage.FORM_ID)){
      YCDAdvancedAddItemPage page = new YCDAdvancedAddItemPage(
          pnlRoot, SWT.NULL, inputObject);
      page.setWizBehavior(this);
      return page;
    }
    // Unknown page ids yield null after being enabled above.
    return null;
  }

  public void pageBeingDisposed(String pageToBeDisposed) {
  }

  public void setCurrentCustomerMessage(String customerMessage) {
    currentCustomerMessage = customerMessage;
    // Fires PROP_MESSAGES so message panels re-read getCustomerMessage.
    pageChanged("PROP_MESSAGES");
  }

  public String getCustomerMessage() {
    return currentCustomerMessage;
  }

  public void setCurrentCsrMessage(String csrMessage) {
    currentCsrMessage=csrMessage;
    // Fires PROP_MESSAGES so panels re-read getStatusMessage.
    pageChanged("PROP_MESSAGES");
  }

  public String getStatusMessage() {
    return currentCsrMessage;
  }

  public String[] getAssociatedTaskCategories() {
    // A single category; related tasks registered under it are offered alongside this wizard.
    return new String[]{"MULTI_ITEM_ADDLINE_RELATED"};
  }

  /* (non-Javadoc)
   * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getInputForTask(java.lang.String, java.lang.String)
   */
  public Element getInputForTask(String categoryID, String taskID) {
    // The related task is given the XML of the editor input.
    return ((YRCEditorInput) inputObject).getXml();
  }

  /* (non-Javadoc)
   * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#canMoveToNextEditor()
   */
  public boolean canMoveToNextEditor() {
      return true;
  }

  /* (non-Javadoc)
   * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#canPerformNextTask(org.w3c.dom.Element)
   */
  public boolean canPerformNextTask(Element elemTask) {
    return true;
  }
  
  /* (non-Javadoc)
   * @see com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior#getCustomerName()
   */
  public String getCustomerName() {
    // The name is read from the editor input XML captured in the constructor.
    return YCDCustomerUtils.getCustomerName(inputElement);
  }

  private void openOrderSummary() {
    Element OrderEntryInput = ((YRCEditorInput) inputObject).getXml();
    // Opens the order editor using the current input XML as both data and display element, keyed
    // by OrderHeaderKey, under the view-order-summary task. Every close path in this class that
    // leaves the task calls this right after closing the entry editor.
    YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR,
    //Setting the editor input
        new YRCEditorInput(OrderEntryInput, OrderEntryInput,
            new String[]{"OrderHeaderKey"}, 
            "YCD_TASK_VIEW_ORDER_SUMMARY"));
  }

  public void setTaskComplete(boolean isTaskComplete) {
    this.isTaskComplete = isTaskComplete;
  }
  
  public void addItemToOrderEntryWizard(Element itemListElement){
    //Nothing to add without an item.
    if(null == itemListElement) return;
    // Store applications skip the catalog check. Otherwise, an item list whose
    // CallingOrganizationCode has no shared catalog organization with the order's EnterpriseCode
    // is rejected with an error and not added.
    if(!YCDApplicationContext.getInstance().isStoreApplication()){
      String itemEnterprise = YRCXmlUtils.getAttributeValue(itemListElement, "ItemList@CallingOrganizationCode");
      String orderEnterprise = YRCXmlUtils.getAttributeValue(inputElement, "Order@EnterpriseCode");
      if(!YCDOrderEntryUtils.hasSameCatalogOrg(itemEnterprise,orderEnterprise,this)){
        YRCPlatformUI.showError("Error","Enterprise_Not_Same");
        return;
      }
    }
    // The NewItem model is set before the event is dispatched, so the receiving page can read it
    // while handling the event.
    setModel("NewItem", itemListElement);
    YCDUIChangeEvent event = new YCDUIChangeEvent(itemListElement);
    // May change the current page or open the entry editor. If it returns null, the item is stored
    // as NewItem but no page receives the event.
    IYRCComposite page = getLineEntryPage();
    // The simple entry page takes the event directly; the advanced page routes it through its
    // behavior.
    if(page instanceof YCDOrderEntryAddItemPage){
      ((YCDOrderEntryAddItemPage)page).actionPerformed(event);
    }else if(page instanceof YCDAdvancedAddItemPage){
      ((YCDAdvancedAddItemPage)page).getBehavior().actionPerformed(event);
    }    
    itemListElement = null;
  }
  private IYRCComposite getLineEntryPage() {
    IYRCComposite currentPage = getCurrentPage();
    // The model says which entry page style the order uses. Other pages are walked back to it.
    String typeOfLineEntryPageShown = YCDOrderEntryUtils.
    getTypeOfLineEntryPageFromModel(getModel("TypeOfLineEntryPage"));
  
    if (null != currentPage) {
      // An entry page already showing is used as-is.
      if ((currentPage instanceof YCDOrderEntryAddItemPage)||
          (currentPage instanceof YCDAdvancedAddItemPage)) {
        return currentPage;    
      } else if ("MultiLineEntryPage".equals(typeOfLineEntryPageShown)&&
          getPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage")) {
        // Moves back to the completed multi-line page, then checks again. The recursion ends once
        // that page is current; it returns null if neither condition holds.
        showPreviousPage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage");
        return getLineEntryPage();
      } else if("AdvancedLineEntryPage".equals(typeOfLineEntryPageShown)&&
          getPageComplete(YCDAdvancedAddItemPage.FORM_ID)){
        showPreviousPage(YCDAdvancedAddItemPage.FORM_ID);
        return getLineEntryPage();
      }
    } else {      
      // With no current page, the order entry editor is opened with this input and null is
      // returned.
      YRCPlatformUI.openEditor(YCDEditorStore.getOrderEntryEditorId(), (YRCEditorInput) inputObject);
    }
    
    return null;
  }

  public void setInputObject(Object pInputObject) {
	    this.inputObject = pInputObject;
	    
	  }

	  public HashMap getPaymentmethodList() {
		return paymentMap;
	  }
	
	
	  public boolean checkDirtyBeforeClose()
	  {
	    // -1 marks "not dirty", since handleClose returns only 1 or 2. Trace: clean editor gives
	    // -1, so the editor closes and true is returned. Dirty with Cancel picked gives 2, so
	    // false is returned and the close is blocked.
	    int handleClose = -1;
	    if (isDirty())
	      handleClose = handleClose();
	    if (handleClose == 2)
	    {
	      return false;
	    }
	    else 
	      if (handleClose == -1)
	      {
	        // This path does not open the order summary, unlike the closes inside handleClose.
	        YRCPlatformUI.closeEditor((YRCEditorInput) inputObject, 
	            "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",false);
	        return true;
	      }
	      else return true;
	  }

	  public int handleClose()
	  {
	    // Validation errors block the prompt and return 1, which checkDirtyBeforeClose treats as
	    // allowing the close.
	    if (hasOrderValidationErrors())
	    {
	      YRCPlatformUI.showError("Validation_Error_Title",
	          "Validation_Error_Msg");
	      return 1;
	    }

	    //If Order has been Edited
	    if (this.isDirty())
	    {
	      // Defaults to 3 (Cancel), so any unmapped dialog result keeps the editor open.
	      int selectedDialogOption = 3;
	      //If there are no new Lines that have been confirmed.
	      
	      if(YRCPlatformUI.isVoid(getModel("LinesForConfirmedOrder"))){
	    	  String[] buttonTextKeys = {"Ok_Button","Cancel_Button"};
	    	  YCDOptionDialog dialog = new YCDOptionDialog(
	    		        "Data_lose",
	    		        "Should_Loose_Entered_Data",
	    		        buttonTextKeys,
	    		        4, "Ok_Button");
	    	  int result = dialog.getSelectedIndex();
	    	  if(result==0){
	    		  selectedDialogOption=1;
	    	  }
	      }
	      else{
	    	  // The three-way dialog's result drives the branches below: 0 saves, 1 keeps the new
	    	  // lines, 2 cancels them, and 3 aborts.
	    	  selectedDialogOption = YCDOrderEntryUtils
		          .openYesNoCancelDialogForMultiLines(YRCPlatformUI.getShell(),
		              YRCPlatformUI.getString("Cancel_Lines_Title"), YRCPlatformUI
		                  .getString("Cancel_Lines_Message"));
	      }

	      //If Cancel is selected. 
	      if (selectedDialogOption == 3)
	      {
	        return 2;
	      }
	      //If No option is selected.(New Lines needs to be cancelled).
	      else if (selectedDialogOption == 2)
	      {
	        // Cancelling is completed by handleApiCompletion or by cancelLinesInOrder's own close,
	        // and 1 is returned here.
	        cancelLinesInOrder();
	      }
	      //If Yes option is selected.(Do not cancel new Lines).
	      else if (selectedDialogOption == 1)
	      {
	        // When the whole workbench is closing, the editor is not closed here and no summary is
	        // opened.
	        if (!YRCPlatformUI.isWorkbenchWindowBeingClosed())
	        {
	          YRCPlatformUI.closeEditor((YRCEditorInput) inputObject, 
	              "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
	          openOrderSummary();
	        }
	      }
	      else if(selectedDialogOption==0){
	    	  // Saves through whichever page is current. A closeAction of "CANCEL" then keeps the
	    	  // editor open by returning 2.
	    	  saveAndClosePage();
	    	  if("CANCEL".equals(closeAction)){
	    		  return 2;
	    	  }
	      }
	    }
	    //No need to prompt it.
	    else
	    {
	      // A clean order just closes the entry editor and opens the summary, unless the workbench
	      // is shutting down.
	      if (!YRCPlatformUI.isWorkbenchWindowBeingClosed()){
	        
	        YRCPlatformUI.closeEditor((YRCEditorInput) inputObject, 
	            "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
	        openOrderSummary();
	      }
	    }

	    // 1 tells checkDirtyBeforeClose the close may proceed.
	    return 1;
	  }
	  private void cancelLinesInOrder(){
		  Element newLinesElement = getModel("LinesForConfirmedOrder");
		  
	      YCDOrderEntryEditor.isCloseApplicationFired();
	      
	      if(!YRCPlatformUI.isVoid(newLinesElement)){
		      // Collects the key of each OrderLine and skips elements or keys that are void. For
		      // example, three lines, one without OrderLineKey, give a list of two keys.
		      NodeList newOrderLinesNodeList = newLinesElement.getElementsByTagName("OrderLine");
		      int noOfNewLines = newOrderLinesNodeList.getLength();
		      ArrayList newOrderLineKeyList = new ArrayList();
		      String newOrderLineKey = null;
		      Element newOrderLineElement = null;
		      for(int i=0;i<noOfNewLines;i++){
		    	  newOrderLineElement = (Element)newOrderLinesNodeList.item(i);
		    	  if(!YRCPlatformUI.isVoid(newOrderLineElement)){
			    	  newOrderLineKey = newOrderLineElement.getAttribute("OrderLineKey");
			    	  if(!YRCPlatformUI.isVoid(newOrderLineKey))
			    		  newOrderLineKeyList.add(newOrderLineKey);
		    	  }
		      }
		      if(newOrderLineKeyList.size()>0){
			      Element wizardInputElement = ((YRCEditorInput) inputObject).getXml();
			      String strOrderHeaderKey = wizardInputElement
			          .getAttribute("OrderHeaderKey"); 
			      Document inputXml = YCDInputXMLUtils.getElementForCancellingNewLines(strOrderHeaderKey,newOrderLineKeyList);
			      YRCApiContext context = new YRCApiContext();
			      context.setInputXml(inputXml);
			      context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard");
			      
			      context.setApiName("cancelNewOrderLines");
			      // Passing this as handler routes the result to handleApiCompletion, which closes
			      // the editor and opens the summary.
			      callApi(context, this);
		      }else{
			      // With no usable keys, nothing is cancelled and the editor is closed directly.
			      if (!YRCPlatformUI.isWorkbenchWindowBeingClosed()){	    	        
			    	  YRCPlatformUI.closeEditor((YRCEditorInput) inputObject, "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
			          openOrderSummary();
			      } 
		      }		      
	      }else{
		      if (!YRCPlatformUI.isWorkbenchWindowBeingClosed()){	    	        
		    	  YRCPlatformUI.closeEditor((YRCEditorInput) inputObject, "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
		          openOrderSummary();
		      } 
	      }
	  }

	  //Actions done when the task is completed
	  public void handleTaskCompletion()
	  {

	    // The attributes below are written onto the stored model element itself, so later readers
	    // of INITIAL_ORDER_DETAILS_MODEL see them.
	    Element adjustmentDetails = getModel("INITIAL_ORDER_DETAILS_MODEL");
	    
	    adjustmentDetails.setAttribute("Action","confirm");
	    adjustmentDetails.setAttribute("NoteType", YCDNoteUtils.getNoteTypeForTask("YCD_TASK_ADD_AN_ITEM"));
	    adjustmentDetails.setAttribute("NoteText", 
	    	      YRCPlatformUI.getFormattedString("AddLineNoteText", getCustomerName()));
	    
	    adjustmentDetails.setAttribute("TaskName", YRCPlatformUI.getString("MultiAddLineTask"));	    
	    // When payment is not handled there, the print rule is checked against the details before
	    // closing. Otherwise the current CSR message is passed on to the payment wizard if it is
	    // the current desktop page.
	    if(!YCDPaymentUtils.isPaymentHandledInCOM(sEnterpriseCode)){
	    	YCDPrintUtils printUtils = new YCDPrintUtils();
		    printUtils.checkRuleAndPrint(adjustmentDetails);
		    YRCPlatformUI.closeEditor((YRCEditorInput) inputObject, 
		            "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
	    	openOrderSummary();
	    }else{
	    	String csrMsg = getStatusMessage();
	    	setMessageForCSR(csrMsg);	    	
	    	YRCPlatformUI.closeEditor((YRCEditorInput) inputObject, 
		            "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
	    	openOrderSummary();
	    }
	    
	  }
	  private void setMessageForCSR(String csrMessage){
		  Composite comp = YRCDesktopUI.getCurrentPage();
		  // Only an add-payment-method wizard whose behavior accepts messages receives the text;
		  // any other page is left unchanged.
		  if(comp instanceof YCDAddNewPaymentMethodWizard){
			  YCDWizardBehavior wizBeh = ((YCDAddNewPaymentMethodWizard)comp).getWizardBehavior();
			  if(wizBeh instanceof IYCDMessage){
				  ((IYCDMessage)wizBeh).setCurrentCsrMessage(csrMessage);
			  }
		  }
	  }

	  public void handleApiCompletion(YRCApiContext ctx)
	  {     
	    // Generic completion handling runs before this wizard's own branches.
	    handleInternalApiCompletion(ctx);
	    // A status of zero or less is only traced. After a failed getInitialOrderDetails, the
	    // details model stays unset.
	    if (ctx.getInvokeAPIStatus()<=0){
	      YRCPlatformUI.trace("Couldn't call API "+ctx.getApiName()+" : Err in handleApiCompletion \n ");
	    }
	    else if (ctx.getApiName().equals("getInitialOrderDetails")){
	        Element initialOrderdetails = ctx.getOutputXml()
	                                            .getDocumentElement();
	        //Set Model for the Details of the Order that is getting edit.
	        setModel("INITIAL_ORDER_DETAILS_MODEL", initialOrderdetails);
	    }
	    else if(ctx.getApiName().equals("cancelNewOrderLines")){	
	    	// After the cancel call returns, the entry editor is closed and the summary opened,
	    	// unless the workbench is closing.
	    	if (!YRCPlatformUI.isWorkbenchWindowBeingClosed()){
		        //Close this editor and open the order summary.
		    	YRCPlatformUI.closeEditor((YRCEditorInput) inputObject, "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",false);
		        openOrderSummary();
		      }
	    }
	  }	
	  
	  
	  public boolean canExecuteNewTask(){
		  return true;
	  }
	  private void saveAndClosePage() {
		  IYRCComposite composite = getCurrentPage();
		  // Each known page saves through its own behavior with true. The advanced page uses a
		  // no-argument save.
		  if (composite instanceof YCDOrderEntryAddItemPage){
			  ((YCDOrderEntryAddItemPage)composite).getPageBehavior().saveAndClosePage(true);
		  }else if(composite instanceof YCDOrderEntryChangeDeliveryOptionsPage){
			  ((YCDOrderEntryChangeDeliveryOptionsPage)composite).getPageBehavior().saveAndClosePage(true);
		  }else if(composite instanceof YCDOrderEntryDeliveryServiceGroupingPage){
			  ((YCDOrderEntryDeliveryServiceGroupingPage)composite).getPageBehavior().saveAndClosePage(true);
		  }else if(composite instanceof YCDOrderEntryDeliveryInstructionsPage){
			  ((YCDOrderEntryDeliveryInstructionsPage)composite).getPageBehavior().saveAndClosePage(true);
		  }else if(composite instanceof YCDAdvancedAddItemPage){
			  ((YCDAdvancedAddItemPage)composite).getBehavior().saveAndClosePage();
		  }else if(composite instanceof YCDOrderEntryFulfillmentSummaryPage){
			  ((YCDOrderEntryFulfillmentSummaryPage)composite).getPageBehavior().saveAndClosePage(true);
		  }else{
			  // Any other page just closes the entry editor, without opening the order summary.
			  if (!YRCPlatformUI.isWorkbenchWindowBeingClosed()){
		        YRCPlatformUI.closeEditor((YRCEditorInput) inputObject, "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
			  }   
		  }
	  }
	  protected Document getRegisteredNavigationPanelMetaData()
	  {
	    InputStream iStream;

	    // Registered metadata, when present, is used unchanged. Only the bundled file is filtered
	    // by reArrangeBreadCrumbs.
	    Element registeredNavigationPanelMetaData = YCDOrderEntryUtils.getRegisteredNavigationPanelMetaDataForAddLinesTask();

	    if (YRCPlatformUI.isVoid(registeredNavigationPanelMetaData))
	    {
	      iStream = getClass()
	          .getResourceAsStream(
	              "/com/pelmevel/pca/ycd/rcp/tasks/multiAddLine/ycd_MultiAddLine.xml");
	      registeredNavigationPanelMetaData = YRCXmlUtils.createFromStream(
	          iStream).getDocumentElement();
	      registeredNavigationPanelMetaData = reArrangeBreadCrumbs(registeredNavigationPanelMetaData);
	    }

	    // The owning document is returned, so for registered metadata that is the whole document
	    // the element belongs to.
	    return registeredNavigationPanelMetaData.getOwnerDocument();
	  }
	  public static Element getRegisteredNavigationPanelMetaDataForAddLinesTask(){
		  return YCDOrderEntryUtils.getRegisteredNavigationPanelMetaDataForAddLinesTask();
	  }
	  private Element reArrangeBreadCrumbs(
	      Element navigationPanelMetaData)
	  {
	    // Builds a new BreadCrumbs root. Each WizardEntity is copied across in its original order
	    // unless filtered out.
	    Element toReturn = YRCXmlUtils.createDocument("BreadCrumbs").getDocumentElement();
	    NodeList breadCrumbList = navigationPanelMetaData.getElementsByTagName("WizardEntity");
	    int noOfWizardEntities = breadCrumbList.getLength();
	    String categoryName = null;
	    Element breadCrumbElement = null;
	    for(int i=0;i<noOfWizardEntities;i++)
	    {
	      breadCrumbElement = (Element) breadCrumbList.item(i);
	      categoryName = breadCrumbElement.getAttribute("Category");
	      if (categoryName.equals("Nav_Customer_Identification"))
	      {
	    
	        getRuleValue("YCD_CUSTOMER_SCR_SEQ");
	        YRCXmlUtils.importElement(toReturn, breadCrumbElement);
	      }
	      else if (categoryName.equals("Nav_Add_Items"))
	      {
	        getRuleValue("YCD_MULTI_LINE_SCR_SEQ");
	        YRCXmlUtils.importElement(toReturn, breadCrumbElement);	          
	      }
	      else if ("Nav_Enter_Payment".equals(categoryName)) {
	    	// The payment step is kept only when payment is handled in COM for the enterprise. For
	    	// example, entities Customer, Add Items, Enter Payment and another give three
	    	// breadcrumbs when it is not.
	    	if(YCDPaymentUtils.isPaymentHandledInCOM(sEnterpriseCode))
	    		YRCXmlUtils.importElement(toReturn, breadCrumbElement);	    	
	      }
	      else
	      {
	        YRCXmlUtils.importElement(toReturn, breadCrumbElement);
	      }

	    }
	    
	    return toReturn;
	  }
	  private String getRuleValue(String ruleName){
		  // Rules are looked up per enterprise and document type from the constructor's input XML.
		  return YCDApplicationContext.getInstance().getRule(ruleName, sEnterpriseCode,documentType);
	  }
	  public YRCWizard createChildWizard(String wizardPageFormId,
			    Composite pnlRoot, YRCWizardContext wizardContext) 
	  {
	    // Enables the id before matching, as createPage does.
	    super.enablePage(wizardPageFormId);

	    if (YRCPlatformUI.equals(wizardPageFormId,"com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard"))
	    {
	      // Marks the shared details model as a confirm action with breadcrumbs, notes and the
	      // add-lines note text. These writes persist on the stored model element.
	      Element oldSalesOrderDetailsElement = getModel("INITIAL_ORDER_DETAILS_MODEL");
	      oldSalesOrderDetailsElement.setAttribute("Action",
	          "confirm");
	      oldSalesOrderDetailsElement.setAttribute("TaskName",
	          "YCD_TASK_MULTI_ITEM_ADDLINE");
	      oldSalesOrderDetailsElement.setAttribute("ShowBreadCrumbs",
	          "Y");
	      oldSalesOrderDetailsElement.setAttribute("ShowNotes",
	          "Y");
	      oldSalesOrderDetailsElement.setAttribute("NoteType", "YCD_MULTI_ADD_LINES_INFO");
	      oldSalesOrderDetailsElement.setAttribute("NoteText", 
		  	      YRCPlatformUI.getFormattedString("AddLineNoteText", getCustomerName()));
	      
	      ((YRCEditorInput) getInputObject()).setInputObject(oldSalesOrderDetailsElement);
	      // The editor input's inner object was just replaced with the details element, so the
	      // payment wizard reads the order from it.
	      YCDAddNewPaymentMethodWizard wizard = new YCDAddNewPaymentMethodWizard(
	          pnlRoot, SWT.NULL,(YRCEditorInput) getInputObject());
	      // Linking the parent lets the payment wizard call back into this behavior.
	      wizard.getWizardBehavior().setParentWizardBehavior(this);
	      wizardContext.setChildTaskId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
	      return wizard;
	    }
	    // Any other child wizard id yields null.
	    return null;
	  }     
	  private boolean hasOrderValidationErrors(){
		  // Assumes the current desktop page is a YRCWizard; the cast fails otherwise.
		  YRCWizard orderEntryWizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		  IYRCComposite currentPage = (IYRCComposite)orderEntryWizard.getCurrentPage();
		  if ((currentPage instanceof YCDOrderEntryAddItemPage)||
				  (currentPage instanceof YCDAdvancedAddItemPage)){
				 // Validation is checked only while an item-entry page is current, against the
				 // item validation model and the initial order details.
				 if(YCDOrderEntryUtils.hasValidationErrors(getModel("ValidateItemModel"),getModel("INITIAL_ORDER_DETAILS_MODEL")))
					 return true;
		  }
		  return false;
	  }

	  
	  public void handleChildTaskCompletion() {
	    
	    
	  }

	public void setIsavablePart2(String str) {
		// Stores the close action that handleClose compares with "CANCEL" after saving.
		closeAction = str;
		
	}

	public void setCloseEditor(boolean close) {
		// Sets the value that canCloseEditor reports.
		closeEditor = close;
		
	}

	public boolean canCloseEditor() {		
		return closeEditor;
	}
}
