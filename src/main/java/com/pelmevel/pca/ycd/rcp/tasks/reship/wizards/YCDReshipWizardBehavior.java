/*
 * Supplies the reship wizard with its three pages, its appointment child wizard and its customer
 * and CSR messages, and it completes the task. Each page and child wizard it creates gets a
 * reference back to this behavior, and each one shares the same editor input object. On completion
 * it builds an Order element from either the "ReturnOrder" model or the "OrderDetailsForRefund"
 * model. Depending on whether payment is handled in COM for the input's enterprise code, it then
 * either prints and reopens a detail editor, or opens the order editor on a payment confirmation.
 * As a task contributor it offers the "RESHIP_RELATED" category and passes on its input XML.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reship.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipDeliveryPage;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipPage;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipSelectLinesPage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDPrintUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDReshipWizardBehavior extends YCDWizardBehavior implements IYCDMessage, IYCDTaskContributor {

	/**
	 * The page IDs are the fully qualified class names of the pages; createPage matches the
	 * requested ID against them exactly.
	 */
	public final String RESHIP_LINES_TO_RESHIP = "com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipSelectLinesPage";
	public final String RESHIP_PAGE = "com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipPage";
	public final String DELIVERY_PAGE = "com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipDeliveryPage";
	private Object inputObject;
	private String customerMessage;
	private String csrMessage;
	private Element inputElement;

	/**
	 * Taken from the input's EnterpriseCode attribute in the constructor; openPaymentWizard uses
	 * it to pick the completion path.
	 */
	private String sEnterpriseCode = "";

	public YCDReshipWizardBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;
		// The input must be a YRCEditorInput; its XML root may be a Shipment or an order, and
		// later branches test the node name.
		inputElement = ((YRCEditorInput) inputObject).getXml();
		sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
		init();
	}

	@Override
	public void init() {
	}


	@Override
	public YRCWizard createChildWizard(String wizardPageFormId, Composite pnlRoot,
  		   YRCWizardContext wizardContext) {
   	// Only the appointment process wizard is built here: it is linked back to this behavior as its
   	// parent, and the context records its ID as the child task. Any other ID returns null.
   	if(YRCPlatformUI.equals(wizardPageFormId,
   			"com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard"))
   	{
   		YCDAppointmentProcessWizard wizard =new YCDAppointmentProcessWizard(pnlRoot, 0, inputObject);
   		wizard.getWizardBehavior().setParentWizardBehavior(this);
   		wizardContext.setChildTaskId(wizardPageFormId);
   		return wizard;
   	}
		return null;
	}

	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		// Returns null for an unknown page ID; a null ID would throw on equals.
		if (pageIdToBeShown.equals(RESHIP_LINES_TO_RESHIP)) {
			YCDReshipSelectLinesPage page = new YCDReshipSelectLinesPage(pnlRoot, 0, inputObject);
			page.setWizBehavior(this);
			return page;
		}
		if (pageIdToBeShown.equals(RESHIP_PAGE)) {
			YCDReshipPage page = new YCDReshipPage(pnlRoot, 0, inputObject);
			page.setWizBehavior(this);
			return page;
		}
		if (pageIdToBeShown.equals(DELIVERY_PAGE)) {
			// Only the delivery page also receives the "WorkOrderList" model, so that model must
			// be set before this page is shown.
			YCDReshipDeliveryPage page = new YCDReshipDeliveryPage(pnlRoot, 0, inputObject,
 		   				getModel("WorkOrderList"));
			page.setWizBehavior(this);
			return page;
		}
		return null;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {

	}


	public String getCustomerMessage() {
		return customerMessage;
	}

	public String getStatusMessage() {
		return csrMessage;
	}


	/**
	 * Both message setters fire "PROP_MESSAGES" so the wizard can refresh the message display
	 * after each change.
	 */
	public void setCurrentCustomerMessage(String customerMessage) {
		this.customerMessage = customerMessage;
		pageChanged("PROP_MESSAGES");
	}

	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	public void handleTaskCompletion() {
		// A non-void return order means a reship: a new Order element carries the return order
		// key, a default note naming the customer, and a note type derived from the task name.
		Element elemReturn = getModel("ReturnOrder");
		Element elemOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
		if (!YRCPlatformUI.isVoid(elemReturn)) {
			elemOrder.setAttribute("Action", "reship");
			elemOrder.setAttribute("ReturnOrderHeaderKey",
					elemReturn.getAttribute("OrderHeaderKey"));
			elemOrder.setAttribute("ShowNotes", "Y");
			elemOrder.setAttribute("TaskName", YRCPlatformUI.getString("Reship_Item"));
			elemOrder.setAttribute("NoteText", YRCPlatformUI.getFormattedString("RESHIP_DEFAULT_NOTE",
					new String[] { getCustomerName() }));
			elemOrder.setAttribute("NoteType", YCDNoteUtils
					.getNoteTypeForTask(((YRCEditorInput) inputObject).getTaskName()));
		} else {
			// With no return order, the refund order details model is reused and tagged as a
			// "confirm" action instead.
			elemOrder = getModel("OrderDetailsForRefund");
			elemOrder.setAttribute("Action", "confirm");
			elemOrder.setAttribute("TaskName", "Reship");
		}
		openPaymentWizard(elemOrder);
	}

	private void openPaymentWizard(Element reshipElem) {
		// When payment is not handled in COM, the documents are printed according to the rule, and
		// then the same shipment-or-order editor choice as the wizard's close() is made;
		// reshipElem is not used in that path.
		if (!YCDPaymentUtils.isPaymentHandledInCOM(sEnterpriseCode)) {

			YCDPrintUtils printUtils = new YCDPrintUtils();
			// For shipment input, the order header key is set on the print utility before the rule
			// check and print.
			if(YRCPlatformUI.equals(inputElement.getNodeName(), "Shipment")) {
				printUtils.setOrderHeaderKey(inputElement);
			}
			printUtils.checkRuleAndPrint(inputElement);

			if (YRCPlatformUI.equals(inputElement.getNodeName(), "Shipment")) {
				YRCEditorInput newInput = new YRCEditorInput(inputElement,
						YCDEditorStore.getShipmentEditorComparisonAttrs(), "YCD_TASK_SHIPMENT_DETAILS");
				newInput.setInputObject(inputObject);
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor", newInput);
			} else {
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElement,
						new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
			}
		} else {
			// When payment is handled in COM, the order editor opens in payment confirmation mode,
			// carrying both the input XML and the built Order element.
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElement, reshipElem,
					new String[] { "OrderHeaderKey" }, "YCD_ORDER_PAYMENT_CONFIRMATION"));
		}
	}

	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	public String[] getAssociatedTaskCategories() {
		return new String[] { "RESHIP_RELATED" };
	}

	/**
	 * Every category and task ID receives the same input element, unchanged.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		return inputElement;
	}

	public void setTaskComplete(boolean isTaskComplete) {

	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

}
