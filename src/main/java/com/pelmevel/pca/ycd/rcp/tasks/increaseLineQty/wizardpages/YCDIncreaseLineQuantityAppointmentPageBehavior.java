/*
 * Drives the appointment wizard page. It moves models from the wizard into the embedded
 * appointment composite and turns the page's buttons into wizard navigation. On initPage and again
 * on each pageAboutToBeShown it forwards generateWorkOrder, hands the pending
 * ChangeAppointmentModel to the composite as SelectedWO and replaces it with an empty WorkOrder,
 * so each selection is delivered once. CSR and customer messages go to the wizard behavior when it
 * implements IYCDMessage. Confirm goes forward, Close completes the task, and Previous goes back,
 * asking first if the page is dirty.
 */
package com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizards.YCDIncreaseLineQtyWizardBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDIncreaseLineQuantityAppointmentPageBehavior extends
		YCDWizardPageBehavior implements IYCDWizardPageBehavior {

	private YCDIncreaseLineQuantityAppointmentPage owner;
	private boolean csrMessageSet= false;

	/**
	 * Registers itself with the page's appointment composite, so the page must have built that
	 * composite before this constructor runs.
	 */
	public YCDIncreaseLineQuantityAppointmentPageBehavior(Composite ownerComposite, Object inputObject) {
		super(ownerComposite);
		owner = (YCDIncreaseLineQuantityAppointmentPage) ownerComposite;
		owner.getWizardPageComposite().setWizardPageBehavior(this);

	}

	@Override
	public void initPage() {
		setDefaultMessages();
		Element elemGenWO = getModel("generateWorkOrder");
		owner.getWizardPageComposite().setModel("generateWorkOrder", elemGenWO);
		Element elemSelectedWO = getModel("ChangeAppointmentModel");
		setModel("ChangeAppointmentModel",
					YRCXmlUtils.createDocument("WorkOrder").getDocumentElement());
		owner.getWizardPageComposite().setModel("SelectedWO", elemSelectedWO);
		super.initPage();
	}

	/**
	 * Each initialisation starts with an empty CSR message on the wizard behavior.
	 */
	private void setDefaultMessages(){
		if(getWizBehavior() instanceof IYCDMessage)
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage("");
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		
	}

	public void confirm() {
		showNextPage();

	}

	public boolean checkForModifications() {
		
		return false;
	}

	/**
	 * Shows any pending error; false is returned whether or not one was shown.
	 */
	public boolean checkForErrors() {
		if(hasError()){
			showError();
		}
		return false;
	}

	public boolean checkForModificationsBeforeClosing() {
		return false;
	}


	/**
	 * Example: with a wizard message "A", a first call with "B" sets "A B"; a later call with "C"
	 * sets just "C", because the flag stays set.
	 */
	@Override
	public void setCSRMessage(String text) {
		if(owner.getWizardBehavior() instanceof IYCDMessage){
			// The wizard's CSR message is prepended only the first time
			if(!csrMessageSet){
				String textMessage = ((YCDIncreaseLineQtyWizardBehavior)getWizBehavior()).getCsrMessage();
				if(!YRCPlatformUI.isVoid(textMessage)){
					text = textMessage + " " + text ;
				}
				csrMessageSet= true;
			}
			((IYCDMessage) owner.getWizardBehavior()).setCurrentCsrMessage(text);

		}
	}

	@Override
	public void setCustomerMessage(String text) {
		if(owner.getWizardBehavior() instanceof IYCDMessage)
			((IYCDMessage) owner.getWizardBehavior()).setCurrentCustomerMessage(text);
	}
	
	public void setModelForPage(String nameSpace,Element element){
		super.setModel(nameSpace,element);
	}

	public void setOrderDetails(Element elemOrder) {
		
	}

	public void updateCompleted(boolean success) {
		
	}

	@Override
	public void pageAboutToBeShown() {
	
		Element elemGenWO = getModel("generateWorkOrder");
		owner.getWizardPageComposite().setModel("generateWorkOrder", elemGenWO);
		Element elemSelectedWO = getModel("ChangeAppointmentModel");
		setModel("ChangeAppointmentModel",
					YRCXmlUtils.createDocument("WorkOrder").getDocumentElement());
		owner.getWizardPageComposite().setModel("SelectedWO", elemSelectedWO);
		
		// A non-void PreviousModel is forwarded once, then replaced by an empty Order element so
		// the next showing does not forward it again.
		Element elemPreviousModel = getModel("PreviousModel");
		if(!YRCPlatformUI.isVoid(elemPreviousModel)){
			owner.getWizardPageComposite().setModel("PreviousModel", elemPreviousModel);
			Element elemPrev = YRCXmlUtils.createDocument("Order").getDocumentElement();
			setModel("PreviousModel", elemPrev);
		}
		
		owner.refreshComposite();		
		super.pageAboutToBeShown();
	}
	
	public void closePageAction() {
		getWizBehavior().handleTaskCompletion();
	}
	
	/**
	 * When the page is dirty, a warning dialog with Ok and Cancel keys is built; only index 0, the
	 * Ok button, goes back, and any other answer keeps the page.
	 */
	public void previousPageAction() {
		if(isDirty()){
			if(isDirty()){
				String[] buttonTextKeys=new String[] {"Ok_Button", "Cancel_Button"};
				YCDOptionDialog dialog = new YCDOptionDialog("Data_lose",
						 "Should_Loose_Entered_Data", buttonTextKeys, MessageDialog.WARNING, 
						 "Ok_Button");
				
				int result = dialog.getSelectedIndex();
				if(result == 0){
					showPreviousPage();
				}
			}
		}else{
			showPreviousPage();
		}	
	}
	
	/**
	 * Gives the composite a fresh Order model whose PreviousPageId names the order-entry delivery
	 * instructions page.
	 */
	public void clearPreviousModel(){
		Element elemPreviousModel = YRCXmlUtils.createDocument("Order").getDocumentElement();
		elemPreviousModel.setAttribute("PreviousPageId", "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryInstructionsPage");
		owner.getWizardPageComposite().setModel("PreviousModel", elemPreviousModel);
	}
}
