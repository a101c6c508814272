// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Task;

/** Reads and writes YFS_TASK. */
public class YFS_TaskDBHome extends YFCEntityDBHome<YFS_Task> {
    private static final YFS_TaskDBHome INSTANCE = new YFS_TaskDBHome();
    public static YFS_TaskDBHome getInstance() { return INSTANCE; }
    protected YFS_TaskDBHome() { super("YFS_TASK", "TASK_KEY", "Task", YFS_Task::new); }
}
