/*
 * Drives the increase-line-quantity wizard. It builds the wizard's three pages from their form ids
 * and opens the add-payment-method child wizard on request. It also holds the CSR and customer
 * messages that the pages display. The order header element and enterprise code are taken from the
 * editor input once, at construction, and later steps reuse them. When the task finishes, the
 * order summary editor opens. If setConfirmSelected(true) was called beforehand, the order details
 * are first marked as confirmed and either passed to the editor or sent to print.
 */
package com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQtyWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQuantityAppointmentPage;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQuantityAppointmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDPrintUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Behavior class for the increaseLineQty task
 * This class creates the pages and child wizards of the task and handles
 * task completion.
 *  
 */
public class YCDIncreaseLineQtyWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor, IYCDMessage {
	/**
	 * Both messages start empty, so the getters return "" rather than null before any setter runs.
	 */
	private String currentCustomerMessage = "";
	private String currentCsrMessage = "";	
	private String sEnterpriseCode = "";
	/**
	 * Holds the last non-void CSR message; it stays null until setCurrentCsrMessage receives a
	 * non-void value.
	 */
	private String csrMessage;
	private Element inputElement;
	/**
	 * Defaults to false, so handleTaskCompletion only reopens the order summary unless
	 * setConfirmSelected(true) was called first.
	 */
	private boolean isConfirmSelected;
	/**
	 * Constructor
	 * 
	 * @param ownerComposite
	 * @param formId
	 * @param inputObject
	 */
	public YCDIncreaseLineQtyWizardBehavior(Composite ownerComposite, String formId,
			Object inputObject) {
		super(ownerComposite,formId,inputObject);
		// The input must be a YRCEditorInput wrapping a DOM Element, or these casts throw
		// ClassCastException.
		inputElement = (Element)((YRCEditorInput)inputObject).getXml();
		// DOM getAttribute returns "" when the attribute is absent; this code later decides
		// whether payment is handled elsewhere.
		sEnterpriseCode = ((Element)((YRCEditorInput)inputObject).getXml()).getAttribute("EnterpriseCode");
	}
	
	public YRCWizard createChildWizard(String wizardPageFormId,
			Composite pnlRoot,YRCWizardContext wizardContext) {
		YRCWizard wizard = null;
		// Only the add-payment-method form id produces a child wizard; every other id returns
		// null.
		if(YRCPlatformUI.equals(wizardPageFormId,"com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard")){
			// Marks the InitialOrderDetails model as a confirm action for this task, then makes it
			// the shared input object, so the child wizard is built from that element.
			Element elemInOrderDetails = getModel("InitialOrderDetails");
			elemInOrderDetails.setAttribute("Action", "confirm");
			elemInOrderDetails.setAttribute("TaskName", "YCD_INCREASE_LINE_QTY");
			((YRCEditorInput)getInputObject()).setInputObject(elemInOrderDetails);
			wizard = new YCDAddNewPaymentMethodWizard(pnlRoot,SWT.NONE,(YRCEditorInput)getInputObject());	
			((YCDAddNewPaymentMethodWizard)wizard).getWizardBehavior().setParentWizardBehavior(this);
			wizardContext.setChildTaskId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
		}
		return wizard;
	}
	/**
	 * This method returns the current customer message.
	 * 
	 */
	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}
	
	public String[] getAssociatedTaskCategories() {
		return new String[] {"INCREASE_LINE_QTY_RELATED"};
	}

	public Element getInputForTask(String taskCategory, String taskName) 
	{
		return (Element)((YRCEditorInput)getInputObject()).getXml();
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element target) {		
		return true;
	}
	
	public String getStatusMessage() {
		return getCurrentCsrMessage();
	}

	public boolean arePaymentDetailsPresent() {
		return false;
	}
	/**
	 * This method creates the wizard page for the given page id.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite parent) {
		// Page ids are matched exactly, each page receives the same input object and a reference
		// back to this behavior, and an unknown id yields null.
		if(pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQtyWizardPage")){
			YCDIncreaseLineQtyWizardPage page = new YCDIncreaseLineQtyWizardPage(parent, SWT.NONE, getInputObject());
			page.setWizBehavior(this);
			return page;			
		}
		if(pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQuantityAppointmentPage")){
			YCDIncreaseLineQuantityAppointmentPage page = new YCDIncreaseLineQuantityAppointmentPage(parent, SWT.NONE, getInputObject());
			page.setWizBehavior(this);
			return page;			
		}
		if(pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQuantityAppointmentSummaryPage")){
			YCDIncreaseLineQuantityAppointmentSummaryPage page = new YCDIncreaseLineQuantityAppointmentSummaryPage(parent, SWT.NONE, getInputObject());
			page.setWizBehavior(this);
			return page;			
		}
		return null;
	}
	
	public void pageBeingDisposed(String compositeBeinDisposed) {	
		
	}
	/**
	 * This method returns the CSR message
	 * @return
	 */
	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}
	public String getCsrMessage() {
		return csrMessage;
	}
	/**
	 * This method set the CSR message
	 */
	public void setCurrentCsrMessage(String currentCsrMessage) {
		this.currentCsrMessage = currentCsrMessage;
		// A void message clears the current message but not csrMessage; for example, setting "A"
		// then "" makes getStatusMessage return "" while getCsrMessage still returns "A".
		if (!YRCPlatformUI.isVoid(currentCsrMessage)) {
			csrMessage = currentCsrMessage;
		}
		// Notifies the pages that the messages property changed so they can refresh.
		pageChanged("PROP_MESSAGES");
	}

	/**
	 * This method returns the customer message
	 * @return
	 */
	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}
	/**
	 * This method set the customer message
	 */
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES");
	}
	
	/**
	 * This method returns the customer name of the input order.
	 */
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);			
	}
	
	public void setTaskComplete(boolean status){} 
	
	public void handleTaskCompletion(){
		// The input object is cleared first; the steps below use inputElement, captured in the
		// constructor, not getInputObject.
		setInputObject(null);
		if(isConfirmSelected){
		setCurrentCsrMessage(YRCPlatformUI.getString("CSRM_INCREASE_LINE_QTY_PAYMENT_DETAILS_SCREEN"));
		// The OrderDetails model is tagged as a confirm action with the localized task name before
		// it is handed on.
		Element adjustmentDetailsElement = this.getModel("OrderDetails");
		adjustmentDetailsElement.setAttribute("Action", "confirm");
		adjustmentDetailsElement.setAttribute("TaskName", YRCPlatformUI.getString("Increase_Line_Qty_Task"));

		
		// When the enterprise's payment is handled elsewhere, the adjustment details travel into
		// the order editor as a second element. Otherwise they go through the print-rule check,
		// and the editor opens with the order only.
		if(YCDPaymentUtils.isPaymentHandledInCOM(sEnterpriseCode)){
			//Open Order Editor
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", 
					new YRCEditorInput(inputElement,adjustmentDetailsElement,new String[]{"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}else{
			YCDPrintUtils printUtils = new YCDPrintUtils();
			printUtils.checkRuleAndPrint(adjustmentDetailsElement);
			//Open Order Editor
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", 
					new YRCEditorInput(inputElement,new String[]{"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
		
		}else{
			// Without confirmation, only the order summary view is opened, keyed by
			// OrderHeaderKey.
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(inputElement,new String[]{"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
		
	}
	
	/**
	 * This method opens the order editor when a child task completes
	 */
	public void handleChildTaskCompletion(){
		// Child completion ignores the confirm flag and always reopens the same order summary.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(inputElement,new String[]{"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}
	
	/**
	 * Must be set before handleTaskCompletion runs, since that method reads this flag to choose
	 * its branch.
	 */
	public void setConfirmSelected(boolean isConfirmSelected) {
		this.isConfirmSelected = isConfirmSelected;
	}
}
