/*
 * Drives the alert detail wizard. It creates its single page and offers the wizard input to
 * related tasks as a DOM element. It also holds the current CSR and customer messages and signals
 * a PROP_MESSAGES page change whenever either is set.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizardpages.YCDAlertDetailPage1;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDAlertDetailWizardBehavior extends YCDWizardBehavior implements
		IYCDTaskContributor, IYCDMessage {

	Element inputElem=null;
	YCDAlertDetailPage1 page1=null;
	private Object wizardInput;
	
	private String currentCsrMessage;
	
	private String currentCustomerMessage;

	public YCDAlertDetailWizardBehavior(Composite ownerComposite, String formId,Object wizardInput) {
		super(ownerComposite, formId,wizardInput);
		this.wizardInput = wizardInput;
		// The wizard input must be a DOM Element or null; any other type throws ClassCastException
		// here, during construction.
		inputElem=(Element)wizardInput;
	}
	
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {

		// Only this exact page id produces a page, wired back to this behavior; any other id
		// returns null.
		if (YRCPlatformUI
				.equals(
						"com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizardpages.YCDAlertDetailPage1",
						pageIdToBeShown)) {
			page1 = new YCDAlertDetailPage1(pnlRoot, SWT.NONE, wizardInput);
			page1.setWizBehavior(this);
			return page1;
		}
		return null;

	}

	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	/**
	 * Tasks in these two categories are the ones offered alongside this alert.
	 */
	public String[] getAssociatedTaskCategories() {
		
		
		return new String[] 
		  {"ALERT_RELATED", "GLOBAL_RELATED"};
	}

	/**
	 * Ignores both arguments and returns the current element, which starts as the wizard input and
	 * can be replaced through setInputForTasks.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		return inputElem;
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	public void setInputForTasks(Element e) {
	
		inputElem=e;
	}
	public void setTaskComplete(boolean isTaskComplete) {
		
	}
	public String getCustomerName() {
		return null;
	}
	
	
	/**
	 * The status message shown is the CSR message last passed to setCurrentCsrMessage, or null
	 * before any call.
	 */
	public String getStatusMessage() {
		
		return currentCsrMessage;
	}
	/**
	 * Stores the message first and then fires PROP_MESSAGES, so listeners reading getStatusMessage
	 * see the new value.
	 */
	@Override
	public void setCurrentCsrMessage(String currentCsrMessage) {
		this.currentCsrMessage=currentCsrMessage;
		pageChanged("PROP_MESSAGES");
	}
	private String getCurrentCustomerMessage()
	{
		return currentCustomerMessage;
	}
	
	/**
	 * Same order as the CSR setter; getCustomerMessage returns this value after the PROP_MESSAGES
	 * change fires.
	 */
	@Override
	public void setCurrentCustomerMessage(String currentCustomerMessage)
	{
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES");
		
	}

	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}


}
