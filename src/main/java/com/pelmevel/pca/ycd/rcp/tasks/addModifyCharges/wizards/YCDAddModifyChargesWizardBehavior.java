/*
 * Drives the add/modify charges wizard from a single input order element, which comes either as an
 * editor input's XML or as the element itself. It supplies the one charges page and gives that
 * page a reference back to itself. It also holds the customer and CSR message texts and signals
 * "PROP_MESSAGES" whenever either changes. On completion it reopens the order editor on the order
 * summary task, and when confirm was selected it also passes the old order details marked with
 * Action "confirm". It can create a child add-new-payment-method wizard, and it keeps a lazily
 * created list of UI change listeners that raiseEvent notifies in the order they were added.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizardpages.YCDAddModifyChargesPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Behavior class for the add/modify charges wizard.
 */
public class YCDAddModifyChargesWizardBehavior extends YCDWizardBehavior
		implements IYCDTaskContributor,IYCDMessage,IYCDUIChangeSource {

	private String currentCustomerMessage = "";
	private String currentCsrMessage = "";
	/**
	 * Used as task input, as the source of the customer name and as the first argument whenever
	 * the order editor is reopened.
	 */
	private Element inputElement ;
	/**
	 * False until setConfirmSelected(true) is called, and it is read only by handleTaskCompletion.
	 */
	private boolean isConfirmSelected;
	private String sEnterpriseCode = "";
	/**
	 * Null until the first addChangeListener call.
	 */
	private ArrayList listeners = null;

	public YCDAddModifyChargesWizardBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		
		// A null input falls to the else branch and leaves inputElement null; any other type
		// throws ClassCastException on the cast.
		if (inputObject instanceof YRCEditorInput)
		{
			inputElement = ((YRCEditorInput)inputObject).getXml();
		}
		else
		{
			inputElement = (Element)inputObject;
		}
		
	}

	/**
	 * 	Method associated with IYCDMessage
	 */
	public String getCustomerMessage()
	{
		return getCurrentCustomerMessage();
	}

	/****************************************************************************************
	 *     IYCDTaskContributor methods 
	 ****************************************************************************************/
	public String[] getAssociatedTaskCategories() {
		
		// One category, the empty string.
		return new String[] { "" };
	}
	
	public Element getInputForTask(String taskCategory, String taskId) {
		return inputElement;

	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element modelOutputDoc) {
		return true;		
	}



	/**
	 * 	Method associated with IYCDMessage
	 */
	public String getStatusMessage() 
	{
		return getCurrentCsrMessage();
	}
	
	public boolean arePaymentDetailsPresent(){
		
		return false;
	
	}
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {

		// Only the charges page id is recognised; any other id yields null, and a null id throws
		// NullPointerException here.
		if (pageIdToBeShown.equals(YCDAddModifyChargesPage.FORM_ID)) {
			// the new page keeps a reference to this wizard behavior
			YCDAddModifyChargesPage pg = new YCDAddModifyChargesPage(pnlRoot, SWT.NONE,
					getInputObject());
			// Lets the page call back into this behavior, for example to record the confirm choice
			// or to set the messages.
			pg.setWizBehavior(this);
			return pg;
		}
		return null;
	}

	/**
	 * This method will be fired when a page is being disposed.
	 */
	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}

	public void setCurrentCsrMessage(String statusMessage) {
		this.currentCsrMessage = statusMessage;
		
		// The message is stored before the notice is raised, so getStatusMessage already returns
		// the new text when the change is handled.
		pageChanged("PROP_MESSAGES");
	}

	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES");
	}



	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
		
	}
	public void handleTaskCompletion() {
		
		if (isConfirmSelected)
		{
			// Requires the "OldOrderDetails" model to be set; if it is missing, setAttribute
			// throws NullPointerException.
			Element oldSalesOrderDetailsElement = getModel("OldOrderDetails");
			oldSalesOrderDetailsElement.setAttribute("Action","confirm");
			oldSalesOrderDetailsElement.setAttribute("TaskName", "YCD_TASK_ADD_MODIFY_CHARGES");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElement, oldSalesOrderDetailsElement, new String[]{"OrderHeaderKey"}, "YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
		else
		{
			// Without confirm, the editor gets only the input element, with no old order details.
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElement, new String[]{"OrderHeaderKey"}, "YCD_TASK_VIEW_ORDER_SUMMARY"));
		}	
		
	}
	
	public void setConfirmSelected(boolean confirmSelection)
	{
		isConfirmSelected = confirmSelection;		
	}
	
	public void setTaskComplete(boolean isTaskComplete) {
		
	}
	
	public void handleChildTaskCompletion() {
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElement, new String[]{"OrderHeaderKey"}, "YCD_TASK_VIEW_ORDER_SUMMARY"));
		
	}
	

	/**
	 * 	method to create child wizard for add new payment method task
	 */
	
	public YRCWizard createChildWizard(String wizardFormId, Composite ownerComposite, YRCWizardContext wizardContext){
		YRCWizard wizard = null;
		// Only the add-new-payment-method form id creates a wizard; every other id returns null.
		if (YRCPlatformUI.equals(wizardFormId,
		"com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard")) {
			// The old order details are marked for confirm and then replace the editor input's
			// inner object, which requires getInputObject to be a YRCEditorInput.
			Element oldSalesOrderDetailsElement = getModel("OldOrderDetails");
			oldSalesOrderDetailsElement.setAttribute("Action", "confirm");
			oldSalesOrderDetailsElement.setAttribute("TaskName", "YCD_TASK_ADD_MODIFY_CHARGES");
			((YRCEditorInput)getInputObject()).setInputObject(oldSalesOrderDetailsElement);
			wizard = new YCDAddNewPaymentMethodWizard(ownerComposite, SWT.NULL,
					(YRCEditorInput)getInputObject());
			// After creation the payment wizard's behavior gets this object as its parent, so the
			// child can reach back to it.
			wizardContext.setChildTaskId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
			((YCDAddNewPaymentMethodWizard)wizard).getWizardBehavior().setParentWizardBehavior(this);
		}else
		{
			wizard = null;
		}
		return wizard;
	}
	public void addChangeListener(IYCDUIChangeListener listener) {
		// The list is created on first use, so every add after that appends to the same list, and
		// duplicates are kept.
		if(YRCPlatformUI.isVoid(listeners)) {
			listeners = new ArrayList();
		}
		listeners.add(listener);
		
	}
	public void raiseEvent(Object source) {
		if(!YRCPlatformUI.isVoid(listeners)) {
			Iterator it = listeners.iterator();
			// A source that is already a YCDUIChangeEvent is passed through unchanged; any other
			// object, such as a button, is wrapped in a new event.
			YCDUIChangeEvent evnet = new YCDUIChangeEvent(source);
			if(source instanceof YCDUIChangeEvent) {
				evnet = (YCDUIChangeEvent)source;
			}
			while(it.hasNext()) {
				((IYCDUIChangeListener)it.next()).actionPerformed(evnet);
			}
		}
	}
	public void removeChangeListener(IYCDUIChangeListener listener) {
		if(!YRCPlatformUI.isVoid(listeners)) {
			listeners.remove(listener);
		}
		
	}
	public boolean hasListener() {
		// True only when the listener list is not void by YRCPlatformUI.isVoid.
		if(!YRCPlatformUI.isVoid(listeners)) {
			return true;
		}else {
			return false;
		}
	}
}
