/*
 * Supplies the single alert page of the multi-alert wizard and acts as its task contributor and
 * message source. The constructor keeps the wizard input both as a plain object, which is passed
 * to the page, and as an Element, which is handed to related tasks. createPage builds the page
 * only for one page id and links the page back to this behavior. Task input can later be replaced
 * through setInputForTasks. The CSR and customer message setters store text and then raise the
 * same page property, so listeners read the new values through getStatusMessage and
 * getCustomerMessage.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizardPages.YCDMultiAlertPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDMultiAlertPageWizardBehavior extends YCDWizardBehavior 
						implements IYCDTaskContributor, IYCDMessage  {


	/**
	 * Element handed to related tasks; starts as the wizard input and may be replaced by
	 * setInputForTasks.
	 */
	Element inputElem 	= null;
	/**
	 * The page built by createPage; it stays null until that page id is requested.
	 */
	YCDMultiAlertPage page1 		= null;
	private Object wizardInput;
	private String currentCsrMessage;
	private String currentCustomerMessage;
	
	/**
	 * @param ownerComposite
	 * @param formId
	 * @param wizardInput
	 */
	public YCDMultiAlertPageWizardBehavior(Composite ownerComposite, String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		this.wizardInput = wizardInput;
		// The input must be an Element (or null), or this cast throws ClassCastException and the
		// behavior is never built.
		inputElem = (Element) wizardInput;
	}

	
	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior#createPage(java.lang.String, org.eclipse.swt.widgets.Composite)
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {		
		// Only this page id yields a page; any other id, including null, returns null.
		if(YRCPlatformUI.equals("com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizardPages.YCDMultiAlertPage", pageIdToBeShown )){
			page1 = new YCDMultiAlertPage(pnlRoot, SWT.NONE, wizardInput);
			// The page is given this behavior so it can reach the message setters and the task
			// input.
			page1.setWizBehavior(this);
			return page1;
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior#pageBeingDisposed(java.lang.String)
	 */
	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	
	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getAssociatedTaskCategories()
	 */
	public String[] getAssociatedTaskCategories() {
		// Related tasks for this wizard are offered only under the global related-task category.
		return new String [] {"GLOBAL_RELATED"};
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getInputForTask(java.lang.String, java.lang.String)
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		// The same element is returned whatever category or task is asked for.
		return inputElem;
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
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#setInputForTasks(org.w3c.dom.Element)
	 */
	public void setInputForTasks(Element e) {
		// Replaces the element that getInputForTask returns from then on; the page keeps its own
		// wizard input.
		inputElem = e;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#setTaskComplete(boolean)
	 */
	public void setTaskComplete(boolean isTaskComplete) {
	}


	/**
	 * Returns the customer name
	 * @return the customer name
	 */
	public String getCustomerName() {
		// No customer name is provided, so callers always get null.
		return null;
	}


	/**
	 * Returns the status message
	 */
	public String getStatusMessage() {
		// The status message is the CSR message last stored by setCurrentCsrMessage.
		return currentCsrMessage;
	}


	/**
	 *  Sets the current csr message
	 *  @param csrMessage
	 */
	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.currentCsrMessage = csrMessage;
		// The message is stored before the property is raised, so listeners reacting to it already
		// see the new text.
		pageChanged("PROP_MESSAGES");		
	}


	/**
	 *  Returns the current customer message
	 * @return the current customer message
	 */
	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}


	 /**
	 *  Sets the current customer message
	 * @param currentCustomerMessage
	 */
	@Override
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		// The customer message raises the same property as the CSR message, so one listener covers
		// both.
		pageChanged("PROP_MESSAGES");
	}


	/**
	 *  Returns the customer message
	 */
	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}
	
	

}
