// Stand-in for the server platform (com.pelmevel.ysc.core): written from its callers in this project.
package com.pelmevel.ysc.core;

import com.pelmevel.shared.ycp.YFSContext;

/** Customer access policies: none are kept in this stand-in. */
public class YSCDataFilter {
    public static boolean customerAccessRequired(YFSContext ctx) { return false; }
}
