/*
 * Drives the enterprise user entry wizard: it holds the user XML element, builds pages on request,
 * and handles messages and task completion. The constructor takes the element from an editor
 * input's XML or from a bare Element. createPage hands that element to the page whose form id
 * matches, links the page back to this behavior and remembers it as the current page, and setUser
 * replaces the element. Setting a customer or CSR message stores it and signals a PROP_MESSAGES
 * page change. handleTaskCompletion uses the current page and the dirty state to choose between
 * saving and closing the user editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages.YCDEnterpriseUserEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages.YCDEnterpriseUserPrinterAssociationWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages.YCDEnterpriseUserQueueSubscriptionWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages.YCDEnterpriseUserSearchWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Element;

public class YCDEnterpriseUserEntryWizardBehavior extends YCDWizardBehavior
		implements IYCDMessage, IYCDTaskContributor {

	private Object wizardInput;
	private String currentCustomerMessage;

	public YCDEnterpriseUserEntryWizardBehavior(Composite ownerComposite,
			final String formId, final Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		this.wizardInput = wizardInput;
		
		// Any other input type leaves inputElement null, and that null then reaches every page and
		// getCustomerName.
		if (wizardInput instanceof YRCEditorInput) {
			inputElement = ((YRCEditorInput) wizardInput).getXml();
		} else if (wizardInput instanceof Element) {
			inputElement = (Element) wizardInput;
		}
		
		init();
	}

	private String csrMessage;

	@Override
	public void init() {
		
	}

	private IYRCComposite currentPage = null;

	public IYRCComposite createPage(String pageIdToBeShown,
			final Composite pnlRoot) {
		// Cleared first so that an unknown id returns null and does not leave the previous page as
		// current; the id is compared ignoring case and must not be null.
		currentPage = null;

		if (pageIdToBeShown
				.equalsIgnoreCase(YCDEnterpriseUserSearchWizardPage.FORM_ID)) {
			// Each branch passes the same inputElement and style 0, then calls setWizBehavior so
			// the page can reach this behavior.
			currentPage = new YCDEnterpriseUserSearchWizardPage(pnlRoot, 0,
					inputElement);
			((YCDEnterpriseUserSearchWizardPage) currentPage)
					.setWizBehavior(this);
		} else if (pageIdToBeShown.equalsIgnoreCase(
				YCDEnterpriseUserEntryWizardPage.FORM_ID)) {
			currentPage = new YCDEnterpriseUserEntryWizardPage(pnlRoot, 0,
					inputElement);
			((YCDEnterpriseUserEntryWizardPage) currentPage)
					.setWizBehavior(this);
		} else if (pageIdToBeShown
				.equalsIgnoreCase(YCDEnterpriseUserQueueSubscriptionWizardPage.FORM_ID)) {
			currentPage = new YCDEnterpriseUserQueueSubscriptionWizardPage(pnlRoot, 0, inputElement);
			((YCDEnterpriseUserQueueSubscriptionWizardPage) currentPage)
					.setWizBehavior(this);
		} else if (pageIdToBeShown
				.equalsIgnoreCase(YCDEnterpriseUserPrinterAssociationWizardPage.FORM_ID)) {
			currentPage = new YCDEnterpriseUserPrinterAssociationWizardPage(
					pnlRoot, 0, inputElement);
			((YCDEnterpriseUserPrinterAssociationWizardPage) currentPage).setWizBehavior(this);
		}

		return currentPage;

	}

	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	public String getStatusMessage() {
		return csrMessage;
	}

	@Override
	public String[] getAssociatedTaskCategories() {
		return null;
	}

	@Override
	public Element getInputForTask(String categoryId, String taskId) {
		// taskId must not be null. The advanced order search task gets a fresh Order element whose
		// OrderNo is a single space, and every other task gets the current user element.
		if (taskId.equals("YCD_TASK_ADVANCED_ORDER_SEARCH"))
			return YRCXmlUtils
					.createFromString("<Order OrderNo=\" \"/>")
					.getDocumentElement();
		else
			return inputElement;
	}

	/**
	 * The user element shared with pages; it is set by the constructor or setUser and read by
	 * createPage, getInputForTask and getCustomerName.
	 */
	private Element inputElement;

	/**
	 * Affects pages created afterwards and the values returned by getInputForTask and
	 * getCustomerName; pages already built are not handed the new element here.
	 */
	public void setUser(Element eUser) {
		this.inputElement = eUser;
	}

	@Override
	public boolean canMoveToNextEditor() {
		return false;
	}

	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		// Both message setters store the text and then call pageChanged with PROP_MESSAGES;
		// getCustomerMessage and getCurrentCustomerMessage return the same field.
		currentCustomerMessage = customerMessage;
		pageChanged("PROP_MESSAGES");

	}

	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	@Override
	public void setTaskComplete(boolean isTaskComplete) {

	}

	@Override
	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	public String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	@Override
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	/**
	 * Handles the completion of a task being performed. If there are unsaved
	 * changes, displays a Yes / No / Cancel dialog asking the user if they
	 * would like to save. If yes, saves the current entry or queue
	 * subscription page. If no, closes the currently active user editor. If
	 * cancel, does nothing. Without unsaved changes the editor is closed.
	 */
	@Override
	public void handleTaskCompletion() {

		if (isDirty()) {
			int saveData = YCDOrderEntryUtils.openYesNoCancelDialog(YRCPlatformUI.getShell(), YRCPlatformUI.getString("Save_Title"), YRCPlatformUI.getString("Save_Message"));
			
			// Following the dialog's order, 0 is Yes and 1 is No; any other result, such as
			// Cancel, falls through and leaves the editor open.
			if (saveData == 0) {
				// Only the entry and queue subscription pages are saved; on the search or printer
				// association page, Yes does nothing.
				if(currentPage instanceof YCDEnterpriseUserEntryWizardPage) {
					YCDEnterpriseUserEntryWizardPage temp = (YCDEnterpriseUserEntryWizardPage)currentPage;
					temp.getBehavior().savePage(YCDEnterpriseUserEntryWizardPage.FORM_ID);
				} else if(currentPage instanceof YCDEnterpriseUserQueueSubscriptionWizardPage) {
					YCDEnterpriseUserQueueSubscriptionWizardPage temp = (YCDEnterpriseUserQueueSubscriptionWizardPage)currentPage;
					temp.getBehavior().savePage(YCDEnterpriseUserQueueSubscriptionWizardPage.FORM_ID);
				}
			} else if (saveData == 1) {
				// Closes the user editor only when the active part is a YRCEditorPart; the Object
				// casts let the instanceof test and the cast compile whatever the relation between
				// WorkbenchPart and YRCEditorPart.
				WorkbenchPart workbenchPart = YRCDesktopUI.getCurrentPart();
				if ((Object) workbenchPart instanceof YRCEditorPart) {
					YRCEditorInput editorInput = (YRCEditorInput) ((YRCEditorPart) (Object) workbenchPart).getEditorInput();
					YRCPlatformUI.closeEditor(editorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDUserEditor", false);
				}
			}
		} else {
			// Same close as the No branch, used when nothing is dirty.
			WorkbenchPart workbenchPart = YRCDesktopUI.getCurrentPart();
			if ((Object) workbenchPart instanceof YRCEditorPart) {
				YRCEditorInput editorInput = (YRCEditorInput) ((YRCEditorPart) (Object) workbenchPart).getEditorInput();
				YRCPlatformUI.closeEditor(editorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDUserEditor", false);
			}
		}
	}


}
