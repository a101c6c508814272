/*
 * Drives the item search wizard. It builds the wizard's pages by id, holds the customer and CSR
 * messages, and supplies input XML to related tasks. The constructor requires the wizard input to
 * be a YRCEditorInput and keeps its XML as inputElement. getInputForTask returns that element for
 * every task except advanced order search. Each message setter stores its text and then signals a
 * PROP_MESSAGES change through pageChanged.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemBrowserWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDItemSearchWizardBehavior extends YCDWizardBehavior implements IYCDMessage, IYCDTaskContributor {
	private Object wizardInput;
	private String currentCustomerMessage;

	private String csrMessage;
	private String customerMessage;
	private boolean lookupMode;
	private Element inputElement;

	public YCDItemSearchWizardBehavior(final Composite ownerComposite, final String formId, final Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		this.wizardInput = wizardInput;
		// A wizard input of any other type throws ClassCastException here, before init runs.
		inputElement = ((YRCEditorInput) wizardInput).getXml();
		init();
	}

	public void init() {
	}

	public IYRCComposite createPage(final String pageIdToBeShown, final Composite pnlRoot) {
		Composite composite = null;
		// The search page id is compared case-insensitively with its FORM_ID, and the browser page
		// id is compared with its class name. Any other id returns null, and a null id throws
		// NullPointerException on this line.
		if (pageIdToBeShown.equalsIgnoreCase(YCDItemSearchPage.FORM_ID)) {
			final YCDItemSearchPage temp = new YCDItemSearchPage(pnlRoot, 0, wizardInput);
			// Only the search page is linked back to this behavior. The browser page is created
			// without that link.
			temp.setWizBehavior(this);
			composite = temp;
		} else if(YRCPlatformUI.equals( pageIdToBeShown,YCDItemBrowserWizardPage.class.getName())) {
			 YCDItemBrowserWizardPage temp = new YCDItemBrowserWizardPage(pnlRoot, 0, wizardInput);
			 composite = temp;	 		
		}
		return (IYRCComposite) composite;
	}

	public void pageBeingDisposed(final String pageToBeDisposed) {
	}

	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	public String getStatusMessage() {
		return csrMessage;
	}

	public String[] getAssociatedTaskCategories() {
		return null;
	}

	public Element getInputForTask(final String categoryId, final String taskId) {
		// Advanced order search gets a fresh Order element whose OrderNo is a single space, not
		// the item input. A null taskId throws NullPointerException here.
		if (taskId.equals("YCD_TASK_ADVANCED_ORDER_SEARCH")) {
			return YRCXmlUtils.createFromString("<Order OrderNo=\" \"/>")
					.getDocumentElement();
		}
		return inputElement;
	}

	public boolean canMoveToNextEditor() {
		return false;
	}

	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		// The message is stored before the change is signalled, so anything reading
		// getCustomerMessage on that signal sees the new text.
		pageChanged("PROP_MESSAGES");
	}

	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		// Same order as the customer message: getStatusMessage returns the new CSR text once
		// PROP_MESSAGES fires.
		pageChanged("PROP_MESSAGES");
	}

	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	public void setLookupMode(boolean lookupMode) {
		this.lookupMode = lookupMode;
	}

	public String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	public void setTaskComplete(boolean isTaskComplete) {
	}
}
