/*
 * Drives the change-return-method wizard by building its two pages, launching payment or
 * appointment child wizards, holding the CSR and customer messages shown to the user, and opening
 * the return editor when the task finishes. The wizard input is cast to YRCEditorInput at
 * construction, and its XML is kept for the completion step. The same input object feeds the pages
 * and the child wizards. Setting either message fires a PROP_MESSAGES page change so the display
 * can refresh.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages.YCDChangeReturnFulfillmentOptionsWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages.YCDChangeReturnMethodWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDChangeReturnMethodWizardBehavior extends YCDWizardBehavior
implements IYCDTaskContributor, IYCDMessage{
	
	/**
	 * Both messages start empty, so the getters return an empty string until a setter runs.
	 */
	private String currentCsrMessage = "";
	private String currentCustomerMessage = "";
	private String exchangeOrderKey;
	private Object inputObject;
	private Element inputElement;
	
	public YCDChangeReturnMethodWizardBehavior(Composite ownerComposite, String formId,
			Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		inputObject = wizardInput;
		// The input must be a YRCEditorInput or this cast throws; the XML read here is the one
		// later passed to the return editor.
		inputElement = ((YRCEditorInput) inputObject).getXml();
	}
	
	public void setTaskComplete(boolean b) {
		
	}
	
	/**
	 * Known page ids get a new page that is handed this behavior; any other id yields null.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		if (pageIdToBeShown.equals(YCDChangeReturnMethodWizardPage.FORM_ID)) {
			YCDChangeReturnMethodWizardPage page = new YCDChangeReturnMethodWizardPage(
					pnlRoot, SWT.NONE, getInputObject());
			 page.setWizBehavior(this);
			return page;
		}
		if (pageIdToBeShown.equals(YCDChangeReturnFulfillmentOptionsWizardPage.FORM_ID)) {
			YCDChangeReturnFulfillmentOptionsWizardPage page = new YCDChangeReturnFulfillmentOptionsWizardPage(
					pnlRoot, SWT.NONE, getInputObject());
			 page.setWizBehavior(this);
			return page;
		}
		return null;
	}

	public YRCWizard createChildWizard(String wizardPageFormId, Composite pnlRoot, YRCWizardContext wizardContext){
		if (YRCPlatformUI.equals(wizardPageFormId, "com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard")) {
			// Rewrites PageInfo in the shared config data before the payment wizard is built, so
			// it reads PageName ReturnExchangePayment and Mode Modifications; this path also
			// requires the input to be a YCDEditorInput.
			modifyEditorInput((YCDEditorInput) getInputObject());
			YCDAddNewPaymentMethodWizard paymentWizard = new  YCDAddNewPaymentMethodWizard(pnlRoot, SWT.NONE, (YCDEditorInput)getInputObject());
			paymentWizard.getWizardBehavior().setParentWizardBehavior(this);
			// Each child records its form id on the context as the child task id, and unmatched
			// ids return null.
			wizardContext.setChildTaskId(wizardPageFormId);
			return paymentWizard;
		}
		if (YRCPlatformUI.equals(wizardPageFormId,
				"com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard")) {
			YCDAppointmentProcessWizard wizard = new YCDAppointmentProcessWizard(pnlRoot,SWT.NONE,inputObject);
			wizard.getWizardBehavior().setParentWizardBehavior(this);
			wizardContext.setChildTaskId(wizardPageFormId);
			return wizard;
		}
		return null;
	}

	@Override
	public void handleTaskCompletion() {
		// Opens the return editor keyed on OrderHeaderKey from the XML captured in the
		// constructor, not from the current input's XML.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", new YRCEditorInput(
				inputElement, new String[] { "OrderHeaderKey" }, "YCD_TASK_RETURN_SUMMARY"));
	}

	public void pageBeingDisposed(String arg0) {
		
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}
	
	public String[] getAssociatedTaskCategories() {
		return new String[] { "CHANGE_RETURN_METHOD_RELATED" };
	}

	public Element getInputForTask(String categoryId, String taskId) {
		// Every category and task receive the same full input XML.
		return ((YRCEditorInput) getInputObject()).getXml();
	}

	public String getCustomerName() {
		return YCDCustomerUtils
				.getCustomerName(((YRCEditorInput) getInputObject()).getXml());	
	
		}
	
	@Override
	public void setCurrentCsrMessage(String currentCsrMessage) {
		this.currentCsrMessage = currentCsrMessage;
		pageChanged("PROP_MESSAGES");

	}

	@Override
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES");

	}

	public String getCustomerMessage() {
		return getCurentCustomerMessage();
	}

	private String getCurentCustomerMessage() {
		return currentCustomerMessage;
	}
	
	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}

	/**
	 * The status line shows the CSR message, while getCustomerMessage returns the customer
	 * message.
	 */
	public String getStatusMessage() {
		return getCurrentCsrMessage();
	}
	
	public String getExchangeOrderKey() {
		return exchangeOrderKey;
	}
		
	/**
	 * Edits the PageInfo element in place; when it is void, the config data is left unchanged.
	 */
	private void modifyEditorInput(YCDEditorInput editorInput) {
		HashMap<String, Element> configData = editorInput.getConfigData();
		Element pageInfo = configData.get("PageInfo");
		if (!YRCPlatformUI.isVoid(pageInfo)) {
			pageInfo.setAttribute("PageName", "ReturnExchangePayment");
			pageInfo.setAttribute("Mode",
					"Modifications");
		}
	}

}
