/*
 * Drives the wrong-item wizard by building its pages and child wizards from the ids it is given.
 * Child wizards are the extra-item, appointment-process and add-payment wizards, and each one gets
 * this behavior as its parent. The pages are the reship select-lines, reship, appointment and DFS
 * pages, and each one gets this behavior through setWizBehavior. Every child and page reads the
 * same editor input, whose XML is kept in inputElement and changed in place for the appointment
 * child. The customer and CSR message setters fire PROP_MESSAGES so that displays refresh. Task
 * completion and child completion both reopen the order summary.
 */
package com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizards.YCDExtraItemWizard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipPage;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipSelectLinesPage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizardpages.YCDWrongItemReshipApptPage;
import com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizardpages.YCDWrongItemReshipDFSPage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDPrintUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDWrongItemWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor, IYCDMessage {

	/**
	 * Both messages start empty, so the getters return an empty string, not null, until a setter
	 * runs.
	 */
	private String currentCustomerMessage = "";
	private String currentCsrMessage = "";
	private Element inputElement;
	private boolean isConfirmSelected;
	private String sEnterpriseCode = "";
	private Object inputObject;
	private YCDExtraItemWizard extraItemwizard;
	/**
	 * setReturnOrder and getReturnOrder use this field; it is separate from the "ReturnOrder"
	 * model that createChildWizard reads.
	 */
	private Element eReturnOrder = null;
	private boolean isReshipSelected;

	public YCDWrongItemWizardBehavior(Composite page, String pageFormId, Object input) {
		super(page, pageFormId, input);
		this.inputObject = input;
		// The input must be a YRCEditorInput. Its XML becomes the element shared with every child
		// and page.
		YRCEditorInput editorInput = (YRCEditorInput) input;
		inputElement = editorInput.getXml();
	}

	public String getCustomerMessage() {
			return getCurrentCustomerMessage();
	}

	/**
	 * The same element is returned whatever category or task id is asked for.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		return inputElement;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getAssociatedTaskCategories()
	 */
	public String[] getAssociatedTaskCategories() {
		// Related tasks are offered under this single category.
		return new String[]{
				"YCD_WRONGLY_SHIPPED_RELATED"
		};
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element argElement) {
			return true;
	}

	public String getStatusMessage() {
		return getCurrentCsrMessage();
	}

	public boolean arePaymentDetailsPresent() {
		return false;
	}

	public YRCWizard createChildWizard(String argFormId, Composite argComposite,YRCWizardContext argChildWizardContext) {
		// Header title and customer message are set before the extra-item child is built, so they
		// are already set while it is on screen. The child context records the form id as the
		// child task id.
		if(YRCPlatformUI.equals(argFormId, "com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizards.YCDExtraItemWizard")){
			setHeaderTitle();
			extraItemwizard = new YCDExtraItemWizard(argComposite,SWT.NONE, (YRCEditorInput)getInputObject());
			extraItemwizard.getWizardBehavior().setParentWizardBehavior(this);
			argChildWizardContext.setChildTaskId(argFormId);
			return extraItemwizard;
		} else if(YRCPlatformUI.equals(argFormId, "com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard")){
			// inputElement is the shared element, so this attribute stays on it afterwards and
			// every later consumer of inputElement sees it.
			inputElement.setAttribute("HideResolveProblemLines", "Y");
			YCDAppointmentProcessWizard appntProcessTaskwizard = new YCDAppointmentProcessWizard(argComposite,SWT.NONE, inputObject);
			appntProcessTaskwizard.getWizardBehavior().setParentWizardBehavior(this);
			argChildWizardContext.setChildTaskId(argFormId);
			return appntProcessTaskwizard;
		} else if(YRCPlatformUI.equals(argFormId, "com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard")){	
			// When no ReturnOrder model is present, the payment wizard gets an Order element with
			// no attributes.
			Element reshipElem = getModel("ReturnOrder");
			Element reshipInputElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
			// reship details are passed only when a return order exists
			if(!YRCPlatformUI.isVoid(reshipElem)){
				reshipInputElem.setAttribute("Action","reship");
				reshipInputElem.setAttribute("ReturnOrderHeaderKey",  reshipElem.getAttribute("OrderHeaderKey"));
				reshipInputElem.setAttribute("ShowNotes", "Y");
				reshipInputElem.setAttribute("TaskName",YRCPlatformUI.getString("Reship_Item"));
				// The default reship note is formatted with the customer name taken from
				// inputElement.
				reshipInputElem.setAttribute("NoteText", YRCPlatformUI.getFormattedString("RESHIP_DEFAULT_NOTE", new String[]{getCustomerName()}));
				reshipInputElem.setAttribute("NoteType", YCDNoteUtils.getNoteTypeForTask(((YRCEditorInput)inputObject).getTaskName()));
			}
			// The payment input carries the original order element and the reship element
			// together, keyed by OrderHeaderKey, under the wrongly-shipped task.
			YRCEditorInput addPaymentInput = new YRCEditorInput(inputElement, reshipInputElem, new String[]{"OrderHeaderKey"},"YCD_TASK_WRONGLY_SHIPPED");
			YCDAddNewPaymentMethodWizard paymentTaskWizard = new  YCDAddNewPaymentMethodWizard(argComposite, SWT.NONE, addPaymentInput);
			paymentTaskWizard.getWizardBehavior().setParentWizardBehavior(this);
			argChildWizardContext.setChildTaskId(argFormId);
			return paymentTaskWizard;
		}
		// Any unrecognized form id yields no child wizard.
		return null;	
		
	}
	private void setHeaderTitle() {
		// Only the exact task name YCD_TASK_WRONGLY_SHIPPED gets the wrong-item title and message.
		// Every other task name falls through to the extra-item wording.
		if(((YRCEditorInput)getInputObject()).getTaskName().equals("YCD_TASK_WRONGLY_SHIPPED")){
			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getFormattedString("Header_Title", new String[]{YRCPlatformUI
													.getString("Report_Wrong_Items"), YRCPlatformUI
													.getString("Identify_Items")}));
			setCurrentCustomerMessage(YRCPlatformUI
                    .getString("YCD_CUSTOMER_MESSAGE_WRONG_ITEM_RELATED"));
		} else{
			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getFormattedString("Header_Title", new String[]{YRCPlatformUI
							        .getString("Report_Extra_Items"), YRCPlatformUI
							        .getString("Identify_Items")}));

			setCurrentCustomerMessage(YRCPlatformUI
					.getString("YCD_CUSTOMER_MESSAGE_EXTRA_ITEM_RELATED"));
		}
	}


	public IYRCComposite createPage(String pageIdToBeShown, Composite page) {
		
		// Page ids are matched exactly. Each page gets the same inputObject and this behavior, and
		// an unknown id returns null.
		if(pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipSelectLinesPage")){
			YCDReshipSelectLinesPage reshipSelectLinePage = new YCDReshipSelectLinesPage(page,SWT.NONE, inputObject);
			reshipSelectLinePage.setWizBehavior(this);
			return reshipSelectLinePage;
		}
		
		if(pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipPage")){
			YCDReshipPage reshipPage = new YCDReshipPage(page, SWT.NONE, inputObject);
			reshipPage.setWizBehavior(this);
			return reshipPage;
		}
		
		if(pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizardpages.YCDWrongItemReshipApptPage")){
			YCDWrongItemReshipApptPage apptPage = new YCDWrongItemReshipApptPage(page, SWT.NONE, inputObject);
			apptPage.setWizBehavior(this);
			return apptPage;
		}
		
		if(pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizardpages.YCDWrongItemReshipDFSPage")){
			YCDWrongItemReshipDFSPage DFSPage = new YCDWrongItemReshipDFSPage(page, SWT.NONE, inputObject);
			DFSPage.setWizBehavior(this);
			return DFSPage;
		}
		
		return null;
	}
	public void pageBeingDisposed(String argPageToBeDisposed) {
	}
	
	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}

	/**
	 * Firing PROP_MESSAGES after the update lets listeners read the new value through
	 * getStatusMessage.
	 */
	public void setCurrentCsrMessage(String currentCsrMessage) {
		this.currentCsrMessage = currentCsrMessage;
		pageChanged("PROP_MESSAGES");
	}
	
	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	/**
	 * The new value is what getCustomerMessage returns once the PROP_MESSAGES notification fires.
	 */
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES");
	}

	public void handleTaskCompletion() {
		// Reopens the order summary for the shared order element, keyed by OrderHeaderKey.
		YRCEditorInput editorInput = new YRCEditorInput(inputElement, new String[] { "OrderHeaderKey" },"YCD_TASK_VIEW_ORDER_SUMMARY");
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", editorInput);
	}

	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	private void openPaymentWizard(Element currentTask) {
			if (!YCDPaymentUtils.isPaymentHandledInCOM(sEnterpriseCode)) {
				YCDPrintUtils printutils = new YCDPrintUtils();
				printutils.checkRuleAndPrint(currentTask);
				YRCEditorInput	editorinput = new YRCEditorInput(inputElement,new String[] { "OrderHeaderKey" },"YCD_TASK_VIEW_ORDER_SUMMARY");
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",editorinput);
			} else {
				// open add payment wizard from
				// order editor.																		
				YRCEditorInput editorInput = new YRCEditorInput(inputElement,currentTask,new String[] { "OrderHeaderKey" },"YCD_ORDER_PAYMENT_CONFIRMATION");
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",editorInput);
			}
	}
	
	public void setConfirmSelected(boolean isConfirmSelected) {
		this.isConfirmSelected = isConfirmSelected;
	}


	public void setTaskComplete(boolean isTaskComplete) {	
	}
	
	public void setReturnOrder(Element elemOrder){
		this.eReturnOrder = elemOrder;
	}
	
	public Element getReturnOrder(){
		return this.eReturnOrder;
	}
	
	/**
	 * Child completion goes to the same order summary as task completion, built from the shared
	 * order element.
	 */
	public void handleChildTaskCompletion() {
		YRCEditorInput editorinput = new YRCEditorInput(inputElement, new String[] { "OrderHeaderKey" },
				"YCD_TASK_VIEW_ORDER_SUMMARY");
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", editorinput);
	}
	public void setReshipSelected(boolean isReshipSelected){
		this.isReshipSelected = isReshipSelected;
	}
	
	/**
	 * Returns false until setReshipSelected stores true.
	 */
	public boolean getIsReshipSelected(){
		return isReshipSelected;
	}
	public boolean checkDirtyBeforeClose(){
		// the payment child wizard decides for itself whether it has unsaved changes
		Composite thisPage = YRCDesktopUI.getCurrentPage();
		// When the add-payment child is on screen, closing is allowed only if its behavior reports
		// no unsaved changes. Any other page falls back to the inherited check.
		if(thisPage instanceof YCDAddNewPaymentMethodWizard){
			return !((YCDAddNewPaymentMethodWizard)thisPage).getWizardBehavior().isDirty();
		}
		return super.checkDirtyBeforeClose();
	}
}
