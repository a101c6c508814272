// Stand-in for the server platform's per-thread call registry (com.pelmevel.yfc.log): written from its callers in this project.
package com.pelmevel.yfc.log;

import java.util.ArrayDeque;
import java.util.Deque;

/** A per-thread stack of (group, name) entries for the calls in progress. */
public class YFCLogRegistry {
    private static final ThreadLocal<Deque<String[]>> STACK = ThreadLocal.withInitial(ArrayDeque::new);

    public static void add(String group, String name) { STACK.get().push(new String[] { group, name }); }
    public static void remove(String group, String name) {
        for (java.util.Iterator<String[]> i = STACK.get().iterator(); i.hasNext();) {
            String[] e = i.next();
            if (e[0].equals(group) && java.util.Objects.equals(e[1], name)) { i.remove(); return; }
        }
    }
    /** The group of the outermost call on this thread (e.g. "AGENTS" under an agent), or null. */
    public static String getCurrentGroup() {
        Deque<String[]> s = STACK.get();
        return s.isEmpty() ? null : s.peekLast()[0];
    }
}
