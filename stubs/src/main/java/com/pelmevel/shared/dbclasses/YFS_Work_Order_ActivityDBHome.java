// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;

/** Reads and writes YFS_WORK_ORDER_ACTIVITY. */
public class YFS_Work_Order_ActivityDBHome extends YFCEntityDBHome<YFCEntity.Row> {
    private static final YFS_Work_Order_ActivityDBHome INSTANCE = new YFS_Work_Order_ActivityDBHome();
    public static YFS_Work_Order_ActivityDBHome getInstance() { return INSTANCE; }
    protected YFS_Work_Order_ActivityDBHome() { super("YFS_WORK_ORDER_ACTIVITY", "WORK_ORDER_ACTIVITY_KEY", "WorkOrderActivity", YFCEntity.Row::new); }
}
