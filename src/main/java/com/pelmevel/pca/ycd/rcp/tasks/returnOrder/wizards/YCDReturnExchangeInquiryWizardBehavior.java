package com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizardpages.YCDReturnExchangeDetailsWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Behavior for the return exchange inquiry wizard; it also supplies related tasks and holds the
 * customer and CSR messages.
 */
public class YCDReturnExchangeInquiryWizardBehavior extends YCDWizardBehavior 
					implements IYCDTaskContributor, IYCDMessage {

	/** Holds the wizard's input */
	private Object wizardInput = null;

	/** Holds the current customer message */
	private String currentCustomerMessage = "";

	/** Holds the current CSR message */
	private String currentCsrMessage = "";

	/** Input XML of the editor */
	private Element inputElement;

	/**
	 * Constructor for YCDReturnExchangeInquiryWizardBehavior
	 * 
	 * @param ownerComposite
	 * @param formId
	 * @param initialInput
	 */
	public YCDReturnExchangeInquiryWizardBehavior(Composite ownerComposite,
			String formId, Object initialInput) {
		super(ownerComposite, formId, initialInput);
		wizardInput = initialInput;
		// The initial input must be a YRCEditorInput, otherwise this cast throws; its XML is kept
		// for looking up the customer name.
		inputElement = ((YRCEditorInput)initialInput).getXml();
		init();
	}

	/**
	 * Implementation of abstract method in YRCBehavior
	 */
	public void init() {
	}

	/**
	 * Implementation of abstract method in YCDWizardBehavior
	 * 
	 * @param pageIdToBeShown
	 * @param pnlRoot
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;

		// Only the return exchange details page id is recognised, compared without regard to case;
		// any other id yields null.
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizardpages.YCDReturnExchangeDetailsWizardPage")) {
			YCDReturnExchangeDetailsWizardPage temp = new YCDReturnExchangeDetailsWizardPage(
					pnlRoot, 0, wizardInput);
			// The page is given this behavior so it can set messages and reach the wizard.
			temp.setWizBehavior(this);
			page = temp;
		} 
		return page;
	}

	/**
	 * Implementation of abstract method in YCDWizardBehavior
	 * 
	 * @param pageToBeDisposed
	 */
	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	/**
	 * Task categories offered for returns and exchanges
	 */
	// Implementation for IYCDTaskContributor
	public String[] getAssociatedTaskCategories() {
		return new String[] { "RETURN_EXCHANGE_RELATED" };
	}

	public Element getInputForTask(String taskCategoryId, String taskId) {
		// Every task category and task id receives the same editor XML, read again from the wizard
		// input on each call.
		return ((YRCEditorInput) wizardInput).getXml();
	}

	public boolean canPerformNextTask(Element eleTask) {
		return true;
	}

	/**
	 * @return boolean
	 */
	// implementation for IYCDTaskContributor
	public boolean canMoveToNextEditor() {
		return true;
	}

	// implementation for IYCDMessage
	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}

	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	public String getStatusMessage() {
		return currentCsrMessage;
	}

	@Override
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		// Both message setters fire PROP_MESSAGES so listeners refresh the customer and CSR
		// message display.
		pageChanged("PROP_MESSAGES");
	}

	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.currentCsrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	public void setTaskComplete(boolean taskComplete) {
	}

}
