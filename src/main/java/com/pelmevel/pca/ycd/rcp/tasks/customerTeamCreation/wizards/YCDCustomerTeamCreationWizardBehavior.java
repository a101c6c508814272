package com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizardpages.YCDCustomerTeamCreationWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizardpages.YCDCustomerTeamSearchWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Element;

public class YCDCustomerTeamCreationWizardBehavior extends YCDWizardBehavior
		implements IYCDMessage, IYCDTaskContributor {

	/**
	 * Wizard Input
	 */
	private Object wizardInput;

	/**
	 * Current Customer Messages
	 */
	private String currentCustomerMessage;

	/**
	 * Status Message To Be Displayed On Status Bar
	 */
	private String csrMessage;

	/**
	 * Current Page Displayed In The Wizard
	 */
	private IYRCComposite currentPage = null;

	/**
	 * Input Xml Element
	 */
	private Element inputElement;

	/**
	 * Constructor.
	 * 
	 * @param ownerComposite
	 * @param formId
	 * @param wizardInput
	 */
	public YCDCustomerTeamCreationWizardBehavior(Composite ownerComposite,
			String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		this.wizardInput = wizardInput;
		// The XML input is taken from an editor input or used directly as an Element; for any
		// other input type inputElement stays null and is handed to the pages as null.
		if (wizardInput instanceof YRCEditorInput) {
			inputElement = ((YRCEditorInput) wizardInput).getXml();
		} else if (wizardInput instanceof Element) {
			inputElement = (Element) wizardInput;
		}
		init();
	}

	/**
	 * Method is invoked to do anything specific to the wizard page in the
	 * beginning like editor open.
	 */
	public void init() {

	}

	/**
	 * Returns the IYRCComposite to be displayed in the wizard.
	 * 
	 * @param pageIdToBeShown
	 *            The Page Id To Be Displayed
	 * @param pnlRoot
	 *            The Root Composite.
	 * @return The IYRCComposite to be shown in the wizard.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		// An unknown page id creates nothing and returns whichever page was created last, or null
		// if none was.
		if (YRCPlatformUI.equals(pageIdToBeShown,
				YCDCustomerTeamCreationWizardPage.FORM_ID)) {
			currentPage = new YCDCustomerTeamCreationWizardPage(pnlRoot,
					SWT.NONE, inputElement);
		} else if (YRCPlatformUI.equals(pageIdToBeShown,
				YCDCustomerTeamSearchWizardPage.FORM_ID)) {
			currentPage = new YCDCustomerTeamSearchWizardPage(pnlRoot,
					SWT.NONE, inputElement);
		}
		return currentPage;
	}

	/**
	 * Post Disposal Of Wizard Page
	 * 
	 * @param pageToBeDisposed
	 *            The Page To Be Deisposed.
	 */
	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	/**
	 * Returns the current customer message
	 * 
	 * @return The current customer message
	 */
	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	/**
	 * Returns the status bar message
	 * 
	 * @return The status bar message
	 */
	public String getStatusMessage() {
		return csrMessage;
	}

	/**
	 * Returns Associated Task Category Id Required For Current Task
	 * 
	 * @return The Associated Task Category
	 */
	public String[] getAssociatedTaskCategories() {
		return null;
	}

	/**
	 * Returns the Associated Xml Input Required For Current Task
	 * 
	 * @param taskCategoryId
	 *            The Current Task Category
	 * @param taskId
	 *            The Current Task Id
	 * @return The Associated Xml Input Required For Current Task
	 */
	public Element getInputForTask(String taskCategoryId, String taskId) {
		// The same input element is returned whatever category or task is asked for.
		return inputElement;
	}

	/**
	 * Returns Whether Control Can Be Shifted to Next Editor
	 * 
	 * @return True if Control Can Be Shifted to Next Editor, False Otherwise
	 */
	public boolean canMoveToNextEditor() {
		return false;
	}

	/**
	 * Sets The Current Customer Message.
	 */
	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		// Both message setters fire the same property, so listeners refresh customer and CSR
		// messages together.
		pageChanged("PROP_MESSAGES");
	}

	/**
	 * Sets The Current CSR Message.
	 */
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	/**
	 * Returns the current customer message
	 * 
	 * @return The current customer message
	 */
	public String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}


	@Override
	public void handleTaskCompletion() {
		// The save prompt is shown only when there are unsaved changes on the creation page; the
		// search page, or a clean page, closes the editor straight away.
		if (isDirty() && currentPage instanceof YCDCustomerTeamCreationWizardPage) {
			// The dialog result is read as 0 for Yes (save and keep the editor open), 1 for No
			// (close without saving); any other value, such as Cancel, does nothing.
			int saveData = YCDOrderEntryUtils.openYesNoCancelDialog(YRCPlatformUI.getShell(), YRCPlatformUI.getString("Save_Title"), YRCPlatformUI.getString("Save_Message"));
			if (saveData == 0) {
				YCDCustomerTeamCreationWizardPage temp = (YCDCustomerTeamCreationWizardPage) currentPage;
				temp.getBehavior().savePage(YCDCustomerTeamCreationWizardPage.FORM_ID);
			} else if (saveData == 1) {
				WorkbenchPart workbenchPart = YRCDesktopUI.getCurrentPart();
				if (workbenchPart instanceof YRCEditorPart) {
					YRCEditorInput editorInput = (YRCEditorInput) ((YRCEditorPart) workbenchPart).getEditorInput();
					// The editor is closed only if the active part is an editor part; the last
					// argument is false in both close paths.
					YRCPlatformUI.closeEditor(editorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDUserEditor", false);
				}
			}
		} else {

			WorkbenchPart workbenchPart = YRCDesktopUI.getCurrentPart();
			if (workbenchPart instanceof YRCEditorPart) {
				YRCEditorInput editorInput = (YRCEditorInput) ((YRCEditorPart) workbenchPart).getEditorInput();
				YRCPlatformUI.closeEditor(editorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDUserEditor", false);
			}
		}

	}

	public void setTaskComplete(boolean isTaskComplete) {
		
	}
}
