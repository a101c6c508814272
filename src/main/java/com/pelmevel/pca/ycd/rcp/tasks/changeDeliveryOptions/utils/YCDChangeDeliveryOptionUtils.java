/*
 * Builds and edits the XML models used to change how order lines are fulfilled, then turns those
 * edits into a batch of API calls. Lookup helpers find options, assignments, lines, work orders
 * and addresses by key in DOM trees. updateOrder and updateOrderLine rewrite a line's delivery
 * method, ship node and address in place and flag the line with Updated="Y". getUpdateContext and
 * getUpdateReturnContext walk the flagged lines and collect shipment lines, statuses and work
 * order entries to undo. They pass these to getContext, which groups them into one document per
 * key and fixes the order of the API names. Further helpers append notes, order names or extra
 * calls to the resulting context, and compare elements attribute by attribute.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds only static helpers and no fields. Every method works on the elements passed in, and state
 * passes between calls only through attributes such as Updated and OriginalDeliveryMethod written
 * into those elements.
 */
public class YCDChangeDeliveryOptionUtils {

	/**
	 * This function returns PersonInfoKey, Fulfillment Method and CarrierServiceCode
	 * separated by comma
	 * @param options
	 * @param sOptionNo
	 */
	public static String getPersonInfoFromOptions(Element options,
			String sOptionNo) {
		// Scans the direct children of options for the first whose OptionNo equals sOptionNo and
		// stops there, so a later option with the same number is never read. The result joins the
		// ShipToAddress PersonInfoKey and the DeliveryMethod with commas, adding
		// CarrierServiceCode only when it is non-empty: K1, SHP and C1 give "K1,SHP,C1", while an
		// empty code gives "K1,SHP". Null comes back when no option matches or when the matching
		// option has no ShipToAddress.
		Iterator I = YRCXmlUtils.getChildren(options);
		Element e;
		while (I.hasNext()) {
			e = (Element) I.next();
			if (!e.getAttribute("OptionNo").equals(sOptionNo))
				continue;
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(e,
					"ShipToAddress"))){
				if (!YRCPlatformUI.isVoid(e.getAttribute("CarrierServiceCode")))
					return YRCXmlUtils.getChildElement(e, "ShipToAddress")
						.getAttribute("PersonInfoKey")
						+ "," + e.getAttribute("DeliveryMethod") + "," + e.getAttribute("CarrierServiceCode");
				else
					return YRCXmlUtils.getChildElement(e, "ShipToAddress")
					.getAttribute("PersonInfoKey")
					+ "," + e.getAttribute("DeliveryMethod");
			}
			break;
		}
		return null;
	}

	/**
	 * Follows SuggestedOption, Option and PromiseLines under ePossibleSchedules. Among promise
	 * lines whose OrderLineKey equals sOrderLineKey, it returns the first Assignment with a
	 * non-empty ProductAvailDate. A missing level at any depth, or no dated assignment, yields
	 * null. If several promise lines share the key, each is searched in document order until a
	 * dated assignment turns up.
	 */
	public static Element getAssignment(Element ePossibleSchedules,
			String sOrderLineKey) {
		Element eSuggestedOption;
		Element eOption;
		Element ePromiseLines, eAssignments;
		Element eAssignment, ePromiseLine;
		Iterator I, J;
		if (!YRCPlatformUI.isVoid(ePossibleSchedules)) {
			eSuggestedOption = YRCXmlUtils.getChildElement(ePossibleSchedules,
					"SuggestedOption");
			if (!YRCPlatformUI.isVoid(eSuggestedOption)) {
				eOption = YRCXmlUtils.getChildElement(eSuggestedOption,
						"Option");
				if (!YRCPlatformUI.isVoid(eOption)) {
					ePromiseLines = YRCXmlUtils.getChildElement(eOption,
							"PromiseLines");
					if (!YRCPlatformUI.isVoid(ePromiseLines)) {
						I = YRCXmlUtils.getChildren(ePromiseLines);
						while (I.hasNext()) {
							ePromiseLine = (Element) I.next();
							if (YRCPlatformUI.equals(ePromiseLine
									.getAttribute("OrderLineKey"),
									sOrderLineKey)) {
								eAssignments = YRCXmlUtils.getChildElement(
										ePromiseLine, "Assignments");
								if (!YRCPlatformUI.isVoid(eAssignments)) {
									J = YRCXmlUtils.getChildren(eAssignments);
									while (J.hasNext()) {
										eAssignment = (Element) J.next();
										// Assignments without ProductAvailDate are passed over, so
										// only one that carries an availability date can be
										// returned.
										if (!YRCPlatformUI
												.isVoid(eAssignment
														.getAttribute("ProductAvailDate")))
											return eAssignment;
									}
								}
							}
						}
					}
				}
			}
		}
		return null;

	}

	/**
	 * Expects a different shape from getAssignment. The line key is read from an OrderLine child
	 * of each PromiseLine, and each line holds an Options list whose Option children each carry
	 * their own Assignments. Returns the first assignment with a non-empty ProductAvailDate across
	 * all options of the matching line, or null otherwise.
	 */
	public static Element getAssignmentFromFulfillmentOptions(
			Element eFulfillmentOptions, String sOrderLineKey) {
		if (!YRCPlatformUI.isVoid(eFulfillmentOptions)) {
			// get the available assignment
			Element ePromiseLines, ePromiseLine, eOrderLine, eOptions;
			ePromiseLines = YRCXmlUtils.getChildElement(eFulfillmentOptions,
					"PromiseLines");
			if (!YRCPlatformUI.isVoid(ePromiseLines)) {
				Iterator I = YRCXmlUtils.getChildren(ePromiseLines);
				while (I.hasNext()) {
					ePromiseLine = (Element) I.next();
					eOrderLine = YRCXmlUtils.getChildElement(ePromiseLine,
							"OrderLine");
					// eOrderLine is read without a void check, so every PromiseLine here is
					// expected to carry an OrderLine child.
					if (YRCPlatformUI.equals(eOrderLine
							.getAttribute("OrderLineKey"), sOrderLineKey)) {
						eOptions = YRCXmlUtils.getChildElement(ePromiseLine,
								"Options");
						Element opt = null;
						// When TotalNumberOfRecords is not above zero the option scan is skipped,
						// and the search moves on to the next promise line.
						if (YRCXmlUtils.getIntAttribute(eOptions,
								"TotalNumberOfRecords") > 0) {
							Iterator J = YRCXmlUtils.getChildren(eOptions);
							while (J.hasNext()) {
								opt = (Element) J.next();
								Element eAssignments = YRCXmlUtils
										.getChildElement(opt, "Assignments");
								if (!YRCPlatformUI.isVoid(eAssignments)) {
									Iterator k = YRCXmlUtils
											.getChildren(eAssignments);
									while (k.hasNext()) {
										Element eAssignment = (Element) k
												.next();
										if (!YRCPlatformUI
												.isVoid(eAssignment
														.getAttribute("ProductAvailDate")))
											return eAssignment;
									}
								}
							}
						}

					}
				}

			}
		}
		return null;
	}

	/**
	 * As in getPersonInfoFromOptions, only the first option with a matching OptionNo is
	 * considered. Returns its Node attribute when non-empty, and null otherwise or when no option
	 * matches.
	 */
	public static String getShipNode(Element options, String sOptionNo) {
		Iterator I = YRCXmlUtils.getChildren(options);
		Element e;
		while (I.hasNext()) {
			e = (Element) I.next();
			if (!e.getAttribute("OptionNo").equals(sOptionNo))
				continue;
			if (!YRCPlatformUI.isVoid(e.getAttribute("Node")))
				return e.getAttribute("Node");
			break;
		}
		return null;

	}

	/**
	 * Looks only at direct children of eOptionNodes and returns the first whose ShipNode attribute
	 * equals sShipNode exactly. A null container or a void ship node takes the empty branch and
	 * returns null.
	 */
	public static Element getShipNodeElement(Element eOptionNodes,
											 String sShipNode) {

		Element node;
		Iterator I;
		if (eOptionNodes == null || YRCPlatformUI.isVoid(sShipNode)) {
		} else {
			I = YRCXmlUtils.getChildren(eOptionNodes);

			while (I.hasNext()) {
				node = (Element) I.next();
				if (node.getAttribute("ShipNode").equals(sShipNode))
					return node;
			}
		}
		return null;
	}

	/**
	 * Runs the same search as getShipNodeElement, but returns the matching child's
	 * ShipNodePersonInfo element, fetched through the getChildElement overload with true, rather
	 * than the node itself.
	 */
	public static Element getShipNodePersonInfo(Element eOptionNodes,
			String sShipNode) {

		Element e;
		Iterator I;
		if (YRCPlatformUI.isVoid(eOptionNodes) || YRCPlatformUI.isVoid(sShipNode)) {
		} else {
			I = YRCXmlUtils.getChildren(eOptionNodes);

			while (I.hasNext()) {
				e = (Element) I.next();
				if (e.getAttribute("ShipNode").equals(sShipNode))
					return YRCXmlUtils.getChildElement(e,
							"ShipNodePersonInfo", true);
			}
		}
		return null;

	}

	/**
	 * Unlike getShipNodeElement, getElementsByTagName searches all descendants named Node, so
	 * matches nested at any depth are found. The first in document order with the given ShipNode
	 * wins.
	 */
	public static Element getNodeElement(Element eOptionNodes,
			String sShipNode) {

		if (!YRCPlatformUI.isVoid(eOptionNodes) && !YRCPlatformUI.isVoid(sShipNode)) {
			NodeList nodeList = eOptionNodes.getElementsByTagName("Node");
			int nodeLength = nodeList.getLength();
			for (int i = 0; i < nodeLength; i++) {
				Element elemNode = (Element) nodeList.item(i);
				if(elemNode.getAttribute("ShipNode").equals(sShipNode)){
					return elemNode;
				}
			}
		}
		return null;
	}

	/**
	 * eOrderHeader may be an OrderLines element or its parent; for the parent, its OrderLines
	 * child is used. Lines with an empty OrderLineKey are skipped, so an empty or null
	 * sOrderLineKey never matches and null is returned. getUpdateContext also calls this on its
	 * own change-order input to check whether a line was already added.
	 */
	public static Element getOrderLine(Element eOrderHeader,
			String sOrderLineKey) {
		Element e;
		Iterator I;
		if (YRCPlatformUI.isVoid(eOrderHeader))
			return null;
		if (!eOrderHeader.getNodeName().equals("OrderLines")) {
			eOrderHeader = YRCXmlUtils.getChildElement(eOrderHeader,
					"OrderLines");
			if (YRCPlatformUI.isVoid(eOrderHeader))
				return null;
		}

		e = null;
		I = YRCXmlUtils.getChildren(eOrderHeader);
		while (I.hasNext()) {
			e = (Element) I.next();
			String eOrderLineKey = e.getAttribute("OrderLineKey");
			if (YRCPlatformUI.isVoid(eOrderLineKey))
				continue;
			if (!eOrderLineKey.equals(sOrderLineKey))
				continue;
			return e;
		}
		return null;
	}

	/**
	 * Accepts an Order, an OrderLine or a WorkOrders element; the first two are replaced by their
	 * WorkOrders child. Any other element name, a void container or a void key yields null. The
	 * search runs over direct WorkOrder children and matches WorkOrderKey exactly.
	 */
	public static Element getWorkOrder(Element eWorkOrders, String sWorkOrderKey) {
		Element workOrder;
		Iterator I;
		if (!YRCPlatformUI.isVoid(eWorkOrders) && !YRCPlatformUI.isVoid(sWorkOrderKey)) {
			// Move the WorkOrders from OrderHeader or OrderLines as the input
			// might be OH or OL
			if (eWorkOrders.getNodeName().equals("Order")) {
				eWorkOrders = YRCXmlUtils.getChildElement(eWorkOrders,
						"WorkOrders", true);
			} else if (eWorkOrders.getNodeName().equals("OrderLine")) {
				eWorkOrders = YRCXmlUtils.getChildElement(eWorkOrders,
						"WorkOrders", true);
			}

			// Checking the name again rules out an element that was neither an Order, an OrderLine
			// nor a WorkOrders list.
			if (eWorkOrders.getNodeName().equals("WorkOrders")) {

				I = YRCXmlUtils.getChildren(eWorkOrders);
				while (I.hasNext()) {
					workOrder = (Element) I.next();
					if (workOrder.getAttribute("WorkOrderKey").equals(
							sWorkOrderKey))
						return workOrder;
				}
			}
		}
		return null;
	}

	/**
	 * Turns Order or OrderLine input into its WorkOrders child, the same way getWorkOrder does,
	 * and leaves the choice of entries to YCDDeliveryUtils.getOpenWorkOrders. A void input returns
	 * null.
	 */
	public static NodeList getValidWorkOrders(Element eWorkOrders) {
		NodeList I;
		if (YRCPlatformUI.isVoid(eWorkOrders))
			return null;
		if (eWorkOrders.getNodeName().equals("Order")) {
			eWorkOrders = YRCXmlUtils.getChildElement(eWorkOrders,
					"WorkOrders", true);
		} else if (eWorkOrders.getNodeName().equals("OrderLine")) {
			eWorkOrders = YRCXmlUtils.getChildElement(eWorkOrders,
					"WorkOrders", true);
		}
		I = YCDDeliveryUtils.getOpenWorkOrders(eWorkOrders);
		return I;

	}

	/**
	 * Finds the direct child of addressList with the given PersonInfoKey and merges it into a
	 * freshly created PersonInfoShipTo document element. That new element is returned, not the
	 * list entry itself. A void key or no match returns null. updateOrder and updateOrderLine
	 * import this result as the new ship-to address.
	 */
	public static Element getPersonInfo(Element addressList,
			String sPersonInfoKey) {
		Element e, t;
		Iterator I;
		e = null;
		if (!YRCPlatformUI.isVoid(sPersonInfoKey)) {
			I = YRCXmlUtils.getChildren(addressList);
			while (I.hasNext()) {
				e = (Element) I.next();
				if (e.getAttribute("PersonInfoKey").equals(sPersonInfoKey)) {
					t = YRCXmlUtils.createDocument("PersonInfoShipTo")
							.getDocumentElement();
					YRCXmlUtils.mergeElement(e, t, true);
					return t;
				}
			}
		}
		return null;

	}

	/**
	 * Finds the work order by key with getWorkOrder. It then looks in WorkOrderServiceLines when
	 * serviceline is true, or WorkOrderProdDeliveries otherwise, and returns the LineNo of the
	 * first entry whose OrderLine child carries orderLineKey. Returns null when the work order or
	 * the entry is not found.
	 */
	public static String getWorkOrderLineNo(Element workOrderList,
			String workOrderKey, String orderLineKey, boolean serviceline) {
		Element wo = getWorkOrder(workOrderList, workOrderKey);
		if (wo != null) {
			if (serviceline) {
				Iterator J = YRCXmlUtils.getChildren(YRCXmlUtils
						.getChildElement(wo, "WorkOrderServiceLines", true));
				while (J.hasNext()) {
					Element line = (Element) J.next();
					if (YRCXmlUtils.getChildElement(line, "OrderLine", true)
							.getAttribute("OrderLineKey")
							.equals(orderLineKey)) {
						return line.getAttribute("LineNo");
					}
				}

			} else {// Product line number
				Iterator J = YRCXmlUtils.getChildren(YRCXmlUtils
						.getChildElement(wo, "WorkOrderProdDeliveries", true));
				while (J.hasNext()) {
					Element line = (Element) J.next();
					if (YRCXmlUtils.getChildElement(line, "OrderLine", true)
							.getAttribute("OrderLineKey")
							.equals(orderLineKey)) {
						return line.getAttribute("LineNo");
					}
				}
			}

		}
		return null;
	}

	public static String getDate(Element eOrderLine, Element ePromised) {

		return YCDOrderSummaryUtils.getExpectedOnDate(eOrderLine, ePromised);
	}

	/**
	 * Writes one ProductServiceAssoc with Action REMOVE into inputElem for every
	 * DeliveryAssociation of the product line that names a ServiceLine with a key. For a product
	 * line P1 associated with service lines S1 and S2, inputElem gains two entries, each pairing
	 * ProductLine P1 with one ServiceLine. Associations without a service line key are skipped.
	 * Only the change-order input is written; line itself is only read.
	 */
	public static void DeleteAssociation(Element line, Element inputElem) {
		Element psa,child;
		Iterator D = YRCXmlUtils.getChildren(YRCXmlUtils
				.getChildElement(line, "DeliveryAssociations", true));
		while (D.hasNext()) {
			Element da = (Element) D.next();
			if (YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(da,
					"ServiceLine"))
					|| YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(da,
							"ServiceLine").getAttribute("OrderLineKey")))
				continue;

			psa = YRCXmlUtils.getChildElement(inputElem,
					"ProductServiceAssocs", true);
			psa = YRCXmlUtils.createChild(psa, "ProductServiceAssoc");
			psa.setAttribute("Action", "REMOVE");

			child = YRCXmlUtils.createChild(psa, "ProductLine");
			child.setAttribute("OrderLineKey", line
					.getAttribute("OrderLineKey"));

			child = YRCXmlUtils.createChild(psa, "ServiceLine");
			child.setAttribute("OrderLineKey", YRCXmlUtils.getChildElement(da,
					"ServiceLine").getAttribute("OrderLineKey"));

		}
	}
	/**
	 * Applies a chosen delivery option to the first order line with sOrderLineKey whose
	 * MaxLineStatus is lexically below "3200". Returns true only when such a line was found.
	 * sDeliveryKey is a ship node for PICK and a PersonInfoKey from eAddressList otherwise. A line
	 * with neither its own address nor its own ship node uses the order's, so the order-level
	 * ship-to is rewritten instead of the line's. Each applied change sets Updated="Y", which
	 * getUpdateContext later reads to pick the lines for the change order.
	 */
	public static boolean updateOrder(Element order, String sOrderLineKey,String sDeliveryKey,
			String sDeliveryMethod, String sCarrierServiceCode, Element eShipNode, Element eAddressList) {
		Element orderLines, orderLine;
		Iterator I;
		boolean flag;
		String oldPersonInfoKey;
		flag = false;
		if (!YRCPlatformUI.isVoid(order)) {
			orderLines = YRCXmlUtils.getChildElement(order, "OrderLines");
			if (!YRCPlatformUI.isVoid(orderLines)) {
				I = YRCXmlUtils.getChildren(orderLines);
				while (I.hasNext()) {
					orderLine = (Element) I.next();
					// MaxLineStatus is compared as a String, so the test is lexical: "3100"
					// passes, while "3200" and "3700" do not.
					if (orderLine.getAttribute("OrderLineKey").equals(
							sOrderLineKey)
							&& (orderLine.getAttribute("MaxLineStatus")
									.compareTo("3200") < 0)) {
						// Modify OrderLine specific information in here
						oldPersonInfoKey = null;
						
						// OriginalDeliveryMethod is overwritten on every call, so it holds the
						// method the line had just before this change; updateOrderLine keeps the
						// first value instead.
						orderLine.setAttribute("OriginalDeliveryMethod", orderLine.getAttribute("DeliveryMethod"));

						if (!orderLine.getAttribute("DeliveryMethod").equals(sDeliveryMethod)) {
							orderLine.setAttribute("DeliveryMethod",sDeliveryMethod);
							orderLine.setAttribute("Updated", "Y");
						}
						
						// The carrier service code is recorded only for SHP with a non-null code;
						// for other methods any previous code stays on the line.
						if (sDeliveryMethod.equals("SHP") && sCarrierServiceCode != null) {
							orderLine.setAttribute("CarrierServiceCode", sCarrierServiceCode);
							orderLine.setAttribute("Updated", "Y");
						}
						
						// isOrderLevelAddress is checked before any child is removed below; after
						// the removals every line would look order-level.
						if (isOrderLevelAddress(orderLine)) {
							order.setAttribute("Updated", "Y");
							orderLine.setAttribute("Updated", "Y");
							
							if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(order, "Shipnode"))) {						
								// Delete Existing node
								order.removeChild(YRCXmlUtils.getChildElement(order, "Shipnode"));
							}
							
							if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(order, "PersonInfoShipTo"))) {						
								// Delete Existing Address Information node
								order.removeChild(YRCXmlUtils.getChildElement(order, "PersonInfoShipTo"));
							}
							
							// For PICK, the order's ShipNode is set and a new Shipnode child
							// receives eShipNode. From the next line on, the variable order refers
							// to that new child, not to the order element.
							if (sDeliveryMethod.equals("PICK")) {
								// Update Order information
								order.setAttribute("ShipNode", sDeliveryKey);
								
								// Create ShipNode
								order = YRCXmlUtils.createChild(order, "Shipnode");
								order.setAttribute("ShipNode", sDeliveryKey);
								// Copy the ship node information
								YRCXmlUtils.importElement(order, eShipNode);
							} else {
								// Update Order information
								if (!YRCPlatformUI.isVoid(eShipNode)
										&& !YRCPlatformUI.isVoid(eShipNode.getAttribute("ShipNode"))) {
									// For other methods, the order keeps a ship node only when
									// eShipNode names one, and the address picked by sDeliveryKey
									// replaces the removed PersonInfoShipTo.
									order.setAttribute("ShipNode",eShipNode.getAttribute("ShipNode"));
								}
								// Exchange the model
								YRCXmlUtils.importElement(order, getPersonInfo(eAddressList,sDeliveryKey));
							}
						
							
						} else {
							// In the line-level case the same replacement is applied to the line.
							// The key of the removed address is remembered so the order-level
							// address can follow it below.
							orderLine.setAttribute("Updated", "Y");
							if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLine, "Shipnode"))) {						
								// Delete Existing node
								orderLine.removeChild(YRCXmlUtils.getChildElement(orderLine, "Shipnode"));
							}
							
							if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLine, "PersonInfoShipTo"))) {
								oldPersonInfoKey = YRCXmlUtils.getChildElement(orderLine,
								"PersonInfoShipTo").getAttribute(
								"PersonInfoKey");
								
								// Delete Existing Address Information node
								orderLine.removeChild(YRCXmlUtils.getChildElement(orderLine, "PersonInfoShipTo"));
							}
							
							
							if (sDeliveryMethod.equals("PICK")) {
								// Update ShipNode information
								orderLine.setAttribute("ShipNode", sDeliveryKey);
								// Create ShipNode
								orderLine = YRCXmlUtils.createChild(orderLine, "Shipnode");
								orderLine.setAttribute("ShipNode", sDeliveryKey);
								// Copy the ship node information
								YRCXmlUtils.importElement(orderLine, eShipNode);
							} else {
								// Update OrderLine information
								if (!YRCPlatformUI.isVoid(eShipNode)
										&& !YRCPlatformUI.isVoid(eShipNode.getAttribute("ShipNode"))) orderLine.setAttribute("ShipNode",eShipNode.getAttribute("ShipNode"));
								// Exchange the model
								YRCXmlUtils.importElement(orderLine, getPersonInfo(eAddressList,sDeliveryKey));
							}	
						}

						// oldPersonInfoKey is set only in the line-level branch, so this block
						// runs only when the line had its own address. Example: line and order
						// both at K1 and new key K2; the order's PersonInfoShipTo is also swapped
						// to K2 and the order is marked Updated.
						if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(order,
						"PersonInfoShipTo"))
						&& !YRCPlatformUI.isVoid(oldPersonInfoKey)) {
							if (YRCXmlUtils.getChildElement(order,
									"PersonInfoShipTo").getAttribute(
									"PersonInfoKey")
									.equals(oldPersonInfoKey)) {
								// Overwrite the Order
								order.setAttribute("Updated", "Y");
								order.removeChild(YRCXmlUtils.getChildElement(
										order, "PersonInfoShipTo"));
								YRCXmlUtils.importElement(order, getPersonInfo(
										eAddressList, sDeliveryKey));

							}
						}
						// Only the first qualifying line is changed; later lines with the same key
						// are not visited.
						flag = true;
						break;
					}
				}
			}

		}
		return flag;
	}

	/**
	 * Replaces the Assignments of each promise line for sOrderLineKey under
	 * SuggestedOption/Option/PromiseLines with the Assignments child of eAssignment. When no
	 * promise line has that key, a new PromiseLine holding only the key and those assignments is
	 * appended. The same ePossibleSchedules element is returned after being changed in place.
	 */
	public static Element updateDeliveryDates(Element ePossibleSchedules,
			Element eAssignment, String sOrderLineKey) {
		Element ePromiseLines;
		Iterator I;
		boolean found;
		// get the available assignment
		found = false;
		ePromiseLines = YRCXmlUtils
				.getChildElement(YRCXmlUtils.getChildElement(YRCXmlUtils
						.getChildElement(ePossibleSchedules, "SuggestedOption",
								true), "Option", true), "PromiseLines", true);
		I = YRCXmlUtils.getChildren(ePromiseLines);
		while (I.hasNext()) {
			Element tPromiseLine = (Element) I.next();
			if (tPromiseLine.getAttribute("OrderLineKey").equals(sOrderLineKey)) {
				found = true;
				Element tAssignments = YRCXmlUtils.getChildElement(
						tPromiseLine, "Assignments");
				// The old Assignments block is removed first, so each promise line keeps a single
				// Assignments child after the import.
				if (tAssignments != null)
					tPromiseLine.removeChild(tAssignments);
				YRCXmlUtils.importElement(tPromiseLine, YRCXmlUtils
						.getChildElement(eAssignment, "Assignments", true));
			}

		}
		if (!found) {
			Element tPromiseLine = YRCXmlUtils.createDocument("PromiseLine")
					.getDocumentElement();
			tPromiseLine.setAttribute("OrderLineKey", sOrderLineKey);
			YRCXmlUtils.importElement(tPromiseLine, YRCXmlUtils
					.getChildElement(eAssignment, "Assignments", true));
			YRCXmlUtils.importElement(ePromiseLines, tPromiseLine);
		}
		return ePossibleSchedules;
	}

	/**
	 * Returns true only when the line has neither a PersonInfoShipTo nor a Shipnode child, so its
	 * address comes from the order. updateOrder uses this to choose between editing the order and
	 * editing the line.
	 */
	public static boolean isOrderLevelAddress(Element orderLine) {
		if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLine,
				"PersonInfoShipTo")))
			return false;
		if (!YRCPlatformUI.isVoid(YRCXmlUtils
				.getChildElement(orderLine, "Shipnode")))
			return false;

		return true;
	}

	/**
	 * Unlike updateOrder, this changes the first line with sOrderLineKey whatever its status, and
	 * always marks it Updated. sDeliveryKey is a ship node for PICK and an address key otherwise.
	 * The order element passed in is returned; when no line matches, it comes back unchanged.
	 */
	public static Element updateOrderLine(Element order,
			String sOrderLineKey, String sDeliveryKey, String sDeliveryMethod,
			String sCarrierServiceCode, Element eShipNode, Element eAddressList, String ReqPickupDate) {
		Element orderLines, orderLine;
		Iterator I;
		if (!YRCPlatformUI.isVoid(order)) {
			orderLines = YRCXmlUtils.getChildElement(order, "OrderLines");

			if (!YRCPlatformUI.isVoid(orderLines)) {
				I = YRCXmlUtils.getChildren(orderLines);
				while (I.hasNext()) {
					orderLine = (Element) I.next();
					if (orderLine.getAttribute("OrderLineKey").equals(
							sOrderLineKey)) {
						// Modify OrderLine specific information in here
						if(!orderLine.hasAttribute("OriginalDeliveryMethod") || YRCPlatformUI.isVoid(orderLine.getAttribute("OriginalDeliveryMethod")))
							orderLine.setAttribute("OriginalDeliveryMethod", orderLine.getAttribute("DeliveryMethod"));							
						// OriginalDeliveryMethod, set just above only when missing or empty, keeps
						// the method from before the first change across repeated calls. Switching
						// from SHP to PICK and then to DEL leaves SHP there.
						orderLine.setAttribute("DeliveryMethod",sDeliveryMethod);
						orderLine.setAttribute("Updated", "Y");
						if(sDeliveryMethod.equals("SHP") && sCarrierServiceCode != null)
							orderLine.setAttribute("CarrierServiceCode", sCarrierServiceCode);
						
						// Both the Shipnode and PersonInfoShipTo children are cleared before new
						// ones are added, so a line switched between PICK and a shipped method
						// never keeps both.
						if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
								orderLine, "Shipnode"))) {						
							// Delete Existing node
							orderLine.removeChild(YRCXmlUtils.getChildElement(
									orderLine, "Shipnode"));							
							
						}
						
						if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
								orderLine, "PersonInfoShipTo"))) {
							// Delete Existing Address Information node
							orderLine.removeChild(YRCXmlUtils.getChildElement(
									orderLine, "PersonInfoShipTo"));
						}
						
						
						// Update OrderLine information
						if (sDeliveryMethod.equals("PICK")) {
							// ReqPickupDate becomes the line's ReqShipDate only for PICK and only
							// when non-empty; getUpdateContext later forwards ReqShipDate for pick
							// lines.
							if (!YRCPlatformUI.isVoid(ReqPickupDate))
								orderLine.setAttribute("ReqShipDate", ReqPickupDate);
							// Update ShipNode information
							orderLine.setAttribute("ShipNode", sDeliveryKey);
							// Create ShipNode
							orderLine = YRCXmlUtils.createChild(orderLine, "Shipnode");
							// orderLine now points at the new Shipnode child, which gets the ship
							// node key and then has eShipNode imported into it.
							orderLine.setAttribute("ShipNode", sDeliveryKey);

							// Copy the ship node information
							YRCXmlUtils.importElement(orderLine, eShipNode);
						} else {
							// Clear the ship node
							orderLine.setAttribute("ShipNode", "");
							
							// Update Address Information
							YRCXmlUtils.importElement(orderLine, getPersonInfo(
									eAddressList, sDeliveryKey));
							
						}
							

						break;
					}
				}
			}

		}

		return order;
	}

	
	/**
	 * Decides whether service line sServiceOrderLine should be dissociated from eProdOrderLine.
	 * Returns true as soon as another product line linked to that service line has a different
	 * DeliveryMethod. It also returns true when such a line has its own address with a
	 * PersonInfoKey different from the product line's; the product line falls back to the order's
	 * address. Otherwise it returns true only if the service line's current work order has more
	 * than one child under WorkOrderServiceLines. A service line not found in eOrder gives false.
	 */
	public static boolean removeAssociation(Element eOrder, Element eProdOrderLine, String sServiceOrderLine) {
		boolean hasDiffAddress;
		Element eProductAssociation,eOrderLine,eWorkOrders,eWorkOrder;
		Element eServiceLine = getOrderLine(eOrder, sServiceOrderLine);
		Iterator I;
		String currentWorkOrderKey;
		int noOfAssociatedOrderLinesForCurrentWorkOrder = 0;
		if (eServiceLine != null) {
			I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(
					eServiceLine, "ProductAssociations", true));
			while (I.hasNext()) {
				eProductAssociation = (Element) I.next();
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
						eProductAssociation, "ProductLine"))) {
					eOrderLine = getOrderLine(eOrder,YRCXmlUtils
							.getChildElement(eProductAssociation,
									"ProductLine").getAttribute(
											"OrderLineKey"));
					
					if (eOrderLine != null) {
						// Example: product lines P1 (DEL) and P2 (SHP) share service line S1;
						// checking P1 against P2 returns true at once because the methods differ.
						if (!eOrderLine.getAttribute("DeliveryMethod").equals(
								eProdOrderLine.getAttribute("DeliveryMethod")))
							return true;

						hasDiffAddress = false;
						// Only associated lines that carry their own address are compared; a line
						// without its own PersonInfoShipTo never counts as different here.
						if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
								eOrderLine, "PersonInfoShipTo"))) {
							Element eProdPersonInfo = YRCXmlUtils.getChildElement(
									eProdOrderLine, "PersonInfoShipTo");
							// A product line without its own address uses the order address.
							if (YRCPlatformUI.isVoid(eProdPersonInfo))
								eProdPersonInfo = YRCXmlUtils.getChildElement(eOrder,
										"PersonInfoShipTo");
							if (YRCPlatformUI.isVoid(eProdPersonInfo)
									|| !YRCXmlUtils
									.getChildElement(eOrderLine,
											"PersonInfoShipTo").getAttribute(
													"PersonInfoKey").equals(
															eProdPersonInfo.getAttribute(
																	"PersonInfoKey")))
								hasDiffAddress = true;
						}
						if (hasDiffAddress)
							return true;
					}
				}
			}
			
			eWorkOrders = YRCXmlUtils.getChildElement(
					eOrder, "WorkOrders", true);
			NodeList wo = eWorkOrders.getElementsByTagName("WorkOrder");
			
			// The work order is found among the order-level WorkOrders by the service line's
			// CurrentWorkOrderKey. Searching by tag reaches WorkOrder elements at any depth below
			// it.
			currentWorkOrderKey = eServiceLine.getAttribute("CurrentWorkOrderKey");
			
			eWorkOrder = null;
			for (int i =0; i< wo.getLength() ; i++) {
			    Element workOrder = (Element) wo.item(i);
			    if (workOrder.getAttribute("WorkOrderKey").equals(currentWorkOrderKey)) {
			    	eWorkOrder = workOrder;
			    	break;
			    } 
			}
			
			if (!YRCPlatformUI.isVoid(eWorkOrder)) {
				// More than one child under WorkOrderServiceLines makes the result true. A single
				// child, or no matching work order, leaves the result false.
				noOfAssociatedOrderLinesForCurrentWorkOrder =  YRCXmlUtils.getChildElement(eWorkOrder, "WorkOrderServiceLines").getChildNodes().getLength();
			if (noOfAssociatedOrderLinesForCurrentWorkOrder > 1) {
				return true;
			}
			}
			return false;
		}
		return false;
	}

	
	
	
	/**
	 * Builds the API batch that saves delivery changes on a sales order. The order-level address
	 * goes in first if the order is flagged Updated. If hasValidDeliveryOptions rejects the lines,
	 * it shows an error and this method returns null. Otherwise each line flagged Updated goes
	 * through five steps. They gather shipment lines to cancel, statuses to back order, unschedule
	 * inputs and work order entries to delete, and then add a change-order line.
	 */
	public static YRCApiContext getUpdateContext(Element eOrder,
			String sOrderHeaderKey, Element newOrder, boolean postAllowed, boolean postDelAllowed, String enterpriseCode) {
		boolean updated, keepLooping;
		double totalqty, orderedQty;
		Iterator I;
		Element line, deliveryServiceLine, inputLine, elemOrderLines;
		String DeliveryLine, sOrderLineKey;
		ArrayList unSchedule;
		ArrayList alShipmentLines;
		ArrayList alOrderStatuses;
		ArrayList alWorkOrderProdDelivery;
		Element elemShipmentLines;
		Element elemShipment;
		Element elemOrderStatuses;
		Element inputElem;
		String status;
		Element elemOrderStatus;
		Element elemWorkOrders;
		Element elemWorkOrder;
		Element elemWorkOrderProdDels;
		Element elemWorkOrderServiceLines;
		Element elemWorkProdDel;
		Element elemWorkServiceLine;
		Element elemOrderLineInWO;
		String currentWorkOrderKey;
		Iterator itWorkOrderProdDel;
		Iterator itWorkOrderServiceLine;
		Iterator shipmentLines;
		Iterator orderStatuses;
		Element elemShipmentLine;

		updated = false;
		// inputElem is the changeOrder input. Later steps add OrderLines, ProductServiceAssocs and
		// addresses to it, and getContext puts a copy of it into the batch.
		inputElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
		inputElem.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		if (YRCXmlUtils.getBooleanAttribute(eOrder, "Updated")) {
			YRCXmlUtils.importElement(inputElem, YRCXmlUtils.getChildElement(
					eOrder, "PersonInfoShipTo"));
			updated = true;
		}

		elemOrderLines = YRCXmlUtils.getChildElement(eOrder, "OrderLines");

		// Validation runs after the order-level address is copied but before any line is
		// processed, so a rejected order produces no context at all.
		if (!hasValidDeliveryOptions(elemOrderLines, newOrder, postAllowed, postDelAllowed))
			return null;

		unSchedule = new ArrayList();
		alOrderStatuses = new ArrayList();
		alShipmentLines = new ArrayList();
		alWorkOrderProdDelivery = new ArrayList();

		if (!YRCPlatformUI.isVoid(elemOrderLines)) {
			Element inputLines = YRCXmlUtils.createChild(inputElem,
					"OrderLines");

			// The WorkOrders block is deep-cloned because Step 4 detaches entries from it. The
			// untouched originals in eOrder are what checkContextForCancellableWOs later counts
			// against.
			elemWorkOrders = (Element)YRCXmlUtils.getChildElement(eOrder, "WorkOrders")
					.cloneNode(true);

			I = YRCXmlUtils.getChildren(elemOrderLines);
			while (I.hasNext()) {
				line = (Element) I.next();
				sOrderLineKey = line.getAttribute("OrderLineKey");
				// OrderedQty is the target for the running total across Steps 1 to 3; collecting
				// stops once the gathered quantities equal it exactly.
				orderedQty = YRCXmlUtils.getDoubleAttribute(line,"OrderedQty");
				if (YRCXmlUtils.getBooleanAttribute(line, "Updated")) {
					updated = true;
					totalqty = 0.0d;
					keepLooping = true;
					
										
					// Step 1: Removal of shipment lines
					if(!YRCPlatformUI.isVoid(line.getAttribute("OriginalDeliveryMethod")) && (line.getAttribute("OriginalDeliveryMethod").equals("PICK") || line.getAttribute("OriginalDeliveryMethod").equals("DEL"))){
						// Steps 1 and 2 run only for lines whose OriginalDeliveryMethod is PICK or
						// DEL. Step 3 below runs for every updated line while keepLooping is still
						// true.
						elemShipmentLines = YRCXmlUtils
							.getChildElement(line, "ShipmentLines");
					
					shipmentLines = YRCXmlUtils
							.getChildren(elemShipmentLines);
					
					while (keepLooping && shipmentLines.hasNext()) {
						elemShipmentLine = (Element) shipmentLines.next();
						elemShipment = YRCXmlUtils.getChildElement(
								elemShipmentLine, "Shipment");
						// A shipment line counts when it belongs to this line and its Shipment
						// status is lexically below "3700". Example: OrderedQty 3 with counted
						// quantities 2 and then 1 reaches 3 on the second entry, so Steps 2 and 3
						// are skipped.
						if (elemShipmentLine.getAttribute("OrderLineKey")
								.equals(sOrderLineKey)
								&& (elemShipment.getAttribute("Status")
										.compareTo("3700") < 0)) {
							alShipmentLines.add(elemShipmentLine);
							totalqty += YRCXmlUtils.getDoubleAttribute(
									elemShipmentLine, "Quantity");
						}
						if (totalqty == orderedQty) {
							keepLooping = false;
							break;
						}
					}
					
					// Step 2: Back order the released lines
					
					if (keepLooping) {
						// Status records with a Status from "3200" up to but not including "3350",
						// compared as strings, are queued for back ordering in getContext. Their
						// StatusQty adds to the same total.
						elemOrderStatuses = YRCXmlUtils.getChildElement(line,
								"OrderStatuses");
						orderStatuses = YRCXmlUtils
								.getChildren(elemOrderStatuses);
						
						while (keepLooping && orderStatuses.hasNext()) {
					
							elemOrderStatus = (Element) orderStatuses.next();
							status = elemOrderStatus.getAttribute("Status");
								if (elemOrderStatus.getAttribute("OrderLineKey")
										.equals(sOrderLineKey)
										&& status.compareTo("3200") >= 0
										&& (status.compareTo("3350") < 0)) {
								
									alOrderStatuses.add(elemOrderStatus);
									totalqty += YRCXmlUtils.getDoubleAttribute(
											elemOrderStatus, "StatusQty");
								}
							if (totalqty == orderedQty) {
								keepLooping = false;
								break;
							}
						}
					}
					}
					// Step 3: unSchedule the changed lines
					if (keepLooping) {
						elemOrderStatuses = YRCXmlUtils.getChildElement(line,
								"OrderStatuses");
						orderStatuses = YRCXmlUtils
								.getChildren(elemOrderStatuses);
						while (keepLooping && orderStatuses.hasNext()) {
							elemOrderStatus = (Element) orderStatuses.next();
							status = elemOrderStatus.getAttribute("Status");
							if (elemOrderStatus.getAttribute("OrderLineKey")
									.equals(sOrderLineKey)
									&& status.compareTo("1500") >= 0
									&& (status.compareTo("3200") < 0)) {
								// Statuses from "1500" up to but not including "3200" each add one
								// unScheduleOrder input built from the header key and this line's
								// key.
								unSchedule
										.add(YCDInputXMLUtils.unScheduleOrder(sOrderHeaderKey, line.getAttribute("OrderLineKey")));
								totalqty += YRCXmlUtils.getDoubleAttribute(
										elemOrderStatus, "StatusQty");
							}
							if (totalqty == orderedQty) {
								keepLooping = false;
								break;
							}
						}
					}
					// Step 4: Remove work order lines for the changed lines
					if (line.hasAttribute("CurrentWorkOrderKey")
							&& !YRCPlatformUI.isVoid(line
									.getAttribute("CurrentWorkOrderKey"))) {
						// Step 4 works on the cloned WorkOrders. Each WorkOrderProdDelivery or
						// WorkOrderServiceLine that points at this line gets WorkOrderKey stamped
						// on it and loses its OrderLine child. It is then detached and queued in
						// alWorkOrderProdDelivery, where prepareForModifyWorkOrder groups the
						// entries by that key.
						currentWorkOrderKey = line
								.getAttribute("CurrentWorkOrderKey");
						elemWorkOrder = getWorkOrder(elemWorkOrders,
								currentWorkOrderKey);
						if (!YRCPlatformUI.isVoid(elemWorkOrder)) {
							elemWorkOrderProdDels = YRCXmlUtils
									.getChildElement(elemWorkOrder,
											"WorkOrderProdDeliveries", true);

							itWorkOrderProdDel = YRCXmlUtils
									.getChildren(elemWorkOrderProdDels);
							while (itWorkOrderProdDel.hasNext()) {
								elemWorkProdDel = (Element) itWorkOrderProdDel
										.next();
								elemOrderLineInWO = YRCXmlUtils
										.getChildElement(elemWorkProdDel,
												"OrderLine", true);
								if (elemOrderLineInWO.hasAttribute("OrderLineKey")
										&& (!YRCPlatformUI.isVoid(elemOrderLineInWO
														.getAttribute("OrderLineKey")))
										&& (YRCPlatformUI.equals(
														elemOrderLineInWO
																.getAttribute("OrderLineKey"),
														sOrderLineKey))) {
									
									// Stamping WorkOrderKey lets prepareForModifyWorkOrder group
									// entries that no longer sit under their work order.
									elemWorkProdDel.setAttribute("WorkOrderKey",
											currentWorkOrderKey);
									elemWorkProdDel.removeChild(elemOrderLineInWO);
									
									alWorkOrderProdDelivery.add(elemWorkProdDel);
									
									elemWorkOrderProdDels
											.removeChild(elemWorkProdDel);
								}
							}
						// Service lines go into the same list as product deliveries;
						// prepareForModifyWorkOrder tells them apart by element name.
						elemWorkOrderServiceLines = YRCXmlUtils
								.getChildElement(elemWorkOrder,
										"WorkOrderServiceLines", true);
						itWorkOrderServiceLine = YRCXmlUtils
								.getChildren(elemWorkOrderServiceLines);
						while (itWorkOrderServiceLine.hasNext()) {
							elemWorkServiceLine = (Element) itWorkOrderServiceLine
									.next();
							elemOrderLineInWO = YRCXmlUtils.getChildElement(
									elemWorkServiceLine, "OrderLine", true);
							if (elemOrderLineInWO.hasAttribute("OrderLineKey")
									&& !YRCPlatformUI.isVoid(elemOrderLineInWO
											.getAttribute("OrderLineKey"))
									&& YRCPlatformUI.equals(
											elemOrderLineInWO
													.getAttribute("OrderLineKey"),
											sOrderLineKey)) {
								
								elemWorkServiceLine.setAttribute("WorkOrderKey",
										currentWorkOrderKey);
								elemWorkServiceLine.removeChild(elemOrderLineInWO);
								alWorkOrderProdDelivery.add(elemWorkServiceLine);
								elemWorkOrderServiceLines
										.removeChild(elemWorkServiceLine);
							}
						}
						}
					}

					// Step 5: Prepare Change Order for the actual changed lines

					inputLine = null;

					// Only lines that were originally DEL reach association handling. If the
					// method is still DEL, the first associated service line is checked with
					// removeAssociation. True writes a REMOVE association; false puts the service
					// line itself into the change order with blank appointment dates. If the
					// method changed away from DEL, the associations are always removed.
					if(!YRCPlatformUI.isVoid(line.getAttribute("OriginalDeliveryMethod")) && line.getAttribute("OriginalDeliveryMethod").equals("DEL")){
						if (line.getAttribute("OriginalDeliveryMethod").equals(line.getAttribute("DeliveryMethod"))){
							deliveryServiceLine = YRCXmlUtils.getChildElement(
									line, "DeliveryAssociations");
							if (!YRCPlatformUI.isVoid(deliveryServiceLine)) {
								deliveryServiceLine = YRCXmlUtils.getChildElement(deliveryServiceLine,"DeliveryAssociation");
								if (!YRCPlatformUI.isVoid(deliveryServiceLine)) {
									deliveryServiceLine = YRCXmlUtils.getChildElement(deliveryServiceLine,"ServiceLine");
									if (!YRCPlatformUI.isVoid(deliveryServiceLine)) {
										DeliveryLine = deliveryServiceLine.getAttribute("OrderLineKey");
										if (removeAssociation(eOrder, line, DeliveryLine)){
											DeleteAssociation(line,inputElem);
										} else {
											// If an earlier product line already added this
											// service line, continue skips the rest of this
											// product line, and no entry is written for it.
											if (getOrderLine(inputElem, DeliveryLine) != null) {
												continue;
											}
											// Here inputLine is the service line's entry. The
											// DeliveryMethod, ShipNode and other attributes set
											// below are written onto it, not onto a separate
											// product-line entry.
											inputLine = YRCXmlUtils.createChild(
													inputLines, "OrderLine");
											inputLine.setAttribute("OrderLineKey",DeliveryLine);
											inputLine.setAttribute("PromisedApptEndDate"," ");
											inputLine.setAttribute("PromisedApptStartDate"," ");
										}
									}
								}
							}

							
						} else {
							DeleteAssociation(line,inputElem);
						}
					}
					
					// Every other updated line gets its own OrderLine entry, keyed by its
					// OrderLineKey.
					if (inputLine == null) {
						inputLine = YRCXmlUtils.createChild(inputLines,
								"OrderLine");
						if (!YRCPlatformUI.isVoid(line
								.getAttribute("OrderLineKey")))
							inputLine.setAttribute("OrderLineKey", line
									.getAttribute("OrderLineKey"));
					}
					
					if (!YRCPlatformUI.isVoid(line.getAttribute("DeliveryMethod")))
						inputLine.setAttribute("DeliveryMethod", line
								.getAttribute("DeliveryMethod"));
					
					if (line.hasAttribute("GiftFlag"))
						inputLine.setAttribute("GiftFlag", line.getAttribute("GiftFlag"));
					
					if (!YRCPlatformUI.isVoid(line.getAttribute("CarrierServiceCode")))
						inputLine.setAttribute("CarrierServiceCode", line
								.getAttribute("CarrierServiceCode"));

					// Only PICK lines with a ship node keep it. All other lines send a single
					// space for ShipNode instead of leaving the attribute out.
					if (line.getAttribute("DeliveryMethod").equals("PICK") && !YRCPlatformUI.isVoid(line.getAttribute("ShipNode")))
						inputLine.setAttribute("ShipNode", line.getAttribute("ShipNode"));
					else
						
						inputLine.setAttribute("ShipNode", " ");
					
						

					// A line leaving PICK sends ReqShipDate as a single space. A line that is PICK
					// forwards its ReqShipDate when present; updateOrderLine fills that value from
					// the pickup date. Other lines send no ReqShipDate.
					if (!YRCPlatformUI.isVoid(line.getAttribute("OriginalDeliveryMethod")) && !line.getAttribute("OriginalDeliveryMethod").equals(line.getAttribute("DeliveryMethod"))&& line.getAttribute("OriginalDeliveryMethod").equals("PICK")) {
						//Erase the ship date of the picklines when switched from pick to any other mode
						inputLine.setAttribute("ReqShipDate", " ");
						
					} else if (line.getAttribute("DeliveryMethod").equals(
								"PICK")) {
						//Only set the ship date for pick lines
						if (!YRCPlatformUI.isVoid(line
								.getAttribute("ReqShipDate")))
							inputLine.setAttribute("ReqShipDate", line
									.getAttribute("ReqShipDate"));
					}
						

					if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(line,
							"PersonInfoShipTo"))) {
						Element t = YRCXmlUtils.getChildElement(line, "PersonInfoShipTo");
						if (!YRCPlatformUI.isVoid(t.getAttribute("PersonInfoKey"))){ 
							// A PersonInfoKey whose text before the first underscore is "t", such
							// as "t_5", is blanked before import; other keys go in unchanged. The
							// blanking is done on the element inside eOrder, so that line in
							// eOrder loses its key too.
							if (!YRCPlatformUI.isVoid(t.getAttribute("PersonInfoKey")) && t.getAttribute("PersonInfoKey").split("_")[0].equals("t")) {
								t.setAttribute("PersonInfoKey", "");
								YRCXmlUtils.importElement(inputLine,t);	
							} else {
								YRCXmlUtils.importElement(inputLine,t);	
							}
						}
					}
				}

			}

		}
		// getContext gets null for changeTO, so this path adds no changeOrder_cancel calls. It
		// also gets true for callGenWO, so generateWorkOrder is requested even when no line was
		// updated.
		return getContext(alShipmentLines, alOrderStatuses, unSchedule,
				alWorkOrderProdDelivery, null, inputElem, updated, true, enterpriseCode, eOrder);

	}

	
	
	
	/**
	 * Return-order variant of getUpdateContext, with the same five steps and these differences. It
	 * skips hasValidDeliveryOptions, so it never returns null, and copies WorkOrders only when
	 * present. ShipNode is kept only for SHP lines with a known node, LineType is copied, and
	 * addresses are imported without key blanking. ReqShipDate is not sent, and generateWorkOrder
	 * is requested only when an updated line ends up as DEL.
	 */
	public static YRCApiContext getUpdateReturnContext(Element eOrder,
			String sOrderHeaderKey, Element newOrder, boolean postAllowed, boolean postDelAllowed, String enterpriseCode) {
		boolean callGenWO;
		boolean updated, keepLooping;
		double totalqty, orderedQty;
		Iterator I;
		Element line, deliveryServiceLine, inputLine, elemOrderLines;
		String DeliveryLine, sOrderLineKey;
		ArrayList unSchedule;
		ArrayList alShipmentLines;
		ArrayList alOrderStatuses;
		ArrayList alWorkOrderProdDelivery;
		Element elemShipmentLines;
		Element elemShipment;
		Element elemOrderStatuses;
		Element inputElem;
		String status;
		Element elemOrderStatus;
		Element elemWorkOrders;
		Element elemWorkOrder;
		Element elemWorkOrderProdDels;
		Element elemWorkOrderServiceLines;
		Element elemWorkProdDel;
		Element elemWorkServiceLine;
		Element elemOrderLineInWO;
		String currentWorkOrderKey;
		Iterator itWorkOrderProdDel;
		Iterator itWorkOrderServiceLine;
		Iterator shipmentLines;
		Iterator orderStatuses;
		Element elemShipmentLine;

		callGenWO = false;
		updated = false;
		inputElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
		inputElem.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		if (YRCXmlUtils.getBooleanAttribute(eOrder, "Updated")) {
			YRCXmlUtils.importElement(inputElem, YRCXmlUtils.getChildElement(
					eOrder, "PersonInfoShipTo"));
			updated = true;
		} 
		         

		elemOrderLines = YRCXmlUtils.getChildElement(eOrder, "OrderLines");

		unSchedule = new ArrayList();
		alOrderStatuses = new ArrayList();
		alShipmentLines = new ArrayList();
		alWorkOrderProdDelivery = new ArrayList();

		if (!YRCPlatformUI.isVoid(elemOrderLines)) {
			Element inputLines = YRCXmlUtils.createChild(inputElem,
					"OrderLines");

			elemWorkOrders = null;
			// getWorkOrder returns null for a void container, so Step 4 is skipped when the order
			// has no WorkOrders.
			Element tempWorkOrderElem = YRCXmlUtils.getChildElement(eOrder, "WorkOrders");
			if (!YRCPlatformUI.isVoid(tempWorkOrderElem)) {
				elemWorkOrders =  YRCXmlUtils.getCopy(tempWorkOrderElem);
			}

			boolean callGenWOForDel = false;
			I = YRCXmlUtils.getChildren(elemOrderLines);
			while (I.hasNext()) {
				line = (Element) I.next();
				sOrderLineKey = line.getAttribute("OrderLineKey");
				orderedQty = YRCXmlUtils.getDoubleAttribute(line,"OrderedQty");
				if (YRCXmlUtils.getBooleanAttribute(line, "Updated")) {
					updated = true;
					totalqty = 0.0d;
					keepLooping = true;
					
										
					// Step 1: Removal of shipment lines
					if(!YRCPlatformUI.isVoid(line.getAttribute("OriginalDeliveryMethod")) && (line.getAttribute("OriginalDeliveryMethod").equals("PICK") || line.getAttribute("OriginalDeliveryMethod").equals("DEL"))){
						elemShipmentLines = YRCXmlUtils
							.getChildElement(line, "ShipmentLines");
					
					shipmentLines = YRCXmlUtils
							.getChildren(elemShipmentLines);
					
					while (keepLooping && shipmentLines.hasNext()) {
						elemShipmentLine = (Element) shipmentLines.next();
						elemShipment = YRCXmlUtils.getChildElement(
								elemShipmentLine, "Shipment");
						if (elemShipmentLine.getAttribute("OrderLineKey")
								.equals(sOrderLineKey)
								&& (elemShipment.getAttribute("Status")
										.compareTo("3700") < 0)) {
							alShipmentLines.add(elemShipmentLine);
							totalqty += YRCXmlUtils.getDoubleAttribute(
									elemShipmentLine, "Quantity");
						}
						if (totalqty == orderedQty) {
							keepLooping = false;
							break;
						}
					}
					
					// Step 2: Back order the released lines
					
					if (keepLooping) {
						elemOrderStatuses = YRCXmlUtils.getChildElement(line,
								"OrderStatuses");
						orderStatuses = YRCXmlUtils
								.getChildren(elemOrderStatuses);
						
						while (keepLooping && orderStatuses.hasNext()) {
					
							elemOrderStatus = (Element) orderStatuses.next();
							status = elemOrderStatus.getAttribute("Status");
								if (elemOrderStatus.getAttribute("OrderLineKey")
										.equals(sOrderLineKey)
										&& status.compareTo("3200") >= 0
										&& (status.compareTo("3350") < 0)) {
								
									alOrderStatuses.add(elemOrderStatus);
									totalqty += YRCXmlUtils.getDoubleAttribute(
											elemOrderStatus, "StatusQty");
								}
							if (totalqty == orderedQty) {
								keepLooping = false;
								break;
							}
						}
					}
					}
					// Step 3: unSchedule the changed lines
					if (keepLooping) {
						elemOrderStatuses = YRCXmlUtils.getChildElement(line,
								"OrderStatuses");
						orderStatuses = YRCXmlUtils
								.getChildren(elemOrderStatuses);
						while (keepLooping && orderStatuses.hasNext()) {
							elemOrderStatus = (Element) orderStatuses.next();
							status = elemOrderStatus.getAttribute("Status");
							if (elemOrderStatus.getAttribute("OrderLineKey")
									.equals(sOrderLineKey)
									&& status.compareTo("1500") >= 0
									&& (status.compareTo("3200") < 0)) {
								unSchedule
										.add(YCDInputXMLUtils.unScheduleOrder(sOrderHeaderKey, line.getAttribute("OrderLineKey")));
								totalqty += YRCXmlUtils.getDoubleAttribute(
										elemOrderStatus, "StatusQty");
							}
							if (totalqty == orderedQty) {
								keepLooping = false;
								break;
							}
						}
					}
					// Step 4: Remove work order lines for the changed lines
					if (line.hasAttribute("CurrentWorkOrderKey")
							&& !YRCPlatformUI.isVoid(line
									.getAttribute("CurrentWorkOrderKey"))) {
						currentWorkOrderKey = line
								.getAttribute("CurrentWorkOrderKey");
						elemWorkOrder = getWorkOrder(elemWorkOrders,
								currentWorkOrderKey);
						if (!YRCPlatformUI.isVoid(elemWorkOrder)) {
							elemWorkOrderProdDels = YRCXmlUtils
									.getChildElement(elemWorkOrder,
											"WorkOrderProdDeliveries", true);

							itWorkOrderProdDel = YRCXmlUtils
									.getChildren(elemWorkOrderProdDels);
							while (itWorkOrderProdDel.hasNext()) {
								elemWorkProdDel = (Element) itWorkOrderProdDel
										.next();
								elemOrderLineInWO = YRCXmlUtils
										.getChildElement(elemWorkProdDel,
												"OrderLine", true);
								if (elemOrderLineInWO.hasAttribute("OrderLineKey")
										&& (!YRCPlatformUI.isVoid(elemOrderLineInWO
														.getAttribute("OrderLineKey")))
										&& (YRCPlatformUI.equals(
														elemOrderLineInWO
																.getAttribute("OrderLineKey"),
														sOrderLineKey))) {
									
									elemWorkProdDel.setAttribute("WorkOrderKey",
											currentWorkOrderKey);
									elemWorkProdDel.removeChild(elemOrderLineInWO);
									
									alWorkOrderProdDelivery.add(elemWorkProdDel);
									
									elemWorkOrderProdDels
											.removeChild(elemWorkProdDel);
								}
							}
						elemWorkOrderServiceLines = YRCXmlUtils
								.getChildElement(elemWorkOrder,
										"WorkOrderServiceLines", true);
						itWorkOrderServiceLine = YRCXmlUtils
								.getChildren(elemWorkOrderServiceLines);
						while (itWorkOrderServiceLine.hasNext()) {
							elemWorkServiceLine = (Element) itWorkOrderServiceLine
									.next();
							elemOrderLineInWO = YRCXmlUtils.getChildElement(
									elemWorkServiceLine, "OrderLine", true);
							if (elemOrderLineInWO.hasAttribute("OrderLineKey")
									&& !YRCPlatformUI.isVoid(elemOrderLineInWO
											.getAttribute("OrderLineKey"))
									&& YRCPlatformUI.equals(
											elemOrderLineInWO
													.getAttribute("OrderLineKey"),
											sOrderLineKey)) {
								
								elemWorkServiceLine.setAttribute("WorkOrderKey",
										currentWorkOrderKey);
								elemWorkServiceLine.removeChild(elemOrderLineInWO);
								alWorkOrderProdDelivery.add(elemWorkServiceLine);
								elemWorkOrderServiceLines
										.removeChild(elemWorkServiceLine);
							}
						}
						}
					}

					// Step 5: Prepare Change Order for the actual changed lines

					inputLine = null;

					if(!YRCPlatformUI.isVoid(line.getAttribute("OriginalDeliveryMethod")) && line.getAttribute("OriginalDeliveryMethod").equals("DEL")){
						if (line.getAttribute("OriginalDeliveryMethod").equals(line.getAttribute("DeliveryMethod"))){
							deliveryServiceLine = YRCXmlUtils.getChildElement(
									line, "DeliveryAssociations");
							if (!YRCPlatformUI.isVoid(deliveryServiceLine)) {
								deliveryServiceLine = YRCXmlUtils.getChildElement(deliveryServiceLine,"DeliveryAssociation");
								if (!YRCPlatformUI.isVoid(deliveryServiceLine)) {
									deliveryServiceLine = YRCXmlUtils.getChildElement(deliveryServiceLine,"ServiceLine");
									if (!YRCPlatformUI.isVoid(deliveryServiceLine)) {
										DeliveryLine = deliveryServiceLine.getAttribute("OrderLineKey");
										if (removeAssociation(eOrder, line, DeliveryLine)){
											DeleteAssociation(line,inputElem);
										} else {
											if (getOrderLine(inputElem, DeliveryLine) != null) {
												continue;
											}
											inputLine = YRCXmlUtils.createChild(
													inputLines, "OrderLine");
											inputLine.setAttribute("OrderLineKey",DeliveryLine);
											inputLine.setAttribute("PromisedApptEndDate"," ");
											inputLine.setAttribute("PromisedApptStartDate"," ");
										}
									}
								}
							}

							
						} else {
							DeleteAssociation(line,inputElem);
						}
					}
					
					if (inputLine == null) {
						inputLine = YRCXmlUtils.createChild(inputLines,
								"OrderLine");
						if (!YRCPlatformUI.isVoid(line
								.getAttribute("OrderLineKey")))
							inputLine.setAttribute("OrderLineKey", line
									.getAttribute("OrderLineKey"));
					}
					
					if (!YRCPlatformUI.isVoid(line.getAttribute("DeliveryMethod")))
						inputLine.setAttribute("DeliveryMethod", line
								.getAttribute("DeliveryMethod"));

					// A ShipNode of _UNKNOWN is handled like an empty node, and the line sends a
					// single space.
					if (line.getAttribute("DeliveryMethod").equals("SHP") && !YRCPlatformUI.isVoid(line.getAttribute("ShipNode")) && !YRCPlatformUI.equals(line.getAttribute("ShipNode"), "_UNKNOWN"))
						inputLine.setAttribute("ShipNode", line.getAttribute("ShipNode"));
					else
						inputLine.setAttribute("ShipNode", " ");
					
					//Should call Generate work order in CFO only when delivery lines are effected.
					if (YRCPlatformUI.equals(line.getAttribute("DeliveryMethod"),"DEL")) {
						callGenWOForDel = true;
					}
						
					//ReqShipDate will not be changed in return
																

					inputLine.setAttribute("LineType", line.getAttribute("LineType"));

					// The line's address is imported as is, including keys that getUpdateContext
					// would blank.
					if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(line,
							"PersonInfoShipTo"))) {
						Element t = YRCXmlUtils.getChildElement(line, "PersonInfoShipTo");
							YRCXmlUtils.importElement(inputLine,t);	
					}
				}

			}
			// The flag set by any DEL line becomes callGenWO. An update that leaves no DEL line
			// still gets generateWorkOrder if getContext finds work orders to modify.
			if (callGenWOForDel) {
				callGenWO = true;
			}

		}
		return getContext(alShipmentLines, alOrderStatuses, unSchedule,
				alWorkOrderProdDelivery, null, inputElem, updated, callGenWO, enterpriseCode, eOrder);

	}
	
	/**
	 * Turns the collected pieces into one YRCApiContext. When updated is true, it makes one
	 * document per key: changeShipment per ShipmentKey, changeRelease per OrderReleaseKey,
	 * changeOrder_cancel per OrderHeaderKey of changeTO and deleteWorkOrderLine per WorkOrderKey.
	 * The calls are laid out as changeShipment, changeRelease, changeOrder_cancel,
	 * unScheduleOrder, deleteWorkOrderLine, then changeOrder and optionally generateWorkOrder.
	 * When nothing was updated, at most a single generateWorkOrder is sent.
	 */
	public static YRCApiContext getContext(
			ArrayList alShipmentLines, ArrayList alOrderStatuses,
			ArrayList unSchedule, ArrayList alWorkOrderProdDelivery,
			ArrayList changeTO, Element inputElem, boolean updated,
			boolean callGenWO, String enterpriseCode, final Element elemRefOrder) {
		HashMap changeShipment;
		HashMap changeRelease;
		HashMap modifyWorkOrder;
		HashMap changeTOLinesMap;
		String shipmentKey;
		Element elemShipment;
		Document[] changeShipmentDocs;
		Document[] changeReleaseDocs;
		Document[] modifyWorkOrderDocs;
		Document[] changeTOLinesDocs;		
		Element elemNewOrderLine, elemOrderLine, elemOrder;
		Element elemOrderLines;
		Element elemShipmentLine, elemChangeShipmentLine;
		Iterator itForShLines;
		Element elemChangeShipment;
		Element elemChangeShipmentLines;
		Iterator itForOS;
		Iterator itForChangeTO;
		Element elemOrderStatus;
		Element elemChangeOrderLine;
		Element elemChangeOrderLines;
		Element elemChangeRelease;
		String[] names = null;
		Document[] docs = null;
		String sOrderHeaderKey;
		String consideChangingShippingToDelivery;
		int extraApiCalls = 0;
		int counter;
		
		sOrderHeaderKey =inputElem.getAttribute("OrderHeaderKey");
		
		
		if (updated) {
			changeShipment = new HashMap();
			changeRelease = new HashMap();
			modifyWorkOrder = new HashMap();
			changeTOLinesMap = new HashMap();

			if (alShipmentLines.size() > 0) {

				// Sort the ArrayList on the basis of shipmentkey so that the
				// shipment lines for a particular shipment will be together
				Collections.sort(alShipmentLines, new Comparator() {
					// When either shipment lacks ShipmentKey, the comparator reports the first as
					// greater; otherwise the keys compare as strings.
					public int compare(Object o1, Object o2) {
						Element e1 = (Element) o1;
						Element e2 = (Element) o2;
						Element e1Shipment = YRCXmlUtils.getChildElement(e1,
								"Shipment", true);
						Element e2Shipment = YRCXmlUtils.getChildElement(e2,
								"Shipment", true);
						if (e1Shipment.hasAttribute("ShipmentKey")
								&& e2Shipment.hasAttribute("ShipmentKey")) {
							return e1Shipment.getAttribute("ShipmentKey")
									.compareTo(
											e2Shipment.getAttribute("ShipmentKey"));
						} else {
							return 1;
						}
					}

				});

				itForShLines = alShipmentLines.iterator();
				// Iterate through alShipmentLines and create the changeShipment
				// Docs for each unique shipment in alShipmentLines
				while (itForShLines.hasNext()) {
					elemShipmentLine = (Element) itForShLines.next();
					shipmentKey = null;
					elemShipment = YRCXmlUtils.getChildElement(elemShipmentLine,
							"Shipment");
					if (!YRCPlatformUI.isVoid(elemShipment)) {
						shipmentKey = elemShipment.getAttribute("ShipmentKey");
					}
					// A HashMap keyed by ShipmentKey gives one changeShipment document per
					// shipment. Later lines for the same shipment add a Cancel line to the
					// existing document. A line without a Shipment child is grouped under a null
					// key.
					if (changeShipment.containsKey(shipmentKey)) {
						elemChangeShipment = ((Document) changeShipment
								.get(shipmentKey)).getDocumentElement();
						elemChangeShipmentLines = YRCXmlUtils.getChildElement(
								elemChangeShipment, "ShipmentLines");
						elemChangeShipmentLine = YRCXmlUtils.createChild(
								elemChangeShipmentLines, "ShipmentLine");
						elemChangeShipmentLine.setAttribute("Action", "Cancel");
						elemChangeShipmentLine.setAttribute("ShipmentLineKey",
								elemShipmentLine
										.getAttribute("ShipmentLineKey"));
					} else {

						elemChangeShipment = YRCXmlUtils.createDocument(
								"Shipment").getDocumentElement();
						elemChangeShipment.setAttribute("ShipmentKey",
								shipmentKey);
						elemChangeShipment.setAttribute(
								"BackOrderRemovedQuantity", "Y");

						elemChangeShipmentLines = YRCXmlUtils.createChild(
								elemChangeShipment, "ShipmentLines");
						elemChangeShipmentLine = YRCXmlUtils.createChild(
								elemChangeShipmentLines, "ShipmentLine");
						elemChangeShipmentLine.setAttribute("Action", "Cancel");
						elemChangeShipmentLine.setAttribute("ShipmentLineKey",
								elemShipmentLine
										.getAttribute("ShipmentLineKey"));
						changeShipment.put(shipmentKey, elemChangeShipment
								.getOwnerDocument());
					}
				}
			}

			if (alOrderStatuses.size() > 0) {

				// Sort the ArrayList on the basis of ordereleasekey so that the
				// order lines for a particular order release will be together
				Collections.sort(alOrderStatuses, new Comparator() {
					public int compare(Object o1, Object o2) {
						Element e1 = (Element) o1;
						Element e2 = (Element) o2;
						if (e1.hasAttribute("OrderReleaseKey")
								&& e2.hasAttribute("OrderReleaseKey")) {
							return e1.getAttribute("OrderReleaseKey")
									.compareTo(
											e2.getAttribute("OrderReleaseKey"));
						} else {
							return 1;
						}
					}

				});

				itForOS = alOrderStatuses.iterator();
				// Iterate through alOrderStatuses and create the changeRelease
				// Docs for each unique release in alOrderStatuses
				while (itForOS.hasNext()) {
					elemOrderStatus = (Element) itForOS.next();
					String releaseKey = YRCXmlUtils.getAttribute(elemOrderStatus, "OrderReleaseKey");
					// Status records are grouped the same way by OrderReleaseKey. Each release
					// becomes one OrderRelease document with Action MODIFY, and each status record
					// adds an OrderLine with Action BACKORDER.
					if (changeRelease.containsKey(releaseKey)) {
						elemChangeRelease = ((Document) changeRelease
								.get(releaseKey)).getDocumentElement();
						elemChangeOrderLines = YRCXmlUtils.getChildElement(
								elemChangeRelease, "OrderLines");
						elemChangeOrderLine = YRCXmlUtils.createChild(
								elemChangeOrderLines, "OrderLine");
						elemChangeOrderLine.setAttribute("Action", "BACKORDER");
						elemChangeOrderLine.setAttribute("OrderLineKey",
								elemOrderStatus.getAttribute("OrderLineKey"));
					} else {

						elemChangeRelease = YRCXmlUtils.createDocument(
								"OrderRelease").getDocumentElement();
						elemChangeRelease.setAttribute("Action", "MODIFY");
						elemChangeRelease.setAttribute("OrderReleaseKey",releaseKey);

						elemChangeOrderLines = YRCXmlUtils.createChild(
								elemChangeRelease, "OrderLines");
						elemChangeOrderLine = YRCXmlUtils.createChild(
								elemChangeOrderLines, "OrderLine");
						elemChangeOrderLine.setAttribute("Action", "BACKORDER");
						elemChangeOrderLine.setAttribute("OrderLineKey",
								elemOrderStatus
										.getAttribute("OrderLineKey"));
						changeRelease.put(releaseKey, elemChangeOrderLine.getOwnerDocument());
					}

				}
			}

			if (alWorkOrderProdDelivery.size() > 0) {

				// Hands the grouping of work order entries to prepareForModifyWorkOrder;
				// modifyWorkOrder then holds one WorkOrder document per key.
				prepareForModifyWorkOrder(alWorkOrderProdDelivery,
						modifyWorkOrder);
			}
			
			// changeTO entries are grouped by OrderHeaderKey into Order documents whose lines
			// carry Action CANCEL. Both update methods above pass null, so this block is skipped
			// for them.
			if (!YRCPlatformUI.isVoid(changeTO) && changeTO.size() > 0) {

				// Sort the ArrayList on the basis of orderheaderkey so that the
				// order lines for a particular order will be together
				Collections.sort(changeTO, new Comparator() {

					public int compare(Object o1, Object o2) {
						Element e1 = (Element) o1;
						Element e2 = (Element) o2;
						if (e1.hasAttribute("OrderHeaderKey")
								&& e2.hasAttribute("OrderHeaderKey")) {
							return e1.getAttribute("OrderHeaderKey")
									.compareTo(
											e2.getAttribute("OrderHeaderKey"));
						} else {
							return 1;
						}
					}

				});

				itForChangeTO = changeTO.iterator();
				// Iterate through changeTO and create the cancel changeOrder
				// Docs for each unique order in changeTO
				while (itForChangeTO.hasNext()) {
					elemOrderLine = (Element) itForChangeTO.next();
					String orderHeaderKey = YRCXmlUtils.getAttribute(elemOrderLine, "OrderHeaderKey");
					if (changeTOLinesMap.containsKey(orderHeaderKey)) {
						elemOrder = ((Document) changeTOLinesMap
								.get(orderHeaderKey)).getDocumentElement();
						elemOrderLines = YRCXmlUtils.getChildElement(
								elemOrder, "OrderLines");
						elemNewOrderLine = YRCXmlUtils.createChild(
								elemOrderLines, "OrderLine");
						elemNewOrderLine.setAttribute("OrderLineKey", elemOrderLine.getAttribute("OrderLineKey"));
						elemNewOrderLine.setAttribute("Action","CANCEL");
					} else {

						elemOrder = YRCXmlUtils.createDocument(
								"Order").getDocumentElement();
						elemOrder.setAttribute("OrderHeaderKey", orderHeaderKey);

						elemOrderLines = YRCXmlUtils.createChild(
								elemOrder, "OrderLines");
						elemNewOrderLine = YRCXmlUtils.createChild(
								elemOrderLines, "OrderLine");
						elemNewOrderLine.setAttribute("OrderLineKey", elemOrderLine.getAttribute("OrderLineKey"));
						elemNewOrderLine.setAttribute("Action","CANCEL");
						changeTOLinesMap.put(orderHeaderKey, elemOrder.getOwnerDocument());
					}
				}
			} 
			
			// Work orders to modify force generateWorkOrder even when the caller passed false.
			callGenWO = callGenWO
					|| modifyWorkOrder.size() > 0;

			// extraApiCalls reserves one slot for changeOrder and a second for generateWorkOrder.
			// Example: 2 shipments, 1 release, no cancels, 1 unschedule and 1 work order with
			// callGenWO true give arrays of 2+1+0+1+1+2 = 7. changeOrder then sits at index 5 and
			// generateWorkOrder at 6.
			if (callGenWO)
				extraApiCalls = 2;
			else
				extraApiCalls = 1;
			
			names = new String[changeShipment.size() + changeRelease.size() + unSchedule.size() + modifyWorkOrder.size() + changeTOLinesMap.size() + extraApiCalls];
			docs = new Document[changeShipment.size() + changeRelease.size() + unSchedule.size() + modifyWorkOrder.size() + changeTOLinesMap.size() + extraApiCalls];
			
			// The map values are copied into arrays, so within each group the documents follow
			// HashMap iteration order.
			changeShipmentDocs = new Document[changeShipment.size()];
			changeShipment.values().toArray(changeShipmentDocs);
			changeReleaseDocs = new Document[changeRelease.size()];
			changeRelease.values().toArray(changeReleaseDocs);
			modifyWorkOrderDocs = new Document[modifyWorkOrder.size()];
			modifyWorkOrder.values().toArray(modifyWorkOrderDocs);
			changeTOLinesDocs = new Document[changeTOLinesMap.size()];
			changeTOLinesMap.values().toArray(changeTOLinesDocs);
			
			// counter is the next free index. Each loop writes its group from counter onward and
			// then advances counter by the group size, so the groups never overlap.
			counter = 0;
			for (int i = 0; i < changeShipmentDocs.length; i++)
			{

				names[i] = "changeShipment";
				docs[i] = changeShipmentDocs[i];
			}
			counter += changeShipmentDocs.length;
			
			for (int i = counter ; i - counter < changeReleaseDocs.length; i++)
			{

				names[i] = "changeRelease";
				docs[i] = changeReleaseDocs[i-counter];
			}
			counter += changeReleaseDocs.length;
			
			for (int i = counter ; i - counter < changeTOLinesDocs.length; i++)
			{

				names[i] = "changeOrder_cancel";
				docs[i] = changeTOLinesDocs[i-counter];
			}
			counter += changeTOLinesDocs.length;
			
			for (int i = counter; i - counter < unSchedule.size(); i++) {

				names[i] = "unScheduleOrder";
				docs[i] = (Document) unSchedule.get(i - counter);
			}
			counter += unSchedule.size();
			
			for (int i = counter; i - counter < modifyWorkOrderDocs.length; i++) {

				names[i] = "deleteWorkOrderLine";
				docs[i] = modifyWorkOrderDocs[i - counter];
			}
			counter += modifyWorkOrderDocs.length;

			// changeOrder takes the slot at counter, right after all the grouped calls, and
			// generateWorkOrder takes the reserved slot after it.
			names[counter] = "changeOrder";
			docs[counter] = YRCXmlUtils.getCopy(inputElem, true).getOwnerDocument();
			if (callGenWO) {
				//Step 6: Don't consider changing shipping to delivery for returns.
				if(YRCDesktopUI.getCurrentPage() instanceof YCDReturnEntryWizard){
					// consideChangingShippingToDelivery is "N" when the current page is a
					// YCDReturnEntryWizard or showDeliveryAsFulfillmentMethod returns "Y" for the
					// enterprise, and "Y" otherwise. It is passed as the third argument of the
					// generateWorkOrder input.
					consideChangingShippingToDelivery = "N";
				}
				
				else if (YRCPlatformUI.equals("Y",YCDApplicationContext.getInstance().showDeliveryAsFulfillmentMethod(enterpriseCode)))
					consideChangingShippingToDelivery = "N";
				else
					consideChangingShippingToDelivery = "Y";
				
				names[counter+1] = "generateWorkOrder";
				docs[counter+1] = YCDInputXMLUtils
						.getInputForGenerateWorkOrderForCFO(sOrderHeaderKey,
								"Y", consideChangingShippingToDelivery);
			}
		} else if (callGenWO) {
			
			// Makes the same choice as above; with no updates, the batch holds only
			// generateWorkOrder.
			if(YRCDesktopUI.getCurrentPage() instanceof YCDReturnEntryWizard)
				consideChangingShippingToDelivery = "N";
			else if (YRCPlatformUI.equals("Y",YCDApplicationContext.getInstance().showDeliveryAsFulfillmentMethod(enterpriseCode)))
				consideChangingShippingToDelivery = "N";
			else
				consideChangingShippingToDelivery = "Y";
			
			names = new String[1];
			docs = new Document[1];

			names[0] = "generateWorkOrder";
			docs[0] = YCDInputXMLUtils.getInputForGenerateWorkOrderForCFO(
					sOrderHeaderKey, "Y", consideChangingShippingToDelivery);
		}
		YRCApiContext context = new YRCApiContext();
		// When neither updated nor callGenWO is set, names stays null and the context is left
		// without API names or inputs.
		if (!YRCPlatformUI.isVoid(names) && !YRCPlatformUI.isVoid(docs)){
			context.setApiNames(names);
			context.setInputXmls(docs);
		}
		
		// The cancel check runs last, so it sees the final deleteWorkOrderLine documents.
		checkContextForCancellableWOs(elemRefOrder, context);
		return context;
	}



	/**
	 * This searches through the work order product delivery lines / service
	 * lines, and creates the model for the modify work order input, by grouping
	 * all the delete lines for a work order key.
	 * 
	 * @param alWorkOrderProdDelivery
	 * @param modifyWorkOrder
	 */
	public static void prepareForModifyWorkOrder(
			ArrayList alWorkOrderProdDelivery, HashMap modifyWorkOrder) {
		// Sorts the entries by WorkOrderKey, then processes each one. It removes any OrderLine
		// child, sets Action Delete and drops the WorkOrderKey attribute. It then imports the
		// entry under WorkOrderProdDeliveries or WorkOrderServiceLines of the WorkOrder document
		// for that key, creating the document on first use. Example: entries for W1, W1 and W2
		// give two documents, with W1 holding two deletions.
		Iterator itForWOProdDel;
		Element elemProdDel;
		String workOrderKey;
		Element elemModifyWorkOrder;
		Element elemWorkProdDels;
		Element elemServiceLines;
		Collections.sort(alWorkOrderProdDelivery, new Comparator() {
			public int compare(Object o1, Object o2) {
				Element e1 = (Element) o1;
				Element e2 = (Element) o2;
				if (e1.hasAttribute("WorkOrderKey")
						&& e2.hasAttribute("WorkOrderKey")) {
					return e1.getAttribute("WorkOrderKey").compareTo(
							e2.getAttribute("WorkOrderKey"));
				} else {
					return 1;
				}
			}

		});
		itForWOProdDel = alWorkOrderProdDelivery.iterator();

		while (itForWOProdDel.hasNext()) {
			elemProdDel = (Element) itForWOProdDel.next();
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elemProdDel,
					"OrderLine")))
				elemProdDel.removeChild(YRCXmlUtils.getChildElement(elemProdDel,
						"OrderLine"));
			// The key is read before removeAttribute below clears it from the entry.
			workOrderKey = YRCXmlUtils.getAttribute(elemProdDel,
					"WorkOrderKey");
			if (modifyWorkOrder.containsKey(workOrderKey)) {
				elemModifyWorkOrder = ((Document) modifyWorkOrder
						.get(workOrderKey)).getDocumentElement();
				elemProdDel.setAttribute("Action", "Delete");
				elemProdDel.removeAttribute("WorkOrderKey");

				// An entry with any other element name gets Action Delete but is not imported into
				// the document.
				if (YRCPlatformUI.equals(elemProdDel.getNodeName(),"WorkOrderProdDelivery")) {
					elemWorkProdDels = YRCXmlUtils.getChildElement(
							elemModifyWorkOrder, "WorkOrderProdDeliveries",
							true);
					YRCXmlUtils.importElement(elemWorkProdDels, elemProdDel);
				} else if (YRCPlatformUI.equals(elemProdDel.getNodeName(),"WorkOrderServiceLine")) {
					elemServiceLines = YRCXmlUtils.getChildElement(
							elemModifyWorkOrder, "WorkOrderServiceLines", true);
					YRCXmlUtils.importElement(elemServiceLines, elemProdDel);
				}
			} else {
				elemModifyWorkOrder = YRCXmlUtils.createDocument("WorkOrder")
						.getDocumentElement();
				elemModifyWorkOrder.setAttribute("WorkOrderKey", workOrderKey);
				elemProdDel.setAttribute("Action", "Delete");
				elemProdDel.removeAttribute("WorkOrderKey");
				if (YRCPlatformUI.equals(elemProdDel.getNodeName(),"WorkOrderProdDelivery")) {
					elemWorkProdDels = YRCXmlUtils.createChild(
							elemModifyWorkOrder, "WorkOrderProdDeliveries");
					YRCXmlUtils.importElement(elemWorkProdDels, elemProdDel);
				} else if (YRCPlatformUI.equals(elemProdDel.getNodeName(),"WorkOrderServiceLine")) {
					elemServiceLines = YRCXmlUtils.createChild(
							elemModifyWorkOrder, "WorkOrderServiceLines");
					YRCXmlUtils.importElement(elemServiceLines, elemProdDel);
				}
				modifyWorkOrder.put(workOrderKey, elemModifyWorkOrder
						.getOwnerDocument());
			}
		}
	}

	/**
	 * Check if there are workorders which are going to be deleted as a result
	 * of the modify, and change modifyWorkOrder to cancelWorkOrder
	 * 
	 * @param elemRefOrder
	 * @param context
	 */
	private static void checkContextForCancellableWOs(Element elemRefOrder,
			YRCApiContext context) {
		// For each deleteWorkOrderLine document, counts the PS service lines being deleted and
		// compares them with the PS service lines of the same work order in elemRefOrder. If the
		// work order has at least one and all are being deleted, the entry is renamed
		// cancelWorkOrder. Its children are then stripped and ReasonCode CANCEL is set. Example:
		// deleting both of two PS lines becomes a cancel, while deleting one of the two stays a
		// delete.
		String[] apiNames;
		Document[] docs;
		Element elemModifyWO;
		String apiName;
		int psLinesToRemove;
		Element elemWorkOrder;
		int psLinesExisting;

		if (!YRCPlatformUI.isVoid(elemRefOrder)) {
			apiNames = context.getApiNames();
			docs = context.getInputXmls();

			if (!YRCPlatformUI.isVoid(apiNames)) {
				for (int i = 0; i < apiNames.length; i++) {
					apiName = apiNames[i];
					if (YRCPlatformUI.equals(apiName, "deleteWorkOrderLine")) {
						elemModifyWO = docs[i].getDocumentElement();

						psLinesToRemove = ((NodeList) YRCXPathUtils.evaluate(
									YRCXmlUtils.getChildElement(elemModifyWO,
											"WorkOrderServiceLines", true),
											"WorkOrderServiceLine[@Action='Delete' and @ItemGroupCode='PS']",
											XPathConstants.NODESET)).getLength();

						elemWorkOrder = getWorkOrder(YRCXmlUtils
								.getChildElement(elemRefOrder, "WorkOrders"),
								elemModifyWO.getAttribute("WorkOrderKey"));

						psLinesExisting = ((NodeList) YRCXPathUtils.evaluate(
										YRCXmlUtils.getChildElement(
												elemWorkOrder,
												"WorkOrderServiceLines", true),
										"WorkOrderServiceLine[@ItemGroupCode='PS']",
										XPathConstants.NODESET)).getLength();

						// Requiring psLinesExisting above zero keeps work orders without PS
						// service lines as deletes.
						if (psLinesExisting > 0 
								&& psLinesToRemove == psLinesExisting) {
							apiNames[i] = "cancelWorkOrder";
							// The child list is live, so always remove the first child
							NodeList nlWO = elemModifyWO.getChildNodes();
							while (nlWO.getLength() > 0) {
								elemModifyWO.removeChild(nlWO.item(0));
							}
							
							elemModifyWO.setAttribute("WorkOrderKey",elemModifyWO.getAttribute("WorkOrderKey")); 
							elemModifyWO.setAttribute("ReasonCode","CANCEL");
						}
					}
				}

			}
		}
	}

	/**
	 * Returns true if every order line has complete fulfillment information;
	 * otherwise shows an error and returns false.
	 * 
	 * @param elemOrderLines
	 * @param newOrder
	 * @param postAllowed
	 * @param postDelAllowed
	 */
	public static boolean hasValidDeliveryOptions(Element elemOrderLines,
			Element newOrder, boolean postAllowed, boolean postDelAllowed) {
		// Checks each line with hasCompleteFulfillmentInformation and stops at the first
		// incomplete one, showing the Incomplete_Fulfillment_Information error. An incomplete line
		// is allowed only if IsBundleParent is Y and
		// YCDBundleUtil.isBundleParentWithShipIndependent accepts it. A void OrderLines element
		// counts as valid.
		Iterator it;
		Element elemOrderLine;

		if (YRCPlatformUI.isVoid(elemOrderLines))
			return true;

		it = YRCXmlUtils.getChildren(elemOrderLines);
		while (it.hasNext()) {
			elemOrderLine = (Element) it.next();
			if (!hasCompleteFulfillmentInformation(elemOrderLine, newOrder,
					postAllowed, postDelAllowed)) {
				if (!elemOrderLine.hasAttribute("IsBundleParent")
						|| !YRCPlatformUI.equals(elemOrderLine
						.getAttribute("IsBundleParent"), "Y")
						|| !YCDBundleUtil
								.isBundleParentWithShipIndependent(elemOrderLine)) {
					YRCPlatformUI.showError("Incomplete_Fulfillment_Information",
							"Error_Msg_Incomplete_Information");
					return false;
				}
			}

		}
		return true;
	}

	/**
	 * Returns true only when the modifiable DEL lines that have PrimaryInformation include at
	 * least one whose IsDeliveryAllowed is "M" and none with any other value. Once a line with
	 * another value is seen, later lines are not inspected. Example: two DEL lines, both "M", give
	 * true; one "M" and one "Y" give false.
	 */
	public static boolean hasProblemDeliveryLines(Element elemOrderLines,
			boolean postAllowed, boolean postDelAllowed) {
		Iterator it;
		Element elemOrderLine, elemItemDetails, elemPrimInfo;
		boolean hasProperDelLines;
		boolean hasProbDelLines;

		if (YRCPlatformUI.isVoid(elemOrderLines))
			return false;

		it = YRCXmlUtils.getChildren(elemOrderLines);

		hasProperDelLines = false;
		hasProbDelLines = false;

		while (it.hasNext()) {
			elemOrderLine = (Element) it.next();

			if (canOrderLineBeModified(elemOrderLine, postAllowed,
					postDelAllowed)) {
				if (!hasProperDelLines
						&& YRCPlatformUI.equals("DEL", elemOrderLine
								.getAttribute("DeliveryMethod"))) {
					elemItemDetails = YRCXmlUtils.getChildElement(elemOrderLine,
							"ItemDetails");
					if (!YRCPlatformUI.isVoid(elemItemDetails)) {
						elemPrimInfo = YRCXmlUtils.getChildElement(
								elemItemDetails, "PrimaryInformation");
						if (!YRCPlatformUI.isVoid(elemPrimInfo)) {
							if (YRCPlatformUI.equals("M", YRCXmlUtils.getAttribute(
									elemPrimInfo, "IsDeliveryAllowed")))
								hasProbDelLines = true;
							else
								hasProperDelLines = true;
						}
					}
				}
			}
		}
		if (hasProbDelLines && !hasProperDelLines)
			return true;

		return false;
	}

	/**
	 * Overload for callers without a new order; the caller supplies canBeModified instead of it
	 * being computed.
	 */
	public static boolean hasCompleteFulfillmentInformation(
			Element elemOrderLine, boolean postAllowed, boolean postDelAllowed,
			boolean canBeModified) {
		return hasCompleteFulfillmentInformation(elemOrderLine, null,
				postAllowed, postDelAllowed, canBeModified);
	}      

	
	/**
	 * Computes canBeModified with canOrderLineBeModified using the same post-release flags, then
	 * delegates with null as the new-order element.
	 */
	public static boolean hasCompleteFulfillmentInformation(
			Element elemOrderLine, Element elemNewOrder, boolean postAllowed,
			boolean postDelAllowed) {
		return hasCompleteFulfillmentInformation(elemOrderLine, null,
				postAllowed, postDelAllowed, canOrderLineBeModified(
						elemOrderLine, postAllowed, postDelAllowed));
	}

	/**
	 * A line that cannot be modified always counts as complete. A PICK line needs a non-empty
	 * ShipNode, unless it is a bundle parent accepted by isBundleParentWithShipIndependent. Any
	 * other method needs an address as decided by hasPersonInfoShipTo, which may copy the order
	 * address onto the line.
	 */
	public static boolean hasCompleteFulfillmentInformation(
			Element elemOrderLine, Element elemNewOrder, boolean postAllowed,
			boolean postDelAllowed, boolean canBeModified) {
		String sDeliveryMethod;
		String isbundleParent;



		if (canBeModified) {

			sDeliveryMethod = elemOrderLine.getAttribute("DeliveryMethod");
			isbundleParent = elemOrderLine.getAttribute("IsBundleParent");

			if (sDeliveryMethod.equals("PICK")) { // PickUp Scenario
				if (!elemOrderLine.hasAttribute("ShipNode")
						|| YRCPlatformUI.isVoid(elemOrderLine
								.getAttribute("ShipNode"))) {
					if (YRCPlatformUI.equals(isbundleParent, "Y")
							&& YCDBundleUtil
									.isBundleParentWithShipIndependent(elemOrderLine)) {
						//DO nothing for bundle item. Return true.
						return true;
					} else {
						return false;
					}
				}
			} else { // Ship / Delivery Scenario
				if (!hasPersonInfoShipTo(elemOrderLine, elemNewOrder))
					return false;

			}
		}
		return true;
	}

	/**
	 * Decides whether a line's delivery option may still change. CARRY lines never can. For PROD
	 * lines, any one of these rules sets modify: with postAllowed, a non-PICK line below "3200" or
	 * a PICK line below "3700"; with postDelAllowed, a non-DEL line below "3200" or a DEL line
	 * below "3700"; without postDelAllowed, any line below "3200"; and any non-SHP line below
	 * "3200". PS lines can change while below "3700.7777", and any other ItemGroupCode gives
	 * false. All tests compare MaxLineStatus as strings.
	 */
	public static boolean canOrderLineBeModified(Element element,
			boolean postAllowed, boolean postDelAllowed) {

		String delMethod = YRCXmlUtils.getAttribute(element, "DeliveryMethod");
		if (YRCPlatformUI.equals(delMethod, "CARRY")) {
			return false;
		}

		boolean modify = false;
		if (YRCPlatformUI.equals("PROD", element.getAttribute("ItemGroupCode"))) {
			if (postAllowed) {
				// Example: a PICK line at "3300" with postAllowed true passes the second clause
				// here; with both flags false it fails every rule and stays false.
				if ((element.getAttribute("MaxLineStatus").compareTo("3200") < 0 && !element
						.getAttribute("DeliveryMethod").equalsIgnoreCase(
								"PICK"))
						|| (element.getAttribute("MaxLineStatus").compareTo(
								"3700") < 0 && element.getAttribute(
								"DeliveryMethod").equalsIgnoreCase("PICK"))) {
					modify = true;
				}
			}

			if (postDelAllowed) {
				if ((element.getAttribute("MaxLineStatus").compareTo("3200") < 0 && !element
						.getAttribute("DeliveryMethod").equalsIgnoreCase("DEL"))
						|| (element.getAttribute("MaxLineStatus").compareTo(
								"3700") < 0 && element.getAttribute(
								"DeliveryMethod").equalsIgnoreCase("DEL"))) {
					modify = true;
				}
			} else {
				if (element.getAttribute("MaxLineStatus").compareTo("3200") < 0) {
					modify = true;
				}
			}

			if (element.getAttribute("MaxLineStatus").compareTo("3200") < 0
					&& !element.getAttribute("DeliveryMethod").equalsIgnoreCase(
							"SHP")) {
				modify = true;

			}
			return modify;
		} else if (YRCPlatformUI.equals("PS", element.getAttribute("ItemGroupCode"))) {
			if (element.getAttribute("MaxLineStatus").compareTo("3700.7777") < 0) {
				return true;
			}
		}
		return false;
	}


	/**
	 * The model for the order line is set from
	 * order level assuming that the order level
	 * address is applicable to all lines
	 * @param elemOrderLine
	 * @param elemNewOrder
	 */
	private static boolean hasPersonInfoShipTo(Element elemOrderLine,Element elemNewOrder) {
		// Returns false only when the line has no ShipToKey, no PersonInfoShipTo of its own, and
		// its ancestor Order has no PersonInfoShipTo either. When the order has an address, a PROD
		// line in a draft order, or one found in elemNewOrder, gets a copy of it. That line is
		// also marked Updated and gets OriginalDeliveryMethod if it had none. Other lines pass
		// without change.
		String personInfoKey = null;
		if (elemOrderLine.hasAttribute("ShipToKey")) {
			personInfoKey = elemOrderLine.getAttribute("ShipToKey");
		}
		if ((YRCPlatformUI.isVoid(personInfoKey)
				&& YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elemOrderLine,
						"PersonInfoShipTo")))) {
			// ancestor::Order selects an enclosing Order element, so the line must still be
			// attached to its order tree.
			Element elemOrder = (Element) YRCXPathUtils.evaluate(
					elemOrderLine, "ancestor::Order",
					XPathConstants.NODE);
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elemOrder,
					"PersonInfoShipTo"))) {
				Element elemNewOrderLine = null;
				boolean draftOrderFlag = YRCXmlUtils.getBooleanAttribute(elemOrder, "DraftOrderFlag");
				if (!YRCPlatformUI.isVoid(elemNewOrder)) {
					elemNewOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemNewOrder,elemOrderLine.getAttribute("OrderLineKey"));
				}
				if (elemOrderLine.getAttribute("ItemGroupCode").equals("PROD") && (draftOrderFlag || !YRCPlatformUI.isVoid(elemNewOrderLine))) {
					// Copy the order level address for draft orders and new lines; existing lines are skipped.
					YRCXmlUtils.importElement(elemOrderLine,YRCXmlUtils.getChildElement(elemOrder, "PersonInfoShipTo"));
					elemOrderLine.setAttribute("Updated", "Y");
				if (!elemOrderLine.hasAttribute("OriginalDeliveryMethod")
						|| YRCPlatformUI.isVoid(elemOrderLine.getAttribute("OriginalDeliveryMethod")))
					elemOrderLine.setAttribute("OriginalDeliveryMethod", elemOrderLine.getAttribute("DeliveryMethod"));
				}
			} else {				
				return false;
			}
		}

		return true;
	}

	/**
	 * Appends one API call to the end of the context by building arrays one longer and copying the
	 * existing names and documents in order. Example: a context with changeShipment and
	 * changeOrder becomes changeShipment, changeOrder, sApiName. Any void argument leaves the
	 * context untouched.
	 */
	public static void addApiToContext(YRCApiContext context, String sApiName,
			Document dInputXml) {
		Document[] docs;
		String[] names;
		if (!YRCPlatformUI.isVoid(context) && !YRCPlatformUI.isVoid(sApiName)
				&& !YRCPlatformUI.isVoid(dInputXml)) {
			docs = null;
			names = null;
			if (YRCPlatformUI.isVoid(context.getApiNames())) {
				docs = new Document[1];
				names = new String[1];
				names[0] = sApiName;
				docs[0] = dInputXml;
			} else {
				docs = new Document[context.getApiNames().length + 1];
				names = new String[context.getApiNames().length + 1];
				for (int i = 0; i < context.getApiNames().length; i++) {
					docs[i] = context.getInputXmls()[i];
					names[i] = context.getApiNames()[i];
				}
				names[context.getApiNames().length] = sApiName;
				docs[context.getApiNames().length] = dInputXml;
			}

			context.setApiNames(names);
			context.setInputXmls(docs);
		}
	}

	/**
	 * Adds the children of elemNotes to every changeOrder document already in the context. If
	 * there is none, a new changeOrder document carrying OrderHeaderKey and the notes is appended
	 * at the end, using single-element arrays when the context had none. Nothing happens when
	 * elemNotes is void or has no Note element at any depth.
	 */
	public static void addNotesToContext(YRCApiContext context,Element elemNotes, String orderHeaderKey) {
		if (!YRCPlatformUI.isVoid(elemNotes)
				&& elemNotes.getElementsByTagName("Note").getLength() > 0) {
			boolean notesAdded = false;
			Element elemOrder;
			String[] names2;
			Document[] docs2;
			Document[] docs = context.getInputXmls();
			String[] names = context.getApiNames();
			if (!YRCPlatformUI.isVoid(names) && names.length > 0) {
				for (int i = 0; i < names.length; i++) {
					String apiName = names[i];
					
					if (apiName.equals("changeOrder")){
					elemOrder = docs[i].getDocumentElement();
					setNotes(elemOrder, elemNotes);
						notesAdded = true;
					}
				}
			}
			if (!notesAdded) {
				elemOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
				setNotes(elemOrder, elemNotes);
				docs2 = null;
				names2 = null;
				if (!YRCPlatformUI.isVoid(docs)) {
					docs2 = new Document[docs.length + 1];
					names2 = new String[docs.length + 1];
					for (int i = 0; i < docs.length; i++) {
						docs2[i] = docs[i];
						names2[i] = names[i];
					}
				} else {
					docs2 = new Document[1];
					names2 = new String[1];
				}
				elemOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
				docs2[docs2.length - 1] = elemOrder.getOwnerDocument();
				names2[docs2.length - 1] = "changeOrder";
				context.setApiNames(names2);
				context.setInputXmls(docs2);
			}
	}
	}

	/**
	 * If the order already has a Notes element, each child of elemNotes is imported into it and
	 * existing notes stay. Otherwise the whole elemNotes element is imported as a child of the
	 * order.
	 */
	private static void setNotes(Element elemOrder, Element elemNotes) {
		Element elemExistingNotes;
		Iterator it;
		elemExistingNotes = YRCXmlUtils.getChildElement(elemOrder, "Notes");
		if (!YRCPlatformUI.isVoid(elemExistingNotes)) {
			it = YRCXmlUtils.getChildren(elemNotes);
			while (it.hasNext()) {
				YRCXmlUtils.importElement(elemExistingNotes, (Element) it
						.next());
			}
		} else {
			YRCXmlUtils.importElement(elemOrder, elemNotes);
		}

	}
	
	/**
	 * This returns a HashMap of OrderLine Key as key and Element as value
	 * 
	 * HashMap will contain all such delivery lines that has problem and has no proper delivery line for it.
	 * It groups the delivery lines based on delivery address
	 * 
	 * @param elemSourceOrder
	 */
	public static HashMap getProblemDeliveryLines(Element elemSourceOrder) {
		// Works on a deep clone of the order, so the returned elements belong to the clone, not to
		// elemSourceOrder. Modifiable DEL lines are sorted by PersonInfoKey and walked in runs
		// that share one address key; a line without a keyed address uses the order's. A run is
		// added to the map by OrderLineKey if it has at least one "M" line and no line with
		// another IsDeliveryAllowed value. Example: L1 and L2 at K1 with "M" and "Y", and L3 at K2
		// with "M", give a map holding only L3.
		Element elemOrder;
		Element elemOLs;
		Iterator itOrderLines;
		Element elemOrderLine;
		ArrayList alDelLines;
		
		HashMap mapProblemLines;
		Element elemItemDetails;
		Element elemPrimInfo;
		int start, i;
		String personInfoKey;
		String refPersonInfo;
		boolean hasProperDelLines;
		boolean hasProbDelLines;
		
		elemOrder = (Element) elemSourceOrder.cloneNode(true);
		elemOLs = YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true);
		String enterpriseCode = elemOrder.getAttribute("EnterpriseCode");
		
		// The post-release flags are read for the order's EnterpriseCode and passed to
		// canOrderLineBeModified both when filtering and when classifying lines.
		boolean isPostReleaseModAllowed = YCDApplicationContext.getInstance().canChangePickLinesPostReleased(enterpriseCode);
		boolean isPostReleaseDelModAllowed = YCDApplicationContext.getInstance().canChangeDelLinesPostReleased(enterpriseCode);
		
		alDelLines = new ArrayList();
		
		itOrderLines = YRCXmlUtils.getChildren(elemOLs);
		while (itOrderLines.hasNext()) {
			elemOrderLine = (Element) itOrderLines.next();
			if (YRCPlatformUI.equals("DEL", elemOrderLine.getAttribute("DeliveryMethod"))) {
				if (canOrderLineBeModified(elemOrderLine,
						isPostReleaseModAllowed, isPostReleaseDelModAllowed)) {
					alDelLines.add(elemOrderLine);
				}
			}
		}
		Collections.sort(alDelLines, new Comparator() {

			public int compare(Object o1, Object o2) {
				Element e1 = (Element) o1;
				Element e2 = (Element) o2;
				// When either line lacks PersonInfoKey on its PersonInfoShipTo, the first is
				// reported as greater.
				Element e1PersonInfo = YRCXmlUtils
						.getChildElement(e1, "PersonInfoShipTo", true);
				Element e2PersonInfo = YRCXmlUtils
						.getChildElement(e2, "PersonInfoShipTo", true);
				if (e1PersonInfo.hasAttribute("PersonInfoKey")
						&& e2PersonInfo.hasAttribute("PersonInfoKey")) {
					return e1PersonInfo.getAttribute("PersonInfoKey")
							.compareTo(
									e2PersonInfo
											.getAttribute("PersonInfoKey"));
				} else {
					return 1;
				}
			}

		});

		mapProblemLines = new HashMap();
		start = -1;
		refPersonInfo = null;
	
		hasProperDelLines = false;
		hasProbDelLines = false;

		// Load the problem delivery lines into map
		i = 0;
		for (i = 0; i < alDelLines.size(); i++) {
			elemOrderLine = (Element) alDelLines.get(i);
			if (YRCPlatformUI.equals("DEL", elemOrderLine
					.getAttribute("DeliveryMethod"))) {

				personInfoKey = "";
				if (!YRCPlatformUI.isVoid(elemOrderLine)) {
					Element personInfoShipTo = YRCXmlUtils.getChildElement(
							elemOrderLine, "PersonInfoShipTo");
					if (YRCPlatformUI.isVoid(personInfoShipTo)||(!personInfoShipTo.hasAttribute("PersonInfoKey"))){
						personInfoShipTo = YRCXmlUtils.getChildElement(
								elemOrder, "PersonInfoShipTo");
					}
					if (!YRCPlatformUI.isVoid(personInfoShipTo)) {
						personInfoKey = personInfoShipTo.getAttribute("PersonInfoKey");
					}
				}

				// A key that differs from the previous line's closes the run that began at start.
				// That run goes into the map if it had a problem line and no proper one, then the
				// flags reset for the new run.
				if (!YRCPlatformUI.equals(refPersonInfo, personInfoKey)) {
					// Load into Map when address of line is different and new
					// line is encountered.
					if (hasProbDelLines && !hasProperDelLines) {
						for (int j = start; j <= i-1; j++) {
							Element elem = (Element) alDelLines.get(j);
							mapProblemLines.put(elem
									.getAttribute("OrderLineKey"), elem);
						}
					}
					start = i;
					refPersonInfo = personInfoKey;
					hasProbDelLines = false;
					hasProperDelLines = false;
				}

				// Only modifiable lines decide whether the address group has a proper delivery line.
				if (canOrderLineBeModified(elemOrderLine, isPostReleaseModAllowed, isPostReleaseDelModAllowed) && (!hasProperDelLines)) {
					// To find whether it has proper or not.
					elemItemDetails = YRCXmlUtils.getChildElement(elemOrderLine,
							"ItemDetails");
					if (!YRCPlatformUI.isVoid(elemItemDetails)) {
						elemPrimInfo = YRCXmlUtils.getChildElement(
								elemItemDetails, "PrimaryInformation");
						if (!YRCPlatformUI.isVoid(elemPrimInfo)) {
							if (YRCPlatformUI.equals("M", YRCXmlUtils.getAttribute(
									elemPrimInfo, "IsDeliveryAllowed")))
								hasProbDelLines = true;
							else
								hasProperDelLines = true;
						}
					}
				}
			} else {
				break;
			}
		}

		// Load the last set of order lines to map
		if (hasProbDelLines && !hasProperDelLines) {
			// After the loop, i equals the list size, so the last run from start to the final line
			// gets the same test. With an empty list both flags stay false and nothing is added.
			for (int j = start; j <= i-1; j++) {
				Element elem = (Element) alDelLines.get(j);
				mapProblemLines.put(elem.getAttribute("OrderLineKey"), elem);
			}
		}
		return mapProblemLines;
	}
	/**
	 * Copies OrderName from elemOrderToSave onto every changeOrder document in the context. If
	 * there is none, a new changeOrder document with OrderName and OrderHeaderKey is appended at
	 * the end, the same way addNotesToContext does it.
	 */
	public static void setOrderName(YRCApiContext context, Element elemOrderToSave, String orderHeaderKey) {
		boolean orderNameSet = false;
		Document[] docs = context.getInputXmls();
		String[] names = context.getApiNames();
		if (!YRCPlatformUI.isVoid(names) && names.length > 0) {
			for (int i = 0; i < names.length; i++) {
				String apiName = names[i];					
				if (apiName.equals("changeOrder")){							
				Element elemOrder = docs[i].getDocumentElement();								
				elemOrder.setAttribute("OrderName", elemOrderToSave.getAttribute("OrderName"));	
				orderNameSet = true;
				}
			}
		}
		if (!orderNameSet) {
			String[] names2 = null;
			Document[] docs2 = null;
			Element elemOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();								
			elemOrder.setAttribute("OrderName", elemOrderToSave.getAttribute("OrderName"));
			if (!YRCPlatformUI.isVoid(docs)) {
				docs2 = new Document[docs.length + 1];
				names2 = new String[docs.length + 1];
				for (int i = 0; i < docs.length; i++) {
					docs2[i] = docs[i];
					names2[i] = names[i];
				}
			} else {
				docs2 = new Document[1];
				names2 = new String[1];
			}

			
			elemOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
			docs2[docs2.length - 1] = elemOrder.getOwnerDocument();
			names2[docs2.length - 1] = "changeOrder";
			context.setApiNames(names2);
			context.setInputXmls(docs2);
		
	}
	}
		/**
		 * This function checks whether the attributes of the Elements are same.
		 * Only the attributes are compared.
		 * 
		 * @param e1
		 * @param e2
		 * @param delete
		 */
		public static boolean areAttributesSame(Element e1, Element e2, boolean delete) {
			// Compares attributes only; a null element on either side gives false. Attributes
			// whose names end in Date are equal when both are non-empty and
			// YCDDateTimeUtils.getDateFromXml parses them to equal values. With delete false, the
			// counts must match and the first difference returns false. With delete true the scan
			// continues and matching attributes are removed from both elements. Only differences
			// remain, plus names ending in Key and DeliveryMethod.
			if (e1 == null || e2 == null) {
				return false;
			}
			NamedNodeMap nm1 = e1.getAttributes();
			NamedNodeMap nm2 = e2.getAttributes();
			if(delete){
				boolean equal = true;
				// In delete mode a count mismatch only sets equal to false; the attributes present
				// in e2 are still visited and pruned.
				if(nm1.getLength() != nm2.getLength()){
					equal = false;
				}
				for (int i=0;i<nm2.getLength();i++) {
					Node n2 = nm2.item(i);
					Node n1 = nm1.getNamedItem(n2.getNodeName());
				
					if (YRCPlatformUI.isVoid(n1)) {
						equal = false;
					} else {
						try{
							
						if (!n1.getNodeValue().equals(n2.getNodeValue())) {
							if (n2.getNodeName().endsWith("Date")) {
								String s1 = n1.getNodeValue();
								String s2 = n2.getNodeValue();
								if (!YRCPlatformUI.isVoid(s1) && !YRCPlatformUI.isVoid(s2)) {
									if (!YCDDateTimeUtils.getDateFromXml(s1).equals(YCDDateTimeUtils.getDateFromXml(s2))) {
										equal = false;
									} else {
										e2.removeAttribute(n2.getNodeName());
										e1.removeAttribute(n1.getNodeName());
										// The attribute map is live, so removing the current
										// attribute shifts the next one into index i. Stepping i
										// back keeps that attribute from being skipped.
										i--;
									}
								} else {
									equal = false;
								}
							} else {
							equal = false;
							}
						} else {
							
							// Example: e1 {A=1, B=2, OrderLineKey=x} and e2 {A=1, B=3,
							// OrderLineKey=x} both lose A and keep B and OrderLineKey, and the
							// result is false.
							if(!(n2.getNodeName().endsWith("Key") || n1.getNodeName().equals("DeliveryMethod"))){
								e2.removeAttribute(n2.getNodeName());
								e1.removeAttribute(n1.getNodeName());
								i--;
							}
						}
						}catch(Exception e){
							// An exception during comparison is only traced; equal keeps its
							// current value and the scan goes on.
							if(YRCPlatformUI.isTraceEnabled()){
								YRCPlatformUI.trace("Exception while checking if attributes are the same in CFO flow.");																
							}
						}
					} 
				}
				return equal;
			}else{
				if (nm1.getLength() != nm2.getLength()) {
					return false;
				}
				for (int i = 0; i < nm2.getLength(); i++) {
	
					Node n2 = nm2.item(i);
					Node n1 = nm1.getNamedItem(n2.getNodeName());
	
					if (YRCPlatformUI.isVoid(n1)) {
						return false;
					} else {
						if (!n1.getNodeValue().equals(n2.getNodeValue())) {
							if (n2.getNodeName().endsWith("Date")) {
								String s1 = n1.getNodeValue();
								String s2 = n2.getNodeValue();
								if (!YRCPlatformUI.isVoid(s1) && !YRCPlatformUI.isVoid(s2)) {
									if (!YCDDateTimeUtils.getDateFromXml(s1).equals(YCDDateTimeUtils.getDateFromXml(s2))) {
										return false;
									}
								} else {
									return false;
								}
							} else {
							return false;
							}
						}
					} 
				}
				return true;
			}
		}
	
		/**
		 * Returns true when every direct child has the same element name, including when there are
		 * zero or one children; the first differing name returns false.
		 */
		public static boolean areChildElementsSame(Element elem) {
			Iterator it = YRCXmlUtils.getChildren(elem);
			Element elemChild;
			String childName = null;
			while (it.hasNext()) {
				elemChild = (Element) it.next();
				if (YRCPlatformUI.isVoid(childName)){
					childName = elemChild.getNodeName(); 
				}else if (!YRCPlatformUI.equals(childName, elemChild.getNodeName())) {
					return false;
				}
			}
			return true;
		}
	
		/**
		 * Deep comparison that recurses and is driven by the target. Attributes must match as in
		 * areAttributesSame without deletion. If the target's children all share one name, every
		 * descendant with that name is paired by position with the source's, and the counts must
		 * match. Otherwise each target child is matched to the first source child of the same
		 * name. Source children whose names the target lacks are not examined, so the check is not
		 * symmetric.
		 */
		public static boolean areElementsEqual(Element elemSourceElement, Element elemTargetElement) {
			if (!areAttributesSame(elemSourceElement, elemTargetElement, false))
				return false;
	
			if (areChildElementsSame(elemTargetElement)) {
				Element elemFirstTargetChild = YRCXmlUtils.getFirstChildElement(elemTargetElement);
				if (!YRCPlatformUI.isVoid(elemFirstTargetChild)) {
					// getElementsByTagName returns descendants in document order, so nested
					// elements with the same name also take part in the positional pairing.
					NodeList nlSource = elemSourceElement.getElementsByTagName(elemFirstTargetChild.getNodeName());
					NodeList nlTarget = elemTargetElement.getElementsByTagName(YRCXmlUtils.getFirstChildElement(elemTargetElement).getNodeName());		
			
						if (nlSource.getLength() != nlTarget.getLength())
							return false;
					for (int i = 0; i < nlTarget.getLength(); i++) {
						Element elemTarget = (Element) nlTarget.item(i);
						Element elemSource = (Element) nlSource.item(i);
						if (YRCPlatformUI.isVoid(elemSource)) {
							return false;
						}
						if (!areElementsEqual(elemSource, elemTarget)) {
							return false;
						}
					}
				}
			} else {
				Iterator it = YRCXmlUtils.getChildren(elemTargetElement);
				while (it.hasNext()) {
					Element elemTarget = (Element) it.next();
					Element elemSource = YRCXmlUtils.getChildElement(elemSourceElement, elemTarget.getNodeName());
					if (YRCPlatformUI.isVoid(elemSource)) {
						return false;
					}
					if (!areElementsEqual(elemSource, elemTarget))
						return false;
				}
			}
			return true;
		}	
		
		/**
		 * This method validates whether the given line is a CASH/CARRY Item
		 * @param element
		 */
		public static boolean isCashCarryLine(Element element) {
			
			// Returns true only for DeliveryMethod CARRY, the same value for which
			// canOrderLineBeModified always returns false.
			boolean isCashCarryLine = false;
			String delMethod = YRCXmlUtils.getAttribute(element, "DeliveryMethod");
			if (YRCPlatformUI.equals(delMethod, "CARRY")) {
				isCashCarryLine = true;
				}
				else
				{
					isCashCarryLine = false;
				}
			
			return isCashCarryLine;
		
		}

}
