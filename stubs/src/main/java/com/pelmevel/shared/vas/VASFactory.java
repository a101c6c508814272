// Stand-in for the server platform (com.pelmevel.shared.vas): written from its callers in this project.
package com.pelmevel.shared.vas;

import com.pelmevel.shared.dbclasses.YFS_Work_OrderDBHome;
import com.pelmevel.shared.dbi.YFS_Work_Order;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCElement;

/** Work order lookups. */
public class VASFactory {
    private static final VASFactory INSTANCE = new VASFactory();

    public static VASFactory getInstance() { return INSTANCE; }

    public VASFactory getCache(YFSContext ctx) { return this; }

    public YFS_Work_Order getWorkOrder(YFSContext ctx, YFCElement key, boolean lock) {
        return YFS_Work_OrderDBHome.getInstance().selectWithPK(ctx, key.getAttribute("WorkOrderKey"));
    }
}
