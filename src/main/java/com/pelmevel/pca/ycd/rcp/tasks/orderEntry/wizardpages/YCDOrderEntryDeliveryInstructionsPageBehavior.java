/*
 * Drives the delivery-instructions step of an order-entry wizard: it wires itself into the page
 * composite, shows a customer message based on how many open work orders exist, and reacts to
 * Next, Previous, Save & Close and Close. Navigation that needs a save works in two phases: a
 * button handler records the intended move in lastAction and calls saveData, and
 * handleApiCompletion later performs the move once the save API returns. The
 * ChangeAppointmentModel and PreviousModel models are handed to the page composite each time the
 * page opens and then reset, so each value is consumed only once.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineConstants;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOrderEntryDeliveryInstructionsPageBehavior extends
		YCDWizardPageBehavior implements YCDAddLineConstants, IYCDWizardPageBehavior {

	
	private String orderHeaderKey;
	private YCDOrderEntryDeliveryInstructionsPage ownerComposite;
	/**
	 * Work orders passed to the second constructor; stays null with the first one, which skips the
	 * customer message and makes openEditor open the order summary instead.
	 */
	private Element generatedWorkOrders;
	private Object inputObject; 
	private YRCEditorInput editorInputObject=null;
	/**
	 * Pending navigation: 0 is Previous, 1 is Next, 2 is Save & Close, -1 is none; it is reset to
	 * -1 once the move is carried out.
	 */
	private int lastAction=-1;
	/**
	 * Target page for a Previous move; an empty value means the default previous page.
	 */
	private String previousPageToGoTo="";
	/**
	 * Read when the editor closes, to decide whether to open the order summary next.
	 */
	private boolean openOrderSummary;
		
	public YCDOrderEntryDeliveryInstructionsPageBehavior(Composite ownerComposite, Object inputObject, YRCEditorInput editorInputObject) {
		super(ownerComposite);
		doCommonTasks(ownerComposite, inputObject);
		this.inputObject = inputObject;
		this.editorInputObject = editorInputObject;
	}
	
	public YCDOrderEntryDeliveryInstructionsPageBehavior(Composite ownerComposite, Object inputObject,
			Element generatedWordOrders, YRCEditorInput editorInputObject) {
		super(ownerComposite);
		doCommonTasks(ownerComposite, inputObject);
		this.inputObject = inputObject;
		this.ownerComposite = (YCDOrderEntryDeliveryInstructionsPage) ownerComposite;
		this.generatedWorkOrders = generatedWordOrders;
		this.editorInputObject = editorInputObject;
	}
	
	/**
	 * Registers this behavior with the page composite and reads OrderHeaderKey from the input,
	 * which must be an Element or the cast fails.
	 */
	private void doCommonTasks(Composite ownerComposite, Object inputObject){
		this.ownerComposite = (YCDOrderEntryDeliveryInstructionsPage)ownerComposite;
		((YCDOrderEntryDeliveryInstructionsPage)ownerComposite).getWizardPageComposite().setWizardPageBehavior(this);		
		Element pageModel =(Element)inputObject;
		orderHeaderKey=pageModel.getAttribute("OrderHeaderKey");		
	}
	
	@Override
	public void initPage() {
		showHideServiceGroupingBtn();
		setCustomerMessage();
		// Paints breadcrumbs with whichever wizard behavior type is present, then re-lays out the
		// composite and its children so the new navigation panel is sized.
		if (ownerComposite.getWizardBehavior() instanceof YCDOrderEntryWizardBehavior){		
			((YCDOrderEntryWizardBehavior)ownerComposite.getWizardBehavior()).getNavigationPanelPainter(ownerComposite.getCompositeBreadCrumbs());
			ownerComposite.layout(true, true);
		} else if (ownerComposite.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior){
			((YCDBreadCrumbWizardBehavior)ownerComposite.getWizardBehavior()).getNavigationPanelPainter(ownerComposite.getCompositeBreadCrumbs());
			ownerComposite.layout(true, true);
		} else {
			ownerComposite.repaintNavigatonPanelWithoutBreadCrumbs();
		}
		// Moves the selected work order into the composite as SelectedWO and replaces the stored
		// model with an empty WorkOrder element, so a stale selection is not reused.
		Element elemSelectedWO = getModel("ChangeAppointmentModel");
		setModel("ChangeAppointmentModel", YRCXmlUtils.createDocument("WorkOrder").getDocumentElement());
		ownerComposite.getWizardPageComposite().setModel("SelectedWO", elemSelectedWO);
		super.initPage();
	}
	
	private void showHideServiceGroupingBtn(){
		if(!YCDDeliveryUtils.hasPermissionForServiceGrouping()){
			ownerComposite.excludeGrpingBtn();
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDReturnToServiceGroupingAction", false);
		}else{
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDReturnToServiceGroupingAction", true);
		}
	}
	
	private void setCustomerMessage(){	
		Element workOrdersElement = YRCXmlUtils.getChildElement(generatedWorkOrders, "WorkOrders");
		if(!YRCPlatformUI.isVoid(generatedWorkOrders)){
			NodeList nlWorkOrder = YCDDeliveryUtils.getOpenWorkOrders(workOrdersElement);
			int noOfWorkOrders = nlWorkOrder.getLength();
			String customerMessage = null;
			// Picks the message by open work order count; for example, 3 open orders picks the
			// multiple-deliveries key with "3" as its argument.
			if(noOfWorkOrders == 0){
				customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CM_NO_DELIVERIES");	
			} else if (noOfWorkOrders == 1){
				customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CM_CHANGE_DELIVERY_INSTRUCTIONS_SINGLE_DELIVERY");
			} else {
				customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CM_CHANGE_DELIVERY_INSTRUCTIONS_MULTIPLE_DELIVERIES", new String[] {String.valueOf(noOfWorkOrders)});
			}
			setCustomerMessage(customerMessage, ""); // currently blank
		}
	}
		
	/**
	 * Converts lastAction into the saveAppointment argument: Save & Close (2) gives 0, Next (1)
	 * gives 1, and Previous (0) or none gives -1.
	 */
	private void saveData(){
		int whereToGo; 
		if(lastAction==2)
			whereToGo=0; 
		else if(lastAction==1)
			whereToGo=1; 
		else
			whereToGo=-1;
		((YCDAppointmentPageComposite)this.ownerComposite.getWizardPageComposite()).getBehavior().saveAppointment(whereToGo);
	}
	
	/**
	 * handle action on which ever button is pressed. NEXT,SAVE & CLOSE, PREVIOUS
	 */	
	private void handleAction(){	
		// Runs after a save succeeds; Save & Close only closes when the workbench window itself is
		// not already closing.
		if(lastAction == 1)
			showNextPage();
		else if(lastAction == 0)
			showPreviousPageBasedOnSelection();
		else if(lastAction == 2 && !YRCPlatformUI.isWorkbenchWindowBeingClosed()){
			closeOrderEntryEditor();		
		}
		// Cleared so a later unrelated API completion does not repeat the navigation.
		lastAction=-1;					
	}
	
	/**
	 * The base handler gets first say; if it reports handling, or the call status is zero or
	 * below, nothing else happens and lastAction is kept.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		//single method is used to do the common tasks
		if(super.handleBaseApiCompletion(ctx, true) || ctx.getInvokeAPIStatus() <= 0)
			YRCPlatformUI.trace("API call failed");
		else if(ctx.getApiName().equals("modifyWorkOrder") || ctx.getApiName().equals("reserveOrder")){
			setBreadCrumbImageComplete();
			handleAction();	
		} else if(ctx.getApiNames().length > 1 && ctx.getApiNames()[0].equals("changeOrderForReturnCancel") && ctx.getApiNames()[1].equals("deleteOrderForReturn")){
			closeOrderEntryEditor();	
		} else if(ctx.getApiNames()[0].equals("changeOrderForExchangeCancel") || ctx.getApiNames()[0].equals("changeOrderForReturnCancel")){
			closeOrderEntryEditor();	
		} else {
			// Other APIs apply lastAction directly; unlike handleAction, Save & Close here closes
			// without checking whether the workbench is closing, and the summary is opened from
			// the wizard's editor input XML.
			setBreadCrumbImageComplete();
			if(lastAction == 1)
				showNextPage();
			else if(lastAction == 0)
				showPreviousPageBasedOnSelection();
			else if(lastAction == 2)
				YRCPlatformUI.closeEditor(editorInputObject, "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
			if(openOrderSummary) {
				Element OrderEntryInput = ((YRCEditorInput)ownerComposite.getWizardBehavior().getInputObject()).getXml();
				YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR, new YRCEditorInput(
						OrderEntryInput, OrderEntryInput, new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
			}
			lastAction=-1;						
		}
	}			
	
	
	private void showPreviousPageBasedOnSelection(){
		// Marks this page incomplete before leaving, so the breadcrumb no longer shows it as done.
		setPageComplete(ownerComposite.getFormId(), false);		
		if(YRCPlatformUI.isVoid(previousPageToGoTo))
			showPreviousPage();
		else
			showPreviousPage(previousPageToGoTo);
		// Cleared so the next Previous falls back to the default page.
		previousPageToGoTo="";		
	}
	/**
	 * Closes the order entry editor and opens the order summary if requested
	 */
	private void closeOrderEntryEditor(){
		YRCPlatformUI.closeEditor(editorInputObject, "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
		if(openOrderSummary) {
			// The summary editor is keyed by the page's input element, which carries
			// OrderHeaderKey.
			Element OrderEntryInput = (Element)this.inputObject;
			YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR, new YRCEditorInput(
					OrderEntryInput, OrderEntryInput, new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
	}	
	
private void setBreadCrumbImageComplete(){
		
		YCDWizardBehavior wizardBehavior = ownerComposite.getWizardBehavior();
		// Marks this page done in the breadcrumb panel, using the page class name as its id, and
		// reports the save in the CSR message.
		if(wizardBehavior instanceof YCDBreadCrumbWizardBehavior){
			((YCDBreadCrumbWizardBehavior)wizardBehavior).getNavigationPanel().setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryInstructionsPage", true);
		}
		if (ownerComposite.getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) ownerComposite.getWizardBehavior())
					.setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_DELIVERY_OPTIONS_SAVED"));
		}
	}	

    public void handleNextButtonSelected() {
		   // Next only validates and moves on; it does not save, so lastAction is set only on
		   // success.
		   boolean result = ownerComposite.getPageComposite().getBehavior().validateOrder(); 
		   if(result==true) {
			   lastAction=1;
			   showNextPage();
		   }
		   
	   }

       public void handleViewNextButtonSaved(){
    	   // Unlike handleNextButtonSelected, this saves first and leaves the move to
    	   // handleApiCompletion.
    	   lastAction=1;
    	   saveData();
	   }
       
       public boolean checkForModifications() {
    	   return false;
       }
       
       public boolean checkForErrors() {
    	   return false;
       }

	@Override
	public Element getModel(String namespace) {
		return super.getModel(namespace);
	}
		
	public void openEditor() {	
		// With work orders present the wizard continues; otherwise a minimal Order element holding
		// only OrderHeaderKey opens the order summary.
		if(generatedWorkOrders != null)
			showNextPage();
		else{
			String temp = new StringBuffer("<Order OrderHeaderKey=\"").append(orderHeaderKey).append("\" />").toString();
			YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR, new YRCEditorInput(YRCXmlUtils.createFromString(temp).getDocumentElement(),new String[]{"OrderHeaderKey"}, "YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
	}

	public void setCustomerMessage(String customerMessage, String csrMessage) {
		// The csrMessage argument is ignored; only the customer message is forwarded.
		if(getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(customerMessage);
		}
	}	 
	
	public void handleCancelButtonSelected(){
		// The task is flagged complete only for a YCDWizardBehavior, but handleTaskCompletion runs
		// in every case.
		if (ownerComposite.getWizardBehavior() instanceof YCDWizardBehavior) {
			ownerComposite.getWizardBehavior().setTaskComplete(true);
		}		
		ownerComposite.getWizardBehavior().handleTaskCompletion();	
	}
	
	public void handlePreviousButtonSelected() {
		handlePreviousButtonSelected("");
	}
	
	private void handlePreviousButtonSelected(String pageId){
		previousPageToGoTo=pageId;
		// Recorded first, because a save started below finishes asynchronously and
		// handleApiCompletion needs it.
		lastAction=0;
		if (isDirty()) {
			int saveData = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			// Choice 0 saves and navigates after the save completes, 1 clears the CSR message and
			// navigates without saving, and any other value stays on the page.
			if (saveData == 0) {
				saveData();
			} else if (saveData == 1) {
				if (ownerComposite.getWizardBehavior() instanceof IYCDMessage) {
					((IYCDMessage) ownerComposite.getWizardBehavior())
							.setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
				}
				showPreviousPageBasedOnSelection();
			}
		} else {
			showPreviousPageBasedOnSelection();
		}
	}

	
	public void handleCloseButtonSelected(int selectedDialogOption) {
		// Options 0 and 1 both close the editor; any other value keeps it open.
		if (selectedDialogOption == 0) {
			closeOrderEntryEditor();
		} else if (selectedDialogOption == 1) {
			closeOrderEntryEditor();
		}
	}

	public void savePage(String pageId){
		// Saving for a jump to a named page reuses the Previous flow, so the page id becomes the
		// navigation target.
		this.handlePreviousButtonSelected(pageId);
	}

	@Override
	public void pageAboutToBeShown() {

		Element elemSelectedWO = getModel("ChangeAppointmentModel");
		setModel("ChangeAppointmentModel", YRCXmlUtils.createDocument("WorkOrder").getDocumentElement());
		ownerComposite.getWizardPageComposite().setModel("SelectedWO", elemSelectedWO);
		
		// PreviousModel is passed on once and then replaced with an empty Order element, so a
		// later showing does not reuse it.
		Element elemPreviousModel = getModel("PreviousModel");
		if(!YRCPlatformUI.isVoid(elemPreviousModel)){
			ownerComposite.getWizardPageComposite().setModel("PreviousModel", elemPreviousModel);
			Element elemPrev = YRCXmlUtils.createDocument("Order").getDocumentElement();
			setModel("PreviousModel", elemPrev);
		}
		
		// Refreshed after the models are set so the composite draws from the new values.
		ownerComposite.refreshComposite();
		super.breadCrumbPageAboutToBeShown();
		setCustomerMessage();	
		super.pageAboutToBeShown();
	}
	
	public void viewHelp() {
		super.pageAboutToBeShown();
	}

	@Override
	public void saveAndClosePage() {
		// Save & Close; the editor is closed in handleApiCompletion after the save returns.
		lastAction=2;
		saveData();
	}
	
	public void saveAndClosePage(boolean openOrderSummary) {
		// Stored before saving because the close path reads it only after the API completes.
		this.openOrderSummary = openOrderSummary;
		saveAndClosePage();
	}

	public void setOrderDetails(Element elemOrder) { 
	}

	public void updateCompleted(boolean success) {}

	public boolean checkForModificationsBeforeClosing() {
		return false;
	}
	
	public void setFocusOnNextButton() {
		ownerComposite.setFocusOnNextButton();
	}

	public void setFocusOnPreviousButton() {
		ownerComposite.setFocusOnPreviousButton();
	}

	public String getWizardPageFormId() {
		return ownerComposite.getFormId();
	}

	public void previousPageAction() {
		if (isDirty()) {
			if (isDirty()) {
				String[] buttonTextKeys = { "Ok_Button", "Cancel_Button" };
				YCDOptionDialog dialog = new YCDOptionDialog("Data_lose", "Should_Loose_Entered_Data", buttonTextKeys,
						4, "Ok_Button");
				// Leaves the page only when the first button, index 0, is chosen; otherwise the
				// entered data stays.
				int result = dialog.getSelectedIndex();
				if (result == 0)
					showPreviousPage();
			}
		} else {
			showPreviousPage();
		}
   }
	
	public void handleCloseSelected() {
		((YCDOrderEntryWizard)YRCDesktopUI.getCurrentPage()).getWizardBehavior().handleClose();
	}
	
	@Override
	public void setCSRMessage(String text) {
		if (ownerComposite.getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) ownerComposite.getWizardBehavior()).setCurrentCsrMessage(text);
		}
	}
	
	@Override
	public void setCustomerMessage(String text) {
		if (ownerComposite.getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) ownerComposite.getWizardBehavior()).setCurrentCustomerMessage(text);
		}
	}
	public void setModelForPage(String nameSpace,Element element){
		super.setModel(nameSpace, element);
	}

	public void showServiceGroupingPage(){
		Element elem = YRCXmlUtils.createDocument("ServiceGrouping").getDocumentElement();
		// The flag is "Y" only while showNextPage runs, so the next page can route to service
		// grouping; it is cleared afterwards so later navigation does not go there again.
		elem.setAttribute("GoToServiceGrouping", "Y");
		setModel("OrderEntryCalendarServiceGroupingModel", elem);
		showNextPage();
		elem.setAttribute("GoToServiceGrouping", "");
		setModel("OrderEntryCalendarServiceGroupingModel", elem);
	}
	
	public String getEditorID() {
		// Same editor id that closeOrderEntryEditor and handleApiCompletion pass to closeEditor.
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
	}
}
