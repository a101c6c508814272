// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;

/** Reads and writes YFS_BATCH. */
public class YFS_BatchDBHome extends YFCEntityDBHome<YFCEntity.Row> {
    private static final YFS_BatchDBHome INSTANCE = new YFS_BatchDBHome();
    public static YFS_BatchDBHome getInstance() { return INSTANCE; }
    protected YFS_BatchDBHome() { super("YFS_BATCH", "BATCH_KEY", "Batch", YFCEntity.Row::new); }
}
