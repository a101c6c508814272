// Stand-in for the server platform (com.pelmevel.ycp.common): written from its callers in this project.
package com.pelmevel.ycp.common;

import java.util.Map;

import com.pelmevel.yfc.dom.YFCElement;

/** Element paths ("xml:/Root/Child/@Attr") and the name/value row form of attributes. */
public class YCPDomUtils {
    /** The element at "xml:/Root/Child/..." with elem as Root, or null. */
    public static YFCElement getElementForPath(String path, YFCElement elem) {
        String[] parts = path.replaceFirst("^xml:/", "").split("/");
        if (elem == null || !parts[0].equals(elem.getTagName())) return null;
        for (int i = 1; i < parts.length && elem != null; i++) elem = elem.getChildElement(parts[i]);
        return elem;
    }

    public static String getAttributeFromPath(YFCElement elem, String path) {
        int at = path.lastIndexOf("/@");
        YFCElement e = at < 0 ? null : getElementForPath(path.substring(0, at), elem);
        return e == null ? null : e.getAttribute(path.substring(at + 2));
    }

    public static void setTargetAttribute(YFCElement elem, String path, String value) {
        int at = path.lastIndexOf("/@");
        if (at < 0) return;
        String[] parts = path.substring(0, at).replaceFirst("^xml:/", "").split("/");
        YFCElement e = elem;
        for (int i = 1; i < parts.length; i++) e = e.getChildElement(parts[i], true);
        e.setAttribute(path.substring(at + 2), value);
    }

    /** Each child row of source becomes an attribute of target: name from nameAttr, value from valueAttr. */
    public static void convertElementsIntoAttributes(YFCElement source, YFCElement target, String nameAttr, boolean b1,
            String valueAttr, boolean b2) {
        for (YFCElement row : source.getChildList(null))
            if (row.hasAttribute(nameAttr)) target.setAttribute(row.getAttribute(nameAttr), row.getAttribute(valueAttr));
    }

    /**
     * Each attribute of elem goes to valueAttr of the child row whose nameAttr is the attribute's name; where no row
     * has it, a new row rowName is added only when createElement is set.
     */
    public static void convertAttributesIntoElements(YFCElement elem, String nameAttr, String rowName, String valueAttr,
            boolean b1, boolean createElement) {
        for (Map.Entry<String, String> a : elem.getAttributes().entrySet()) {
            YFCElement row = null;
            for (YFCElement c : elem.getChildList(null)) if (row == null && a.getKey().equals(c.getAttribute(nameAttr))) row = c;
            if (row == null && !createElement) continue;
            if (row == null) {
                row = elem.createChild(rowName);
                row.setAttribute(nameAttr, a.getKey());
            }
            row.setAttribute(valueAttr, a.getValue());
        }
    }
}
