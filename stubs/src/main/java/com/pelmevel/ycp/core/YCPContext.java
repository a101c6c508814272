// Stand-in for the server platform (com.pelmevel.ycp.core): written from its callers in this project.
package com.pelmevel.ycp.core;

import com.pelmevel.shared.ycp.YFSContext;

/** The context the server builds for a user and program. */
public class YCPContext extends YFSContext {
    public YCPContext(String userId, String progId) { super(userId, progId); }
}
