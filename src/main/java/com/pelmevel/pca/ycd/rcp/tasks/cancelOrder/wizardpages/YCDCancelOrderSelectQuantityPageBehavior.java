/*
 * Drives the select-quantity page of a cancellation wizard. It serves plain order cancellation
 * and, through the PageInfo element in configData, the CancelReturn and CancelExchange flows.
 * Setup reads the order keys, then initPage loads the order with local quantities and the cancel
 * reason codes in one API call; handleApiCompletion routes that result to setOrderLines, which
 * fills the page models and adjusts the controls. On confirm, modifyTargetModel turns the user's
 * selections into a changeOrder input, per-shipment changeShipment inputs and stop-delivery
 * quantities, and callChangeOrder sends them as one batch whose completion advances the wizard.
 * Flags such as areCancelItemsPresent, callChangeOrder and bManageStopDelivery carry state between
 * these steps, and resetValues clears them each time the page is shown.
 */
package com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizards.YCDCancelOrderWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.cancelReturnOrder.wizards.YCDCancelReturnOrderWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTimer;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Page behaviour bound to one YCDCancelOrderSelectQuantityPage, whose table, radio buttons,
 * warning and flags it reads and drives.
 */
public class YCDCancelOrderSelectQuantityPageBehavior extends YCDWizardPageBehavior {

	/**
	 * Number of OrderLine elements found at any depth under the last loaded order.
	 */
	private int orderlinesLength;

	/**
	 * Order whose lines are cancelled; on an exchange page this is the exchange order's key from
	 * ExchangeInputElement rather than the editor input's key.
	 */
	private String sOrderHeaderKey;

	/**
	 * True once any line that is not a bundle parent and not in item group DS has a nonzero
	 * cancellable quantity; it decides the warning, the confirm path and the customer messages.
	 */
	private boolean areCancelItemsPresent = false;

	private final String CM_CANCEL_ORDER_SELECT_QTY_SCREEN = "CM_CANCEL_ORDER_SELECT_QTY_SCREEN";

	private final String CM_CANCEL_EXCHANGE_ORDER_SELECT_QTY_SCREEN = "CM_CANCEL_EXCHANGE_ORDER_SELECT_QTY_SCREEN";

	private final String CM_CANCEL_ORDER_SELECT_QTY_SCREEN_NO_ITEMS = "CM_CANCEL_ORDER_SELECT_QTY_SCREEN_NO_ITEMS";

	private Object editorInput;

	private String enterpriseCode;

	private String orderDocumentType;

	/**
	 * Sum of PostReleaseModificationQty over the lines visited by modifyTargetModel; a positive
	 * total together with a non-pickup line asks for verification before cancelling.
	 */
	double postModificationQuantity = 0.0;

	private boolean getsalesOrderAPIsCompleted = false;

	/**
	 * ShipmentKey mapped to the root element of a changeShipment input, so several order lines on
	 * the same shipment add lines to a single request.
	 */
	private HashMap changeShipment = new HashMap();

	/**
	 * OrderLineKey mapped to a Double quantity, turned into one stop-delivery request by
	 * getModelForStopDelivery.
	 */
	private HashMap manageStopDelivery = new HashMap();

	/**
	 * Set when a selected line had NoShipmentModificationQty to take from; when false,
	 * callChangeOrder strips OrderLines so changeOrder carries only header data such as notes and
	 * reason.
	 */
	private boolean callChangeOrder = false;

	/**
	 * True when manageStopDelivery holds entries; adds a manageStopDeliveryRequest call to the
	 * batch and selects the stop-delivery CSR messages.
	 */
	private boolean bManageStopDelivery = false;

	/**
	 * Unit of measure display rule: Y reads quantities and UOM from the OrderLineTranQuantity
	 * child, N reads the UOM from the Item child.
	 */
	private String sHideUOMRule = YCDApplicationContext.getInstance()
			.getUnitOfMeasureDisplayRule();

	/**
	 * Set when a line being cancelled has a DeliveryMethod other than PICK; part of the condition
	 * for the verification dialog.
	 */
	private boolean hasNonPickUpLines = false;

	/**
	 * OrderLineKey mapped to the QtyToCancel of each checked line seen so far in the current
	 * modifyTargetModel pass; service-line checks look up their parent here.
	 */
	private HashMap orderLineCancelQtyMap = new HashMap();

	private YCDCancelOrderSelectQuantityPage ownerPage;

	/**
	 * Configuration map from the editor input; its PageInfo element names the flow (no name for
	 * plain cancel, CancelReturn or CancelExchange) and carries flags this class reads and writes.
	 */
	private HashMap<String, Element> configData = null;

	/**
	 * Bundle parent OrderLineKey mapped to a list of its component line elements, built from the
	 * loaded order.
	 */
	private HashMap bundleKeyChildElemListHashMap;

	/**
	 * Set by isInvoiced once a displayed line has a positive InvoicedQty.
	 */
	private boolean invoicedQtyPresent;

	public YCDCancelOrderSelectQuantityPageBehavior(Composite parent,
			String FormId, Object inputObject) {
		super(parent);
		this.setInputObject(inputObject);
		// The parent composite must be the YCDCancelOrderSelectQuantityPage this behaviour serves,
		// or this cast fails.
		this.ownerPage = (YCDCancelOrderSelectQuantityPage) parent;
		editorInput = inputObject;
		// Reads the order keys here so they are ready before initPage calls any API.
		setDefaults();
	}

	/**
	 * Acts only when the wizard behaviour implements IYCDMessage. Exchange pages get the exchange
	 * customer message and, depending on ProceedWithoutCancel on PageInfo, a blank CSR message or
	 * the payment-details one; all other pages get the plain cancel customer message and a blank
	 * CSR message.
	 */
	private void setCustomerAndCsrMessage() {
		YRCWizardBehavior wizardBehavior = getWizBehavior();
		if (wizardBehavior instanceof IYCDMessage) {
			IYCDMessage message = (IYCDMessage) wizardBehavior;
			Element pageElement = configData.get("PageInfo");
			String pageName = YRCXmlUtils.getAttribute(pageElement, "PageName");
			if (YRCPlatformUI.equals(pageName, "CancelExchange")) {
				if (areCancelItemsPresent) {
					message
							.setCurrentCustomerMessage(YCDShowCustomerMessage
									.showCustomerMessage(CM_CANCEL_EXCHANGE_ORDER_SELECT_QTY_SCREEN));
				} else {
					message
							.setCurrentCustomerMessage(YCDShowCustomerMessage
									.showCustomerMessage(CM_CANCEL_EXCHANGE_ORDER_SELECT_QTY_SCREEN));
				}
				
				if (YRCXmlUtils.getBooleanAttribute(pageElement,
						"ProceedWithoutCancel")) {
					message.setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CSRM_BLANK"));
				} else {
					message
							.setCurrentCsrMessage(YCDShowCustomerMessage
									.showCustomerMessage(
											"CSRM_CANCEL_ORDER_PAYMENT_DETAILS_SCREEN"));
				}
				
			} else {
				message.setCurrentCustomerMessage(YCDShowCustomerMessage
						.showCustomerMessage(CM_CANCEL_ORDER_SELECT_QTY_SCREEN));
				message
						.setCurrentCsrMessage(YCDShowCustomerMessage
								.showCustomerMessage("YCD_CSRM_BLANK"));
			}
		}

	}

	/**
	 * A missing config map is replaced by an empty one, so later configData.get calls return null
	 * instead of failing. With PageInfo present, the return/exchange confirm action is enabled and
	 * setControlsBasedOnPageContext sets the keys; without it, the plain cancel confirm action is
	 * enabled and the keys come straight from the editor input XML, which must be a
	 * YRCEditorInput.
	 */
	private void setDefaults() {
		if (editorInput instanceof YCDEditorInput) {
			configData = ((YCDEditorInput) editorInput).getConfigData();
		}

		if (YRCPlatformUI.isVoid(configData)) {
			configData = new HashMap<String, Element>();
		}
		YRCEditorInput input = (YRCEditorInput) editorInput;
		Element inputElement = input.getXml();
		String pageName = "";
		boolean isPreviousButtonSelected = false;
		Element pageElement = configData.get("PageInfo");
		if (!YRCPlatformUI.isVoid(pageElement)) {
			YRCPlatformUI
					.enableAction(
							"com.pelmevel.pca.ycd.rcp.tasks.cancelReturnOrder.actions.YCDCancelReturnOrderConfirmAction",
							true);
			pageName = pageElement.getAttribute("PageName");

			isPreviousButtonSelected = YRCXmlUtils.getBooleanAttribute(
					pageElement, "IsPreviousSelected");
			
			setControlsBasedOnPageContext(inputElement, isPreviousButtonSelected);
		} else {
			YRCPlatformUI
					.enableAction(
							"com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.actions.YCDCancelOrderConfirmAction",
							true);
			this.enterpriseCode = inputElement.getAttribute("EnterpriseCode");
			this.sOrderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
			this.orderDocumentType = inputElement.getAttribute("DocumentType");
		}
	}

	/**
	 * Only the CancelReturn and CancelExchange page names set the order keys here; an exchange
	 * page reads them from the ExchangeInputElement entry so that the exchange order is the one
	 * loaded and cancelled. returnExchangeControlDisplay makes the previous-selection call again
	 * after the lines load, when areCancelItemsPresent is known.
	 */
	private void setControlsBasedOnPageContext(Element inputElement,
			boolean isPreviousButtonSelected) {
		
		Element pageElement = configData.get("PageInfo");
		String pageName = YRCXmlUtils.getAttribute(pageElement, "PageName");

		if (YRCPlatformUI.equals(pageName, "CancelReturn")) {
			enterpriseCode = inputElement.getAttribute("EnterpriseCode");
			sOrderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
			orderDocumentType = inputElement.getAttribute("DocumentType");

			if (isPreviousButtonSelected) {
				ownerPage.setControlsForCancelReturnOrderOnPreviousSelection(areCancelItemsPresent);
			}

		} else if (YRCPlatformUI.equals(pageName, "CancelExchange")) {
			Element exchangeInputElement = configData
					.get("ExchangeInputElement");
			enterpriseCode = exchangeInputElement.getAttribute("EnterpriseCode");
			sOrderHeaderKey = exchangeInputElement
					.getAttribute("OrderHeaderKey");
			orderDocumentType = exchangeInputElement.getAttribute("DocumentType");
		}
	}

	/**
	 * Notes and the UOM list are requested first, then the order lines, whose result arrives later
	 * through handleApiCompletion; the messages set here can be overridden by hideUnhideWarning
	 * once the lines load.
	 */
	public void initPage() {
		ownerPage.setDefaultNotes(defaultNotes());
		callUomList();
		callGetOrderLines();
		setCustomerAndCsrMessage();
	}

	/**
	 * Picks a notes template by page name and fills in the customer name; a page name other than
	 * the three known ones yields an empty string.
	 */
	public String defaultNotes() {
		String customerName = ((IYCDMessage) getWizBehavior()).getCustomerName();
		String pageName = getPageName();
		String defaultNotes = "";
		if (YRCPlatformUI.isVoid(pageName)) {
			defaultNotes = YRCPlatformUI.getFormattedString("YCD_NOTES_CANCEL",
					new String[] { customerName });
		} else if (YRCPlatformUI.equals(pageName, "CancelReturn")) {
			defaultNotes = YRCPlatformUI.getFormattedString(
					"YCD_NOTES_CANCEL_RETURN", new String[] { customerName });
		} else if (YRCPlatformUI.equals(pageName, "CancelExchange")) {
			defaultNotes = YRCPlatformUI.getFormattedString(
					"YCD_NOTES_CANCEL_EXCHANGE", new String[] { customerName });
		}

		return defaultNotes;
	}
    
	
	private String getPageName() {
		Element pageElement = configData.get("PageInfo");
		return YRCXmlUtils.getAttribute(pageElement, "PageName");
	}

	/**
	 * Switches the page to its exchange layout when the flow is CancelExchange.
	 */
	private void checkForExchange() {
		Element pageElement = configData.get("PageInfo");
		String pageName = YRCXmlUtils.getAttribute(pageElement, "PageName");

		if (YRCPlatformUI.equals(pageName, "CancelExchange")) {
			ownerPage.showForExchange();
		}
	}

	/**
	 * Builds one context with two APIs: the order details with local quantities for CANCEL, and
	 * the YCD_CANCEL_REASON common codes for the enterprise and document type. The call center,
	 * and the CancelReturn page in a store, pass an empty store; every other store page passes the
	 * current store.
	 */
	private void callGetOrderLines() {
		Document inputXml = null;
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if (appContext.isCallCenterApplication()) {
			inputXml = YCDInputXMLUtils.getSalesOrderDetailsWithLocalQtyInput(
					sOrderHeaderKey, "", "CANCEL");
		} else {
			Element pageElement = configData.get("PageInfo");
			String pageName = YRCXmlUtils.getAttribute(pageElement, "PageName");
			if (YRCPlatformUI.equals(pageName, "CancelReturn")) {
				inputXml = YCDInputXMLUtils
						.getSalesOrderDetailsWithLocalQtyInput(sOrderHeaderKey,
								"", "CANCEL");
			} else {
				inputXml = YCDInputXMLUtils
						.getSalesOrderDetailsWithLocalQtyInput(sOrderHeaderKey,
								appContext.getStore(), "CANCEL");
			}
		}
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(new String[] { "getSalesOrderDetailsWithLocalQty",
				"getCommonCodeList" });
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizards.YCDCancelOrderWizard");
		context
				.setInputXmls(new Document[] {
						inputXml,
						YCDInputXMLUtils.getCommonCodeListInput(
								"YCD_CANCEL_REASON", enterpriseCode,
								orderDocumentType) });
		callApi(context);
	}

	/**
	 * Routes results by the API names of the finished context. The initial load is recognised by
	 * its two names in order; the update batch from callChangeOrder is caught either by its
	 * changeOrder name or by the UpdateAPICalled user data set there. Calls that fail or are
	 * handled by the base class are only traced.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		if (!handleBaseApiCompletion(ctx, true)
				&& ctx.getInvokeAPIStatus() > 0) {
			if (ctx.getApiNames()[0].equals("getSalesOrderDetailsWithLocalQty")
					&& ctx.getApiNames()[1].equals("getCommonCodeList")) {
				getsalesOrderAPIsCompleted = true;
				setOrderLines(ctx);
			} else if (ctx.getApiName().equals("changeOrder")) {
				setNewOrderLineDetails(ctx);
				setCsrMessageForReturnExchangePayment();
			} else if (!YRCPlatformUI.isVoid(ctx.getUserData("UpdateAPICalled"))) {
				setNewOrderLineDetails(ctx);
			}
		} else {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("API failed" + ctx.getApiName());
			}
		}

	}

	/**
	 * Ignores its argument and starts the update calls.
	 */
	private void setOldOrderLineDetails(Element orderElement) {
		callChangeOrder();
	}

	/**
	 * Arrays are sized for changeOrder plus one changeShipment per entry, plus one slot when a
	 * stop delivery is needed, and calls go in that order. Example: two touched shipments and a
	 * stop delivery give changeOrder, manageStopDeliveryRequest, changeShipment, changeShipment.
	 * The framework is told not to show errors for this batch.
	 */
	private void callChangeOrder() {
		String[] apiNames = null;
		Document[] inputDocs = null;

		if (bManageStopDelivery) {
			apiNames = new String[changeShipment.size() + 2];
			inputDocs = new Document[changeShipment.size() + 2];
		} else {
			apiNames = new String[changeShipment.size() + 1];
			inputDocs = new Document[changeShipment.size() + 1];
		}
		int i = 0;

		if (callChangeOrder) {
			apiNames[i] = "changeOrder";
			inputDocs[i] = getModel("ChangeOrderElement").getOwnerDocument();
			i++;
		} else {
			apiNames[i] = "changeOrder";
			Element orderElem = getModel("ChangeOrderElement");
			Element orderLinesElement = YRCXmlUtils.getChildElement(orderElem,
					"OrderLines");
			orderElem.removeChild(orderLinesElement);
			inputDocs[i] = orderElem.getOwnerDocument();
			i++;
		}

		if (bManageStopDelivery) {
			apiNames[i] = "manageStopDeliveryRequest";
			inputDocs[i] = getModelForStopDelivery(manageStopDelivery);
			i++;
		}

		if (changeShipment.size() > 0) {
			Iterator itr = changeShipment.values().iterator();
			while (itr.hasNext()) {
				Element changeShipment = (Element) itr.next();
				// Each shipment is flagged so it is cancelled when its remaining lines total zero.
				changeShipment.setAttribute("CancelShipmentOnZeroTotalQuantity",
						"Y");
				apiNames[i] = "changeShipment";
				inputDocs[i] = changeShipment.getOwnerDocument();
				i++;
			}
		}
		YRCApiContext ctx = new YRCApiContext();
		ctx.setInputXmls(inputDocs);
		// Marks this context so handleApiCompletion treats its result as the update.
		ctx.setUserData("UpdateAPICalled", String.valueOf(true));
		ctx.setApiNames(apiNames);
		ctx.setShowError(false);
		ctx
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizards.YCDCancelOrderWizard");
		callApi(ctx);
	}

	/**
	 * Builds one StopDeliveryRequest with Operation Create for the current order and one detail
	 * per map entry. Example: {L1=2.0, L2=1.0} gives two StopDeliveryRequestDetail children with
	 * RequestedQty 2 and 1. Map values must be Double or the cast fails.
	 */
	private Document getModelForStopDelivery(HashMap manageStopDelivery) {
		Set set = manageStopDelivery.keySet();
		Document stopDeliveryRequestDoc = YRCXmlUtils
				.createDocument("StopDeliveryRequest");
		Element stopDeliveryRequestElem = stopDeliveryRequestDoc
				.getDocumentElement();
		stopDeliveryRequestElem.setAttribute("Operation", "Create");
		stopDeliveryRequestElem.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		Element detailsElem = YRCXmlUtils.createChild(stopDeliveryRequestElem,
				"StopDeliveryRequestDetails");
		Iterator setIterator = set.iterator();
		while (setIterator.hasNext()) {
			String sOrderLineKey = (String) setIterator.next();
			Element detailElem = YRCXmlUtils.createChild(detailsElem,
					"StopDeliveryRequestDetail");
			detailElem.setAttribute("Operation", "Create");
			detailElem.setAttribute("OrderLineKey", sOrderLineKey);
			YRCXmlUtils.setAttribute(detailElem, "RequestedQty",
					((Double) manageStopDelivery.get(sOrderLineKey))
							.doubleValue());
		}
		return stopDeliveryRequestDoc;
	}

	/**
	 * Stores the update result for the next page, then moves the wizard forward.
	 */
	private void setNewOrderLineDetails(YRCApiContext ctx) {
		setModel("AfterChangeOrderDetails", ctx.getOutputXml()
				.getDocumentElement(), false);
		setPaymentAdjustmentInfo();
	}

	/**
	 * Marks confirm as selected on the plain cancel wizard; the CSR message is set before
	 * showNextPage so the next page already shows it.
	 */
	private void setPaymentAdjustmentInfo() {
		YRCWizardBehavior wizBehavior = getWizBehavior();
		if (wizBehavior instanceof YCDCancelOrderWizardBehavior) {
			((YCDCancelOrderWizardBehavior) wizBehavior)
					.setConfirmSelected(true);
		}
		YRCTimer.end("BeforeShowNext", "BeforeShowNext");
		setCSRMessageForPaymentPage();
		showNextPage();
		YRCTimer.end("BeforeChangeOrderCall", "BeforeChangeOrderCall");
	}


	/**
	 * Chooses the CSR message from what the update did: stop delivery plus cancellation,
	 * cancellation only, or stop delivery only. When neither happened the message is cleared to an
	 * empty string.
	 */
	private void setCSRMessageForPaymentPage() {
		String sCSRMessage = "";

		if (bManageStopDelivery && (callChangeOrder == true || changeShipment.size() > 0)) {
			sCSRMessage = YRCPlatformUI
					.getString("YCD_CSRM_ORDER_PAYMENT_STOP_DELIVERY_REQUEST_AND_CANCELLATION");
		} else if (!bManageStopDelivery && (callChangeOrder == true || changeShipment.size() > 0)) {
			sCSRMessage = YRCPlatformUI
					.getString("CSRM_CANCEL_ORDER_PAYMENT_DETAILS_SCREEN");
		} else if (bManageStopDelivery && (callChangeOrder != true && changeShipment.size() <= 0)) {
			sCSRMessage = YRCPlatformUI
					.getString("YCD_CSRM_ORDER_PAYMENT_STOP_DELIVERY_REQUEST");
		}

		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(sCSRMessage);
		}
	}

	/**
	 * Handles the initial load; outputs come back in the order the APIs were named, so index 0 is
	 * the order and index 1 the reason codes.
	 */
	private void setOrderLines(YRCApiContext ctx) {
		Element orderElement = ctx.getOutputXmls()[0].getDocumentElement();

		Element cancelReasonCommonCodeList = ctx.getOutputXmls()[1]
				.getDocumentElement();

		bundleKeyChildElemListHashMap = YCDBundleUtil
				.getBundleComponentElemMap(orderElement);

		NodeList nodeList = orderElement.getElementsByTagName("OrderLine");
		orderlinesLength = nodeList.getLength();

		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		boolean isStore = appContext.isStoreApplication();
		for (int i = 0; i < orderlinesLength; i++) {
			Element orderLineElement = (Element) nodeList.item(i);
			// Only store applications track local shipments; one line with HasLocalShipment Y is
			// enough to show that column.
			if (isStore) {
				String hasLocalShipment = orderLineElement
						.getAttribute("HasLocalShipment");

				if ("Y".equals(hasLocalShipment)) {
					ownerPage.hasLocalShipment = true;
				}

			}
			// Bundle parents do not count toward cancellable items. A non-pickup PROD line can be
			// cancelled or stopped up to AvailableQtyForCancelAndStopDelivery, any other line up
			// to ModificationQty. Example: a shipped PROD line with ModificationQty 0 but 2
			// available still counts.
			if (!YCDBundleUtil.isBundleParent(orderLineElement)) {
				double openQty = 0.0;
				if (!YRCPlatformUI.equals(orderLineElement
						.getAttribute("DeliveryMethod"), "PICK")
						&& YRCPlatformUI.equals(orderLineElement
								.getAttribute("ItemGroupCode"), "PROD")) {
					openQty = YRCXmlUtils.getDoubleAttribute(orderLineElement,
							"AvailableQtyForCancelAndStopDelivery");
				} else {
					openQty = YRCXmlUtils.getDoubleAttribute(orderLineElement,
							"ModificationQty");
				}
				if (openQty != 0.0
						&& !YRCPlatformUI.equals(orderLineElement
								.getAttribute("ItemGroupCode"), "DS")) {
					areCancelItemsPresent = true;
				}

			}
		}
		setModel("CancelReasonCodeList", cancelReasonCommonCodeList, false);
		setModel("CancelOrder", orderElement, false);
		setOldOrderDetailsForReturnAndExchange(orderElement);
		// Only the first load sets this snapshot, so reloading the page keeps the order state from
		// before any change.
		if (YRCPlatformUI.isVoid(getModel("BeforeChangeOrderDetails"))) {
			setModel("BeforeChangeOrderDetails", orderElement, false);
		}
		modifyUI();
		// Freshly loaded models are not user edits, so the page starts clean.
		setDirty(false);
		
		YRCTimer.end("CancelOrderScreen", "CancelOrderScreen");
	}

	/**
	 * Runs once per flow. The first CancelReturn load stores the loaded return order as
	 * OldReturnOrderDetails, sets IsReturnReloaded and passes its first ExchangeOrder to the
	 * wizard behaviour, which must then be a YCDCancelReturnOrderWizardBehavior; the first
	 * CancelExchange load stores OldExchangeOrderDetails. Later loads leave the stored orders as
	 * they are.
	 */
	private void setOldOrderDetailsForReturnAndExchange(Element orderElement) {

		Element pageElement = configData.get("PageInfo");
		if (!YRCPlatformUI.isVoid(pageElement)) {
			String pageName = pageElement.getAttribute("PageName");
			boolean isReturnReloaded = YRCXmlUtils.getBooleanAttribute(
					pageElement, "IsReturnReloaded");
			boolean isExchangeReloaded = YRCXmlUtils.getBooleanAttribute(
					pageElement, "IsExchangeReloaded");
			if (YRCPlatformUI.equals(pageName, "CancelReturn")
					&& !isReturnReloaded) {
				pageElement.setAttribute("IsReturnReloaded", "Y");
				configData.put("OldReturnOrderDetails", orderElement);
				Element exchangeOrdersElement = YRCXmlUtils.getChildElement(
						orderElement, "ExchangeOrders", true);
				Element exchangeOrderElement = YRCXmlUtils.getChildElement(
						exchangeOrdersElement, "ExchangeOrder");
				((YCDCancelReturnOrderWizardBehavior) getWizBehavior())
						.setExchangeOrderDetails(exchangeOrderElement);
			} else if (YRCPlatformUI.equals(pageName, "CancelExchange")
					&& !isExchangeReloaded) {
				pageElement.setAttribute("IsExchangeReloaded", "Y");
				configData.put("OldExchangeOrderDetails", orderElement);
			}

		}

	}

	/**
	 * Runs after the models are set, so warnings and column visibility reflect the loaded lines,
	 * and finishes with a full relayout.
	 */
	private void modifyUI() {
		checkForExchange();
		hideUnhideWarning();
		returnExchangeControlDisplay();
		ownerPage.hideEnterQtyColumn();
		hideGiftIconColumnIfNecessary();
		hideOpenBoxColumnIfNecessary();

		hideLocalShipmentIconColumnIfNecessary();

		ownerPage.setTitleAndFocusToCombo();
		ownerPage.layout(true, true);
	}

	/**
	 * With nothing cancellable the warning is shown. Exchange pages only change its text; other
	 * pages set the no-items customer message, and the plain cancel page also disables confirm.
	 */
	private void hideUnhideWarning() {
		if (!areCancelItemsPresent) {
			ownerPage.showWarning();
			Element pageElement = configData.get("PageInfo");
			String pageName = YRCXmlUtils.getAttribute(pageElement, "PageName");
			if (YRCPlatformUI.equals(pageName, "CancelExchange")) {
				ownerPage.setWarningMessage(YRCPlatformUI
						.getString("No_Exchange_Lines_To_Cancel"));
			} else {
				if (YRCPlatformUI.isVoid(pageName)) {
					ownerPage.disableConfirmButton();
				}
				String customerMessage = YCDShowCustomerMessage
						.showCustomerMessage(CM_CANCEL_ORDER_SELECT_QTY_SCREEN_NO_ITEMS);
				if (getWizBehavior() instanceof IYCDMessage) {
					((IYCDMessage) getWizBehavior())
							.setCurrentCustomerMessage(customerMessage);
				}
			}
		}
	}

	/**
	 * With cancellable items the warning is hidden and the flow's controls are chosen: exchange
	 * controls, the return previous-selection controls, or the default radio button on plain
	 * cancel. Without them, the return confirm button is set from IsPreviousSelected, and an
	 * exchange page records NoItemsToCancelExchange on PageInfo.
	 */
	private void returnExchangeControlDisplay() {
		Element pageElement = configData.get("PageInfo");
		String pageName = YRCXmlUtils.getAttribute(pageElement, "PageName");

		if (areCancelItemsPresent) {
			ownerPage.hideWarning();
			if (YRCPlatformUI.equals(pageName, "CancelExchange")) {
				ownerPage.showForExchange();
			} else if (YRCPlatformUI.equals(pageName, "CancelReturn")) {
				boolean isPrevious = YRCXmlUtils.getBooleanAttribute(
						pageElement, "IsPreviousSelected");
				if(isPrevious) {
					ownerPage.setControlsForCancelReturnOrderOnPreviousSelection(areCancelItemsPresent);
				}
			} else {
				ownerPage.selectAvailableRadioButton();
			}
		} else {
			if (!areCancelItemsPresent) {
				if (YRCPlatformUI.equals(pageName, "CancelReturn")) {
					boolean isPrevious = YRCXmlUtils.getBooleanAttribute(
							pageElement, "IsPreviousSelected");
					
					if (!isPrevious) {
						ownerPage.disableReturnConfirmButton(true);
					} else {
						ownerPage.disableReturnConfirmButton(false);
					}
				} else if (YRCPlatformUI.equals(pageName, "CancelExchange")) {
					pageElement.setAttribute("NoItemsToCancelExchange", "Y");
				}
			}
		}
	}

	/**
	 * Returns 0 when the text is null, empty, does not start with a digit, or fails to parse.
	 * Example: "3.5" gives 3.5, while "-1", ".5" and " 2" give 0 because their first character is
	 * not a digit.
	 */
	private double getNumericValue(String sNumber) {
		double d = 0.0;
		if (sNumber == null || sNumber.length() == 0)
			return d;
		else {
			String firstCharacter = sNumber.substring(0, 1);
			try {
				Integer.parseInt(firstCharacter);
				d = Double.parseDouble(sNumber.trim());
			} catch (Exception e) {
			}
		}
		return d;
	}

	/**
	 * Return and exchange pages may move on without cancelling: an exchange page with nothing
	 * cancellable or with no cancellation chosen, or a return page where the user chose to proceed
	 * without cancelling or came back with nothing to cancel. Otherwise page errors are shown
	 * first, and only a successful modifyTargetModel leads to the update calls.
	 */
	public void confirmPageAction() {
		YRCTimer.start("ConfirmPage");
		Element pageElement = configData.get("PageInfo");
		String pageName = YRCXmlUtils.getAttribute(pageElement, "PageName");

		if (!YRCPlatformUI.isVoid(pageName)) {
			if (YRCPlatformUI.equals(pageName, "CancelExchange")) {
				if (!areCancelItemsPresent
						|| ownerPage.noCancellationOfExchangeSelected()) {
					showNextPage();
					return;
				}
			} else if (YRCPlatformUI.equals(pageName, "CancelReturn")) {
				boolean isPrevious = YRCXmlUtils.getBooleanAttribute(
						pageElement, "IsPreviousSelected");
				if (ownerPage.proceedWithoutCancellationSelected()) {
					showNextPage();
					return;
				} else if(isPrevious && !areCancelItemsPresent) {
					showNextPage();
					return;
				}
			}
		}

		boolean errorPresent = hasError();
		if (errorPresent) {
			showError();
		} else {
			if (areCancelItemsPresent) {
				YRCTimer.start("ModifyTargetModel");
				boolean targetModified = modifyTargetModel();

				if (targetModified) {
					YRCTimer.end("ModifyTargetModel", "ModifyTargetModel");
					YRCTimer.start("BeforeChangeOrderCall");
					YRCTimer.start("BeforeShowNext");
					// Quantity changed after release on non-pickup lines needs the user's
					// verification; the return flow proceeds without asking. Index 0 is the
					// Warning_Btn_Verified button.
					if (postModificationQuantity > 0.0 && hasNonPickUpLines) {
						int result;
						if (YRCPlatformUI.equals(pageName, "CancelReturn")) {
							result = 0;
						} else {
							String[] buttonTextKeys = {
									"Warning_Btn_Verified", "Warning_Btn_cancel" };
							YCDOptionDialog dialog = new YCDOptionDialog(
									"Validate_Cancellation",
									"Validate_Cancellation_Message",
									buttonTextKeys, 8, "Warning_Btn_Verified");
							result = dialog.getSelectedIndex();
						}
						if (result == 0) {
							setOldOrderLineDetails(getModel("CancelOrder"));
						}
					} else {
						setOldOrderLineDetails(getModel("CancelOrder"));
					}
				}

			}
		}
	}

	/**
	 * Builds the ChangeOrderElement model from the CancellableOrder target model and fills
	 * changeShipment and manageStopDelivery. Returns false after showing an error and focusing the
	 * faulty cell; the maps and stop-delivery flag are cleared first so an earlier rejected
	 * attempt leaves nothing behind.
	 */
	private boolean modifyTargetModel() {

		orderLineCancelQtyMap = new HashMap();
		changeShipment.clear();
		manageStopDelivery.clear();
		bManageStopDelivery = false;
		Element orderTargetelem = getTargetModel("CancellableOrder");
		Element orderElement = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		String modificationReasonCode = YRCXmlUtils.getAttribute(
				orderTargetelem, "ModificationReasonCode");

		if (!YRCPlatformUI.isVoid(modificationReasonCode))
			orderElement.setAttribute("ModificationReasonCode",
					modificationReasonCode);
		orderElement.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		orderElement.setAttribute("IgnoreOrdering", "Y");
		if (canOverrideFlagBeSet()) {
			orderElement.setAttribute("Override", "Y");
		}

		// Brings the lines of the target model, with their Checked and QtyToCancel attributes,
		// under the new Order element; the loop below edits and prunes these lines.
		YRCXmlUtils.importElement(orderElement, YRCXmlUtils.getChildElement(
				orderTargetelem, "OrderLines"));

		Element notesModel = ownerPage.getNotesModel();
		if (notesModel != null) {
			YRCXmlUtils.importElement(orderElement, notesModel);
		}

		boolean isEntireRadioButtonSelected = ownerPage
				.isEntireRadioButtonSelected();
		double qtyToCancel = 0.0;
		double orderedQty = 0.0;
		double orderQty = 0.0;
		String shipmentKey = "";
		String sQuantity = "";
		double quantity = 0.0;
		String defaultUOM = "";
		String newUOM = "";

		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement,
				"OrderLines");
		Iterator orderLineIterator = YRCXmlUtils
				.getChildren(orderLinesElement);

		while (orderLineIterator.hasNext()) {
			Element orderLineElement = (Element) orderLineIterator.next();
			postModificationQuantity += YRCXmlUtils.getDoubleAttribute(
					orderLineElement, "PostReleaseModificationQty");

			// Price and total details are dropped from the request lines.
			orderLineElement.removeChild(YRCXmlUtils.getChildElement(
					orderLineElement, "LinePriceInfo"));
			orderLineElement.removeChild(YRCXmlUtils.getChildElement(
					orderLineElement, "LineOverallTotals"));

			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");

			double openQty = YRCXmlUtils.getDoubleAttribute(orderLineElement,
			"ModificationQty");

			double dAvailableQty = YRCXmlUtils.getDoubleAttribute(
					orderLineElement, "AvailableQtyForCancelAndStopDelivery");

			// The part of the available quantity beyond ModificationQty can only be stopped, not
			// cancelled. Example: 5 available and 3 modifiable leaves 2 for stop delivery.
			double dQtyForStopDelivery = dAvailableQty - openQty;

            
            // A line with nothing available or nothing modifiable can join only as a stop
            // delivery: if its available quantity exceeds ModificationQty and it is not a pickup,
            // the whole available quantity (entire option) or the checked QtyToCancel goes into
            // manageStopDelivery. All other such lines are removed from the changeOrder input.
            if(dAvailableQty == 0.0 || openQty == 0.0)
            
           
			 {
				if (dAvailableQty - openQty > 0.0
						&& !YRCPlatformUI.equals(orderLineElement.getAttribute("DeliveryMethod"), "PICK")) {
					if (isEntireRadioButtonSelected) {

						manageStopDelivery.put(orderLineKey, Double.valueOf(dAvailableQty));
						bManageStopDelivery = true;
					} else if (orderLineElement.getAttribute("Checked").equals(
							"Y")) {
						// QtyToCancel must be above zero and no more than the available quantity.
						Double dQtyToCancel = new Double(YRCXmlUtils.getDoubleAttribute(
								orderLineElement, "QtyToCancel"));
						if (dQtyToCancel.doubleValue() == 0.0) {
							YRCPlatformUI.showError("Error",
									"Cancel_Order_Select_Quantity_More_Than_Zero");
							ownerPage.focusOnTableColumn(orderLineElement,
									"@QtyToCancel");
							return false;

						} else if (dAvailableQty < dQtyToCancel.doubleValue()) {

							YRCPlatformUI.showError("Error",
									"Cancel_Order_Enter_Cancellable_Quantity");
							ownerPage.focusOnTableColumn(orderLineElement,
									"@QtyToCancel");
							return false;
						} else {
							manageStopDelivery.put(orderLineKey, dQtyToCancel);
							bManageStopDelivery = true;
						}

					} else {

						orderLinesElement.removeChild(orderLineElement);

					}

				} else {
					orderLinesElement.removeChild(orderLineElement);
				}
			
				
			}else {

				// Regular cancellation: the entire option cancels ModificationQty; a checked line
				// cancels its QtyToCancel, which is recorded first so later service lines can
				// compare against it.
				if (isEntireRadioButtonSelected) {

					String sQtyToCancel = orderLineElement.getAttribute("ModificationQty");

					qtyToCancel = getNumericValue(sQtyToCancel);
				} else if (orderLineElement.getAttribute("Checked").equals("Y")) {

					Double dQtyToCancel = new Double(YRCXmlUtils.getDoubleAttribute(orderLineElement, "QtyToCancel"));
					orderLineCancelQtyMap.put(orderLineKey,
							dQtyToCancel);
					if (!YRCPlatformUI.equals(orderLineElement.getAttribute("DeliveryMethod"), "PICK"))
						hasNonPickUpLines = true;
					if (dAvailableQty < dQtyToCancel.doubleValue()) {
						YRCPlatformUI.showError("Error",
								"Cancel_Order_Enter_Cancellable_Quantity");
						ownerPage.focusOnTableColumn(orderLineElement,
								"@QtyToCancel");
						return false;
					}
					String sQtyToCancel = orderLineElement.getAttribute("QtyToCancel");
					qtyToCancel = getNumericValue(sQtyToCancel);

					// Rechecked on the parsed text, so a value getNumericValue cannot read is
					// rejected as zero.
					if (qtyToCancel == 0.0) {
						YRCPlatformUI.showError("Error",
								"Cancel_Order_Select_Quantity_More_Than_Zero");
						ownerPage.focusOnTableColumn(orderLineElement,
								"@QtyToCancel");
						return false;
					}

					if (dAvailableQty < qtyToCancel) {
						YRCPlatformUI.showError("Error",
								"Cancel_Order_Enter_Cancellable_Quantity");
						ownerPage.focusOnTableColumn(orderLineElement,
								"@QtyToCancel");
						return false;
					}

					// Check if cancellation should be allowed for related item
					String orderingQuantityStrategy = YRCXmlUtils
							.getAttributeValue(orderLineElement,
									"/OrderLine/ItemDetails/PrimaryInformation/@OrderingQuantityStrategy");
					if ("PROD".equals(orderingQuantityStrategy)) {
						// A related line must be cancelled in the same
						// quantity as its parent line
						if (!isCancellationRatioMaintained(orderLineElement)) {
							return false;
						}
						// A service line is kept in the request only if its
						// parent line is not being cancelled
						if (!isOnlyPSBeingCancelled(orderLineElement)) {
							orderLinesElement.removeChild(orderLineElement);
						}
					}
				}

				// Lines cancelled through the entire option or by checking get their new
				// quantities; unchecked lines are dropped.
				if (isEntireRadioButtonSelected
						|| orderLineElement.getAttribute("Checked").equals("Y")) {
					if (!YRCPlatformUI.equals(orderLineElement.getAttribute("DeliveryMethod"), "PICK"))
						hasNonPickUpLines = true;
					// Quantity not yet on a shipment is cancelled first by lowering OrderedQty
					// through changeOrder. Example: ordered 10, NoShipmentModificationQty 3 and 5
					// to cancel give OrderedQty 7 and 2 still to cancel; with 2 to cancel instead,
					// OrderedQty becomes 8 and nothing remains.
					orderedQty = getNumericValue(getOrderedQty(orderLineElement));
					orderQty = getNumericValue(orderLineElement
							.getAttribute("NoShipmentModificationQty"));

					if (orderQty > 0) {
						if (orderQty <= qtyToCancel) {
							orderedQty = orderedQty - orderQty;
							qtyToCancel = qtyToCancel - orderQty;
							callChangeOrder = true;
						} else {
							orderedQty = orderedQty - qtyToCancel;
							qtyToCancel = 0.0;
							callChangeOrder = true;
						}
					}

					String itemGroupCode = orderLineElement
							.getAttribute("ItemGroupCode");

					// PROD lines carry the new OrderedQty on OrderLineTranQuantity, created when
					// missing, and keep its transactional UOM so shipment quantities can be
					// converted; other lines drop that child and set OrderedQty on the line
					// itself.
					if (YRCPlatformUI.equals(itemGroupCode, "PROD")) {
						Element orderLineTranQuantityElement = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineTranQuantity");
						newUOM = getUOM(orderLineElement);
						if (YRCPlatformUI.isVoid(orderLineTranQuantityElement)) {
							orderLineTranQuantityElement = YRCXmlUtils
							.createChild(orderLineElement,
									"OrderLineTranQuantity");

							defaultUOM = newUOM;

						} else {
							defaultUOM = orderLineTranQuantityElement
							.getAttribute("TransactionalUOM");

						}

						orderLineTranQuantityElement.setAttribute("OrderedQty",
								String.valueOf(orderedQty));

					} else {
						Element orderLineTranQuantityElement = YRCXmlUtils
						.getChildElement(orderLineElement,
								"OrderLineTranQuantity");
						if (!YRCPlatformUI.isVoid(orderLineTranQuantityElement))
							orderLineElement
							.removeChild(orderLineTranQuantityElement);
						orderLineElement.setAttribute("OrderedQty", String
								.valueOf(orderedQty));
					}

					if (qtyToCancel > 0.0) {
						// create changeshipment elements for each shipment
						// line, processing the shipment lines sorted by
						// status and quantity
						Element shipmentLines = YRCXmlUtils.getChildElement(
								orderLineElement, "ShipmentLines");
						
						// Each ShipmentLine gets its shipment's Status so the sort below can use
						// it as a key.
						Iterator shipmentLine1Iterator = YRCXmlUtils
								.getChildren(shipmentLines);
						while (shipmentLine1Iterator.hasNext()) {

							Element shipmentLineElement = (Element) shipmentLine1Iterator
									.next();
							Element shipmentElem = YRCXmlUtils.getChildElement(
									shipmentLineElement, "Shipment");
							shipmentLineElement.setAttribute("Status",
									shipmentElem.getAttribute("Status"));
						}
						YCDXMLUtils.sortChildren(shipmentLines, new String[] {
								"Status", "Quantity" }, true, new boolean[] {
								false, true });

						Iterator shipmentLineIterator = YRCXmlUtils
								.getChildren(shipmentLines);
						while (shipmentLineIterator.hasNext()) {

							Element shipmentLineElement = (Element) shipmentLineIterator
									.next();
							Element shipmentElem = YRCXmlUtils.getChildElement(
									shipmentLineElement, "Shipment");

							// Status strings are compared lexically; shipments at or above 1400
							// are left unchanged.
							if (shipmentElem.getAttribute("Status").compareTo(
									"1400") >= 0) {
								continue;
							}
							shipmentKey = shipmentElem
									.getAttribute("ShipmentKey");
							String shipmentLineKey = shipmentLineElement
									.getAttribute("ShipmentLineKey");

							// Reuses the request for a shipment already touched by an earlier
							// line, so all its lines go in one changeShipment call.
							Element shipmentRoot = (Element) changeShipment.get(shipmentKey);
							if (shipmentRoot == null) {
								shipmentRoot = YCDInputXMLUtils
								.createChangeShipemntInput(shipmentKey);
							}

							Element newShipmentLinesElement = YRCXmlUtils
							.getChildElement(shipmentRoot, "ShipmentLines");
							if (newShipmentLinesElement == null
									|| YRCPlatformUI
									.isVoid(newShipmentLinesElement)) {
								newShipmentLinesElement = YRCXmlUtils
								.createChild(shipmentRoot, "ShipmentLines");
							}
							Element newShipmentLineElem = YRCXmlUtils
							.createChild(newShipmentLinesElement,
							"ShipmentLine");

							newShipmentLineElem.setAttribute("ShipmentKey",
									shipmentKey);
							newShipmentLineElem.setAttribute("ShipmentLineKey",
									shipmentLineKey);
							newShipmentLineElem.setAttribute("OrderLineKey",
									orderLineKey);
							newShipmentLineElem.setAttribute("OrderHeaderKey",
									sOrderHeaderKey);

							sQuantity = shipmentLineElement
							.getAttribute("Quantity");
							// The shipment line quantity is scaled by calculateTranQty, and the
							// Quantity written is what remains on that line. Example: factor 1,
							// line quantity 4 and 2 left to cancel give Quantity 2 with nothing
							// left; with 6 left it gives Quantity 0 and 2 carried to the next
							// shipment line.
							quantity = calculateTranQty(newUOM, defaultUOM)
							* getNumericValue(sQuantity);

							if (quantity <= qtyToCancel) {
								qtyToCancel = qtyToCancel - quantity;
								quantity = 0.0;
								newShipmentLineElem.setAttribute("Quantity",
										String.valueOf(quantity));

							} else {
								quantity = quantity - qtyToCancel;
								qtyToCancel = 0.0;
								newShipmentLineElem.setAttribute("Quantity",
										String.valueOf(quantity));
							}

							changeShipment
									.put(shipmentKey, shipmentRoot);
							// Stops at the first shipment line that absorbs the rest.
							if (qtyToCancel == 0.0)
								break;
						}

						// put the remaining quantity to be cancelled in manage
						// stopdelivery

						if (qtyToCancel > 0.0 && dQtyForStopDelivery > 0.0) {

							manageStopDelivery.put(orderLineKey, Double
									.valueOf(qtyToCancel));

							bManageStopDelivery = true;
						}
					}
				} else {
					orderLinesElement.removeChild(orderLineElement);
				}

			}
		}

		// An order with no remaining lines cannot be sent, so the user must select at least one.
		NodeList nodeList = orderLinesElement
				.getElementsByTagName("OrderLine");
		int orderLineSize = nodeList.getLength();

		if (orderLineSize == 0) {
			YRCPlatformUI.showError("Error",
					"Cancel_Order_Select_Atleast_One_Item");
			ownerPage.setFocusOnTable();
			return false;
		}
		// Lines are sorted by Status and passed through YCDRelatedLineController.removeRelations
		// before the request is stored for callChangeOrder.
		YRCXmlUtils.sortChildren(orderLinesElement, new String[] { "Status" });
		YCDRelatedLineController.removeRelations(orderElement, true);
		setModel("ChangeOrderElement", orderElement, false);
		return true;
	}

	/**
	 * Applies to lines whose OrderingQuantityStrategy is PROD, which need a parent relationship of
	 * the enterprise's service relationship type. If the parent was already checked in this pass,
	 * both quantities must match; otherwise the line must be cancelled for its whole OpenQty.
	 * Example: parent cancelling 2, child 2 passes and child 1 fails. A line without such a parent
	 * or with an empty parent key is always rejected.
	 */
	private boolean isCancellationRatioMaintained(Element orderLineElement) {
		String evaluateExpression = "ParentOrderLineRelationships/OrderLineRelationship[@RelationshipType='"
				+ YCDApplicationContext.getInstance()
						.getServiceRelationShip(enterpriseCode) + "']";
		Element relationElement = (Element) YRCXPathUtils.evaluate(
				orderLineElement, evaluateExpression, XPathConstants.NODE);
		if (!YRCPlatformUI.isVoid(relationElement)) {
			String parentOrderLineKey = relationElement
					.getAttribute("ParentOrderLineKey");
			if (!YRCPlatformUI.isVoid(parentOrderLineKey)) {
				double qtyToCancel = YRCXmlUtils.getDoubleAttribute(
						orderLineElement, "QtyToCancel");
				// Check if the cancellation is already set for parent item
				if (orderLineCancelQtyMap.containsKey(parentOrderLineKey)) {
					double parentCancelQty = (Double) orderLineCancelQtyMap
							.get(parentOrderLineKey);
					if (qtyToCancel == parentCancelQty)
						return true;
					else {
						YRCPlatformUI.showError("Error",
								"Cancel_Order_Cannot_Partially_Cancel");
						ownerPage.focusOnTableColumn(orderLineElement,
								"@QtyToCancel");
						return false;
					}

				} else {
					double openQty = YRCXmlUtils.getDoubleAttribute(
							orderLineElement, "OpenQty");
					if (qtyToCancel == openQty)
						return true;
					else {
						YRCPlatformUI.showError("Error",
								"Cancel_Order_Cannot_Partially_Cancel_PS_Line");
						ownerPage.focusOnTableColumn(orderLineElement,
								"@QtyToCancel");
						return false;
					}
				}
			}
		}
		YRCPlatformUI.showError("Error", "Cancel_Order_Cannot_Partially_Cancel");
		ownerPage.focusOnTableColumn(orderLineElement, "@QtyToCancel");
		return false;
	}

	/**
	 * Returns false when the line's service parent is also being cancelled in this pass, which
	 * makes modifyTargetModel drop the line from the request; lines without such a parent return
	 * true. The answer depends on the parent being visited before the child.
	 */
	private boolean isOnlyPSBeingCancelled(Element orderLineElement) {
		String evaluateExpression = "ParentOrderLineRelationships/OrderLineRelationship[@RelationshipType='"
				+ YCDApplicationContext.getInstance()
						.getServiceRelationShip(enterpriseCode) + "']";
		Element relationElement = (Element) YRCXPathUtils.evaluate(
				orderLineElement, evaluateExpression, XPathConstants.NODE);
		if (!YRCPlatformUI.isVoid(relationElement)) {
			String parentOrderLineKey = relationElement
					.getAttribute("ParentOrderLineKey");
			if (!YRCPlatformUI.isVoid(parentOrderLineKey)) {
				if (orderLineCancelQtyMap.containsKey(parentOrderLineKey)) {
					return false;
				}
			}

		}
		return true;
	}

	/**
	 * Builds the quantity text for the table: the cancellable quantity alone when it equals the
	 * ordered quantity, otherwise a formatted pair. Non-pickup lines use
	 * AvailableQtyForCancelAndStopDelivery and pickups ModificationQty; under the Y rule both come
	 * from OrderLineTranQuantity, which must then exist. Example: 3 available of 5 ordered fills
	 * YCD_CancelOrder_AvailableQty with the formatted 3 and 5.
	 */
	public String getAvailableQuantity(Element element) {
		String sOrderedQty = "";
		String sOpenQty = "";

		double orderedQty = 0.0;
		double openQty = 0.0;
		
		if (YRCPlatformUI.equals("Y", sHideUOMRule)) {

			sOrderedQty = YRCFormatUtils.getFormattedValue(
					"Quantity",
					YRCXmlUtils.getChildElement(element,
							"OrderLineTranQuantity").getAttribute("OrderedQty"));
			orderedQty = YRCXmlUtils.getDoubleAttribute(YRCXmlUtils
					.getChildElement(element, "OrderLineTranQuantity"),
					"OrderedQty");

			if (!YRCPlatformUI.equals(element.getAttribute("DeliveryMethod"), "PICK")) {

				sOpenQty = YRCFormatUtils
						.getFormattedValue(
								"Quantity",
								YRCXmlUtils
										.getChildElement(element,
												"OrderLineTranQuantity")
										.getAttribute(
												"AvailableQtyForCancelAndStopDelivery"));
				openQty = YRCXmlUtils
						.getDoubleAttribute(
								YRCXmlUtils.getChildElement(element,
										"OrderLineTranQuantity"),
								"AvailableQtyForCancelAndStopDelivery");
			} else {
				sOpenQty = YRCFormatUtils.getFormattedValue("Quantity",
						YRCXmlUtils.getChildElement(element,
								"OrderLineTranQuantity").getAttribute(
								"ModificationQty"));
				openQty = YRCXmlUtils.getDoubleAttribute(YRCXmlUtils
						.getChildElement(element, "OrderLineTranQuantity"),
						"ModificationQty");
			}
		} else {
			sOrderedQty = YRCFormatUtils.getFormattedValue("Quantity",
					element.getAttribute("OrderedQty"));
			orderedQty = YRCXmlUtils
					.getDoubleAttribute(element, "OrderedQty");

			if (!YRCPlatformUI.equals(element.getAttribute("DeliveryMethod"), "PICK")) {

				sOpenQty = YRCFormatUtils
				.getFormattedValue("Quantity", element
						.getAttribute("AvailableQtyForCancelAndStopDelivery"));
				openQty = YRCXmlUtils.getDoubleAttribute(element, "AvailableQtyForCancelAndStopDelivery");
			} else {
				sOpenQty = YRCFormatUtils.getFormattedValue("Quantity",
						element.getAttribute("ModificationQty"));
				openQty = YRCXmlUtils
				.getDoubleAttribute(element, "ModificationQty");
			}
		}
		
		// A negative value is displayed as 0.00, but the equality check below still uses the raw
		// number.
		if (openQty < 0.0)
			sOpenQty = "0.00";
		if (orderedQty == (openQty)) {
			return sOpenQty;
		} else {

			return YRCPlatformUI.getFormattedString(
					"YCD_CancelOrder_AvailableQty", new String[] { sOpenQty,
							sOrderedQty });
		}
	}

	public void closePageAction() {

		// Ends the whole task through the wizard behaviour.
		getWizBehavior().handleTaskCompletion();

	}

	/**
	 * Returns the image theme for the local shipment column, or an empty string when the line has
	 * none.
	 */
	public String getHasLocalShipment(Element element) {
		String imageTheme = "";
		String hasLocalShipment = element.getAttribute("HasLocalShipment");

		if (hasLocalShipment.equalsIgnoreCase("Y")) {
			imageTheme = "shippingdocument";
		}
		return imageTheme;
	}

	/**
	 * PostReleaseModificationQty goes through the resource lookup before being placed in the
	 * tooltip text.
	 */
	public String getLocalShipmentIndicatorToolTop(Element element) {
		String sPostReleaseQty = element.getAttribute("PostReleaseModificationQty");
		return YRCPlatformUI.getFormattedString(
				"LocalShipment_Indicator_ToolTip",
				new String[] { YRCPlatformUI.getString(sPostReleaseQty) });
	}

	/**
	 * True once the initial order load has been processed; cleared when the page is shown again.
	 */
	public boolean allAPIsCompleted() {
		return getsalesOrderAPIsCompleted;
	}

	/**
	 * Makes the inherited model lookup public so the page can read models.
	 */
	public Element getModel(String namespace) {

		return super.getModel(namespace);
	}

	/**
	 * Returns the transactional UOM under the Y rule or the item's UnitOfMeasure under the N rule;
	 * any other rule or a missing child gives null, for which calculateTranQty returns 1.
	 */
	public String getUOM(Element orderLineElement) {

		if (YRCPlatformUI.equals("Y", sHideUOMRule)) {
			Element eOrderLineTranQuantity = YRCXmlUtils.getChildElement(
					orderLineElement, "OrderLineTranQuantity");
			if (!YRCPlatformUI.isVoid(eOrderLineTranQuantity))
				return eOrderLineTranQuantity.getAttribute("TransactionalUOM");
		}
		else if (YRCPlatformUI.equals("N", sHideUOMRule)) {
            if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLineElement, "Item"))){
		        Element eItem = YRCXmlUtils.getChildElement(orderLineElement, "Item");
		        return eItem.getAttribute("UnitOfMeasure");
		    }
		}
		return null;
	}

	/**
	 * Under the Y rule the OrderLineTranQuantity child must exist.
	 */
	public String getOrderedQty(Element orderLineElement) {
		String sOrderedQty = "";
		if (YRCPlatformUI.equals("Y", sHideUOMRule)) {
			sOrderedQty = YRCXmlUtils.getChildElement(orderLineElement,
					"OrderLineTranQuantity").getAttribute("OrderedQty");

		} else {
			sOrderedQty = orderLineElement.getAttribute("OrderedQty");
		}
		return sOrderedQty;
	}

	/**
	 * Returns the ratio of newuom's Quantity to defaultUom's Quantity in the getItemUOMMasterList
	 * model, rounded to two decimals. A missing UOM or model gives 1, and a UOM not listed or
	 * without Quantity counts as 1. Example: 12 for the new UOM and 1 for the default gives 12.0;
	 * 1 and 3 give 0.33.
	 */
	private double calculateTranQty(String newuom, String defaultUom) {
		if (YRCPlatformUI.isVoid(newuom) || YRCPlatformUI.isVoid(defaultUom))
			return 1.0;

		Element uomElem;
		Element alternateUOMElem;
		double dQty;
		double qtyFactorForPreviousUOM = 1.0;
		double qtyFactorForNewUOM = 1.0;
		String qty = "";

		uomElem = getModel("getItemUOMMasterList");

		try {
			// qty is always "1" here, so the result is just the conversion factor.
			if (YRCPlatformUI.isVoid(qty)) {
				qty = "1";
			}
			dQty = Double.parseDouble(qty);
			if (null == uomElem) {
				return dQty;
			}
			NodeList alternateUOMList = uomElem.getElementsByTagName("ItemUOM");

			for (int count = 0; count < alternateUOMList.getLength(); count++) {
				alternateUOMElem = (Element) alternateUOMList.item(count);
				if (YRCPlatformUI.equals(alternateUOMElem
						.getAttribute("UnitOfMeasure"), newuom)) {

					qtyFactorForNewUOM = alternateUOMElem.hasAttribute("Quantity") ? YRCXmlUtils
							.getDoubleAttribute(alternateUOMElem, "Quantity")
							: 1.0;
				}
				if (YRCPlatformUI.equals(alternateUOMElem
						.getAttribute("UnitOfMeasure"), defaultUom)) {

					qtyFactorForPreviousUOM = alternateUOMElem.hasAttribute("Quantity") ? YRCXmlUtils
							.getDoubleAttribute(alternateUOMElem, "Quantity")
							: 1.0;
				}
			}

			double qtyConversionFactor = qtyFactorForNewUOM
					/ qtyFactorForPreviousUOM;
			dQty = qtyConversionFactor * dQty;
			dQty = Math.round(dQty * 100);
			return dQty / 100.0;
		} catch (NumberFormatException e) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI
						.trace("NumberFormatException while calculating transaction qty in Cancel Order");
			}
			return Double.parseDouble(qty);
		}

	}

	/**
	 * Delegates to YCDRelatedLineController with the loaded CancelOrder model so checking one line
	 * updates its related lines.
	 */
	public void selectRelatedItems(Element orderLineElement, String checked,
			IYRCCellModifier cellModifier, String[] properties) {

		Element orderElement = getModel("CancelOrder");
		YCDRelatedLineController.selectRelatedItems(orderLineElement,
				orderElement, checked, cellModifier, properties, true);
	}

	public String getEnterpriseCode() {
		return enterpriseCode;
	}

	/**
	 * Uses the order's enterprise as the organization context.
	 */
	public String getContextOrganizationCode() {
		return enterpriseCode;
	}

	/**
	 * Re-runs the full setup each time the page is shown; flags are cleared first so setDefaults
	 * and the new load start from a known state, and the plain cancel wizard's confirm flag is
	 * cleared.
	 */
	public void pageAboutToBeShown() {

		resetValues();
		setDefaults();
		initPage();
		YRCWizardBehavior wizBehavior = getWizBehavior();
		if(wizBehavior instanceof YCDCancelOrderWizardBehavior) {
			((YCDCancelOrderWizardBehavior) wizBehavior).setConfirmSelected(false);
		}
	}

	/**
	 * Shows the stop-delivery icon when the line has StopDeliveryRequestDetails with a positive
	 * TotalNumberOfRecords.
	 */
	public String hasStopDeliveryRequests(Element element) {
		String sIcon = "";

		Element eStopDeliveryRequestDetails = YRCXmlUtils.getChildElement(
				element, "StopDeliveryRequestDetails");
		if (YRCXmlUtils.hasAttribute(eStopDeliveryRequestDetails,
				"TotalNumberOfRecords")
				&& YRCXmlUtils.getDoubleAttribute(eStopDeliveryRequestDetails,
						"TotalNumberOfRecords") > 0.0) {
			sIcon = "StopDeliveryRequestIcon";
		}

		return sIcon;
	}

	/**
	 * Going back from the exchange page reuses this page for the return: PageInfo is switched to
	 * CancelReturn with IsPreviousSelected and the page reloads for the return order. Other pages
	 * do nothing here.
	 */
	public void previousPageSelection() {
		Element pageElement = configData.get("PageInfo");
		String pageName = YRCXmlUtils.getAttribute(pageElement, "PageName");
		if(YRCPlatformUI.equals(pageName, "CancelExchange")) {
			pageElement.setAttribute("PageName", "CancelReturn");
			pageElement.setAttribute("IsPreviousSelected", "Y");
			setCustomerAndCsrMessage();
			pageAboutToBeShown();
		}
	}

	/**
	 * Clears the flags derived from the last load or confirm, here and on the owning page.
	 */
	private void resetValues() {
		areCancelItemsPresent = false;
		getsalesOrderAPIsCompleted = false;
		callChangeOrder = false;
		bManageStopDelivery = false;
		hasNonPickUpLines = false;
		ownerPage.resetPageBooleans();
		
	}

	public void noCancellationOfExchangeOrder() {
	}

	public String getstopDeliveryRequestToolTip(Element element) {
		return (YRCPlatformUI.getString("Stop_Delivery_request_Order_Summary_ToolTip"));
	}

	public void proceedWithoutCancellation() {
	}

	/**
	 * Called after changeOrder completes: the payment-details CSR message is shown only when the
	 * editor input XML carries an ExchangeOrderHeaderKey; otherwise the CSR message is cleared.
	 */
	private void setCsrMessageForReturnExchangePayment() {
		String sCSRMessage = "";
		if (editorInput instanceof YCDEditorInput) {
			Element pageElement = configData.get("PageInfo");
				
				String exchangeOrderHeaderKey = YRCXmlUtils.getAttribute((((YCDEditorInput)editorInput).getXml()), "ExchangeOrderHeaderKey"); 
				if (!YRCPlatformUI
						.isVoid(exchangeOrderHeaderKey)) {

					sCSRMessage =  YRCPlatformUI.getString("CSRM_CANCEL_ORDER_PAYMENT_DETAILS_SCREEN");
				}
		}
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(sCSRMessage);
		}

	}

	/**
	 * Checks the components of a bundle parent with the same quantity rule as setOrderLines:
	 * returns 0 when the parent has no components in the map or any component has nothing left to
	 * cancel, otherwise the quantity of the last component in the list. Works only after
	 * setOrderLines has built the bundle map.
	 */
	public double getMinComponentOpenQuant(Element parentOrderLine) {
		double openQty = 0.0;
		if (bundleKeyChildElemListHashMap.containsKey(parentOrderLine
				.getAttribute("OrderLineKey"))) {
			ArrayList componentElemList = (ArrayList) bundleKeyChildElemListHashMap
					.get(parentOrderLine.getAttribute("OrderLineKey"));
			int size = componentElemList.size();
			for(int i=0; i<size; i++)
			{
				Element childElem = (Element)componentElemList.get(i);
			
				if (!YRCPlatformUI.equals(childElem
						.getAttribute("DeliveryMethod"), "PICK")
						&& YRCPlatformUI.equals(childElem
								.getAttribute("ItemGroupCode"), "PROD")) {
					openQty = YRCXmlUtils
							.getDoubleAttribute(
									childElem,
									"AvailableQtyForCancelAndStopDelivery");
				} else {
					openQty = YRCXmlUtils.getDoubleAttribute(childElem,
							"ModificationQty");
				}
				if (openQty <= 0.0)
					return 0;
			}
		}
		return openQty;
	}
	
	/**
	 * Returns the localized YES text for a line with a positive InvoicedQty and records that one
	 * was seen; other lines get null.
	 */
	public String isInvoiced(Element element) {
		
		double invoicedQty = YRCXmlUtils.getDoubleAttribute(element, "InvoicedQty");
		if(invoicedQty > 0.0) {
			invoicedQtyPresent = true;
			return YRCPlatformUI.getString("YES");
		}
		return null;
	}
	
	public boolean invoicedQtyPresent () {
		return invoicedQtyPresent;
	}
	
	/**
	 * Same templates as defaultNotes with the chosen reason added; both the notes and the reason
	 * are pushed to the page.
	 */
	public void setDynamicNotes(String cancellationReason) {
		
		String customerName = ((IYCDMessage) getWizBehavior()).getCustomerName();
		String pageName = getPageName();
		String defaultNotes = "";
		if (YRCPlatformUI.isVoid(pageName)) {
			defaultNotes = YRCPlatformUI.getFormattedString("YCD_NOTES_CANCEL_DYNAMIC",
					new String[] { customerName, cancellationReason });
		} else if (YRCPlatformUI.equals(pageName, "CancelReturn")) {
			defaultNotes = YRCPlatformUI.getFormattedString(
					"YCD_NOTES_CANCEL_RETURN_DYNAMIC", new String[] { customerName, cancellationReason });
		} else if (YRCPlatformUI.equals(pageName, "CancelExchange")) {
			defaultNotes = YRCPlatformUI.getFormattedString(
					"YCD_NOTES_CANCEL_EXCHANGE_DYNAMIC", new String[] { customerName, cancellationReason });
		}
		
		ownerPage.setDefaultNotes(defaultNotes);
		ownerPage.setCancellationReason(cancellationReason);
	}

	/**
	 * Returns the user's answer to a confirmation prompt about changed notes.
	 */
	public boolean showWarning() {
		return (YRCPlatformUI.getConfirmation("Warning",
				"Cancel_Order_Note_Changed_Warning"));
	}

	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}
	
	/**
	 * Shows the gift indicator column when the page found gift indicators and hides it otherwise;
	 * the next two methods do the same for the open box and local shipment columns.
	 */
	protected void hideGiftIconColumnIfNecessary(){
		if(ownerPage.hasOrderLinesGifIndicators)
			showTableClm(ownerPage.tblOrderLines, 2, 5, 35, false);
		else
			hideTableClm(ownerPage.tblOrderLines, 2, 5, false);
	}
	

	protected void hideOpenBoxColumnIfNecessary() {
		if (ownerPage.hasOpenBoxItems)
			showTableClm(ownerPage.tblOrderLines, 3, 5, 35, false);
		else
			hideTableClm(ownerPage.tblOrderLines, 3, 5, false);

	}
	protected void hideLocalShipmentIconColumnIfNecessary() {
		if (ownerPage.hasLocalShipment)
			showTableClm(ownerPage.tblOrderLines, 4, 5, 35, false);
		else
			hideTableClm(ownerPage.tblOrderLines, 4, 5, false);

	}
	
	/**
	 * Override is sent when either the delivery or the pickup post-release modification rule is Y.
	 */
	private boolean canOverrideFlagBeSet() {
		return (YRCPlatformUI.equals(getRule("YCD_MODIFY_DEL_POST_REL"), "Y") 
				|| YRCPlatformUI.equals(getRule("YCD_MODIFY_PICK_POST_REL"), "Y"));
	}

	/**
	 * Tells whether a dependent line's parent is checked. Standalone PS lines and PROD lines
	 * return false; any other line takes the parent key from its first OrderLineRelationship and
	 * looks it up among the lines of the CancelOrder model. The line must carry
	 * ItemDetails/PrimaryInformation and, when not PROD, that relationship.
	 */
	public boolean determineIfParentIsSelected(Element element) {
		
		String itemGrpCode = element.getAttribute("ItemGroupCode");
		Element itemElem = YRCXmlUtils.getChildElement(element, "ItemDetails");
		Element primaryInfo = YRCXmlUtils.getChildElement(itemElem, "PrimaryInformation");
		String isStandAlone = primaryInfo.getAttribute("IsStandaloneService");

		if (YRCPlatformUI.equals(itemGrpCode, "PS") && YRCPlatformUI.equals(isStandAlone, "Y")) {
			return false;
		}
		else if (!YRCPlatformUI.equals(itemGrpCode, "PROD")) {

			Element orderElement = getModel("CancelOrder");
			Element parentOrderLineRelationships = YRCXmlUtils.getChildElement(element,
					"ParentOrderLineRelationships");
			Element orderLineRelationship = YRCXmlUtils.getChildElement(
					parentOrderLineRelationships, "OrderLineRelationship");
			String parentOrderLineKey = (orderLineRelationship)
					.getAttribute("ParentOrderLineKey");
			Element orderLines = YRCXmlUtils.getChildElement(orderElement,
					"OrderLines");

			Iterator it = YRCXmlUtils.getChildren(orderLines);
			while (it.hasNext()) {
				Element orderLine = (Element) it.next();
				String orderLineKey = orderLine.getAttribute("OrderLineKey");
				if (YRCPlatformUI.equals(parentOrderLineKey, orderLineKey)) {
					String checked = YRCXmlUtils.getAttribute(orderLine, "Checked");   
					if (YRCPlatformUI.equals(checked, "Y")) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
