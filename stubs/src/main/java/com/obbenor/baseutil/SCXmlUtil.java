// Stand-in for the maker's XML helpers (com.obbenor.baseutil): written from its callers in this project.
package com.obbenor.baseutil;

import com.pelmevel.yfc.dom.YFCDocument;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** XML helpers over org.w3c.dom. */
public class SCXmlUtil {
    public static Document createDocument(String root) { return YFCDocument.createDocument(root).getDocument(); }
    public static Document createFromString(String xml) { return YFCDocument.getDocumentFor(xml).getDocument(); }
    public static Document createFromStream(InputStream in) { return YFCDocument.getDocumentFor(in).getDocument(); }

    public static String getString(Node n) {
        if (n == null) return null;
        return n instanceof Document ? YFCDocument.getDocumentFor((Document) n).getString()
                : com.pelmevel.yfc.dom.YFCElement.getElementFor((Element) n).getString(true);
    }

    public static boolean getBoolean(String s) { return "Y".equalsIgnoreCase(s) || "true".equalsIgnoreCase(s) || "1".equals(s); }

    public static String getAttribute(Element e, String n) { return e == null ? null : e.getAttribute(n); }
    public static boolean getBooleanAttribute(Element e, String n) { return e != null && getBoolean(e.getAttribute(n)); }
    public static double getDoubleAttribute(Element e, String n) {
        String v = e == null ? "" : e.getAttribute(n).trim();
        return v.isEmpty() ? 0.0 : Double.parseDouble(v);
    }
    public static void setAttribute(Element e, String n, String v) { if (e != null) e.setAttribute(n, v == null ? "" : v); }
    public static void setAttribute(Element e, String n, double v) { setAttribute(e, n, String.valueOf(v)); }

    public static Element getChildElement(Element e, String name) { return getChildElement(e, name, false); }
    public static Element getChildElement(Element e, String name, boolean create) {
        if (e == null) return null;
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element && c.getNodeName().equals(name)) return (Element) c;
        return create ? createChild(e, name) : null;
    }
    public static Element createChild(Element e, String name) {
        return (Element) e.appendChild(e.getOwnerDocument().createElement(name));
    }
    public static List<Element> getChildrenList(Element e) {
        List<Element> l = new ArrayList<Element>();
        if (e != null)
            for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) l.add((Element) c);
        return l;
    }
    public static Iterator<Element> getChildren(Element e) { return getChildrenList(e).iterator(); }

    /** Appends a deep copy of child under parent. */
    public static Element importElement(Element parent, Element child) {
        return (Element) parent.appendChild(parent.getOwnerDocument().importNode(child, true));
    }

    /** Copies src's attributes onto dest and, if deep, copies of src's child elements under dest. */
    public static void mergeElement(Element src, Element dest, boolean deep) {
        if (src == null || dest == null) return;
        NamedNodeMap a = src.getAttributes();
        for (int i = 0; i < a.getLength(); i++) dest.setAttribute(a.item(i).getNodeName(), a.item(i).getNodeValue());
        if (deep) for (Element c : getChildrenList(src)) importElement(dest, c);
    }

    public static String getXpathAttribute(Element e, String xpath) {
        try {
            return (String) XPathFactory.newInstance().newXPath().evaluate(xpath, e, XPathConstants.STRING);
        } catch (Exception ex) {
            return null;
        }
    }
}
