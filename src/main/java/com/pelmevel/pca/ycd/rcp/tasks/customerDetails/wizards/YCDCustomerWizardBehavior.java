/*
 * Backs the customer-details wizard by publishing the editor input's XML as the "customerInput"
 * model and building the consumer or business details page from a page ID. It holds the customer
 * message, the CSR message and a customer name override, and calls pageChanged whenever one of
 * them changes. User and team access are loaded lazily: the first permission query calls the
 * getCustomerAccessibility API unless the access mode is "01". handleApiCompletion copies the two
 * returned flags and marks them checked, so later queries reuse the stored values.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages.YCDBusinessDetails;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages.YCDConsumerDetails;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCustomerWizardBehavior extends YCDWizardBehavior
		implements IYCDMessage , IYCDTaskContributor {

	private Object wizardInput;

	private String currentCustomerMessage;

	private String csrMessage;

	private Element inputElement;
	
	/**
	 * Both permission flags start true, so callers get true when access mode "01" skips the API,
	 * or when no getCustomerAccessibility output is handled.
	 */
	private boolean hasUserPermission = true;
	
	private boolean hasTeamPermission = true;
	
	/**
	 * Until this flag is set, each call to hasUserPermission or hasTeamPermission runs
	 * loadAccessiblity again.
	 */
	private boolean permissionChecked = false;
	
	private String formId = "com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizards.YCDCustomerWizardBehavior";

	public YCDCustomerWizardBehavior(Composite ownerComposite, String formId,
			Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		this.formId = formId;
		this.wizardInput = wizardInput;
		// wizardInput must be a YRCEditorInput, or this cast throws ClassCastException.
		// inputElement is assigned before init so that the model holds the input XML.
		this.inputElement = ((YRCEditorInput) wizardInput).getXml();
		init();
	}

	public void init() {
		setModel("customerInput", inputElement); //$NON-NLS-1$
	}

	
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
	    IYRCComposite page = null;
	    // Page IDs are matched ignoring case, and an unknown ID returns null. The behavior is
	    // marked not dirty in every case.
	    if(pageIdToBeShown.equalsIgnoreCase(YCDConsumerDetails.FORM_ID))
        {
	        YCDConsumerDetails temp = new YCDConsumerDetails(pnlRoot,SWT.NONE ,wizardInput);
		    page = temp;
        }
	    else if(pageIdToBeShown.equalsIgnoreCase(YCDBusinessDetails.FORM_ID))
	    {
	        YCDBusinessDetails temp = new YCDBusinessDetails(pnlRoot,SWT.NONE ,wizardInput);
		    page = temp;
	    }
	    setDirty(false);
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

	public Element getInputForTask(String categoryId,
			String taskId) {
		return inputElement;
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public void setCurrentCustomerMessage(String customerMessage) {
		currentCustomerMessage = customerMessage;
		// Both message setters fire the same PROP_MESSAGES change, so a single property covers
		// either message.
		pageChanged("PROP_MESSAGES"); //$NON-NLS-1$
		
	}

	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES"); //$NON-NLS-1$

	}
	
	public boolean canPerformNextTask(Element elemTask){
		return false;
	}
		
	public String getCurrentCustomerMessage(){
		return currentCustomerMessage;
	}
	
	private String sCustomerName;
	/**
	 * @param sCustomerName The customer name to set.
	 */
	public void setCustomerName(String sCustomerName) {
		this.sCustomerName = sCustomerName;
		pageChanged();
	}
	public String getCustomerName() {
		// An unset or void override falls back to the superclass's customer name.
		if(YRCPlatformUI.isVoid(sCustomerName)){
			return super.getCustomerName();
		}else{
			return sCustomerName;
		}
	}

	public void handleTaskCompletion() {
		YRCPlatformUI.closeEditor((YRCEditorInput)wizardInput,"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor",false);
	}
	
	// In access mode "01" no per-customer check is made; otherwise the permissions are fetched from the server.
	private void loadAccessiblity(){
		
		if(!YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCustomerAccessMode(), "01")){
			YRCApiContext ctx = new YRCApiContext();
			ctx.setFormId(formId);
			Document docSubscriptionBill = YRCXmlUtils.createDocument("Customer"); //$NON-NLS-1$
			Element eCustomerAssignment = docSubscriptionBill.getDocumentElement();		
			// Only the input's CustomerKey is sent, inside a root element named Customer.
			eCustomerAssignment.setAttribute("CustomerKey",inputElement.getAttribute("CustomerKey")); //$NON-NLS-1$ //$NON-NLS-2$
			ctx.setApiName("getCustomerAccessibility"); //$NON-NLS-1$
			ctx.setInputXml(eCustomerAssignment.getOwnerDocument());
			YRCApiCaller callApi = new YRCApiCaller(ctx, true);
			callApi.invokeApi();	
			// The output is handled right after invokeApi returns, reusing handleApiCompletion to
			// store the permission flags.
			handleApiCompletion(ctx);
		}else{
			permissionChecked = true;
		}
	}
	
	public boolean hasUserPermission(){
		// If loading leaves permissionChecked false, for example when no matching output is
		// handled, the next call loads again and returns the current flag meanwhile.
		if(permissionChecked){
			return hasUserPermission;
		}else{					
			loadAccessiblity();
		}
		return hasUserPermission;
	}
	
	public boolean hasTeamPermission(){
		if(permissionChecked){
			return hasTeamPermission;
		}else{					
			loadAccessiblity();
		}
		return hasTeamPermission;	
	}
	
	public boolean checkDirtyBeforeClose(){
		return true;
	}
	
	public String getCustomerTypeID() {
		// A missing or empty CustomerType, such as "", yields "01".
		if(!YRCPlatformUI.isVoid(inputElement.getAttribute("CustomerType"))){
			return inputElement.getAttribute("CustomerType");
		}else{
			return "01";
		}
	}
	
	public void handleApiCompletion(YRCApiContext yrcapicontext) {
		
		// The index i matches each API name to its output XML. If several getCustomerAccessibility
		// entries are present, the last one sets the flags.
		for(int i = 0; i<yrcapicontext.getApiNames().length; i++){
			
			if(YRCPlatformUI.equals("getCustomerAccessibility", yrcapicontext.getApiNames()[i])){ //$NON-NLS-1$
				Element eOutput = yrcapicontext.getOutputXmls()[i].getDocumentElement();
				hasUserPermission = YRCXmlUtils.getBooleanAttribute(eOutput, "UserAccess");
				hasTeamPermission = YRCXmlUtils.getBooleanAttribute(eOutput, "TeamAccess");
				permissionChecked = true;
			}
		}
	}

	public void setTaskComplete(boolean isTaskComplete) {
		
	}
}
