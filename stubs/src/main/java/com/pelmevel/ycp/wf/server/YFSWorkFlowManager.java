// Stand-in for the server platform (com.pelmevel.ycp.wf.server): written from its callers in this project.
package com.pelmevel.ycp.wf.server;

import com.pelmevel.shared.dbi.YFS_Task_Queue;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ycp.wf.YFSWorkFlowMessageData;
import com.pelmevel.yfc.date.YTimestamp;

/** Completes a task queue entry: removed unless kept open, then it waits until the new date. */
public class YFSWorkFlowManager {
    public static void registerProcessCompletion(YFSContext ctx, YFS_Task_Queue queue, boolean keepTaskOpen, YTimestamp newTaskDate,
            YFSWorkFlowMessageData msgData, boolean recreating) {
        if (!keepTaskOpen) {
            queue.getDBHome().delete(ctx, queue);
        } else if (newTaskDate != null) {
            queue.set("AVAILABLE_DATE", newTaskDate);
            queue.getDBHome().update(ctx, queue);
        }
    }
}
