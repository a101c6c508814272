// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;

/** Reads and writes YFS_WORK_ORDER_ACTIVITY_DTL. */
public class YFS_Work_Order_Activity_DtlDBHome extends YFCEntityDBHome<YFCEntity.Row> {
    private static final YFS_Work_Order_Activity_DtlDBHome INSTANCE = new YFS_Work_Order_Activity_DtlDBHome();
    public static YFS_Work_Order_Activity_DtlDBHome getInstance() { return INSTANCE; }
    protected YFS_Work_Order_Activity_DtlDBHome() { super("YFS_WORK_ORDER_ACTIVITY_DTL", "WORK_ORDER_ACTIVITY_DTL_KEY", "WorkOrderActivityDtl", YFCEntity.Row::new); }
}
