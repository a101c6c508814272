// Stand-in for the server platform (com.pelmevel.ycp.core): written from its callers in this project.
package com.pelmevel.ycp.core;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.shared.ycp.YFSContext;

/** Finds the implementation of a user exit from the server mapping (ue.&lt;key&gt;). */
public class YCPUserExitManager {
    public Object getUserExit(YFSContext ctx, String key) { return YIFLocalApi.userExitFor(key); }
}
