/*
 * Page and task logic for the change-return-address wizard. It holds the order XML and builds the
 * shipping-address selection page, which reports orders back through setOrder. The first reported
 * order becomes the start order, and later ones become the end order. It creates two child
 * wizards, appointment processing and add-payment-method. For the payment child, it marks the
 * start order for confirmation and installs it as the editor input's object before switching
 * PageInfo to the payment page. Completion opens the return editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeReturnAddress.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages.YCDChangeShippingAddressSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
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
 * This class is used to create the rcp page for the wizard.
 * 
 */

public class YCDChangeReturnAddressWizardBehavior extends YCDWizardBehavior implements IYCDMessage, IYCDTaskContributor{

	/**
	 * Public and writable directly, but only setCurrentCsrMessage signals PROP_MESSAGES. A direct
	 * write is picked up only on the next getStatusMessage call.
	 */
	public String sCSRMessage = "";
	private String currentCustomerMessage = "";
	/**
	 * The same object that was passed to the superclass. It is handed as-is to the selection page
	 * and the appointment child wizard.
	 */
	private Object wizardInput = null;
	/**
	 * Set by the first setOrder call and never replaced afterwards. EndOrder takes every later
	 * call, so the calls A, B, C leave StartOrder as A and EndOrder as C.
	 */
	private Element StartOrder = null;
	private Element EndOrder = null;
	private Element inputElement;

	public YCDChangeReturnAddressWizardBehavior(Composite ownerComposite, Object inputObject, String formId) {	
		super(ownerComposite, formId, inputObject);
		wizardInput = inputObject;
		inputElement = ((YRCEditorInput)inputObject).getXml();
	}
	@Override
	public Element getModel(String sNamespace) {

		return super.getModel(sNamespace);
	}

	@Override
	public void init() {
		
	}

	@Override
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		YCDChangeShippingAddressSelectionPage selectionPage = null;
		// The page id match ignores case. Any other id leaves selectionPage null, which is
		// returned.
		if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages.YCDChangeShippingAddressSelectionPage")){
			YCDChangeShippingAddressSelectionPage myPage;
			
			// Each newly created selection page starts with confirmation cleared.
			isConfirmSelected = false;
			myPage = new YCDChangeShippingAddressSelectionPage(pnlRoot, SWT.NONE, wizardInput);
			myPage.setWizBehavior(this);
			selectionPage =myPage;
		}
		return (IYRCComposite)selectionPage;
	}

	@Override
	public void pageBeingDisposed(String pageToBeDisposed) {
		
	}
	
	@Override
	public String getStatusMessage() {
		return sCSRMessage;
	}
	
	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES");
	}
	
	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}
	
		public void setCurrentCsrMessage(String message){
			sCSRMessage = message;
			pageChanged("PROP_MESSAGES");
		}
		
		public String[] getAssociatedTaskCategories() {
			return new String[]{"CHANGE_RETURN_ADDRESS_RELATED"};
		}
		
		@Override
		public Element getInputForTask(String sTaskCategory, String sTaskName) {
			// Every task name and category gets the same order XML.
			return inputElement;
		}
		
		@Override
		public boolean canMoveToNextEditor() {
			return true;
		}
		
		/**
	     * Tasks from the related task panel can always be performed.
	     * 
	     * @param elemTask details of selected task
	     * @return always true
	     */
	    @Override
	    public boolean canPerformNextTask(Element elemTask) {
	        return true;
	    }
	    
	    public void setOrder(Element elemOrder){
	    	// A null argument on the first call leaves StartOrder null, so the next call fills
	    	// StartOrder instead of EndOrder.
	    	if(StartOrder==null){
	    		StartOrder =elemOrder;
	    	}
	    	else{
	    		EndOrder =elemOrder;
	    	}
	    }
	    
	    public Element getStartOrder(){
	    	return StartOrder;
	    }
	    
	    public Element getEndOrder(){
	    	return EndOrder;
	    }
	
	    @Override
		public void handleTaskCompletion() {
			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
					new YRCEditorInput(inputElement, new String[] { "OrderHeaderKey"}, "YCD_TASK_RETURN_SUMMARY"));
		}
	    
	    private boolean isConfirmSelected = false;
		public void setConfirmSelected(boolean isConfirmSelected) {
			this.isConfirmSelected = isConfirmSelected;
		}
		
		public void setTaskComplete(boolean isTaskComplete) {
			
		}
		
		public String getCustomerName() {
			return YCDCustomerUtils.getCustomerName(inputElement);
		}
		
		public void handleChildTaskCompletion() {
			
		}
		
		@Override
		public YRCWizard createChildWizard(String wizardPageFormId, Composite pnlRoot, YRCWizardContext wizardContext) {
			if(YRCPlatformUI.equals(wizardPageFormId, "com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard")){
				// This flag is written onto the shared order XML itself. It therefore stays on the
				// element that getInputForTask and handleTaskCompletion later use.
				inputElement.setAttribute("HideResolveProblemLines", "Y");
				YCDAppointmentProcessWizard wizard = new YCDAppointmentProcessWizard(pnlRoot, SWT.NONE,
						wizardInput);
				wizard.getWizardBehavior().setParentWizardBehavior(this);
				wizardContext.setChildTaskId(wizardPageFormId);
				return wizard;
			}
			else if(YRCPlatformUI.equals(wizardPageFormId, "com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard")){
				// setOrder must have been called at least once. Otherwise this is null, and
				// setAttribute throws NullPointerException.
				Element oldSalesOrderDetailsElement = getStartOrder();
				oldSalesOrderDetailsElement.setAttribute("Action", "confirm");
				oldSalesOrderDetailsElement.setAttribute("TaskName", "YCD_TASK_CHANGE_SHIPPING_ADDRESS");
				((YCDEditorInput)getInputObject()).setInputObject(oldSalesOrderDetailsElement);
				// Both the start order swap and the PageInfo change are applied to the one input
				// object before the child is built from it. The child therefore starts with the
				// confirm-marked start order on the ReturnExchangePayment page in Modifications
				// mode.
				modifyEditorInput((YCDEditorInput)getInputObject());
				YCDAddNewPaymentMethodWizard wizard = new YCDAddNewPaymentMethodWizard(pnlRoot, SWT.NONE,
						(YRCEditorInput)getInputObject());
				// Links the payment child's behavior back to this one and records it as the
				// current child task.
				wizard.getWizardBehavior().setParentWizardBehavior(this);
				wizardContext.setChildTaskId(wizardPageFormId);
				return wizard;
			}
			else{
				return null;
			}
		}
		
		/**
		 * Changes PageInfo in place in the input's config map. It does nothing when no PageInfo
		 * element is present or it is void.
		 */
		private void modifyEditorInput(YCDEditorInput editorInput){
			HashMap<String, Element> configData = editorInput.getConfigData();
			Element pageInfo = configData
					.get("PageInfo");

			if (!YRCPlatformUI.isVoid(pageInfo)) {
				// Switch to the return/exchange payment page in modification mode
				pageInfo.setAttribute("PageName", "ReturnExchangePayment");
				pageInfo.setAttribute("Mode", "Modifications");
			}
		}

}
