/*
 * Drives the change-delivery-options wizard. It reads the order XML and the enterprise code from
 * the editor input, builds each wizard page or the child add-payment wizard from its form id, and
 * holds the CSR and customer messages. Pages share state through this object: setOrder fixes the
 * start order element, and setConfirmSelected records confirmation, which createPage clears again
 * for the options and work-order pages. handleTaskCompletion reads both to decide whether to stamp
 * confirm and note details on the start order and which order editor to open.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsViewShipmentsPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsWorkOrderPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsAppointmentPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryServiceGroupingPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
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

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Required Input <br>
 * Order input element
 * <p>
 * 
 */
public class YCDChangeDeliveryOptionsWizardBehavior extends YCDWizardBehavior
		implements IYCDMessage, IYCDTaskContributor {

	/**
	 * Returned as the status message; replaced by setCurrentCsrMessage.
	 */
	public String sCSRMessage = "";
	private Object wizardInput = null;
	private String currentCustomerMessage = "";
	/**
	 * Kept from the first setOrder call. createChildWizard and the confirmed path of
	 * handleTaskCompletion write attributes onto it with no null check, so it must be set before
	 * either runs.
	 */
	private Element StartOrder = null;
	private Element inputElement;
	/**
	 * Decides which completion path handleTaskCompletion takes.
	 */
	private boolean isConfirmSelected;
	private String sEnterpriseCode = "";
	private boolean closeEditor = false;

	public YCDChangeDeliveryOptionsWizardBehavior(Composite ownerComposite,
			Object inputObject, String formId) {
		super(ownerComposite, formId, inputObject);
		wizardInput = inputObject;
		// The input must be a YRCEditorInput or this cast throws ClassCastException. The XML read
		// here backs the customer name and the order editors opened on completion.
		this.inputElement = ((YRCEditorInput) inputObject).getXml();
		// DOM getAttribute yields an empty string when EnterpriseCode is absent. The code is later
		// passed to isPaymentHandledInCOM.
		sEnterpriseCode = this.inputElement
				.getAttribute("EnterpriseCode");
		closeEditor = false;
	}

	public YRCWizard createChildWizard(String wizardPageFormId, Composite pnlRoot,
			YRCWizardContext wizardContext) {
		// Only the add-payment wizard id is handled; any other id yields null.
		if (YRCPlatformUI.equals(wizardPageFormId,
				"com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard")) {
			// The start order is changed in place, so ShowBreadCrumbs and ShowNotes stay N on it
			// after this. handleTaskCompletion later overwrites Action and TaskName.
			final Element oldSalesOrderDetailsElement = getStartOrder();
			oldSalesOrderDetailsElement.setAttribute("Action",
					"confirm");
			oldSalesOrderDetailsElement.setAttribute(
					"TaskName",
					"YCD_TASK_CHANGE_DELIVERY_OPTIONS");
			oldSalesOrderDetailsElement
					.setAttribute("ShowBreadCrumbs",
							"N");
			oldSalesOrderDetailsElement.setAttribute("ShowNotes",
					"N");
			((YRCEditorInput) getInputObject())
					.setInputObject(oldSalesOrderDetailsElement);
			// The child wizard reads the start order through the shared editor input, which was
			// pointed at that element just above.
			YCDAddNewPaymentMethodWizard wizard = new YCDAddNewPaymentMethodWizard(
					pnlRoot, SWT.NONE, (YRCEditorInput) getInputObject());
			// Links the payment wizard back to this behaviour.
			wizard.getWizardBehavior().setParentWizardBehavior(this);
			wizardContext.setChildTaskId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
			return wizard;
		}
		return null;
	}

	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		// Ids are matched ignoring case. An unknown id returns null, and a null id throws
		// NullPointerException.
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsPage")) {
			// Returning to the options page clears any earlier confirmation, so completion only
			// reopens the order editor unless a page confirms again.
			this.isConfirmSelected = false;
			final YCDChangeDeliveryOptionsPage temp = new YCDChangeDeliveryOptionsPage(
					pnlRoot, SWT.NONE, this.wizardInput);
			temp.setWizBehavior(this);
			page = temp;
		} else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsWorkOrderPage")) {
			this.isConfirmSelected = false;
			final YCDChangeDeliveryOptionsWorkOrderPage temp = new YCDChangeDeliveryOptionsWorkOrderPage(
					pnlRoot, SWT.NONE, this.wizardInput, getModel("generateWorkOrder"));
			temp.setWizBehavior(this);
			page = temp;
		} else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsViewShipmentsPage")) {
			final YCDChangeDeliveryOptionsViewShipmentsPage temp = new YCDChangeDeliveryOptionsViewShipmentsPage(
					pnlRoot, SWT.NONE, this.wizardInput);
			temp.setWizBehavior(this);
			page = temp;
		} else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsFulfillmentSummaryPage")) {
			final YCDChangeDeliveryOptionsFulfillmentSummaryPage temp = new YCDChangeDeliveryOptionsFulfillmentSummaryPage(
					pnlRoot, SWT.NONE, this.wizardInput);
			temp.setWizBehavior(this);
			page = temp;
		} else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryFulfillmentSummaryPage")) {
			final YCDDeliveryOptionsDeliveryFulfillmentSummaryPage temp = new YCDDeliveryOptionsDeliveryFulfillmentSummaryPage(
					pnlRoot, SWT.NONE, this.wizardInput);
			temp.setWizBehavior(this);
			page = temp;

		} else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsAppointmentPage")) {
			final YCDDeliveryOptionsAppointmentPage temp = new YCDDeliveryOptionsAppointmentPage(
					pnlRoot, SWT.NONE, this.wizardInput);
			temp.setWizBehavior(this);
			page = temp;
		} else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryServiceGroupingPage")) {
			final YCDDeliveryOptionsDeliveryServiceGroupingPage temp = new YCDDeliveryOptionsDeliveryServiceGroupingPage(
					pnlRoot, SWT.NONE, this.wizardInput);
			temp.setWizBehavior(this);
			page = temp;
		}
		return page;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	@Override
	public Object getInputObject() {
		return this.wizardInput;
	}

	public String getStatusMessage() {
		return this.sCSRMessage;
	}

	/**
	 * @return the currentCustomerMessage
	 */
	private String getCurrentCustomerMessage() {
		return this.currentCustomerMessage;
	}

	/**
	 * @param currentCustomerMessage
	 *            the currentCustomerMessage to set
	 */
	@Override
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		// Fires PROP_MESSAGES so that listeners re-read the messages; the CSR setter fires the
		// same property.
		pageChanged("PROP_MESSAGES");
	}

	public String getCustomerMessage() {
		return this.getCurrentCustomerMessage();
	}

	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.sCSRMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	public String[] getAssociatedTaskCategories() {
		// Related tasks are offered only from the DELIVERY_RELATED category.
		return new String[] { "DELIVERY_RELATED" };
	}

	public Element getInputForTask(String categoryId, String taskId) {
		// Both ids are ignored: every related task gets the same order XML from the editor input.
		return ((YRCEditorInput) this.wizardInput).getXml();
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	// Only the first order passed in is kept.
	public void setOrder(Element e) {
		// A null argument leaves the slot empty, so a later call can still set it.
		if (this.StartOrder == null) {
			this.StartOrder = e;
		}
	}

	public Element getStartOrder() {
		return this.StartOrder;
	}

	@Override
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(this.inputElement);
	}

	@Override
	public void handleTaskCompletion() {

		// Confirmed path: stamp the start order with the confirm action, the localized task name
		// and a note before leaving.
		if (this.isConfirmSelected) {
			final Element adjustmentDetailsElement = getStartOrder();
			adjustmentDetailsElement.setAttribute("Action",
					"confirm");
			adjustmentDetailsElement.setAttribute("TaskName",
					YRCPlatformUI.getString("Change_Delivery_Options"));
			adjustmentDetailsElement
					.setAttribute(
							"NoteType",
							YCDNoteUtils
									.getNoteTypeForTask("YCD_TASK_CHANGE_DELIVERY_OPTIONS"));
			// The note text is the localized ChangeDetailsNoteText formatted with the customer
			// name from the input XML.
			adjustmentDetailsElement.setAttribute("NoteText",
					YRCPlatformUI.getFormattedString("ChangeDetailsNoteText",
							getCustomerName()));
			// If payment is not handled in COM for this enterprise, print rules are checked
			// against the stamped order and the order editor opens on the input XML. Otherwise the
			// current order editor is closed first and the summary is opened through
			// openOrderSummary.
			if (!YCDPaymentUtils.isPaymentHandledInCOM(sEnterpriseCode)) {
				YCDPrintUtils printUtils = new YCDPrintUtils();
				printUtils.checkRuleAndPrint(adjustmentDetailsElement);
				YCDEditorInputUtils
						.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
								new YRCEditorInput(this.inputElement,
										new String[] { "OrderHeaderKey" },
										"YCD_TASK_VIEW_ORDER_SUMMARY"));
			} else {
				YRCPlatformUI.closeEditor((YRCEditorInput) this.wizardInput,
						"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", false);
				openOrderSummary();
			}
		} else {
			// Not confirmed: no note or printing, just reopen the order summary.
			YCDEditorInputUtils
					.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
							new YRCEditorInput(this.inputElement,
									new String[] { "OrderHeaderKey" },
									"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
	}

	private void openOrderSummary() {
		// Reads the XML again from the editor input and passes it as both XML arguments of the new
		// editor input.
		Element input = ((YRCEditorInput) this.wizardInput).getXml();
		YCDEditorInputUtils
				.openEditor(
						YCDEditorConstants.YCD_ORDER_EDITOR,
						new YRCEditorInput(
								input,
								input,
								new String[] { "OrderHeaderKey" },
								"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}

	@Override
	public void setTaskComplete(boolean isTaskComplete) {
	}

	/**
	 * @param confirmSelected
	 *            the isConfirmSelected to set
	 */
	public void setConfirmSelected(boolean confirmSelected) {
		this.isConfirmSelected = confirmSelected;
	}

	public void setCloseEditor(boolean close) {
		this.closeEditor = close;
	}

	/**
	 * Reports the flag set by setCloseEditor; it stays false from construction until that call.
	 */
	public boolean canCloseEditor() {
		return closeEditor;
	}

}
