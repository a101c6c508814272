/*
 * Backs the contact wizard. It reads the XML from the editor input, publishes it as the
 * customerInput model, builds the contact details page on request, and keeps customer and CSR
 * messages, calling pageChanged whenever one is set. Permission flags load lazily: the first
 * hasUserPermission or hasTeamPermission call runs loadAccessiblity, which in access mode 02 calls
 * getCustomerAccessibility and stores the result through handleApiCompletion. When the task
 * completes on the details page, the contact editor closes and the customer editor opens with that
 * page's customer details.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizardpages.YCDCustomerContactDetails;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizardpages.YCDCustomerContactDetailsBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCustomerContactWizardBehavior extends YCDWizardBehavior implements IYCDMessage,
			IYCDTaskContributor
{
	private Object wizardInput;
	
	private String currentCustomerMessage;
    private String csrMessage;
    private Element inputElement;
	private String sCustomerName;
	/**
	 * Both permissions start as true and change only when the accessibility API answers;
	 * permissionChecked stops the load from repeating.
	 */
	private boolean hasUserPermission = true ;
	private boolean hasTeamPermission = true ;
	private boolean permissionChecked = false ;
	/**
	 * Set by createPage; handleTaskCompletion acts only when it is a YCDCustomerContactDetails.
	 */
	private IYRCComposite currentPage = null;
	
	private String formId = "com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizards.YCDCustomerContactWizardBehavior";
	
	public  YCDCustomerContactWizardBehavior(Composite ownerComposite, String formId, Object wizardInput) 
	{

		super(ownerComposite, formId, wizardInput);
		this.formId = formId;
		this.wizardInput = wizardInput;
		// The input must be a YRCEditorInput or this cast throws ClassCastException; init reads
		// inputElement, so it must run after this line.
		this.inputElement = ((YRCEditorInput)wizardInput).getXml();
		init();
	}
	
    public void init() 
    {
        setModel("customerInput", inputElement);
	}
    
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot)
	{
		// Only the details form id, matched ignoring case, builds a page; any other id returns the
		// page created earlier, or null if there was none.
		if(pageIdToBeShown.equalsIgnoreCase(YCDCustomerContactDetails.FORM_ID))
		{
			currentPage = new YCDCustomerContactDetails (pnlRoot, SWT.NONE, wizardInput);
		}
		
		setDirty(false);
		return currentPage;
	}

	public void pageBeingDisposed(String pageToBeDisposed) 
	{
		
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

	/**
	 * Every category and task id gets the same customer input element.
	 */
	public Element getInputForTask(String categoryId,String taskId) {
		return inputElement;
	}

	public boolean canMoveToNextEditor() {
		return true;
	}
	
	
	public void setCurrentCustomerMessage(String customerMessage) 
	{
		this.currentCustomerMessage = customerMessage;
		// The message is stored before the change is raised, so the PROP_MESSAGES notification
		// sees the new value.
		pageChanged("PROP_MESSAGES");
	}
	
	public void setCurrentCsrMessage(String csrMessage)
	{
	    this.csrMessage = csrMessage;
	    pageChanged("PROP_MESSAGES");
	}

	public boolean canPerformNextTask(Element elemTask) 
	{
		return false;
	}

	public String getCurrentCustomerMessage()
	{
		return currentCustomerMessage;
	}
	
	public void setCustomerName(String sCustomerName)
	{
		this.sCustomerName =  sCustomerName;
		pageChanged();
	}
	
	public String getCustomerName()
	{
		// Falls back to the base class name when no name has been set or the stored one is void by
		// YRCPlatformUI.isVoid.
		if(!YRCPlatformUI.isVoid(sCustomerName))
			return sCustomerName;
		else
			return super.getCustomerName();
			
	}
	
	public void handleTaskCompletion() 
	{
		//if move to customer detail
		if(currentPage instanceof YCDCustomerContactDetails)
		{
			// This page's getCustomerDetails_output model becomes the input for the customer
			// editor, after the contact editor is closed.
			YCDCustomerContactDetailsBehavior temp  =  ((YCDCustomerContactDetails)currentPage).getBehavior();

			//Close the contact editor
			
			YRCPlatformUI.closeEditor((YRCEditorInput)wizardInput,"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerContactEditor", false);
			
			//Open the customer details editor
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor", new YRCEditorInput(YCDCustomerUtils.prepareEditorInput(temp.getModel("getCustomerDetails_output")),YCDEditorStore.getCustomerEditorComparisonAttrs(),"YCD_TASK_CUSTOMER_DETAILS"));
		}
	}
	

	//This method loads the accessibility flags
	private void loadAccessiblity() {
		// Only access mode 02 queries the server; any other mode marks permissions checked and
		// leaves both flags at true.
		if(YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCustomerAccessMode(), "02")){
			YRCApiContext ctx = new YRCApiContext();
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizards.YCDCustomerWizardBehavior");
			Element eCustomerAssignment = YRCXmlUtils.createDocument("Customer").getDocumentElement();
			// The request carries only the CustomerKey taken from the wizard input.
			eCustomerAssignment.setAttribute("CustomerKey", inputElement.getAttribute("CustomerKey"));
			ctx.setApiName("getCustomerAccessibility");
			ctx.setInputXml(eCustomerAssignment.getOwnerDocument());
			YRCApiCaller caller = new YRCApiCaller(ctx, true);
			caller.invokeApi();	
			// handleApiCompletion is called directly after invokeApi, so the flags are read from
			// ctx within this call.
			handleApiCompletion(ctx);
		}
		else
			permissionChecked = true;
	}

	public boolean hasUserPermission(){
		// If the API output never includes getCustomerAccessibility, permissionChecked stays false
		// and each later call repeats the load.
		if(permissionChecked){
			return hasUserPermission;
		}
		loadAccessiblity();
		return hasUserPermission;
	}

	public boolean hasTeamPermission(){
		if(permissionChecked){
			return hasTeamPermission;
		}
		loadAccessiblity();

		return hasTeamPermission;
	}
	
		
	public String getCustomerTypeID()
	{
		// Example: with CustomerType absent or void the result is "01"; otherwise the attribute
		// value is returned unchanged.
		if(!YRCPlatformUI.isVoid(inputElement.getAttribute("CustomerType")))
			return inputElement.getAttribute("CustomerType");
		else
		return "01";
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {

		// Output i is paired with API name i, and only getCustomerAccessibility results update the
		// flags.
		for(int i = 0 ;i < ctx.getApiNames().length ; i++){
			if(YRCPlatformUI.equals("getCustomerAccessibility",ctx.getApiNames()[i])){
				Element eOutput = ctx.getOutputXmls()[i].getDocumentElement();
				// UserAccess and TeamAccess are read as booleans from the output root element.
				hasUserPermission = YRCXmlUtils.getBooleanAttribute(eOutput, "UserAccess") ;
				hasTeamPermission = YRCXmlUtils.getBooleanAttribute(eOutput, "TeamAccess") ;
				permissionChecked = true ;
			}
		}
		
	}
	public void setTaskComplete(boolean isTaskComplete) {
		
	}
}
