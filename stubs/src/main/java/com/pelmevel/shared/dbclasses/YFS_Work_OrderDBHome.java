// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Work_Order;

/** Reads and writes YFS_WORK_ORDER. */
public class YFS_Work_OrderDBHome extends YFCEntityDBHome<YFS_Work_Order> {
    private static final YFS_Work_OrderDBHome INSTANCE = new YFS_Work_OrderDBHome();
    public static YFS_Work_OrderDBHome getInstance() { return INSTANCE; }
    protected YFS_Work_OrderDBHome() { super("YFS_WORK_ORDER", "WORK_ORDER_KEY", "WorkOrder", YFS_Work_Order::new); names(); }
    protected YFS_Work_OrderDBHome(String t, String k, String x, java.util.function.Supplier<? extends YFS_Work_Order> f) { super(t, k, x, f); names(); }
    /** A work order delivers its order line: WorkOrderProdDeliveries/WorkOrderProdDelivery/OrderLine hold the row's own line columns. */
    private void names() { group("WorkOrderProdDeliveries"); group("WorkOrderProdDelivery", "ORDER_LINE_KEY", "QUANTITY_REQUIRED"); group("OrderLine", "ORDER_LINE_KEY"); }
}
