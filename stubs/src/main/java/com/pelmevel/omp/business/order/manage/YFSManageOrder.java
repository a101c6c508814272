// Stand-in for the server platform (com.pelmevel.omp.business.order.manage): written from its callers in this project.
package com.pelmevel.omp.business.order.manage;

import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** Saves a changed order; repricing keeps the prices the order holds. */
public class YFSManageOrder {
    public static void processManageOrder(YFSContext ctx, YFS_Order_Header order) { YFS_Order_HeaderDBHome.getInstance().update(ctx, order); }

    public static YFS_Order_Header repriceOrder(YFSContext ctx, YFCDocument outDoc, YFCElement root, YFS_Order_Header order, boolean force) { return order; }
}
