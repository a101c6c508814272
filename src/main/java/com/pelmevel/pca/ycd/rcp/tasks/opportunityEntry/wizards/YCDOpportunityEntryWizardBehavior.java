/*
 * Drives the opportunity-entry wizard: it builds its one page, holds the customer and CSR
 * messages, contributes related tasks, resolves the customer name and handles closing. The editor
 * input's XML is read once at construction into inputElement, while inputObject can later be
 * replaced through setInputObject, so methods reading one or the other may see different data.
 * Each message setter raises a PROP_MESSAGES page change so that the getters are read again.
 * handleClose asks for confirmation before unsaved edits are discarded.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizardpages.YCDOpportunityEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDOpportunityEntryWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor,IYCDMessage 
{
	private String currentCustomerMessage = "";
	private String currentCsrMessage = "";
	private Element inputElement;
	private boolean isConfirmSelected;
	private Object inputObject;
	private Element customerNameInput;
	
	public YCDOpportunityEntryWizardBehavior(Composite ownerComposite, String formId, Object inputObject)
	{
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;
		// Captured only once; setInputObject does not refresh it, so getCustomerName keeps using
		// the original XML.
		inputElement = ((YRCEditorInput)inputObject).getXml();


	}

	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}
	
	public String[] getAssociatedTaskCategories() {
		return new String[]{"YCD_OPPORTUNITY_ENTRY_RELATED"};
	}
	public Element getInputForTask(String taskCategoryId, String taskId) {
		
		// Reads through inputObject, so after setInputObject the task receives the new input's
		// XML; the new object must also be a YRCEditorInput.
		return ((YRCEditorInput)inputObject).getXml();
	}
	public boolean canMoveToNextEditor() {
		return true;
	}
	
	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}
	
	public String getStatusMessage() {
		return getCurrentCsrMessage();
	}
	
	public boolean arePaymentDetailsPresent() {
		return false;
	}
	
	/**
	 * Only the entry page's form id yields a page; any other id returns null. The new page gets a
	 * back-reference to this behavior.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) 
	{
		if (pageIdToBeShown.equals(YCDOpportunityEntryWizardPage.FORM_ID))
		{
			YCDOpportunityEntryWizardPage page = new YCDOpportunityEntryWizardPage(pnlRoot, SWT.NONE, getInputObject());
			page.setWizBehavior(this);
			return page;
		}
		return null;
	}
	public void pageBeingDisposed(String pageToBeDisposed) {
		
	}
	
	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}

	
	/**
	 * Both message setters fire the same PROP_MESSAGES change, so a listener refreshes both
	 * messages whichever one changed.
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

	public YRCWizard createChildWizard(String wizardPageFormId, Composite pnlRoot, YRCWizardContext wizardContext) {
		return null;
	}

	public void handleTaskCompletion() {
	}
	
	public void setConfirmSelected(boolean confirmSelected)
	{
		this.isConfirmSelected = confirmSelected;
	}


	public void setTaskComplete(boolean isTaskComplete) {
		
	}


	public void handleChildTaskCompletion() {
	}
	public void setModel(String namespace, Element inputElem)
	{

		super.setModel(namespace, inputElem);
	}
	
	/**
	 * With unsaved changes, the editor closes only when the dialog returns index 0, the first
	 * button key Ok_Button; Cancel or any other index leaves it open. Without changes it closes at
	 * once.
	 */
	public void handleClose(){
		if(this.isDirty())
		{
			// 0 = keep the editor open, 1 = discard the entered data and close
			int selectedDialogOption = 0;
			String[] buttonTextKeys ={"Ok_Button","Cancel_Button"};
        	YCDOptionDialog dialog= new YCDOptionDialog("Data_lose","Should_Loose_Entered_Data",buttonTextKeys, 4, "Ok_Button");
        	int result = dialog.getSelectedIndex();
    		if(result == 0){
    			selectedDialogOption = 1;
    		}
			if (selectedDialogOption == 1) {
				// The editor closed here is the opportunity editor's ID, passed with false as the
				// second argument to closeEditor.
				YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor", false);
			}
		}else
		{
			YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor", false);
		}
		
	}
	
	public void setInputObject(Object inputObject)
	{
		this.inputObject = inputObject;
	}
	@Override
	public String getCustomerName() {		
		return getCustomerName(inputElement);
	}
	public void setInputForCustomerName(Element input) {
		this.customerNameInput = input;
	}
	public Element getInputForCustomerName() {
		return this.customerNameInput;
	}
	/**
	 * When the input has no OpportunityKey, the element stored by setInputForCustomerName is used
	 * instead, so that element must be set first. Names come from CustomerContact, otherwise from
	 * BuyerContactAddress, otherwise they stay empty. They are passed in that order to the
	 * Customer_Name_Display_Format resource, so first name X and last name Y become the arguments
	 * {X, Y}.
	 */
	private String getCustomerName(Element inputElement)
	{
		Element inputElem = inputElement;
		if(YRCPlatformUI.isVoid(inputElement.getAttribute("OpportunityKey")))
			inputElem = getInputForCustomerName();
			
		String sCustomerName = null;
		String fName = "";
		String lName = "";
		Element customercontact = YRCXmlUtils.getChildElement(inputElem,	"CustomerContact");
		if (!YRCPlatformUI.isVoid(customercontact)) {
			fName = customercontact.getAttribute("FirstName");
			lName = customercontact.getAttribute("LastName");
			
		} else {
			Element buyerContactAddress = YRCXmlUtils.getChildElement(inputElem,
					"BuyerContactAddress");
			if (!YRCPlatformUI.isVoid(buyerContactAddress)) {
				fName = buyerContactAddress.getAttribute("FirstName");
				lName = buyerContactAddress.getAttribute("LastName");
			}
		}
		sCustomerName = YRCPlatformUI.getFormattedString("Customer_Name_Display_Format",new String[]{fName,lName});
		
		return sCustomerName;
	}
}
