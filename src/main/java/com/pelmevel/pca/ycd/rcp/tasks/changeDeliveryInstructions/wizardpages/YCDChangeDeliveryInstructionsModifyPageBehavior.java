/*
 * Drives the modify page. On init it clears the CSR message and pre-fills the note with a
 * formatted default that includes the customer name from the wizard behavior. Confirm sends one
 * batch call: a modifyWorkOrder for each instruction document, then a changeOrder that carries the
 * notes. The batch is tagged ApiNumber "1", so on completion it can set a success or failure CSR
 * message and, on success, move to the next page. It also picks the customer message from the work
 * order counts and locks the page when no work orders are viewable.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizards.YCDChangeDeliveryInstructionsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDChangeDeliveryInstructionsModifyPageBehavior extends
		YCDWizardPageBehavior {
	private YCDChangeDeliveryInstructionsModifyPage owner;

	public YCDChangeDeliveryInstructionsModifyPageBehavior(
			Composite ownerComposite, Object inputObject) {
		super(ownerComposite);
		// The owner must be the modify page, or this cast throws ClassCastException.
		owner = (YCDChangeDeliveryInstructionsModifyPage) ownerComposite;
	}

	public void initPage() {
		
		// The wizard behavior must be the change-delivery-instructions wizard behavior for this
		// cast to succeed.
		String customerName = ((YCDChangeDeliveryInstructionsWizardBehavior)getWizBehavior()).getCustomerName();
		
		this.setDefaultMessages();
		
		owner.setNoteText(YRCPlatformUI.getFormattedString("DELIVERY_INSTRUCTIONS_DEFAULT_NOTE", new String[] { customerName }));

		super.initPage();

	}

	private void setDefaultMessages() {
		if (getWizBehavior() instanceof IYCDMessage)
			((IYCDMessage) this.getWizBehavior()).setCurrentCsrMessage("");
	}

	public void callApis() {
		updateInstructionsAndNotes();
	}

	private void updateInstructionsAndNotes() {
		ArrayList docList = owner.getInstructions();
		// For example, with 2 instruction documents the size is 3: docs[0] and docs[1] hold the
		// instructions, and docs[2] holds the notes. The names become modifyWorkOrder,
		// modifyWorkOrder, changeOrder. With an empty list only the changeOrder is sent.
		int sizeOfArray = docList.size() + 1;
		Document[] docs = new Document[sizeOfArray];
		// Because the array is longer than the list, toArray fills it from index 0 and writes null
		// into the slot just after the list; the notes line then overwrites that slot.
		docList.toArray(docs);
		
		// the last slot carries the notes, sent through changeOrder
		docs[sizeOfArray - 1] = owner.getNotes().getOwnerDocument();

		String[] apiNames = new String[sizeOfArray];
		for (int i = 0; i < sizeOfArray - 1; i++) {
			apiNames[i] = "modifyWorkOrder";
		}
		apiNames[sizeOfArray - 1] = "changeOrder";

		YRCApiContext context = new YRCApiContext();
		context.setApiNames(apiNames);
		context.setShowError(false);
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizards.YCDChangeDeliveryInstructionsWizard");
		// Tag that handleApiCompletion checks to recognise this batch.
		context.setUserData("ApiNumber", "1");
		context.setInputXmls(docs);
		callApi(context);

	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// The call counts as failed when the base handler returns true or the invoke status is
		// zero or less; otherwise the page only advances for the tagged batch.
		if (handleBaseApiCompletion(ctx, true) || ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("API call failed");
			if (((String) ctx.getUserData("ApiNumber")).equals("1"))
				showCSRMessage("YCD_CSRM_CHANGE_DELIVERY_APPOINTMENT_UPDATED_FAILED");
		} else if (((String) ctx.getUserData("ApiNumber")).equals("1")) {
			
			if (((String) ctx.getUserData("ApiNumber")).equals("1"))
				showCSRMessage("YCD_CSRM_CHANGE_DELIVERY_INSTRUCTIONS_UPDATED_SUCCESSFUL");
			showNextPage();

		}
	}

	private void showCSRMessage(String msgKey) {
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(msgKey);
		if (owner.getWizardBehavior() instanceof IYCDMessage)
			((IYCDMessage) owner.getWizardBehavior())
					.setCurrentCsrMessage(csrMessage);
	}

	public void confirm() {
		callApis();
	}

	/**
	 * Both checks report no modifications and no errors, whatever the page holds.
	 */
	public boolean checkForModifications() {
		return false;
	}

	public boolean checkForErrors() {
		return false;
	}

	/**
	 * The message depends on the open work orders: 0 gives the no-deliveries key, 1 the
	 * single-delivery key, and 3 the multiple-deliveries key with the argument "3". The page lock
	 * depends separately on the viewable count.
	 */
	public void setCustomerMessage(Element element) {
		NodeList nlWorkOrder = YCDDeliveryUtils.getOpenWorkOrders(element);
		NodeList nlTotal = YCDDeliveryUtils.getViewableWorkOrders(element);
		if (nlTotal.getLength() == 0)
			handleZeroWorkOrders();
		int noOfWorkOrders = nlWorkOrder.getLength();
		String customerMessage = null;
		if (noOfWorkOrders == 0)
			customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CM_NO_DELIVERIES");
		else if (noOfWorkOrders == 1)
			customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CM_CHANGE_DELIVERY_INSTRUCTIONS_SINGLE_DELIVERY");
		else
			customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CM_CHANGE_DELIVERY_INSTRUCTIONS_MULTIPLE_DELIVERIES", new String[]{String.valueOf(noOfWorkOrders)});
		if (getWizBehavior() instanceof IYCDMessage)
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(customerMessage);

	}

	private void handleZeroWorkOrders() {
		owner.hideNotesPanel();
		owner.disableConfirmButton();
		owner.focusCloseButton();
	}

	public String getWizardPageFormId() {
		return owner.getFormId();
	}

	public String getEditorID() {

		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}

}
