// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;

/** Reads and writes YFS_WORK_ORDER_COMPONENT_TAG. */
public class YFS_Work_Order_Component_TagDBHome extends YFCEntityDBHome<YFCEntity.Row> {
    private static final YFS_Work_Order_Component_TagDBHome INSTANCE = new YFS_Work_Order_Component_TagDBHome();
    public static YFS_Work_Order_Component_TagDBHome getInstance() { return INSTANCE; }
    protected YFS_Work_Order_Component_TagDBHome() { super("YFS_WORK_ORDER_COMPONENT_TAG", "WORK_ORDER_COMPONENT_TAG_KEY", "WorkOrderComponentTag", YFCEntity.Row::new); }
}
