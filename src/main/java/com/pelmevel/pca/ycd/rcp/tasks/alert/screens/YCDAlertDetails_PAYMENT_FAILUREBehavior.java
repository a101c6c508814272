/*
 * Loads and formats the data shown on the payment failure screen. The constructor reads the alert
 * element's DetailDescription to choose a display mode: XML when the description parses to a
 * document rooted at "Order", STRING otherwise. With an OrderHeaderKey, it calls
 * getSalesOrderDetails, and handleApiCompletion passes the result to updateView, which builds the
 * DisplayValue message and sets the model. Without one, the raw description becomes the
 * DisplayValue directly.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAlertDetails_PAYMENT_FAILUREBehavior extends YRCBehavior
		implements IYCDAlertConstants {

	YCDAlertDetails_PAYMENT_FAILURE view = null;

	private Element inputElement = null;

	/**
	 * Either XML or STRING; fixed by setDisplayMode before any data is loaded.
	 */
	private String displayMode = "XML";

	/**
	 * Root of the parsed description; set only in XML mode, where updateView reads the order
	 * number and auth message from it.
	 */
	private Element detailDescElement = null;

	/**
	 * The constructor.
	 */
	public YCDAlertDetails_PAYMENT_FAILUREBehavior(Composite ownerComposite,
			String formId, Element inputElem) {
		super(ownerComposite, formId);
		this.inputElement = inputElem;
		view = (YCDAlertDetails_PAYMENT_FAILURE) ownerComposite;

		setDisplayMode(inputElem.getAttribute("DetailDescription"));

		// A blank OrderHeaderKey means there is no order to fetch, so the description text itself
		// is shown unchanged, with no tag stripping.
		if (!YRCPlatformUI.isVoid(inputElem.getAttribute("OrderHeaderKey"))) {
			loadData(inputElem);
		} else {
			Element getSalesOrderDetailsElem = YRCXmlUtils.createDocument(
					"Order").getDocumentElement();
			getSalesOrderDetailsElem.setAttribute("DisplayValue", inputElem.getAttribute("DetailDescription"));
			setModel(getSalesOrderDetailsElem);
			view.repaintScreen();
		}
	}

	private void setDisplayMode(String alertDetailDescription) {
		Document detailDocument = YCDAlertUtils
				.getValidElement(alertDetailDescription);
		// Both a null result and a root element other than Order fall through to STRING mode, e.g.
		// plain text or XML rooted at another element.
		if (null != detailDocument
				&& "Order".equals(detailDocument.getDocumentElement()
						.getNodeName())) {
			displayMode = "XML";
			setDetailDescElement(detailDocument.getDocumentElement());
		} else {
			displayMode = "STRING";
		}
	}

	private boolean isXMLDisplayMode() {
		if ("XML".equals(displayMode))
			return true;
		else
			return false;
	}

	private Element getDetailDescElement() {
		return detailDescElement;
	}

	private void setDetailDescElement(Element inElem) {
		this.detailDescElement = inElem;
	}

	private void loadData(Element inputElem) {
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(new String[] { "getSalesOrderDetails" });
		// One API call with one input document; the two arrays are parallel.
		context.setInputXmls(new Document[] { getSalesOrderDetailsInput(inputElem) });
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_PAYMENT_FAILURE");
		callApi(context);
	}

	private Document getSalesOrderDetailsInput(Element inputElem) {
		Element inElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
		inElem.setAttribute("OrderHeaderKey", inputElem.getAttribute("OrderHeaderKey"));
		inElem.setAttribute("OrderNo", inputElem.getAttribute("OrderNo"));
		// The alert's EnterpriseKey is sent as the EnterpriseCode of the request.
		inElem.setAttribute(
				"EnterpriseCode",
				inputElem.getAttribute("EnterpriseKey"));
		return inElem.getOwnerDocument();
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// Acts only on a positive status for getSalesOrderDetails; other completions and
		// non-positive statuses leave the model as it is.
		if (ctx.getInvokeAPIStatus() > 0
				&& "getSalesOrderDetails".equals(ctx.getApiName())) {
			setModel("Order", ctx.getOutputXml().getDocumentElement());
			updateView(ctx.getOutputXml().getDocumentElement());
		}
	}

	private void updateView(Element getSalesOrderDetailsElem) {
		String orderNo = getSalesOrderDetailsElem.getAttribute("OrderNo");
		String message = YRCXmlUtils.getAttributeValue(getSalesOrderDetailsElem, "/Order/CollectionFailureDetails/@AuthReturnMessage");

		String displayMessage = "";

		// In XML mode, the order number and auth message from the alert's own XML replace those
		// from the API output, and the credit card message is used whatever the payment type.
		if (isXMLDisplayMode()) {
			orderNo = detailDescElement.getAttribute("OrderNo");
			message = YRCXmlUtils.getAttributeValue(detailDescElement, "/Order/CollectionFailureDetails/@AuthReturnMessage");

			displayMessage = YRCPlatformUI.getFormattedString(
					"PAYMENT_FAILURE_CREDIT_CARD_MESSAGE", new String[] {
							orderNo, message });

			getSalesOrderDetailsElem.setAttribute("DisplayValue", displayMessage);
			setModel(getSalesOrderDetailsElem);
		} else {			
			displayMessage = inputElement.getAttribute("DetailDescription");
			
			String value = "";
			
			// STRING mode keeps the raw description unless the order output has
			// CollectionFailureDetails with a non-empty PaymentTypeGroup. In that case
			// STORED_VALUE_CARD picks the stored value card message and any other group picks the
			// credit card message, each filled with the API order number and AuthReturnMessage.
			Element collectionFailureDetailsElem = YRCXmlUtils.getChildElement(getSalesOrderDetailsElem, "CollectionFailureDetails");
			if (!YRCPlatformUI.isVoid(collectionFailureDetailsElem)) {
				String authReturnMessage = collectionFailureDetailsElem.getAttribute("AuthReturnMessage");
				String paymentTypeGroup = collectionFailureDetailsElem.getAttribute("PaymentTypeGroup");
				if (!YRCPlatformUI.isVoid(paymentTypeGroup)) {
					if ("STORED_VALUE_CARD".equals(paymentTypeGroup))
						displayMessage = YRCPlatformUI.getFormattedString(
								"PAYMENT_FAILURE_STORED_VALUE_CARD_MESSAGE",
								new String[] { orderNo, authReturnMessage });
					else
						displayMessage = YRCPlatformUI.getFormattedString(
								"PAYMENT_FAILURE_CREDIT_CARD_MESSAGE",
								new String[] { orderNo, authReturnMessage });
				}
			}
			
			// strip markup tags from the message shown to the user
			if (!YRCPlatformUI.isVoid(displayMessage)) {
				// The non-greedy match removes each tag separately, e.g. "<b>Card</b> declined"
				// becomes "Card declined".
				displayMessage = displayMessage.replaceAll("\\<.*?\\>", "");
			}
			
			getSalesOrderDetailsElem.setAttribute("DisplayValue", displayMessage);
			setModel(getSalesOrderDetailsElem);
			// Re-lays out after the model change so that a longer or shorter message resizes the
			// description group.
			view.repaintScreen();
			view.getRootPanel().layout(true,true);
		}
	}
}
