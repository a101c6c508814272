package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

/*
 * 
 * Sorts based on the Item Id.
 *  
 */
public class YCDSortOrderLines {

	public YCDSortOrderLines() {
		/* No initializtion */
	}

	/**
	 * Rebuilds eOrderLines in place. Top-level lines are sorted by ItemID, and each one is
	 * followed by its bundle components, which are also sorted and nested recursively.
	 */
	public void getSortedList(Element eOrderLines) {
		ArrayList<Element> orderLineList = new ArrayList<Element>();
		// To store component lines placed under parent lines
		HashMap<String, ArrayList<Element>> componentLines = new HashMap<String, ArrayList<Element>>();

		Element eOrderLine;
		for (Iterator I = YRCXmlUtils.getChildren(eOrderLines); I.hasNext();) {
			eOrderLine = (Element) I.next();

			// Children may be OrderStatus wrappers, so the bundle parent is read from the inner
			// OrderLine.
			Element eBundleParentLine = YRCXmlUtils.getChildElement(getOrderLine(eOrderLine), "BundleParentLine");
			// Segregate component lines from normal order lines
			if (!YRCPlatformUI.isVoid(eBundleParentLine)) {
				if (componentLines.containsKey(eBundleParentLine.getAttribute("OrderLineKey"))) {
					componentLines.get(eBundleParentLine.getAttribute("OrderLineKey")).add(eOrderLine);
				} else {
					ArrayList<Element> lines = new ArrayList<Element>();
					lines.add(eOrderLine);
					componentLines.put(eBundleParentLine.getAttribute("OrderLineKey"), lines);
				}
			} else {
				orderLineList.add(eOrderLine);
			}
			// Each child is detached from the DOM as it is read. The iterator's own remove also
			// updates its backing list.
			eOrderLines.removeChild(eOrderLine);
			I.remove();
		}

		// Components whose bundle parent is not among the top-level lines are re-imported
		// after all the top-level lines.
		Collections.sort(orderLineList, new OrderLineItemComparator());
		// Add the parent line and the component lines corresponding to the line
		for (Element line : orderLineList) {
			YRCXmlUtils.importElement(eOrderLines, line);
			addComponentLines(getOrderLine(line).getAttribute("OrderLineKey"), eOrderLines, componentLines);
		}
		while (!componentLines.isEmpty()) {
			addComponentLines(componentLines.keySet().iterator().next(), eOrderLines, componentLines);
		}
	}

	private Element getOrderLine(Element eOrderLineObject) {
		if (YRCPlatformUI.equals(eOrderLineObject.getNodeName(), "OrderStatus")) {
			return YRCXmlUtils.getChildElement(eOrderLineObject, "OrderLine");
		}
		return eOrderLineObject;
	}

	/**
	 * Recurses for nested bundles. Each group of components is consumed once, so it is added only once.
	 */
	private void addComponentLines(String sOrderLineKey, Element eOrderLines,
			HashMap<String, ArrayList<Element>> componentLines) {
		if (componentLines.containsKey(sOrderLineKey)) {
			ArrayList<Element> temp = componentLines.remove(sOrderLineKey);
			Collections.sort(temp, new OrderLineItemComparator());
			for (Element component : temp) {
				YRCXmlUtils.importElement(eOrderLines, component);
				// If the component line has components then add them as well.
				addComponentLines(getOrderLine(component).getAttribute("OrderLineKey"), eOrderLines, componentLines);
			}
		}
	}

	class OrderLineItemComparator implements Comparator {

		public OrderLineItemComparator() {
			/* No Initialization */
		}

		@Override
		public int compare(Object o1, Object o2) {
			Element oOrderLine = (Element) o1;
			Element oOtherOrderLine = (Element) o2;

			// Throws if a line has no Item child.
			String sItemId = YRCXmlUtils.getChildElement(getOrderLine(oOrderLine), "Item").getAttribute("ItemID");
			String sOtherItemId = YRCXmlUtils.getChildElement(getOrderLine(oOtherOrderLine), "Item").getAttribute("ItemID");

			return compareStrings(sItemId, sOtherItemId);

		}

	}

	/**
	 * Compare two strings which can be null
	 */
	public final static int compareStrings(String op1,
			String op2) {

		// Void values sort first, and two void values compare equal. For example, null versus "A"
		// gives -1 and "A" versus "B" gives -1.
		if (YRCPlatformUI.isVoid(op1))
			return YRCPlatformUI.isVoid(op2) ? 0 : -1;
		if (YRCPlatformUI.isVoid(op2))
			return 1;

		return op1.compareTo(op2);
	}

}
