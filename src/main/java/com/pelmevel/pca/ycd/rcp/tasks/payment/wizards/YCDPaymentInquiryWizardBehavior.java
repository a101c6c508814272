package com.pelmevel.pca.ycd.rcp.tasks.payment.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentCollectionDetailsWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * A behavior class for the YCDPaymentInquiryWizard wizard. It contains all
 * business logic and invocations required by the pages for achieving the task
 */
public class YCDPaymentInquiryWizardBehavior extends YCDWizardBehavior implements IYCDMessage, IYCDTaskContributor {

	private Object wizardInput = null;

	private String customerMessage;
	private String csrMessage;
	private Element inputElement;

	@SuppressWarnings("unchecked")
	public YCDPaymentInquiryWizardBehavior(Composite ownerComposite, String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		// Kept as the raw object because the collection-details page takes it unchanged; the
		// constructor requires it to be a YRCEditorInput.
		this.wizardInput = wizardInput;
		this.inputElement = ((YRCEditorInput) wizardInput).getXml();
		// init is overridden to do nothing, so this call sets up no extra state.
		init();
	}

	@Override
	public void init() {
	}

	@SuppressWarnings("unchecked")
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite composite = null;
		// The page id is matched ignoring case; any other id gives a null page.
		if (pageIdToBeShown.equalsIgnoreCase(
				"com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentCollectionDetailsWizardPage")) {
			YCDPaymentCollectionDetailsWizardPage paymentCollectionDetailsPage = new YCDPaymentCollectionDetailsWizardPage(
					pnlRoot, SWT.NONE, wizardInput);
			paymentCollectionDetailsPage.setWizBehavior(this);
			composite = paymentCollectionDetailsPage;
		}

		return composite;
	}

	/**
	 * This method will be invoked prior disposing a page when user is moving
	 * previous, next or canceling.
	 * 
	 * @param pageToBeDisposed
	 */
	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getCustomerMessage
	 * ()
	 */
	public String getCustomerMessage() {
		return customerMessage;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getStatusMessage
	 * ()
	 */
	public String getStatusMessage() {
		return csrMessage;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCustomerMessage
	 * (java.lang.String)
	 */
	public void setCurrentCustomerMessage(String customerMessage) {
		this.customerMessage = customerMessage;

		// Both setters store the message and refresh the view; unlike the add-payment wizard,
		// nothing is passed to a parent wizard.
		this.pageChanged("PROP_MESSAGES");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCsrMessage
	 * (java.lang.String)
	 */
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;

		this.pageChanged("PROP_MESSAGES");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getAssociatedTaskCategories
	 * ()
	 */
	public String[] getAssociatedTaskCategories() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getInputForTask
	 * (java.lang.String, java.lang.String)
	 */
	public Element getInputForTask(String taskCategoryId, String taskId) {

		// Reads the XML from the editor input on each call rather than the copy cached in
		// inputElement.
		YRCEditorInput wizardInput = (YRCEditorInput) this.wizardInput;
		return wizardInput.getXml();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#setTaskComplete
	 * (boolean)
	 */
	public void setTaskComplete(boolean isComplete) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#canMoveToNextEditor
	 * ()
	 */
	public boolean canMoveToNextEditor() {
		return true;
	}

	/**
	 * This method returns true if the related task can be performed without
	 * moving to a different editor. If it returns false, the related task
	 * action has to be enabled
	 */
	public boolean canPerformNextTask(Element taskElement) {
		return true;
	}

	public String getCustomerName() {

		// The name comes from the XML captured at construction time.
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

}
