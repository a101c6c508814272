/*
 * Drives the three pages of the business customer entry wizard. createPage builds a page by
 * matching its form id without regard to case and remembers it as currentPage;
 * handleTaskCompletion later saves through that page or closes the task. The class keeps the
 * customer and CSR messages, whose setters both signal PROP_MESSAGES, and a lazily created list of
 * UI change listeners. It also holds the created customer element, which closeTask reads together
 * with isPopup. In an editor, closing shuts the entry editor and may open the customer editor; in
 * a popup, it notifies listeners with a newCustomer event and closes the shell.
 */
package com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDBusinessCustomerContactWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDBusinessCustomerEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDCustomerPaymentMethodEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Element;

/**
 * Wizard behavior class for the YCDBusinessCustomerEntryWizard
 */
public class YCDBusinessCustomerEntryWizardBehavior extends YCDWizardBehavior
		implements IYCDMessage, IYCDTaskContributor, IYCDUIChangeSource {

	private Object wizardInput;
	private String currentCustomerMessage;
	private String csrMessage;
	/**
	 * Customer element supplied through setCustomerElement; when it is non-void, closeTask opens a
	 * customer editor or raises a newCustomer event for it.
	 */
	private Element eCustomer = null;
	private ArrayList listeners = null;
	/**
	 * Last page built by createPage, or null when the id matched no page; handleTaskCompletion
	 * uses its type to choose which page behavior saves.
	 */
	private IYRCComposite currentPage = null;
	/**
	 * Chooses the closing path in closeTask: editor handling when false, event and shell close
	 * when true.
	 */
	private boolean isPopup = false;
	private Element inputElement;

	public YCDBusinessCustomerEntryWizardBehavior(Composite ownerComposite,
			String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		this.wizardInput = wizardInput;
		// Editor input contributes its XML; a bare Element is used directly; any other input
		// leaves inputElement null for getInputForTask and getCustomerName.
		if (wizardInput instanceof YRCEditorInput) {
			inputElement = ((YRCEditorInput) wizardInput).getXml();
		} else if (wizardInput instanceof Element) {
			inputElement = (Element) wizardInput;
		}
		init();
	}
	
	public void init(){
		
	}

	/**
	 * This method has to be implemented by the behavior class. It returns the
	 * Panel object corresponding to the pageIdToBeShown. If pnlRoot is passed
	 * as null then the wizard creates the parent composite.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {

		// Reset first so an unrecognised page id returns null and does not leave an earlier page
		// as currentPage.
		currentPage = null;
		if (pageIdToBeShown
				.equalsIgnoreCase(YCDBusinessCustomerEntryWizardPage.FORM_ID)) {
			YCDBusinessCustomerEntryWizardPage temp = new YCDBusinessCustomerEntryWizardPage(
					pnlRoot, 0, wizardInput);
			currentPage = temp;
		} else if (pageIdToBeShown
				.equalsIgnoreCase(YCDBusinessCustomerContactWizardPage.FORM_ID)) {
			YCDBusinessCustomerContactWizardPage temp = new YCDBusinessCustomerContactWizardPage(
					pnlRoot, 0, wizardInput);
			currentPage = temp;

		} else if (pageIdToBeShown
				.equalsIgnoreCase(YCDCustomerPaymentMethodEntryWizardPage.FORM_ID)) {
			YCDCustomerPaymentMethodEntryWizardPage temp = new YCDCustomerPaymentMethodEntryWizardPage(
					pnlRoot, 0, wizardInput);
			currentPage = temp;
		}
		return currentPage;
	}

	/**
	 * This method has to be implemented by the behavior class. The purpose of
	 * this method is to perform any cleanup activity before a page is disposed
	 * off.
	 */
	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	/**
	 * This method returns the message to be diplayed to the customer.
	 */
	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	/**
	 * This method returns the message to be displayed to the CSR.
	 */
	public String getStatusMessage() {
		return csrMessage;
	}

	public String[] getAssociatedTaskCategories() {
		return null;
	}

	public Element getInputForTask(String categoryId, String taskId) {
		// taskId must not be null, since equals is called on it.
		if (taskId.equals("YCD_TASK_ADVANCED_ORDER_SEARCH")) {
			// The advanced order search gets a new Order element with a blank OrderNo, while every
			// other task receives the wizard's input element.
			return YRCXmlUtils.createFromString(
					"<Order OrderNo=\" \"/>").getDocumentElement();
		}

		return this.inputElement;
	}

	/**
	 * Returns whether the changes on this page can be reflected on the other
	 * page
	 */
	public boolean canMoveToNextEditor() {
		return false;
	}

	/**
	 * Sets the current customer message and signals a message change.
	 */
	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		// Both message setters signal the same PROP_MESSAGES property, so updating either message
		// triggers the same change notification.
		pageChanged("PROP_MESSAGES");
	}

	/**
	 * Sets the current CSR message and signals a message change.
	 */
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	public String getCurrentCustomerMessage() {
		return this.currentCustomerMessage;
	}

	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	public void setTaskComplete(boolean set) {

	}

	public void setCustomerElement(Element eCustomer) {
		this.eCustomer = eCustomer;
	}

	public void addChangeListener(IYCDUIChangeListener listener) {
		// The list is created on first registration; adding the same listener twice means it is
		// notified twice per event.
		if (YRCPlatformUI.isVoid(listeners)) {
			listeners = new ArrayList();
		}
		listeners.add(listener);

	}

	public void raiseEvent(Object obj) {
		if (!YRCPlatformUI.isVoid(listeners)) {
			Iterator it = listeners.iterator();
			YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
			// An object that is already a YCDUIChangeEvent is passed through unchanged; anything
			// else is wrapped in a new event.
			if (obj instanceof YCDUIChangeEvent) {
				event = (YCDUIChangeEvent) obj;

			}

			// Listeners are called in registration order, on the caller's thread.
			while (it.hasNext()) {
				((IYCDUIChangeListener) it.next()).actionPerformed(event);
			}
		}
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		if (!YRCPlatformUI.isVoid(listeners)) {
			// ArrayList.remove drops only the first matching registration.
			listeners.remove(listener);
		}
	}

	public void handleTaskCompletion() {

		if (isDirty()) {

			// A result of 0 saves the current page, 1 closes without saving, and any other result
			// leaves the task open.
			int saveData = YCDOrderEntryUtils.openYesNoCancelDialog(YRCPlatformUI
					.getShell(), YRCPlatformUI.getString("Save_Title"),
					YRCPlatformUI.getString("Save_Message"));

			// Saving goes through the current page's behavior and does not close the task here.
			if (saveData == 0) { // Save Data
				// Save Data Here.
				if (currentPage instanceof YCDBusinessCustomerEntryWizardPage) {
					YCDBusinessCustomerEntryWizardPage temp = (YCDBusinessCustomerEntryWizardPage) currentPage;
					temp
							.getBehavior()
							.savePage(YCDBusinessCustomerEntryWizardPage.FORM_ID);
				} else if (currentPage instanceof YCDBusinessCustomerContactWizardPage) {
					YCDBusinessCustomerContactWizardPage temp = (YCDBusinessCustomerContactWizardPage) currentPage;
					temp
							.getBehavior()
							.savePage(YCDBusinessCustomerContactWizardPage.FORM_ID);
				} else {
					// Any page that is neither the entry page nor the contact page is treated as
					// the payment method page.
					YCDCustomerPaymentMethodEntryWizardPage temp = (YCDCustomerPaymentMethodEntryWizardPage) currentPage;
					temp
							.getBehavior()
							.savePage(YCDCustomerPaymentMethodEntryWizardPage.FORM_ID);
				}
			} else if (saveData == 1) { // Don't Save Data.
				closeTask();
			} 

		} else
			closeTask();

	}

	private void closeTask() {


		if (!isPopup()) {

			// The entry editor is closed only when the active part is a YRCEditorPart.
			WorkbenchPart workbenchPart = (WorkbenchPart)YRCDesktopUI.getCurrentPart();
			if(workbenchPart instanceof YRCEditorPart) {
				YRCEditorPart editorPart = (YRCEditorPart)workbenchPart;
				YRCEditorInput editorInput = (YRCEditorInput)editorPart.getEditorInput();
				YRCPlatformUI.closeEditor(editorInput,
						"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEntryEditor", false);
			}
				// The customer editor opens only when a customer was set and no listeners are
				// registered.
				if ((!YRCPlatformUI.isVoid(eCustomer))
						&& (YRCPlatformUI.isVoid(listeners))) {
					YCDEditorInputUtils.openEditor(
							"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor",
							new YRCEditorInput(eCustomer, YCDEditorStore
									.getCustomerEditorComparisonAttrs(),
									"YCD_TASK_CUSTOMER_DETAILS"));
				}

		} else {
			// Listeners receive an Event with Action newCustomer that carries the customer, and
			// then the popup's shell is closed.
			if (!YRCPlatformUI.isVoid(eCustomer))
				raiseEvent(getAction("newCustomer", eCustomer));

			getOwnerForm().getParent().getShell().close();

		}

	}

	public boolean isPopup() {
		return isPopup;
	}

	public void setIsPopup(boolean isPopup) {
		this.isPopup = isPopup;
	}

	private static Element getAction(String sAction, Element eInput) {
		// For example, getAction("newCustomer", customer) yields an Event element whose Action
		// attribute is newCustomer, with the customer element imported into it by
		// YRCXmlUtils.importElement.
		Element eEvent = YRCXmlUtils.createDocument("Event")
				.getDocumentElement();
		eEvent.setAttribute("Action", sAction);
		YRCXmlUtils.importElement(eEvent, eInput);
		return eEvent;

	}

}
