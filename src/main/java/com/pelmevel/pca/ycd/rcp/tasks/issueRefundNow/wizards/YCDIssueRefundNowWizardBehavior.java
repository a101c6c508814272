/*
 * Creates the refund page and the invoice details page from their form ids, handing each the same
 * input object and this behavior. It gives related tasks in ISSUE_REFUND_NOW_RELATED the input
 * XML, whatever the category or task id. It holds the CSR and customer messages and raises
 * PROP_MESSAGES when either changes. On task completion it opens the return editor on the same
 * XML.
 */
package com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizardpages.YCDInvoiceDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizardpages.YCDIssueRefundNowPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDIssueRefundNowWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor, IYCDMessage {

	private Object inputObject;
	private String currentCustomerMessage;
	private String csrMessage;
	private Element inputElement;


	public YCDIssueRefundNowWizardBehavior(Composite ownerComposite, String formId,  Object inputObject) {
		super(ownerComposite, formId);
		this.inputObject = inputObject;
		// The input must be a YRCEditorInput; its XML is taken once here and used by every later
		// method.
		inputElement = ((YRCEditorInput)inputObject).getXml();
	}

	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		if((pageIdToBeShown.equals(YCDIssueRefundNowPage.FORM_ID))) {
			YCDIssueRefundNowPage page = new YCDIssueRefundNowPage(pnlRoot, SWT.NONE, inputObject);
			page.setWizBehavior(this);
			return page;
		} else if ((pageIdToBeShown.equals(YCDInvoiceDetailsPage.FORM_ID))) { 
			YCDInvoiceDetailsPage page = new YCDInvoiceDetailsPage(pnlRoot, SWT.NONE, inputObject);
			page.setWizBehavior(this);
			return page;
		}

		// A page id matching neither form id yields no page.
		return null;
	}

	public void setTaskComplete(boolean isTaskComplete) {
	}

	public void pageBeingDisposed(String wizardPageFormId) {

	}

	@Override
	public boolean canMoveToNextEditor() {
		// Moving to the next editor and starting any next task are always allowed.
		return true;
	}
	
	@Override
	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}


	@Override
	public String[] getAssociatedTaskCategories() {
		return new String[]{"ISSUE_REFUND_NOW_RELATED"};
	}

	@Override
	public Element getInputForTask(String categoryId, String taskId) {
		// Every related task gets the same input XML, whatever the category or task id.
		return this.inputElement;
	}

	@Override
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage =  csrMessage;
		// Each message setter raises PROP_MESSAGES so listeners can read the new values through
		// the getters.
		pageChanged("PROP_MESSAGES");
	}

	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage =  customerMessage;
		pageChanged("PROP_MESSAGES");
	}

	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	public String getStatusMessage() {
		return csrMessage;
	}

	@Override
	public void handleTaskCompletion() {
		// Opens the return editor on the same input XML, using the return editor's comparison
		// attributes and the return summary task id.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
				new YRCEditorInput(
						this.inputElement,
						YCDEditorStore.getReturnEditorComparisonAttrs(),
						"YCD_TASK_RETURN_SUMMARY"));
	}

}
