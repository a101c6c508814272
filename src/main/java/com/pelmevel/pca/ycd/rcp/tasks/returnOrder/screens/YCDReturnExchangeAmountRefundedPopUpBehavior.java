/*
 * Backs a pop-up that shows how a return order's total is split between exchange orders and
 * refunds. The constructor takes the input as a ReturnOrder element, reads its PriceInfo Currency
 * and registers the element as the "ReturnOrder" model. Each time the framework asks for a dynamic
 * label value, evaluateDynamicBinding recomputes every figure from that element into the shared
 * fields. It then returns one amount formatted with the order currency's prefix and postfix
 * symbols. closeButtonAction closes the owner's shell.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCCurrency;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDReturnExchangeAmountRefundedPopUpBehavior extends
		YRCBehavior {

	private YCDReturnExchangeAmountRefundedPopUp owner = null;
	public Element inputElement = null;
	private Element inElem = null;
	private Object inputObject = null;
	private double exchangeTotalAmount;
	private double returnTotalAmount;
	private double grandTotal;
	private double transferToExchange;
	private double appliedToExchange;
	private double refundAmount;
	private double refund;
	private double pendingRefund;
	private double actualPendingRefund;
	private String totalReturn;
	private String totalExchange;
	private String transferExchange = null;
	private String appliedExchange = null;
	private String refundPending = null;
	private String amountStr = null;
	private String amountRefund = null;
	private String refundAmountStr = null;
	private String actualPendingRefundStr = null;
	private String grandTotalStr = null;
	private String currency;

	public YCDReturnExchangeAmountRefundedPopUpBehavior(
			Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		// The owner cast requires the composite to be the pop-up; it is kept so closeButtonAction
		// can reach its shell.
		this.owner = (YCDReturnExchangeAmountRefundedPopUp) ownerComposite;
		this.inputObject = inputObject;
		// The input must be a DOM Element, or this cast throws ClassCastException; its PriceInfo
		// Currency is read once and reused by both symbol getters.
		this.inElem = (Element) inputObject;
		Element priceInfoElement = YRCXmlUtils.getChildElement(inElem,
				"PriceInfo");
		currency = priceInfoElement.getAttribute("Currency");
		this.init();
	}

	public void init() {
		setModel("ReturnOrder", this.inElem);
	}

	// Over here we will be getting the order details from the inElem, which is
	// of type ROOT - ReturnOrder.
	// we will be get all the information required for the pop-up

	private void getRefundInfo(Element inElem) {
		// Returns nothing; it fills the numeric fields and their Double.toString copies that
		// evaluateDynamicBinding reads.
		Element returnOrderElement = inElem;
		Element returnPriceInfoElement = YRCXmlUtils.getChildElement(
				returnOrderElement, "PriceInfo");
		returnTotalAmount = YRCXmlUtils.getDoubleAttribute(
				returnPriceInfoElement, "TotalAmount");

		exchangeTotalAmount = 0;
		if (YRCXmlUtils.getChildElement(returnOrderElement, "ExchangeOrders") != null) {
			Element exchangeOrdersElement = YRCXmlUtils.getChildElement(
					returnOrderElement, "ExchangeOrders");
			Iterator exchangeOrdersIterator = YRCXmlUtils
					.getChildren(exchangeOrdersElement);
			// Each pass adds to exchangeTotalAmount, so the TotalAmounts of all exchange orders
			// are summed; it stays 0 when ExchangeOrders is absent.
			while (exchangeOrdersIterator.hasNext()) {
				Element exchangeOrderElement = (Element) exchangeOrdersIterator
						.next();
				Element exchangepriceInfoElement = YRCXmlUtils.getChildElement(
						exchangeOrderElement, "PriceInfo");
				exchangeTotalAmount += YRCXmlUtils.getDoubleAttribute(
						exchangepriceInfoElement, "TotalAmount");
			}
		}

		// grandTotal is assigned only when InvoicedTotals is present; otherwise it keeps its
		// previous value, which is 0 on a new instance.
		if (YRCXmlUtils.getChildElement(returnOrderElement, "InvoicedTotals") != null) {
			Element invoiceTotalElement = YRCXmlUtils.getChildElement(
					returnOrderElement, "InvoicedTotals");
			grandTotal = YRCXmlUtils.getDoubleAttribute(invoiceTotalElement,
					"GrandTotal");
		}

		// transferToExchange is the smaller of the return and exchange totals, e.g. return 100 and
		// exchange 60 give 60.
		if (returnTotalAmount > exchangeTotalAmount)
			transferToExchange = exchangeTotalAmount;
		else
			transferToExchange = returnTotalAmount;

		// With an invoiced grand total, e.g. return 100, exchange 60, grand 80: pendingRefund 40,
		// appliedToExchange 60, refund 20, actualPendingRefund 100-60-20 = 20.
		if (grandTotal != 0) {
			refundAmount = grandTotal;
			if (returnTotalAmount > exchangeTotalAmount)
				pendingRefund = returnTotalAmount - exchangeTotalAmount;
			else
				pendingRefund = 0;
			if (grandTotal > exchangeTotalAmount) {
				appliedToExchange = exchangeTotalAmount;
				refund = grandTotal - appliedToExchange;
			} else {
				appliedToExchange = grandTotal;
				refund = 0;
			}
			if ((returnTotalAmount - transferToExchange - refund) > 0) {
				actualPendingRefund = returnTotalAmount - transferToExchange
						- refund;
			} else
				actualPendingRefund = 0;
		} else {

			// Without an invoiced total nothing is refunded yet, e.g. return 100, exchange 60:
			// pendingRefund 40, refundAmount 0, actualPendingRefund 40.
			if (returnTotalAmount > exchangeTotalAmount) {
				pendingRefund = returnTotalAmount - exchangeTotalAmount;
			} else
				pendingRefund = 0;
			refundAmount = 0;
			if ((returnTotalAmount - transferToExchange) > 0) {
				actualPendingRefund = returnTotalAmount - transferToExchange;
			} else
				actualPendingRefund = 0;

		}

		totalReturn = Double.toString(returnTotalAmount);
		totalExchange = Double.toString(exchangeTotalAmount);
		transferExchange = Double.toString(transferToExchange);
		appliedExchange = Double.toString(appliedToExchange);
		refundPending = Double.toString(pendingRefund);
		amountRefund = Double.toString(refund);
		refundAmountStr = Double.toString(refundAmount);
		actualPendingRefundStr = Double.toString(actualPendingRefund);
		grandTotalStr = Double.toString(grandTotal);
	}

	// Over here we will be appending the info to the pop up labels.

	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		// All figures are recomputed on every binding request, so each label reflects the
		// element's current attributes.
		getRefundInfo(inElem);
		if (controlName.equalsIgnoreCase("refundedText")) {

			amountStr = setCurrency(amountRefund);
		} else if (controlName.equalsIgnoreCase("appliedToExchangeText")) {
			amountStr = setCurrency(appliedExchange);
		} else if (controlName
				.equalsIgnoreCase("totalReturnValueProcessedLabelText")) {
			amountStr = setCurrency(grandTotalStr);
		}
		// For a control name other than the three handled, the value left in amountStr by the
		// previous call is returned, which is null if none was set.
		return amountStr;
	}

	// Over here we will be setting the currency, as per the currency we get
	// from the order's price info.

	public String setCurrency(String amount) {
		// The amount is formatted with the rule bound to the /Order/@TotalAmount path, then
		// wrapped in the currency symbols.
		return getCurrencyPrefixSymbol()
				+ YRCFormatUtils.getFormattedValue("/Order/@TotalAmount",
						String.valueOf(amount)) + getCurrencyPostfixSymbol();
	}

	// Over here we are getting the currency values

	public String getCurrencyPrefixSymbol() {
		// Falls back to an empty string when the currency code is unknown or its symbol is void;
		// the postfix getter below works the same way.
		YRCCurrency orderCurrency = YRCPlatformUI.getCurrency(currency);
		if (orderCurrency != null
				&& !YRCPlatformUI.isVoid(orderCurrency.getPrefixSymbol())) {
			return orderCurrency.getPrefixSymbol();

		} else {
			return "";
		}
	}

	public String getCurrencyPostfixSymbol() {

		YRCCurrency orderCurrency = YRCPlatformUI.getCurrency(currency);
		if (orderCurrency != null
				&& !YRCPlatformUI.isVoid(orderCurrency.getPostfixSymbol())) {
			return orderCurrency.getPostfixSymbol();
		} else {
			return "";
		}
	}

	// Over here we will be closing the pop up, on the click of close button.

	public void closeButtonAction() {
		owner.getShell().close();

	}

}
