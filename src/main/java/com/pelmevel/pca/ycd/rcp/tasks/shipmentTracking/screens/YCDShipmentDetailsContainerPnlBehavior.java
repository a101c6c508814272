/*
 * Backs a shipment-tracking panel that shows one container: it keeps the container XML and the
 * order XML as the named models "Container" and "Order", formats line values for display, and
 * reprints forward or return labels. A reprint method builds a small Container request from the
 * "Container" model and calls an API. handleApiCompletion then routes the reply by API name to a
 * handler that stamps a server URL onto the returned Container. If the reply carries a label URL,
 * the handler opens a PDF browser wizard in a dialog. setmodel must run before either reprint
 * call, and setOrderModel before getItemDisplay.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.wizards.YCDFOPBrowserWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDShipmentDetailsContainerPnlBehavior extends YCDBehavior {

	/**
	 * Set only by the two-argument constructor; the three-argument constructor leaves it null and
	 * does not use its Element argument.
	 */
	private String formId;

	public YCDShipmentDetailsContainerPnlBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		this.formId =formId;
		// init has an empty body here, so this call does nothing in this class.
		init();
	}

	public YCDShipmentDetailsContainerPnlBehavior(Composite ownerComposite, String formId,
			Element e) {
		super(ownerComposite, formId);
	}

	public void init(){
	}

	public void setmodel(Element e){
		// The XML is turned into a string only when tracing is on, so an ordinary load does not
		// pay for the serialization.
		if (YRCPlatformUI.isTraceEnabled()){
			YRCPlatformUI.trace(YRCXmlUtils.getString(e));
		}
		// The reprint methods read back this "Container" model to get their keys.
		setModel("Container", e);
	}

	public String getUnitPrice(Element element, String currency){
		Element shipmentelem = element;
				// Compares the element's own ItemID with the ItemID at the XPath below it; for
				// example "A" against "A" gives the formatted UnitPrice in the given currency,
				// while "A" against "B" gives the localized NOT_AVAILABLE text.
				if(YRCPlatformUI.equals(shipmentelem.getAttribute("ItemID"), YRCXmlUtils.getAttributeValue(shipmentelem, "/ContainerDetail/OrderLine/Item/@ItemID"))){
			String unitPrice = YRCXmlUtils.getAttributeValue(element, "/ContainerDetail/OrderLine/LinePriceInfo/@UnitPrice");
			// The price is first formatted as a UnitPrice value and then wrapped as currency.
			unitPrice = YRCPlatformUI.getFormattedCurrency((String)YRCFormatUtils.getFormattedValue("UnitPrice", unitPrice), currency);
			return unitPrice;
		}
		else
			return YRCPlatformUI.getString("NOT_AVAILABLE");
	}

	public void handleApiCompletion(YRCApiContext ctx) {
	        // The base completion handling runs first, whatever the status.
	        super.handleBaseApiCompletion(ctx);
	        // A status of zero or below is only traced, and neither label handler runs.
	        if(ctx.getInvokeAPIStatus()<=0)
	                YRCPlatformUI.trace("could not find apis");
	        else if(ctx.getApiName().equals("reprintCarrierLabel")){
	        	Element output = ctx.getOutputXml().getDocumentElement();
	        	invokeServiceWithOutput(output);
	        }
	        else if(ctx.getApiName().equals("reprintReturnLabels")){
	        	Element output = ctx.getOutputXml().getDocumentElement();
	        	invokeReturnServiceWithOutput(output);
	        }
	}

	/**
	 * Return-label path: it opens the dialog only when the return tracking list gives a non-empty
	 * label URL.
	 */
	private void invokeReturnServiceWithOutput(Element containerOutput){
		Element container = YRCXmlUtils.getChildElement(containerOutput, "Container");
		Element containerReturnTrackingList = YRCXmlUtils.getChildElement(container, "ContainerReturnTrackingList");
		String PBReturnURl = "";
		if(!YRCPlatformUI.isVoid(containerReturnTrackingList)){
			// Each pass overwrites PBReturnURl, so only the last child counts; with URLs u1 then
			// u2, u2 decides.
			for (Iterator itrCont = YRCXmlUtils.getChildren(containerReturnTrackingList); itrCont.hasNext(); ) {
				Element contRetTrackingEle = (Element) itrCont.next();
				PBReturnURl = YRCXmlUtils.getAttribute(contRetTrackingEle, "PierbridgeReturnLabelURL");
			}
		}
		String PierbridgeserverURL = getProperty("ycs.pierbridge.server.url");
		// replaceAll treats "xmlservice" as a regex and replaces every occurrence, so
		// ".../xmlservice" becomes ".../image".
		PierbridgeserverURL = PierbridgeserverURL.replaceAll("xmlservice", "image");
		// The attribute goes onto the Container before the URL check, so it is part of the XML
		// handed to the wizard.
		YRCXmlUtils.setAttribute(container, "PierbridgeServerURL", PierbridgeserverURL);
		if(!YRCPlatformUI.isVoid(PBReturnURl)){
			createEditorInputAndPostToFOPServletForReturnService(containerOutput);
		}
	}

	private void invokeServiceWithOutput(Element containerOutput) {
		Element container = YRCXmlUtils.getChildElement(containerOutput, "Container");
		// Forward path: it reads only the Container's own PierbridgeLabelURL, not any tracking
		// children.
		String pierBridgeurl = YRCXmlUtils.getAttribute(container, "PierbridgeLabelURL");
		String PierbridgeserverURL = getProperty("ycs.pierbridge.server.url");
		PierbridgeserverURL = PierbridgeserverURL.replaceAll("xmlservice", "image");
		container.setAttribute("PierbridgeServerURL", PierbridgeserverURL);
		if(!YRCPlatformUI.isVoid(pierBridgeurl)){
			createEditorInputAndPostToFOPServlet(containerOutput);
		}
	}

	private void createEditorInputAndPostToFOPServletForReturnService(Element returnInput) {

		String serviceName = getProperty("Service_for_Return_Labels");

		// ServiceName and FORMAT are set on the root of the API output, which becomes the editor
		// input as a whole.
		YRCXmlUtils.setAttribute(returnInput, "ServiceName", serviceName);
		YRCXmlUtils.setAttribute(returnInput, "FORMAT", "PDF");
		// Open the browser...
		YRCEditorInput edInput = new YRCEditorInput(returnInput,new String[]{"ServiceName"},"YCD_PRINT_SHIPPING_AND_RETURN_LABEL");
		YCDFOPBrowserWizard fopBrowserWizard=new YCDFOPBrowserWizard(YRCPlatformUI.getShell(),0,edInput);
		YRCDialog dialog=new YRCDialog(fopBrowserWizard, 960, 640,YRCPlatformUI.getString("Return_Labels"), "ApplicationTitleImage", null, false);
		dialog.open();
		// Runs once dialog.open() returns.
		setDirty(false);
	}

	private void createEditorInputAndPostToFOPServlet(Element userInput) {

		// Same flow as the return variant but with the shipping-label service property and title.
		String serviceName = getProperty("Service_for_Shipping_Label");

		YRCXmlUtils.setAttribute(userInput, "ServiceName", serviceName);
		YRCXmlUtils.setAttribute(userInput, "FORMAT", "PDF");
		// Open the browser...
		YRCEditorInput edInput = new YRCEditorInput(userInput,new String[]{"ServiceName"},"YCD_PRINT_SHIPPING_AND_RETURN_LABEL");
		YCDFOPBrowserWizard fopBrowserWizard=new YCDFOPBrowserWizard(YRCPlatformUI.getShell(),0,edInput);
		YRCDialog dialog=new YRCDialog(fopBrowserWizard, 960, 640,YRCPlatformUI.getString("Shipping_Label"), "ApplicationTitleImage", null, false);
		dialog.open();
		setDirty(false);
	}

	public void setOrderModel(Element orderElement){
		setModel("Order", orderElement);
		}

	public String getItemDisplay(Element shipmentLine){
		Element orderLine = getOrderLineElement(shipmentLine);
		return YCDItemUtils.getItemDisplay(YRCXmlUtils.getChildElement(orderLine, "ItemDetails"), "DISPLAYITEMID");
	}

	/**
	 * Matches on OrderLineKey between the shipment line's OrderLine child and each line of the
	 * "Order" model; the first match wins, and null is returned when none matches or the order has
	 * no lines.
	 */
	private Element getOrderLineElement(Element shipmentLine){
		Element orderLine = YRCXmlUtils.getChildElement(shipmentLine, "OrderLine");
		Element orderLines = YRCXmlUtils.getChildElement(getModel("Order"), "OrderLines");
		for (Iterator itr = YRCXmlUtils.getChildren(orderLines); itr.hasNext(); ) {
			Element salesOrderLine = (Element) itr.next();
			if(YRCPlatformUI.equals(orderLine.getAttribute("OrderLineKey"), salesOrderLine.getAttribute("OrderLineKey"))){
				return salesOrderLine;
			}
		}
		return null;
	}

	/**
	 * Shows the container's ContainerActivities child in a 750x550 dialog whose title is formatted
	 * with the ContainerNo.
	 */
	public void openContainerActivities(Element container) {
		YCDContainerActivities storeDetailsPopup = new YCDContainerActivities(YRCPlatformUI.getShell(), 0, YRCXmlUtils.getChildElement(container, "ContainerActivities"));
		YRCDialog dialog = new YRCDialog(storeDetailsPopup, 750, 550, YRCPlatformUI.getFormattedString("Container_Activities_Header",  YRCXmlUtils.getAttribute(container, "ContainerNo")), null);
		dialog.open();
	}

	public void callreprintCarrierLabelApi(){
		Element container = getModel("Container");
		String containerNo = YRCXmlUtils.getAttribute(container, "ContainerNo");
		String shipmentContKey = YRCXmlUtils.getAttribute(container, "ShipmentContainerKey");
		String shipmentKey = YRCXmlUtils.getAttribute(container, "ShipmentKey");
		// A fresh document holding only the three keys and the level, not the whole panel model.
		Element cont = YRCXmlUtils.createDocument("Container").getDocumentElement();
		cont.setAttribute("ContainerNo", containerNo);
		cont.setAttribute("ShipmentContainerKey", shipmentContKey);
		cont.setAttribute("ShipmentKey", shipmentKey);
		// "FORWARD" here and "RETURN" in the return variant are the only difference in the request
		// body.
		cont.setAttribute("ReprintLabelLevel", "FORWARD");

		YRCApiContext context = new YRCApiContext();
		// This name must match the one tested in handleApiCompletion, or the reply opens no label
		// dialog.
		context.setApiName("reprintCarrierLabel");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentDetailsContainerPnl");
		context.setInputXml(cont.getOwnerDocument());
		callApi(context);
	}

	public void callreprintCarrierLabelReturnApi(){
		Element container = getModel("Container");
		String containerNo = YRCXmlUtils.getAttribute(container, "ContainerNo");
		String shipmentContKey = YRCXmlUtils.getAttribute(container, "ShipmentContainerKey");
		String shipmentKey = YRCXmlUtils.getAttribute(container, "ShipmentKey");
		Element cont = YRCXmlUtils.createDocument("Container").getDocumentElement();
		cont.setAttribute("ContainerNo", containerNo);
		cont.setAttribute("ShipmentContainerKey", shipmentContKey);
		cont.setAttribute("ShipmentKey", shipmentKey);
		cont.setAttribute("ReprintLabelLevel", "RETURN");

		YRCApiContext context = new YRCApiContext();
		// Routed in handleApiCompletion to invokeReturnServiceWithOutput.
		context.setApiName("reprintReturnLabels");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentDetailsContainerPnl");
		context.setInputXml(cont.getOwnerDocument());
		callApi(context);

	}
}
