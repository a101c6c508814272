/*
 * Drives the reconfigure-order-line wizard: it builds each page by its form id, launches the
 * add-payment child wizard and decides where control goes when the task ends. Pages are built from
 * the shared wizardInput. Before some pages and the child wizard are constructed, the editor
 * input's input object is replaced with a model element, and they then read that element.
 * handleTaskCompletion picks its path from the wizard type: as a child it hands the result to its
 * parent, and otherwise it opens the order summary. CSR and customer messages are stored here, and
 * each change fires a PROP_MESSAGES page event.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineCannotAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineOrderBeyondStatusPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryInstructionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizardpages.YCDConfigureOrderLine;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDConfigureOrderLineWizardBehavior extends YCDWizardBehavior
		implements IYCDTaskContributor, IYCDMessage {

	/**
	 * Cast from the composite passed to the constructor; its wizard type decides whether
	 * completion is handed to a parent wizard.
	 */
	private YCDConfigureOrderLineWizard ownerComposite;

	private Object wizardInput;

	/**
	 * Set by setTaskComplete or setConfirmSelected and read only by handleTaskCompletion.
	 */
	private boolean isConfirmSelected = false;

	private String currentCsrMessage;

	private String currentCustomerMessage;

	public YCDConfigureOrderLineWizardBehavior(Composite ownerComposite,
			String sFormId, Object inputData) {
		super(ownerComposite, sFormId, inputData);
		// Throws ClassCastException unless the owner is a YCDConfigureOrderLineWizard; wizardInput
		// keeps the raw input for building pages.
		this.ownerComposite = (YCDConfigureOrderLineWizard) ownerComposite;
		this.wizardInput = inputData;
	}

	public YRCWizard createChildWizard(String sWizardFormId,
			Composite pnlRoot,YRCWizardContext retContext) {
		
			// Only the add-payment wizard id is recognised; any other id returns null and no child
			// is created.
			if (YRCPlatformUI
					.equals(
							sWizardFormId,
							"com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard")) {

				// The current Order model is marked with Action confirm and the reconfigure task
				// name, then becomes the editor input's object, so the payment wizard starts from
				// this order.
				Element oldSalesOrderDetailsElement = getModel("Order");
				oldSalesOrderDetailsElement.setAttribute("Action", "confirm");
				oldSalesOrderDetailsElement.setAttribute("TaskName", "YCD_RECONFIGURE_ITEMS");
				((YRCEditorInput) getInputObject())
						.setInputObject(oldSalesOrderDetailsElement);
				YCDAddNewPaymentMethodWizard wizard = new YCDAddNewPaymentMethodWizard(
						pnlRoot, 0, (YRCEditorInput) getInputObject());
				// Links the child back to this behavior as its parent.
				wizard.getWizardBehavior().setParentWizardBehavior(this);
				// Records the child's task id on the context the caller passed in.
				retContext.setChildTaskId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
				return wizard;
			}
			
			return null;

	}

	/**
	 * Ignores the argument and sets the confirm flag to true.
	 */
	@Override
	public void setTaskComplete(boolean isTaskComplete) {
		isConfirmSelected = true;
	}

	/**
	 * Builds the page for a form id and gives it this behavior. The first two ids match
	 * case-sensitively and the rest ignore case. An unknown id yields null, and a null id throws
	 * NullPointerException.
	 */
	public IYRCComposite createPage(String pageFormID, Composite pnlRoot) {
		if (pageFormID
				.equals("com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizardpages.YCDConfigureOrderLine")) {
			YCDConfigureOrderLine page = new YCDConfigureOrderLine(pnlRoot, 0,
					wizardInput);
			page.setWizBehavior(this);
			return page;
		} else if (pageFormID.equals("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage")) {
			YCDOrderEntryAddItemPage page = new YCDOrderEntryAddItemPage(
					pnlRoot, 0, wizardInput);
			page.setWizBehavior(this);
			return page;
		} else if (pageFormID
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineCannotAddItemPage")) {
			YCDMultiAddLineCannotAddItemPage page = new YCDMultiAddLineCannotAddItemPage(
					pnlRoot, 0, wizardInput);
			page.setWizBehavior(this);
			return page;
		} else if (pageFormID
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineOrderBeyondStatusPage")) {
			YCDMultiAddLineOrderBeyondStatusPage page = new YCDMultiAddLineOrderBeyondStatusPage(
					pnlRoot, 0, wizardInput);
			page.setWizBehavior(this);
			return page;
		} else if (pageFormID
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryInstructionsPage")) {
			// Besides the input itself, this page gets the input's XML and the WorkOrders model.
			YCDOrderEntryDeliveryInstructionsPage page = new YCDOrderEntryDeliveryInstructionsPage(
					pnlRoot, 0, ((YRCEditorInput) wizardInput).getXml(),
					getModel("WorkOrders"),
					((YRCEditorInput) wizardInput));
			page.setWizBehavior(this);
			return page;
		} else if (pageFormID
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage")) {
			((YRCEditorInput) wizardInput).setInputObject(getModel("LinesForConfirmedOrder"));
			// The input object was just replaced with the LinesForConfirmedOrder model, so this
			// page, and any page built later from wizardInput, reads that element.
			YCDOrderEntryChangeDeliveryOptionsPage page = new YCDOrderEntryChangeDeliveryOptionsPage(
					pnlRoot, 0, wizardInput);
			page.setWizBehavior(this);
			return page;
		}else if (pageFormID
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryFulfillmentSummaryPage")) {
			((YRCEditorInput) wizardInput).setInputObject(getModel("LinesForConfirmedOrder"));
			// The same LinesForConfirmedOrder swap as for the delivery options page happens just
			// before this page is built.
			YCDOrderEntryFulfillmentSummaryPage page = new YCDOrderEntryFulfillmentSummaryPage(
					pnlRoot, 0, wizardInput);
			page.setWizBehavior(this);
			return page;
		}else if (pageFormID
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryFulfillmentSummaryPage")) {
			// No input swap happens here, so this page sees whatever object the input last held.
			YCDOrderEntryDeliveryFulfillmentSummaryPage page = new YCDOrderEntryDeliveryFulfillmentSummaryPage(
					pnlRoot, 0, wizardInput);
			page.setWizBehavior(this);
			return page;
		}
		return null;
	}

	/**
	 * Acts only in the child case: it marks the parent's add-payment page complete, and it is
	 * skipped when no parent behavior is set.
	 */
	public void handleChildTaskCompletion() {
		// Do the next actions that should occur after the child wizard completes

		// wizard type 2: this wizard runs as a child of another wizard
		if (2 == ownerComposite.getWizardType()) {
			YCDWizardBehavior parentWizardBehavior = getParentWizardBehavior();
			if (!YRCPlatformUI.isVoid(parentWizardBehavior)) {
				parentWizardBehavior
						.setPageComplete(
								"com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard",
								true);
			}
		}

	}

	/**
	 * As a child, it sets NextPage to CloseEditor on the NextPageFinder model, copies that model
	 * to the parent, even when it is void, and lets the parent finish; with no parent nothing
	 * happens. Otherwise it sets the task name to the order summary view and opens the order
	 * editor on the same input.
	 */
	@Override
	public void handleTaskCompletion() {
		if (2 == ownerComposite.getWizardType()) {
			Element nextPageFinderElement = getModel("NextPageFinder");
			if (!YRCPlatformUI.isVoid(nextPageFinderElement)) {
				nextPageFinderElement.setAttribute("NextPage",
						"CloseEditor");
			}
			YCDWizardBehavior parentWizardBehavior = getParentWizardBehavior();
			if (!YRCPlatformUI.isVoid(parentWizardBehavior)) {
				getParentWizardBehavior().setWizardModel("NextPageFinder",
						nextPageFinderElement);
				getParentWizardBehavior().handleTaskCompletion();
			}
		} else {
			
			if (isConfirmSelected) {
				// Reuses the wizard's own editor input, so the order editor opens with whatever
				// input object was last set on it.
				YRCEditorInput edIn = (YRCEditorInput) wizardInput;
				edIn.setTaskName("YCD_TASK_VIEW_ORDER_SUMMARY");
				YCDEditorInputUtils.openEditor(
						"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", edIn);
			}else if (2 == ownerComposite.getWizardType()) {
				Element nextPageFinderElement = getModel("NextPageFinder");
				if (!YRCPlatformUI.isVoid(nextPageFinderElement)) {
					nextPageFinderElement.setAttribute("NextPage",
							"CloseEditor");
				}
				YCDWizardBehavior parentWizardBehavior = getParentWizardBehavior();
				if (!YRCPlatformUI.isVoid(parentWizardBehavior)) {
					getParentWizardBehavior().setWizardModel("NextPageFinder",
							nextPageFinderElement);
					getParentWizardBehavior().handleTaskCompletion();
				}
			} else {

				YRCEditorInput edIn = (YRCEditorInput) wizardInput;
				edIn.setTaskName("YCD_TASK_VIEW_ORDER_SUMMARY");
				YCDEditorInputUtils.openEditor(
						"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", edIn);
			}

		}
	}

	/**
	 * Sets or clears the confirm flag; unlike setTaskComplete, the value passed in is used.
	 */
	public void setConfirmSelected(boolean isConfirmSelected) {
		this.isConfirmSelected = isConfirmSelected;
	}

	public void pageBeingDisposed(String pageFormID) {

	}

	/**
	 * Stores the CSR message and fires PROP_MESSAGES so that listeners can read it again through
	 * getCurrentCsrMessage or getStatusMessage.
	 */
	@Override
	public void setCurrentCsrMessage(String displayCsr) {
		this.currentCsrMessage = displayCsr;
		pageChanged("PROP_MESSAGES");

	}
	
	public String getCurrentCsrMessage(){
		return currentCsrMessage;
	}

	public String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	/**
	 * Same pattern for the customer message, which getCurrentCustomerMessage and
	 * getCustomerMessage both return.
	 */
	@Override
	public void setCurrentCustomerMessage(String sCustomerMessage) {
		this.currentCustomerMessage = sCustomerMessage;
		pageChanged("PROP_MESSAGES");

	}

	/**
	 * This behavior supplies no customer name.
	 */
	@Override
	public String getCustomerName() {
		return null;
	}

	/**
	 * The task-contributor answers here give no move to another editor, no next task, no task
	 * categories and no task input.
	 */
	public boolean canMoveToNextEditor() {
		return false;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	public String[] getAssociatedTaskCategories() {
		return null;
	}

	public Element getInputForTask(String sTaskCategory, String sTaskId) {
		return null;
	}

	/**
	 * Return the message that should be displayed to the customer
	 */
	public String getCustomerMessage() {
		// Returns the same field as getCurrentCustomerMessage.
		return currentCustomerMessage;
	}

	/**
	 * Return the message that should be displayed to the CSR
	 */
	public String getStatusMessage() {
		// Returns the same field as getCurrentCsrMessage.
		return currentCsrMessage;
	}
}
