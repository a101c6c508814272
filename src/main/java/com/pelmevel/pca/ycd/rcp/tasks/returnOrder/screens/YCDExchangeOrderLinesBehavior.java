/*
 * Backs the exchange-order lines screen. The constructor reads the order number, enterprise code
 * and currency from the editor input's XML and sets the banner text from the order status. It then
 * calls callUomList and requests the DELIVERY_METHOD common code list. handleApiCompletion fills a
 * code-to-description map from that reply, sets the "Exchange" model and re-lays out the owner
 * composite. getDeliveryMethodDescription spins on shared flags until that handler has run. The
 * remaining methods open order, return or shipment-inquiry editors from table rows, and derive
 * display strings such as currency symbols, expected dates and the exchange panel message.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCCurrency;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDExchangeOrderLinesBehavior extends YCDBehavior {
	private String exchangeOrderNo;
	private String exchangeOrderStatus;
	private String sTextMsg = null;
	private String sCustomerMsg;
	private String enterpriseCode = "";
	/**
	 * Maps each CodeValue to its CodeShortDescription. It stays null until a successful
	 * getCommonCodeList reply yields a child iterator.
	 */
	private HashMap deliveryMethodDescriptions = null;
	/**
	 * These three flags are written by handleApiCompletion and setDeliveryMethodDescriptions and
	 * read by getDeliveryMethodDescription to decide when the map may be read.
	 */
	private boolean hasGetCommonCodeListHandleAPICompletionCalled = false;
	private boolean isGetCommonCodeListCompleted = false;
	private boolean hasGetCommonCodeListFoundError = false;
	private String currency;
	private Element element;
	private String exchangeText;
	private String returnFlag;
	private YCDExchangeOrderLines owner;

	private String msg = null;

	public YCDExchangeOrderLinesBehavior(Composite ownerComposite,
			Object inputObject, String formId, String returnStatus) {
		super(ownerComposite, formId);
		setInputObject(inputObject);
		owner = (YCDExchangeOrderLines) ownerComposite;
		YRCEditorInput input = (YRCEditorInput) inputObject;
		this.returnFlag = returnStatus;
		// element must be assigned before setLabels and before the API calls, because the
		// completion handler later passes it to setModel.
		element = (Element) input.getXml();
		this.exchangeOrderNo = element.getAttribute("OrderNo");
		this.enterpriseCode = element.getAttribute("EnterpriseCode");
		Element priceInfoElement = YRCXmlUtils.getChildElement(element,
				"PriceInfo");
		this.currency = priceInfoElement.getAttribute("Currency");
		this.exchangeText = setLabels(element);
		callUomList();
		callGetCommonCodeList();

	}

	private void callGetCommonCodeList() {
		YRCApiContext ctxGetCommonCodeListApi = new YRCApiContext();
		ctxGetCommonCodeListApi.setApiName("getCommonCodeList");
		ctxGetCommonCodeListApi
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens.YCDExchangeOrderLines");
		ctxGetCommonCodeListApi.setInputXml(getGetCommonCodeListInputXml());
		callApi(ctxGetCommonCodeListApi);
	}

	private Document getGetCommonCodeListInputXml() {
		return YCDInputXMLUtils.getGetCommonCodeListInputXml(
				"DELIVERY_METHOD", getSalesOrderDocumentType(),
				getOrganizationCodeFromOrderHeaderKey());
	}

	private String getOrganizationCodeFromOrderHeaderKey() {
		return this.enterpriseCode;
	}

	private String getSalesOrderDocumentType() {
		return YCDApplicationContext.getInstance()
				.getSalesOrderDocumentType();
	}

	/**
	 * Returns the localized short description for a delivery-method code, or null when the code is
	 * absent. It busy-waits on the flags set by the completion handler, so it reads the map only
	 * after the getCommonCodeList reply has been handled.
	 */
	public String getDeliveryMethodDescription(String deliveryMethodCommonCode) {
		while (!this.hasGetCommonCodeListHandleAPICompletionCalled) {
		}
		// After an error the second wait is skipped, but the description map may still be null,
		// and then the lookup below returns null.
		if (!this.hasGetCommonCodeListFoundError) {
			while (!this.isGetCommonCodeListCompleted) {
			}
		}

		if (this.deliveryMethodDescriptions != null
				&& this.deliveryMethodDescriptions.containsKey(deliveryMethodCommonCode)) {
			return YRCPlatformUI.getDBString((String) this.deliveryMethodDescriptions
					.get(deliveryMethodCommonCode));
		}
		return null;
	}

	/**
	 * A line whose DraftOrderFlag is true opens the return editor on the return order for the
	 * create-exchange task. Otherwise the order summary editor opens for currentElement, matched
	 * by OrderNo. The open call's result is returned.
	 */
	public boolean exchangeSummaryLink(Element currentElement,
			Element returnOrderElement) {

		if (YRCXmlUtils.getBooleanAttribute(currentElement, "DraftOrderFlag")) {

			Element orderElement = YCDEditorInputUtils
					.makeOrderEditorInputForReturnAndExchange(returnOrderElement);
			return	YRCPlatformUI.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
					new YCDEditorInput(orderElement,
							YCDEditorStore.getReturnEditorComparisonAttrs(),
							"YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER"));
		}

		Element currentElementInput = YCDEditorInputUtils
				.makeOrderEditorInput(currentElement);
		return	YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(currentElementInput,
						new String[] { "OrderNo" },
						"YCD_TASK_VIEW_ORDER_SUMMARY"));

	}

	/**
	 * Matches "Created" or "Draft Created" ignoring case, then "Released". Any other status leaves
	 * sTextMsg as it was, so on the first call it returns null and the customer message stays
	 * unset.
	 */
	public String setLabels(Element exchangeOrderElement) {

		this.exchangeOrderNo = exchangeOrderElement.getAttribute("OrderNo");
		this.exchangeOrderStatus = exchangeOrderElement.getAttribute("Status");

		if ((this.exchangeOrderStatus.equalsIgnoreCase("Created"))
				|| (this.exchangeOrderStatus
						.equalsIgnoreCase("Draft Created"))) {
			this.sTextMsg = "The following exchange items will be shipped once the returned items are received.";
			this.sCustomerMsg = "You have one return that has not yet been received and one exchange that is waiting for the return.";
		} else if (this.exchangeOrderStatus.equalsIgnoreCase("Released")) {
			this.sTextMsg = "The following exchange items are being processed.";
			this.sCustomerMsg = "You have one return that is closed.";
		}
		return this.sTextMsg;
	}

	public String exchangePanelText() {
		return this.exchangeText;
	}

	public String getItemId(TableItem t1) {
		Element e = (Element) t1.getData();
		return e.getAttribute("Item");
	}

	public void trackingItem(TableItem[] selection) {
		// Only the first selected row is used, and an empty selection opens nothing.
		if (selection.length > 0) {
			TableItem selectedTableItem = selection[0];
			Element selectedOrderLine = (Element) selectedTableItem.getData();
			openShipmentInquiryScreen(selectedOrderLine);
		}
	}

	public void openShipmentInquiryScreen(Element selectedOrderLine) {
		String selectedOrderLineKey = selectedOrderLine
				.getAttribute("OrderLineKey");
		Element lineSummaryEditorInput = createEditorInputforShipmentInquiry(selectedOrderLineKey);

		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(lineSummaryEditorInput,
						lineSummaryEditorInput,
						new String[] { "OrderHeaderKey" },
						"YCD_QUERY_SHIPMENT"));
	}

	private Element createEditorInputforShipmentInquiry(
			String selectedOrderLineKey) {
		// The input is built from the screen's whole order element, not from the line. A child
		// OrderLine carries the selected key, so the inquiry targets that line inside its order.
		Element lineSummaryEditorInput = YCDEditorInputUtils
				.makeOrderEditorInput(this.element);
		Element orderLineElement = YRCXmlUtils.createChild(
				lineSummaryEditorInput, "OrderLine");
		orderLineElement.setAttribute("OrderLineKey", selectedOrderLineKey);
		YRCXmlUtils.importElement(lineSummaryEditorInput, orderLineElement);

		return lineSummaryEditorInput;
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		// A failed or zero status returns here; for getCommonCodeList the error and completion
		// flags are set first so the waiting reader is released.
		if (ctx.getInvokeAPIStatus() <= 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(), "getCommonCodeList")) {
				this.hasGetCommonCodeListFoundError = true;
				this.hasGetCommonCodeListHandleAPICompletionCalled = true;
			}
			return;
		}
		// The handled flag is set before the map is filled. The reader's second wait on
		// isGetCommonCodeListCompleted covers the gap until the map is ready.
		if (YRCPlatformUI.equals(ctx.getApiName(), "getCommonCodeList")) {
			this.hasGetCommonCodeListHandleAPICompletionCalled = true;
			setDeliveryMethodDescriptions(ctx);
			setModel("Exchange", element);
			owner.layout(true, true);
		}

	}

	/**
	 * Even when the reply has no child iterator and the map stays null, the completed flag is
	 * still set, so waiting readers are released and get null.
	 */
	private void setDeliveryMethodDescriptions(YRCApiContext ctx) {
		Element deliveryMethodListElement = ctx.getOutputXml()
				.getDocumentElement();
		Iterator deliveryMethodIterator = YRCXmlUtils
				.getChildren(deliveryMethodListElement);
		if (deliveryMethodIterator != null) {
			this.deliveryMethodDescriptions = new HashMap();
			while (deliveryMethodIterator.hasNext()) {
				Element deliveryMethodElement = (Element) deliveryMethodIterator
						.next();
				this.deliveryMethodDescriptions.put(deliveryMethodElement
						.getAttribute("CodeValue"), deliveryMethodElement
						.getAttribute("CodeShortDescription"));
			}
		}
		this.isGetCommonCodeListCompleted = true;
	}

	/**
	 * Returns an empty string when the currency is unknown or has no prefix, so callers can
	 * concatenate the result directly.
	 */
	public String getCurrencyPrefixSymbol() {
		YRCCurrency orderCurrency = YRCPlatformUI.getCurrency(this.currency);
		if ((orderCurrency == null)
				|| YRCPlatformUI.isVoid(orderCurrency.getPrefixSymbol()))
			return "";
		return orderCurrency.getPrefixSymbol();
	}

	public String getCurrencyPostfixSymbol() {
		YRCCurrency orderCurrency = YRCPlatformUI.getCurrency(this.currency);
		if ((orderCurrency == null)
				|| YRCPlatformUI.isVoid(orderCurrency.getPostfixSymbol()))
			return "";
		return orderCurrency.getPostfixSymbol();
	}

	public void initPage() {
	}

	/**
	 * SHP and PICK lines use the single schedule's ExpectedShipmentDate and DEL lines use
	 * ExpectedDeliveryDate. With two Schedule children the counter reaches 2 on the second pass
	 * and "multiple" is returned before that schedule is read. No schedules or another delivery
	 * method yields "", which is returned unformatted.
	 */
	public String getExpectedOnDate(Element orderLineElement) {
		String expectedOn = "";

		Element schedulesElement = YRCXmlUtils.getChildElement(orderLineElement, "Schedules");
		Iterator schedulesIterator = YRCXmlUtils.getChildren(schedulesElement);
		if (schedulesIterator != null) {
			int i = 0;
			while (schedulesIterator.hasNext()) {
				i++;
				if (i > 1) {
					return "multiple";
				}
				Element scheduleElement = (Element) schedulesIterator.next();
				String deliveryMethod = orderLineElement.getAttribute("DeliveryMethod");
				if (deliveryMethod.equals("SHP")||deliveryMethod.equals("PICK")) {
					expectedOn = scheduleElement.getAttribute("ExpectedShipmentDate");
				} else if (deliveryMethod.equals("DEL")) {
					expectedOn = scheduleElement.getAttribute("ExpectedDeliveryDate");
				}
			}
		}

		if ("".equals(expectedOn)) {
			return expectedOn;
		} 
		
		return YCDDateTimeUtils.getFormattedDate(expectedOn);
	}

	/**
	 * Counts lines to pick the panel message. With a Regular exchange and returnFlag "N", every
	 * line counts as not received. Otherwise a line counts as not shipped when ShippedQuantity <
	 * OrderedQty. For example, one line with 1 of 2 shipped gives notAllAreShipped = 1 and the
	 * received-not-shipped text. Not-received takes priority, then not-shipped, then the shipped
	 * text.
	 */
	public void getExchangeLinePannelText() {
		Element exchangeOrderElement = element;
		String exchangeType = exchangeOrderElement.getAttribute("ExchangeType");

		int notAllAreReceived = 0;
		int notAllAreShipped = 0;
		
		
		Element orderLinesElement = YRCXmlUtils
				.getChildElement(exchangeOrderElement,
						"OrderLines");

		Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
		while (it.hasNext()) {
			Element orderLineElement = (Element) it.next();
			double orderedQty = YRCXmlUtils.getDoubleAttribute(orderLineElement, "OrderedQty");
			double shippedQuantity = YRCXmlUtils.getDoubleAttribute(orderLineElement, "ShippedQuantity");
			YRCXmlUtils.getDoubleAttribute(orderLineElement, "ReceivedQty");
			if (exchangeType.equalsIgnoreCase("Regular")) {
				
				if(returnFlag.equalsIgnoreCase("N"))
				{
					notAllAreReceived++;
					
				} else {
					
					if (shippedQuantity < orderedQty) {
						notAllAreShipped++;
					}
				}

			} else {
				if (shippedQuantity < orderedQty) {
					notAllAreShipped++;
				}
			}

		}

		if (notAllAreReceived != 0) {
			msg = YRCPlatformUI.getFormattedString(
					"Exchange_Panel_Text_Not_Received", "null");
			owner.exchangeText.setText(msg);

		} else if (notAllAreShipped != 0) {
			msg = YRCPlatformUI.getFormattedString(
					"Exchange_Panel_Text_Received_Not_Shipped", "null");
			owner.exchangeText.setText(msg);

		} else if (notAllAreShipped == 0) {
			msg = YRCPlatformUI.getFormattedString(
					"Exchange_Panel_Text_Received_Shipped", "null");
			owner.exchangeText.setText(msg);
		}

	}

	public String getContextOrganizationCode() {
		return this.enterpriseCode;

	}
	
	/**
	 * Exposes the base class's getModel under a public name.
	 */
	public Element getUOMModel(String model){
		return getModel(model);
	}

}
