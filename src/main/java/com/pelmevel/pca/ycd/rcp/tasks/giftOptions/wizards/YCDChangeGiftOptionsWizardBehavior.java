/*
 * Drives the gift-options wizard. It builds its three pages by form id and starts the
 * add-payment-method and appointment child wizards, handing each page and child a reference back
 * to itself. It holds the CSR and customer messages that the pages show. When the task ends it
 * routes to the order summary editor, with the path chosen by the flag set through
 * setConfirmSelected. Both child wizards and handleTaskCompletion modify the same
 * "oldOrderDetailModel" element in place, so attributes set in one place stay visible to the
 * others.
 */
package com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDChangeGiftOptionsFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDGiftOptionsAppointmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDGiftOptionsDeliveryPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDPrintUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDChangeGiftOptionsWizardBehavior extends YCDWizardBehavior implements IYCDMessage,IYCDTaskContributor
{
	/**
	 * The editor input's XML, used for the enterprise code, the customer name, related-task input
	 * and every order editor it reopens.
	 */
	private Element inputElement;
	private Object inputObject;
	/**
	 * CSR status text; getStatusMessage returns it, and setCurrentCsrMessage replaces it and
	 * refreshes the messages.
	 */
	public String sCSRMessage = ""; 
    private String currentCustomerMessage = "";
	
   	public YCDChangeGiftOptionsWizardBehavior(Composite ownerComposite, String formId, Object inputObject) 
    {
        super(ownerComposite, formId, inputObject);
        inputElement = ((YRCEditorInput)inputObject).getXml();
        // Field initializers run after super() and before this line, so the "" initializer
        // declared on sEnterpriseCode further down does not overwrite the value read here.
        sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
        this.inputObject = inputObject;
   	}
   	
    /* 
     * Creates the child wizards of this wizard
     */
    public YRCWizard createChildWizard( String wizardPageFormId,Composite pnlRoot, YRCWizardContext wizardContext)
	{
    	// Each child gets the shared old order model as the editor input's object, tagged with
    	// this task's name, and this behavior as its parent. The child's form id is also recorded
    	// as the context's child task id. Unknown form ids return null.
    	if (YRCPlatformUI.equals(wizardPageFormId, "com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard"))
    	{
    		Element orderDetails= getModel("oldOrderDetailModel"); 
    		// Only the payment child gets Action=confirm; the attribute stays on the shared model
    		// afterwards.
    		orderDetails.setAttribute("Action", "confirm");  	
    		orderDetails.setAttribute("TaskName", "YCD_CHANGE_GIFT_OPTIONS");
    		((YRCEditorInput)getInputObject()).setInputObject(orderDetails);
    		YCDAddNewPaymentMethodWizard wizard = new YCDAddNewPaymentMethodWizard(pnlRoot, SWT.NONE, (YRCEditorInput)getInputObject());
    		wizard.getWizardBehavior().setParentWizardBehavior(this);
			wizardContext.setChildTaskId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
    		return wizard;
    	}
    	else if (YRCPlatformUI.equals(wizardPageFormId,  "com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard"))
    	{
    		Element orderDetails= getModel("oldOrderDetailModel");
    		orderDetails.setAttribute("TaskName", "YCD_CHANGE_GIFT_OPTIONS");
    		((YRCEditorInput)getInputObject()).setInputObject(orderDetails);    		
    		YCDAppointmentProcessWizard wizard = new YCDAppointmentProcessWizard(pnlRoot, SWT.NONE, (YRCEditorInput)getInputObject());
    		wizard.getWizardBehavior().setParentWizardBehavior(this);
			wizardContext.setChildTaskId("com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard");
    		return wizard;
    	}
    		
		return null;
    }

    /* 
     * Creates the pages of the wizard
     */
    public IYRCComposite createPage(String wizardPageFormId, Composite pnlRoot) 
    {
    	// Pages receive the original editor input and this behavior, so they can report messages
    	// and completion back here. Unknown ids return null, and a null id throws because equals
    	// is called on it.
    	if (wizardPageFormId.equals("com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDChangeGiftOptionsFulfillmentSummaryPage"))
		{
    		YCDChangeGiftOptionsFulfillmentSummaryPage page = new YCDChangeGiftOptionsFulfillmentSummaryPage(pnlRoot,SWT.NONE,inputObject);
    		page.setWizBehavior(this);
			return page;
		}
	   	else if (wizardPageFormId.equals("com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDGiftOptionsDeliveryPage"))
		{
	   		YCDGiftOptionsDeliveryPage page = new YCDGiftOptionsDeliveryPage(pnlRoot,SWT.NONE,inputObject);
	   		page.setWizBehavior(this);
	        return page;
		}	
	   	else if (wizardPageFormId.equals("com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDGiftOptionsAppointmentSummaryPage"))
		{
	   		YCDGiftOptionsAppointmentSummaryPage page = new YCDGiftOptionsAppointmentSummaryPage(pnlRoot,SWT.NONE,inputObject);
	   		page.setWizBehavior(this);
			return page;
		}
		return null;
	}
    
    public void pageBeingDisposed(String wizardPageFormId)
    {

    }
    
    @Override
    public void setTaskComplete( boolean isTaskComplete )
	{
	}
    
    @Override
    public String getCustomerName()
    {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}
    
    @Override
    public void setCurrentCsrMessage(String csrMessage)
    {
        sCSRMessage = csrMessage;
        // Both message setters fire "PROP_MESSAGES" so the displayed messages refresh after the
        // value changes.
        pageChanged("PROP_MESSAGES");        
    }
 
    public void setCurrentCustomerMessage(String sMessage)
    {
        currentCustomerMessage = sMessage;
        pageChanged("PROP_MESSAGES");        
    }
    
    public String getCustomerMessage()
    {
	   return getCurrentCustomerMessage();
    }
    
   
    private String getCurrentCustomerMessage()
    {
        return currentCustomerMessage;
    }
    
    public String getStatusMessage()
    {
        return sCSRMessage;
    }
        
    public boolean canMoveToNextEditor() 
	{
		return true;
	}

	public boolean canPerformNextTask(Element elemTask)
	{		
		return true;
	}

	public String[] getAssociatedTaskCategories() 
	{
		return new String[] {"YCD_CHANGE_GIFT_OPTIONS_RELATED"};
	}

	public Element getInputForTask(String taskCategoryId, String taskEditorId) 
	{
		// Both arguments are ignored; every related task gets the same input element.
		return(inputElement);
	}
	
	/**
	 * Defaults to false, so handleTaskCompletion only reopens the order summary unless
	 * setConfirmSelected(true) was called first.
	 */
	private	boolean isConfirmSelected;

	private String sEnterpriseCode = "";
	
	public void setConfirmSelected(boolean isConfirmSelected){
		this.isConfirmSelected = isConfirmSelected ;
	}
	public void handleTaskCompletion() 
	{			
		// When confirmed, the old order model is marked Action=confirm with a localized task name
		// before either path uses it.
		if(isConfirmSelected){
			Element oldSalesOrderDetailsElement = (Element) getModel("oldOrderDetailModel");
			oldSalesOrderDetailsElement.setAttribute("Action","confirm");
			oldSalesOrderDetailsElement.setAttribute("TaskName", YRCPlatformUI.getString("Change_Gift_Options")); 
		    // If payment is not handled in COM, the order may be printed by rule and the summary
		    // opens from the input element alone. Otherwise a CSR message is set and the old order
		    // model is passed to the order editor as a second element.
		    if(!YCDPaymentUtils.isPaymentHandledInCOM(sEnterpriseCode))
		    {
	       		YCDPrintUtils printUtils=new YCDPrintUtils();
	       		printUtils.checkRuleAndPrint(oldSalesOrderDetailsElement);
	            YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElement,new String[]{"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY"));
	        }
		    else
		    {
		    	setCurrentCsrMessage(YRCPlatformUI.getString("CSRM_GIFT_OPTIONS_PAYMENT_DETAILS_SCREEN"));
		    	YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElement,oldSalesOrderDetailsElement,new String[]{"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY"));		    	
		    }
		}else{			
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElement,new String[]{"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
	}
	public void handleChildTaskCompletion() 
	{	
		// Ending a child wizard always returns to the order summary, whatever the confirm flag is.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElement,new String[]{"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}
}
