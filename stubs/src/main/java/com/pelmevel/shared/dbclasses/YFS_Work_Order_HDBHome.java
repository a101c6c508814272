// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Work_Order;

/** Reads and writes YFS_WORK_ORDER_H. */
public class YFS_Work_Order_HDBHome extends YFS_Work_OrderDBHome {
    private static final YFS_Work_Order_HDBHome INSTANCE = new YFS_Work_Order_HDBHome();
    public static YFS_Work_Order_HDBHome getInstance() { return INSTANCE; }
    protected YFS_Work_Order_HDBHome() { super("YFS_WORK_ORDER_H", "WORK_ORDER_KEY", "WorkOrder", YFS_Work_Order::new); }
}
