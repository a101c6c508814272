/*
 * Loads and presents the data behind a duplicate-order alert for the panel it is given. The
 * alert's DetailDescription is parsed once: an OrderList root switches to XML mode, shows the
 * duplicate-order link and keeps that list, while anything else is STRING mode. With an
 * OrderHeaderKey present, the constructor asks for getSalesOrderDetails, and on a successful reply
 * updateView builds the message, stores the primary order values, sets the models and repaints.
 * Without that key, only the raw description is shown. Table and link clicks from the panel come
 * back here to open the order editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAlertDetails_DUPLICATE_ORDERBehavior extends YRCBehavior
		implements IYCDAlertConstants {
	YCDAlertDetails_DUPLICATE_ORDER view = null;

	private Element inputElement = null;

	/**
	 * Always overwritten by setDisplayMode in the constructor.
	 */
	private String displayMode = "XML";

	private Element detailDescElement = null;

	public Element orderElement = null;
	/**
	 * Filled only by updateView in XML mode; until then both are null.
	 */
	private String primaryOrderHeaderKey;
	private String primaryOrderNo;

	public YCDAlertDetails_DUPLICATE_ORDERBehavior(Composite ownerComposite,
			String formId, Element inputElem) {
		super(ownerComposite, formId);
		this.inputElement = inputElem;
		this.view = (YCDAlertDetails_DUPLICATE_ORDER) ownerComposite;
		setDisplayMode(inputElem.getAttribute("DetailDescription"));
		// The API call is made only when the alert names an order; otherwise the description is
		// shown right away.
		if (!YRCPlatformUI.isVoid(inputElem.getAttribute("OrderHeaderKey"))) {
			getSalesOrderDetails(inputElem);
		} else {
			// In this branch the text keeps any markup and no table model is set, even in XML
			// mode.
			Element getSalesOrderDetailsElem = YRCXmlUtils.createDocument(
					"Order").getDocumentElement();
			getSalesOrderDetailsElem.setAttribute("DisplayValue", inputElem
					.getAttribute("DetailDescription"));
			setModel(getSalesOrderDetailsElem);
			view.repaintScreen();
		}

	}

	/**
	 * Current, this method will set the display mode to xml or string based on
	 * the content of the detailDescription node
	 * 
	 * @param alertDetailDescription
	 */
	private void setDisplayMode(String alertDetailDescription) {
		// If getValidElement yields no document, or its root is not OrderList, the text is treated
		// as plain STRING.
		Document detailDocument = YCDAlertUtils
				.getValidElement(alertDetailDescription);
		if (null != detailDocument
				&& "OrderList".equals(detailDocument.getDocumentElement()
						.getNodeName())) {
			displayMode = "XML";
			view.excludeField(view.getLabelMessage(), false);
			// Wrapping the number in <a> makes the Link render it as clickable; for example,
			// DupOrderNo "Y100" becomes "<a>Y100</a>".
			view.getLabelMessage().setText("<a>"+detailDocument.getDocumentElement()
					.getAttribute("DupOrderNo")+"</a>");
			setDetailDescElement(detailDocument.getDocumentElement());
		} else {
			displayMode = "STRING";
		}
	}

	private boolean isXMLDisplayMode() {
		if ("XML".equals(displayMode))
			return true;
		return false;
	}

	private Element getDetailDescElement() {
		return detailDescElement;
	}

	private void setDetailDescElement(Element inElem) {
		detailDescElement = inElem;
	}

	/**
	 * A single API call with an Order input that carries only OrderHeaderKey; the reply is handled
	 * in handleApiCompletion.
	 */
	private void getSalesOrderDetails(Element inputElem) {

		YRCApiContext context = new YRCApiContext();
		context.setApiNames(new String[] { "getSalesOrderDetails" });
		context.setInputXmls(new Document[] { getSalesOrderDetailsInput(inputElem) });
		context.setFormId(YCDAlertDetails_DUPLICATE_ORDER.FORM_ID);
		callApi(context);
	}

	
	private Document getSalesOrderDetailsInput(Element inputElem) {
		Element inElem = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		inElem.setAttribute("OrderHeaderKey", inputElem
				.getAttribute("OrderHeaderKey"));
		return inElem.getOwnerDocument();
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// Results are handled only for a positive status; otherwise the screen keeps whatever it
		// last showed.
		if (ctx.getInvokeAPIStatus() > 0) {

			if ("getSalesOrderDetails".equals(ctx.getApiName())) {
				updateView(ctx.getOutputXml().getDocumentElement());
			}
		}
	}

	/**
	 * In XML mode the message is a formatted string built from the list's DupOrderNo. The list is
	 * sorted by OrderNo and set as a model whose Order children match the table's source binding.
	 */
	private void updateView(Element getSalesOrderDetailsElem) {
		String displayMessage = "";
		if (isXMLDisplayMode()) {
			String orderNo = getDetailDescElement()
					.getAttribute("DupOrderNo");
			displayMessage = YRCPlatformUI.getFormattedString(
					"DUPLICATE_ORDER_MESSAGE", new String[] { orderNo });
			primaryOrderHeaderKey = getDetailDescElement()
			.getAttribute("DupOrderHeaderKey");
			primaryOrderNo=getDetailDescElement()
					.getAttribute("OrderNo");
			YRCXmlUtils.sortChildren(getDetailDescElement(),
					new String[] { "OrderNo" }, true);
			
			setModel(getDetailDescElement());
		} else {
			displayMessage = inputElement.getAttribute("DetailDescription");
		}
		// strip markup tags from the message
		if(!YRCPlatformUI.isVoid(displayMessage))
			displayMessage = displayMessage.replaceAll("\\<.*?\\>", "");
		// The non-greedy pattern above removes each tag on its own, so "Dup <b>Y1</b> found"
		// becomes "Dup Y1 found". The result is written to DisplayValue, which the description
		// field is bound to.
		getSalesOrderDetailsElem.setAttribute("DisplayValue", displayMessage);
		setModel(getSalesOrderDetailsElem);
		view.repaintScreen();
	}

	public void viewOrderDetailsLinkSelected(Element orderElem) {
		openOrder(orderElem);
	}

	/**
	 * Opens the order editor on the order summary task, keyed by the element's OrderHeaderKey.
	 */
	public void openOrder(Element orderElement)
	{
		YCDEditorInputUtils.openEditor(
	    		  YCDEditorConstants.YCD_ORDER_EDITOR,
	    		  new YRCEditorInput(orderElement, 
	    				  new String[]{"OrderHeaderKey"}, 
	    				  "YCD_TASK_VIEW_ORDER_SUMMARY"));
		
	}
	
	/**
	 * Opens the same editor on the cancel task, passing the row element in both input positions.
	 */
	public void startCancelOrderTask(Element orderElem) {
		YCDEditorInputUtils.openEditor(
				  YCDEditorConstants.YCD_ORDER_EDITOR,
				  new YRCEditorInput(orderElem, orderElem, 
						  new String[]{"OrderHeaderKey"}, 
						  "YCD_TASK_ORDER_CANCEL"));
	}

	
	protected Element getModel(String modelname) {
		return super.getModel(modelname);
	}

	/**
	 * Builds a minimal Order element from the stored values, so it depends on updateView having
	 * run in XML mode.
	 */
	public void viewOrderDetailsLinkSelectedPrimaryOrder() {
		Element ePrimaryOrder = YRCXmlUtils.createDocument(
				"Order").getDocumentElement();
		ePrimaryOrder.setAttribute("OrderHeaderKey", primaryOrderHeaderKey);
		ePrimaryOrder.setAttribute("OrderNo", primaryOrderNo);
		openOrder(ePrimaryOrder);
	}
	public String getPrimaryOrderNo()
	{
		return this.primaryOrderNo;
	}
	public void setPrimaryOrderNo(String primaryOrderNo)
	{
		this.primaryOrderNo=primaryOrderNo;
	}
}
