/*
 * Carries out the reship delivery page's actions. On next, it sends each instruction document
 * gathered by YCDReshipDeliveryPage as a modifyWorkOrder call and moves the wizard on after
 * success; with no instructions it moves on at once. It also picks the customer message from the
 * work-order counts and disables the page's confirm button when none are viewable. The page passes
 * its resolved model element and, optionally, generated work orders, which make openEditor advance
 * instead of opening the order editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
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

public class YCDReshipDeliveryPageBehavior extends YRCWizardPageBehavior {

	private String orderHeaderKey;

	private Element pageModel;

	private YCDReshipDeliveryPage owner;

	private Element generatedWorkOrders;

	/**
	 * Constructor of YCDReshipDeliveryPageBehavior
	 * 
	 * @param ownerComposite
	 * @param inputObject
	 *            containing:
	 *            <Order OrderHeaderKey=""/>
	 */
	public YCDReshipDeliveryPageBehavior(Composite ownerComposite,
			Object inputObject) {
		super(ownerComposite);
		doCommonTasks(ownerComposite, inputObject);

	}

	public YCDReshipDeliveryPageBehavior(Composite ownerComposite,
			Object inputObject, Element generatedWorkOrders) {
		super(ownerComposite);
		doCommonTasks(ownerComposite, inputObject);
		this.generatedWorkOrders = generatedWorkOrders;

	}

	private void doCommonTasks(Composite ownerComposite, Object inputObject) {
		owner = (YCDReshipDeliveryPage) ownerComposite;
		// The owner must be a YCDReshipDeliveryPage and the input an Element carrying
		// OrderHeaderKey; other types fail the casts.
		pageModel = (Element) inputObject;
		orderHeaderKey = pageModel.getAttribute("OrderHeaderKey");
	}

	public void initPage() {
	}

	private void callApis() {
		updateInstructions();
	}

	private void updateInstructions() {
		ArrayList docList = owner.getInstructions();
		int sizeOfArray = docList.size();
		// Invoke Api only when there are any instructions
		if (sizeOfArray > 0) {
			Document[] docs = new Document[sizeOfArray];
			docList.toArray(docs);
			// Create array of API Names
			String[] apiNames = new String[sizeOfArray];
			// Names and inputs are parallel arrays matched by index, so three instruction
			// documents give three modifyWorkOrder calls, one per document.
			for (int i = 0; i < sizeOfArray; i++) {
				apiNames[i] = "modifyWorkOrder";
			}
			// Create api context, add api name, and input xml
			// and invoke api
			YRCApiContext context = new YRCApiContext();
			context.setInputXmls(docs);
			context.setApiNames(apiNames);
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.reship.wizards.YCDReshipWizard");
			callApi(context, this);
		} else {
			showNextPage();
		}
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status of zero or below counts as failure: the CSR message reports it and the wizard
		// does not advance.
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("API call failed");
			showCSRMessage("YCD_CSRM_CHANGE_DELIVERY_APPOINTMENT_UPDATED_FAILED");
		} else {
			showCSRMessage("YCD_CSRM_CHANGE_DELIVERY_APPOINTMENT_UPDATED_SUCCESSFUL");
			showNextPage();
		}
	}

	private void showCSRMessage(String msgKey) {
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(msgKey);
		if (owner.getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) owner.getWizardBehavior())
					.setCurrentCsrMessage(csrMessage);
		}
	}

	public void next() {
		callApis();
	}

	public void cancelAction() {
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(pageModel,
						new String[] { "OrderHeaderKey" },
						"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}

	public boolean checkForModifications() {
		return false;
	}

	public boolean checkForErrors() {
		return false;
	}

	public Element getModel(String namespace) {
		return super.getModel(namespace);
	}

	public void openEditor() {
		// When generated work orders are present the wizard advances; otherwise an order editor
		// opens on a new Order element built only from the cached OrderHeaderKey.
		if (generatedWorkOrders != null) {
			showNextPage();
		} else {
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(
							YRCXmlUtils
									.createFromString(
											"<Order OrderHeaderKey=\"" + orderHeaderKey
													+ "\" />")
									.getDocumentElement(),
							new String[] { "OrderHeaderKey" },
							"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
	}

	public void setCustomerMessage(Element element) {
		NodeList nlWorkOrder = YCDDeliveryUtils.getOpenWorkOrders(element);
		int noOfWorkOrders = nlWorkOrder.getLength();
		NodeList nlTotal = YCDDeliveryUtils.getViewableWorkOrders(element);
		// With no viewable work orders the confirm button is disabled; the message below still
		// follows the open count.
		if (nlTotal.getLength() == 0){
			handleZeroWorkOrders();
		}
		String customerMessage = null;
		// The message key depends on the open count: 0 gives the no-deliveries key, 1 the
		// single-delivery key, and 3 the multiple-deliveries key with "3" passed as its argument.
		if (noOfWorkOrders == 0) {
			customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CM_NO_DELIVERIES");
		} else if (noOfWorkOrders == 1) {
			customerMessage = YCDShowCustomerMessage
					.showCustomerMessage("YCD_CM_CHANGE_DELIVERY_APPOINTMENT_SINGLE_DELIVERY");
		} else {
			customerMessage = YCDShowCustomerMessage.showCustomerMessage(
					"YCD_CM_CHANGE_DELIVERY_APPOINTMENT_MULTIPLE_DELIVERIES",
					new String[] { String.valueOf(noOfWorkOrders) });
		}
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(customerMessage);
		}
	}

	private void handleZeroWorkOrders() {	
		owner.disableConfirmButton();		
	}
}
