/*
 * Drives the change-delivery-appointment wizard by building its three pages by id, keeping the
 * customer and CSR messages, supplying the task XML to related delivery tasks and starting the
 * add-payment-method child wizard. Each page it creates gets this behavior back through
 * setWizBehavior, so the pages share its messages and its originalOrder slot. Finishing the task
 * closes the owning wizard, and that close reopens the order editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDAppointmentDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDDeliveryAppointmentModifyPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDDeliveryAppointmentServiceGroupingPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDChangeDeliveryAppointmentWizardBehavior extends
		YCDWizardBehavior implements IYCDTaskContributor, IYCDMessage {

	/**
	 * Page id matched in createPage; it is an instance constant, not a static one.
	 */
	public final String CHANGE_DELIVERY_APPOINTMENT_MODIFY_PAGE = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDDeliveryAppointmentModifyPage"; //$NON-NLS-1$

	private String csrMessage;
	private String custMessage;
	/**
	 * The wizard input, passed unchanged to every page that createPage builds.
	 */
	private Object inputObject;
	/**
	 * Task XML from the input; it is returned for every related task and used to look up the
	 * customer name.
	 */
	private Element inputElement;
	private YCDChangeDeliveryAppointmentWizard owner;
	/**
	 * Null until a caller sets it; only the getter reads it in this class.
	 */
	private Element originalOrder = null;

	public YCDChangeDeliveryAppointmentWizardBehavior(Composite owner,
			Object wizardInput, String formId) {
		super(owner, formId, wizardInput);
		// owner must be a YCDChangeDeliveryAppointmentWizard, or this cast throws a
		// ClassCastException.
		this.owner = (YCDChangeDeliveryAppointmentWizard) owner;
		this.inputObject = wizardInput;
		YRCEditorInput pageInput = (YRCEditorInput) wizardInput;
		inputElement = pageInput.getXml();

	}

	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	public String getCustomerMessage() {
		return custMessage;
	}

	public String[] getAssociatedTaskCategories() {

		return new String[] { "DELIVERY_RELATED" };
	}

	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {

		// The requested id is matched against three known page ids; any other id returns null, and
		// a null id throws a NullPointerException here.
		if (pageIdToBeShown.equals(CHANGE_DELIVERY_APPOINTMENT_MODIFY_PAGE)) {
			YCDDeliveryAppointmentModifyPage clsModifyPage = new YCDDeliveryAppointmentModifyPage(
					pnlRoot, SWT.NONE, inputObject);
			clsModifyPage.setWizBehavior(this);
			return clsModifyPage;
		} else if (pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDAppointmentDeliveryFulfillmentSummaryPage")) {

			YCDAppointmentDeliveryFulfillmentSummaryPage deliverySummaryPanel = new YCDAppointmentDeliveryFulfillmentSummaryPage(
					pnlRoot, SWT.NONE, inputObject);
			deliverySummaryPanel.setWizBehavior(this);
			return deliverySummaryPanel;

		} else if ((pageIdToBeShown
				.equals("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDDeliveryAppointmentServiceGroupingPage"))) {
			YCDDeliveryAppointmentServiceGroupingPage servicePanel = new YCDDeliveryAppointmentServiceGroupingPage(
					pnlRoot, SWT.NONE, inputObject);
			servicePanel.setWizBehavior(this);
			return servicePanel;

		} 
		return null;
	}

	@Override
	public void setCurrentCustomerMessage(String message) {

		this.custMessage = message;
		// The text is stored before PROP_MESSAGES is fired, so anything reacting to the change
		// reads the new value through getCustomerMessage or getStatusMessage.
		pageChanged("PROP_MESSAGES"); //$NON-NLS-1$

	}

	@Override
	public void setCurrentCsrMessage(String message) {
		this.csrMessage = message;
		pageChanged("PROP_MESSAGES"); //$NON-NLS-1$

	}

	/**
	 * Ignores the category and task ids, so every related task receives the same task XML.
	 */
	public Element getInputForTask(String sCategoryID, String sTaskID) {
		return inputElement;
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elementTask) {
		return true;
	}

	public String getStatusMessage() {
		return csrMessage;
	}

	@Override
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	/**
	 * Closing the owner reopens the order editor on the original task XML.
	 */
	@Override
	public void handleTaskCompletion() {
		// close wizard
		owner.close();

	}

	public YRCWizard createChildWizard(String childTaskId, Composite pnlRoot,
			YRCWizardContext wizardContext) {

		
		if (YRCPlatformUI.equals(childTaskId,
				"com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard")) {
			
			// Assumes the StartOrder model is present; it is marked for confirmation under this
			// task's name before being handed to the child.
			Element order = this.getModel("StartOrder");
			order.setAttribute("Action", "confirm");
			order.setAttribute("TaskName",
					"YCD_TASK_CHANGE_DELIVERY_APPOINTMENT");
			// hand the order over to the payment wizard through the editor input
			YRCEditorInput yrcEditInput = (YRCEditorInput) this
					.getInputObject();
			yrcEditInput.setInputObject(order);

			YCDAddNewPaymentMethodWizard addNewPaymentMethodWizard = new YCDAddNewPaymentMethodWizard(
					pnlRoot, SWT.NONE, (YRCEditorInput) getInputObject());
			addNewPaymentMethodWizard.getWizardBehavior()
					.setParentWizardBehavior(this);

			// Only the payment wizard id yields a child and is recorded in the context; any other
			// id returns null and leaves the context unchanged.
			wizardContext
					.setChildTaskId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
			return addNewPaymentMethodWizard;
		}
		return null;

	}

	@Override
	public void setTaskComplete(boolean isComplete) {

	}
	public Element getOriginalOrder() {
		return originalOrder;
	}
	public void setOriginalOrder(Element originalOrder) {
		this.originalOrder = originalOrder;
	}
}
