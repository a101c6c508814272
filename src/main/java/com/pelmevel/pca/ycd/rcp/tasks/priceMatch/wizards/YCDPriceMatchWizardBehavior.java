/*
 * Drives the price-match wizard. The constructor takes the editor input's XML, stores it as the
 * WizardInput model and keeps its EnterpriseCode. createPage maps a page form id to one of five
 * page types, each wired back to this behavior, and createChildWizard starts the
 * add-new-payment-method wizard with the pre-UE order details marked for confirmation. The message
 * setters store text and signal PROP_MESSAGES. At the end of the task, a popup wizard reopens the
 * order editor. handleChildTaskCompletion passes the matched line key to a return-entry parent.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDCreateAlert;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPayment;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatch;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCannotPriceMatchPage;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchItemSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDPrintUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDPriceMatchWizardBehavior extends YCDWizardBehavior
		 implements IYCDTaskContributor, IYCDMessage {
	 	
	 /**
	  * Matched case-insensitively in createPage to build the item selection page.
	  */
	 public final String YCD_PRICE_MATCH_ITEM_SELECTION_PAGE =
			"com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchItemSelectionPage";
		public final String YCD_PRICE_MATCH_CHECK_PAGE =
			"com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCheckPage";
		public final String YCD_ITEM_TO_PRICE_MATCH =
			"YCD_ITEM_TO_PRICE_MATCH";
		public final String YCD_ITEM_CHECK = "YCD_ITEM_CHECK";
		/**
		 * Must be a YRCEditorInput; the constructor casts it without a check, and getInputForTask
		 * casts it again.
		 */
		private Object wizardInput = null;
		private String currentCustomerMessage;
		private String currentCsrMessage;
		private Element inElem;
		/**
		 * Set through setConfirmSelected and read only in handleTaskCompletion to choose how the
		 * order editor reopens.
		 */
		private boolean isConfirmSelected;
		private String sEnterpriseCode="";
		/**
		 * Cast to YRCWizard in handleTaskCompletion, so the owner composite has to be a wizard.
		 */
		private Composite parent;
		/**
		 * Holds a key from setPriceMatchedLine until handleChildTaskCompletion forwards it.
		 */
		private String  priceMatchedLine;
		
		
		public YCDPriceMatchWizardBehavior(
			Composite ownerComposite,
			String formID,
			Object inputObject) {
			super(ownerComposite, formID, inputObject);
			
			this.wizardInput = inputObject;
			parent= ownerComposite;
			inElem = ((YRCEditorInput) wizardInput).getXml();
			setModel("WizardInput", inElem);
			
	    // Read once here and later used to ask whether payment for this enterprise is handled in
	    // COM.
	    sEnterpriseCode = (inElem.getAttribute("EnterpriseCode"));
		}
	
		

	public IYRCComposite getPage(String strPageIdToBeShown, Composite container) {

		return null;
	}

	public YRCWizardPageBehavior getPageBehavior(String strPageIdToBeShown) {
		return null;
	}

	public void pageBeingDisposed(String strPageToBeDisposed) {
	}

	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}

	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	public String getStatusMessage() {
		return currentCsrMessage;
	}
	/**
	 * Only the add-new-payment-method form id produces a wizard; any other id returns null.
	 */
	public YRCWizard createChildWizard(String formId, Composite ownerComposite,
			YRCWizardContext wizardContext) {
		
		if(YRCPlatformUI.equals(formId, "com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard"))
		{
			// The OrderDetailsBeforeUE model has to be set before this point; a missing model
			// would throw NullPointerException on setAttribute.
			Element oldSalesOrderDetailsElement = (Element) getModel("OrderDetailsBeforeUE");
			oldSalesOrderDetailsElement.setAttribute("Action", "confirm");
			oldSalesOrderDetailsElement.setAttribute("TaskName", "YCD_TASK_PRICE_MATCH_AN_ITEM");
			
			((YRCEditorInput)getInputObject()).setInputObject(oldSalesOrderDetailsElement);
			
			// By now the editor input carries the marked order details, and that same input object
			// is passed to the child wizard.
			wizardContext.setChildTaskId(formId);
			YCDAddNewPaymentMethodWizard wizard =
				new YCDAddNewPaymentMethodWizard(
					formId,
					ownerComposite,
					wizardContext,
					(YRCEditorInput) getInputObject(),
					0);
			// Registers this behavior as the child's parent, so the child can call back when it
			// finishes.
			wizard.getWizardBehavior().setParentWizardBehavior(this);
			
			return wizard;
		}
	
		return null;
	}



	/**
	 * Four form ids are compared ignoring case and the cannot-price-match id through
	 * YRCPlatformUI.equals; an unknown id returns null. Only YCDCreateAlert gets the raw order XML
	 * and a true flag instead of the editor input.
	 */
	public IYRCComposite createPage(String formId, Composite ownerComposite) {

		
			
		Object o = null;
		if (formId.equalsIgnoreCase(YCD_PRICE_MATCH_ITEM_SELECTION_PAGE)) {
			 YCDPriceMatchItemSelectionPage temp = new YCDPriceMatchItemSelectionPage(ownerComposite, 0, wizardInput);
			 temp.setWizBehavior(this);
			 o = temp;
			 

		} else if (formId.equalsIgnoreCase(YCDPriceMatch.FORM_ID)) {
			YCDPriceMatch temp = new YCDPriceMatch(ownerComposite, 0, wizardInput);
			temp.setWizBehavior(this);
			o = temp;
		} else if (formId.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPayment")) {
			YCDConfirmPayment temp = new YCDConfirmPayment(ownerComposite, 0, wizardInput);
			temp.setWizBehavior(this);
			o = temp;
		} else if (formId.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDCreateAlert")) {
			YCDCreateAlert temp = new YCDCreateAlert(ownerComposite, 0, inElem,true);
			temp.setWizBehavior(this);
			o = temp;
		}else if(YRCPlatformUI.equals(formId,YCDPriceMatchCannotPriceMatchPage.FORM_ID)){
			YCDPriceMatchCannotPriceMatchPage temp = new YCDPriceMatchCannotPriceMatchPage(ownerComposite, 0, wizardInput);
			temp.setWizBehavior(this);
			o = temp;
		}
	
		return (IYRCComposite)o;
	}

public void setModelForOrder(String namespace, Element inElem) {
		setModel(namespace, inElem);
	}
	
	public String[] getAssociatedTaskCategories() {
		return new String[] {"PRICE_MATCH_ORDER_RELATED"};
	}

	/**
	 * Ignores both arguments and always returns the editor input's XML.
	 */
	public Element getInputForTask(String relatedTaskID, String wizDesc) {
		return ((YRCEditorInput) wizardInput).getXml();
	}
	/**
	 * handleChildTaskCompletion forwards the stored key to a return-entry parent and then resets
	 * it to "".
	 */
	public void setPriceMatchedLine(String priceMatchedItemKey){
		this.priceMatchedLine = priceMatchedItemKey;
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element taskElem) {
		return true;
	}
	@Override
	public void setCurrentCustomerMessage(String custMessage) {
		this.currentCustomerMessage = custMessage;
		pageChanged("PROP_MESSAGES");
	}
	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.currentCsrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}
	
	public void setTaskComplete(boolean taskComplete) {
	}
	
	/**
	 * Falls back to the localized Default_Customer_Name when no name can be read from the order
	 * XML.
	 */
	public String getCustomerName() { 
		String custName=YCDCustomerUtils.getCustomerName(inElem);
		if(YRCPlatformUI.isVoid(custName))
		{
			custName=YRCPlatformUI.getString("Default_Customer_Name");
		}
		return custName;  
	}



	public void handleChildTaskCompletion() {
		// Only a YCDReturnEntryWizardBehavior parent is told about the match. Clearing the key
		// afterwards keeps a later completion from sending the same line again.
		if (this.parentBehavior instanceof YCDReturnEntryWizardBehavior)
		{
			 ( (YCDReturnEntryWizardBehavior) this.parentBehavior).handlePriceMatchCompletion(priceMatchedLine);
			 priceMatchedLine= "";
		}
	}



	@Override
	public void handleTaskCompletion() {
	

			// only popup wizards (type 1) reopen the order editor
			if(YRCPlatformUI.equals(((YRCWizard) parent).getWizardType(), 1)){
			// Without confirmation, the editor reopens from the order XML alone.
			if(isConfirmSelected){
				// The pre-UE order details get the confirm action and the localized Price_Match
				// task name before the editor opens.
				Element adjustmentDetailsElement = (Element) getModel("OrderDetailsBeforeUE");
				adjustmentDetailsElement.setAttribute("Action", "confirm");
				adjustmentDetailsElement.setAttribute("TaskName",YRCPlatformUI.getString("Price_Match"));
				
				// If payment is not handled in COM, the print rule is checked on the marked
				// details and the editor gets only the order XML. Otherwise the marked details go
				// into the editor input as a second element.
				if(!YCDPaymentUtils.isPaymentHandledInCOM(sEnterpriseCode)){
					
					YCDPrintUtils printUtils = new YCDPrintUtils();
					printUtils.checkRuleAndPrint(adjustmentDetailsElement);
					YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inElem,new String[] {"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY"));
					
				}
				else{
					YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inElem,adjustmentDetailsElement,new String[] {"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY"));
				}
			}
			else
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inElem,new String[] {"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY"));
			
		}
	}
	public void setConfirmSelected(boolean isConfirm){
		this.isConfirmSelected = isConfirm;
	}
	/**
	 * Every parent passed to setParentBehavior is kept here, and handleChildTaskCompletion checks
	 * its type.
	 */
	private YRCWizardBehavior parentBehavior = null;
	public YRCWizardBehavior getParentBehavior() {
		return parentBehavior;
	}
	public void setParentBehavior(YRCWizardBehavior parBeh) {
		// Parents that are also YCDWizardBehavior instances are registered through
		// setParentWizardBehavior as well.
		if(parBeh instanceof YCDWizardBehavior){
			setParentWizardBehavior((YCDWizardBehavior) parBeh);
		}
		this.parentBehavior = parBeh;
	}
	}
