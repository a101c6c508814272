// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;

/** Reads and writes YFS_TASK_TYPE. */
public class YFS_Task_TypeDBHome extends YFCEntityDBHome<YFCEntity.Row> {
    private static final YFS_Task_TypeDBHome INSTANCE = new YFS_Task_TypeDBHome();
    public static YFS_Task_TypeDBHome getInstance() { return INSTANCE; }
    protected YFS_Task_TypeDBHome() { super("YFS_TASK_TYPE", "TASK_TYPE_KEY", "TaskType", YFCEntity.Row::new); }
}
