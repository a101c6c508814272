/*
 * Loads full order details for the order named in the wizard input, then rebuilds that input as a
 * reship list of shipped lines. execute calls getCompleteOrderDetails, keeps the result in a field
 * and in the namespace model map, and returns "Reship". getInputForReship builds an Order with one
 * OrderLine for each shipment line whose shipment has an actual ship date.
 */
package com.pelmevel.pca.ycd.rcp.tasks.wrongItem.rules;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.w3c.dom.Element;

public class YCDGetOrderLinesForReshipRule extends YRCWizardRule2 {

  Element elemOrderOutput;

  public String execute() {
    YRCEditorInput elemInput = (YRCEditorInput)this.getRuleContext().getNamespaceModelMap().get(
        "YRCWizardInputObjectForRule");
    String orderHeaderKey = elemInput.getAttributeValue("Order/@OrderHeaderKey");
    Element elemOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
    elemOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
    if (YRCPlatformUI.isTraceEnabled()) {
      YRCPlatformUI.trace("getCompleteOrderDetails inputXml: " + YRCXmlUtils.getString(elemOrder));
    }
    YRCApiContext context = new YRCApiContext();
    context.setApiName("getCompleteOrderDetails");
    context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizards.YCDWrongItemWizard");
    context.setInputXml(elemOrder.getOwnerDocument());
    callApi(context);
    // A status of zero or below is treated as failure: the output is traced and an empty string is
    // returned, leaving the editor input and model map unchanged.
    if (context.getInvokeAPIStatus() <= 0) {
      YRCPlatformUI.trace(context.getOutputXml());
      return "";
    }
    elemOrderOutput = context.getOutputXml().getDocumentElement();
    Element elemInputReship = getInputForReship(elemOrderOutput);
    // Replaces the wizard input object, so from here on the input holds the reship list instead of
    // the original order.
    elemInput.setInputObject(elemInputReship);
    // The full order output is also stored in the shared map under the API name.
    this.getRuleContext().getNamespaceModelMap().put("getCompleteOrderDetails", elemOrderOutput);
    return "Reship";
  }

  private Element getInputForReship(Element elemOrderOutput) {
    Element elemNewOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
    elemNewOrder.setAttribute("OrderHeaderKey", elemOrderOutput.getAttribute("OrderHeaderKey"));
    Element elemNewOrderLines = YRCXmlUtils.createChild(elemNewOrder, "OrderLines");

    Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrderOutput, "OrderLines", true);
    Iterator itOrderLines = YRCXmlUtils.getChildren(elemOrderLines);
    while (itOrderLines.hasNext()) {
      Element elemOrderLine = (Element)itOrderLines.next();
      Element elemShipmentLines = YRCXmlUtils.getChildElement(elemOrderLine, "ShipmentLines", true);
      Iterator itShipmentLines = YRCXmlUtils.getChildren(elemShipmentLines);
      // An order line with several shipment lines yields several output lines, each with the same
      // OrderLineKey and OrderedQty. For example, one line shipped in two parcels of 2 and 3 gives
      // two entries, with QuantityToReship 2 and 3.
      while (itShipmentLines.hasNext()) {
        Element elemShipmentLine = (Element)itShipmentLines.next();
        Element elemShipment = YRCXmlUtils.getChildElement(elemShipmentLine, "Shipment", true);
        // If there is no shipment date, then this should not be shown.
        if (!YRCPlatformUI.isVoid(elemShipment.getAttribute("ActualShipmentDate"))) {
          Element elemNewOrderLine = YRCXmlUtils.createChild(elemNewOrderLines, "OrderLine");
          elemNewOrderLine.setAttribute("OrderLineKey", elemOrderLine.getAttribute("OrderLineKey"));
          elemNewOrderLine.setAttribute("OrderedQty", elemOrderLine.getAttribute("OrderedQty"));
          elemNewOrderLine.setAttribute("ShipmentLineKey", elemShipmentLine
              .getAttribute("ShipmentLineKey"));
          elemNewOrderLine.setAttribute("QuantityToReship", elemShipmentLine
              .getAttribute("Quantity"));
          // QuantityToReship starts at the shipped quantity of this shipment line, and ShipDate
          // re-reads the same Shipment child checked above.
          elemNewOrderLine.setAttribute("ShipDate", YRCXmlUtils.getChildElement(elemShipmentLine,
              "Shipment", true).getAttribute("ActualShipmentDate"));
        }
      }
    }
    return elemNewOrder;
  }

  public void handleCompletion() {
  }

}
