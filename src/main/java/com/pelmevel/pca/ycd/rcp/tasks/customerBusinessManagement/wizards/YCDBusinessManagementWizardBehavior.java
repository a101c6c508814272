package com.pelmevel.pca.ycd.rcp.tasks.customerBusinessManagement.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessManagement.wizardpages.YCDBusinessManagementWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Behavioral class for the Business Management Wizard.
 *
 */
public class YCDBusinessManagementWizardBehavior 
	extends YCDWizardBehavior 
	implements IYCDMessage, IYCDTaskContributor {

	// class members
	private Object wizardInput;
	private String currentCustomerMessage;
	private String csrMessage;
	private Element eCustomer = null;
	private IYRCComposite currentPage = null;
	private Element inputElement;

	/**
	 * Constructor
	 * 
	 * @param ownerComposite
	 *            The owner composite holding the wizard UI.
	 * @param formId
	 *            The FormID for the wizard.
	 * @param wizardInput
	 *            The wizard input.
	 */
	public YCDBusinessManagementWizardBehavior(Composite ownerComposite,
			String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		this.wizardInput = wizardInput;
		// Only an editor input or a bare Element yields an input element; any other input leaves
		// it null, which getInputForTask then returns.
		if ( wizardInput instanceof YRCEditorInput ){
			inputElement = ((YRCEditorInput)wizardInput).getXml();
		}else if( wizardInput instanceof Element ){
			inputElement = (Element)wizardInput;
		}
		
		// Runs inside the constructor, after inputElement is set, so an override of init can read
		// it.
		init();
	}

	/**
	 * Initialize method.
	 */
	public void init() {
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior#createPage(java.lang.String, org.eclipse.swt.widgets.Composite)
	 * @param pageIdToBeShown
	 * @param pnlRoot
	 * @return IYRCComposite The composite to be returned.
	 */
	public IYRCComposite createPage(String pageIdToBeShown,
			Composite pnlRoot) {

		// Reset first so an unknown page ID returns null rather than a page that was built
		// earlier.
		currentPage = null;
		// The page ID is compared without regard to case.
		if (pageIdToBeShown
				.equalsIgnoreCase(YCDBusinessManagementWizardPage.FORM_ID)) {
			YCDBusinessManagementWizardPage temp = new YCDBusinessManagementWizardPage(
					pnlRoot, SWT.NONE, wizardInput);
			currentPage = temp;
		}

		return currentPage;
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior#pageBeingDisposed(java.lang.String)
	 * @param pageToBeDisposed
	 */
	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getCustomerMessage()
	 * @return String The customer message
	 */
	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getStatusMessage()
	 * @return String The CSR message
	 */
	public String getStatusMessage() {
		return csrMessage;
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getAssociatedTaskCategories()
	 * @return null
	 */
	public String[] getAssociatedTaskCategories() {
		return null;
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getInputForTask(java.lang.String,
	 *      java.lang.String)
	 * @return Element The input for the given task
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		// taskId must not be null. Advanced order search gets a fresh Order element whose OrderNo
		// is a single space instead of the customer input.
		if (taskId.equals("YCD_TASK_ADVANCED_ORDER_SEARCH")) {
			return YRCXmlUtils
					.createFromString("<Order OrderNo=\" \"/>")
					.getDocumentElement();
		}
		// Every other task, in any category, gets the wizard's input element, which may be null.
		return inputElement;
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior#canMoveToNextEditor()
	 * @return true
	 */
	public boolean canMoveToNextEditor() {
		return true;
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCustomerMessage(java.lang.String)
	 * @param customerMessage
	 */
	public void setCurrentCustomerMessage(String customerMessage) {
		currentCustomerMessage = customerMessage;
		// Both message setters fire the same property change, so listeners refresh customer and
		// CSR messages together.
		pageChanged("PROP_MESSAGES");
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCsrMessage(java.lang.String)
	 * @param csrMessage
	 */
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior#canPerformNextTask(org.w3c.dom.Element)
	 * @param elemTask
	 * @return boolean false
	 */
	
	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getCurrentCustomerMessage()
	 * @return currentCustomerMessage The customerMessage to be returned.
	 */
	public String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getCustomerName()
	 * return String name The customername to be returned. 
	 */
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior#setCustomerElement(org.w3c.dom.Element) 
	 * @param eCustomer
	 */	
	
	public void setCustomerElement(Element eCustomer) {
		this.eCustomer = eCustomer;

	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior#handleTaskCompletion()
	 */	
	public void handleTaskCompletion() {

		// With no unsaved changes the customer editor opens at once, built from the same input
		// element.
		if (!isDirty()) {
			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor",
					new YRCEditorInput(inputElement, YCDEditorStore
							.getCustomerEditorComparisonAttrs(),
							"YCD_TASK_CUSTOMER_DETAILS"));
		} else {
			// The dialog result decides the flow: 0 saves, 1 drops the changes and opens the
			// customer editor, and any other value cancels and does nothing.
			int saveData = YCDOrderEntryUtils.openYesNoCancelDialog(YRCPlatformUI
					.getShell(), YRCPlatformUI.getString("Save_Title"),
					YRCPlatformUI.getString("Save_Message"));
			// 0 = yes, 1 = no, anything else = cancel
			if (saveData == 0) {
				//save the current page
				if (currentPage instanceof YCDBusinessManagementWizardPage) {
					// The save only runs when the current page is a business management page.
					// Saving does not open the customer editor.
					YCDBusinessManagementWizardPage temp = (YCDBusinessManagementWizardPage) currentPage;
					temp.getBehavior().savePage(YCDBusinessManagementWizardPage.FORM_ID);
				}
			} else if (saveData == 1) {

				YCDEditorInputUtils.openEditor(
						"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor",
						new YRCEditorInput(inputElement, YCDEditorStore
								.getCustomerEditorComparisonAttrs(),
								"YCD_TASK_CUSTOMER_DETAILS"));

			}
		}
	}

	/**
	 * @param isTaskComplete
	 */
	public void setTaskComplete(boolean isTaskComplete) {
	}
}
