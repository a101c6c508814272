// Stand-in for the server platform's DOM wrapper (com.pelmevel.yfc.dom): written from its callers in this project.
package com.pelmevel.yfc.dom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.w3c.dom.NodeList;

/** A snapshot list of wrapped nodes. */
public class YFCNodeList<T extends YFCNode> implements Iterable<T> {
    private final List<T> items = new ArrayList<T>();

    @SuppressWarnings("unchecked")
    public YFCNodeList(NodeList nl) {
        for (int i = 0; i < nl.getLength(); i++) items.add((T) YFCNode.getNodeFor(nl.item(i)));
    }
    public YFCNodeList(List<T> list) { items.addAll(list); }

    public int getLength() { return items.size(); }
    public T item(int i) { return i >= 0 && i < items.size() ? items.get(i) : null; }
    public Iterator<T> iterator() { return items.iterator(); }
}
