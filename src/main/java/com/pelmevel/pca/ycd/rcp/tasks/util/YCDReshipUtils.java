/*
 * Builds an Order input element for a reship request from either a Container or a Shipment
 * element. For a container, each ContainerDetail becomes an OrderLine with its own quantity. For a
 * shipment, one OrderLine is made per distinct order line key, its quantity summed over all
 * shipment lines of that key and its container found by matching ShipmentLineKey. Any other node
 * name yields a bare Order root.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDReshipUtils {

	/**
	 * Returns the new Order root; the input element is only read, never modified.
	 */
	public static Element getInputXmlForReship(Element reshipElement) {
		Element elemOrder = YRCXmlUtils.createFromString("<Order/>")
				.getDocumentElement();

		// The element is either a Container or a Shipment

		if (reshipElement.getNodeName().equals("Container")) {
			// getElementsByTagName matches ContainerDetail at any depth below the container, while
			// the header key below is read through the fixed ContainerDetails/ContainerDetail
			// path.
			NodeList containerDetailList = reshipElement
					.getElementsByTagName("ContainerDetail");
			// Only when the detail list passes the void check does the Order get a header key and
			// an OrderLines child; otherwise the bare root is returned.
			if (!YRCPlatformUI.isVoid(containerDetailList)) {
				// A string-typed XPath result takes the first matching node, so a container whose
				// details span several orders still gets one header key, that of its first detail.
				elemOrder
						.setAttribute(
								"OrderHeaderKey",
								(String) YRCXPathUtils
										.evaluate(
												reshipElement,
												"ContainerDetails/ContainerDetail/@OrderHeaderKey",
												XPathConstants.STRING));
				Element elemOrderLines = YRCXmlUtils.createChild(elemOrder,
						"OrderLines");
				Element elemOrderLine = null;
				Element temp = null;
				for (int i = 0; i < containerDetailList.getLength(); i++) {
					temp = (Element) containerDetailList.item(i);
					elemOrderLine = YRCXmlUtils.createChild(elemOrderLines,
							"OrderLine");
					// The line key comes from the detail's OrderLine child and the release key
					// from its ShipmentLine child, while ShipDate and ContainerKey come from the
					// container itself, so every line of one container shares them.
					elemOrderLine.setAttribute("OrderLineKey", YRCXmlUtils
							.getAttribute(YRCXmlUtils.getChildElement(temp,
									"OrderLine"), "OrderLineKey"));
					elemOrderLine
							.setAttribute(
									"OrderReleaseKey",
									YRCXmlUtils
											.getAttribute(
													YRCXmlUtils
															.getChildElement(
																	temp,
																	"ShipmentLine"),
													"OrderReleaseKey"));
					elemOrderLine
							.setAttribute("ShipDate", YRCXmlUtils
									.getAttribute(YRCXmlUtils.getChildElement(
											reshipElement, "Shipment"),
											"ActualShipmentDate"));
					elemOrderLine.setAttribute("ContainerKey", reshipElement
							.getAttribute("ShipmentContainerKey"));
					elemOrderLine.setAttribute("ShipmentLineKey", temp
							.getAttribute("ShipmentLineKey"));
					// Each detail contributes its own Quantity unchanged; two details for the same
					// order line produce two separate OrderLine entries.
					elemOrderLine.setAttribute("QuantityToReship", temp
							.getAttribute("Quantity"));

				}
			}
		} else if (reshipElement.getNodeName().equals("Shipment")) {

			// Keeps only the first ShipmentLine for each OrderLine/@OrderLineKey, since the
			// preceding axis looks at every earlier ShipmentLine in the document. E.g. lines A
			// (key 1), B (key 2), C (key 1) yield A and B. A line with no OrderLine child is
			// always kept, because comparing against an empty node set is false.
			NodeList shipmentLineList = (NodeList) YRCXPathUtils.evaluate(
					reshipElement,
					"ShipmentLines/ShipmentLine[not(OrderLine/@OrderLineKey = "
							+ "preceding::ShipmentLine/OrderLine/@OrderLineKey)]",
					XPathConstants.NODESET);

			// The header key is the OrderHeaderKey of the first ShipmentLine.
			elemOrder
					.setAttribute(
							"OrderHeaderKey",
							(String) YRCXPathUtils
									.evaluate(
											reshipElement,
											"ShipmentLines/ShipmentLine/@OrderHeaderKey",
											XPathConstants.STRING));
			Element elemOrderLines = YRCXmlUtils.createChild(elemOrder,
					"OrderLines");
			Element elemOrderLine = null;
			Element temp = null;
			for (int i = 0; i < shipmentLineList.getLength(); i++) {
				temp = (Element) shipmentLineList.item(i);
				elemOrderLine = YRCXmlUtils.createChild(elemOrderLines,
						"OrderLine");

				// The line's own OrderLineKey attribute wins; the OrderLine child's key is the
				// fallback.
				String orderLineKey = YRCXmlUtils.getAttribute(temp,
						"OrderLineKey");
				if (YRCPlatformUI.isVoid(orderLineKey)) {
					orderLineKey = YRCXmlUtils.getAttribute(YRCXmlUtils
							.getChildElement(temp, "OrderLine"),
							"OrderLineKey");
				}

				String shipmentLineKey = temp.getAttribute("ShipmentLineKey");
				elemOrderLine.setAttribute("OrderLineKey", orderLineKey);
				elemOrderLine.setAttribute("OrderReleaseKey", temp
						.getAttribute("OrderReleaseKey"));
				elemOrderLine.setAttribute("ShipDate", reshipElement
						.getAttribute("ActualShipmentDate"));
				// Every ContainerDetail under the shipment is checked; the container sits two
				// levels above a matching detail (detail, then ContainerDetails, then Container).
				// If several details match, the last one's container wins because the loop does
				// not stop.
				NodeList containerDetails = reshipElement
						.getElementsByTagName("ContainerDetail");

				if (containerDetails.getLength() > 0) {
					for (int it = 0; it < containerDetails.getLength(); it++) {
						Element elemContainerDetail = (Element) containerDetails
								.item(it);

						if (elemContainerDetail.hasAttribute("ShipmentLineKey")) {
							if (elemContainerDetail.getAttribute(
									"ShipmentLineKey").equals(shipmentLineKey)) {
								Element containerDetailsElem = (Element) elemContainerDetail
										.getParentNode();
								Element elemContainer = (Element) containerDetailsElem
										.getParentNode();
								elemOrderLine
										.setAttribute("ContainerKey",
												elemContainer
														.getAttribute("ShipmentContainerKey"));
							}
						}

					}
				}

				elemOrderLine.setAttribute("ShipmentLineKey", shipmentLineKey);
				// Quantity is summed over all ShipmentLines whose OrderLine child carries this
				// line key, which is why the XPath above keeps one line per key. E.g. two lines
				// for key 1 with ActualQuantity 2 and 3 give 5.0.
				double qty = 0.0;
				Element shipmentLinesElement = YRCXmlUtils.getChildElement(
						reshipElement, "ShipmentLines");

				Iterator shipmentLineIterator = YRCXmlUtils
						.getChildren(shipmentLinesElement);
				if (!YRCPlatformUI.isVoid(shipmentLineIterator)) {
					while (shipmentLineIterator.hasNext()) {
						Element shipementLineElement = (Element) shipmentLineIterator
								.next();
						Element orderLineElement = YRCXmlUtils
								.getChildElement(shipementLineElement,
										"OrderLine");
						if (!YRCPlatformUI.isVoid(orderLineElement)) {
							if (YRCPlatformUI.equals(orderLineKey,
									orderLineElement.getAttribute("OrderLineKey"))) {
								qty += YRCXmlUtils.getDoubleAttribute(
										shipementLineElement, "ActualQuantity");
							}
						}
					}
				}
				// When no OrderLine child matched, e.g. keys carried only on the shipment lines
				// themselves, the representative line's own ActualQuantity is used instead.
				if (qty == 0.0) {
					qty = YRCXmlUtils.getDoubleAttribute(temp,
							"ActualQuantity");
				}
				// String.valueOf on a double always writes a decimal point, e.g. "5.0".
				elemOrderLine.setAttribute("QuantityToReship", String
						.valueOf(qty));
			}
		}
		return elemOrder;
	}

}
