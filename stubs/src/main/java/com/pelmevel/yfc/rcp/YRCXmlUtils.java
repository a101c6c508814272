// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.io.InputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** XML helpers over org.w3c.dom. Paths such as "/Order/PriceInfo/@Currency" start at the element itself. */
public class YRCXmlUtils {

    public static DocumentBuilder getDocumentBuilder() throws javax.xml.parsers.ParserConfigurationException {
        return newBuilder();
    }

    static DocumentBuilder newBuilder() {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
            f.setNamespaceAware(false);
            return f.newDocumentBuilder();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Document createDocument(String rootName) {
        Document d = newBuilder().newDocument();
        if (rootName != null) d.appendChild(d.createElement(rootName));
        return d;
    }

    public static Document createFromString(String xml) {
        if (xml == null) return null;
        try {
            return newBuilder().parse(new InputSource(new java.io.StringReader(xml)));
        } catch (Exception e) {
            throw new IllegalArgumentException("Not well-formed XML: " + e.getMessage(), e);
        }
    }

    public static Document createFromStream(InputStream in) {
        if (in == null) return null;
        try {
            return newBuilder().parse(in);
        } catch (Exception e) {
            throw new IllegalArgumentException("Not well-formed XML: " + e.getMessage(), e);
        }
    }

    public static String getString(Node node) {
        if (node == null) return null;
        try {
            Transformer t = TransformerFactory.newDefaultInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.setOutputProperty(OutputKeys.INDENT, "no");
            StringWriter w = new StringWriter();
            t.transform(new DOMSource(node), new StreamResult(w));
            return w.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- children ----

    public static Element getChildElement(Element parent, String name) {
        return getChildElement(parent, name, false);
    }

    public static Element getChildElement(Element parent, String name, boolean create) {
        if (parent == null) return null;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && n.getNodeName().equals(name)) return (Element) n;
        return create ? createChild(parent, name) : null;
    }

    public static Element createChild(Element parent, String name) {
        Element e = parent.getOwnerDocument().createElement(name);
        parent.appendChild(e);
        return e;
    }

    /** Snapshot of the child elements, so callers may remove children while iterating. */
    public static Iterator<Element> getChildren(Element parent) {
        return childList(parent, null).iterator();
    }

    /** Snapshot of the children with that name; callers use it as a list or walk it as an iterator. */
    public static Children getChildren(Element parent, String name) {
        Children c = new Children();
        c.addAll(childList(parent, name));
        return c;
    }

    public static class Children extends ArrayList<Element> implements Iterator<Element> {
        private int next;

        public boolean hasNext() { return next < size(); }

        public Element next() {
            if (!hasNext()) throw new java.util.NoSuchElementException();
            return get(next++);
        }
    }

    private static ArrayList<Element> childList(Node parent, String name) {
        ArrayList<Element> l = new ArrayList<>();
        if (parent == null) return l;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (name == null || n.getNodeName().equals(name))) l.add((Element) n);
        return l;
    }

    public static Element getFirstChildElement(Element parent) {
        List<Element> l = childList(parent, null);
        return l.isEmpty() ? null : l.get(0);
    }

    public static Element getLastChildElement(Element parent) {
        List<Element> l = childList(parent, null);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** Copies child (deeply) under parent and returns the copy. */
    public static Element importElement(Element parent, Element child) {
        if (parent == null || child == null) return null;
        Element copy = (Element) parent.getOwnerDocument().importNode(child, true);
        parent.appendChild(copy);
        return copy;
    }

    /** Imports source under target as an element named newName; children too when withChildren. */
    public static Element importUnderTargetElement(Element target, Element source, String newName, boolean withChildren) {
        if (target == null || source == null) return null;
        Element e = createChild(target, newName);
        copyAttributes(source, e, false);
        if (withChildren)
            for (Element c : childList(source, null)) importElement(e, c);
        return e;
    }

    /** A copy of the element as the root of a new document. */
    public static Element getCopy(Element e) {
        return getCopy(e, true);
    }

    public static Element getCopy(Element e, boolean deep) {
        if (e == null) return null;
        Document d = newBuilder().newDocument();
        Element copy = (Element) d.importNode(e, deep);
        d.appendChild(copy);
        return copy;
    }

    // ---- attributes ----

    public static String getAttribute(Element e, String name) {
        return e == null ? null : e.getAttribute(name);
    }

    public static boolean hasAttribute(Element e, String name) {
        return e != null && e.hasAttribute(name);
    }

    public static void setAttribute(Element e, String name, String value) {
        if (e == null) return;
        e.setAttribute(name, value == null ? "" : value);
    }

    public static void setAttribute(Element e, String name, boolean value) {
        setAttribute(e, name, value ? "Y" : "N");
    }

    public static void setAttribute(Element e, String name, int value) {
        setAttribute(e, name, String.valueOf(value));
    }

    public static void setAttribute(Element e, String name, long value) {
        setAttribute(e, name, String.valueOf(value));
    }

    public static void setAttribute(Element e, String name, double value) {
        setAttribute(e, name, BigDecimal.valueOf(value).stripTrailingZeros().toPlainString());
    }

    /** Writes the date in the server format; dateOnly drops the time part. */
    public static void setAttribute(Element e, String name, Date value, boolean dateOnly) {
        setAttribute(e, name, value == null ? "" : YRCDateTimeUtils.getString(value, dateOnly));
    }

    /** Copies every attribute of source onto target. */
    public static void setAttributes(Element source, Element target) {
        setAttributes(source, target, false);
    }

    /** keepExisting leaves attributes the target already has alone. */
    public static void setAttributes(Element source, Element target, boolean keepExisting) {
        if (source != null && target != null) copyAttributes(source, target, keepExisting);
    }

    public static boolean getBoolean(String value) {
        if (value == null) return false;
        String v = value.trim();
        return v.equalsIgnoreCase("Y") || v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes") || v.equals("1");
    }

    public static boolean getBooleanAttribute(Element e, String name) {
        return getBoolean(getAttribute(e, name));
    }

    public static double getDoubleAttribute(Element e, String name) {
        return toDouble(getAttribute(e, name));
    }

    static double toDouble(String v) {
        if (v == null) return 0;
        v = v.trim().replace(",", "");
        if (v.isEmpty()) return 0;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    public static int getIntAttribute(Element e, String name) {
        return (int) getLongAttribute(e, name);
    }

    public static long getLongAttribute(Element e, String name) {
        return (long) toDouble(getAttribute(e, name));
    }

    /** Reads a server date ("yyyy-MM-dd'T'HH:mm:ss[zone]" or "yyyy-MM-dd"); dateOnly drops the time. */
    public static Timestamp getDateTimeAttribute(Element e, String name, boolean dateOnly) {
        String v = getAttribute(e, name);
        if (v == null || v.trim().isEmpty()) return null;
        return YRCDateTimeUtils.getTimestamp(v, dateOnly);
    }

    // ---- paths ----

    /** Path from the element itself, e.g. "/Order/PriceInfo/@Currency" or "Order@EnterpriseCode". */
    public static String getAttributeValue(Element e, String path) {
        if (e == null || path == null || path.trim().endsWith("@")) return null; // a path naming no attribute has no value
        Object o = YRCXPathUtils.evaluate(e, selfPath(path), XPathConstants.NODE);
        return o == null ? null : ((Node) o).getNodeValue();
    }

    public static Element getXPathElement(Element e, String path) {
        if (e == null || path == null) return null;
        Object o = YRCXPathUtils.evaluate(e, selfPath(path), XPathConstants.NODE);
        return o instanceof Element ? (Element) o : null;
    }

    /** Sets the attribute at the path, creating missing elements on the way. */
    public static void setAttributeValue(Element e, String path, String value) {
        if (e == null || path == null) return;
        String p = normalize(path);
        int at = p.lastIndexOf('@');
        String elemPath = at < 0 ? p : p.substring(0, at);
        String[] steps = elemPath.split("/");
        Element cur = e;
        for (int i = 1; i < steps.length; i++)
            if (!steps[i].isEmpty()) cur = getChildElement(cur, steps[i], true);
        if (at >= 0) setAttribute(cur, p.substring(at + 1), value);
    }

    private static String normalize(String path) {
        String p = path.trim();
        while (p.startsWith("/")) p = p.substring(1);
        return p.contains("[") ? p : p.replaceAll("([\\w*])@", "$1/@");
    }

    private static String selfPath(String path) {
        String p = normalize(path);
        return p.isEmpty() ? "." : "self::" + p;
    }

    // ---- merging, emptying, sorting ----

    /** Merges source's attributes and children into target; keepExisting leaves target's own values alone. */
    public static void mergeElement(Element source, Element target, boolean keepExisting) {
        if (source == null || target == null) return;
        copyAttributes(source, target, keepExisting);
        java.util.Map<String, Integer> seen = new java.util.HashMap<>();
        for (Element sc : childList(source, null)) {
            int idx = seen.merge(sc.getNodeName(), 1, Integer::sum) - 1;
            List<Element> tcs = childList(target, sc.getNodeName());
            if (idx < tcs.size()) mergeElement(sc, tcs.get(idx), keepExisting);
            else importElement(target, sc);
        }
    }

    private static void copyAttributes(Element source, Element target, boolean keepExisting) {
        NamedNodeMap m = source.getAttributes();
        for (int i = 0; i < m.getLength(); i++) {
            Attr a = (Attr) m.item(i);
            if (!keepExisting || !target.hasAttribute(a.getName())) target.setAttribute(a.getName(), a.getValue());
        }
    }

    /** Sets every attribute of the element and its descendants to "". */
    public static void emptyXmlElementValues(Element e) {
        if (e == null) return;
        NamedNodeMap m = e.getAttributes();
        for (int i = 0; i < m.getLength(); i++) ((Attr) m.item(i)).setValue("");
        for (Element c : childList(e, null)) emptyXmlElementValues(c);
    }

    /** A copy of the element with the same attributes, all empty. */
    public static Element getElementWithEmptyAttributeValues(Element e) {
        Element c = getCopy(e);
        emptyXmlElementValues(c);
        return c;
    }

    public static void sortChildren(Element parent, String[] attrs) {
        sortChildren(parent, attrs, true, false);
    }

    public static void sortChildren(Element parent, String[] attrs, boolean ascending) {
        sortChildren(parent, attrs, ascending, false);
    }

    /** Reorders parent's child elements by the attributes; numeric compares them as numbers. */
    public static void sortChildren(Element parent, String[] attrs, boolean ascending, boolean numeric) {
        if (parent == null || attrs == null) return;
        Comparator<Element> c = (a, b) -> {
            for (String n : attrs) {
                int r = numeric ? Double.compare(toDouble(a.getAttribute(n)), toDouble(b.getAttribute(n)))
                        : a.getAttribute(n).compareTo(b.getAttribute(n));
                if (r != 0) return r;
            }
            return 0;
        };
        List<Element> l = childList(parent, null);
        l.sort(ascending ? c : c.reversed());
        for (Element e : l) parent.appendChild(e);
    }

    public static void sortNumericChildren(Element parent, String[] attrs) {
        sortChildren(parent, attrs, true, true);
    }

    public static void sortNumericChildren(Element parent, String[] attrs, boolean ascending) {
        sortChildren(parent, attrs, ascending, true);
    }
}
