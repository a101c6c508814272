/*
 * Drives the change-delivery-appointment page. On init it clears the CSR message and fills the
 * note with a default text naming the customer. Confirm sends one batched call: a modifyWorkOrder
 * for each delivery-instruction document, then a final changeOrder with the notes. The completion
 * handler reports success or failure as a CSR message and advances only on success. Changed
 * delivery data arrives through setCustomerMessage, which picks the customer message from the
 * number of open work orders.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizards.YCDChangeDeliveryAppointmentWizardBehavior;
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

public class YCDChangeDeliveryAppointmentModifyPageBehavior extends YCDWizardPageBehavior	{

	private YCDChangeDeliveryAppointmentModifyPage owner;
	public YCDChangeDeliveryAppointmentModifyPageBehavior(
			Composite ownerComposite,
			Object inputObject) {
		super(ownerComposite);
		// The owner must be the modify page, whose accessors supply the instructions, the notes
		// and the controls to lock.
		owner = (YCDChangeDeliveryAppointmentModifyPage) ownerComposite;
	}
	public void initPage() {
		// Requires the wizard behavior to be a change-delivery-appointment wizard behavior, or the
		// cast throws.
		String customerName =
			((YCDChangeDeliveryAppointmentWizardBehavior)getWizBehavior()).getCustomerName();
		
		setDefaultMessages();
		
		owner.setNoteText(YRCPlatformUI.getFormattedString(
				"DELIVERY_APPOINTMENT_DEFAULT_NOTE",
				new String[] { customerName }));
		
		super.initPage();
	}
	
	private void setDefaultMessages() {
		
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage)getWizBehavior()).setCurrentCsrMessage("");
		}

	}
	public void callApis() {
		updateInstructionsAndNotes();
	}
	
	
	
	private void updateInstructionsAndNotes() {
		ArrayList docList = owner.getInstructions();
		// One slot per instruction document plus one for the notes; with two instruction documents
		// the inputs are doc0, doc1, notes and the API names are modifyWorkOrder, modifyWorkOrder,
		// changeOrder.
		int sizeOfArray = docList.size() + 1;
		Document[] docs = new Document[sizeOfArray];
		// The array is one longer than the list, so toArray fills it in place and nulls the last
		// slot, which the notes document then fills; every list entry must be a Document.
		docList.toArray(docs);
		docs[sizeOfArray - 1] = owner.getNotes().getOwnerDocument();
		String[] apiNames = new String[sizeOfArray];
		for (int i = 0; i < (sizeOfArray - 1); i++) {
			apiNames[i] = "modifyWorkOrder";
		}
		apiNames[sizeOfArray - 1] = "changeOrder";

		YRCApiContext context = new YRCApiContext();
		context.setApiNames(apiNames);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizards.YCDChangeDeliveryAppointmentWizard");
		// handleApiCompletion checks this tag before reporting the outcome as an appointment
		// update.
		context.setUserData("ApiNumber", "1");
		context.setInputXmls(docs);
		// Error display is turned off for this call, which leaves failure reporting to the CSR
		// message in handleApiCompletion.
		context.setShowError(false);
		callApi(context);
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {
		// Success requires the base handler to return false and a positive invoke status; anything
		// else takes the failure branch.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
			// API call was successful
			String apiNo = (String) ctx.getUserData("ApiNumber");
			if (apiNo.equals("1")) {
				if (((String) ctx.getUserData("ApiNumber")).equals("1")) {
					showCSRMessage("YCD_CSRM_CHANGE_DELIVERY_APPOINTMENT_UPDATED_SUCCESSFUL");
				}
				showNextPage();
			}
		} else {
			YRCPlatformUI.trace("API call failed");
			if (((String) ctx.getUserData("ApiNumber")).equals("1")) {
				showCSRMessage("YCD_CSRM_CHANGE_DELIVERY_APPOINTMENT_UPDATED_FAILED");
			}
		}
	}
	
	private void showCSRMessage(String msgKey) {
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(msgKey);
		if (owner.getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) owner.getWizardBehavior()).setCurrentCsrMessage(csrMessage);
		}
	}
	
	public void confirm() {
		callApis();
	}
	
	public boolean checkForModifications()
  {
    return false;
  }

	/**
	 * Any error is displayed, but the result is false in every case.
	 */
	public boolean checkForErrors() {
	    if (hasError()) {
	      showError();
	    }
	    return false;
	  }
	public void setCustomerMessage(Element element) {
		
		NodeList nlWorkOrder =
			YCDDeliveryUtils.getOpenWorkOrders(element);
		int noOfWorkOrders = nlWorkOrder.getLength();
		
		// If none of the work orders are viewable, hide notes and disable confirmation
		NodeList nlTotal =
			YCDDeliveryUtils.getViewableWorkOrders(element);
		
		// Independent of the open count: with no viewable work orders the notes are hidden,
		// Confirm is disabled and focus goes to Close.
		if (nlTotal.getLength() == 0) {
			handleZeroWorkOrders();
		}
		
		String customerMessage = null;
		
		// Example: three open work orders select the multiple-deliveries message with "3" as its
		// argument.
		if (noOfWorkOrders == 0) {	
			customerMessage =
				YCDShowCustomerMessage.showCustomerMessage(
					"YCD_CM_NO_DELIVERIES");
		} else if (noOfWorkOrders == 1) {
			customerMessage =
				YCDShowCustomerMessage.showCustomerMessage(
					"YCD_CM_CHANGE_DELIVERY_APPOINTMENT_SINGLE_DELIVERY");
		} else {
			// Multiple deliveries
			customerMessage =
				YCDShowCustomerMessage
					.showCustomerMessage(
						"YCD_CM_CHANGE_DELIVERY_APPOINTMENT_MULTIPLE_DELIVERIES",
						new String[] { String.valueOf(noOfWorkOrders)});
		}
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
		}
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
