/*
 * Drives the shipping-address work order page. It keeps the order key from the page model and
 * sends every edited work order to modifyWorkOrder in one batch, with getOrderDetails last, then
 * reacts to the result. On success the refreshed order goes to the wizard behavior. If that
 * behavior then reports an end order, the task is confirmed and either the next page or the order
 * editor opens. It also picks the customer message from the number of open work orders, and it
 * handles cancel by marking the task unconfirmed and completing it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards.YCDChangeShippingAddressWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDChangeShippingAddressWorkOrderPageBehavior extends
		YRCWizardPageBehavior {

	private String orderHeaderKey;

	private Element pageModel;

	private YCDChangeShippingAddressWorkOrderPage owner;

	private Element generatedWorkOrders;

	public YCDChangeShippingAddressWorkOrderPageBehavior(
			Composite ownerComposite, Object inputObject) {
		super(ownerComposite);
		doCommonTasks(ownerComposite, inputObject);
	}

	public YCDChangeShippingAddressWorkOrderPageBehavior(
			Composite ownerComposite, Object inputObject,
			Element generatedWorkOrders) {
		super(ownerComposite);
		doCommonTasks(ownerComposite, inputObject);
		// Set after doCommonTasks; only openEditor reads it, to choose the next page over the
		// order editor.
		this.generatedWorkOrders = generatedWorkOrders;
	}

	/**
	 * The owner must be the work order page and the input an Element; anything else fails here
	 * with a cast exception, and a null input fails on the attribute read.
	 */
	private void doCommonTasks(Composite ownerComposite, Object inputObject) {
		owner = (YCDChangeShippingAddressWorkOrderPage) ownerComposite;
		pageModel = (Element) inputObject;
		orderHeaderKey = pageModel.getAttribute("OrderHeaderKey");
	}

	public void setCustomerMessage(Element element) {
		NodeList nlWorkOrder = YCDDeliveryUtils.getOpenWorkOrders(element);
		int noOfWorkOrders = nlWorkOrder.getLength();
		String customerMessage = null;

		// Zero, one and many open work orders each get their own message; with three, the
		// multiple-deliveries message receives "3" as its argument.
		if (noOfWorkOrders == 0) {
			customerMessage = YCDShowCustomerMessage
					.showCustomerMessage("YCD_CM_NO_DELIVERIES");

		} else if (noOfWorkOrders == 1) {
			customerMessage = YCDShowCustomerMessage
					.showCustomerMessage("YCD_CM_CHANGE_DELIVERY_INSTRUCTIONS_SINGLE_DELIVERY");

		} else { // Show multiple deliveries message
			customerMessage = YCDShowCustomerMessage
					.showCustomerMessage(
							"YCD_CM_CHANGE_DELIVERY_INSTRUCTIONS_MULTIPLE_DELIVERIES",
							new String[] { String.valueOf(noOfWorkOrders) });
		}

		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(customerMessage);
		}
	}

	public void callApis() {
		updateWorkOrderAppointments();
	}

	private void updateWorkOrderAppointments() {
		ArrayList docList = owner.getTargetXmls();

		int sizeOfArray = docList.size();

		// One extra slot holds the getOrderDetails input. With two target documents, slots 0 and 1
		// are modifyWorkOrder inputs and slot 2 is the order details input. Because the array is
		// one longer than the list, toArray sets slot n to null, and that slot is overwritten
		// below.
		Document docs[] = new Document[sizeOfArray + 1];
		docList.toArray(docs);

		String[] apiNames = new String[sizeOfArray + 1];
		for (int i = 0; i < sizeOfArray; i++) {
			apiNames[i] = "modifyWorkOrder";
		}
		// getOrderDetails goes after every modifyWorkOrder entry; with no target documents it is
		// the only API, so handleApiCompletion takes its single-call branch and sets the order
		// without showing the success message.
		apiNames[sizeOfArray] = "getOrderDetails";

		docs[sizeOfArray] = YCDInputXMLUtils.getOrderDetailsInput(
				orderHeaderKey, null, null, null);

		YRCApiContext context = new YRCApiContext();
		context.setApiNames(apiNames);
		context.setFormId(getWizBehavior().getFormId());
		context.setInputXmls(docs);

		callApi(context);
	}

	private void setOrderDetails(Element e) {
		// Assumes the owner's wizard behavior is a YCDChangeShippingAddressWizardBehavior; the
		// task is confirmed and openEditor runs only when that behavior has an end order after
		// setOrder.
		YCDChangeShippingAddressWizardBehavior temp = (YCDChangeShippingAddressWizardBehavior) owner
				.getWizardBehavior();
		temp.setOrder(e);
		if (temp.getEndOrder() != null) {
			((YCDChangeShippingAddressWizardBehavior) getWizBehavior()).setConfirmSelected(true);
			openEditor();
		}

	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status of zero or below counts as failure, and only the failed message is shown.
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("API call failed");
			showCSRMessage("YCD_CSRM_CHANGE_DELIVERY_OPTIONS_UPDATED_FAILED");
		} else if (ctx.getApiNames().length > 1) {
			Document[] outputDocuments = ctx.getOutputXmls();
			// Output documents are matched to API names by index; modifyWorkOrder outputs are
			// ignored, and only the getOrderDetails result updates the wizard.
			for (int i = 0; i < outputDocuments.length; i++) {
				Element outElem = outputDocuments[i].getDocumentElement();
				if (ctx.getApiNames()[i].equals("getOrderDetails")) {
					showCSRMessage("YCD_CSRM_CHANGE_DELIVERY_OPTIONS_UPDATED_SUCCESSFUL");
					setOrderDetails(outElem);
				}
			}
		} else if (ctx.getApiName().equals("getOrderDetails")) {
			// A single call uses the output XML, which holds the order details.
			setOrderDetails(ctx.getOutputXml().getDocumentElement());
		}

	}

	private void showCSRMessage(String msgKey) {
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(msgKey);
		if (owner.getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) owner.getWizardBehavior())
					.setCurrentCsrMessage(csrMessage);
		}
	}

	public void confirmAction() {
		callApis();

	}

	/**
	 * Clears the confirm flag before completing the task, so completion runs with confirmSelected
	 * false.
	 */
	public void cancelAction() {
		((YCDChangeShippingAddressWizardBehavior) getWizBehavior())
				.setConfirmSelected(false);
		getWizBehavior().handleTaskCompletion();

	}

	/**
	 * Both checks always return false, so this page never reports pending changes or errors.
	 */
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

		// With generated work orders the flow moves to the next wizard page; otherwise the order
		// editor opens on a minimal Order element that carries only OrderHeaderKey, with that
		// attribute name and the order summary task id passed alongside it.
		if (generatedWorkOrders != null) {
			showNextPage();
		} else {
			YCDEditorInputUtils
					.openEditor(
							YCDEditorConstants.YCD_ORDER_EDITOR,
							new YRCEditorInput(
									YRCXmlUtils
											.createFromString(
													"<Order OrderHeaderKey=\""
															+ orderHeaderKey
															+ "\" />")
											.getDocumentElement(),
									new String[] { "OrderHeaderKey" },
									"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}

	}

}
