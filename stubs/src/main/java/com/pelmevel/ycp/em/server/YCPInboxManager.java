// Stand-in for the server platform (com.pelmevel.ycp.em.server): written from its callers in this project.
package com.pelmevel.ycp.em.server;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;

/** Resolves an alert through the API path (resolveException). */
public class YCPInboxManager {
    public static void resolveException(YFSContext ctx, YFCDocument in) { YIFLocalApi.call(ctx, "resolveException", in); }
}
