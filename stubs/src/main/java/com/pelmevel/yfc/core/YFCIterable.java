// Stand-in for the server platform's element iterator (com.pelmevel.yfc.core): written from its callers in this project.
package com.pelmevel.yfc.core;

import java.util.Iterator;
import java.util.List;

/** Iterates a snapshot list, so callers may remove or add nodes while iterating. */
public class YFCIterable<T> implements Iterable<T>, Iterator<T> {
    private final List<T> items;
    private int pos;
    public YFCIterable(List<T> items) { this.items = items; }
    public Iterator<T> iterator() { return this; }
    public int getTotalCount() { return items.size(); }
    public boolean hasNext() { return pos < items.size(); }
    public T next() {
        if (pos >= items.size()) throw new java.util.NoSuchElementException();
        return items.get(pos++);
    }
}
