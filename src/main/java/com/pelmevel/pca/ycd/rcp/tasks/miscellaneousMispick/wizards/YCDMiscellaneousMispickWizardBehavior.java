/*
 * Drives the mispick wizard. It builds the customer identification, customer and customer search
 * pages by page id and launches the extra item child wizard with the customer address. It also
 * holds customer and CSR status messages. The editor input's XML is kept as inputElement, and
 * createChildWizard stores the child wizard that handleTaskCompletion later uses. So the child
 * must exist before completion runs. On completion it closes the return editor and may reopen it
 * with a summary input. setDraftOrderFlag writes the DraftOrderFlag attribute that completion
 * checks.
 */
package com.pelmevel.pca.ycd.rcp.tasks.miscellaneousMispick.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizards.YCDExtraItemWizard;
import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizards.YCDExtraItemWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

@SuppressWarnings("unchecked")
public class YCDMiscellaneousMispickWizardBehavior extends YCDWizardBehavior
		implements IYCDTaskContributor, IYCDMessage {

	/**
	 * Both messages start empty. Their setters fire PROP_MESSAGES so listening pages refresh.
	 */
	private String currentCustomerMessage = "";
	private String currentCsrMessage = "";
	/**
	 * This is the editor input XML. It is returned for every task request and used to derive the
	 * customer name.
	 */
	private Element inputElement;
	private boolean isConfirmSelected;
	private String sEnterpriseCode = "";
	private String orderHeaderKey;
	private Element eReturnOrder;
	/**
	 * Assigned only in createChildWizard and read in handleTaskCompletion.
	 */
	private YCDExtraItemWizard extraItemWiz;
	private Object inputObject;
	/**
	 * Set to true only by setCustomerModel and never reset.
	 */
	private boolean isCustomerContextCreated;
	
	
	/**
	 * The input object must be a YRCEditorInput, and its XML is captured once here.
	 */
	public YCDMiscellaneousMispickWizardBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;
		YRCEditorInput oInput = (YRCEditorInput) inputObject;
		inputElement = (Element) oInput.getXml();
	}

	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}

	/**
	 * Reports a single empty category.
	 */
	public String[] getAssociatedTaskCategories() {
		return new String[] { "" };
	}

	/**
	 * Both arguments are ignored, so every task gets the same input element.
	 */
	public Element getInputForTask(String taskCategory, String taskId) {
		return inputElement;
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element inputEl) {
		return true;
	}

	public String getStatusMessage() {
		return getCurrentCsrMessage();
	}

	public boolean arePaymentDetailsPresent() {
		return false;
	}

	/**
	 * Each page built here gets this behavior through setWizBehavior. The customer page is matched
	 * by its FORM_ID constant and the other two by literal ids. An unknown id returns null.
	 */
	public IYRCComposite createPage(String pageId, Composite pnlRoot) {
		if (pageId.equals("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage")) {
			YCDOrderEntryCustomerIdentificationPage oCustomerIdentification = new YCDOrderEntryCustomerIdentificationPage(
					pnlRoot, SWT.NONE, getInputObject());
			oCustomerIdentification.setWizBehavior(this);
			return oCustomerIdentification;
		} 
		else if (pageId.equals(YCDOrderEntryCustomerPage.FORM_ID)) {
			YCDOrderEntryCustomerPage oCustomerDetails = new YCDOrderEntryCustomerPage(
					pnlRoot, SWT.NONE, getInputObject());
			oCustomerDetails.setWizBehavior(this);
			return oCustomerDetails;
		} 
		else if (pageId.equals("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage")) {
			YCDOrderEntryCustomerSearchPage oCustomerSearch = new YCDOrderEntryCustomerSearchPage(
					pnlRoot, SWT.NONE, getInputObject());
			oCustomerSearch.setWizBehavior(this);
			return oCustomerSearch;
		} 	
		return null;
	}

	public void pageBeingDisposed(String page) {
	}

	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}

	/**
	 * Storing the text alone would not update the UI. The pageChanged call makes pages re-read
	 * getStatusMessage.
	 */
	public void setCurrentCsrMessage(String currentCsrMessage) {
		this.currentCsrMessage = currentCsrMessage;
		pageChanged("PROP_MESSAGES");
	}

	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES");
	}

	/**
	 * Only the extra item wizard id is handled, and any other id returns null. The billing names
	 * are copied into the shared editor input before the child is built, so the child starts with
	 * them. The child then gets the same CustomerAddress model and a link back to this behavior.
	 */
	public YRCWizard createChildWizard(String formId, Composite pnlRoot,
			YRCWizardContext context) {
		if (YRCPlatformUI.equals(formId, "com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizards.YCDExtraItemWizard")) {
			context.setChildTaskId("com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizards.YCDExtraItemWizard");
			updateEditorInput(getModel("CustomerAddress"));
			extraItemWiz = new YCDExtraItemWizard(pnlRoot, context, SWT.NONE,
					getInputObject());
			((YCDExtraItemWizardBehavior) extraItemWiz.getWizardBehavior())
					.setModel("CustomerAddress",
							getModel("CustomerAddress"));
			extraItemWiz.getWizardBehavior().setParentWizardBehavior(this);
			return extraItemWiz;

		}
		return null;
	}
	
	/**
	 * A void address does nothing. Otherwise a PersonInfoBillTo child is looked up. If none is
	 * found and the CustomerAddress root name starts with PersonInfo, for example
	 * PersonInfoShipTo, a new PersonInfoBillTo element is built and the address is merged into it.
	 * Its FirstName and LastName then become CustomerFirstName and CustomerLastName on the input
	 * XML.
	 */
	private void updateEditorInput(Element elemAddress) {
		if (!YRCPlatformUI.isVoid(elemAddress)) {
			Element elemPersonInfoBillTo = YRCXmlUtils.getChildElement(
					elemAddress, "PersonInfoBillTo");
			if (YRCPlatformUI.isVoid(elemPersonInfoBillTo)
					&& getModel("CustomerAddress").getNodeName()
							.startsWith("PersonInfo")) {
				elemPersonInfoBillTo = YRCXmlUtils.createDocument(
						"PersonInfoBillTo").getDocumentElement();
				YRCXmlUtils.mergeElement(getModel("CustomerAddress"),
						elemPersonInfoBillTo, false);
			}

			YRCEditorInput input = (YRCEditorInput) getInputObject();
			// If the address has no PersonInfoBillTo and the model is not named PersonInfo*,
			// elemPersonInfoBillTo is still null here and the names are left unset.
			if (elemPersonInfoBillTo != null) {
				input.getXml().setAttribute("CustomerFirstName",
						elemPersonInfoBillTo.getAttribute("FirstName"));
				input.getXml().setAttribute("CustomerLastName",
						elemPersonInfoBillTo.getAttribute("LastName"));
			}

		}

	}

	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	/**
	 * The return editor input is built only when the wrapped input object is an Element. The
	 * return editor holding the child wizard's input is closed first. The editor is reopened with
	 * the YCD_TASK_RETURN_SUMMARY task only when that input exists and DraftOrderFlag is not true.
	 */
	public void handleTaskCompletion() {
		
		Element returnEditorInputElement = null;
		Object obj = ((YRCEditorInput)inputObject).getInputObject();
		if(obj instanceof Element){
			returnEditorInputElement=	YCDEditorInputUtils.makeOrderEditorInputForReturnAndExchange((Element)obj);
		}
		// Needs createChildWizard to have run, because the input to close comes from extraItemWiz.
		YRCPlatformUI.closeEditor((YRCEditorInput)extraItemWiz.getWizardBehavior().getInputObject(), "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", false);
		if(!YRCPlatformUI.isVoid(returnEditorInputElement)) {
			// The draft flag is the one setDraftOrderFlag can set on the same wrapped object.
			if(!YRCXmlUtils.getBooleanAttribute(returnEditorInputElement, "DraftOrderFlag")) {
				YCDEditorInput editorInput = new YCDEditorInput(
						returnEditorInputElement,YCDEditorStore.getReturnEditorComparisonAttrs(),"YCD_TASK_RETURN_SUMMARY");
				YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", editorInput);
			}
		}
	}

	public void setConfirmSelected(boolean isConfirmSelected) {
		this.isConfirmSelected = isConfirmSelected;
	}

	@Override
	public void setTaskComplete(boolean taskCompleted) {
		//Not Needed
	}

	public void handleChildTaskCompletion() {
	}

	@Override
	public void setModel(String namespace, Element model) {
		super.setModel(namespace, model);
	}

	/**
	 * With unsaved changes the user confirms first. Only index 0, the Ok button, closes the return
	 * editor, and Cancel leaves it open. Without changes the editor closes at once.
	 */
	public void handleClose() {
		if(isDirty()){	
			int selectedDialogOption = 0;
			String[] buttonTextKeys = { "Ok_Button", "Cancel_Button" };
			YCDOptionDialog dialog = new YCDOptionDialog("Data_lose",
			"Should_Loose_Entered_Data", buttonTextKeys,
					MessageDialog.WARNING, "Ok_Button");
			int result = dialog.getSelectedIndex();
			
			if (result == 0) {
				selectedDialogOption = 1;
			}

			if (selectedDialogOption == 1) {
				YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", false);
			}

		} else {
			YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", false);
		}

	}	
	
	/**
	 * Stores the customer under the getCustomerDetails_wizard namespace and marks the customer
	 * context as created.
	 */
	public void setCustomerModel(Element eCustomer) {
		setModel("getCustomerDetails_wizard", eCustomer);
		setCustomerContextCreated();
	}

	private void setCustomerContextCreated() {
		isCustomerContextCreated = true;

	}
	public boolean isCustomerContextCreated() {
		return isCustomerContextCreated;
	}	
	public void setReturnOrder(Element eReturnOrder){
		this.eReturnOrder = eReturnOrder;		
	}
	
	public Element getReturnOrder(){
		return this.eReturnOrder ;
	}
	
	/**
	 * The attribute is written only when the wrapped input object is an Element. Otherwise the
	 * call does nothing.
	 */
	public void setDraftOrderFlag(boolean isDraftOrder) {		
		Object obj = ((YRCEditorInput)inputObject).getInputObject();		
		if(obj instanceof Element){
			YRCXmlUtils.setAttribute((Element)obj,"DraftOrderFlag",isDraftOrder);
		}
	}
}
