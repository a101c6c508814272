/*
 * Backs a return-order lines panel whose input is a single return order element. The constructor,
 * and each matching getReturnOrderDetails reply, reads the order's key, number, status, enterprise
 * code and currency into fields and builds the panel text. Each dynamic binding recomputes return,
 * exchange and refund totals from the ReturnOrder model and formats one of them with currency
 * symbols. The link actions open a refund popup, a return editor, or a charges dialog for the
 * return or exchange order. After the charges dialog, the return details are requested again and
 * the fields and model are reset from the reply. openExchangeOrderPaymentDetails uses the exchange
 * key stored by the totals calculation, so it depends on a binding having been evaluated first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizards.YCDAddModifyChargesWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizardpages.YCDReturnExchangeDetailsWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizards.YCDReturnExchangeInquiryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCCurrency;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDReturnOrderLinesBehavior extends YCDBehavior {

	/**
	 * The owner composite cast to its panel type; used to show the exchange link and to set the
	 * panel text.
	 */
	private YCDReturnOrderLines owner;
	private String returnOrderNo;
	private String returnOrderHeaderKey;
	private String exchangeOrderHeaderKey;
	private String enterpriseCode;
	private String returnOrderStatus;
	private String returnText;
	/**
	 * Shared by setLabels and getReturnLinePannelText, so each one can return or overwrite text
	 * left by the other.
	 */
	private String msg = null;
	private Date returnCreatedDate;
	private Element element = null;
	private double exchangeTotalAmount;
	private double returnTotalAmount;
	private double grandTotal;
	private double transferToExchange;
	private double appliedToExchange;
	private double refund;
	private double pendingRefund;
	private double actualPendingRefund;
	private String totalReturn;
	private String totalExchange;
	private String refundPending = null;
	private String amountStr = null;
	private String amountRefund = null;
	private String actualPendingRefundStr = null;
	private String currency;
	/**
	 * True when every order line is a Credit line; set only for orders not in Received status, and
	 * it suppresses the "not received" text.
	 */
	private boolean msgdplay;

	public YCDReturnOrderLinesBehavior(Composite ownerComposite, Object inputObject, String formId) {
		super(ownerComposite, formId);

		setInputObject(inputObject);
		owner = (YCDReturnOrderLines) ownerComposite;
		// Read after setInputObject so that getInputElement returns the element passed in.
		element = getInputElement();
		setResetClassVariables();

	}

	/**
	 * Called from the constructor and after each refresh, so the enterprise code, the currency
	 * (taken from the PriceInfo child) and the panel text follow the element currently held.
	 */
	private void setResetClassVariables() {
		this.enterpriseCode = element.getAttribute("EnterpriseCode");
		Element priceInfoElement = YRCXmlUtils.getChildElement(element, "PriceInfo");
		this.currency = priceInfoElement.getAttribute("Currency");
		returnText = setLabels(element);

	}

	/**
	 * Overwrites the return order fields from the element. For any status other than Received, the
	 * text key depends on whether all lines are Credit lines. For Received, msg is returned
	 * unchanged: null at construction, or the text last set by getReturnLinePannelText.
	 */
	public String setLabels(Element ele) {

		returnOrderHeaderKey = ele.getAttribute("OrderHeaderKey");
		returnOrderNo = ele.getAttribute("OrderNo");
		returnCreatedDate = YRCXmlUtils.getDateTimeAttribute(ele, "Createts", false);
		returnOrderStatus = ele.getAttribute("Status");
		// The comparison ignores case, so "received" also skips the text.
		if (!(returnOrderStatus.equalsIgnoreCase("Received"))) {
			msgdplay = getNoOfCreditLines(ele);
			if (msgdplay)
				msg = YRCPlatformUI.getFormattedString("Return_Panel_Text_Can_Customer_Keep",
					new String[] { returnOrderNo, YRCDateTimeUtils.getFormattedDate(returnCreatedDate) });
			else
				msg = YRCPlatformUI.getFormattedString("Return_Panel_Text",
						new String[] { returnOrderNo, YRCDateTimeUtils.getFormattedDate(returnCreatedDate) });

		}
		return msg;
	}

	/**
	 * Counts the OrderLines children whose LineType is Credit and compares that count with the
	 * number of OrderLine children. With 3 lines, all Credit, 3 matches 3 and the result is true.
	 * With no lines, 0 matches 0, which also gives true.
	 */
	@SuppressWarnings("unchecked")
	public boolean getNoOfCreditLines(Element ele) {
		int count = 0;
		boolean value = false;
		Element orderLines = YRCXmlUtils.getChildElement(ele, "OrderLines");
		Iterator it = YRCXmlUtils.getChildren(orderLines);
		int length = YRCXmlUtils.getChildren(orderLines, "OrderLine").size();
		while (it.hasNext()) {
			Element orderLine = (Element) it.next();
			String quantity = orderLine.getAttribute("LineType");
			if (quantity.equals("Credit"))
				count++;
		}
		if (YRCPlatformUI.equals(count, length)) {
			value = true;
		}

		return value;
	}

	/**
	 * The base handling runs first. The panel refreshes only for a getReturnOrderDetails call with
	 * a positive status.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		if (ctx.getInvokeAPIStatus() > 0
				&& YRCPlatformUI.equals(ctx.getApiName(), "getReturnOrderDetails")) {
			refreshReturnOrderDetails(ctx.getOutputXml());
		}
	}

	/**
	 * Searches the reply's ReturnOrders for the return order with this panel's OrderHeaderKey.
	 * When none matches, the fields and model stay unchanged.
	 */
	private void refreshReturnOrderDetails(Document outputXml) {
		if (YRCPlatformUI.isVoid(outputXml)) {
			return;
		}
		Element salesOrderElem = outputXml.getDocumentElement();

		Element returnOrdersElement = YRCXmlUtils.getChildElement(salesOrderElem, "ReturnOrders");
		Iterator itr = YRCXmlUtils.getChildren(returnOrdersElement);
		Element returnOrderElement = null;
		// Needed because returnOrderElement still holds the last child visited when no child
		// matches.
		boolean found = false;
		while (itr.hasNext()) {
			returnOrderElement = (Element) itr.next();
			if (YRCPlatformUI.equals(returnOrderHeaderKey,
					YRCXmlUtils.getAttribute(returnOrderElement, "OrderHeaderKey"))) {
				found = true;
				break;
			}

		}

		if (found) {
			// Replacing element before setResetClassVariables makes the fields, labels and model
			// describe the refreshed order.
			this.element = returnOrderElement;
			setResetClassVariables();
			setModel("ReturnOrder", returnOrderElement);
		} else {
			return;
		}

	}

	public String returnPanelText() {
		return returnText;
	}

	/**
	 * Binds the element held since construction or the last refresh as the ReturnOrder model.
	 */
	public void initPage() {
		callUomList();
		setModel("ReturnOrder", element, false);
	}

	/**
	 * The parameter hides the element field. Only a Credit line gives the Yes string; every other
	 * LineType gives No.
	 */
	public String canCustomerKeepTheItems(Element element) {
		String value = "";
		String line_type = element.getAttribute("LineType");
		if (line_type.equals("Credit")) {
			value = YRCPlatformUI.getString("DFS_Yes");
		} else {
			value = YRCPlatformUI.getString("DFS_No");
		}
		return value;

	}

	/**
	 * Passes the line's multiple-status flag, max status description and display description to
	 * YCDUIUtils.displayOrderStatus, which builds the shown status.
	 */
	public String getDisplayStatus(Element orderLineElement) {

		String displayStatusDescription = orderLineElement
				.getAttribute("DisplayStatusDescription");
		String maxOrderStatusName = orderLineElement.getAttribute("MaxLineStatusDesc");
		String multipleStatusesExist = orderLineElement.getAttribute("MultipleStatusesExist");
		return YCDUIUtils.displayOrderStatus(multipleStatusesExist, maxOrderStatusName,
				displayStatusDescription);
	}

	/**
	 * The amount fields other than exchangeTotalAmount are not reset between calls. If
	 * InvoicedTotals is missing, grandTotal keeps its value from an earlier call, which starts at 0.
	 */
	private void getRefundInfo() {

		Element returnOrderElement = getModel("ReturnOrder");

		// Total Return Element
		Element returnPriceInfoElement = YRCXmlUtils.getChildElement(returnOrderElement, "PriceInfo");
		returnTotalAmount = YRCXmlUtils.getDoubleAttribute(returnPriceInfoElement, "TotalAmount");

		// Total Exchange Element
		exchangeTotalAmount = 0;
		if (YRCXmlUtils.getChildElement(returnOrderElement, "ExchangeOrders") != null) {

			Element exchangeOrdersElement = YRCXmlUtils.getChildElement(returnOrderElement,
					"ExchangeOrders");
			@SuppressWarnings("unchecked")
			Iterator<Element> it1 = YRCXmlUtils.getChildren(exchangeOrdersElement);
			// With several exchange orders, their totals are summed and the key of the last one is
			// kept for openExchangeOrderPaymentDetails.
			while (it1.hasNext()) {
				Element exchangeOrderElement = it1.next();
				exchangeOrderHeaderKey = exchangeOrderElement.getAttribute("OrderHeaderKey");
				Element exchangepriceInfoElement = YRCXmlUtils.getChildElement(exchangeOrderElement,
						"PriceInfo");
				exchangeTotalAmount += YRCXmlUtils.getDoubleAttribute(exchangepriceInfoElement,
						"TotalAmount");
				// Called once for each exchange order found.
				owner.showExchangeValueLink();
			}
		}

		// Refund Calculation (if any)
		if (YRCXmlUtils.getChildElement(returnOrderElement, "InvoicedTotals") != null) {
			Element invoiceTotalElement = YRCXmlUtils.getChildElement(returnOrderElement, "InvoicedTotals");
			grandTotal = YRCXmlUtils.getDoubleAttribute(invoiceTotalElement, "GrandTotal");

		}
		// Calculation of refund amount.
		if (returnTotalAmount > exchangeTotalAmount) {
			transferToExchange = exchangeTotalAmount;
		} else {
			transferToExchange = returnTotalAmount;
		}

		// With an invoiced grand total, e.g. return 100, exchange 30, grand total 50: transfer 30,
		// pendingRefund 70, applied 30, refund 20, actualPendingRefund 100 - 30 - 20 = 50.
		if (grandTotal != 0) {
			if (returnTotalAmount > exchangeTotalAmount) {
				pendingRefund = returnTotalAmount - exchangeTotalAmount;
			} else {
				pendingRefund = 0;
			}
			if (grandTotal > exchangeTotalAmount) {
				appliedToExchange = exchangeTotalAmount;
				refund = grandTotal - appliedToExchange;
			} else {
				appliedToExchange = grandTotal;
				refund = 0;
			}
			if ((returnTotalAmount - transferToExchange - refund) > 0) {
				actualPendingRefund = returnTotalAmount - transferToExchange - refund;
			} else {
				actualPendingRefund = 0;
			}
		} else {
			// Without a grand total, refund keeps its earlier value and the two pending amounts
			// come out equal. For return 100 and exchange 30 both are 70; for an exchange of 100
			// or more both are 0.
			if (returnTotalAmount > exchangeTotalAmount) {
				pendingRefund = returnTotalAmount - exchangeTotalAmount;
			} else {
				pendingRefund = 0;
			}
			if ((returnTotalAmount - transferToExchange) > 0) {
				actualPendingRefund = returnTotalAmount - transferToExchange;
			} else {
				actualPendingRefund = 0;
			}
		}
		// Stored as plain double strings such as "70.0"; setCurrency formats them for display.
		totalReturn = Double.toString(returnTotalAmount);
		totalExchange = Double.toString(exchangeTotalAmount);
		refundPending = Double.toString(pendingRefund);
		amountRefund = Double.toString(refund);
		actualPendingRefundStr = Double.toString(actualPendingRefund);
	}

	/**
	 * Each call recomputes every total and rewrites the panel text before picking the value. A
	 * control name that matches none of the branches returns the amount from the previous call, or
	 * null on the first call.
	 */
	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		getRefundInfo();
		getReturnLinePannelText();
		if (controlName.equalsIgnoreCase("totalReturnValue")) {
			amountStr = setCurrency(totalReturn);
		} else if (controlName.equalsIgnoreCase("totalExchangeValue")) {
			amountStr = setCurrency(totalExchange);
		} else if (controlName.equalsIgnoreCase("totalRefundAmount")) {
			amountStr = setCurrency(refundPending);
		} else if (controlName.equalsIgnoreCase("amountRefunded")) {
			amountStr = setCurrency(amountRefund);
		} else if (controlName.equalsIgnoreCase("pendingRefund")) {
			amountStr = setCurrency(actualPendingRefundStr);
		}
		return amountStr;
	}

	public String setCurrency(String str) {
		// To include currency
		return getCurrencyPrefixSymbol()
				+ (YRCFormatUtils.getFormattedValue("/Order/@TotalAmount", String.valueOf(str)))
				+ getCurrencyPostfixSymbol();

	}

	public String getCurrencyPrefixSymbol() {

		// Looks up the currency code read from PriceInfo. An unknown currency, or a void symbol,
		// gives an empty prefix.
		YRCCurrency orderCurrency = YRCPlatformUI.getCurrency(currency);
		if (orderCurrency != null && !YRCPlatformUI.isVoid(orderCurrency.getPrefixSymbol())) {
			return orderCurrency.getPrefixSymbol();
		} else {
			return "";
		}
	}

	public String getCurrencyPostfixSymbol() {
		// Works the same way as the prefix lookup; an empty string is returned when no postfix
		// symbol is defined.
		YRCCurrency orderCurrency = YRCPlatformUI.getCurrency(currency);
		if (orderCurrency != null && !YRCPlatformUI.isVoid(orderCurrency.getPostfixSymbol())) {
			return orderCurrency.getPostfixSymbol();
		} else {
			return "";
		}
	}

	/**
	 * Counts lines whose ReceivedQty is below OrderedQty. For example, a line ordered 2 and
	 * received 1 selects the "not received" text, unless all lines are Credit lines. A Cancelled
	 * order status, matched with exact case, is checked last and overrides both texts.
	 */
	public void getReturnLinePannelText() {
		Element returnOrderElement = getModel("ReturnOrder");
		int notAllAreReceived = 0;

		// Return Received Details
		Element orderLinesElement = YRCXmlUtils.getChildElement(returnOrderElement, "OrderLines");
		@SuppressWarnings("unchecked")
		Iterator<Element> it = YRCXmlUtils.getChildren(orderLinesElement);
		while (it.hasNext()) {
			Element orderLineElement = it.next();
			double orderedQty = YRCXmlUtils.getDoubleAttribute(orderLineElement, "OrderedQty");
			double receivedQty = YRCXmlUtils.getDoubleAttribute(orderLineElement, "ReceivedQty");
			if (receivedQty < orderedQty) {
				notAllAreReceived++;
			}

		}
		if (notAllAreReceived != 0 && !msgdplay) {

			msg = YRCPlatformUI.getFormattedString("Return_Panel_Text_Not_Received",
					new String[] { returnOrderNo, YRCDateTimeUtils.getFormattedDate(returnCreatedDate) });
			owner.getReturnText().setText(msg);

		} else {

			msg = YRCPlatformUI.getFormattedString("Return_Panel_Text_Received",
					new String[] { returnOrderNo, YRCDateTimeUtils.getFormattedDate(returnCreatedDate) });
			owner.getReturnText().setText(msg);
		}

		// Cancelled Return Lines
		if ((YRCXmlUtils.getAttribute(returnOrderElement, "Status"))
				.equals("Cancelled")) {
			msg = YRCPlatformUI.getFormattedString("Return_Panel_Text_Cancelled",
					new String[] { returnOrderNo, YRCDateTimeUtils.getFormattedDate(returnCreatedDate) });
			owner.getReturnText().setText(msg);
		}

	}

	/**
	 * Shows the refund details popup for the given element in a 360 by 200 dialog.
	 */
	public void amountRefundedLinkAction(Element currentElement) {

		// open YCDReturnExchangeAmountRefundedPopUp
		YCDReturnExchangeAmountRefundedPopUp amountRefundedDetails = new YCDReturnExchangeAmountRefundedPopUp(
				YRCPlatformUI.getShell(), SWT.NONE, currentElement);
		YRCDialog amountRefundedDetailsDialog = new YRCDialog(amountRefundedDetails, 360, 200, "Refund_Details",
				"Order");
		amountRefundedDetailsDialog.open();

	}

	/**
	 * Builds an order details input from the return order key and enterprise code, marked with the
	 * return document type.
	 */
	public void openReturnOrderPaymentDetails() {

		Element returnOrderElement = YCDInputXMLUtils
				.getOrderDetailsInput(returnOrderHeaderKey, null, enterpriseCode, null).getDocumentElement();
		returnOrderElement.setAttribute("DocumentType",
				YCDApplicationContext.getInstance().getReturnOrderDocumentType());
		openOrderSummary(returnOrderElement);
	}

	private void openOrderSummary(Element orderElement) {
		// LookupMode Y is set on the input before the charges wizard opens for the order.
		orderElement.setAttribute("LookupMode", "Y");
		YRCEditorInput input = new YRCEditorInput(orderElement, YCDEditorStore.getOrderEditorComparisonAttrs(),
				"YCD_TASK_ADD_MODIFY_CHARGES");
		YCDAddModifyChargesWizard paymentDetialsPanel = new YCDAddModifyChargesWizard(YRCPlatformUI.getShell(),
				SWT.NONE, input);
		YRCDialog dialog = new YRCDialog(paymentDetialsPanel, 900, 500, YRCPlatformUI.getString("Order_Price_Details"),
				"");
		dialog.open();
		// Runs after dialog.open returns, so the panel asks for fresh totals once the charges
		// dialog is done.
		callReturnOrderDetails();

	}

	/**
	 * This method is to call return order details to refresh the wizard.
	 */
	private void callReturnOrderDetails() {

		// The request is made only when the current desktop page is the return/exchange inquiry
		// wizard, its current page is the details page, and that page has an order key. Otherwise
		// nothing is requested.
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDReturnExchangeInquiryWizard) {
			YRCWizard retExchangeInqWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			IYRCComposite currentPage = (IYRCComposite) retExchangeInqWizard.getCurrentPage();
			if ((!YRCPlatformUI.isVoid(currentPage))
					&& (currentPage instanceof YCDReturnExchangeDetailsWizardPage)) {
				YCDReturnExchangeDetailsWizardPage page = (YCDReturnExchangeDetailsWizardPage) currentPage;
				String originalOrderHeaderKey = page.getOrderHeaderKey();
				if (!YRCPlatformUI.isVoid(originalOrderHeaderKey)) {
					Document e = YCDInputXMLUtils.getSalesOrderDetailsInput(originalOrderHeaderKey);
					YRCApiContext context = new YRCApiContext();
					context.setApiName("getReturnOrderDetails");
					// The API name and this panel's form id are what handleApiCompletion uses to
					// refresh the order.
					context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens.YCDReturnOrderLines");
					context.setInputXml(e);
					callApi(context);
				}
			}
		}
	}

	/**
	 * exchangeOrderHeaderKey comes from getRefundInfo and names the last exchange order listed. It
	 * stays null until a binding has found an exchange order.
	 */
	public void openExchangeOrderPaymentDetails() {

		Element exchangeOrderElement = YCDInputXMLUtils
				.getOrderDetailsInput(exchangeOrderHeaderKey, null, enterpriseCode, null).getDocumentElement();
		exchangeOrderElement.setAttribute("DocumentType",
				YCDApplicationContext.getInstance().getExchangeOrderDocumentType());
		openOrderSummary(exchangeOrderElement);
	}

	public Element getUOMModel(String model) {
		return getModel(model);
	}

	/**
	 * Orders whose editor input has DraftOrderFlag set open in return entry mode, with the
	 * original element passed as ReturnOrder. All other orders open in summary mode.
	 */
	public void returnSummaryLink(Element currentElement) {
		Element currentElementInput = YCDEditorInputUtils
				.makeOrderEditorInputForReturnAndExchange(currentElement);
		if (YRCXmlUtils.getBooleanAttribute(currentElementInput, "DraftOrderFlag")) {
			HashMap inputData = new HashMap();
			inputData.put("ReturnOrder", currentElement);
			YCDEditorInputUtils
					.openEditor(
							"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
							new YCDEditorInput(currentElementInput, YCDEditorStore
									.getReturnEditorComparisonAttrs(), "YCD_TASK_RETURN_ENTRY",
									inputData));
		} else {
			YCDEditorInputUtils
					.openEditor(
							"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
							new YCDEditorInput(currentElementInput, YCDEditorStore
									.getReturnEditorComparisonAttrs(), "YCD_TASK_RETURN_SUMMARY"));
		}
	}
	
	
	
	/**
	 * The enterprise code read when the current element was last loaded.
	 */
	public String getContextOrganizationCode()
	   {
	       return enterpriseCode;
	   }

}
