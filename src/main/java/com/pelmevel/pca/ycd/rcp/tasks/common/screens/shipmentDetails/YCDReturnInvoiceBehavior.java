/*
 * Drives a return-invoice panel by firing two API calls from the constructor, one for the sales
 * order and one for the invoice, and storing each reply as a model in handleApiCompletion. When
 * the invoice reply is handled, its header fills the panel's labels and links. The Order model is
 * later used to resolve invoice lines to full order lines and to build the input for the invoice
 * details dialog. If the invoice reply was handled before the order reply, the order callback
 * reprocesses the stored invoice. The table accessors read payment text and amounts from a
 * collection detail, falling back to charge attributes when no populated PaymentMethod exists.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails;

import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDInvoiceDetails;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCCurrency;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDReturnInvoiceBehavior extends YRCBehavior {
	private YCDReturnInvoice owner = null;
	public Element inputElement = null;
	private Element inElem = null;
	private Object inputObject = null;
	private Element paymentListElem;
	private boolean hasPermission;
	private Element commomCodeforCreditCardElem;
	YCDShipmentInvoice ownerComposite = null;
	private Element orderElem;
	private ArrayList encryptedList;

	/**
	 * Constructor. Stores the owner and the input, then requests the sales
	 * order and invoice details.
	 */
	public YCDReturnInvoiceBehavior(Composite ownerComposite, String FORMID,
			Object input, Element paymentListElem, boolean hasPermission,
			Element commomCodeforCreditCardElem) {

		super(ownerComposite, FORMID, input);
		// The composite must be a YCDReturnInvoice, or this cast throws ClassCastException.
		owner = (YCDReturnInvoice) ownerComposite;
		inputObject = input;
		// The input must be an Element carrying OrderHeaderKey, InvoiceKey and InvoiceNo, which
		// the two request builders read.
		inElem = (Element) input;
		this.paymentListElem = paymentListElem;
		// The hasPermission argument is kept and used when payment method text is built.
		this.hasPermission = hasPermission;
		this.commomCodeforCreditCardElem = commomCodeforCreditCardElem;
		// The order request is issued before the invoice request.
		callSalesOrderDetails();
		callOrderDetails();
	}

	public void initPage() {

	}

	/**
	 * Calls the getOrderInvoiceDetails Api to fetch the details of the input
	 * invoice
	 * 
	 */
	private void callOrderDetails() {
		Element inElem = (Element) inputObject;
		String invoiceKey = inElem.getAttribute("InvoiceKey");
		String invoiceNo = inElem.getAttribute("InvoiceNo");
		// The request is built by inserting the input's InvoiceKey and InvoiceNo into an XML
		// string.
		Document invoiceDoc = YRCXmlUtils.createFromString("<"
				+ "GetOrderInvoiceDetails" + " InvoiceKey=\"" + invoiceKey
				+ "\" InvoiceNo=\"" + invoiceNo + "\"" + "/>");

		// The API is called only if the string parsed into a document.
		if (invoiceDoc != null) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName("getOrderInvoiceDetails");
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDPaymentInquiryWizard");
			context.setInputXml(invoiceDoc);
			callApi(context);
		}
	}

	/**
	 * Calls the getSalesOrderDetails Api to fetch the order details for the
	 * input OrderHeaderKey
	 * 
	 */
	private void callSalesOrderDetails() {
		Element inElem = (Element) inputObject;
		String orderHeaderKey = inElem.getAttribute("OrderHeaderKey");

		Document oDoc = YRCXmlUtils
				.createFromString("<Order OrderHeaderKey=\"" + orderHeaderKey
						+ "\"/>");
		if (oDoc != null) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName("getSalesOrderDetails");
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDPaymentInquiryWizard");
			context.setInputXml(oDoc);
			callApi(context);
		}
	}

	/**
	 * Callback function for the Corresponding API.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		// A status of zero or below is only traced, so neither model is set and no labels change.
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("API Failed");
		} else if (ctx.getApiName().startsWith("getOrderInvoiceDetails")) {
			// The invoice root is kept so a later order reply can reprocess it.
			orderElem = ctx.getOutputXml().getDocumentElement();
			setModel("InvoiceModel", processInvoiceElement(orderElem));
			setDetails(YRCXmlUtils.getChildElement(getModel("InvoiceModel"), "InvoiceHeader"));
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace(ctx.getOutputXml().toString());
		} else if (ctx.getApiName().startsWith("getSalesOrderDetails")) {
			setModel("Order", ctx.getOutputXml().getDocumentElement(), true);
			// The invoice is reprocessed only if its reply has already been stored.
			if (!YRCPlatformUI.isVoid(orderElem)){
				setModel("InvoiceModel", processInvoiceElement(orderElem));
			}
		}
	}

	/**
	 * Gives every collection detail a PaymentMethod child, adding an empty one where it is
	 * missing, and returns the same element after changing it in place. Running it twice adds
	 * nothing, because the child is found the second time. An empty placeholder has no attributes,
	 * so getPaymentMethod and getAmount fall back to the detail's own attributes.
	 */
	private Element processInvoiceElement(Element invoiceModel) {

		Element InvoiceHeader = YRCXmlUtils.getChildElement(invoiceModel,
				"InvoiceHeader");
		Element collectionDetails = YRCXmlUtils.getChildElement(
				InvoiceHeader, "CollectionDetails");
		Iterator itr = YRCXmlUtils.getChildren(collectionDetails);
		while (itr.hasNext()) {
			Element collectionDetail = (Element) itr.next();
			Element paymentMethod = YRCXmlUtils.getChildElement(
					collectionDetail, "PaymentMethod");
			if (paymentMethod == null) {
				YRCXmlUtils.createChild(collectionDetail, "PaymentMethod");
			}
		}
		return invoiceModel;
	}

	/**
	 * Needs both the InvoiceModel and Order models. The request is keyed by the header's
	 * OrderInvoiceKey, takes OrderNo from the invoice root, and has the whole Order model imported
	 * beneath it.
	 */
	private Element createInvoiceLinkElement() {
		Element invoice = YRCXmlUtils.getChildElement(
				getModel("InvoiceModel"), "InvoiceHeader");
		String invoiceNo = invoice.getAttribute("InvoiceNo");
		String orderInvoiceKey = invoice.getAttribute("OrderInvoiceKey");
		Element invoiceLinkElement = YRCXmlUtils.createFromString(
				"<GetOrderInvoiceDetails " + "InvoiceKey=\"" + orderInvoiceKey
						+ "\"" + " InvoiceNo=\"" + invoiceNo + "\"" + "/>")
				.getDocumentElement();
		invoiceLinkElement.setAttribute("OrderNo",
				getModel("InvoiceModel").getAttribute("OrderNo"));
		YRCXmlUtils.importElement(invoiceLinkElement, getModel("Order"));
		return invoiceLinkElement;
	}

	/**
	 * This method will set the header details of the invoice to the
	 * corresponding UI Controls
	 * 
	 * 
	 * @param current
	 *            the invoice header element
	 */
	public void setDetails(Element current) {
		// The header must have an Order child with a PriceInfo child, and the currency must
		// resolve; otherwise the calls below fail on null.
		String invoiceType = current.getAttribute("InvoiceType");
		String totalCharge = current.getAttribute("TotalAmount");
		Element invoiceOrder = YRCXmlUtils.getChildElement(current, "Order");
		String ReturnNo = invoiceOrder.getAttribute("OrderNo");
		
		Element priceInfo = YRCXmlUtils.getChildElement(invoiceOrder, "PriceInfo");
		
		String currency = priceInfo.getAttribute("Currency");
		
		YRCCurrency cur = YRCPlatformUI.getCurrency(currency);
		String preFixSymbol = null;
		String postFixSymbol = null;
		preFixSymbol = cur.getPrefixSymbol();
		postFixSymbol = cur.getPostfixSymbol();
		// Missing symbols become empty text so the formatted total carries no "null". For example,
		// a prefix of "$", no postfix and a total of "12.50" pass {"$", "12.50", ""}.
		if(preFixSymbol == null){
			preFixSymbol = "";
		}
		if(postFixSymbol == null){
			postFixSymbol = "";
		}
		
		// Labels change only for the Return invoice type, compared without case. Other types only
		// trigger a relayout.
		if (invoiceType.equalsIgnoreCase("Return")) {
			owner.linkFulfillmentMethodAndDate.setText(YRCPlatformUI
					.getFormattedString("PI_Return_Details", new String[]{
							invoiceType, ReturnNo }));
			
			// The total is wrapped in anchor tags so it is shown as a link.
			owner.linkTotalCharge.setText("<a>"
					+ YRCPlatformUI.getFormattedString("PI_Total_Charge",
							new String[]{preFixSymbol, totalCharge, postFixSymbol}) + "</a>");
			owner.lblChargeWithDate.setText(YRCPlatformUI
					.getString("PI_Refund_Details"));
		}

		// Lays the panel out again so the new label text gets sized.
		owner.getRootPanel().layout(true, true);
	}

	/**
	 * This method will open the Dialog showing details of an invoice
	 * 
	 */
	public void invoiceDetailsLink() {
		// Builds the dialog's editor input from the invoice link element, with OrderHeaderKey
		// given as its key attribute.
		YCDInvoiceDetails InvoiceDetails = new YCDInvoiceDetails(
				YRCPlatformUI.getShell(), new YRCEditorInput(
						createInvoiceLinkElement(),
						new String[] { "OrderHeaderKey" }, "InvoiceDetails"),
				0);
		YRCDialog InvoiceDetailsDialog = new YRCDialog(InvoiceDetails, 882, 450,
				"Invoice_Details", "Order");
		InvoiceDetailsDialog.open();
	}

	public void close() {
		owner.getShell().close();

	}

	/**
	 * A populated PaymentMethod is turned into display text by the payment utility, using the
	 * payment list, the credit card codes and the permission flag. Otherwise the detail's
	 * ChargeType is shown.
	 */
	public String getPaymentMethod(Element invoiceelement) {
		Element paymentMethod = YRCXmlUtils.getChildElement(
				invoiceelement, "PaymentMethod");
		if (paymentMethod != null && paymentMethod.hasAttributes()) {

			return YCDPaymentUtils.setTblClmActionValue(((Element) ((invoiceelement
					.getElementsByTagName("PaymentMethod")).item(0))),
					paymentListElem, commomCodeforCreditCardElem, hasPermission);
		}
		return invoiceelement.getAttribute("ChargeType");
	}

	/**
	 * Shows TotalRefundedAmount from a populated PaymentMethod, otherwise the detail's
	 * DistributedAmount.
	 */
	public String getAmount(Element element) {
		Element paymentMethod = YRCXmlUtils.getChildElement(element,
				"PaymentMethod");
		if (paymentMethod != null && paymentMethod.hasAttributes()) {
			return paymentMethod.getAttribute("TotalRefundedAmount");
		}
		return element.getAttribute("DistributedAmount");
	}

	public String getItemDisplay(Element element) {
		Element orderLineElement = getOrderLineElement(element);
		return YCDItemUtils.getItemDisplay(orderLineElement, "DISPLAY");
	}

	/**
	 * Returns the orderLine element for a given orderLineKey from the list of
	 * orderLines in Order. If orderLine element is not found, orderLineElement
	 * is returned
	 */
	public Element getOrderLineElement(Element element) {
		// Takes the key from the line's OrderLine child and searches the Order model's lines one
		// by one for a match.
		Element orderLineElement = YRCXmlUtils.getChildElement(element,
				"OrderLine");
		String orderLineKey = YRCXmlUtils.getAttribute(orderLineElement,
				"OrderLineKey");
		Element order = getModel("Order");
		Element orderLines = YRCXmlUtils.getChildElement(order, "OrderLines");
		Iterator itr = YRCXmlUtils.getChildren(orderLines);
		Element orderLine = null;
		while (itr.hasNext()) {
			orderLine = (Element) itr.next();
			if (YRCPlatformUI.equals(orderLineKey, YRCXmlUtils.getAttribute(
					orderLine, "OrderLineKey"))) {
				return orderLine;
			}
		}
		// If no order line has the key, the line's own OrderLine child is returned, so the display
		// uses whatever that child carries.
		return orderLineElement;
	}
}
