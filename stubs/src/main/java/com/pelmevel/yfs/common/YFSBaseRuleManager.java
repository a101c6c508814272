// Stand-in for the server platform (com.pelmevel.yfs.common): written from its callers in this project.
package com.pelmevel.yfs.common;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;

/** The rules document of an organization, through the API path (getRuleList). */
public class YFSBaseRuleManager {
    public static YFCDocument getSystemRules(YFSContext ctx, YFCDocument in) { return YIFLocalApi.call(ctx, "getRuleList", in); }
}
