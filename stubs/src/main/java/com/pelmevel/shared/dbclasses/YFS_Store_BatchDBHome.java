// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Store_Batch;

/** Reads and writes YFS_STORE_BATCH. */
public class YFS_Store_BatchDBHome extends YFCEntityDBHome<YFS_Store_Batch> {
    private static final YFS_Store_BatchDBHome INSTANCE = new YFS_Store_BatchDBHome();
    public static YFS_Store_BatchDBHome getInstance() { return INSTANCE; }
    protected YFS_Store_BatchDBHome() { super("YFS_STORE_BATCH", "STORE_BATCH_KEY", "StoreBatch", YFS_Store_Batch::new); }
}
