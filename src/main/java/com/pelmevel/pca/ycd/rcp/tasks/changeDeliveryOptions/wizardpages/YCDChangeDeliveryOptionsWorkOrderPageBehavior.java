/*
 * Drives the work-order step of the change-delivery-options wizard. It reads the order key from
 * the page model. On confirm it sends one modifyWorkOrder call for each target XML the owner page
 * returns, followed by a getOrderDetails call, all in one API context; if there are no target XMLs
 * it sends only getOrderDetails. When the calls finish, it stores the fetched order on the wizard
 * behavior, marks the confirm as selected, and then moves to the next page when generated work
 * orders were supplied, or opens the order editor otherwise. It also picks a customer message from
 * the number of open work orders.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDChangeDeliveryOptionsWorkOrderPageBehavior extends
		YCDWizardPageBehavior {

	/**
	 * Read once from the page model in doCommonTasks; it is used both for the getOrderDetails
	 * input and for the order editor input.
	 */
	private String orderHeaderKey;
	private Element pageModel;
	/**
	 * Only the three-argument constructor sets this. When it is non-null, openEditor moves to the
	 * next wizard page instead of opening the order editor.
	 */
	private Element generatedWorkOrders;

	/**
	 * Cast from the composite given to the constructor, so this behavior only works on a
	 * YCDChangeDeliveryOptionsWorkOrderPage; any other composite throws ClassCastException.
	 */
	private YCDChangeDeliveryOptionsWorkOrderPage owner;

	public YCDChangeDeliveryOptionsWorkOrderPageBehavior(
			Composite ownerComposite, Object inputObject) {
		super(ownerComposite);
		doCommonTasks(ownerComposite, inputObject);
	}

	public YCDChangeDeliveryOptionsWorkOrderPageBehavior(
			Composite ownerComposite, Object inputObject,
			Element generatedWorkOrders) {
		super(ownerComposite);
		doCommonTasks(ownerComposite, inputObject);
		this.generatedWorkOrders = generatedWorkOrders;

	}

	/**
	 * inputObject must be a DOM Element. A null input reaches getAttribute and throws
	 * NullPointerException, and any other type fails the cast.
	 */
	private void doCommonTasks(Composite ownerComposite, Object inputObject) {
		owner = (YCDChangeDeliveryOptionsWorkOrderPage) ownerComposite;
		pageModel = (Element) inputObject;
		orderHeaderKey = pageModel.getAttribute("OrderHeaderKey");
	}

	/**
	 * 	Sets the customer message depending on the number of open work orders:
	 * 	none, exactly one, or more than one.
	 */
	public void setCustomerMessage(Element element) {
		// The count picks the message key: 0 gives the no-deliveries key, 1 gives the
		// single-delivery key, and for example 3 gives the multiple-deliveries key with "3" passed
		// as its argument.
		NodeList nlWorkOrder = YCDDeliveryUtils.getOpenWorkOrders(element);
		int noOfWorkOrders = nlWorkOrder.getLength();

		String customerMessage = null;

		if (noOfWorkOrders == 0)
			customerMessage = YCDShowCustomerMessage
					.showCustomerMessage("YCD_CM_NO_DELIVERIES");
		else if (noOfWorkOrders == 1)
			customerMessage = YCDShowCustomerMessage
					.showCustomerMessage("YCD_CM_CHANGE_DELIVERY_INSTRUCTIONS_SINGLE_DELIVERY");
		else
			customerMessage = YCDShowCustomerMessage
					.showCustomerMessage(
							"YCD_CM_CHANGE_DELIVERY_INSTRUCTIONS_MULTIPLE_DELIVERIES",
							new String[] { String.valueOf(noOfWorkOrders) });

		// The message is kept only when the wizard behavior implements IYCDMessage; otherwise it
		// is computed and dropped.
		if (this.getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) this.getWizBehavior())
					.setCurrentCustomerMessage(customerMessage);
		}
	}

	public void callApis() {
		updateWorkOrderAppointments();

	}

	/**
	 * change delivery options has to call modifyWorkOrder API for the set of
	 * target XML's;
	 */
	private void updateWorkOrderAppointments() {
		// The list is raw, so each entry must be a Document, or toArray below throws
		// ArrayStoreException.
		ArrayList docList = owner.getTargetXmls();

		int sizeOfArray = docList.size();

		if (sizeOfArray > 0) {
			// With 2 target XMLs both arrays get length 3. Slots 0 and 1 hold the modifyWorkOrder
			// inputs, and slot 2, which toArray leaves null, is filled with the getOrderDetails
			// input below.
			Document[] docs = new Document[sizeOfArray + 1]; // one extra slot for getOrderDetails
			docList.toArray(docs);

			String[] apiNames = new String[sizeOfArray + 1];

			for (int i = 0; i < sizeOfArray; i++) {
				apiNames[i] = "modifyWorkOrder";
			}
			// The API name at each index must match the input document at the same index.
			// handleApiCompletion finds the order output by this name, not by position.
			apiNames[sizeOfArray] = "getOrderDetails";
			docs[sizeOfArray] = YCDInputXMLUtils.getOrderDetailsInput(
					orderHeaderKey, null, null, null);

			YRCApiContext context = new YRCApiContext();
			context.setApiNames(apiNames);
			context.setFormId(getWizBehavior().getFormId());
			context.setInputXmls(docs);

			this.callApi(context);
		} else {
			YRCApiContext context = new YRCApiContext();
			context.setApiName("getOrderDetails");
			context.setInputXml(YCDInputXMLUtils.getOrderDetailsInput(
					orderHeaderKey, null, null, null));
			context.setFormId(getWizBehavior().getFormId());
			callApi(context);
		}
	}

	/**
	 * This method sets the order on the wizard behavior and opens the editor,
	 * after updation is complete.
	 * 
	 * @param e
	 */
	private void setOrderDetails(Element e) {
		// Both the owner's wizard behavior and getWizBehavior are cast to the
		// change-delivery-options wizard behavior, so a different wizard behavior throws
		// ClassCastException here.
		YCDChangeDeliveryOptionsWizardBehavior temp = ((YCDChangeDeliveryOptionsWizardBehavior) owner
				.getWizardBehavior());
		temp.setOrder(e);
		((YCDChangeDeliveryOptionsWizardBehavior) getWizBehavior())
				.setConfirmSelected(true);
		// Runs only after the order and the confirm flag are set, so the next page or editor sees
		// them.
		openEditor();
	}

	/**
	 * When all the calls are over, check of the API calls to pop to appropriate
	 * editor.
	 * 
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		// A status of zero or less counts as failure. Only the trace and the failure CSR message
		// happen: no order is stored and the page stays open.
		if (ctx.getInvokeAPIStatus() <= 0)
		{
			YRCPlatformUI.trace("API call failed");
			setCSRMessage("YCD_CSRM_CHANGE_DELIVERY_OPTIONS_UPDATED_FAILED");

		} else if (ctx.getApiNames().length > 1) {
			// Outputs line up with getApiNames by index. The modifyWorkOrder outputs are not read;
			// only the getOrderDetails output sets the success message and the order.
			Document[] outputDocuments = ctx.getOutputXmls();
			for (int i = 0; i < outputDocuments.length; i++) {
				Element outElem = (outputDocuments[i]).getDocumentElement();

				if (ctx.getApiNames()[i]
						.equals("getOrderDetails")) {
					setCSRMessage("YCD_CSRM_CHANGE_DELIVERY_OPTIONS_UPDATED_SUCCESSFUL");
					setOrderDetails(outElem);
				}
			}

		} else {
			// The single-call path has no modifications, so it refreshes the order without setting
			// the success message.
			if (ctx.getApiName().equals("getOrderDetails"))
				setOrderDetails(ctx.getOutputXml().getDocumentElement());
		}
	}

	/**
	 * Results arrive asynchronously in handleApiCompletion, not as a return value.
	 */
	public void confirmAction() {
		callApis();
	}

	/**
	 * Clears the confirm flag before handing completion to the wizard; no API is called on cancel.
	 */
	public void cancelAction() {
		((YCDChangeDeliveryOptionsWizardBehavior) getWizBehavior())
				.setConfirmSelected(false);
		getWizBehavior().handleTaskCompletion();
	}

	/**
	 * There are no modifications allowed on this panel
	 */
	public boolean checkForModifications() {
		return false;
	}

	public boolean checkForErrors() {
		return false;
	}

	@Override
	public Element getModel(String namespace) {
		return (super.getModel(namespace));
	}

	/**
	 * The editor input is a one-attribute Order element keyed on OrderHeaderKey and opened with
	 * the YCD_TASK_VIEW_ORDER_SUMMARY task id.
	 */
	public void openEditor() {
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
