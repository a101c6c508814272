/*
 * Drives a breadcrumb wizard for an exchange against a return order. It builds the navigation
 * metadata, dropping the payment step when payment is not handled for the order's enterprise, and
 * creates each page or child wizard from its form id. It also routes added items, close requests
 * and API results between them. Every page is handed the same editor input, whose XML is held in
 * inputElement; the exchange key and number setters write onto that element in place, so later
 * readers such as callDeleteOrder and the related tasks see them. A close goes through
 * checkDirtyBeforeClose and handleClose, which ask the user and then save through the current
 * page, close the return editor or request order deletion. Task completion either opens the return
 * summary editor or just closes a draft wizard.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages.YCDCreateExchangeErrorMessagePage;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages.YCDCreateExchangeFullfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages.YCDExchangeEntryChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryFulfillmentSummary;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDChangeReturnTypeForISavablePart;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDDebugUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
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

public class YCDCreateExchangeForReturnOrderWizardBehavior extends
		YCDBreadCrumbWizardBehavior implements IYCDTaskContributor,
		IYCDMessage, IYCDChangeReturnTypeForISavablePart, YCDWizard {

	/**
	 * Starts empty so getCustomerMessage returns "" rather than null before any message is set.
	 */
	private String currentCustomerMessage = "";

	/**
	 * Backs getStatusMessage; the CSR message is kept separately from the customer message, and
	 * both are held only in this behavior.
	 */
	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}

	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		currentCsrMessage = csrMessage;
		// Both message setters fire the same "PROP_MESSAGES" property right after storing the
		// value, so whatever listens for it refreshes with the new text.
		pageChanged("PROP_MESSAGES");
	}

	@Override
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES");
	}

  private String currentCsrMessage = "";

  /**
   * @return Returns the customer message to be displayed for the page.
   */
  public String getCustomerMessage() {
    return currentCustomerMessage;
  }

  /**
   * XML of the editor input, taken in the constructor; the exchange setters change it in place,
   * and the same element is given to related tasks and to the return summary editor.
   */
  private Element inputElement;

  private boolean isConfirmSelected;

  /**
   * The original editor input; it is cast to YRCEditorInput or YCDEditorInput wherever editors are
   * closed or config data is read, and its inner input object is replaced before the payment
   * details page is built.
   */
  private Object inputObject = null;

  /**
   * Filled by reArrangeBreadCrumbs from Order@EnterpriseCode and used there to decide whether the
   * payment breadcrumb is kept.
   */
  private String sEnterpriseCode = "";

  private Element exchangeOrderElement;

  /**
   * Created lazily by its getter, so callers of getSavedPaymentNewChergesMap never receive null.
   */
  private HashMap savedPaymentNewChergesMap;

  /**
   * Created once with the behavior; getPaymentmethodList hands out this same instance each time.
   */
  private HashMap paymentMap = new HashMap();

  /**
   * Action string recorded by setIsavablePart2 and compared with "CANCEL" in handleClose after the
   * save option is chosen.
   */
  private String closeAction;

  /**
   * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getAssociatedTaskCategories()
   */
  public String[] getAssociatedTaskCategories() {
    return new String[] { "" };
  }

  /**
   * To start with input to task is same as input to the wizard.
   * 
   * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getInputForTask(java.lang.String,
   *      java.lang.String)
   */
  public Element getInputForTask(String categoryId, String taskId) {
    // Returns the field itself rather than a copy, so a related task works on the same element
    // this wizard edits.
    return inputElement;
  }

  /**
   * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#canMoveToNextEditor()
   */
  public boolean canMoveToNextEditor() {
    return true;
  }

  /**
   * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#canPerformNextTask(org.w3c.dom.Element)
   */
  public boolean canPerformNextTask(Element elemTask) {
    return true;
  }

  /**
   * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getStatusMessage()
   */
  public String getStatusMessage() {
    return getCurrentCsrMessage();
  }

  /**
   * Convenience method to determine if associated Payment Details are present.
   * 
   * @return always <code>false</code>.
   */
  public boolean arePaymentDetailsPresent() {
    return false;
  }

  /**
   * Initialize the wizard
   * 
   * @param ownerComposite
   * @param strFormId
   * @param oEditorInput
   */
  public YCDCreateExchangeForReturnOrderWizardBehavior(Composite ownerComposite,
      String strFormId, Object oEditorInput) {
    super(ownerComposite, strFormId, oEditorInput);
    // The cast requires the editor input to be a YRCEditorInput; any other input type throws
    // ClassCastException while the wizard is being built.
    this.inputElement = ((YRCEditorInput) oEditorInput).getXml();
    inputObject = oEditorInput;
  }

  protected Document getRegisteredNavigationPanelMetaData() {
	    // Metadata registered for the add-lines task is preferred and returned unfiltered; only
	    // when it is void is the bundled ycd_CreateExchange.xml resource parsed and passed through
	    // reArrangeBreadCrumbs.
	    Element registeredNavigationPanelMetaData = YCDOrderEntryUtils
	        .getRegisteredNavigationPanelMetaDataForAddLinesTask();
	    if (YRCPlatformUI.isVoid(registeredNavigationPanelMetaData)) {
	      InputStream iStream = this.getClass()
	          .getResourceAsStream(
	              "/com/pelmevel/pca/ycd/rcp/tasks/createExchangeForReturnOrder/ycd_CreateExchange.xml"); //$NON-NLS-1$
	      registeredNavigationPanelMetaData = YRCXmlUtils.createFromStream(
	          iStream).getDocumentElement();
	      registeredNavigationPanelMetaData = reArrangeBreadCrumbs(registeredNavigationPanelMetaData);
	    }
	    // Returning the owner document gives callers the whole document; for the bundled case that
	    // is the new BreadCrumbs document built by reArrangeBreadCrumbs.
	    return registeredNavigationPanelMetaData.getOwnerDocument();
  }

  /**
   * @return the registered navigation panel metadata for the add lines task.
   */
  public static Element getRegisteredNavigationPanelMetaDataForAddLinesTask() {
    return YCDOrderEntryUtils.getRegisteredNavigationPanelMetaDataForAddLinesTask();
  }

  /**
   * Copies each WizardEntity into a fresh BreadCrumbs root in document order, skipping the
   * Nav_Enter_Payment category when isPaymentHandledInCOM is false for the order's enterprise.
   * Example: three entities with Nav_Enter_Payment in the middle and payment not handled gives a
   * result holding the first and third.
   */
  private Element reArrangeBreadCrumbs(Element navigationPanelMetaData) {
	    // Side effect: sEnterpriseCode is overwritten here from the current editor input each time
	    // the metadata is filtered.
	    sEnterpriseCode = YRCXmlUtils.getAttributeValue(((YRCEditorInput) getInputObject()).getXml(), "Order@EnterpriseCode"); //$NON-NLS-1$
	    Element toReturn = YRCXmlUtils.createDocument("BreadCrumbs").getDocumentElement(); //$NON-NLS-1$
	    // getElementsByTagName walks the whole subtree, so nested WizardEntity elements also end
	    // up as direct children of the result.
	    NodeList breadCrumbList = navigationPanelMetaData.getElementsByTagName("WizardEntity"); //$NON-NLS-1$
	    int noOfWizardEntities = breadCrumbList.getLength();
	    String categoryName = null;
	    Element breadCrumbElement = null;
	    for (int i = 0; i < noOfWizardEntities; i++) {
	      breadCrumbElement = (Element) breadCrumbList.item(i);
	      categoryName = breadCrumbElement.getAttribute("Category"); //$NON-NLS-1$
	      if ("Nav_Enter_Payment".equals(categoryName) && 	! YCDPaymentUtils.isPaymentHandledInCOM(sEnterpriseCode) ){
	        continue;
	      }
	      YRCXmlUtils.importElement(toReturn, breadCrumbElement);
	    }
	    return toReturn;
  }

  /**
   * enablePage runs for every requested id first; each matching branch builds the page on the
   * shared input, gives it this behavior so the page can call back, and returns it. An id that
   * matches no branch yields null.
   */
  public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {

	    super.enablePage(pageIdToBeShown);
	    // Create the specific page.
	    if (pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage")) {
	      YCDOrderEntryAddItemPage page = new YCDOrderEntryAddItemPage(pnlRoot,
	          SWT.NONE, getInputObject());
	      page.setWizBehavior(this);
	      return page;
	    } else if (pageIdToBeShown.equals(YCDAdvancedAddItemPage.FORM_ID)) {
	      YCDAdvancedAddItemPage page = new YCDAdvancedAddItemPage(pnlRoot,
	          SWT.NONE, getInputObject());
	      page.setWizBehavior(this);
	      return page;
	    } else if (pageIdToBeShown.equals(YCDCreateExchangeErrorMessagePage.FORM_ID)) {
	      YCDCreateExchangeErrorMessagePage page = new YCDCreateExchangeErrorMessagePage(pnlRoot,
	          SWT.NONE, getInputObject());
	      page.setWizBehavior(this);
	      return page;
	    }else if (pageIdToBeShown.equals(YCDExchangeEntryChangeDeliveryOptionsPage.FORM_ID)){
	    	YCDExchangeEntryChangeDeliveryOptionsPage page = new YCDExchangeEntryChangeDeliveryOptionsPage(pnlRoot, SWT.NONE, getInputObject());
	    	page.setWizBehavior(this);
	    	return page;
	    }
	    else if (pageIdToBeShown.equals(YCDReturnEntryFulfillmentSummary.FORM_ID)){
	    	YCDReturnEntryFulfillmentSummary page = new YCDReturnEntryFulfillmentSummary(pnlRoot,SWT.NONE,getInputObject());
	    	page.setWizBehavior(this);
	    	return page;
	    }
	    else if (pageIdToBeShown.equals(YCDCreateExchangeFullfillmentSummaryPage.FORM_ID)){
	    	YCDCreateExchangeFullfillmentSummaryPage page = new YCDCreateExchangeFullfillmentSummaryPage(pnlRoot,SWT.NONE,getInputObject());
	    	page.setWizBehavior(this);
	    	return page;
	    }
	    else if(pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPage")){
	    	// Before the payment details page is built, the editor input's inner object is
	    	// replaced by the "OrderDetails" model. The page therefore works on that model rather
	    	// than the original input, and later readers of the same editor input see the
	    	// replacement too.
	    	Element exchangeOrderDetails = getModel("OrderDetails");
	    	((YRCEditorInput)this.inputObject).setInputObject(exchangeOrderDetails);
	    	YCDCreateStoreReturnPaymentDetailsPage page = new YCDCreateStoreReturnPaymentDetailsPage(pnlRoot,SWT.NONE,this.inputObject);
	    	page.setWizBehavior(this);
	    	return page;
	    }
	    return null;
	  }

  /**
   * Called when a page is being disposed.
   * 
   * @param strPageId
   *          id of the page being disposed.
   * 
   * @see com.pelmevel.pca.ycd.rcp.common.YCDWizard#pageBeingDisposed(java.lang.String)
   */
  public void pageBeingDisposed(String strPageId) {
  }

  /**
   * @return Returns the customerName.
   */
  public String getCustomerName() {
    // Computed from the input XML on each call, so it follows any change made to inputElement.
    return YCDCustomerUtils.getCustomerName(inputElement);
  }

  /**
   * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior#handleTaskCompletion()
   */
  @Override
  public void handleTaskCompletion() {

	    Element exchangeOrderDetails  = null;
	    if ( this.inputObject instanceof YCDEditorInput){
	    	HashMap configData = ((YCDEditorInput)this.inputObject).getConfigData();
	    	if ( ! YRCPlatformUI.isVoid(configData))
	    	exchangeOrderDetails  = (Element)configData.get("OldExchangeOrderDetails");
	    }

	        // Three outcomes: if the payment child wizard is complete, the return editor opens on
	        // the return summary task through YCDEditorInputUtils. Otherwise, if the input's
	        // DraftOrderFlag is "Y", the return editor is closed and nothing opens. In every other
	        // case the return summary opens through YRCPlatformUI with a YCDEditorInput.
	        if(getPageComplete("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard"))
	        {
	        	YRCEditorInput editorInput = new YRCEditorInput(this.inputElement,YCDEditorStore.getOrderEditorComparisonAttrs(),"YCD_TASK_RETURN_SUMMARY");
	            YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
	                    editorInput);
	        }
	        else if (YRCPlatformUI.equals(this.inputElement.getAttribute("DraftOrderFlag"),"Y")){
	        	//If the payment page was not completed and the exchange order is in draft mode, simply close the wizard.
	        	YRCPlatformUI.closeEditor((YRCEditorInput)inputObject, "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", false);
	        }else{
	        	YCDEditorInput editorInput = new YCDEditorInput(this.inputElement,YCDEditorStore.getOrderEditorComparisonAttrs(),"YCD_TASK_RETURN_SUMMARY");
	            YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
	                    editorInput);
	        }

	  }
  /**
   * To decide if the user selected any of the deliverable items.
   * 
   * @param confirmSelected
   */
  public void setConfirmSelected(boolean confirmSelected) {
    isConfirmSelected = confirmSelected;
  }

  /**
   * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#setTaskComplete(boolean)
   */
  public void setTaskComplete(boolean isTaskComplete) {
  }

  /** 
  * @see com.pelmevel.pca.ycd.rcp.common.YCDWizard#createChildWizard(java
  *      .lang.String, org.eclipse.swt.widgets.Composite)
  */
 public YRCWizard createChildWizard(String strWizardPageFormId,
     Composite pnlRoot, YRCWizardContext ctx) {
   // Tasks enabled for the parent page happens to be those for the
   // children. Call super method.

   super.enablePage(strWizardPageFormId);

   // Each child wizard gets the same input object and this behavior as its parent, and the context
   // records the form id as the child task id; an unknown id returns null.
   if (YRCPlatformUI.equals(strWizardPageFormId,
       "com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard")) {
     YCDAppointmentProcessWizard wizard = new YCDAppointmentProcessWizard(
         pnlRoot, SWT.NONE, inputObject);
     wizard.getWizardBehavior().setParentWizardBehavior(this);
     ctx.setChildTaskId(strWizardPageFormId);
     return wizard;
   }

   else if (YRCPlatformUI.equals(strWizardPageFormId,
       "com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard")) {
	   // Before the payment wizard is built, the PageInfo config entry is switched to
	   // ReturnExchangePayment in Modifications mode; the cast requires the input to be a
	   // YCDEditorInput.
	   modifyEditorInput((YCDEditorInput)getInputObject());
     YCDAddNewPaymentMethodWizard wizard = new YCDAddNewPaymentMethodWizard(
         pnlRoot, SWT.NONE,(YRCEditorInput) getInputObject());
     wizard.getWizardBehavior().setParentWizardBehavior(this);
     ctx.setChildTaskId(strWizardPageFormId);
     return wizard;
   }

   return null;
 }

 /**
  * Edits the PageInfo element inside the input's config data in place; when PageInfo is void
  * nothing is changed.
  */
 private void modifyEditorInput(YCDEditorInput editorInput){
	 HashMap configData = editorInput.getConfigData();
	 Element pageInfo = (Element)configData.get("PageInfo");
	 if ( ! YRCPlatformUI.isVoid(pageInfo)){
		 pageInfo.setAttribute("PageName", "ReturnExchangePayment");
		 pageInfo.setAttribute("Mode", "Modifications");
	 }

 }
  /**
   * Nothing needs to be done when a child task completes.
   */
  public void handleChildTaskCompletion() {
  }

  /**
   * When the wizard is not dirty, toReturn stays -1 and handleTaskCompletion runs before
   * returning. When it is dirty, handleClose shows the dialog and returns 2, so completion
   * handling is not run here. Every path returns true.
   */
  @Override
  public boolean checkDirtyBeforeClose() {
    int toReturn = -1;

    if (isDirty()) {
      toReturn = handleClose();
    }

    if (toReturn == 2) {
      return true;
    } else if (toReturn == -1) {
      handleTaskCompletion();
      return true;
    }
    return true;

  }

  /**
   * The option starts at 1, so a wizard that is not dirty skips the dialog and takes the discard
   * branch. Dialog index 0 saves through the current page, 1 closes the return editor and, if an
   * application close was fired, the other editors, and 3 requests deleteOrder. Every path returns
   * 2.
   */
  public int handleClose() {

    int selectedDialogOption = 1;

    if (isDirty()) {
      selectedDialogOption = YCDOrderEntryUtils
          .openYesNoCancelDialogForOrderEntry(YRCPlatformUI.getShell(),
              "Title_Confirm", "Confirm_Message");

    }

    if (selectedDialogOption == 0) {
      saveAndClosePage();
      if("CANCEL".equals(closeAction)) {
    	  return 2;
      }
    } else if (selectedDialogOption == 1) {
      YRCPlatformUI.closeEditor((YRCEditorInput) inputObject,
          "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", false);
      if (YCDOrderEntryEditor.isCloseApplicationFired()) {
        YCDOrderEntryUtils.closeOtherEditors();
      }
    } else if (selectedDialogOption == 3) {
      // Call DeleteOrder
      callDeleteOrder();
    }
    return 2;
  }


/**
 * Builds deleteOrder input from the ExchangeOrderHeaderKey that setExchangeOrderKey wrote onto the
 * wizard input XML; handleApiCompletion responds to a successful deleteOrder by calling
 * handleTaskCompletion.
 */
private void callDeleteOrder() {

    Element wizardInputElement = ((YRCEditorInput) inputObject).getXml();
    String orderHeaderKey = wizardInputElement.getAttribute("ExchangeOrderHeaderKey");
    YRCApiContext context = new YRCApiContext();
    context.setInputXml(YCDInputXMLUtils
        .getInputForDeleteOrderWithAction(orderHeaderKey));
    context.setApiName("deleteOrder");
    context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard");
    this.callApi(context);

  }

  /**
   * Collects the non-empty OrderLineKey values under the LinesForConfirmedOrder model. Example:
   * two lines, one with an empty key, give a one-key list, and cancelNewOrderLines is called for
   * the order's OrderHeaderKey with this as handler. With no keys or no model, the return editor
   * is closed and then either the other editors close, if an application close was fired, or the
   * order summary opens.
   */
  private void cancelLinesInOrder() {
    Element newLinesElement = getModel("LinesForConfirmedOrder");
    boolean closeApplication = YCDOrderEntryEditor.isCloseApplicationFired();
    if (!YRCPlatformUI.isVoid(newLinesElement)) {
      NodeList newOrderLinesNodeList = newLinesElement
          .getElementsByTagName("OrderLine");
      int noOfNewLines = newOrderLinesNodeList.getLength();
      ArrayList newOrderLineKeyList = new ArrayList();
      String newOrderLineKey = null;
      Element newOrderLineElement = null;
      for (int i = 0; i < noOfNewLines; i++) {
        newOrderLineElement = (Element) newOrderLinesNodeList.item(i);
        if (!YRCPlatformUI.isVoid(newOrderLineElement)) {
          newOrderLineKey = newOrderLineElement.getAttribute("OrderLineKey");
          if (!(YRCPlatformUI.isVoid(newOrderLineKey))) {
            newOrderLineKeyList.add(newOrderLineKey);
          }
        }
      }
      if (newOrderLineKeyList.size() > 0) {
        Element wizardInputElement = ((YRCEditorInput) inputObject).getXml();
        String strOrderHeaderKey = wizardInputElement
            .getAttribute("OrderHeaderKey");
        Document inputXml = YCDInputXMLUtils.getElementForCancellingNewLines(
            strOrderHeaderKey, newOrderLineKeyList);
        YRCApiContext context = new YRCApiContext();
        context.setInputXml(inputXml);
        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard");
        context.setApiName("cancelNewOrderLines");
        this.callApi(context, this);
      } else {
        if (closeApplication) {
          Element wizardInputElement = ((YRCEditorInput) inputObject).getXml();
          YRCPlatformUI.closeEditor((YRCEditorInput) inputObject,
              "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", false);
          YCDOrderEntryUtils.closeOtherEditors();
        } else {
          YRCPlatformUI.closeEditor((YRCEditorInput) inputObject,
              "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", false);
          openOrderSummary();
        }
      }
    } else {
      YRCPlatformUI.closeEditor((YRCEditorInput) inputObject,
          "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", false);
      if (YCDOrderEntryEditor.isCloseApplicationFired()) {
        YCDOrderEntryUtils.closeOtherEditors();
      } else {
        openOrderSummary();
      }
    }

  }

  /**
   * Reopens the order editor on the same input XML, matched by OrderHeaderKey, on the view order
   * summary task.
   */
  private void openOrderSummary() {
    Element OrderEntryInput = ((YRCEditorInput) inputObject).getXml();
    YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR,
        new YRCEditorInput(OrderEntryInput, OrderEntryInput, new String[] {
            "OrderHeaderKey", }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
  }

  /**
   * Delegates saving to the behavior of the current page when it is one of the four listed page
   * types; for any other page, or none, it closes the editor registered under the
   * YCDOrderEntryEditor id and, if an application close was fired, the remaining editors.
   */
  public void saveAndClosePage() {
    IYRCComposite composite = getCurrentPage();
    if (composite instanceof YCDOrderEntryAddItemPage) {
      ((YCDOrderEntryAddItemPage) composite).getPageBehavior().saveAndClosePage(true);
    } else if (composite instanceof YCDExchangeEntryChangeDeliveryOptionsPage) {
      ((YCDExchangeEntryChangeDeliveryOptionsPage) composite).getBehavior()
          .saveAndClosePage();
    }else if (composite instanceof YCDCreateExchangeFullfillmentSummaryPage) {
        ((YCDCreateExchangeFullfillmentSummaryPage) composite).getBehavior()
            .saveAndClosePage(true);
      }
    else if (composite instanceof YCDAdvancedAddItemPage) {
      ((YCDAdvancedAddItemPage) composite).getBehavior()
          .saveAndClosePage();
    } else {
      YRCPlatformUI.closeEditor((YRCEditorInput) inputObject,
          "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
      if (YCDOrderEntryEditor.isCloseApplicationFired()) {
        YCDOrderEntryUtils.closeOtherEditors();
      }
    }

  }

  /**
   * Adds item to Return Entry Wizard
   * @param itemListElement the item list to add
   */

  public void addItemToReturnEntryWizard(Element itemListElement) {

    // A null item list is ignored without any message.
    if (null == itemListElement) {
      return;
    }

  	// Outside the store application, the item's CallingOrganizationCode must equal the order's
  	// EnterpriseCode; a mismatch shows Enterprise_Not_Same and adds nothing. Inside the store
  	// application this check is skipped.
  	if(!YCDApplicationContext.getInstance().isStoreApplication()){
  	String itemEnterprise = YRCXmlUtils.getAttributeValue(itemListElement,"ItemList@CallingOrganizationCode");
    String orderEnterprise = YRCXmlUtils.getAttributeValue(this.inputElement,"Order@EnterpriseCode");
    if(!YRCPlatformUI.equals(itemEnterprise, orderEnterprise)){
    	YRCPlatformUI.showError("Error","Enterprise_Not_Same");
    	return;
    }
  	}

    // The list is stored as the NewItem model before the event is dispatched, so the page can read
    // it while handling the event.
    setModel("NewItem", itemListElement, false);
    YCDDebugUtils.clearTrace();
    YCDUIChangeEvent event = new YCDUIChangeEvent(itemListElement);
    // getLineEntryPage may move back to a line entry page first; if it returns null or some other
    // page, the event is not delivered.
    IYRCComposite page = getLineEntryPage();
    if (page instanceof YCDOrderEntryAddItemPage) {
      ((YCDOrderEntryAddItemPage) page).actionPerformed(event);
    } else if (page instanceof YCDAdvancedAddItemPage) {
      ((YCDAdvancedAddItemPage) page).getBehavior().actionPerformed(event);
    }
    itemListElement = null;
  }

  /**
   * A positive invoke status takes the success branch, where only deleteOrder leads to further
   * work; any other status is only traced, and only when tracing is enabled.
   */
  public void handleApiCompletion(YRCApiContext ctx) {
    int noOfReturnCode = ctx.getInvokeAPIStatus();

    if (noOfReturnCode > 0) {
      if (ctx.getApiName().equals("deleteOrder")) {
        handleTaskCompletion();
      }
    } else {

      if (YRCPlatformUI.isTraceEnabled()) {
        YRCPlatformUI.trace(ctx.getException());
      }
    }

  }

  /**
   * On Previous it saves the changes made, or completely discards or cancel the
   * discard operation.
   * 
   * @return the key of the selected option
   */
  public static String saveOnPrevious() {

    // Button labels are the localized strings, and the chosen index is mapped back to a key by
    // comparing labels, so the caller gets a key such as "Discard_Changes" rather than display
    // text. Example: picking the second button makes options.get(1) equal the Discard_Changes
    // label. If no label matches, "" is returned; if two labels translate alike, the earlier
    // branch wins.
    ArrayList<String> options = new ArrayList<String>();
    options.add(YRCPlatformUI.getString("Save_Changes"));
    options.add(YRCPlatformUI.getString("Discard_Changes"));
    options.add(YRCPlatformUI.getString("Cancel_Button"));
    String[] buttonTextKeys = options.toArray(new String[] {});

    // The first button label is passed as the dialog's default selection.
    YCDOptionDialog dialog = new YCDOptionDialog("Title_Confirm",
        "Confirm_Message", buttonTextKeys, 4,
        buttonTextKeys[0]);

    int selectedOptions = dialog.getSelectedIndex();
    String returnString = "";
    if (YRCPlatformUI.equals(options.get(selectedOptions), YRCPlatformUI
        .getString("Save_Changes"))) {
      returnString = "Save_Changes";
    } else if (YRCPlatformUI.equals(options.get(selectedOptions), YRCPlatformUI
        .getString("Discard_Changes"))) {
      returnString = "Discard_Changes";
    } else if (YRCPlatformUI.equals(options.get(selectedOptions), YRCPlatformUI
        .getString("Cancel_Button"))) {
      returnString = "Cancel_Button";

    }

    return returnString;
  }

  /**
   * @return Returns the savedPaymentNewChergesMap.
   */
  public HashMap getSavedPaymentNewChergesMap() {
    if (null == savedPaymentNewChergesMap) {
      savedPaymentNewChergesMap = new HashMap();
    }
    return savedPaymentNewChergesMap;
  }

/**
 * Only records the action; handleClose reads it after a save.
 */
public void setIsavablePart2(String action) {
    closeAction = action;

  }

public HashMap getPaymentmethodList() {

    return paymentMap;
  }

@Override
public YCDWizardBehavior getWizardBehavior() {
    // The class is both the wizard and its behavior, so it returns itself.
    return this;
}

/**
 * Writes onto inputElement in place; callDeleteOrder and getExchangeOrderKey read this attribute
 * back from the same element.
 */
public void setExchangeOrderKey(String exchangeOrderKey) {

	this.inputElement.setAttribute("ExchangeOrderHeaderKey", exchangeOrderKey);

}

/**
 * Stored on the shared input element, so getExchangeOrderNo and any task given that element see
 * the number.
 */
public void setExchangeOrderNo(String orderNo) {

	this.inputElement.setAttribute("ExchangeOrderNo", orderNo);

}

public String getExchangeOrderNo() {

	return this.inputElement.getAttribute("ExchangeOrderNo");
}

/**
 * Sets any attribute on the shared input XML; an existing attribute of that name is overwritten.
 */
public void setAttributeOnInputXml(String attribute, String value) {
	this.inputElement.setAttribute(attribute, value);

}

public String getExchangeOrderKey() {
	return this.inputElement.getAttribute("ExchangeOrderHeaderKey");
}

/**
 * Kept under the "ExchangeOrder" model namespace; getExchangeModel reads the same namespace back.
 */
public void setExchangeModel(Element documentElement) {
	setModel("ExchangeOrder", documentElement, false);

}

public Element getExchangeModel(){
	return getModel("ExchangeOrder");
}

@Override
public Element getModel(String namespace)
{
	return super.getModel(namespace);
}
/**
 * Returns the current page when it is one of the two line entry pages. Otherwise, if the
 * TypeOfLineEntryPage model names the last one used and that page is complete, it is shown again
 * and the lookup repeats to return it. With no current page, the order entry editor is opened on
 * the input and null is returned.
 */
private IYRCComposite getLineEntryPage () {

	IYRCComposite currentPage = getCurrentPage();
	String typeOfLineEntryPageShown = YCDOrderEntryUtils
	.getTypeOfLineEntryPageFromModel(getModel("TypeOfLineEntryPage"));

	if ( null != currentPage) {
		//If the current page in focus is the line entry page, return it.
		if (currentPage instanceof YCDOrderEntryAddItemPage || currentPage instanceof YCDAdvancedAddItemPage) {
			return currentPage;
			//If any other page in focus, go to the Line entry page based on 
			//the last visible page.
		}else if("MultiLineEntryPage".equals(typeOfLineEntryPageShown) 
				&& getPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage")){
			showPreviousPage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage");
			return getLineEntryPage();
		}else if("AdvancedLineEntryPage".equals(typeOfLineEntryPageShown) 
				&& getPageComplete(YCDAdvancedAddItemPage.FORM_ID)){
			showPreviousPage(YCDAdvancedAddItemPage.FORM_ID);
			return getLineEntryPage();
		}
	}else{
		YRCPlatformUI.openEditor(YCDEditorStore.getOrderEntryEditorId(),(YRCEditorInput)inputObject);

	}

	return null;

}

}
