// Stand-in for the server platform's XML path binding (com.pelmevel.yfc.ui.util): written from its callers in this project.
package com.pelmevel.yfc.ui.util;

import com.pelmevel.yfc.dom.YFCElement;

/**
 * A path "xml:/Root/Child/.../@Attr" (or ".../Child@Attr"; a step "Child[n]" is the n-th child of that name); the first
 * step names the element the path is applied to.
 */
public class XMLPeon {
    private final String[] steps;
    private final String attr;
    private boolean createNodes;

    public XMLPeon(String path) {
        String p = path.startsWith("xml:") ? path.substring(4) : path;
        if (p.startsWith("/")) p = p.substring(1);
        int at = p.indexOf('@');
        attr = at < 0 ? null : p.substring(at + 1);
        String el = at < 0 ? p : p.substring(0, at);
        if (el.endsWith("/")) el = el.substring(0, el.length() - 1);
        steps = el.isEmpty() ? new String[0] : el.split("/");
    }

    public void setCreateNodes(boolean b) { createNodes = b; }

    /** The element the path leads to from elem (elem matching the first step); null if absent and not creating. */
    public YFCElement getTargetElement(YFCElement elem) {
        if (elem == null) return null;
        if (steps.length > 0 && !steps[0].equals(elem.getNodeName())) return null;
        YFCElement e = elem;
        for (int i = 1; i < steps.length && e != null; i++) {
            int b = steps[i].indexOf('[');
            if (b < 0) e = e.getChildElement(steps[i], createNodes);
            else { // Child[n]: the n-th child of that name (from 1), never created
                java.util.List<YFCElement> l = e.getChildList(steps[i].substring(0, b));
                int n = Integer.parseInt(steps[i].substring(b + 1, steps[i].length() - 1));
                e = n >= 1 && n <= l.size() ? l.get(n - 1) : null;
            }
        }
        return e;
    }
    public String getValue(YFCElement elem) {
        YFCElement e = getTargetElement(elem);
        return e == null || attr == null ? null : e.getAttribute(attr);
    }
    public void setValue(YFCElement elem, String value) {
        YFCElement e = getTargetElement(elem);
        if (e != null && attr != null) e.setAttribute(attr, value);
    }
}
