/*
 * Utility operations on DOM trees for the client UI: pruning nodes by XPath or by emptiness,
 * multi-key sorting of child elements, attribute-level equality checks, and wrapping an element in
 * a fresh Document. Sorting hands the children to the nested comparator, which ranks them key by
 * key from the attribute names and numeric flags passed in. Document creation borrows a
 * DocumentBuilder from a static pool shared by every caller and gives it back in a finally block,
 * so getDocumentBuilder and releaseDocumentBuilder are meant to be used as a pair.
 */
package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YCDXMLUtils {

    /**
     * Pool of idle DocumentBuilder instances shared across threads; it is read and written only
     * inside the two synchronized static methods, because a JAXP DocumentBuilder must not be used
     * by two threads at once.
     */
    private static ArrayList docBuilderList = new ArrayList();

    public static Element removeElements(Element parentElement, String XPath) {
        // The XPath is evaluated relative to parentElement, so every matched node is removed from
        // its own parent, which may sit at any depth below parentElement; the same element is
        // returned for chaining.
        NodeList list = (NodeList) YRCXPathUtils.evaluate(parentElement, XPath, XPathConstants.NODESET);

        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            node.getParentNode().removeChild(node);
        }
        return parentElement;
    }

    /**
     * Drops each QueryType child whose QueryType attribute equals LIKE, so that operator is not
     * offered in the list.
     */
    public static void manipulateQueryTypeList(Element eQueryTypeList) {
        NodeList qryTypeList = eQueryTypeList.getElementsByTagName("QueryType");
        for (int i = 0; i < qryTypeList.getLength(); i++) {
            Element eQryType = (Element) qryTypeList.item(i);
            String value = eQryType.getAttribute("QueryType");
            if (YRCPlatformUI.equals(value, "LIKE")) {
                eQryType.getParentNode().removeChild(eQryType);
            }
        }
    }

    /**
     * Sorts only the element children of element: they are gathered, sorted with the comparer, all
     * detached, then re-appended in sorted order, since appendChild places each one after the ones
     * already present. attrNames and numeric are read index by index, so numeric needs at least as
     * many entries as attrNames.
     */
    public static void sortChildren(Element element, String[] attrNames, boolean ascending, boolean[] numeric) {
        ArrayList children = new ArrayList();
        Iterator itr = YRCXmlUtils.getChildren(element);
        while (itr.hasNext()) {
            children.add(itr.next());
        }
        Collections.sort(children, new YCDXMLNodeComparer(ascending, attrNames, numeric));
        for (int i = 0; i < children.size(); i++) {
            element.removeChild((Element) children.get(i));
        }
        for (int i = 0; i < children.size(); i++) {
            element.appendChild((Element) children.get(i));
        }
    }

    /**
     * Compares two elements on a list of attributes in priority order; the first attribute whose
     * values differ decides the result, and elements equal on every attribute return 0.
     */
    static class YCDXMLNodeComparer implements Comparator {
        boolean ascendingSort = true;
        String[] attributes = null;
        boolean[] numeric = null;

        YCDXMLNodeComparer(boolean ascending, String attributes[], boolean[] numeric) {
            this.ascendingSort = ascending;
            this.attributes = attributes;
            this.numeric = numeric;
        }

        public int compare(Object o1, Object o2) {
            Element ele1 = (Element) o1;
            Element ele2 = (Element) o2;
            for (int i = 0; i < attributes.length; i++) {
                Comparable attr1;
                Comparable attr2;
                // A numeric key is compared as a Double, so values 2 and 10 sort as 2 before 10;
                // read as strings, "10" would sort before "2" because '1' precedes '2'.
                if (numeric[i]) {
                    attr1 = new Double(YRCXmlUtils.getDoubleAttribute(ele1, attributes[i]));
                    attr2 = new Double(YRCXmlUtils.getDoubleAttribute(ele2, attributes[i]));
                } else {
                    attr1 = ele1.getAttribute(attributes[i]);
                    attr2 = ele2.getAttribute(attributes[i]);
                }
                // The sign of the whole comparison is flipped for descending order; a null value
                // ranks after a non-null one when ascending, and two nulls count as equal.
                int val = (ascendingSort ? 1 : -1) * (attr1 == null ? (attr2 == null ? 0 : 1) : (attr2 == null ? -1
                        : attr1.compareTo(attr2)));
                if (val != 0) {
                    return val;
                }
            }
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            return super.equals(obj);
        }

    }

    /**
     * Compares only attributes both elements carry: a name present on just one side is skipped,
     * and child nodes are never examined, so elements with disjoint attribute sets are equal.
     */
    public static boolean equalElements(Element e1, Element e2) {
        NamedNodeMap e1Attributes = e1.getAttributes();
        NamedNodeMap e2Attributes = e2.getAttributes();

        // Check attributes present in e1: Compare with corresponding attribute
        // in e2 if present
        for (int i = 0; i < e1Attributes.getLength(); i++) {
            String attributeName = e1Attributes.item(i).getNodeName();
            if (e2.hasAttribute(attributeName)) {
                String attributeValue = e1Attributes.item(i).getNodeValue();
                if (!YRCPlatformUI.equals(attributeValue, e2.getAttribute(attributeName))) {
                    return false;
                }
            }
        }

        // Check attributes present in e2: Compare with corresponding attribute
        // in e1 if present
        for (int i = 0; i < e2Attributes.getLength(); i++) {
            String attributeName = e2Attributes.item(i).getNodeName();
            if (e1.hasAttribute(attributeName)) {
                String attributeValue = e2Attributes.item(i).getNodeValue();
                if (!YRCPlatformUI.equals(attributeValue, e1.getAttribute(attributeName))) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Verifies if the elements are equal comparing the attributeNames and
     * values ignoring the additional attributes(set of 'attr' attributes in
     * ignoreAttributes)
     *
     * @param e1
     * @param e2
     * @param ignoreAttributes
     *            set of 'attr' attributes to ignore
     * @return true if the given element attributes are equal, ignoring
     *         mismatches in set[ignoreAttributes]
     */
    public static boolean equalsElementIgnoreValues(Element e1, Element e2, ArrayList<String> ignoreAttributes) {

        // Returns false when exactly one side is void; when both are void the code goes on to the
        // copies.
        if ((YRCPlatformUI.isVoid(e1) && !YRCPlatformUI.isVoid(e2))
                || (YRCPlatformUI.isVoid(e2) && !YRCPlatformUI.isVoid(e1))) {

            return false;
        }

        // Iterate on e1 and remove all matching attributes from set
        // 'ignoreAttributes'
        Element copyE1 = YRCXmlUtils.getCopy(e1);
        NamedNodeMap e1Attributes = copyE1.getAttributes();

        // Removing an attribute shrinks the live NamedNodeMap and shifts later entries down one
        // slot, so i is stepped back to re-read the same index.
        for (int i = 0; i < e1Attributes.getLength(); i++) {
            String attributeName = e1Attributes.item(i).getNodeName();

            if (ignoreAttributes.contains(attributeName)) {
                copyE1.removeAttribute(attributeName);
                i--;
            }
        }

        // Iterate on e2 and remove all matching attributes from set
        // 'ignoreAttributes'

        Element copyE2 = YRCXmlUtils.getCopy(e2);
        NamedNodeMap e2Attributes = copyE2.getAttributes();

        for (int i = 0; i < e2Attributes.getLength(); i++) {
            String attributeName = e2Attributes.item(i).getNodeName();

            if (ignoreAttributes.contains(attributeName)) {
                copyE2.removeAttribute(attributeName);
                i--;
            }
        }

        // With ignored names gone from both sides, the result follows equalElements' rule of
        // comparing only shared attributes.
        return equalElements(copyE1, copyE2);
    }

    /**
     * Prunes depth-first: each child is cleaned before the test, and a child is dropped when,
     * after cleaning, it has no child element and no attributes; then attributes with void values
     * are removed from input itself.
     */
    public static Element removeExtraElements(Element input) {

        if (!YRCPlatformUI.isVoid(input)) {

            Iterator children = YRCXmlUtils.getChildren(input);

            while (children.hasNext()) {
                Element child = removeExtraElements((Element) children.next());
                if (YRCPlatformUI.isVoid(YRCXmlUtils.getLastChildElement(child)) && !child.hasAttributes()) {
                    input.removeChild(child);
                }
            }

            NamedNodeMap attributes = input.getAttributes();

            for (int j = 0; j < attributes.getLength(); j++) {

                if (YRCPlatformUI.isVoid(attributes.item(j).getNodeValue())) {
                    input.removeAttribute(attributes.item(j).getNodeName());
                    // Step back because removing the attribute shifts the live map down by one.
                    j--;
                }
            }
        }

        return input;
    }

    /**
     * True for a void input or when every attribute value is void and every descendant element is
     * itself blank; the first non-void value found anywhere returns false.
     */
    public static boolean isBlankElement(Element input) {

        if (!YRCPlatformUI.isVoid(input)) {

            NamedNodeMap attributes = input.getAttributes();
            for (int j = 0; j < attributes.getLength(); j++) {

                if (!YRCPlatformUI.isVoid(attributes.item(j).getNodeValue())) {
                    return false;
                }
            }

            Iterator<Element> children = YRCXmlUtils.getChildren(input);

            while (children.hasNext()) {
                if (!isBlankElement(children.next())) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Deep-imports the element into a new Document as its root; the argument stays in its own
     * document. If no builder can be obtained, the error is traced and null is returned.
     */
    public static Document createDocument(Element childElement) {

        DocumentBuilder docBuild = null;
        Document doc = null;
        try {
            docBuild = getDocumentBuilder();
            doc = docBuild.newDocument();
            Node temp = doc.importNode(childElement, true);
            doc.appendChild(temp);
            return doc;
        } catch (ParserConfigurationException e) {
            YRCPlatformUI.trace(e);
        } catch (FactoryConfigurationError e) {
            YRCPlatformUI.trace(e);
        } finally {
            // Runs on success and on failure alike, so the borrowed builder goes back to the pool;
            // a null builder is ignored by releaseDocumentBuilder.
            releaseDocumentBuilder(docBuild);
        }
        return doc;
    }


    public static synchronized void releaseDocumentBuilder(DocumentBuilder docBuild) {
        if (docBuild != null) {
            docBuilderList.add(docBuild);
        }
    }

    /**
     * Takes the oldest pooled builder, or builds a new one from a fresh factory when the pool is
     * empty; the caller owns it until it is released.
     */
    public static synchronized DocumentBuilder getDocumentBuilder() throws ParserConfigurationException,
            FactoryConfigurationError {
        DocumentBuilder docBuilder = null;
        if (docBuilderList.size() > 0) {
            docBuilder = (DocumentBuilder) docBuilderList.remove(0);
        }
        if (docBuilder == null) {
            docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        }
        return docBuilder;
    }

    /**
     * When both elements exist and share a node name, attributes are copied and then mergeElement
     * is called with false; otherwise, including when either is void, only setAttributes is
     * delegated.
     */
    public static void setAttributes(Element fromEle, Element toEle) {
        String fromEleNodeName = null;
        String toElemNodeName = null;

        if (YRCPlatformUI.isVoid(fromEle) || YRCPlatformUI.isVoid(toEle)) {
            YRCXmlUtils.setAttributes(fromEle, toEle);
        } else {
            fromEleNodeName = fromEle.getNodeName();
            toElemNodeName = toEle.getNodeName();
            if (YRCPlatformUI.equals(fromEleNodeName, toElemNodeName)) {
                YRCXmlUtils.setAttributes(fromEle, toEle);
                NodeList childNodes = fromEle.getChildNodes();
                int childNodesSize = childNodes.getLength();
                YRCXmlUtils.mergeElement(fromEle, toEle, false);
            } else {
                YRCXmlUtils.setAttributes(fromEle, toEle);
            }
        }
    }

}
