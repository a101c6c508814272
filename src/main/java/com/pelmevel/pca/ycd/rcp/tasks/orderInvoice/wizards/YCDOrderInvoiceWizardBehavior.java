/*
 * Wizard behavior for the order invoice task: it builds the invoice page, holds the customer and
 * CSR messages shown alongside it, and supplies the order element to related order tasks. The page
 * calls back into the message setters, and each setter calls pageChanged after storing its text.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderInvoice.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderInvoice.wizardpages.YCDOrderInvoice;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDOrderInvoiceWizardBehavior extends YCDWizardBehavior  implements IYCDTaskContributor, IYCDMessage{
	
	private Object inputObject;
	private String ORDER_INVOICE = "com.pelmevel.pca.ycd.rcp.tasks.orderInvoice.wizardpages.YCDOrderInvoice";
	private String currentCustomerMessage; 
	private String csrMessage;
	private Element inputElement;
	private String CM_YCD_ORDER_INVOICE = "CM_YCD_ORDER_INVOICE";
	
	public YCDOrderInvoiceWizardBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.inputObject=inputObject;
		// The input must be a YRCEditorInput; any other input makes this cast fail during
		// construction.
		inputElement = ((YRCEditorInput)inputObject).getXml();
		// Starts with the text for resource key CM_YCD_ORDER_INVOICE, formatted with no arguments;
		// the invoice page may replace it later.
		setCurrentCustomerMessage(YRCPlatformUI.getFormattedString(CM_YCD_ORDER_INVOICE,new String[]{}));
		init();
	}

	@Override
	public void init() {
		
	}
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		// Only the invoice page id produces a page; any other id returns null. The page is linked
		// back to this behavior so it can set messages through IYCDMessage.
		if(pageIdToBeShown.equals(ORDER_INVOICE)){
			YCDOrderInvoice page = new YCDOrderInvoice(pnlRoot, SWT.NONE, inputObject);
			page.setWizBehavior(this);
			return page;
		}
		return null;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {
		
	}

	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	public String getStatusMessage() {
		return csrMessage;
	}
	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		pageChanged();		
		
	}
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;		
		pageChanged();		
		
	}
	
	
	////////////////////////////////////////Interface related methods/////////////////////////////
	public String[] getAssociatedTaskCategories() {
		return new String[]{ "ORDER_RELATED"};
	}

	public Element getInputForTask(String categoryId, String taskId) {		
		// Returns the same element for every category and task: the last one set by the
		// constructor or by setInputForTasks.
		return inputElement;
	}
	public boolean canMoveToNextEditor() {
	
		return true;
	}
	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}
	public String getCustomerName() {		
		return YCDCustomerUtils.getCustomerName(inputElement);
	}
	public void setTaskComplete(boolean isTaskComplete) {
	}
	public void setInputForTasks(Element orderEnvironment) {
		inputElement=orderEnvironment;		
	}

}
