// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Task_Queue;

/** Reads and writes YFS_TASK_QUEUE. */
public class YFS_Task_QueueDBHome extends YFCEntityDBHome<YFS_Task_Queue> {
    private static final YFS_Task_QueueDBHome INSTANCE = new YFS_Task_QueueDBHome();
    public static YFS_Task_QueueDBHome getInstance() { return INSTANCE; }
    protected YFS_Task_QueueDBHome() { super("YFS_TASK_QUEUE", "TASK_QUEUE_KEY", "TaskQueue", YFS_Task_Queue::new); }
}
