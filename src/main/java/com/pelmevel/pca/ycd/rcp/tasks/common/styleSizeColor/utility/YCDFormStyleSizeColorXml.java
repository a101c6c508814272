/*
 * Turns an item element with child items into a nested "Model" tree with one level per distinct
 * attribute, taken in sequence order; the deepest element of each path carries that child item's
 * ID, currency and unit price. formXmlForDistinctAttributes reads the attribute order from the
 * group type list. It then gathers each child item's values and passes them to updateModel, which
 * walks or extends the tree through getElementFromModel. Along the way it fills instance maps of
 * the distinct values per attribute name and of each item's values by sequence, and the getters
 * expose these afterwards. The maps are never cleared, so repeated calls on one instance
 * accumulate into them.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.utility;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDFormStyleSizeColorXml {

	/**
	 * Maps each attribute name to the distinct values seen across all items, kept in first-seen
	 * order.
	 */
	HashMap mapOfUniqueAttributes = new HashMap();
	/**
	 * Keys are SequenceNo strings, so the order is textual: "10" sorts before "2".
	 */
	TreeMap<String, String> mapForSequenceAndAttributeName = new TreeMap<String, String>();
	String finalAttributeName = "";
	HashMap<String, ArrayList> hashMapItemIDAndAttributeValues = new HashMap<String, ArrayList>();

	public Element formXmlForDistinctAttributes(Element elem) {

		Document xmlForDistinctAttributesDoc = YRCXmlUtils.createDocument("Model");
		Element xmlForDistinctAttributesElem = xmlForDistinctAttributesDoc.getDocumentElement();

		Element itemElement = YRCXmlUtils.getChildElement(elem, "Item");
		String currency = YRCXmlUtils.getAttribute(elem, "Currency");
		Element itemAttributeGroupTypeList = YRCXmlUtils.getChildElement(itemElement, "ItemAttributeGroupTypeList");

		mapForSequenceAndAttributeName = listOfDistinctAttributes(itemAttributeGroupTypeList);

		Element childItemList = YRCXmlUtils.getChildElement(itemElement, "ChildItemList");
		Iterator childItemItr = YRCXmlUtils.getChildren(childItemList);
		while (childItemItr.hasNext()) {
			Element childItem = (Element) childItemItr.next();
			String itemId = childItem.getAttribute("ItemID");
			Element computedPriceElement = YRCXmlUtils.getChildElement(childItem, "ComputedPrice");
			// Items without a ComputedPrice element get a unit price of "0".
			String unitPrice = "0";
			if (!YRCPlatformUI.isVoid(computedPriceElement)) {
				unitPrice = computedPriceElement.getAttribute("UnitPrice");
			}

			ArrayList<String> alAttributeValuesForItemID = new ArrayList<String>();
			
			hashMapItemIDAndAttributeValues.put(itemId, alAttributeValuesForItemID);
			
			HashMap tempHashMap = new HashMap();
			NodeList nl = childItem.getElementsByTagName("ItemAttribute");
			for (int i = 0; i < nl.getLength(); i++) {
				Element itemAttribute = (Element) nl.item(i);
				// This writes the item ID back onto the input's attribute elements, so the element
				// passed in is modified.
				itemAttribute.setAttribute("ItemID", itemId);
				// Each value is kept at its SequenceNo position, whatever number the sequence starts
				// at and in whatever order the attributes come; a position no attribute has stays null.
				int sequenceNo = Integer.parseInt(itemAttribute.getAttribute("SequenceNo"));
				while (alAttributeValuesForItemID.size() <= sequenceNo) {
					alAttributeValuesForItemID.add(null);
				}
				alAttributeValuesForItemID.set(sequenceNo, itemAttribute.getAttribute("Value"));
				// Keyed by attribute name so that updateModel can fetch each value in sequence
				// order.
				tempHashMap.put(itemAttribute.getAttribute("ItemAttributeName"), itemAttribute.getAttribute("Value"));

			}
			updateModel(xmlForDistinctAttributesElem, tempHashMap, mapForSequenceAndAttributeName, itemId, currency, unitPrice);

		}
		return xmlForDistinctAttributesElem;
	}

	/**
	 * Descends one level per attribute, reusing a matching element or adding one. For example,
	 * with Color at sequence 1 and Size at 2, item A (Red, S) creates
	 * Color[Value=Red]/Size[Value=S]. Item B (Red, M) then finds the existing Red element, finds
	 * no Size with Value M, and adds a sibling Size[Value=M]. The two Size elements get ItemId A
	 * and B.
	 */
	private void updateModel(Element xmlForDistinctAttributesElem, HashMap tempHashMap, TreeMap mapForSequenceAndAttributeName, String itemId, String currency, String unitPrice) {
		Element e1 = null;
		Iterator iter = mapForSequenceAndAttributeName.keySet().iterator();
		while (iter.hasNext()) {
			String seq = (String) iter.next();
			String name = (String) mapForSequenceAndAttributeName.get(seq);
			String newValue = (String) tempHashMap.get(name);

			ArrayList al = (ArrayList) mapOfUniqueAttributes.get(name);
			if (YRCPlatformUI.isVoid(al)) {
				al = new ArrayList();
				al.add(newValue);
				mapOfUniqueAttributes.put(name, al);
			} else {
				if (!al.contains(newValue)) {
					al.add(newValue);
					mapOfUniqueAttributes.put(name, al);
				}
			}
			// e1 holds the element chosen at the previous level; it is null for the first
			// attribute, so that search starts at the root.
			e1 = this.getElementFromModel(xmlForDistinctAttributesElem, newValue, name, e1);
			if (!e1.hasAttribute("Value")) {
				e1.setAttribute("Value", newValue);
			}
			// Only the element for the last attribute in sequence order receives the item ID,
			// currency and price.
			if (!iter.hasNext()) {
				e1.setAttribute("ItemId", itemId);
				e1.setAttribute("Currency", currency);
				e1.setAttribute("UnitPrice", unitPrice);
			}
		}
	}

	/**
	 * Searches all descendants of e1, or of the root when e1 is null, not only direct children,
	 * and returns the first element whose Value matches. Otherwise it appends a new element under
	 * that parent.
	 */
	private Element getElementFromModel(Element xmlForDistinctAttributesElem, String newValue, String name, Element e1) {
		NodeList nl;
		if (e1 == null) {
			nl = xmlForDistinctAttributesElem.getElementsByTagName(name);
		} else {
			nl = e1.getElementsByTagName(name);
		}
		Element e = null;
		for (int i = 0; i < nl.getLength(); i++) {
			e = (Element) nl.item(i);
			String value = e.getAttribute("Value");
			if (value.equals(newValue)) {
				return e;
			}
		}
		if (e1 == null) {
			e = YRCXmlUtils.createChild(xmlForDistinctAttributesElem, name);
		} else {
			e = YRCXmlUtils.createChild(e1, name);
		}

		return e;
	}

	/**
	 * Reads only the first ItemAttributeGroupType. Unless its purpose code is DISTINCT_ATTRIBUTES,
	 * the map comes back empty and finalAttributeName keeps its earlier value. A repeated
	 * SequenceNo keeps the later name.
	 */
	private TreeMap listOfDistinctAttributes(Element itemAttributeGroupTypeList) {
		TreeMap mapForSequenceAndAttributeName = new TreeMap();
		Element itemAttributeGroupType = YRCXmlUtils.getChildElement(itemAttributeGroupTypeList, "ItemAttributeGroupType");
		String classificationCode = itemAttributeGroupType.getAttribute("ClassificationPurposeCode");
		if ("DISTINCT_ATTRIBUTES".equals(classificationCode)) {
			NodeList itemAttribute = itemAttributeGroupType.getElementsByTagName("ItemAttribute");
			for (int i = 0; i < itemAttribute.getLength(); i++) {
				String attributeName = ((Element) itemAttribute.item(i)).getAttribute("ItemAttributeName");
				String sequenceNo = ((Element) itemAttribute.item(i)).getAttribute("SequenceNo");

				mapForSequenceAndAttributeName.put(sequenceNo, attributeName);
			}
			// Taken from the last ItemAttribute in document order, which need not be the one with
			// the highest SequenceNo.
			finalAttributeName = ((Element) itemAttribute.item(itemAttribute.getLength() - 1)).getAttribute("ItemAttributeName");
		}
		return mapForSequenceAndAttributeName;
	}

	/**
	 * These getters return the live fields, so callers see any later additions.
	 */
	public HashMap getMapOfUniqueAttributes() {
		return mapOfUniqueAttributes;
	}

	public TreeMap getMapForSequenceAndAttributeName() {
		return mapForSequenceAndAttributeName;
	}

	public HashMap<String, ArrayList> getHashMapItemIDAndAttributeValues() {
		return hashMapItemIDAndAttributeValues;
	}

	public String getFinalAttributeName() {
		return finalAttributeName;
	}
}
