/*
 * Shows the details of one invoice on a shipment invoice panel. The constructor reads keys from
 * the input element and sends two API requests, getSalesOrderDetails and then
 * getOrderInvoiceDetails. handleApiCompletion stores their results as the "Order" and
 * "InvoiceModel" models, and the invoice result also drives setDetails, which fills the owner's
 * labels according to the invoice type. Later calls rely on those models: the invoice details
 * dialog needs both, and the consolidated-amount text needs "InvoiceModel". The payment method and
 * item text helpers work only on the element passed to them.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails;

import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDInvoiceDetails;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCCurrency;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDShipmentInvoiceBehavior extends YRCBehavior implements
		IYCDTaskContributor {
	private YCDShipmentInvoice owner = null;
	public Element inputElement = null;
	private Element inElem = null;
	private Object inputObject = null;
	private Element paymentListElem;
	private boolean hasPermission;
	private Element commomCodeforCreditCardElem;

	YCDShipmentInvoice ownerComposite = null;
	/**
	 * Root of the getOrderInvoiceDetails output; it stays null until that call succeeds and is
	 * what getInvoiceModel returns.
	 */
	private Element orderElem;

	public YCDShipmentInvoiceBehavior(Composite ownerComposite, String FORMID,
			Object input, Element paymentListElem, boolean hasPermission,
			Element commomCodeforCreditCardElem) {
		super(ownerComposite, FORMID, input);
		// The composite must be a YCDShipmentInvoice, or this cast throws ClassCastException.
		owner = (YCDShipmentInvoice) ownerComposite;
		inputObject = input;
		// The input is read as an Element here and again in both request builders.
		inElem = (Element) input;
		this.paymentListElem = paymentListElem;
		// The hasPermission argument is kept and used when payment method text is built.
		this.hasPermission = hasPermission;
		this.commomCodeforCreditCardElem = commomCodeforCreditCardElem;
		if (YRCPlatformUI.isTraceEnabled()){
			YRCPlatformUI.trace(YRCXmlUtils.getString(inElem));
		}
			// Both requests are built from the constructor input, so the models they fill are
			// keyed to that element's OrderHeaderKey and InvoiceKey.
			callSalesOrderDetails();
	callOrderDetails();
	}

	public void initPage() {
	}

	private void callOrderDetails() {
		Element inElem = (Element) inputObject;
		// DOM getAttribute returns an empty string for a missing attribute, so an absent key still
		// produces a well-formed request.
		String invoiceKey = inElem.getAttribute("InvoiceKey");
		String invoiceNo = inElem.getAttribute("InvoiceNo");
		// Keys are escaped so that a quote or ampersand in a value cannot break the XML string;
		// the null check below skips the call if parsing fails.
		Document detailsDoc = YRCXmlUtils
				.createFromString("<GetOrderInvoiceDetails InvoiceKey=\""
						+escapeAttribute(invoiceKey)+"\" InvoiceNo=\""+escapeAttribute(invoiceNo)+"\"/>");

		if (detailsDoc != null) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName("getOrderInvoiceDetails");
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDPaymentInquiryWizard");
			context.setInputXml(detailsDoc);
			callApi(context);
		}
	}

	private void callSalesOrderDetails() {
		Element inElem = (Element) inputObject;
		String orderHeaderKey = inElem.getAttribute("OrderHeaderKey");
		Document oDoc = YRCXmlUtils
				.createFromString("<Order OrderHeaderKey=\""
						+escapeAttribute(orderHeaderKey)+"\"/>");

		if (oDoc != null) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName("getSalesOrderDetails");
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDPaymentInquiryWizard");
			context.setInputXml(oDoc);
			callApi(context);
		}
	}

	// Escapes a value for use inside a double-quoted XML attribute.
	private static String escapeAttribute(String value) {
		// A null value is passed through, and string concatenation then writes it as the text
		// "null".
		if (value == null)
			return null;
		// The ampersand is replaced first so the entities added afterwards are not escaped again;
		// for example a"b&c becomes a&quot;b&amp;c.
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Any status of zero or below is treated as a failure: it is only traced and no model
		// changes.
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("API Failed");
		} else if (ctx.getApiName().startsWith("getOrderInvoiceDetails")) {
			orderElem = ctx.getOutputXml().getDocumentElement();
			setModel("InvoiceModel", orderElem);
			// The invoice output is expected to hold an InvoiceHeader child, which carries the
			// type, total and currency shown on the panel.
			setDetails(YRCXmlUtils.getChildElement(getModel("InvoiceModel"), "InvoiceHeader"));

			if (YRCPlatformUI.isTraceEnabled()){
				YRCPlatformUI.trace(ctx.getOutputXml().toString());
			}	
			
		} else if (ctx.getApiName().startsWith("getSalesOrderDetails")) {
			setModel("Order", ctx.getOutputXml().getDocumentElement(), true);
		}
	}

	/**
	 * Needs both the "InvoiceModel" and "Order" models loaded. The header's OrderInvoiceKey is
	 * sent as InvoiceKey, and the order model is imported as a child so the dialog receives both.
	 */
	private Element createInvoiceLinkElement() {
		Element invoice = YRCXmlUtils.getChildElement(getModel("InvoiceModel"),
				"InvoiceHeader");
		String invoiceNo = invoice.getAttribute("InvoiceNo");
		String orderInvoiceKey = invoice.getAttribute("OrderInvoiceKey");
		Element invoiceLinkElement = YRCXmlUtils.createFromString(
				"<GetOrderInvoiceDetails InvoiceKey=\""+escapeAttribute(orderInvoiceKey)+"\""
						+" InvoiceNo=\""+escapeAttribute(invoiceNo)+"\"/>").getDocumentElement();
		invoiceLinkElement.setAttribute("OrderNo",
				getModel("InvoiceModel").getAttribute("OrderNo"));
		YRCXmlUtils.importElement(invoiceLinkElement,
				getModel("Order"));

		return invoiceLinkElement;
	}

	public void setDetails(Element current) {
		String invoiceType = current.getAttribute("InvoiceType");
		String totalCharge = current.getAttribute("TotalAmount");
		Element invoiceOrder = YRCXmlUtils.getChildElement(current, "Order");
		Element priceInfo = YRCXmlUtils.getChildElement(invoiceOrder, "PriceInfo");
		String currency = priceInfo.getAttribute("Currency");
		// Missing prefix or postfix symbols become empty strings, so a currency with only a prefix
		// "$" and total "10.00" is shown as $10.00.
		YRCCurrency cur = YRCPlatformUI.getCurrency(currency);
		String preFixSymbol = null;
		String postFixSymbol = null;
		preFixSymbol = cur.getPrefixSymbol();
		postFixSymbol = cur.getPostfixSymbol();
		if (preFixSymbol == null)
			preFixSymbol = "";
		if (postFixSymbol == null)
			postFixSymbol = "";
		Element currentShipment = null;
		String fulfillmentDate = null;
		String shipmentNo = null;
		// Shipment invoices also show the formatted ship date and shipment number. invoiceType is
		// then replaced by the localized SHIPMENT text, so the later type checks compare against
		// that text.
		if (invoiceType.equalsIgnoreCase("Shipment")) {
			currentShipment = YRCXmlUtils.getChildElement(current, "Shipment");
			Date fulfillmentdate = YRCXmlUtils.getDateTimeAttribute(currentShipment, "ShipDate", false);
			fulfillmentDate = YRCDateTimeUtils.getFormattedDateTime(fulfillmentdate,true); 
			shipmentNo = currentShipment.getAttribute("ShipmentNo");
			
			invoiceType = YRCPlatformUI.getString("SHIPMENT");
			owner.linkFulfillmentMethodAndDate
					.setText(YRCPlatformUI.getFormattedString("PI_Shipment_Details",
							new String[] {invoiceType, shipmentNo, fulfillmentDate}));

			// The total is wrapped in an <a> tag so the link widget renders it as a clickable
			// hyperlink.
			owner.linkTotalCharge.setText("<a>"
					+ YRCPlatformUI.getFormattedString("PI_Total_Charge",
							new String[] { preFixSymbol, totalCharge,
									postFixSymbol }) + "</a>");

			owner.lblChargeWithDate
					.setText(YRCPlatformUI.getFormattedString("PI_Charge_Details",
							new String[] { invoiceType }));

		}

		// An invoice type that matches none of these branches leaves the three widgets' text
		// unchanged.
		if (invoiceType.equalsIgnoreCase("DEBIT_MEMO")) {

			owner.linkFulfillmentMethodAndDate.setText(
					YRCPlatformUI.getString("DebitMemo"));

			owner.linkTotalCharge.setText("<a>"
					+ YRCPlatformUI.getFormattedString(
							"PI_Total_Charge_Debit_Memo", new String[] {	preFixSymbol, totalCharge, postFixSymbol }) + "</a>");

			owner.lblChargeWithDate
					.setText(YRCPlatformUI.getFormattedString("PI_Charge_Details",
							new String[] { YRCPlatformUI.getString("DebitMemo") }));
		}

		if (invoiceType.equalsIgnoreCase("CREDIT_MEMO")) {
			owner.linkFulfillmentMethodAndDate.setText(
					YRCPlatformUI.getString("CreditMemo"));

			owner.linkTotalCharge.setText("<a>"
					+ YRCPlatformUI.getFormattedString(
							"PI_Total_Charge_Credit_Memo", new String[] { preFixSymbol, totalCharge, postFixSymbol })
					+ "</a>");

			owner.lblChargeWithDate
					.setText(YRCPlatformUI.getFormattedString("PI_Refund_Details",
							new String[] { YRCPlatformUI.getString("CreditMemo") }));
		}

		if (invoiceType.equalsIgnoreCase("Order")) {
			owner.linkFulfillmentMethodAndDate.setText(
					YRCPlatformUI.getString("Order"));
			owner.linkTotalCharge.setText("<a>"
					+ YRCPlatformUI.getFormattedString("PI_Total_Charge",
					new String[] {preFixSymbol, totalCharge, postFixSymbol})
					+ "</a>");

			owner.lblChargeWithDate
					.setText(YRCPlatformUI.getFormattedString("PI_Charge_Details",
							new String[] {YRCPlatformUI.getString("Order")}));
		}

		// The layout is redone because the new texts can change widget sizes.
		owner.getRootPanel().layout(true, true);
		// The panel sits four parents below a possible YCDMultipleShipmentInvoice; when that
		// container is there, it is asked to refresh so it fits the resized panel.
		Composite cmp = owner.getParent().getParent()
				.getParent().getParent();
		if (cmp instanceof YCDMultipleShipmentInvoice) {
			((YCDMultipleShipmentInvoice) cmp).refreshComposites();
		}

	}

	public void invoiceDetailsLink() {

		// Opens the details dialog, 882 by 450, on the element built from both models, with
		// OrderHeaderKey as the editor input key.
		YCDInvoiceDetails InvoiceDetails = new YCDInvoiceDetails(
				YRCPlatformUI.getShell(), new YRCEditorInput(
						createInvoiceLinkElement(), new String[] {
								"OrderHeaderKey"}, "InvoiceDetails"), 0);
		YRCDialog InvoiceDetailsDialog = new YRCDialog(InvoiceDetails, 882,
				450, "Invoice_Details", null);
		InvoiceDetailsDialog.open();
	}

	public String getConsolidatedText(Element invoiceelement) {
		Element invoiceHeader = YRCXmlUtils.getChildElement(getModel("InvoiceModel"), "InvoiceHeader");
		Element invoiceOrder = YRCXmlUtils.getChildElement(invoiceHeader, "Order");
		Element priceInfo = YRCXmlUtils.getChildElement(invoiceOrder, "PriceInfo");
		String currency = priceInfo.getAttribute("Currency");
		
		String preFixSymbol = null;
		String postFixSymbol = null;
		YRCCurrency cur = YRCPlatformUI.getCurrency(currency);
		preFixSymbol = cur.getPrefixSymbol();
		postFixSymbol = cur.getPostfixSymbol();
		if (preFixSymbol == null)
			preFixSymbol = "";
		if (postFixSymbol == null)
			postFixSymbol = "";
		// With no PaymentMethod child, both amounts stay at zero, so the method returns just the
		// collected amount with its currency symbols.
		double totalAmount = 0.0;
		double totalCharged = 0.0;
		String totalChargedString = "0";
		String totalAmountString = invoiceelement.getAttribute("AmountCollected");
		Element paymentMethod = YRCXmlUtils.getChildElement(invoiceelement,
				"PaymentMethod");
		if (paymentMethod == null) {
			totalChargedString = "0";
		} else {
			totalChargedString = paymentMethod.getAttribute("TotalCharged");
			// new Double throws NumberFormatException if either attribute is empty or not numeric.
			totalAmount = new Double(invoiceelement
					.getAttribute("AmountCollected"));
			totalCharged = new Double(paymentMethod
					.getAttribute("TotalCharged"));
		}

		// Only an overcharge uses the consolidated format. For example, collected 50 and charged
		// 80 gives that message, while 80 and 80 gives "$80".
		if (totalCharged > totalAmount) {
			return YRCPlatformUI.getFormattedString(
					"PI_Consolidated_Charge_Details", new String[] {
							preFixSymbol,postFixSymbol,totalAmountString, totalChargedString });
		}
		return preFixSymbol+totalAmountString+postFixSymbol;
	}

	public String getPaymentMethod(Element invoiceelement) {
		Element paymentMethod = YRCXmlUtils.getChildElement(invoiceelement,
				"PaymentMethod");
		// With no PaymentMethod child, the invoice's ChargeType text is shown instead.
		if (paymentMethod == null) {
			return invoiceelement.getAttribute("ChargeType");
		} else {
			// getElementsByTagName searches all descendants and takes the first PaymentMethod
			// found, in document order.
			return YCDPaymentUtils.setTblClmActionValue((Element) invoiceelement
					.getElementsByTagName("PaymentMethod").item(0), paymentListElem,
					commomCodeforCreditCardElem, hasPermission);
		}

	}


	/**
	 * No related task categories are offered, and no task input is supplied.
	 */
	public String[] getAssociatedTaskCategories() {
		return null;
	}

	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}

	/**
	 * This panel never blocks moving to the next editor or running the next task.
	 */
	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	public void close() {

		// Closes the whole shell that holds the owner panel, not only this panel.
		owner.getShell().close();
	}

	/**
	 * The display text comes from the element's OrderLine child, formatted in DISPLAY mode.
	 */
	public String getItemDisplay(Element element) {
		Element orderLineElement= getOrderLineElement(element);
		return YCDItemUtils.getItemDisplay(orderLineElement, "DISPLAY");
	}
	
	
	public Element getOrderLineElement(Element element) {
		return YRCXmlUtils.getChildElement(element,"OrderLine");
	}
	/**
	 * Returns null until a getOrderInvoiceDetails response has arrived.
	 */
	public Element getInvoiceModel() {
		return orderElem;
	}
}
