package com.pelmevel.pca.ycd.rcp.tasks.changePickupAppointment.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Change Pickup Appointment wizard behavior
 */		
public class YCDChangePickupAppointmentWizardBehavior extends YCDWizardBehavior 
																implements IYCDMessage, IYCDTaskContributor
{    
    /**
     * The CSR status message, returned by getStatusMessage. It starts empty, not null.
     */
    public String sCSRMessage = "";
    
    private String currentCustomerMessage = "";
    
    private Object wizardInput = null;
    
    private Element StartOrder = null;
    
    private Element EndOrder = null;
    
    private Element inputElement;

    private boolean isConfirmSelected;
    
    /**
     * The input must be a YRCEditorInput, because its XML is read here and a different type fails
     * with a ClassCastException.
     */
    public YCDChangePickupAppointmentWizardBehavior(Composite ownerComposite,Object inputObject,String formId) {
        super(ownerComposite, formId, inputObject);
        
        wizardInput = inputObject;
        inputElement = ((YRCEditorInput) wizardInput).getXml();
        
    }
   
    public Element getModel(String nameSpace) {
		return super.getModel(nameSpace);
	}
    
    public void init() {
    	
    }
    
    public IYRCComposite createPage(String pageIdToBeShown,
			Composite pnlRoot) {
    	IYRCComposite page = null;
         return page;
	}
    
	public void pageBeingDisposed(String pageToBeDisposed)
	{
	}	
	
	
	public String getStatusMessage() {
		return sCSRMessage;
	}

    /** returns Customer Message*/
    private String getCurrentCustomerMessage() {
    	return currentCustomerMessage;
    }
    
    /**
     * Both message setters fire "PROP_MESSAGES" so that listeners re-read the messages after each
     * change.
     */
    public void setCurrentCustomerMessage(String currentCustomerMessage) {
    	this.currentCustomerMessage = currentCustomerMessage;
    	pageChanged("PROP_MESSAGES");
    }
    
    
    public String getCustomerMessage() {
    	return getCurrentCustomerMessage();
    	}
    	

    public void setCurrentCsrMessage(String csrMessage) {
    	sCSRMessage = csrMessage;
    	pageChanged("PROP_MESSAGES");
    } 

    
    public String[] getAssociatedTaskCategories() {
	    return new String[]{
			"CHANGE_PICKUP_APPOINTMENT_RELATED"
		    };
    }

    /**
     * Every category and task gets the same editor input XML, whatever ids are passed.
     */
    public Element getInputForTask(String categoryId, String taskId) {
    	return ((YRCEditorInput) wizardInput).getXml();
    }


	/**
	 * Both permission checks always return true, so nothing in this behavior blocks moving on.
	 */
	public boolean canMoveToNextEditor() {
		// We have granted permission for user to step through to additional activities and editors
		return true;
	}
	
    public boolean canPerformNextTask(Element elemTask) {
	// We have granted permission for user to step through to additional activities
	return true;
    }

    /**
     * Stores the first order passed in as the start order and any later one as the end order.
     * @param e order element
     */
    public void setOrder(Element e){
    	// Only the first non-null order becomes the start order. Every later call overwrites the
    	// end order, so after calls with A, B and C the start is A and the end is C. A call with
    	// null while the start is still unset leaves it unset.
    	if(StartOrder==null){
    		StartOrder=e;
    	}else{
    		EndOrder=e;
    	}
	}
    public Element getStartOrder(){
    	return StartOrder;
    }
    
	public Element getEndOrder(){
		return EndOrder;
	}

    /**
     * Opens the return editor on the same input XML, keyed by OrderHeaderKey.
     */
    public void handleTaskCompletion() {
    	 YCDEditorInputUtils.openEditor(
                 "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
                 new YRCEditorInput(inputElement,new String[] { "OrderHeaderKey" },
                         "YCD_TASK_RETURN_SUMMARY"));
    }
 
    /**
     * Records whether confirm was selected.
     * @param confirmSelected
     */
    public void setConfirmSelected(boolean confirmSelected) {
    	isConfirmSelected = confirmSelected;
	}
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}
	
    /** 
    Creates the child wizard instance for the given form id.
    @param wizardPageFormId Form id corresponding to the wizard to be created.
    @param pnlRoot Parent composite for the wizard instance.
    @return Newly spawned child wizard instance, or null for an unknown form id.
	*/
    public YRCWizard createChildWizard(String wizardPageFormId, Composite pnlRoot, YRCWizardContext wizardContext) {
		// Sets HideResolveProblemLines on the shared input element before the child is built, so
		// the appointment wizard sees the flag. The flag stays set afterwards.
		if (YRCPlatformUI.equals(wizardPageFormId,
				"com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard")) {
			inputElement.setAttribute("HideResolveProblemLines","Y");
			YCDAppointmentProcessWizard wizard = new YCDAppointmentProcessWizard(pnlRoot,
					SWT.NONE, wizardInput);
			// Links the child back to this behavior and records the child task id on the context
			// before returning it.
			wizard.getWizardBehavior().setParentWizardBehavior(this);
			wizardContext.setChildTaskId(wizardPageFormId);
			((YCDAppointmentProcessWizardBehavior) wizard.getWizardBehavior()).setNotesPanel(true);
			return wizard;
		} else if (YRCPlatformUI.equals(wizardPageFormId,
				"com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard")) {
			// The page info is changed before the payment wizard is created from the same input
			// object, so that wizard starts in return/exchange payment modification mode. The
			// input object must be a YCDEditorInput.
			modifyEditorInput((YCDEditorInput) getInputObject());
			YCDAddNewPaymentMethodWizard wizard = new YCDAddNewPaymentMethodWizard(pnlRoot,
					SWT.NONE,(YRCEditorInput) getInputObject());
			wizard.getWizardBehavior().setParentWizardBehavior(this);
			wizardContext.setChildTaskId(wizardPageFormId);
			return wizard;
		}
    	// Any other form id gets no child wizard.
    	return null;
    }

	/**
	 * Marks the page info of the editor input as the return/exchange payment page in modification mode.
	 * 
	 * @param editorInput
	 */
	private void modifyEditorInput(YCDEditorInput editorInput) {
		HashMap<String, Element> configData = editorInput.getConfigData();
		Element pageInfo = configData.get("PageInfo");
		// If the config data has no "PageInfo" entry, the input is left unchanged.
		if (!YRCPlatformUI.isVoid(pageInfo)) {
			pageInfo.setAttribute("PageName", "ReturnExchangePayment");
			pageInfo.setAttribute("Mode", "Modifications");
		}
	}

	public void handleChildTaskCompletion() {
		// no implementation
		
	}

	public void setTaskComplete(boolean isTaskComplete) {
		// no implementation
		
	}
}
