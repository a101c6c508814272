/*
 * Drives the wizard step for changing delivery instructions while adding a line to an order. Both
 * constructors read the order key from the page model, and only the three-argument constructor
 * stores the generated work orders. When the page is shown, it counts the open work orders and
 * shows a customer message matching that count. Pressing Next sends one batched call: one
 * modifyWorkOrder per instruction document the page collects, followed by getFinalOrderDetails for
 * the order. The completion handler then moves the wizard on, while Cancel flags the master model
 * and ends the task.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineConstants;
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

public class YCDAddLineDeliveryInstructionsPageBehavior extends
		YRCWizardPageBehavior implements YCDAddLineConstants {
	/**
	 * Taken from the page model's OrderHeaderKey attribute, then used for the final order-details
	 * input and for the order editor's XML.
	 */
	private String orderHeaderKey;
	private YCDAddLineDeliveryInstructionsPage owner;
	/**
	 * Stays null when the two-argument constructor is used, and openEditor branches on that.
	 */
	private Element generatedWorkOrders;

	public YCDAddLineDeliveryInstructionsPageBehavior(
			Composite ownerComposite, Object inputObject) {
		super(ownerComposite);

		doCommonTasks(ownerComposite, inputObject);

	}

	public YCDAddLineDeliveryInstructionsPageBehavior(
			Composite ownerComposite, Object inputObject, Element generatedWorkOrders) {
		super(ownerComposite);

		doCommonTasks(ownerComposite, inputObject);

		this.generatedWorkOrders = generatedWorkOrders;
	}

	/**
	 * Both casts throw ClassCastException unless the composite is a
	 * YCDAddLineDeliveryInstructionsPage and the input is an Element.
	 */
	private void doCommonTasks(Composite ownerComposite, Object inputObject) {
		this.owner = (YCDAddLineDeliveryInstructionsPage) ownerComposite;

		Element pageModel = (Element) inputObject;
		this.orderHeaderKey = pageModel.getAttribute("OrderHeaderKey");
	}

	public void initPage() {
		pageAboutToBeShown();
	}

	/**
	 * The message key depends on the open work order count: 0 gives no deliveries, 1 gives single
	 * delivery, and any larger count, such as 3, gives the multiple-deliveries key with "3" as its
	 * argument.
	 */
	public void pageAboutToBeShown() {
		Element workOrdersElement = YRCXmlUtils.getChildElement(
				generatedWorkOrders, "WorkOrders");
		NodeList nlWorkOrder = YCDDeliveryUtils
				.getOpenWorkOrders(workOrdersElement);
		int noOfWorkOrders = nlWorkOrder.getLength();

		String customerMessage = null;
		if (noOfWorkOrders == 0) {
			customerMessage = YCDShowCustomerMessage
					.showCustomerMessage("YCD_CM_NO_DELIVERIES");
		} else if (noOfWorkOrders == 1) {
			customerMessage = YCDShowCustomerMessage
					.showCustomerMessage("YCD_CM_CHANGE_DELIVERY_INSTRUCTIONS_SINGLE_DELIVERY");
		} else {
			customerMessage = YCDShowCustomerMessage
					.showCustomerMessage(
							"YCD_CM_CHANGE_DELIVERY_INSTRUCTIONS_MULTIPLE_DELIVERIES",
							new String[] { String.valueOf(noOfWorkOrders) });
		}

		this.setCustomerMessage(customerMessage, "");
	}

	private void callApis() {
		updateInstructions();
	}

	private void updateInstructions() {

		// The array is one slot longer than the instruction list, which leaves room for the
		// order-details request as the last call. With two instructions, size is 3, docs holds the
		// two instructions plus the details input, and apiNames is modifyWorkOrder,
		// modifyWorkOrder, getFinalOrderDetails. With an empty list, only getFinalOrderDetails is
		// sent.
		ArrayList docList = owner.getInstructions();
		int sizeOfArray = docList.size() + 1;
		Document docs[] = new Document[sizeOfArray];
		// Because the array has spare room, ArrayList.toArray sets the slot after the last element
		// to null, so the details input must be written after this call.
		docList.toArray(docs);
		docs[sizeOfArray - 1] = YCDInputXMLUtils
				.getSalesOrderDetailsInput(orderHeaderKey);

		String[] apiNames = new String[sizeOfArray];
		for (int i = 0; i < (sizeOfArray - 1); i++) {
			apiNames[i] = "modifyWorkOrder";
		}
		apiNames[sizeOfArray - 1] = "getFinalOrderDetails";

		YRCApiContext context = new YRCApiContext();
		context.setInputXmls(docs);
		context.setApiNames(apiNames);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizard");
		callApi(context, this);
	}

	/**
	 * A status of zero or less is only traced and the wizard stays on this page. In both success
	 * branches, the last output document is treated as the final order details.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("API call failed");
		} else if (ctx.getApiName().equals("modifyWorkOrder")) {
			Document[] outputXMLs = ctx.getOutputXmls();
			int noOfOutputXMLs = outputXMLs.length;
			Element finalOrderDetails = outputXMLs[noOfOutputXMLs - 1]
					.getDocumentElement();
			setPaymentAdjustmentDetailsModel(finalOrderDetails);

			// The CSR message is set only on the modifyWorkOrder branch and only when the wizard
			// behavior implements IYCDMessage.
			String csrMessage = YCDShowCustomerMessage
					.showCustomerMessage("YCD_CSRM_ADDLINE_DELIVERY_INSTRUCTION");
			if (this.getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) this.getWizBehavior())
						.setCurrentCsrMessage(csrMessage);
			}
			
			showNextPage();
		} else if (ctx.getApiName().equals("getFinalOrderDetails")) {
			Document[] outputXMLs = ctx.getOutputXmls();
			int noOfOutputXMLs = outputXMLs.length;
			Element finalOrderDetails = outputXMLs[noOfOutputXMLs - 1]
					.getDocumentElement();
			
			setPaymentAdjustmentDetailsModel(finalOrderDetails);
			showNextPage();
		}
	}

	private void setPaymentAdjustmentDetailsModel(Element finalOrderDetails) {
	}

	public void handleNextButtonSelected() {
		this.callApis();
	}

	public boolean checkForModifications() {
		return false;
	}

	public boolean checkForErrors() {
		return false;
	}

	@Override
	public Element getModel(String identifier) {
		return super.getModel(identifier);
	}

	/**
	 * If generated work orders exist, the wizard advances. Otherwise the order editor opens on a
	 * minimal Order element that carries only the key, with OrderHeaderKey as the editor's key
	 * attribute.
	 */
	public void openEditor() {
		if (generatedWorkOrders != null) {
			showNextPage();
		} else {
			// loading order details editor
			YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR, new YRCEditorInput(
					YRCXmlUtils.createFromString(
							"<Order OrderHeaderKey=\"" + orderHeaderKey
									+ "\" />").getDocumentElement(),
					new String[] { "OrderHeaderKey" },
					"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
	}
	
	/**
	 * Only the customer message is forwarded, and nothing happens unless the wizard behavior
	 * implements IYCDMessage.
	 */
	public void setCustomerMessage(String customerMessage, String csrMessage) {
		if (this.getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) this.getWizBehavior())
					.setCurrentCustomerMessage(customerMessage);
		}
	}

	
	/**
	 * The master model is written back after CloseSelected is set to "Y". The task is marked
	 * complete only for a YCDWizardBehavior, but handleTaskCompletion is called in every case.
	 */
	public void handleCancelButtonSelected() {
		Element masterModel = getModel("MasterModel");
		masterModel.setAttribute("CloseSelected", "Y");
		setModel("MasterModel", masterModel);

		if (owner.getWizardBehavior() instanceof YCDWizardBehavior) {
			owner.getWizardBehavior().setTaskComplete(true);
		}
		owner.getWizardBehavior().handleTaskCompletion();
	}

}
