/*
 * Backs the customer search wizard. It keeps the wizard input and its XML, and creates the search
 * page on request. Lookup mode and a change listener are stored so each new page gets them, and
 * they are also passed to a live page at once. The customer and CSR message setters each fire
 * pageChanged("PROP_MESSAGES") so message displays can refresh. The first CSR message is set in
 * the constructor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizardpages.YCDCustomerSearchWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCustomerSearchWizardBehavior extends YCDWizardBehavior implements IYCDMessage,IYCDTaskContributor {

	private Object wizardInput;
	
	private String currentCustomerMessage;
	
	private String csrMessage;
	
	private Element inputElement;
	
	private boolean isLookupMode=false;
	
	private IYCDUIChangeListener listener= null;
	
	private YCDCustomerSearchWizardPage page = null;
	
	public YCDCustomerSearchWizardBehavior(Composite ownerComposite, String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		this.wizardInput= wizardInput;
		// The cast means a wizard input that is not a YRCEditorInput fails here with a
		// ClassCastException.
		inputElement = ((YRCEditorInput)wizardInput).getXml();
		setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		init();
	}

	public void init() {
		
	}

	public IYRCComposite createPage(String pageIdToBeShown,Composite pnlRoot) {
		// Only an id equal to the page FORM_ID, ignoring case, builds a new page. Any other id
		// returns the page built earlier, or null if none exists yet.
		if(pageIdToBeShown.equalsIgnoreCase(YCDCustomerSearchWizardPage.FORM_ID)){
			YCDCustomerSearchWizardPage temp = new YCDCustomerSearchWizardPage(pnlRoot,0,wizardInput);
			// Lookup mode is passed on only when true, since a new page's behavior is left at its
			// own default otherwise.
			if(isLookupMode){
				temp.getBehavior().setLookupMode(isLookupMode);
			}
			if(!YRCPlatformUI.isVoid(listener)){
				temp.getBehavior().addChangeListener(listener);
			}
			page= temp;
		}
		return page;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {		
		
	}
	
	/**
	 * The stored flag lets createPage apply the mode to pages built later. The disposed check
	 * skips a page that no longer exists.
	 */
	public void setLookupMode(boolean isLookupMode){		
			this.isLookupMode=isLookupMode;
		if(!YRCPlatformUI.isVoid(page) && !page.isDisposed()){
			page.getBehavior().setLookupMode(isLookupMode);
		}
	}
	
	/**
	 * This writes the same isLookupMode field, so a page built later gets setLookupMode rather
	 * than setLookupWithCustType.
	 */
	public void setLookupWithCustType(boolean isLookupMode){		
		this.isLookupMode=isLookupMode;
	if(!YRCPlatformUI.isVoid(page) && !page.isDisposed()){
		page.getBehavior().setLookupWithCustType(isLookupMode);
	}
}
	
	/**
	 * Only one listener is held. Calling this again replaces it for pages built later.
	 */
	public void addChangeListener(IYCDUIChangeListener listener){
		this.listener = listener;
		if(!YRCPlatformUI.isVoid(page) && !page.isDisposed()){
			page.getBehavior().addChangeListener(listener);
		}
	}
	
	
	

	//************ IYCDMessage's Interface's methods ****************
	
	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	public String getStatusMessage() {
		return csrMessage;
	}

	//******************* IYCDTaskContributor's interface's methods
	
	public String[] getAssociatedTaskCategories() {
		return null;
	}
	
	public Element getInputForTask(String categoryId, String taskId) {
		// The customer search task gets a newly built Customer element. Every other task gets the
		// XML of the wizard input.
		if(taskId.equals("YCD_TASK_CUSTOMER_SEARCH")){
			return YRCXmlUtils.createFromString("<Customer OrganizationCode=\"\" />").getDocumentElement();
		}
		return inputElement;
	}
	
	public boolean canMoveToNextEditor() {
		return true;
	}
	
	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		pageChanged("PROP_MESSAGES");
	}

	
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	public String getCurrentCustomerMessage() {
        return currentCustomerMessage;
	}

	public String getCustomerName() {
		return "";
	}

	public void setCustomerLink(Element eCustomer) {
		
	}

	public void handleTaskCompletion() {
		YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerSearchEditor", false);
	}

	public void setTaskComplete(boolean isTaskComplete) {
		
		
	}
}
