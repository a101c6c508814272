/*
 * Drives the backroom pick wizard. It takes the XML from the YRCEditorInput given at construction
 * and hands that element to related tasks. The same XML also yields the customer name. createPage
 * builds each of the four pages from its form id, giving every page the same input object and a
 * reference back to this behavior. Pages report status and customer messages through the setters,
 * and each setter raises PROP_MESSAGES.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages.YCDBackroomPick;
import com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages.YCDBackroomPickError;
import com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages.YCDBackroomPickShipmentSearch;
import com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages.YCDBackroomPickShortageReasons;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDBackroompickWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor, IYCDMessage{

	private String currentCustomerMessage = "";
	private String currentCsrMessage = "";	
	private Element inputElement;
	private boolean isConfirmSelected;
	private String sEnterpriseCode =  "";

	
	public YCDBackroompickWizardBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		// The input object must be a YRCEditorInput, or the cast throws ClassCastException. Its
		// XML is the element returned by getInputForTask and read by getCustomerName.
		inputElement = ((YRCEditorInput)inputObject).getXml();
		// DOM getAttribute returns an empty string when EnterpriseCode is absent, so this field is
		// never null after construction.
		sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
	}
	
	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}
	
	/**
	 * Only one related-task category is contributed.
	 */
	public String[] getAssociatedTaskCategories() {

		String taskCategoryList[] = new String[1];
		taskCategoryList[0] = "CANCEL_ORDER_RELATED"; 
		return taskCategoryList;
	}

	public Element getInputForTask(String taskCategoryId, String taskId) {
		return inputElement;
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element inputForNextTask) {
		return true;
	}
	
	public String getStatusMessage() {
		return getCurrentCsrMessage();
	}
	
	public boolean arePaymentDetailsPresent() {
		return false;
	}

	/**
	 * Each known form id maps to one page type. An unrecognised id yields null rather than an
	 * exception.
	 */
	public IYRCComposite createPage(String pageFormId, Composite parent) {
		
		if (pageFormId.equals(YCDBackroomPick.FORM_ID)) {
			YCDBackroomPick page = new YCDBackroomPick(parent, SWT.NONE,getInputObject());
			// The back reference lets the page reach this behavior, for example to call the
			// message setters.
			page.setWizBehavior(this);
			return page;
		}
		else if (pageFormId.equals(YCDBackroomPickShortageReasons.FORM_ID)) {
			YCDBackroomPickShortageReasons page = new YCDBackroomPickShortageReasons(parent, SWT.NONE,getInputObject());
			page.setWizBehavior(this);
			return page;
		}
		else if (pageFormId.equals(YCDBackroomPickShipmentSearch.FORM_ID)) {
			YCDBackroomPickShipmentSearch page = new YCDBackroomPickShipmentSearch(parent, SWT.NONE,getInputObject());
			page.setWizBehavior(this);
			return page;
		}
		else if (pageFormId.equals(YCDBackroomPickError.FORM_ID)) {
			YCDBackroomPickError page = new YCDBackroomPickError(parent, SWT.NONE,getInputObject());
			page.setWizBehavior(this);
			return page;
		}
		
		// Unknown page id
		return null;
	}
	
	public void pageBeingDisposed(String pageId) {
		
	}
	
	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}

	/**
	 * pageChanged("PROP_MESSAGES") tells listeners to read the status message again through
	 * getStatusMessage.
	 */
	public void setCurrentCsrMessage(String statusMessage) {
		this.currentCsrMessage = statusMessage;
		pageChanged("PROP_MESSAGES");
	}
	

	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	/**
	 * Like the CSR setter, this raises PROP_MESSAGES so getCustomerMessage is read again.
	 */
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES");
	}

	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}
	public void handleTaskCompletion() {
	
	}
	/**
	 * The flag is only stored here; nothing in this class reads it.
	 */
	public void setConfirmSelected(boolean confirmSltd) {
		isConfirmSelected = confirmSltd;
	}
	public void setTaskComplete(boolean taskComplete) {
		
	}
	public String getContextOrganizationCode() {
			// Returns the application-wide enterprise code, not the EnterpriseCode read from the
			// input XML.
			return YCDApplicationContext.getInstance().getEnterpriseCode();
	}
	
}
