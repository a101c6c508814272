/*
 * Behavior for the schedule-and-release wizard, built around the XML of a YRCEditorInput. That one
 * element is shared three ways: it is the input for every related task, the source of the customer
 * name, and the input of the order editor opened when the task completes. createPage builds the
 * only known page and links it back to this behavior. Customer and CSR messages are stored here,
 * and each change raises a "PROP_MESSAGES" page change.
 */
package com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.wizardPages.YCDScheduleAndReleasePage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDScheduleAndReleaseWizardBehavior  extends YCDWizardBehavior implements IYCDTaskContributor, IYCDMessage {
	private Object inputObject;	
	private String currentCustomerMessage;
	private String csrMessage;
	private Element inputElement;
	public YCDScheduleAndReleaseWizardBehavior(Composite ownerForm,
			String formId, Object inputObject) {
		super(ownerForm, formId);
		this.inputObject = inputObject;
		// The input must be a YRCEditorInput; any other type fails this cast with a
		// ClassCastException.
		inputElement = ((YRCEditorInput)inputObject).getXml();
	}

	public IYRCComposite createPage(String pageIdToBeShown, Composite parentComposite) {
		// A null page id throws here, and any id other than the page's FORM_ID yields null.
		if(pageIdToBeShown.equals(YCDScheduleAndReleasePage.FORM_ID)){
			YCDScheduleAndReleasePage page = new YCDScheduleAndReleasePage(parentComposite, SWT.NONE,this.inputObject);
			// Gives the page a back-reference so it can reach this behavior.
			page.setWizBehavior(this);
			return page;
		} 
		return null;
	}
	@Override
	public void setTaskComplete(boolean isTaskComplete){
		
	}
	public void pageBeingDisposed(String wizardPageFormId) {
		
	}

	@Override
	public boolean canMoveToNextEditor() {
		return true;
	}

	@Override
	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	@Override
	public String[] getAssociatedTaskCategories() {
		
		return new String[]{"SCHEDULE_AND_RELEASE_RELATED"};
	}

	@Override
	public Element getInputForTask(String taskCatID, String taskID) {
		// Both ids are ignored, so every task category and task receives the same input element.
		return inputElement;
	}

	@Override
	public String getCustomerName() {
		
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	@Override
	public void setCurrentCsrMessage(String messageText) {
		csrMessage = messageText;
		// The text is stored before the change is raised, so anything reacting to "PROP_MESSAGES"
		// reads the new value through getStatusMessage.
		pageChanged("PROP_MESSAGES"); 		
	}
	@Override
	public void setCurrentCustomerMessage(String messageText) {
		currentCustomerMessage = messageText;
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
		// Opens the order editor on a new editor input over the same XML, keyed by its
		// OrderHeaderKey attribute, under the order-summary task id.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",new YRCEditorInput(inputElement,new String[]{"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY"));
		
	}
	
}
