// Stand-in for the server platform (com.pelmevel.ycp.core): written from its callers in this project.
package com.pelmevel.ycp.core;

import com.pelmevel.shared.dbi.YFS_User;
import com.pelmevel.shared.ycp.YCPFactory;
import com.pelmevel.shared.ycp.YFSContext;

/** The user a call runs for. */
public class YCPDataFilter {
    public static YFS_User getUser(YFSContext ctx) { return YCPFactory.getInstance().getUser(ctx, ctx.getUserId(), null); }
}
