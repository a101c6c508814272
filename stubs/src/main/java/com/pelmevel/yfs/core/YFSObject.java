// Stand-in for the server platform (com.pelmevel.yfs.core): written from its callers in this project.
package com.pelmevel.yfs.core;

import java.util.Collection;

/** Null tests of the server objects. */
public class YFSObject {
    public static boolean isNull(Collection c) { return c == null; }
}
