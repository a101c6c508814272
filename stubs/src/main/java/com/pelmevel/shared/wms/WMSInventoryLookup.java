// Stand-in for the server platform (com.pelmevel.shared.wms): written from its callers in this project.
package com.pelmevel.shared.wms;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;

/** Node inventory through the API path (getNodeInventory). */
public class WMSInventoryLookup {
    public YFCDocument getNodeInventory(YFSContext ctx, YFCDocument in) { return YIFLocalApi.call(ctx, "getNodeInventory", in); }
}
