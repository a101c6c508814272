/*
 * Path lookups and conversions for DOM trees, used by the SOP screens. The nested XMLPathFinder
 * turns a path string such as "xml:/Order/OrderLine/@Qty" into element names and an attribute
 * name, then walks child elements one name at a time. The conversion methods move data both ways
 * between a list of child elements and a flat set of attributes on one element. An attribute is
 * named either by a child's key value or by a "safe DOM" name made of the child's node name,
 * YCP_SAFE_DOM_PREFIX and the child's zero-based position. getAttrPosition, setDomSafeValue and
 * getDomSafeIndex build these names and read them back. Unit-of-measure descriptions are looked up
 * in the UOM master element held by SOPApplicationContext.
 */
package com.pelmevel.pca.sop.rcp.ui.util;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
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
	 * Created on the first call to getInstance and reused afterwards; getUomDescription reaches
	 * the instance methods through it.
	 */
	private static SOPDomUtils _instance = null;

	/**
	 * Joins a node name and a child position into a safe DOM name; node name "Rsn" at position 2
	 * gives "RsnYSafeDOMPrefix_2".
	 */
	public final static String YCP_SAFE_DOM_PREFIX = "YSafeDOMPrefix_";

	/**
	 * Never creates elements; returns null as soon as any path segment has no matching child.
	 */
	public static Element getElementForPath(String path, Element searchFrom) {
		return XMLPathFinder.getTargetElement(searchFrom, path);
	}

	/**
	 * With bCreate true, each missing element along the path is created by
	 * YRCXmlUtils.getChildElement instead of ending the walk.
	 */
	public static Element getElementForPath(String path, Element searchFrom,
			boolean bCreate) {
		return XMLPathFinder.getTargetElement(searchFrom, path, bCreate);
	}

	/**
	 * Returns null if an element on the path is missing; the attribute name is the text after the
	 * last '@'.
	 */
	public static String getAttributeFromPath(Element elem, String inpPath) {
		return XMLPathFinder.getTargetAttribute(elem, inpPath);
	}

	/**
	 * Writes only when every element on the path exists; a missing element makes this a silent
	 * no-op, with nothing created.
	 */
	public static void setTargetAttribute(Element elem, String inpPath,
			String newValue) {
		XMLPathFinder.setTargetAttribute(elem, inpPath, newValue);
	}

	public static double getDoubleAttributeFromPath(Element elem,
			String inpPath) {
		Element target = null;
		// The attribute part of inpPath is ignored here, since getPathArray strips it; only the
		// element part is walked.
		target = XMLPathFinder.getTargetElement(elem, inpPath);
		if (target != null) {
			return YRCXmlUtils.getDoubleAttribute(target,
					XMLPathFinder.getAttrName(inpPath));
		}
		// An unresolved path reads as 0.0, so callers cannot tell it apart from a stored zero.
		return 0.0;
	}

	/**
	 * The instance is created lazily on first use and shared by all later callers.
	 */
	public static SOPDomUtils getInstance() {
		if (_instance == null) {
			_instance = new SOPDomUtils();
		}
		return _instance;
	}

	/**
	 * XMLPathFinder class contains a collection of utilities to find an element
	 * or an attribute based on a path to the element or an attribute relative
	 * to the given element.
	 */
	private static class XMLPathFinder {

		/**
		 * Read-only lookup: missing elements along the path are never created.
		 */
		public static Element getTargetElement(Element inElem, String inpPath) {
			return getTargetElement(inElem, inpPath, false);
		}

		/**
		 * This method will get the element at the path specified. If create is
		 * specified then intermediate elements will be created if they're not
		 * there.
		 */
		public static Element getTargetElement(Element inElem, String inpPath,
				boolean create) {
			String[] path = getPathArray(inpPath);
			Element childElem = inElem;
			Element target = null;
			// Each step descends one level by name; once a step returns null, the condition ends
			// the loop and the null passes through as the result.
			for (int i = 0; i < path.length && childElem != null; i++) {
				childElem = YRCXmlUtils
						.getChildElement(childElem, path[i], create);
			}
			// An empty path array, such as one from "xml:/Order/@Qty", leaves childElem as inElem
			// itself, so the starting element is returned.
			if (childElem != null) {
				target = childElem;
			}
			return target;
		}

		public static String getTargetAttribute(Element inElem, String inpPath) {
			Element childElem = inElem;
			String value = null;

			String attribute = getAttrName(inpPath);
			String[] path = getPathArray(inpPath);

			// Walks without the create flag, so a missing element leaves childElem null and the
			// read returns null.
			for (int i = 0; i < path.length && childElem != null; i++) {
				childElem = YRCXmlUtils.getChildElement(childElem, path[i]);
			}
			if (childElem != null) {
				// Under the DOM rules, an attribute that is absent on an existing element reads as
				// an empty string rather than null.
				value = childElem.getAttribute(attribute);
			}
			return value;
		}

		public static void setTargetAttribute(Element inElem, String inpPath,
				String newValue) {
			Element childElem = inElem;

			String attribute = getAttrName(inpPath);
			String[] path = getPathArray(inpPath);

			for (int i = 0; i < path.length && childElem != null; i++) {
				childElem = YRCXmlUtils.getChildElement(childElem, path[i]);
			}
			if (childElem != null) {
				// Only the final element gets the attribute; a path that does not resolve changes
				// nothing.
				childElem.setAttribute(attribute, newValue);
			}
		}

		public static String getAttrName(String inpPath) {
			String attribute = null;
			String inPath = inpPath;

			// Uses the last '@', so "xml:/Order/OrderLine/@Qty" gives "Qty"; a path without '@'
			// gives null.
			int indexOfAt = inPath.lastIndexOf((int) '@');
			if (indexOfAt != -1) {
				attribute = inPath.substring(indexOfAt + 1);
			}
			return attribute;
		}

		public static String[] getPathArray(String inpPath) {
			String[] path = null;
			String inPath = inpPath;

			// In the "xml:/" form the first segment names the start element itself and is dropped:
			// "xml:/Order/OrderLine/@Qty" becomes "/OrderLine/@Qty".
			if (inPath.startsWith("xml:/")) {
				inPath = inPath.substring(5);
				int indexOfSlash = inPath.indexOf("/");
				if (indexOfSlash != -1) {
					inPath = inPath.substring(indexOfSlash);
				} else {
					int indexOfAtSymbol = inPath.indexOf("@");
					if (indexOfAtSymbol != -1) {
						// With no slash after the root name, as in "xml:/Order@Qty", only "/@Qty"
						// is kept, which leads to an empty element path.
						inPath = "/" + inPath.substring(indexOfAtSymbol);
					} else {
						// A bare root name with neither slash nor '@' becomes "/@", which also
						// yields an empty element path.
						inPath = "/@";
					}
				}
			} else {
				// In the plain form every segment is kept, and anything from the first ';' on is
				// cut: "A/B/@C;x" becomes "A/B/@C".
				int indexOfSemi = inPath.indexOf((int) ';');
				if (indexOfSemi != -1) {
					inPath = inPath.substring(0, indexOfSemi);
				}
			}
			// The attribute part is cut so only element names stay: "/OrderLine/@Qty" becomes
			// "/OrderLine/".
			int indexOfAt = inPath.lastIndexOf((int) '@');
			if (indexOfAt != -1) {
				inPath = inPath.substring(0, indexOfAt);
			}
			// Splitting on '/' skips empty tokens, so leading, trailing and doubled slashes add no
			// segments: "/OrderLine/" gives ["OrderLine"].
			StringTokenizer t = new StringTokenizer(inPath, "/");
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
		// The same element serves as both list and master data, with one key attribute for both
		// lookups; matches that must go are removed, not marked.
		convertAttributesIntoElements(fromElem, fromElem, keyAttribute,
				keyAttribute, sampleNodeName, valueAttrName, createElement,
				false);
	}

	public static void convertAttributesIntoElements(Element fromElem,
			String keyAttribute, String sampleNodeName, String valueAttrName,
			boolean isSafe, boolean createElement, boolean markElementForDelete) {
		// Same as the overload above, but passes markElementForDelete through, so matches can be
		// flagged with MarkedForDelete="Y" instead of removed.
		convertAttributesIntoElements(fromElem, fromElem, keyAttribute,
				keyAttribute, sampleNodeName, valueAttrName, createElement,
				markElementForDelete);
	}

	/**
	 * @param listElem
	 *            - Attributes List of this element will be converted into
	 *            Elements (normally, List elements under the actual master data
	 *            list, like CS_RESP_RSN under CS_CASE_RSN_OPTNS_LIST)
	 * @param masterDataElem
	 *            - Master data element.
	 * @param listKeyAttribute
	 *            - Key attribute name in master data element list.
	 * @param mstrKeyAttribute
	 *            - Normally same as above, but in some case may different from
	 *            above.
	 * @param sampleNodeName
	 *            - Node name of each element that need to be created.
	 * @param valueAttrName
	 *            - Value of the attribute to set in list.
	 * @param createElement
	 *            - Should element be created if not present in the list
	 * @param markElementForDelete
	 *            - Mark element for delete when list element to be deleted,
	 *            instead of actually delete the element.
	 */
	public static void convertAttributesIntoElements(Element listElem,
			Element masterDataElem, String listKeyAttribute,
			String mstrKeyAttribute, String sampleNodeName,
			String valueAttrName, boolean createElement,
			boolean markElementForDelete) {
		Element matchElem = null;
		// Each entry maps one attribute name of listElem to its string value; every entry is
		// turned into, or applied to, one child element.
		Map attrList = SOPDeliveryUtils.getAttributes(listElem);
		String attrName = null;
		String actAttribute = null;
		int index = -1;
		List removeList = new ArrayList();

		for (Iterator i = attrList.keySet().iterator(); i.hasNext();) {
			attrName = (String) i.next();
			index = getDomSafeIndex(attrName);
			if (index >= 0) {
				// A safe name is resolved in two hops: the master data child at that position
				// supplies its key value, then the list child carrying that same key is looked up.
				// With "RsnYSafeDOMPrefix_1", the second master child's key is the one matched.
				matchElem = getMatchingElement(masterDataElem, index);
				actAttribute = matchElem.getAttribute(mstrKeyAttribute);
				matchElem = getMatchingElement(listElem, listKeyAttribute,
						actAttribute);
			} else {
				// A plain attribute name is itself the key value to match, such as attribute "R1"
				// matching the child whose key attribute is "R1".
				actAttribute = attrName;
				matchElem = getMatchingElement(listElem, listKeyAttribute,
						attrName);
			}

			if (matchElem == null) {
				if (createElement) {
					if (!SOPUIUtil.isVoid(valueAttrName)
							&& !SOPUIUtil.isVoid(listKeyAttribute)) {
						// Value form: the new child gets the key and copies the attribute's value
						// into valueAttrName.
						matchElem = YRCXmlUtils.createChild(listElem,
								sampleNodeName);
						// actAttribute holds the key from a safe DOM lookup, or the plain
						// attribute name itself.
						matchElem.setAttribute(listKeyAttribute, actAttribute);
						matchElem.setAttribute(valueAttrName,
								(String) attrList.get(attrName));
					} else if (YRCXmlUtils.getBooleanAttribute(listElem,
							attrName)
							&& !SOPUIUtil.isVoid(listKeyAttribute)) {
						// Boolean form: a child is created only when the attribute reads as true,
						// and it carries the key alone.
						matchElem = YRCXmlUtils.createChild(listElem,
								sampleNodeName);
						matchElem.setAttribute(listKeyAttribute, actAttribute);
					}
				}
			} else {
				// An existing child just takes the new value when a value attribute is named;
				// nothing is deleted in that mode.
				if (!SOPUIUtil.isVoid(valueAttrName)) {
					matchElem.setAttribute(valueAttrName,
							(String) attrList.get(attrName));
				} else if (!YRCXmlUtils.getBooleanAttribute(listElem, attrName)) {
					// In the boolean form, an attribute reading false means the existing child
					// must go, either by flag or by removal below.
					if (markElementForDelete) {
						matchElem.setAttribute("MarkedForDelete", "Y");
					} else {
						// Removal waits until all attributes are read, since removing a child
						// shifts the positions used by safe DOM indexes.
						removeList.add(matchElem);
					}
				}
			}
		}
		// Children collected during the scan are removed only now, after the loop.
		for (Iterator i = removeList.iterator(); i.hasNext();) {
			listElem.removeChild((Element) i.next());
		}
	}

	/**
	 * Matches by zero-based position among the children returned by getChildren; it returns null
	 * when elem is null or index is past the last child.
	 */
	private static Element getMatchingElement(Element elem, int index) {
		Element matchElem = null;
		Element tElem = null;
		int curIndex = -1;

		if (elem == null) {
			return matchElem;
		}

		for (Iterator i = YRCXmlUtils.getChildren(elem); i.hasNext();) {
			tElem = (Element) i.next();
			curIndex++;
			if (curIndex == index) {
				matchElem = tElem;
				break;
			}
		}
		return matchElem;
	}

	public static Element getMatchingElement(Element elem, String keyAttribute,
			String value) {
		return getMatchingElement(elem, keyAttribute, value, null);
	}

	/**
	 * Returns the first child whose key attribute equals value; a null childTagName accepts any
	 * tag, otherwise the tag must match too. Null elem gives null.
	 */
	public static Element getMatchingElement(Element elem, String keyAttribute,
			String value, String childTagName) {
		Element matchElem = null;
		Element tElem = null;

		if (elem == null) {
			return matchElem;
		}

		for (Iterator i = YRCXmlUtils.getChildren(elem); i.hasNext();) {
			tElem = (Element) i.next();
			if ((childTagName == null || SOPUIUtil.equals(childTagName, tElem
					.getTagName()))
					&& SOPUIUtil.equals(tElem.getAttribute(keyAttribute), value)) {
				matchElem = tElem;
				break;
			}
		}
		return matchElem;
	}

	/**
	 * Update List Type element (List element, Resp rsn list element) with the
	 * value specified in other attribute.
	 * 
	 * @param fromList
	 * @param toElem
	 * @param origFromList
	 * @param keyAttribute
	 * @param origKeyAttribute
	 * @param isTrue
	 * @param valueAttrName
	 * @param safe
	 */
	public static void updateAttributesWithValues(Element fromList,
			Element toElem, Element origFromList, String keyAttribute,
			String origKeyAttribute, boolean isTrue, String valueAttrName,
			boolean safe) {
		// A null list is a no-op, so toElem keeps whatever attributes it already has.
		if (fromList == null) {
			return;
		}

		Element fromElem = null;
		String keyValue = null;

		int index = -1;

		for (Iterator i = YRCXmlUtils.getChildren(fromList); i.hasNext();) {
			fromElem = (Element) i.next();
			index++;
			// SafeDOM only if it as SafeDOM attribute
			keyValue = fromElem.getAttribute(keyAttribute);
			if (!SOPUIUtil.isVoid(keyValue)) {
				if (safe) {
					// In safe mode the key value is replaced by the safe name of its position in
					// origFromList, found through origKeyAttribute; a value that is not found
					// there yields null, which the next check tests before writing.
					keyValue = setDomSafeValue(origFromList, origKeyAttribute,
							keyValue);
				}

				if (!SOPUIUtil.isVoid(keyValue)) {
					if (SOPUIUtil.isVoid(valueAttrName)) {
						// Without a value attribute, every written attribute gets the same "true"
						// or "false" taken from isTrue.
						toElem.setAttribute(keyValue, new Boolean(isTrue)
								.toString());
					} else {
						toElem.setAttribute(keyValue, fromElem
								.getAttribute(valueAttrName));
					}
				}
			}
		}
	}

	/**
	 * At attribute will be added for each for element in fromList, key
	 * attribute value and boolean value provided will be set to added
	 * attributes.
	 * 
	 * @param fromList
	 * @param toElem
	 * @param keyAttribute
	 * @param isTrue
	 * @param valueAttrName
	 */
	public static void convertElementsIntoAttributes(Element fromList,
			Element toElem, String keyAttribute, boolean isTrue,
			String valueAttrName) {
		// This overload always uses safe names.
		convertElementsIntoAttributes(fromList, toElem, keyAttribute, isTrue,
				valueAttrName, true);
	}

	public static void convertElementsIntoAttributes(Element fromList,
			Element toElem, String keyAttribute, boolean isTrue,
			String valueAttrName, boolean safe) {
		if (fromList == null) {
			return;
		}

		Element fromElem = null;
		String keyValue = null;

		int index = -1;

		for (Iterator i = YRCXmlUtils.getChildren(fromList); i.hasNext();) {
			fromElem = (Element) i.next();
			// The position counts every child, including those skipped below, so safe names keep
			// each child's real position.
			index++;
			// SafeDOM only if it as SafeDOM attribute
			if (fromElem.hasAttribute(keyAttribute)
					&& !SOPUIUtil.isVoid(fromElem.getAttribute(keyAttribute))) {
				if (safe) {
					// The safe name uses the child's own node name and position, for example
					// "RsnYSafeDOMPrefix_2" for the third child named Rsn, no matter what its key
					// value is.
					keyValue = setDomSafeValue(fromElem.getNodeName(), index);
				} else {
					keyValue = fromElem.getAttribute(keyAttribute);
				}

				if (SOPUIUtil.isVoid(valueAttrName)) {
					toElem.setAttribute(keyValue, new Boolean(isTrue)
							.toString());
				} else {
					toElem.setAttribute(keyValue, fromElem
							.getAttribute(valueAttrName));
				}
			}
		}
	}

	/**
	 * Turns an attribute name back into a key value: a safe name is resolved by position, and a
	 * plain name by matching the key attribute. If no child matches, the name is returned
	 * unchanged.
	 */
	public static String getDomSafeValue(Element fromElem, String attribute,
			String keyAttribute) {
		Element matchElem = null;
		String domSafeValue = attribute;
		int index = getDomSafeIndex(attribute);

		if (index >= 0) {
			matchElem = getMatchingElement(fromElem, index);
		} else {
			matchElem = getMatchingElement(fromElem, keyAttribute, attribute);
		}

		if (matchElem != null) {
			domSafeValue = matchElem.getAttribute(keyAttribute);
		}

		return domSafeValue;
	}

	/**
	 * Parses the digits after the last prefix, so "RsnYSafeDOMPrefix_2" gives 2 and a name without
	 * the prefix gives -1. A suffix that is not a number makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public static int getDomSafeIndex(String attribute) {
		int index = -1;
		String number = null;
		if (isDomSafe(attribute)) {
			number = attribute.substring(attribute.lastIndexOf(YCP_SAFE_DOM_PREFIX)
					+ YCP_SAFE_DOM_PREFIX.length());
			index = Integer.parseInt(number);
		}
		return index;
	}

	/**
	 * The prefix may occur anywhere in the string; a name that merely contains it counts as safe.
	 */
	private static boolean isDomSafe(String attribute) {
		int index = attribute.lastIndexOf(YCP_SAFE_DOM_PREFIX);
		boolean retVal = false;
		if (index >= 0) {
			retVal = true;
		}
		return retVal;
	}

	/**
	 * Checks the name by trying to create a child with it in a throwaway document; any exception
	 * during creation means the name is rejected.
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
	 * Returns null when nodeName is void or index is negative; ("Rsn", 0) gives
	 * "RsnYSafeDOMPrefix_0".
	 */
	public static String setDomSafeValue(String nodeName, int index) {
		String retVal = null;
		if (!SOPUIUtil.isVoid(nodeName) && index >= 0) {
			retVal = nodeName + YCP_SAFE_DOM_PREFIX + index;
		}
		return retVal;
	}

	public static String setDomSafeValue(Element fromList, String keyAttrName,
			String keyAttrValue) {
		// The position of the first child whose key equals keyAttrValue, or -1 when none does; -1
		// makes the result null.
		int index = getAttrPosition(fromList, keyAttrName, keyAttrValue);

		Iterator i = YRCXmlUtils.getChildren(fromList);
		Element firstChild = null;
		if (i.hasNext()) {
			firstChild = (Element) i.next();
		}

		String nodeName = null;
		if (firstChild != null) {
			// The node name is always taken from the first child, not from the matched one; an
			// empty list gives a null name and so a null result.
			nodeName = firstChild.getNodeName();
		}
		return setDomSafeValue(nodeName, index);
	}

	/**
	 * Zero-based position of the first child whose keyAttribute equals keyAttrValue; -1 when no
	 * child matches.
	 */
	private static int getAttrPosition(Element fromList, String keyAttribute,
			String keyAttrValue) {
		Element node = null;
		String value = null;
		int index = 0;
		int retVal = -1;
		for (Iterator i = YRCXmlUtils.getChildren(fromList); i.hasNext();) {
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
	 * Builds a new document whose root has elem's name and attributes, with every child from
	 * getChildren imported deeply beneath it.
	 */
	public static Document createDocumentFromElement(Element elem) {
		Document doc = YRCXmlUtils.createDocument(elem.getNodeName());
		NamedNodeMap attrs = elem.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			doc.getDocumentElement().setAttribute(attrs.item(i).getNodeName(),
					attrs.item(i).getNodeValue());
		}
		for (Iterator i = YRCXmlUtils.getChildren(elem); i.hasNext();) {
			Element childElem = (Element) i.next();
			doc.getDocumentElement().appendChild(doc.importNode(childElem, true));
		}
		return doc;
	}
	 /**
	  * Scans all UOM master children without stopping, so the last matching entry's Description
	  * wins. When nothing matches, an empty value goes to getDBString.
	  */
	 public String getUomDescriptionValue(String uomValue){
		 String value="";
		 Element uomMasterElement =SOPApplicationContext.getInstance().getUomMasterElement();
		 Iterator it = YRCXmlUtils.getChildren(uomMasterElement);
		 while(it.hasNext())
		 {
			 Element e = (Element)it.next();
			 String uomValueTocompare = e.getAttribute("UnitOfMeasure");
			if(YRCPlatformUI.equals(uomValue, uomValueTocompare))
				value = e.getAttribute("Description");
		 }
		 return YRCPlatformUI.getDBString(value);
	 }
	 
	 /**
	  * Reads the unit code from the given attribute and resolves it through the shared instance.
	  */
	 public String getUomDescription(Element element,String attributeName){
		 String uomValue=element.getAttribute(attributeName);
		 return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);
	 }

}// End SOPDomUtils
