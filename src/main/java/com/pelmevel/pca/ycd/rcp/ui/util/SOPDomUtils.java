/*
 * Reads and writes DOM values through slash-separated paths ending in an @attribute, and converts
 * between a list element whose children are keyed by one attribute and a single element carrying
 * one attribute per key. Path calls go through the private XMLPathFinder, which splits a path into
 * child names and an attribute name, then walks one child per name from the given element. Keys
 * can also be written as "safe" names made from a child's tag, YCP_SAFE_DOM_PREFIX and its
 * zero-based position; reading them back selects children by that position, so child order must
 * not change between the two directions.
 */
package com.pelmevel.pca.ycd.rcp.ui.util;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class SOPDomUtils {

	/**
	 * Separates the tag from the child position in a safe name, e.g. "Item" + prefix + "2";
	 * parsing uses the last occurrence of the prefix.
	 */
	public static final String YCP_SAFE_DOM_PREFIX = "YSafeDOMPrefix_"; //$NON-NLS-1$

	public static Element getElementForPath(String path, Element searchFrom) {
		return XMLPathFinder.getTargetElement(searchFrom, path);
	}

	public static Element getElementForPath(String path, Element searchFrom,
			boolean bCreate) {
		return XMLPathFinder.getTargetElement(searchFrom, path, bCreate);
	}

	public static String getAttributeFromPath(Element elem, String inpPath) {
		return XMLPathFinder.getTargetAttribute(elem, inpPath);
	}

	public static void setTargetAttribute(Element elem, String inpPath,
			String newValue) {
		XMLPathFinder.setTargetAttribute(elem, inpPath, newValue);
	}

	/**
	 * Returns 0.0 when any element on the path is missing; otherwise the attribute named after the
	 * last '@' is read through YRCXmlUtils.getDoubleAttribute.
	 */
	public static double getDoubleAttributeFromPath(Element elem, String inpPath) {
		double value = 0.0;
		Element target = XMLPathFinder.getTargetElement(elem, inpPath);
		if (target != null) {
			value = YRCXmlUtils.getDoubleAttribute(target,
					XMLPathFinder.getAttrName(inpPath));
		}
		return value;
	}

	/**
	 * Private internal class to handle XPATH referencing.
	 * 
	 */
	private static class XMLPathFinder {

		public static Element getTargetElement(Element inElem, String inpPath) {
			return XMLPathFinder.getTargetElement(inElem, inpPath, false);
		}

		public static Element getTargetElement(Element inElem, String inpPath,
				boolean create) {
			String[] path = XMLPathFinder.getPathArray(inpPath);
			Element childElem = inElem;
			Element target = null;

			// The walk stops as soon as a step finds no child. The create flag is handed to every
			// step, so whether missing children are made depends on YRCXmlUtils.getChildElement.
			for (int i = 0; i < path.length && childElem != null; i++) {
				childElem = YRCXmlUtils.getChildElement(childElem, path[i],
						create);
			}

			if (childElem != null) {
				target = childElem;
			}

			return target;
		}

		/**
		 * Main Processing method - executes the XPATH query, using an attribute
		 * reference.
		 * 
		 * @param inElem
		 *            root element of the tree.
		 * @param inpPath
		 *            XPATH expression.
		 * @return String value if found, null otherwise.
		 */
		public static String getTargetAttribute(Element inElem, String inpPath) {
			Element childElem = inElem;
			String value = null;
			String attribute = XMLPathFinder.getAttrName(inpPath);
			String[] path = XMLPathFinder.getPathArray(inpPath);

			for (int i = 0; i < path.length && childElem != null; i++) {
				childElem = YRCXmlUtils.getChildElement(childElem, path[i]);
			}
			// Null comes back only when the walk breaks off; a found element yields what DOM
			// getAttribute gives, which is the empty string for an absent attribute.
			if (childElem != null) {
				value = childElem.getAttribute(attribute);
			}

			return value;
		}

		/**
		 * Sets the attribute referenced by the XPATH expression, if the target
		 * element exists.
		 * 
		 * @param inElem
		 *            root element of the tree.
		 * @param inpPath
		 *            XPATH expression.
		 * @param newValue
		 *            value to set.
		 */
		public static void setTargetAttribute(Element inElem, String inpPath,
				String newValue) {
			Element childElem = inElem;
			String attribute = XMLPathFinder.getAttrName(inpPath);
			String[] path = XMLPathFinder.getPathArray(inpPath);

			for (int i = 0; i < path.length && childElem != null; i++) {
				childElem = YRCXmlUtils.getChildElement(childElem, path[i]);
			}
			// Unlike getTargetElement with create, a missing element on the path makes this a
			// silent no-op and nothing is created.
			if (childElem != null) {
				childElem.setAttribute(attribute, newValue);
			}

		}

		/**
		 * Method to return attribute name.
		 * 
		 * @param inpPath
		 *            - the XPATH expression.
		 * @return Name of attribute.
		 */
		public static String getAttrName(String inpPath) {
			String attribute = null;
			int indexOfAt;
			String inPath = inpPath;

			// Everything after the last '@' is the name, e.g. "xml:/Order/Line/@Qty" gives "Qty";
			// a path without '@' gives null.
			indexOfAt = inPath.lastIndexOf('@');
			if (indexOfAt != -1) {
				attribute = inPath.substring(indexOfAt + 1);
			}
			return attribute;
		}

		/**
		 * Method to convert String path expression to token array.
		 * 
		 * @param inpPath
		 *            the XPATH expression.
		 * @return String array of path tokens.
		 */
		public static String[] getPathArray(String inpPath) {
			String[] path = null;
			int indexOfSlash;
			int indexOfAtSymbol;
			int indexOfSemi;
			int indexOfAt;
			String inPath = inpPath;

			// The "xml:/" form names the start element as its first segment, which is dropped:
			// "xml:/Order/Line/@Qty" becomes "/Line/@Qty". With no further slash, "xml:/Order@Qty"
			// becomes "/@Qty", and with no '@' either it becomes "/@"; both give an empty path
			// that targets the start element itself.
			if (inPath.startsWith("xml:/")) { //$NON-NLS-1$
				inPath = inPath.substring(5);
				indexOfSlash = inPath.indexOf("/"); //$NON-NLS-1$
				if (indexOfSlash != -1) {
					inPath = inPath.substring(indexOfSlash);
				} else {
					indexOfAtSymbol = inPath.indexOf("@"); //$NON-NLS-1$
					if (indexOfAtSymbol != -1) {
						inPath = "/" + inPath.substring(indexOfAtSymbol); //$NON-NLS-1$
					} else {
						inPath = "/@"; //$NON-NLS-1$
					}
				}
			} else {
				// Other paths are taken relative to the start element as written and cut at the
				// first ';', so "Line/@Qty;x" keeps "Line/@Qty".
				indexOfSemi = inPath.indexOf(';');
				if (indexOfSemi != -1) {
					inPath = inPath.substring(0, indexOfSemi);
				}
			}
			// Drops the attribute part so only element names are tokenized; StringTokenizer skips
			// empty tokens, so leading, trailing or doubled slashes add no steps.
			indexOfAt = inPath.lastIndexOf('@');
			if (indexOfAt != -1) {
				inPath = inPath.substring(0, indexOfAt);
			}

			StringTokenizer t = new StringTokenizer(inPath, "/"); //$NON-NLS-1$
			List l = new ArrayList();

			while (t.hasMoreTokens()) {
				l.add(t.nextToken());
			}

			path = new String[l.size()];
			l.toArray(path);

			return path;
		}
	}

	public static void convertAttributesIntoElements(Element fromElem,
			String keyAttribute, String sampleNodeName, String valueAttrName,
			boolean isSafe, boolean createElement) {
		SOPDomUtils.convertAttributesIntoElements(fromElem, fromElem,
				keyAttribute, keyAttribute, sampleNodeName, valueAttrName,
				createElement, false);
	}

	public static void convertAttributesIntoElements(Element fromElem,
			String keyAttribute, String sampleNodeName, String valueAttrName,
			boolean isSafe, boolean createElement, boolean markElementForDelete) {
		SOPDomUtils.convertAttributesIntoElements(fromElem, fromElem,
				keyAttribute, keyAttribute, sampleNodeName, valueAttrName,
				createElement, markElementForDelete);
	}

	/**
	 * Each attribute on listElem names a child, either by key or by safe position, and its value
	 * updates, creates or removes that child. A safe name is first resolved by position in
	 * masterDataElem to read its mstrKeyAttribute value, and that value is then matched under
	 * listKeyAttribute among listElem's children.
	 */
	public static void convertAttributesIntoElements(Element listElem,
			Element masterDataElem, String listKeyAttribute,
			String mstrKeyAttribute, String sampleNodeName,
			String valueAttrName, boolean createElement,
			boolean markElementForDelete) {

		Element matchElem = null;
		Map attrList = SOPDeliveryUtils.getAttributes(listElem);
		String attrName = null;
		String actAttribute = null;

		int index = -1;
		List removeList = new ArrayList();

		Iterator i = attrList.keySet().iterator();
		while (i.hasNext()) {
			attrName = (String) i.next();
			index = SOPDomUtils.getDomSafeIndex(attrName);
			if (index >= 0) {
				matchElem = SOPDomUtils.getMatchingElement(masterDataElem,
						index);
				actAttribute = matchElem.getAttribute(mstrKeyAttribute);
				matchElem = SOPDomUtils.getMatchingElement(listElem,
						listKeyAttribute, actAttribute);
			} else {
				actAttribute = attrName;
				matchElem = SOPDomUtils.getMatchingElement(listElem,
						listKeyAttribute, attrName);
			}
			// With createElement, a missing child is added under sampleNodeName. With a value
			// attribute it gets the key and the attribute's text; without one it is added only
			// when the attribute reads as a true boolean, and then gets the key alone. Both need a
			// non-void listKeyAttribute.
			if (matchElem == null) {
				if (createElement) {
					if (!SOPUIUtil.isVoid(valueAttrName)
							&& !SOPUIUtil.isVoid(listKeyAttribute)) {
						matchElem = YRCXmlUtils
								.createChild(listElem, sampleNodeName);
						matchElem.setAttribute(listKeyAttribute, actAttribute);
						matchElem.setAttribute(valueAttrName,
								(String) attrList.get(attrName));
					} else if ((YRCXmlUtils.getBooleanAttribute(listElem,
							attrName))
							&& !SOPUIUtil.isVoid(listKeyAttribute)) {
						matchElem = YRCXmlUtils
								.createChild(listElem, sampleNodeName);
						matchElem.setAttribute(listKeyAttribute, actAttribute);
					}
				}
			} else {
				// An existing child gets the attribute's text as its value. Without a value
				// attribute, a false boolean either flags the child with MarkedForDelete="Y" or
				// queues it for removal, and a true one leaves it as is.
				if (!SOPUIUtil.isVoid(valueAttrName)) {
					matchElem.setAttribute(valueAttrName, (String) attrList
							.get(attrName));
				}

				else if (!YRCXmlUtils.getBooleanAttribute(listElem, attrName)) {
					if (markElementForDelete) {
						matchElem.setAttribute("MarkedForDelete", "Y"); //$NON-NLS-1$ //$NON-NLS-2$
					} else {
						// Removal waits until all attributes are read, since removing a child
						// shifts the positions used by safe DOM indexes.
						removeList.add(matchElem);
					}
				}
			}
		}
		for (Iterator r = removeList.iterator(); r.hasNext();) {
			listElem.removeChild((Element) r.next());
		}
	}

	/**
	 * Zero-based position among the children from YRCXmlUtils.getChildren; null for a null parent
	 * or an index at or past the child count, e.g. index 3 with three children.
	 */
	private static Element getMatchingElement(Element elem, int index) {
		Element matchElem = null;
		Element tElem = null;
		int curIndex = -1;

		if (elem == null) {
			return matchElem;
		}

		Iterator i = YRCXmlUtils.getChildren(elem);

		while (i.hasNext()) {
			tElem = (Element) i.next();
			curIndex++;
			if (curIndex == index) {
				matchElem = tElem;
				break;
			}
		}
		return matchElem;
	}

	public static Element getMatchingElement(Element elem,
			String keyAttribute, String value) {
		return SOPDomUtils.getMatchingElement(elem, keyAttribute, value, null);
	}

	/**
	 * First child in document order whose key attribute equals value; a non-null childTagName
	 * skips children with other tags. Null when none matches.
	 */
	public static Element getMatchingElement(Element elem,
			String keyAttribute, String value, String childTagName) {
		Element matchElem = null;
		Element tElem = null;

		if (elem == null) {
			return matchElem;
		}

		Iterator i = YRCXmlUtils.getChildren(elem);

		while (i.hasNext()) {
			tElem = (Element) i.next();
			if (childTagName != null) {
				if (!SOPUIUtil.equals(childTagName, tElem.getTagName())) {
					continue;
				}
			}
			if (SOPUIUtil.equals(tElem.getAttribute(keyAttribute), value)) {
				matchElem = tElem;
				break;
			}
		}
		return matchElem;
	}

	/**
	 * For each child of fromList with a non-void key, sets an attribute on toElem named by that
	 * key. Its value is "true"/"false" from isTrue when valueAttrName is void, else the child's
	 * valueAttrName text. With safe, the key is replaced by a safe name for the matching child of
	 * origFromList; when none matches, setDomSafeValue gives null and the child is skipped.
	 */
	public static void updateAttributesWithValues(Element fromList,
			Element toElem, Element origFromList, String keyAttribute,
			String origKeyAttribute, boolean isTrue, String valueAttrName,
			boolean safe) {
		if (fromList == null) {
			return;
		}
		Element fromElem = null;
		String keyValue = null;
		int index = -1;

		Iterator i = YRCXmlUtils.getChildren(fromList);

		while (i.hasNext()) {
			fromElem = (Element) i.next();
			index++;
			keyValue = fromElem.getAttribute(keyAttribute);
			if (!SOPUIUtil.isVoid(keyValue)) {
				if (safe) {
					keyValue = SOPDomUtils.setDomSafeValue(origFromList,
							origKeyAttribute, keyValue);
				}
				if (!SOPUIUtil.isVoid(keyValue)) {
					if (SOPUIUtil.isVoid(valueAttrName)) {
						toElem.setAttribute(keyValue, Boolean
								.valueOf(isTrue).toString());
					} else {
						toElem.setAttribute(keyValue, fromElem
								.getAttribute(valueAttrName));
					}
				}
			}
		}
	}

	public static void convertElementsIntoAttributes(Element fromList,
			Element toElem, String keyAttribute, boolean isTrue,
			String valueAttrName) {
		SOPDomUtils.convertElementsIntoAttributes(fromList, toElem,
				keyAttribute, isTrue, valueAttrName, true);
	}

	/**
	 * With safe, the attribute name is built from the child's own tag and position, e.g. the third
	 * child <Item Id="A B"/> gives "ItemYSafeDOMPrefix_2", and the key text only has to be
	 * non-void. Without safe, the key text itself becomes the attribute name.
	 */
	public static void convertElementsIntoAttributes(Element fromList,
			Element toElem, String keyAttribute, boolean isTrue,
			String valueAttrName, boolean safe) {
		if (fromList == null) {
			return;
		}
		Element fromElem = null;
		String keyValue = null;
		int index = -1;

		Iterator i = YRCXmlUtils.getChildren(fromList);

		while (i.hasNext()) {
			fromElem = (Element) i.next();
			// The position counts every child, including those skipped below, so it matches the
			// position getMatchingElement(Element, int) uses when the name is read back.
			index++;
			if (fromElem.hasAttribute(keyAttribute)
					&& !SOPUIUtil.isVoid(fromElem.getAttribute(keyAttribute))) {
				if (safe) {
					keyValue = SOPDomUtils.setDomSafeValue(fromElem
							.getNodeName(), index);
				} else {
					keyValue = fromElem.getAttribute(keyAttribute);
				}
				if (SOPUIUtil.isVoid(valueAttrName)) {
					toElem.setAttribute(keyValue, Boolean.valueOf(isTrue)
							.toString());
				} else {
					toElem.setAttribute(keyValue, fromElem
							.getAttribute(valueAttrName));
				}
			}
		}

	}

	/**
	 * A safe name selects the child at its position; any other name selects the child whose
	 * keyAttribute equals it. The result is that child's keyAttribute, or the input name when no
	 * child matches.
	 */
	public static String getDomSafeValue(Element fromElem, String attribute,
			String keyAttribute) {
		Element matchElem = null;
		String domSafeValue = attribute;
		int index = SOPDomUtils.getDomSafeIndex(attribute);
		if (index >= 0) {
			matchElem = SOPDomUtils.getMatchingElement(fromElem, index);
		} else {
			matchElem = SOPDomUtils.getMatchingElement(fromElem, keyAttribute,
					attribute);
		}
		if (matchElem != null) {
			domSafeValue = matchElem.getAttribute(keyAttribute);
		}
		return domSafeValue;
	}

	/**
	 * Parses the text after the last prefix, e.g. "ItemYSafeDOMPrefix_2" gives 2. Names without
	 * the prefix give -1, and a non-numeric tail makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public static int getDomSafeIndex(String attribute) {
		int index = -1;
		String number = null;
		if (isDomSafe(attribute)) {
			number = attribute.substring(attribute
					.lastIndexOf(YCP_SAFE_DOM_PREFIX)
					+ YCP_SAFE_DOM_PREFIX.length());
			index = Integer.parseInt(number);
		}

		return index;
	}

	private static boolean isDomSafe(String attribute) {
		int index = attribute.lastIndexOf(YCP_SAFE_DOM_PREFIX);
		boolean retVal = false;

		if (index >= 0) {
			retVal = true;
		}

		return retVal;
	}

	/**
	 * Tests the name by creating a child with it in a throwaway "Test" document; any exception
	 * reports false.
	 */
	public static boolean isValidXmlNodeName(String attribute) {
		Document doc = YRCXmlUtils.createDocument("Test");

		try {
			YRCXmlUtils.createChild(doc.getDocumentElement(), attribute);
		} catch (Exception ex) {
			return false;
		}

		return true;
	}

	/**
	 * Null when nodeName is void or index is negative, which is how a -1 from getAttrPosition
	 * reaches callers.
	 */
	public static String setDomSafeValue(String nodeName, int index) {
		String retVal = null;
		if (!SOPUIUtil.isVoid(nodeName) && index >= 0) {
			retVal = nodeName + YCP_SAFE_DOM_PREFIX + index;
		}
		return retVal;
	}

	/**
	 * The tag comes from the list's first child and the position from the first child whose key
	 * matches. The name therefore agrees with convertElementsIntoAttributes only when all children
	 * share one tag; an empty list or no match yields null.
	 */
	public static String setDomSafeValue(Element fromList,
			String keyAttrName, String keyAttrValue) {
		int index = SOPDomUtils.getAttrPosition(fromList, keyAttrName,
				keyAttrValue);
		Iterator i = YRCXmlUtils.getChildren(fromList);
		Element firstChild = null;

		if (i.hasNext()) {
			firstChild = (Element) i.next();
		}

		String nodeName = null;
		if (firstChild != null) {
			nodeName = firstChild.getNodeName();
		}
		return SOPDomUtils.setDomSafeValue(nodeName, index);
	}

	/**
	 * Zero-based position of the first child whose key equals keyAttrValue, or -1.
	 */
	private static int getAttrPosition(Element fromList, String keyAttribute,
			String keyAttrValue) {
		Element node = null;
		String value = null;
		int index = 0;
		int retVal = -1;

		Iterator i = YRCXmlUtils.getChildren(fromList);
		while (i.hasNext()) {
			node = (Element) i.next();
			value = node.getAttribute(keyAttribute);
			if (SOPUIUtil.equals(value, keyAttrValue)) {
				retVal = index;
				break;
			}
			index++;
		}

		return retVal;
	}

	/**
	 * Builds a new document with the same root name, every attribute and deep copies of the
	 * children. importNode is needed because DOM does not allow appending a node owned by another
	 * document.
	 */
	public static Document createDocumentFromElement(Element elem) {
		Document doc = YRCXmlUtils.createDocument(elem.getNodeName());
		NamedNodeMap attrs = elem.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			doc.getDocumentElement().setAttribute(attrs.item(i).getNodeName(),
					attrs.item(i).getNodeValue());
		}

		Iterator i = YRCXmlUtils.getChildren(elem);
		while (i.hasNext()) {
			Element childElem = (Element) i.next();
			doc.getDocumentElement().appendChild(
					doc.importNode(childElem, true));
		}

		return doc;
	}
}
