// Stand-in for the server platform's DOM wrapper (com.pelmevel.yfc.dom): written from its callers in this project.
package com.pelmevel.yfc.dom;

import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.util.YFCDate;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** Wraps an org.w3c.dom.Element. A missing attribute reads as "". */
public class YFCElement extends YFCNode {
    private final Element el;

    protected YFCElement(Element el) {
        super(el);
        this.el = el;
    }

    public static YFCElement getElementFor(Element e) { return (YFCElement) getNodeFor(e); }

    public Element getDOMNode() { return el; }
    public String getTagName() { return el.getTagName(); }
    public String getNodeValue() { return el.getTextContent(); }
    public void setNodeValue(String v) { el.setTextContent(v); }

    // ---- attributes
    public boolean hasAttribute(String n) { return el.hasAttribute(n); }
    public void removeAttribute(String n) { el.removeAttribute(n); }
    public String getAttribute(String n) { return el.getAttribute(n); }
    public String getAttribute(String n, String def) {
        String v = el.getAttribute(n);
        return isVoid(v) ? def : v;
    }
    public int getIntAttribute(String n) { return getIntAttribute(n, 0); }
    public int getIntAttribute(String n, int def) {
        String v = el.getAttribute(n).trim();
        return v.isEmpty() ? def : (int) Double.parseDouble(v);
    }
    public long getLongAttribute(String n) { return getLongAttribute(n, 0L); }
    public long getLongAttribute(String n, long def) {
        String v = el.getAttribute(n).trim();
        return v.isEmpty() ? def : (long) Double.parseDouble(v);
    }
    public double getDoubleAttribute(String n) { return getDoubleAttribute(n, 0.0); }
    public double getDoubleAttribute(String n, double def) {
        String v = el.getAttribute(n).trim();
        return v.isEmpty() ? def : Double.parseDouble(v);
    }
    public boolean getBooleanAttribute(String n) { return getBooleanAttribute(n, false); }
    public boolean getBooleanAttribute(String n, boolean def) {
        String v = el.getAttribute(n).trim();
        if (v.isEmpty()) return def;
        return "Y".equalsIgnoreCase(v) || "true".equalsIgnoreCase(v) || "1".equals(v);
    }
    public YFCDate getDateAttribute(String n) { return YFCDate.getYFCDate(el.getAttribute(n)); }
    public YFCDate getDateTimeAttribute(String n) { return getDateAttribute(n); }
    public YDate getYDateAttribute(String n) {
        YFCDate d = getDateAttribute(n);
        return d == null ? null : new YDate(d, false);
    }
    public YTimestamp getYTimestampAttribute(String n) {
        YFCDate d = getDateAttribute(n);
        return d == null ? null : new YTimestamp(d, false);
    }

    public void setAttribute(String n, String v) {
        if (v == null) el.removeAttribute(n); else el.setAttribute(n, v);
    }
    public void setAttribute(String n, int v) { el.setAttribute(n, String.valueOf(v)); }
    public void setAttribute(String n, long v) { el.setAttribute(n, String.valueOf(v)); }
    public void setAttribute(String n, double v) { el.setAttribute(n, formatDouble(v)); }
    public void setAttribute(String n, boolean v) { el.setAttribute(n, v ? "Y" : "N"); }
    public void setAttribute(String n, YFCDate v) { setAttribute(n, v == null ? null : v.getString()); }
    public void setIntAttribute(String n, int v) { setAttribute(n, v); }
    public void setLongAttribute(String n, long v) { setAttribute(n, v); }
    public void setDoubleAttribute(String n, double v) { setAttribute(n, v); }
    public void setBooleanAttribute(String n, boolean v) { setAttribute(n, v); }
    public void setDateAttribute(String n, YFCDate v) { setAttribute(n, v == null ? null : v.getString(YFCDate.XML_DATE_ONLY_FORMAT)); }
    public void setDateTimeAttribute(String n, YFCDate v) { setAttribute(n, v); }
    public void setQtyAttribute(String n, double v) { setAttribute(n, v); }
    public void setPriceAttribute(String n, double v) { el.setAttribute(n, BigDecimal.valueOf(v).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()); }
    public boolean hasAttributes() { return el.hasAttributes(); }

    static String formatDouble(double v) {
        if (Double.isNaN(v) || Double.isInfinite(v)) return String.valueOf(v);
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    /** Attribute name to value, in document order. */
    public Map<String, String> getAttributes() { return getAttributes(false); }
    public Map<String, String> getAttributes(boolean skipVoid) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        NamedNodeMap a = el.getAttributes();
        for (int i = 0; i < a.getLength(); i++) {
            Node n = a.item(i);
            if (!skipVoid || !isVoid(n.getNodeValue())) m.put(n.getNodeName(), n.getNodeValue());
        }
        return m;
    }
    public void setAttributes(Map<String, String> m) {
        if (m != null) for (Map.Entry<String, String> e : m.entrySet()) setAttribute(e.getKey(), e.getValue());
    }
    public void setAttributes(YFCElement from) { if (from != null) setAttributes(from.getAttributes()); }

    // ---- children
    public List<YFCElement> getChildList(String name) {
        List<YFCElement> l = new ArrayList<YFCElement>();
        for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element && (name == null || name.equals(c.getNodeName()))) l.add((YFCElement) getNodeFor(c));
        return l;
    }
    public YFCIterable<YFCElement> getChildren() { return new YFCIterable<YFCElement>(getChildList(null)); }
    public YFCIterable<YFCElement> getChildren(String name) { return new YFCIterable<YFCElement>(getChildList(name)); }
    public YFCElement getChildElement(String name) { return getChildElement(name, false); }
    public YFCElement getChildElement(String name, boolean create) {
        for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element && c.getNodeName().equals(name)) return (YFCElement) getNodeFor(c);
        return create ? createChild(name) : null;
    }
    public YFCElement createChild(String name) {
        return (YFCElement) getNodeFor(el.appendChild(el.getOwnerDocument().createElement(name)));
    }
    public YFCNodeList<YFCElement> getElementsByTagName(String name) { return new YFCNodeList<YFCElement>(el.getElementsByTagName(name)); }
    public YFCElement getFirstChildElement() {
        List<YFCElement> l = getChildList(null);
        return l.isEmpty() ? null : l.get(0);
    }
    public YFCElement getLastChildElement() {
        List<YFCElement> l = getChildList(null);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }
    public YFCElement getNextSiblingElement() {
        Node n = el.getNextSibling();
        while (n != null && !(n instanceof Element)) n = n.getNextSibling();
        return (YFCElement) getNodeFor(n);
    }
    public YFCElement getPreviousSiblingElement() {
        Node n = el.getPreviousSibling();
        while (n != null && !(n instanceof Element)) n = n.getPreviousSibling();
        return (YFCElement) getNodeFor(n);
    }
    public YFCElement getParentElement() {
        Node p = el.getParentNode();
        return p instanceof Element ? (YFCElement) getNodeFor(p) : null;
    }

    /** Appends a deep copy of the given node (from any document) as a child and returns the copy. */
    public YFCNode importNode(YFCNode n) {
        return getNodeFor(el.appendChild(el.getOwnerDocument().importNode(n.getDOMNode(), true)));
    }
    public YFCElement importNode(YFCElement n) { return (YFCElement) importNode((YFCNode) n); }

    /** Reorders the child elements by the given attributes. */
    public void sortNumericChildren(String[] attrs) { sortChildren(attrs, true, true); }
    public void sortNumericChildren(String[] attrs, boolean ascending) { sortChildren(attrs, ascending, true); }
    public void sortChildren(String[] attrs) { sortChildren(attrs, true, false); }
    public void sortChildren(String[] attrs, boolean ascending) { sortChildren(attrs, ascending, false); }
    public void sortChildren(final String[] attrs, boolean ascending, final boolean numeric) {
        List<YFCElement> l = getChildList(null);
        Comparator<YFCElement> c = new Comparator<YFCElement>() {
            public int compare(YFCElement a, YFCElement b) {
                for (String at : attrs) {
                    int r = numeric ? Double.compare(a.getDoubleAttribute(at), b.getDoubleAttribute(at))
                            : a.getAttribute(at).compareTo(b.getAttribute(at));
                    if (r != 0) return r;
                }
                return 0;
            }
        };
        Collections.sort(l, ascending ? c : c.reversed());
        for (YFCElement e : l) el.appendChild(e.el);
    }

    /** Parses the XML text and appends its root as a child. */
    public YFCElement addXMLToNode(String xml) { return importNode(YFCDocument.getDocumentFor(xml).getDocumentElement()); }

    public String getString() { return YFCDocument.serialize(el, false); }
    public String getString(boolean indent) { return YFCDocument.serialize(el, indent); }
}
