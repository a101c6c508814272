// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;

/** Reads and writes YFS_WORK_ORDER_TAG. */
public class YFS_Work_Order_TagDBHome extends YFCEntityDBHome<YFCEntity.Row> {
    private static final YFS_Work_Order_TagDBHome INSTANCE = new YFS_Work_Order_TagDBHome();
    public static YFS_Work_Order_TagDBHome getInstance() { return INSTANCE; }
    protected YFS_Work_Order_TagDBHome() { super("YFS_WORK_ORDER_TAG", "WORK_ORDER_TAG_KEY", "WorkOrderTag", YFCEntity.Row::new); }
}
