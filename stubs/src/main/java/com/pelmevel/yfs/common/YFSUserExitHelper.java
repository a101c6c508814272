// Stand-in for the server platform (com.pelmevel.yfs.common): written from its callers in this project.
package com.pelmevel.yfs.common;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.shared.ycp.YFSContext;

/** Finds the implementation of a user exit for an enterprise from the server mapping (ue.&lt;key&gt;). */
public class YFSUserExitHelper {
    public static Object getUserExit(YFSContext ctx, String enterpriseCode, String key) {
        ctx.setUEParam("EnterpriseCode", enterpriseCode);
        return YIFLocalApi.userExitFor(key);
    }
}
