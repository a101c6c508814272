package com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizardpages.YCDShipmentDetailsScreen;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Carries the task input and the latest status bar messages for the shipment details screen.
 */
public class YCDShipmentDetailsWizardBehavior extends YCDWizardBehavior
	implements IYCDTaskContributor, IYCDMessage {

/*
* This member stores the shipment lines for the particular order with the values for ordered qty and fulfilled qty.
*/
	private Element shipmentLines;
/*
* This object is passed to the screen. Required to reput the same input.
*/
	private Element shipmentLine;
/*
* Next two members store the latest values of the messages related to the status bar. Required for other screens if they need to know about latest message.
*/
	private String currentCsrMessage;
	private String currentCustomerMessage;
/*
* This stores the input to the behavior & gets send to next task. Should contain only the input to the behavior.
*/
	private Element inputElement;

	public YCDShipmentDetailsWizardBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		// The cast assumes the input is always a YRCEditorInput; any other type throws
		// ClassCastException.
		inputElement = ((YRCEditorInput) inputObject).getXml();
	}

	public void setTaskComplete(boolean isTaskComplete) {
	}

	public IYRCComposite createPage(String pageIdToBeShown,
			Composite ownerComposite) {
/*
	On wizard load up, we load the first page of the Wizardpage\wizardScreen structure. This method initializes the wizard page.
*/
		if (pageIdToBeShown
				.equals("com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizardpages.YCDShipmentDetailsScreen")) {
			YCDShipmentDetailsScreen page = new YCDShipmentDetailsScreen(
					ownerComposite, SWT.NONE, getInputObject());
			// The page gets this behavior so that its message and task calls come back here.
			page.setWizBehavior(this);
			return page;
		} else {
			return null;
		}
	}

	public void pageBeingDisposed(String pageId) {

	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	public String[] getAssociatedTaskCategories() {
		return null;
	}

	/**
	 * The same element is returned for every category and task id, whether the stored input or the
	 * one last set.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
				return inputElement;
	}

	public void setInputForTask(Element newEditorInput) {
/*
* Sets the input handed on once the current editor (this) finishes its task.
*/
		inputElement = newEditorInput;
	}

	public String getCustomerName() {
		return null;
	}

	@Override
	public void setCurrentCsrMessage(String csrMessage) {
/*
* Stores the current message so that other panels can read it.
*/
		currentCsrMessage = csrMessage;
		// Both message setters fire the same property so listeners refresh the whole status bar at
		// once.
		pageChanged("PROP_MESSAGES");

	}

	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		currentCustomerMessage = customerMessage;
		pageChanged("PROP_MESSAGES");

	}

	/**
	 * Null until a customer message has been set.
	 */
	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	public String getStatusMessage() {
		return currentCsrMessage;
	}

}
