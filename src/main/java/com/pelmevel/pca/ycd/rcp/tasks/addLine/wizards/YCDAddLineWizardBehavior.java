/*
 * Drives the add-line wizard for one order held in a YRCEditorInput. createPage turns a page id
 * into the matching page or payment wizard and hands most pages this behavior. handleApiCompletion
 * stores the getInitialOrderDetails result as the InitialOrderDetails model, and the message
 * setters change the text returned by getCustomerMessage and getStatusMessage.
 * handleTaskCompletion then reopens the order editor. Unless setTaskComplete(true) was called, it
 * relies on InitialOrderDetails having been stored first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineConstants;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAccessoriesPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineCannotAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineDeliveryInstructionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineDummyPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineOrderBeyondStatusPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDPrintUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDAddLineWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor, IYCDMessage, YCDAddLineConstants{
	private Object wizardInput;
	private String currentCsrMessage;
	private String currentCustomerMessage = "";
	private boolean isTaskComplete = false; 
	private Element inputElement;
	private String enterpriseCode;
	
	/**
	 * Leaves wizardInput, inputElement and enterpriseCode null, so methods of this class that read
	 * those fields get null through this constructor.
	 */
	public YCDAddLineWizardBehavior (Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		
	}
	
	public YCDAddLineWizardBehavior (Composite ownerComposite, String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		this.wizardInput = wizardInput;				
		// wizardInput must be a YRCEditorInput or this cast throws ClassCastException. Its XML and
		// EnterpriseCode are read once here and reused by getCustomerName and
		// handleTaskCompletion.
		inputElement = ((YRCEditorInput) wizardInput).getXml();
		enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		
		// The status message starts from the YCD_CSRM_BLANK text, while the customer message
		// starts empty.
		currentCsrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
				
		initialize();
		
	}

	public void init() {
		
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status of zero or less counts as failure and is only traced, and no model is set.
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("Couldn't call API " + ctx.getApiName()
					+ " : Err in handleApiCompletion \n ");
		} else {
			// Results of any other API are ignored.
			if (ctx.getApiName().equals("getInitialOrderDetails")
					) {
				Element initialOrderdetails = ctx.getOutputXml()
						.getDocumentElement();
				this.setModel("InitialOrderDetails",initialOrderdetails);	
				
			}
		}
	}
	
	public String[] getAssociatedTaskCategories() {
		return new String[] {"ADDLINE_RELATED"};		
	}

	/**
	 * Both ids are ignored, so every related task receives the XML of the behavior's input object.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		return ((YRCEditorInput) getInputObject()).getXml();
	}
	
	public boolean canMoveToNextEditor() {
		return true;
	}
	
	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}
	
	/**
	 * Page ids are compared case-insensitively against full class names, and an id matching none
	 * of them yields null. Most pages get this behavior through setWizBehavior so they can reach
	 * its models and messages.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {			
		Object o = null;
		if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAddItemPage")) {
			YCDAddLineAddItemPage temp = new YCDAddLineAddItemPage(pnlRoot, 0, wizardInput);
			temp.setWizBehavior(this);
			o = temp;
		}else if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage")) {
			YCDAddLineItemDetailsPage temp = new YCDAddLineItemDetailsPage(pnlRoot, 0, wizardInput);
			temp.setWizBehavior(this);
			o = temp;
		}else if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAccessoriesPage")) {
			YCDAddLineAccessoriesPage temp = new YCDAddLineAccessoriesPage(pnlRoot, 0, wizardInput);
			temp.setWizBehavior(this);
			o = temp;
		}else if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineDeliveryInstructionsPage")) {			
			// This page takes the order XML and the WorkOrders model instead of the raw wizard
			// input.
			YCDAddLineDeliveryInstructionsPage temp = new YCDAddLineDeliveryInstructionsPage(pnlRoot, 0, ((YRCEditorInput)wizardInput).getXml(), getModel("WorkOrders"));
			temp.setWizBehavior(this);
			o = temp;
		}else if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard") ) {
			Element adjustmentDetails = getModel("AdjustmentDetails");
			((YRCEditorInput) wizardInput).setInputObject(adjustmentDetails);
			YCDAddNewPaymentMethodWizard temp = new YCDAddNewPaymentMethodWizard(pnlRoot, 0, (YRCEditorInput) wizardInput);
			o = temp;
			
		}else if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineCannotAddItemPage")) {
			YCDAddLineCannotAddItemPage temp = new YCDAddLineCannotAddItemPage(pnlRoot, 0, wizardInput);
			temp.setWizBehavior(this);
			o = temp;
		}else if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineOrderBeyondStatusPage")) {
			YCDAddLineOrderBeyondStatusPage temp = new YCDAddLineOrderBeyondStatusPage(pnlRoot, 0, wizardInput);
			temp.setWizBehavior(this);
			o = temp;
		}else if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineDummyPage")) {
			// The placeholder page gets SWT.NONE and no wizard input.
			YCDAddLineDummyPage temp = new YCDAddLineDummyPage(pnlRoot, SWT.NONE);
			temp.setWizBehavior(this);
			o = temp;
		}		
		return (IYRCComposite) o;
	}

	private void initialize() {
	}
		
	public void setCurrentCustomerMessage(String customerMessage) {
		currentCustomerMessage = customerMessage;		
		// Each setter signals PROP_MESSAGES through pageChanged after storing the new text, so the
		// change is announced as soon as it is made.
		pageChanged("PROP_MESSAGES");
	}
	
	public void setCurrentCsrMessage(String csrMessage) {
		currentCsrMessage =  csrMessage;
		pageChanged("PROP_MESSAGES");
	}
	
	private String getCurrentCSRMessage(){
		return currentCsrMessage;
	}

	private String getCurrentCustomerMessage(){
		return currentCustomerMessage;
	}
	
	public String getCustomerMessage() {		
		return getCurrentCustomerMessage();		
	}
	
	public String getStatusMessage() {		
		return getCurrentCSRMessage();
	}
	
	public Element getModel(String namespace)
	{
		return super.getModel(namespace);
	}


	public void pageBeingDisposed(String pageToBeDisposed) {		
	}

	public void handleTaskCompletion() {
		// A completed task simply reopens the order summary for the wizard input's XML.
		if(isTaskComplete){
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(((YRCEditorInput)wizardInput).getXml(),
							new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
		} else{
			// Otherwise the stored InitialOrderDetails element is changed in place with confirm,
			// notes and task name attributes. The note text is the AddLineNoteText format filled
			// with the customer name.
			Element adjustmentDetailsElement = getModel("InitialOrderDetails");
			
			adjustmentDetailsElement.setAttribute("Action", "confirm");
			adjustmentDetailsElement.setAttribute("ShowNotes", "Y");
			adjustmentDetailsElement.setAttribute("TaskName", YRCPlatformUI.getString("Multi_AddLine"));
			adjustmentDetailsElement.setAttribute("NoteType", YCDNoteUtils.getNoteTypeForTask("YCD_TASK_ADD_AN_ITEM"));
			adjustmentDetailsElement.setAttribute("NoteText", YRCPlatformUI.getFormattedString("AddLineNoteText",getCustomerName()));
			
			// When payment is not handled in COM for this enterprise, print rules are checked and
			// the summary opens. Otherwise the annotated element goes with the order input to the
			// payment confirmation view.
			if(!YCDPaymentUtils.isPaymentHandledInCOM(enterpriseCode)){
				YCDPrintUtils printUtils = new YCDPrintUtils();
				printUtils.checkRuleAndPrint(adjustmentDetailsElement);
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
						new YRCEditorInput(inputElement,
								new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
			}else{
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", 
						new YRCEditorInput(inputElement, adjustmentDetailsElement,
							new String[] { "OrderHeaderKey" }, "YCD_ORDER_PAYMENT_CONFIRMATION"));

			}
		}		
	}
	
	public String getCustomerName(){
		return YCDCustomerUtils.getCustomerName(inputElement);
	}
	
	/**
	 * Picks the branch handleTaskCompletion takes. The flag stays false until it is set here.
	 */
	public void setTaskComplete(boolean isTaskComplete) {
		this.isTaskComplete = isTaskComplete;		
	}
}
