// Stand-in for the server platform's DOM wrapper (com.pelmevel.yfc.dom): written from its callers in this project.
package com.pelmevel.yfc.dom;

import com.pelmevel.yfc.core.YFCObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Wraps an org.w3c.dom.Node; one wrapper per node (kept in the node's user data). */
public class YFCNode extends YFCObject {
    private static final String KEY = "yfc.wrapper";
    protected final Node node;

    protected YFCNode(Node node) {
        this.node = node;
        if (node != null) node.setUserData(KEY, this, null);
    }

    public static YFCNode getNodeFor(Node n) {
        if (n == null) return null;
        Object w = n.getUserData(KEY);
        if (w instanceof YFCNode && ((YFCNode) w).node == n) return (YFCNode) w;
        if (n instanceof Element) return new YFCElement((Element) n);
        if (n instanceof Document) return new YFCDocument((Document) n);
        return new YFCNode(n);
    }

    public Node getDOMNode() { return node; }
    public String getNodeName() { return node.getNodeName(); }
    public String getNodeValue() { return node.getNodeValue(); }
    public void setNodeValue(String v) { node.setNodeValue(v); }
    public String getLocalName() { return node.getLocalName(); }
    public short getNodeType() { return node.getNodeType(); }
    public YFCNode getParentNode() { return getNodeFor(node.getParentNode()); }
    public YFCNode getFirstChild() { return getNodeFor(node.getFirstChild()); }
    public YFCNode getLastChild() { return getNodeFor(node.getLastChild()); }
    public YFCNode getNextSibling() { return getNodeFor(node.getNextSibling()); }
    public YFCNode getPreviousSibling() { return getNodeFor(node.getPreviousSibling()); }
    public boolean hasChildNodes() { return node.hasChildNodes(); }
    public YFCNodeList<YFCNode> getChildNodes() { return new YFCNodeList<YFCNode>(node.getChildNodes()); }

    public YFCDocument getOwnerDocument() {
        Document d = node instanceof Document ? (Document) node : node.getOwnerDocument();
        return (YFCDocument) getNodeFor(d);
    }

    /** Appends the child; a node of another document is imported first. */
    public YFCNode appendChild(YFCNode child) {
        return getNodeFor(node.appendChild(adopt(child.node)));
    }
    public YFCNode insertBefore(YFCNode child, YFCNode ref) {
        return getNodeFor(node.insertBefore(adopt(child.node), ref == null ? null : ref.node));
    }
    public YFCNode replaceChild(YFCNode newChild, YFCNode oldChild) {
        return getNodeFor(node.replaceChild(adopt(newChild.node), oldChild.node));
    }
    public YFCNode removeChild(YFCNode child) {
        node.removeChild(child.node);
        return child;
    }
    public YFCNode cloneNode(boolean deep) { return getNodeFor(node.cloneNode(deep)); }

    protected Node adopt(Node n) {
        Document d = node instanceof Document ? (Document) node : node.getOwnerDocument();
        return n.getOwnerDocument() == d ? n : d.importNode(n, true);
    }

    public String getNodeText() { return node.getTextContent(); }

    public boolean equals(Object o) { return o instanceof YFCNode && ((YFCNode) o).node == node; }
    public int hashCode() { return System.identityHashCode(node); }
    public String toString() { return YFCDocument.serialize(node); }
}
