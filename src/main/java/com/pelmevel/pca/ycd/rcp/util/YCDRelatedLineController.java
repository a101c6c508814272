/*
 * Static helpers that work on order and shipment XML held as DOM elements, for lines linked by
 * parent–child relationships. They find a line's parent, decide whether a line is related and
 * which icon it gets, strip relationship elements, and build Delete-operation relationship
 * records. They also propagate a check mark to a parent's related lines and mark cancelled
 * relationships with a DELETE action. The parent lookups all read the key through
 * getParentLineKey, which takes the first OrderLineRelationship under the line's
 * ParentOrderLineRelationships.
 */
package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YCDRelatedLineController {

	/**
	 * Skips text and comment nodes between elements, such as whitespace in pretty-printed XML, and
	 * returns null once the first child of the parent has been passed; getNextSiblingElement does
	 * the same going forward.
	 */
	private static Element getPreviousSiblingElement(Element target) {
		for ( Node n = target.getPreviousSibling(); n!=null; n=n.getPreviousSibling())
		 if (n.getNodeType() == Node.ELEMENT_NODE) return (Element)n;
		return null;
	}

	private static Element getNextSiblingElement(Element target) {
		for ( Node n = target.getNextSibling(); n!=null; n=n.getNextSibling())
		 if (n.getNodeType() == Node.ELEMENT_NODE) return (Element)n;
		return null;
	}

	/**
	 * Looks for the parent among the child's own siblings, so the child and its parent must share
	 * one container element. Returns null when the child has no parent key or no sibling carries
	 * that OrderLineKey.
	 */
	public static Element getParentLine(Element eChildElement) {
		String sParentOrderLine = getParentLineKey(eChildElement);
		if(!YRCPlatformUI.isVoid(sParentOrderLine)){
			Element eLoop = getPreviousSiblingElement(eChildElement);
			if (!YRCPlatformUI.isVoid(eLoop)) {
				do {
					if (YRCPlatformUI.equals(
							eLoop.getAttribute("OrderLineKey"),
							sParentOrderLine)) {
						return eLoop;
					}
					eLoop = getPreviousSiblingElement(eLoop);
				} while (!YRCPlatformUI.isVoid(eLoop));
			}
			// The backward scan finds nothing when the parent comes after the child, so the
			// forward scan covers that ordering.
			eLoop = getNextSiblingElement(eChildElement);
			if (!YRCPlatformUI.isVoid(eLoop)) {
				do {
					if (YRCPlatformUI.equals(
							eLoop.getAttribute("OrderLineKey"),
							sParentOrderLine)) {
						return eLoop;
					}
					eLoop = getNextSiblingElement(eLoop);
				} while (!YRCPlatformUI.isVoid(eLoop));
			}
		}
		return null;
	}

	/**
	 * Accepts either an Order element, which is narrowed to its OrderLines child, or an OrderLines
	 * element. Any other element name gives null. The first direct child whose OrderLineKey equals
	 * the child's parent key is returned.
	 */
	public static Element getParentLine(Element eChildElement, Element eOrderLinesElement) {
		String sParentOrderLine = getParentLineKey(eChildElement);
		if (YRCPlatformUI.equals(eOrderLinesElement.getNodeName(), "Order")) {
			eOrderLinesElement = YRCXmlUtils.getChildElement(eOrderLinesElement, "OrderLines", true);
		}
		if (!YRCPlatformUI.equals(eOrderLinesElement.getNodeName(), "OrderLines")) {
			return null;
		}

		if (!YRCPlatformUI.isVoid(sParentOrderLine) && !YRCPlatformUI.isVoid(eOrderLinesElement)) {
			Iterator I = YRCXmlUtils.getChildren(eOrderLinesElement);
			while (I.hasNext()) {
				Element eOrderLine = (Element) I.next();
				if (YRCPlatformUI.equals(eOrderLine.getAttribute("OrderLineKey"), sParentOrderLine))
					return eOrderLine;
			}
		}
		 return null;
	}

	/**
	 * True only when the line has a ParentOrderLineRelationships child with at least one child
	 * node; under the DOM, hasChildNodes also counts text nodes such as whitespace.
	 */
	public static boolean isRelatedLine(Element childLineElement) {
		if (!YRCPlatformUI.isVoid(childLineElement)) {
			Element eParentOrderLineRelationships = YRCXmlUtils
					.getChildElement(childLineElement,
							"ParentOrderLineRelationships");
			if (!YRCPlatformUI.isVoid(eParentOrderLineRelationships)) {
				if (eParentOrderLineRelationships.hasChildNodes()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns "RelatedServiceIcon" only when the relationship type equals the enterprise's service
	 * relationship type from the application context and the line's ItemGroupCode is "PS". Every
	 * other case, including a line without relationships, returns "ChildIcon".
	 */
	public static String getThemeForRelatedIcon(Element childLineElement,
			String enterpriseCode) {

		String itemGroupCode = childLineElement.getAttribute("ItemGroupCode");
		if (!YRCPlatformUI.isVoid(childLineElement)) {
			Element eParentOrderLineRelationships = YRCXmlUtils
					.getChildElement(childLineElement,
							"ParentOrderLineRelationships");
			if (!YRCPlatformUI.isVoid(eParentOrderLineRelationships)) {
				if (eParentOrderLineRelationships.hasChildNodes()) {
					String relationShipType = YRCXmlUtils
							.getAttributeValue(
									eParentOrderLineRelationships,
									"ParentOrderLineRelationships/OrderLineRelationship/@RelationshipType");
					if (YRCPlatformUI.equals(relationShipType,
							YCDApplicationContext.getInstance()
									.getServiceRelationShip(enterpriseCode))
							&& YRCPlatformUI.equals(itemGroupCode, "PS")) {
						return "RelatedServiceIcon";
					}

				}
			}
		}
		return "ChildIcon";
	}

	/**
	 * Only the first OrderLineRelationship is read, so a line with several parents reports one of
	 * them. Null means there is no relationship; an existing relationship without the attribute
	 * yields the empty string, as DOM getAttribute does.
	 */
	public static String getParentLineKey(Element childLineElement) {
		if (!YRCPlatformUI.isVoid(childLineElement)) {
			Element eParentOrderLineRelationships = YRCXmlUtils
					.getChildElement(childLineElement,
							"ParentOrderLineRelationships");
			if (!YRCPlatformUI.isVoid(eParentOrderLineRelationships)) {
				if (eParentOrderLineRelationships.hasChildNodes()) {
					Element eOrderLineRelationship = YRCXmlUtils
							.getChildElement(eParentOrderLineRelationships,
									"OrderLineRelationship");
					if (!YRCPlatformUI.isVoid(eOrderLineRelationship)) {
						return eOrderLineRelationship
								.getAttribute("ParentOrderLineKey");
					}
				}
			}
		}
		return null;
	}

	/**
	 * Remove the parent child relations within the order input.
	 *
	 * @param delete true => Will delete the relations with corresponding orderline
	 *               false => Will delete just the relations
	 */
	public static void removeRelations(Element elemOrder, boolean delete) {
		// Each direct child of the order's OrderLines is handled in turn. With delete false, only
		// the relationship elements on each line are removed.
		if(!YRCPlatformUI.isVoid(elemOrder)){
			Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true);
			Iterator itOrderLines = YRCXmlUtils.getChildren(elemOrderLines);

			while(itOrderLines.hasNext()){
				Element elemOrderLine = (Element)itOrderLines.next();
				removeRelationsFromOrderLine(elemOrder, elemOrderLine, delete);
			}
		}
	}

	private static void removeRelationsFromOrderLine(Element elemOrder, Element elemOrderLine, boolean delete) {
		// Both relationship elements are read before the branch because the removal at the end
		// needs them whether or not delete is set.
		Element elemChildRelations = YRCXmlUtils.getChildElement(elemOrderLine, "ChildOrderLineRelationships", true);
		Element elemParentRelations = YRCXmlUtils.getChildElement(elemOrderLine, "ParentOrderLineRelationships", true);
		if(delete){
			String action = YRCXmlUtils.getAttribute(elemOrderLine, "Action");
			Element elemOrderLineTranQuantity = YRCXmlUtils.getChildElement(elemOrderLine, "OrderLineTranQuantity", true);
			double orderedQty = YRCXmlUtils.getDoubleAttribute(elemOrderLineTranQuantity, "OrderedQty");
			// Records are built only for lines being cancelled: an Action of "CANCEL" or an
			// OrderedQty of exactly 0.
			if(YRCPlatformUI.equals(action, "CANCEL") || orderedQty == 0){
				//Remove the relations before cancelling the line
				Iterator itChild = YRCXmlUtils.getChildren(elemChildRelations);
				Iterator itParent = YRCXmlUtils.getChildren(elemParentRelations);
				// All lines write into this one OrderLineRelationships container on the order,
				// which is what lets isOrderLineRelationshipAdded detect duplicates across lines.
				Element elemNewOrderLineRelationships = YRCXmlUtils.getChildElement(elemOrder, "OrderLineRelationships", true);

				//Processing for 'Has Child Lines'
				while (itChild.hasNext()) {
					Element elemExistOrderLineRelationShip = (Element) itChild	.next();
					String orderLineRelationshipKey = elemExistOrderLineRelationShip.getAttribute("OrderLineRelationshipKey");
					// One relationship appears on both of its ends. If parent P and child C are
					// both cancelled, key K sits in P's ChildOrderLineRelationships and in C's
					// ParentOrderLineRelationships. The first line processed adds K and the second
					// skips it, so K is deleted once.
					if(!YRCPlatformUI.isVoid(orderLineRelationshipKey) && !isOrderLineRelationshipAdded(elemNewOrderLineRelationships, orderLineRelationshipKey)){
						Element elemNewOrderLineRel = YRCXmlUtils.createChild(elemNewOrderLineRelationships, "OrderLineRelationship");
						elemNewOrderLineRel.setAttribute("OrderLineRelationshipKey", elemExistOrderLineRelationShip.getAttribute("OrderLineRelationshipKey"));
						elemNewOrderLineRel.setAttribute("Operation", "Delete");
						Element elemParentLine = YRCXmlUtils.createChild(elemNewOrderLineRel, "ParentLine");
						elemParentLine.setAttribute("OrderLineKey", elemOrderLine.getAttribute("OrderLineKey"));
						// The current line becomes the ParentLine and the related line is copied
						// in from the existing ChildLine; the loop below mirrors this with the
						// roles swapped.
						YRCXmlUtils.importElement(elemNewOrderLineRel, YRCXmlUtils.getChildElement(elemExistOrderLineRelationShip, "ChildLine"));
					}
				}

				//Processing for 'Parent Lines'
				while (itParent.hasNext()) {
					Element elemExistOrderLineRelationShip = (Element) itParent	.next();
					String orderLineRelationshipKey = elemExistOrderLineRelationShip.getAttribute("OrderLineRelationshipKey");
					if(!YRCPlatformUI.isVoid(orderLineRelationshipKey) && !isOrderLineRelationshipAdded(elemNewOrderLineRelationships, orderLineRelationshipKey)){
						Element elemNewOrderLineRel = YRCXmlUtils.createChild(elemNewOrderLineRelationships, "OrderLineRelationship");
						elemNewOrderLineRel.setAttribute("OrderLineRelationshipKey", elemExistOrderLineRelationShip.getAttribute("OrderLineRelationshipKey"));
						elemNewOrderLineRel.setAttribute("Operation", "Delete");
						Element elemChildLine = YRCXmlUtils.createChild(elemNewOrderLineRel, "ChildLine");
						elemChildLine.setAttribute("OrderLineKey", elemOrderLine.getAttribute("OrderLineKey"));
						YRCXmlUtils.importElement(elemNewOrderLineRel, YRCXmlUtils.getChildElement(elemExistOrderLineRelationShip, "ParentLine"));
					}
				}
			}
		}

		// Detaching happens after both loops because the iterators above walk these elements'
		// children.
		elemChildRelations.getParentNode().removeChild(elemChildRelations);
		elemParentRelations.getParentNode().removeChild(elemParentRelations);

	}

	/**
	 * Linear scan of the records added so far, matched on OrderLineRelationshipKey.
	 */
	private static boolean isOrderLineRelationshipAdded(Element elemNewOrderLineRelationships, String orderLineRelationshipKey) {
		Iterator itOrderLineRels = YRCXmlUtils.getChildren(elemNewOrderLineRelationships);
		while(itOrderLineRels.hasNext()){
			Element elemOrderLineRel = (Element)itOrderLineRels.next();
			if(YRCPlatformUI.equals(orderLineRelationshipKey, YRCXmlUtils.getAttribute(elemOrderLineRel, "OrderLineRelationshipKey"))){
				return true;
			}
		}
		return false;
	}

	/**
	 * This function selects and unselects child and related items based on the input
	 */
	public static void selectRelatedItems(Element orderLineElement, Element orderElement,
			String checked, IYRCCellModifier cellModifier, String properties[],
			boolean selectCancelQuantity) {
		// getElementsByTagName returns every OrderLine descendant in document order, so nesting
		// depth does not matter but position does.
		String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
		Element completeOrderElement = orderElement;
		NodeList nodeList = completeOrderElement.getElementsByTagName("OrderLine");
		int orderLineSize = nodeList.getLength();
		boolean isParentFound = false;
		// The selected line itself is not changed. Only related lines that come after it are
		// visited, and non-related lines in between are skipped.
		for (int i = 0; i < orderLineSize; i++) {
			Element oLine = (Element) nodeList.item(i);
			if (!isParentFound
					&& YRCPlatformUI.equals(orderLineKey, YRCXmlUtils.getAttribute(oLine, "OrderLineKey" ))) {
				isParentFound = true;
			} else if (isParentFound && isRelatedLine(oLine)) {
				Element parentOrderLineRelationships
					= YRCXmlUtils.getChildElement(oLine, "ParentOrderLineRelationships");
				Element orderLineRelationship
					= YRCXmlUtils.getChildElement(parentOrderLineRelationships, "OrderLineRelationship" );
				String parentOrderLineKey = orderLineRelationship.getAttribute("ParentOrderLineKey");
				// Processing stops at the first later related line with a different parent. With
				// lines P, C1(P), X, C2(P), C3(Q), C4(P) and P selected, C1 and C2 are updated,
				// the loop ends at C3, and C4 is left alone. Children are expected to follow their
				// parent before any other parent's children.
				if(!YRCPlatformUI.equals(orderLineKey, parentOrderLineKey)){
					return;
				}
				if (YRCPlatformUI.equals(checked, "true")) {
					if(selectCancelQuantity){
						if(YRCPlatformUI.equals(oLine.getAttribute("ModificationAllowed"),"Y")){
							oLine.setAttribute("Checked", "Y");
							// An existing QtyToCancel is kept; only an empty value is filled in.
							if(oLine.getAttribute("QtyToCancel").equals("")) {
								String sHideUOMRule =YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();
								// When the unit-of-measure display rule is "Y" and the transaction
								// quantity element carries a ModificationQty, that value is used.
								// Otherwise the line's own ModificationQty is used.
								if("Y".equals(sHideUOMRule) && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(oLine, "OrderLineTranQuantity"))&&
										!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(oLine, "OrderLineTranQuantity").getAttribute("ModificationQty"))){
									String sOpenQty =YRCXmlUtils.getChildElement(oLine, "OrderLineTranQuantity").getAttribute("ModificationQty") ;
									oLine.setAttribute("QtyToCancel",sOpenQty);
								}else{
									String sOpenQty = oLine
									.getAttribute("ModificationQty");
									oLine.setAttribute("QtyToCancel",sOpenQty);
								}
							}
						}
					}else{
						oLine.setAttribute("Checked", "Y");
						cellModifier.update(oLine, properties);
					}
				} else {
					// Unchecking clears the quantity as well, so a line that is checked again
					// later gets its quantity filled afresh by the branch above.
					oLine.setAttribute("Checked", "N");
					oLine.setAttribute("QtyToCancel", "");
				}
				// Each visited related line is refreshed here, including one whose
				// ModificationAllowed is not "Y" and which was left unchanged.
				cellModifier.update(oLine, properties);
			}
		}
	}

	/**
	 * Return true if disabled related PS Items found
	 */
	public static boolean hasDisAllowedRelatedPSItems(Element orderLineElement, Element orderElement) {
		// Unlike selectRelatedItems, this scans every OrderLine in the order, not only those after
		// the selected line, and child position does not matter.
		String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
		Element completeOrderElement = orderElement;
		NodeList nodeList = completeOrderElement.getElementsByTagName("OrderLine");
		int orderLineSize = nodeList.getLength();
		boolean disableParentLine = false;
		boolean isParentFound = false;
		for (int i = 0; i < orderLineSize; i++) {
			Element oLine = (Element) nodeList.item(i);
			String sItemGroupCode = oLine.getAttribute("ItemGroupCode");
			String sModificationAllowed = oLine.getAttribute("ModificationAllowed");
			// A line counts when it is related to the given line, has ItemGroupCode "PS", has
			// ModificationAllowed "N", and its ItemDetails/PrimaryInformation has
			// OrderingQuantityStrategy "PROD". The first such line ends the scan with true.
			if (isRelatedLine(oLine)) {
				Element parentOrderLineRelationships
					= YRCXmlUtils.getChildElement(oLine, "ParentOrderLineRelationships");
				Element orderLineRelationship
					= YRCXmlUtils.getChildElement(parentOrderLineRelationships, "OrderLineRelationship" );
				String parentOrderLineKey = orderLineRelationship.getAttribute("ParentOrderLineKey");
				if(YRCPlatformUI.equals(orderLineKey, parentOrderLineKey)){
					Element priInfoElem = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(oLine, "ItemDetails"), "PrimaryInformation");
					String sOrderingQuantityStrategy = priInfoElem.getAttribute("OrderingQuantityStrategy");
					if(YRCPlatformUI.equals(sItemGroupCode, "PS")
						&& YRCPlatformUI.equals(sModificationAllowed, "N")
						&& YRCPlatformUI.equals(sOrderingQuantityStrategy, "PROD")){
						disableParentLine = true;
						return disableParentLine;
					}

				}
			}
		}
		return disableParentLine;
	}

	/**
	 * Works on the relationships in orderDetails. It looks up their keys in the
	 * OrderLineRelationships of orderElementBeforeAddition, whose entries are matched on
	 * ChildOrderLineKey and ParentOrderLineKey.
	 */
	public static void removeRelationsAndCreateForStyleItems(Element orderDetails, Element orderElementBeforeAddition, boolean createForStyleItems) {
		Element orderLines = YRCXmlUtils.getChildElement(orderDetails, "OrderLines");
		ArrayList orderLine = YRCXmlUtils.getChildren(orderLines, "OrderLine");

		// Maps each Action value to the ids of the lines carrying it. Example: line A with Action
		// CANCEL and TransactionalLineId T1, and line B with Action CANCEL, no transactional id
		// and OrderLineKey K2, give {CANCEL: [T1, K2]}.
		HashMap actionLineIDRelation = new HashMap();

		Iterator iter = orderLine.iterator();
		while (iter.hasNext()) {
			Element element = (Element) iter.next();

			String transactionalLineId = YRCXmlUtils.getAttribute( element, "TransactionalLineId");
			String orderLineKey = YRCXmlUtils.getAttribute( element, "OrderLineKey");
			String action = YRCXmlUtils.getAttribute( element, "Action");

			ArrayList al = (ArrayList) actionLineIDRelation.get(action);
			if (YRCPlatformUI.isVoid(al)) {
				al = new ArrayList();
				// An empty or missing transactional id falls back to the OrderLineKey.
				if(!YRCPlatformUI.isVoid(transactionalLineId)) {
					al.add(transactionalLineId);
				} else {
					al.add(orderLineKey);
				}
				actionLineIDRelation.put(action, al);
			} else {
				if(!YRCPlatformUI.isVoid(transactionalLineId)) {
					al.add(transactionalLineId);
				} else {
					al.add(orderLineKey);
				}
			}
		}

		Element originalOrderLineRelationships = YRCXmlUtils.getChildElement(orderElementBeforeAddition, "OrderLineRelationships");
		Element orderLineRelationships = YRCXmlUtils.getChildElement(orderDetails, "OrderLineRelationships");

		ArrayList orderLineRelationShip = YRCXmlUtils.getChildren(orderLineRelationships, "OrderLineRelationship");
		Iterator iter1 = orderLineRelationShip.iterator();
		while (iter1.hasNext()) {
			Element element = (Element) iter1.next();

			// When no line has Action CANCEL, the list is null and no relationship is changed.
			ArrayList al = (ArrayList) actionLineIDRelation.get("CANCEL");
			if(al != null) {
				Element elemetParentLine = YRCXmlUtils.getChildElement( element,"ParentLine");
				Element elemetChildLine = YRCXmlUtils.getChildElement( element,"ChildLine");

				String parentTransactionalLineID = elemetParentLine.getAttribute("TransactionalLineId");
				String childTransactionalLineID = elemetChildLine.getAttribute("TransactionalLineId");
				String parentOLKey = elemetParentLine.getAttribute("OrderLineKey");
				String childOLKey = elemetChildLine.getAttribute("OrderLineKey");

				// A relationship is matched when its ParentLine, or failing that its ChildLine,
				// carries a cancelled id, by either TransactionalLineId or OrderLineKey. With the
				// map above, a relationship whose ParentLine has TransactionalLineId T1 matches
				// here.
				if(al.contains(parentTransactionalLineID) || al.contains(parentOLKey)) {
					element.setAttribute("Action", "DELETE");
					Iterator iterator = YRCXmlUtils.getChildren(originalOrderLineRelationships);
					while (iterator.hasNext()) {
						Element orderLineRelationship = (Element) iterator.next();
						// The key is taken from the first original relation that matches on both
						// the child key and the parent key.
						if(orderLineRelationship.getAttribute("ChildOrderLineKey").equals(childOLKey)
								&& orderLineRelationship.getAttribute("ParentOrderLineKey").equals(parentOLKey) ) {
							String orderLineRelationShipKey = YRCXmlUtils.getAttribute( orderLineRelationship, "OrderLineRelationshipKey");
							element.setAttribute("OrderLineRelationshipKey", orderLineRelationShipKey);
							// Both return paths end the whole method, so one call marks at most
							// the first matching relationship with DELETE. The key is copied only
							// when an original relationship with the same parent and child keys
							// exists.
							return;
						}
					}
					return;

				} else if(al.contains(childOLKey) || al.contains(childTransactionalLineID)) {
					element.setAttribute("Action", "DELETE");
					Iterator iterator = YRCXmlUtils.getChildren(originalOrderLineRelationships);
					while (iterator.hasNext()) {
						Element element1 = (Element) iterator.next();
						if(element1.getAttribute("ChildOrderLineKey").equals(childOLKey)
								&& element1.getAttribute("ParentOrderLineKey").equals(parentOLKey) ) {
							String orderLineRelationShipKey = YRCXmlUtils.getAttribute( element1, "OrderLineRelationshipKey");
							element.setAttribute("OrderLineRelationshipKey", orderLineRelationShipKey);
							return;
						}
					}
					return;
				}
			}
		}
	}

	/**
	 * The child may be a ShipmentLine, which is narrowed to its OrderLine, or an order line
	 * itself. The shipment may be a Shipment or its ShipmentLines element; any other name gives
	 * null.
	 */
	public static Element getParentLineForShipment(Element eChildElement, Element shipment) {
		if (YRCPlatformUI.equals(eChildElement.getNodeName(), "ShipmentLine")) {
			eChildElement = YRCXmlUtils.getChildElement(eChildElement, "OrderLine");
		}
		String sParentOrderLine = getParentLineKey(eChildElement);

		if (YRCPlatformUI.equals(shipment.getNodeName(), "Shipment")) {
			shipment = YRCXmlUtils.getChildElement(shipment, "ShipmentLines", true);
		}
		if (!YRCPlatformUI.equals(shipment.getNodeName(), "ShipmentLines")) {
			return null;
		}

		if (!YRCPlatformUI.isVoid(sParentOrderLine) && !YRCPlatformUI.isVoid(shipment)) {
			Iterator I = YRCXmlUtils.getChildren(shipment);
			while (I.hasNext()) {
				Element eShipmentLine = (Element) I.next();
				// The OrderLine nested in the matching ShipmentLine is returned, not the
				// ShipmentLine.
				Element eOrderLine = YRCXmlUtils.getChildElement(eShipmentLine, "OrderLine");
				if (YRCPlatformUI.equals(eOrderLine.getAttribute("OrderLineKey"), sParentOrderLine))
					return eOrderLine;
			}
		}
		 return null;
	}

}
