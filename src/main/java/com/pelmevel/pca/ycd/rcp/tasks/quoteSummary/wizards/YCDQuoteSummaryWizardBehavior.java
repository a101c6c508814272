/*
 * Behavior behind the quote summary wizard, which creates the single summary page and serves as
 * its message source, related-task contributor and holder of allowed transactions. The customer
 * and CSR messages are plain fields, and each setter fires a PROP_MESSAGES page change so the
 * display can pick up the new text. Related tasks receive the current input element, which starts
 * as the element derived from the wizard input and can be replaced through setInputForTasks.
 * Allowed transactions and modification tasks are fetched lazily through YCDQuoteTransactionUtils
 * with this behavior and the input element, and the only shown code that assigns those fields is
 * their setters.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.wizardpages.YCDQuoteSummary;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction;
import com.pelmevel.pca.ycd.rcp.util.YCDQuoteTransactionUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDQuoteSummaryWizardBehavior extends YCDWizardBehavior 
	implements IYCDTaskContributor,IYCDMessage,IYCDAllowedTransaction {

	/**
	 * Kept raw so each page created below gets the same wizard input the behavior was built with.
	 */
	private Object inputObject;
	private Element inputElement;
	private String currentCustomerMessage;
	private String csrMessage;
	private Element eAllowedTransactions = null;
	private Element eAllowedStatusModifications = null;
	private Element elemOrder;

	/**
	 * Constructor for this class.
	 * @param ownerComposite
	 * @param formId
	 * @param inputObject
	 */
	public YCDQuoteSummaryWizardBehavior(Composite ownerComposite, String formId,
			Object inputObject) {
		// The super constructor must run first, because setCurrentCustomerMessage below relies on
		// the inherited pageChanged.
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;
		// Related-task input and customer name are both read from this element until
		// setInputForTasks replaces it.
		this.inputElement = YCDBehaviorHelper.getInputElement(inputObject);
		// Going through the setter rather than the field also raises the PROP_MESSAGES change at
		// construction.
		setCurrentCustomerMessage(YRCPlatformUI.getString("YCD_CM_QUOTE_SUMMARY"));
		init();
	}
	
	public void init() {
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizardBehavior#createPage(java.lang.String, org.eclipse.swt.widgets.Composite)
	 */
	public IYRCComposite createPage(String pageIdToBeShown,
			Composite pnlRoot) {

		// The page id is ignored, so every call builds a new summary page from the original input
		// object.
		YCDQuoteSummary page = new YCDQuoteSummary(pnlRoot,SWT.NONE, this.inputObject);

		// Links the page back to this behavior so it can reach the wizard-level state.
		page.setWizBehavior(this);

		return page;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizardBehavior#pageBeingDisposed(java.lang.String)
	 */
	public void pageBeingDisposed(String pageToBeDisposed) {
		
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getCustomerMessage()
	 */
	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getStatusMessage()
	 */
	public String getStatusMessage() {
		return csrMessage;
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCustomerMessage(java.lang.String)
	 */
	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		// The field is assigned before the notification so listeners calling getCustomerMessage
		// see the new text.
		this.pageChanged("PROP_MESSAGES");		
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCsrMessage(java.lang.String)
	 */
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		this.pageChanged("PROP_MESSAGES");
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getAssociatedTaskCategories()
	 */
	public String[] getAssociatedTaskCategories() {
		// A new array on each call, so callers cannot alter the category list.
		return new String[] {"QUOTE_RELATED"};
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getInputForTask(java.lang.String, java.lang.String)
	 */
	public Element getInputForTask(String taskCategory, String taskIdentifier) {
		// Category and identifier are ignored; every task gets the same current input element.
		return this.inputElement;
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
	public boolean canPerformNextTask(Element inTaskInput){
		return true;
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getCustomerName()
	 */
	public String getCustomerName() {
		// Follows setInputForTasks, since it reads the current element rather than the one from
		// construction.
		return YCDCustomerUtils.getCustomerName(inputElement);		
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#setTaskComplete(boolean)
	 */
	public void setTaskComplete(boolean isComplete){
		
	}

	/**
	 * Sets the element used as input for the related tasks.
	 */
	public void setInputForTasks(Element inEleInput){
		this.inputElement = inEleInput;		
	}
	
	
	/**
	 * Fetches the allowed transactions if they have not been populated yet.
	 * @see com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction#getAllowedTransactions()
	 */
	public Element getAllowedTransactions() {
		// The fetch repeats whenever the field is still void, so a void result triggers the call
		// again on the next request.
		if (YRCPlatformUI.isVoid(eAllowedTransactions)) {
			YCDQuoteTransactionUtils
			.callForTransactions(this, inputElement);

		}
		return eAllowedTransactions;


	}

	/**
	 * Fetches the allowed modification tasks if they have not been populated yet.
	 * @see com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction#getAllowedModificationTasks()
	 */
	public Element getAllowedModificationTasks() {
		// Uses the same transaction call as getAllowedTransactions, keyed only by this behavior
		// and the input element.
		if (YRCPlatformUI.isVoid(eAllowedStatusModifications)) {
			YCDQuoteTransactionUtils
			.callForTransactions(this, inputElement);
		}
		return eAllowedStatusModifications;
	}

	/**
	 * * @see com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction#getOrderElement()
	 */
	public Element getOrderElement() {
		// Null until setOrderElement is called.
		return elemOrder;
	}

	/**
	 * * @see com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction#setAllowedModificationTasks(org.w3c.dom.Element)
	 */
	public void setAllowedModificationTasks(Element eAllowedModificationTasks) {
		eAllowedStatusModifications = eAllowedModificationTasks;

	}

	/**
	 * * @see com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction#setAllowedTransactions(org.w3c.dom.Element)
	 */
	public void setAllowedTransactions(Element eAllowedTransactions) {
		this.eAllowedTransactions = eAllowedTransactions;

	}


	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction#setOrderElement(org.w3c.dom.Element)
	 */
	public void setOrderElement(Element eOrderElement) {
		this.elemOrder = eOrderElement;
	}

	
}
