/*
 * Wizard behavior for address management. It takes the XML element from the input, either an
 * editor input's XML or an Element itself, and publishes it as the "customerInput" model.
 * createPage builds the manage-address page only for that page's form id. Customer and CSR
 * messages are stored, and each setter fires a "PROP_MESSAGES" page change. On task completion it
 * opens either the customer contact editor or the customer editor on the same element, depending
 * on the contact flag and the element's name.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizardpages.YCDManageAddressWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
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

public class YCDCustomerAddressManagementWizardBehavior extends YCDWizardBehavior
implements IYCDMessage, IYCDTaskContributor
{
	/**
	 * Kept so createPage can hand the original input, not just its XML, to the page it builds.
	 */
	private Object wizardInput;
	/**
	 * Both are null until their setters run; the getters return whatever was last set.
	 */
	private String currentCustomerMessage, csrMessage;
	/**
	 * Set through setContactWizard; handleTaskCompletion reads it to choose between the contact
	 * editor and the customer editor.
	 */
	private boolean isContact = false;

	public YCDCustomerAddressManagementWizardBehavior(Composite ownerComposite,
			String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		this.wizardInput=wizardInput;
		// Any other input type leaves inputElement null, so init then publishes a null model.
		if(wizardInput instanceof YRCEditorInput){
			
			inputElement=((YRCEditorInput)wizardInput).getXml();
		}
		else if(wizardInput instanceof Element){
			inputElement=(Element)wizardInput;
			
		}
		// Runs after inputElement is assigned, so the model gets the element rather than null.
		init();
	}

	/**
	 * The input's root element: the "customerInput" model, the input for every related task except
	 * the advanced order search, and the editor input on completion.
	 */
	private Element inputElement;
	@Override
	public void init() {
		setModel("customerInput", inputElement);
		
	}
	
	

	public IYRCComposite createPage(String pageIdToBeShown,
			Composite pnlRoot) {
		IYRCComposite page = null;
		// The id match ignores case; any other id returns null, and a null id throws
		// NullPointerException.
		if (pageIdToBeShown
				.equalsIgnoreCase(YCDManageAddressWizardPage.FORM_ID)) {
			YCDManageAddressWizardPage temp = new YCDManageAddressWizardPage(
					pnlRoot, SWT.NONE, wizardInput);
			page = temp;
		
		} 
		
		

		return page;
	}
	
	public void pageBeingDisposed(String pageToBeDisposed) {
		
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


	public Element getInputForTask(String taskCategoryId, String taskId) {
		// Advanced order search gets a new Order element whose OrderNo is a single space; every
		// other task gets the input element. A null taskId throws NullPointerException.
		if(taskId.equals("YCD_TASK_ADVANCED_ORDER_SEARCH") ){
			return YRCXmlUtils.createFromString("<Order OrderNo=\" \"/>").getDocumentElement();
		}
		else
		return this.inputElement;
	}


	public boolean canMoveToNextEditor() {
		
		return true;
	}

	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		// The message is stored before the change is announced, so a reader of getCustomerMessage
		// sees the new value.
		pageChanged("PROP_MESSAGES");

	}


	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}


	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}


	public String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}


	@Override
	public void handleTaskCompletion() {
	
		// The contact path needs both the flag and a CustomerContact root element; if either is
		// missing, the customer editor opens on the same element.
		if (isContact
				&& inputElement.getNodeName().equals("CustomerContact")) {
			YCDEditorInputUtils
					.openEditor(
							"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerContactEditor",
							new YRCEditorInput(
									inputElement,
									YCDEditorStore
											.getCustomerContactEditorComparisonAttrs(),
									"YCD_TASK_CUSTOMER_CONTACT_DETAILS"));
			// Customer details are reopened only when the contact carries a non-void CustomerKey.
			if (!YRCPlatformUI.isVoid(inputElement
					.getAttribute("CustomerKey")))
				YCDCustomerUtils
						.reopenCustomerDetails(inputElement
								.getAttribute("CustomerKey"));

		} else {
			YCDEditorInputUtils
			.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor",
					new YRCEditorInput(
							inputElement,
							YCDEditorStore
									.getCustomerEditorComparisonAttrs(),
									"YCD_TASK_CUSTOMER_DETAILS"));
		}				
		
	}


	public void setTaskComplete(boolean isTaskComplete) {

	}
	
	public boolean isContactWizard() {
		return isContact;
	}

	public void setContactWizard(boolean isContact) {
		this.isContact = isContact;
	}

}
