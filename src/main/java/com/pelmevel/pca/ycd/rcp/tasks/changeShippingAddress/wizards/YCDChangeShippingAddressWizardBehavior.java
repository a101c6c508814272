/*
 * Drives the change-shipping-address wizard. createPage builds each page from its id and links it
 * back to this behavior. The behavior keeps the CSR and customer messages, and each change fires
 * "PROP_MESSAGES". setOrder records a start order and an end order, and handleTaskCompletion reads
 * them. If confirm was selected, the start order is stamped with confirm and note attributes and
 * then either printed or passed to the order editor, depending on how the enterprise handles
 * payment. Otherwise the order summary opens with the original input. createChildWizard starts the
 * add-payment wizard from the same start order.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsAppointmentPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryServiceGroupingPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages.YCDChangeShippingAddressSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDPrintUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDChangeShippingAddressWizardBehavior extends YCDWizardBehavior
		implements IYCDMessage , IYCDTaskContributor 
{

	/**
	 * getStatusMessage returns this directly, and setCurrentCsrMessage changes it.
	 */
	public String sCSRMessage = "";

	private String currentCustomerMessage = "";

	private Object wizardInput = null;
	
	/**
	 * The first setOrder call fills this field. Every later call writes EndOrder instead.
	 */
	private Element StartOrder=null;
	
	private Element EndOrder=null;
	
	private Element inputElement;
	
	/**
	 * Creating the selection, appointment or fulfillment summary page resets this to false. Only
	 * setConfirmSelected sets it to true, and handleTaskCompletion uses it to pick its branch.
	 */
	private boolean isConfirmSelected;
	
	
	public YCDChangeShippingAddressWizardBehavior(Composite ownerComposite,
			Object inputObject, String formId) 
	{
		super(ownerComposite, formId, inputObject);	
		wizardInput = inputObject;
		// The wizard input must be a YRCEditorInput, otherwise this cast throws.
		inputElement = ((YRCEditorInput)wizardInput).getXml(); 
	}

	public Element getModel(String nameSpace) {
		return super.getModel(nameSpace);
	}


	public void init() {

		
		return;
	}


	public void pageBeingDisposed(String pageToBeDisposed) 
	{
		
	}


	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) 
	{
		IYRCComposite page = null;
		// Page ids are matched ignoring case, except for the fulfillment summary page, which needs
		// an exact match. An unknown id returns null.
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages.YCDChangeShippingAddressSelectionPage")) {
			this.isConfirmSelected=false;
			YCDChangeShippingAddressSelectionPage temp;
			temp = new YCDChangeShippingAddressSelectionPage(pnlRoot, SWT.NONE,
					wizardInput);
			temp.setWizBehavior(this);
			page = temp;

		}
		else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsAppointmentPage")) {
			this.isConfirmSelected=false;
			YCDDeliveryOptionsAppointmentPage temp;
			temp = new YCDDeliveryOptionsAppointmentPage(pnlRoot, SWT.NONE,
					wizardInput);
			temp.setWizBehavior(this);
			page = temp;

		}
		else if (pageIdToBeShown
				.equals("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryFulfillmentSummaryPage")) {
			this.isConfirmSelected=false;
			YCDDeliveryOptionsDeliveryFulfillmentSummaryPage temp;
			temp = new YCDDeliveryOptionsDeliveryFulfillmentSummaryPage(
					pnlRoot, SWT.NONE, wizardInput);
			temp.setWizBehavior(this);
			page = temp;
		} else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryServiceGroupingPage")) {
			// Unlike the other pages, creating the grouping page leaves isConfirmSelected as it
			// was.
			YCDDeliveryOptionsDeliveryServiceGroupingPage temp;
			temp = new YCDDeliveryOptionsDeliveryServiceGroupingPage(
					pnlRoot, SWT.NONE, wizardInput);
			temp.setWizBehavior(this);
			page = temp;

		}
		
		return page;
	}
	

	public String getStatusMessage() {
		return sCSRMessage;
	}

	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		// Firing "PROP_MESSAGES" lets listeners redraw the messages after each change.
		pageChanged("PROP_MESSAGES");
	}

	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}

	public void setCurrentCsrMessage(String csrMessage) {
		this.sCSRMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}
	
	public String[] getAssociatedTaskCategories() {
		return new String[] { "DELIVERY_RELATED" };
	}
	
	/**
	 * Every category and task id gets the same order XML taken from the wizard input.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		return ((YRCEditorInput) wizardInput).getXml();
	}
	
	public boolean canMoveToNextEditor() {
		return true;
	}
	
	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}	
	
	/**
	 * Example: calls with A, B, C leave StartOrder as A and EndOrder as C. If the first call
	 * passes null, StartOrder stays null and the next call fills it.
	 */
	public void setOrder(Element e){
		if(StartOrder==null)
			StartOrder=e;
		else	
		EndOrder=e;
		
	}
	
	public Element getStartOrder(){
		return(StartOrder);
	}
	
	public Element getEndOrder(){
		return(EndOrder);
	}

	public void handleTaskCompletion() 
	{
		if (isConfirmSelected) {
			// setOrder must have been called before this, or the next line throws. The start order
			// element is changed in place.
			Element adjustmentDetailsElement = getStartOrder();

			adjustmentDetailsElement.setAttribute("Action", "confirm");
			adjustmentDetailsElement.setAttribute("ShowNotes", "Y");
			adjustmentDetailsElement.setAttribute("NoteType", YCDNoteUtils.getNoteTypeForTask("YCD_TASK_CHANGE_SHIPPING_ADDRESS"));					
			adjustmentDetailsElement.setAttribute("NoteText",YRCPlatformUI.getFormattedString("ChangeAddressNoteText", getCustomerName()));
			// inputElement is read again from the wizard input before its enterprise code is used.
			this.inputElement = ((YRCEditorInput) wizardInput).getXml();
			String enterpriseCode=inputElement.getAttribute("EnterpriseCode");
			// When payment is not handled in COM, the print rule is checked on the adjustment
			// details and the editor opens with the order alone. Otherwise the editor gets the
			// adjustment details as a second input.
			if(!YCDPaymentUtils.isPaymentHandledInCOM(enterpriseCode)){
				YCDPrintUtils printUtils = new YCDPrintUtils();
				printUtils.checkRuleAndPrint(adjustmentDetailsElement);
				
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
						new YRCEditorInput(inputElement, new String[] {
								"OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
			}
			else{
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
						new YRCEditorInput(this.inputElement, adjustmentDetailsElement, new String[] {
								"OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));	
			}
				
			((YRCEditorInput)this.getInputObject()).setInputObject(null);
		}
		else{
		
				
			// Without confirmation, the order summary opens for the original input.
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(inputElement, new String[] {
							"OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
		
	}

	public void setConfirmSelected(boolean confirmSelected) {
		this.isConfirmSelected = confirmSelected;		
	}


	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(this.inputElement);
	}

	public void setTaskComplete(boolean isTaskComplete) {
		
	}

	public YRCWizard createChildWizard(String wizardPageFormId,
			Composite pnlRoot, YRCWizardContext wizardContext) {
		// Only the add-payment wizard id is handled here, and any other id returns null. The start
		// order is marked as a confirm for this task and set as the shared input object, and the
		// child wizard is linked back to this behavior as its parent.
		if (YRCPlatformUI.equals(wizardPageFormId,
				"com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard")) {
			Element oldSalesOrderDetailsElement = getStartOrder();
				
			oldSalesOrderDetailsElement.setAttribute("Action", "confirm");
			oldSalesOrderDetailsElement.setAttribute("TaskName", "YCD_TASK_CHANGE_SHIPPING_ADDRESS");
			
			((YRCEditorInput)this.getInputObject()).setInputObject(oldSalesOrderDetailsElement);	
			YCDAddNewPaymentMethodWizard wizard = new YCDAddNewPaymentMethodWizard(
					pnlRoot, SWT.NONE, (YRCEditorInput) this
							.getInputObject());
			wizard.getWizardBehavior().setParentWizardBehavior(this);
			wizardContext
					.setChildTaskId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");			
			
			return wizard;
		}
		return null;
	}
	/**
	 * Once the child payment task finishes, the order summary opens for the original input.
	 */
	public void handleChildTaskCompletion() {
		
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(this.inputElement, new String[] {
							"OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));


		
	}
	
}
