// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Task_QueueDBHome;

/** A row of YFS_TASK_QUEUE. */
public class YFS_Task_Queue extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Task_QueueDBHome.getInstance(); }
    public String getData_Key() { return getStr("DATA_KEY"); }
    public String getData_Type() { return getStr("DATA_TYPE"); }
    public String getTask_Q_Key() { return getStr("TASK_Q_KEY"); }
    public String getTransaction_Key() { return getStr("TRANSACTION_KEY"); }
}
