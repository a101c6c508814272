/*
 * Holds the shipment and order elements for the shipment lines panel and supplies the values its
 * table providers request. setShipmentLines stores the shipment and the order, which also becomes
 * the input object. setvalues then reads the currency, sets the "Shipment" model and hides the kit
 * column when every line's ItemID matches its order line's item. Item text comes from the shipment
 * line's own OrderLine when it carries ItemDetails, and otherwise from the matching line of the
 * stored order. openOrderDetailsScreen opens the order editor for a row's OrderHeaderKey.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDShipmentDetailsShipmentLinesBehavior extends YCDBehavior {

	private YCDShipmentDetailsShipmentLines page;

	private Element shipmentElem;

	private String currency;

	private boolean iskitItemColumnReqd = false;

	private Element orderElement;

	private String sEnterpriseCode = "";

	public YCDShipmentDetailsShipmentLinesBehavior(Composite ownerComposite, String formId, Element shipmentElem,
			Element inputElem) {
		super(ownerComposite, formId);
		this.setInputObject(inputElem);
		// The owner must be the shipment lines panel, or this cast throws ClassCastException.
		page = (YCDShipmentDetailsShipmentLines) ownerComposite;
		this.shipmentElem = shipmentElem;

	}

	public YCDShipmentDetailsShipmentLinesBehavior(Composite ownerComposite, String formId, String sEnterpriseCode) {
		super(ownerComposite, formId);
		page = (YCDShipmentDetailsShipmentLines) ownerComposite;
		this.sEnterpriseCode = sEnterpriseCode;
	}

	public void setvalues(Element shipmentElem) {
		// A void shipment leaves the currency, the model and the kit column unchanged.
		if (!YRCPlatformUI.isVoid(shipmentElem))
			try {
				currency = YRCXmlUtils.getAttributeValue(shipmentElem, "/Shipment/@Currency");
				setModel("Shipment", shipmentElem);
				// iskitItemColumnReqd is set here from the shipment lines before the Kit column is
				// hidden, and again by getUnitPrice during rendering.
				Iterator lineItr = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(shipmentElem, "ShipmentLines"));
				while (lineItr.hasNext()) {
					Element line = (Element) lineItr.next();
					if (!YRCPlatformUI.equals(line.getAttribute("ItemID"), YRCXmlUtils.getAttributeValue(line,
							"/ShipmentLine/OrderLine/Item/@ItemID")))
						iskitItemColumnReqd = true;
				}
				// Column 1 is the kit column. The flag is never reset in this class, so once any
				// line sets it, later calls keep the column.
				if (!iskitItemColumnReqd) page.hideTableColumn(1);
			} catch (RuntimeException e) {
				// Runtime failures are only traced, so the model may already be set while the kit
				// column check did not finish.
				if (YRCPlatformUI.isTraceEnabled())
					YRCPlatformUI.trace("RuntimeException while setvalues in YCDShipmentDetailsShipmentLinesBehavior");
			}
	}

	private boolean isOrderNoColumnReqd() {
		String orderNo = "";
		Iterator itr = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(shipmentElem, "ShipmentLines"));

		while (itr.hasNext()) {
			Element elem = (Element) itr.next();
			// Compares each OrderNo with the previous one. For lines "1", "1", "2", the third
			// differs from a non-empty "1" and returns true. The first line is skipped because the
			// starting value is empty.
			if (!orderNo.equals(elem.getAttribute("OrderNo")) && !YRCPlatformUI.isVoid(orderNo))
				return true;
			orderNo = elem.getAttribute("OrderNo");
		}

		return false;
	}

	public void init() {
		return;
	}

	public static String setTblClmActionValue(Element element) {

		return "";
	}

	public void setShipmentLines(Element shipmentElement, Element orderElem) {
		// Must run before setvalues, because getItemDisplay, getOrderLineElement and the tooltips
		// read these fields during rendering.
		this.shipmentElem = shipmentElement;
		orderElement = orderElem;
		// Making the order the input object lets getContextOrganizationCode read the order's
		// EnterpriseCode.
		setInputObject(orderElem);
	}

	public String getUnitPrice(Element element) {
		Element shipmentelem = element;
		if (!YRCPlatformUI.equals(shipmentelem.getAttribute("ItemID"), YRCXmlUtils.getAttributeValue(shipmentelem,
				"/ShipmentLine/OrderLine/Item/@ItemID"))) {
			// Also marks the kit column as required when a kit component row is priced during
			// rendering.
			iskitItemColumnReqd = true;
			return YRCPlatformUI.getString("NOT_AVAILABLE");
		}
		String unitPrice = YRCXmlUtils.getAttributeValue(element, "/ShipmentLine/OrderLine/ComputedPrice/@UnitPrice");
		// Formats the order line's computed UnitPrice in the currency read by setvalues, which is
		// null if setvalues has not run.
		unitPrice = YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", unitPrice),
				currency);
		return unitPrice;
	}

	public String getContextCurrency() {

		return currency;
	}

	public String getContextOrganizationCode() {
		// The enterprise code comes from the input order when one is set; otherwise the code given
		// to the constructor is used, which is an empty string for the four-argument constructor.
		if (!YRCPlatformUI.isVoid(getInputElement())) {
			return getInputElement().getAttribute("EnterpriseCode");
		} else {
			return sEnterpriseCode;
		}

	}
    public String getItemDisplay(Element shipmentLine){
    	Element eOrderLine=YRCXmlUtils.getChildElement(shipmentLine, "OrderLine");
    	// The shipment line's own OrderLine is used only when it carries ItemDetails; otherwise
    	// the line is looked up in the stored order.
    	if(!YRCPlatformUI.isVoid(eOrderLine)){
    		Element itemDetails=YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails");
    		if(!YRCPlatformUI.isVoid(itemDetails)){
    			return  YCDItemUtils.getItemDisplay(eOrderLine,"DISPLAY");
    		}
    	}
		Element orderLine = getOrderLineElement(shipmentLine);
		return YCDItemUtils.getItemDisplay(orderLine, "DISPLAY");
	}

	/**
	 * The order line is matched by OrderLineKey (the shipment line's own when it has no OrderLine)
	 * against the order set in setShipmentLines. If no line matches, the shipment's own OrderLine
	 * is returned.
	 */
	private Element getOrderLineElement(Element shipmentLine) {
		Element orderLine = YRCXmlUtils.getChildElement(shipmentLine, "OrderLine");
		String orderLineKey = YRCXmlUtils.getAttribute(YRCPlatformUI.isVoid(orderLine) ? shipmentLine : orderLine, "OrderLineKey");
		Element orderLines = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
		Iterator itr = YRCXmlUtils.getChildren(orderLines);
		while (itr.hasNext()) {
			Element salesOrderLine = (Element) itr.next();
			if (YRCPlatformUI.equals(orderLineKey, salesOrderLine.getAttribute("OrderLineKey")))
				return salesOrderLine;
		}
		return orderLine;
	}
	public Element getShipmentElem(){
		return shipmentElem;
	}
	public void openOrderDetailsScreen(Element shipment){
		String orderheaderKey = YRCXmlUtils.getAttribute(shipment, "OrderHeaderKey");
		// The editor input is an Order document carrying only the row's OrderHeaderKey.
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey",orderheaderKey);
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", 
				new YRCEditorInput(orderElement,
						YCDEditorStore.getOrderEditorComparisonAttrs(), "YCD_TASK_VIEW_ORDER_SUMMARY"));

	}

}
