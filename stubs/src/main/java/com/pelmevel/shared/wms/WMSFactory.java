// Stand-in for the server platform (com.pelmevel.shared.wms): written from its callers in this project.
package com.pelmevel.shared.wms;

import java.util.List;

import com.pelmevel.shared.ycp.YFSContext;

/** Warehouse module services. */
public class WMSFactory {
    private static final WMSFactory INSTANCE = new WMSFactory();

    public static WMSFactory getInstance() { return INSTANCE; }

    public WMSInventoryLookup getWMSInventoryLookup() { return new WMSInventoryLookup(); }

    public WMSTransactionCache getCache(YFSContext ctx) {
        Object c = ctx.getTxnObject(WMSTransactionCache.class.getName());
        if (c == null) ctx.setTxnObject(WMSTransactionCache.class.getName(), c = new WMSTransactionCache());
        return (WMSTransactionCache) c;
    }

    public PutawayTaskCreator getPutawayTaskCreator() { return new PutawayTaskCreator(); }

    /** Hands putaway tasks to the task API (createTask) one by one. */
    public static class PutawayTaskCreator {
        public void createPutawayTasks(YFSContext ctx, String node, List tasks) {
            for (Object t : tasks)
                if (t instanceof com.pelmevel.yfc.dom.YFCDocument)
                    com.pelmevel.interop.japi.YIFLocalApi.call(ctx, "createTask", (com.pelmevel.yfc.dom.YFCDocument) t);
        }
    }
}
