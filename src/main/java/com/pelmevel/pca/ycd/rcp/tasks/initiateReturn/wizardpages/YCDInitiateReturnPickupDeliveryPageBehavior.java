package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDShowDeliveryLines;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.utils.YCDInitiateReturnUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Page behavior that generates work orders for the return order and any exchange order, lists
 * their lines, and then sends modifyWorkOrder or deletes the orders on close.
 */
public class YCDInitiateReturnPickupDeliveryPageBehavior extends YCDWizardPageBehavior {

	private static final String CM_PICKUP_DELIVERY = "CM_INITIATE_RETURN_PICKUP_DELIVERY";

	YCDInitiateReturnPickupDeliveryPage ownerPage;

	private String returnOrderHeaderKey;

	private String exchangeOrderHeaderKey;

	private Element returnOrder;

	private Element exchangeOrder;

	private Element inputElement;

	private DisposeListener disposeListener;

	private boolean disposeEditorSelected = false;

	public YCDInitiateReturnPickupDeliveryPageBehavior(Composite parent, String form_id, Object inputObject) {
		super(parent);
		// The parent must be the page itself, or this cast fails.
		ownerPage = (YCDInitiateReturnPickupDeliveryPage) parent;
		// The editor XML is kept so the order editor can be reopened with it when the task
		// finishes.
		inputElement = ((YRCEditorInput) inputObject).getXml();
	}

	/**
	 * Reads the return order and, if present, the exchange order from the
	 * models and generates their work orders.
	 */
	@Override
	public void initPage() {

		// Return order.
		returnOrder = this.getModel("ReturnOrderAfterReturnMethod");
		if (returnOrder != null) {
			returnOrderHeaderKey = returnOrder.getAttribute("OrderHeaderKey");
		}

		// In case of the return with exchange order.
		exchangeOrder = this.getModel("ExchangeOrderWithLines");
		if (exchangeOrder != null) {
			exchangeOrderHeaderKey = exchangeOrder.getAttribute("OrderHeaderKey");
		}

		// The dispose listener is registered before any API call, so closing the editor midway
		// still triggers closeTaskAction.
		addDisposeListener();
		setCustomerMessage();
		callGenerateWorkOrder();
	}

	private void setCustomerMessage() {
		String customerMessage = YCDShowCustomerMessage.showCustomerMessage(CM_PICKUP_DELIVERY);
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
		}
	}

	private void addDisposeListener() {
		disposeListener = new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {
				// Set before closeTaskAction so handleTaskCompletion does not reopen the order
				// editor while the editor is being disposed.
				disposeEditorSelected = true;
				closeTaskAction();
			}

		};
		ownerPage.addDisposeListener(disposeListener);
	}

	/**
	 * This method calls the generateWorkOrder api for the return order and, if
	 * present, the exchange order.
	 */
	private void callGenerateWorkOrder() {
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
		Document generateWorkOrderInputForReturn = YCDInputXMLUtils.getInputForGenerateWorkOrder(returnOrderHeaderKey,
				"Y");
		Document generateWorkOrderInputForExchange = null;
		if (!YRCPlatformUI.isVoid(exchangeOrderHeaderKey)) {
			generateWorkOrderInputForExchange = YCDInputXMLUtils.getInputForGenerateWorkOrder(exchangeOrderHeaderKey,
					"Y");
			// The exchange comes first; handleApiCompletion tells the two cases apart by the API
			// name at index 0, and setReturnAndExchangeOrderLines reads the outputs by these
			// positions.
			context.setApiNames(new String[] { "generateWorkOrderForExchange", "generateWorkOrderForReturn" });
			context.setInputXmls(new Document[] { generateWorkOrderInputForExchange, generateWorkOrderInputForReturn });
		} else {
			context.setApiNames(new String[] { "generateWorkOrderForReturn" });
			context.setInputXmls(new Document[] { generateWorkOrderInputForReturn });
		}
		callApi(context);
	}

	@Override
	/**
	 * API completion.
	 * To display the information on the right screens.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// A failed modifyWorkOrder batch keeps the page open, so the dispose listener is restored.
		if (ctx.getInvokeAPIStatus() <= 0 && ctx.getApiNames()[0].equals("modifyWorkOrder")) {
			ownerPage.addDisposeListener(disposeListener);
		}
		// Otherwise only contexts with a positive status that the base handler did not consume are
		// handled here. Each branch matches the exact API name order used when the call was made.
		if (!super.handleBaseApiCompletion(ctx, true)) {
			if (ctx.getInvokeAPIStatus() > 0) {
				if (ctx.getApiNames()[0].equals("generateWorkOrderForReturn")) {
					setReturnOrderLines(ctx);
				} else if (ctx.getApiNames()[0].equals("generateWorkOrderForExchange")
						&& ctx.getApiNames()[1].equals("generateWorkOrderForReturn")) {
					setReturnAndExchangeOrderLines(ctx);
				} else if (ctx.getApiNames()[0].equals("changeOrderForReturnCancel")
						&& ctx.getApiNames()[1].equals("deleteOrderForReturn")) {
					handleTaskCompletion();
				} else if (ctx.getApiNames()[0].equals("deleteOrderForExchange")
						&& ctx.getApiNames()[1].equals("changeOrderForReturnCancel")
						&& ctx.getApiNames()[2].equals("deleteOrderForReturn")) {
					handleTaskCompletion();
				} else if (ctx.getApiNames()[0].equals("changeOrderForExchangeCancel")
						&& ctx.getApiNames()[1].equals("deleteOrderForExchange")
						&& ctx.getApiNames()[2].equals("changeOrderForReturnCancel")
						&& ctx.getApiNames()[3].equals("deleteOrderForReturn")) {
					handleTaskCompletion();
				} else if (ctx.getApiName().equals("modifyWorkOrder")) {
					showNextPage();
				}
			}
		}
	}

	/**
	 * On close, the order page is brought into the task view unless the editor
	 * is being disposed.
	 */
	private void handleTaskCompletion() {
		if (!disposeEditorSelected) {
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(inputElement, new String[] { "OrderHeaderKey" },
							"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
	}

	/**
	 * In case we have just the return lines.
	 *
	 * @param ctx
	 */
	private void setReturnOrderLines(YRCApiContext ctx) {
		Element returnWorkOrderElement = ctx.getOutputXmls()[0].getDocumentElement();
		// Passing null for the exchange leaves its count at zero, so a return with no work orders
		// moves straight to the next page.
		if (goToNextScreenIfWorkOrdersNotPresent(returnWorkOrderElement, null) > 0) {
			ownerPage.createReturnPickupItems(returnOrder, returnWorkOrderElement);
		}
	}

	/**
	 * In case we have both the exchange and the return orders. We will put the
	 * lines in the respective panel.
	 *
	 * @param ctx
	 */

	private void setReturnAndExchangeOrderLines(YRCApiContext ctx) {

		Element exchangeWorkOrderElement = ctx.getOutputXmls()[0].getDocumentElement();
		Element returnWorkOrderElement = ctx.getOutputXmls()[1].getDocumentElement();

		double totalWorkOrders = goToNextScreenIfWorkOrdersNotPresent(returnWorkOrderElement, exchangeWorkOrderElement);

		if (totalWorkOrders > 0) {
			ownerPage.createReturnPickupItems(returnOrder, returnWorkOrderElement);
			ownerPage.createExchangeDeliveryItems(exchangeOrder, exchangeWorkOrderElement);
		}
	}

	/**
	 * If no work orders present then next page action is automatically called.
	 *
	 * @param returnWorkOrderElement
	 * @return total returnOrders + exchangeWorkOrders.
	 */
	private double goToNextScreenIfWorkOrdersNotPresent(Element returnWorkOrderElement, Element exchangeWorkOrderElement) {
		double returnWorkOrders = 0;
		double exchangeWorkOrders = 0;
		if (!YRCPlatformUI.isVoid(returnWorkOrderElement)) {
			Element workOrdersElement = YRCXmlUtils.getChildElement(returnWorkOrderElement, "WorkOrders");
			returnWorkOrders = YRCXmlUtils.getDoubleAttribute(workOrdersElement, "TotalNumberOfRecords");
		}
		if (!YRCPlatformUI.isVoid(exchangeWorkOrderElement)) {

			Element workOrdersElement = YRCXmlUtils.getChildElement(exchangeWorkOrderElement, "WorkOrders");
			exchangeWorkOrders = YRCXmlUtils.getDoubleAttribute(workOrdersElement, "TotalNumberOfRecords");
		}
		// With no work orders on either order, the dispose listener is removed first, so leaving
		// the page does not delete the orders. Lines are then created only when the total is
		// positive.
		if (returnWorkOrders == 0 && exchangeWorkOrders == 0) {
			// Code to go to the next page.
			ownerPage.removeDisposeListener(disposeListener);
			showNextPage();
		} else if (returnWorkOrders == 0) {
			ownerPage.hideReturnOrderPane(true);
		} else if (exchangeWorkOrders == 0) {
			ownerPage.hideExchangeOrderPane(true);
		}
		ownerPage.getRootPanel().layout(true, true);
		if (returnWorkOrders + exchangeWorkOrders > 0) {
			ownerPage.hidePnlRoot(false);
		} else {
			ownerPage.hidePnlRoot(true);
		}
		return returnWorkOrders + exchangeWorkOrders;
	}

	/**
	 * Close task action. The return order is deleted.
	 */
	public void closeTaskAction() {
		// Removed first so the deletion is not started a second time by the dispose event that
		// follows.
		ownerPage.removeDisposeListener(disposeListener);
		YCDInitiateReturnUtils.deleteReturnOrder("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard",
				returnOrderHeaderKey, exchangeOrderHeaderKey, true, this);
	}

	/**
	 * Next page action. The modify work order is called and the next page is
	 * shown.
	 */
	public void nextPageAction() {
		// Removed before leaving the page, so that disposing it afterwards does not delete the
		// orders.
		ownerPage.removeDisposeListener(disposeListener);
		callApis();
	}

	/**
	 * calls the modifyWorkOrder Api.
	 */
	private void callApis() {
		// Assumes the return lines panel exists; this holds only after at least one work order was
		// found. Exchange instructions are appended to the same list.
		ArrayList returnDeliveryInstructions = ownerPage.getReturnShowDeliveryLines().getTargetXmls();
		if (!YRCPlatformUI.isVoid(exchangeOrderHeaderKey)) {
			YCDShowDeliveryLines exchangeDeliveryLines = ownerPage.getExchangeShowDeliveryLines();
			if (exchangeDeliveryLines != null) {
				ArrayList exchangeDeliveryInstructions = exchangeDeliveryLines.getTargetXmls();
				if (exchangeDeliveryInstructions.size() > 0) {
					returnDeliveryInstructions.addAll(exchangeDeliveryInstructions);
				}
			}
		}
		if (returnDeliveryInstructions.size() > 0) {
			Document[] inputDocs = new Document[returnDeliveryInstructions.size()];
			returnDeliveryInstructions.toArray(inputDocs);
			String[] apiNames = new String[returnDeliveryInstructions.size()];
			for (int i = 0; i < returnDeliveryInstructions.size(); i++) {
				apiNames[i] = "modifyWorkOrder";
			}
			YRCApiContext context = new YRCApiContext();
			context.setInputXmls(inputDocs);
			context.setApiNames(apiNames);
			// Errors are not shown for the modifyWorkOrder batch. One call is made per delivery
			// instruction document, for example 3 documents give 3 calls.
			context.setShowError(false);
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
			callApi(context);
		} else {
			showNextPage();
		}
	}

}
