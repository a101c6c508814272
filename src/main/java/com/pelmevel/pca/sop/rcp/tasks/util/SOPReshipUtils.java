/*
 * Builds an Order input element for a reship request from either a Container or a Shipment API
 * result. A Container yields one OrderLine per ContainerDetail, and a Shipment yields one
 * OrderLine per distinct order line, with the quantities of repeated order lines summed. Each
 * OrderLine carries the order line, release, shipment line and container keys, the ship date and
 * QuantityToReship. Any other root element gives an empty Order.
 */
package com.pelmevel.pca.sop.rcp.tasks.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPReshipUtils {
	
	public static Element getInputXmlForReship(Element containerElement){				
		Element elemOrder = YRCXmlUtils.createFromString("<Order/>").getDocumentElement();		
		
		if(containerElement.getNodeName().equals("Container")){
			//For Container API result
			NodeList containerDetailList = containerElement.getElementsByTagName("ContainerDetail");
			// A container with no ContainerDetail elements returns the bare Order with no header
			// key and no lines.
			if(YRCPlatformUI.isVoid(containerDetailList)){
				return elemOrder;
			}		
			
			// An XPath STRING result takes the first matching node, so the header key comes from
			// the first detail.
			elemOrder.setAttribute("OrderHeaderKey", (String) YRCXPathUtils.evaluate(containerElement,"ContainerDetails/ContainerDetail/@OrderHeaderKey", XPathConstants.STRING));
			Element elemOrderLines = YRCXmlUtils.createChild(elemOrder, "OrderLines");
			Element elemOrderLine = null;
			Element temp = null;
			for (int i = 0; i < containerDetailList.getLength(); i++) {
				temp = (Element)containerDetailList.item(i);
				
				elemOrderLine = YRCXmlUtils.createChild(elemOrderLines, "OrderLine");
				//XPath for attributes required for Reshipment
				
				elemOrderLine.setAttribute("OrderLineKey", (String) YRCXPathUtils.evaluate(temp, "OrderLine/@OrderLineKey", XPathConstants.STRING));
				elemOrderLine.setAttribute("OrderReleaseKey", (String) YRCXPathUtils.evaluate(temp, "ShipmentLine/@OrderReleaseKey", XPathConstants.STRING));
				// The date is read from the Shipment child of the enclosing Container, so every
				// line of one container gets the same ship date.
				elemOrderLine.setAttribute("ShipDate", (String) YRCXPathUtils.evaluate(temp, "ancestor::Container/Shipment/@ActualShipmentDate", XPathConstants.STRING));
				elemOrderLine.setAttribute("ContainerKey", containerElement.getAttribute("ShipmentContainerKey"));	
                elemOrderLine.setAttribute("ShipmentLineKey", temp.getAttribute("ShipmentLineKey"));
                elemOrderLine.setAttribute("QuantityToReship", temp.getAttribute("Quantity"));
				
			}	
		}else if(containerElement.getNodeName().equals("Shipment")){
			//For Shipment API result, one line per distinct order line
			NodeList shipmentLineList = (NodeList)YRCXPathUtils.evaluate(containerElement, "ShipmentLines/ShipmentLine[not(OrderLine/@OrderLineKey = preceding::ShipmentLine/OrderLine/@OrderLineKey)]", XPathConstants.NODESET);
			// As with containers, the header key comes from the first ShipmentLine.
			elemOrder.setAttribute("OrderHeaderKey", (String) YRCXPathUtils.evaluate(containerElement,"ShipmentLines/ShipmentLine/@OrderHeaderKey", XPathConstants.STRING));
			Element elemOrderLines = YRCXmlUtils.createChild(elemOrder, "OrderLines");
			Element elemOrderLine = null;
			Element temp = null;
			// The selected ShipmentLines exclude any whose OrderLineKey already appears on an
			// earlier ShipmentLine, so only the first line for each order line is visited.
			for (int i = 0; i < shipmentLineList.getLength(); i++) {
				temp = (Element)shipmentLineList.item(i);
				
				elemOrderLine = YRCXmlUtils.createChild(elemOrderLines, "OrderLine");
				String orderLineKey =  (String) YRCXPathUtils.evaluate(temp, "OrderLine/@OrderLineKey", XPathConstants.STRING);
				String shipmentLineKey =  temp.getAttribute("ShipmentLineKey");
                
                elemOrderLine.setAttribute("OrderLineKey", orderLineKey);
				elemOrderLine.setAttribute("OrderReleaseKey", temp.getAttribute("OrderReleaseKey"));
				elemOrderLine.setAttribute("ShipDate", containerElement.getAttribute("ActualShipmentDate"));
	            
				//XPath returns just 1 containerKey
				elemOrderLine.setAttribute("ContainerKey", (String) YRCXPathUtils.evaluate(temp, "ancestor::Shipment/Containers/Container[ContainerDetails/ContainerDetail[@ShipmentLineKey = '" + shipmentLineKey + "']]/@ShipmentContainerKey", XPathConstants.STRING));
				elemOrderLine.setAttribute("ShipmentLineKey", shipmentLineKey);
                
				// Gathers every ShipmentLine of the same order line, including the current one,
				// for the quantity total.
				NodeList commonOrderLines = (NodeList)YRCXPathUtils.evaluate(containerElement, "ShipmentLines/ShipmentLine[OrderLine/@OrderLineKey = '"+orderLineKey+"']", XPathConstants.NODESET);
				
				double qty = 0;
				
                // For example, two ShipmentLines of one order line with ActualQuantity 2 and 3
                // give "5.0". A lone line keeps its own quantity, which String.valueOf writes as
                // in "4.0".
                if(commonOrderLines.getLength() > 1){
                    
                    for(int it = 0; it<commonOrderLines.getLength(); it++){
                        
                        Element elem = (Element)commonOrderLines.item(it);
                        
                        qty = qty + YRCXmlUtils.getDoubleAttribute(elem, "ActualQuantity");
                    }
                }else{
                    
                    qty = YRCXmlUtils.getDoubleAttribute(temp, "ActualQuantity");
                }
                
                elemOrderLine.setAttribute("QuantityToReship",String.valueOf(qty));
			}
		}			
			
		return elemOrder;
	}	
}
