// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Store_Batch_Location;

/** Reads and writes YFS_STORE_BATCH_LOCATION. */
public class YFS_Store_Batch_LocationDBHome extends YFCEntityDBHome<YFS_Store_Batch_Location> {
    private static final YFS_Store_Batch_LocationDBHome INSTANCE = new YFS_Store_Batch_LocationDBHome();
    public static YFS_Store_Batch_LocationDBHome getInstance() { return INSTANCE; }
    protected YFS_Store_Batch_LocationDBHome() { super("YFS_STORE_BATCH_LOCATION", "STORE_BATCH_LOCATION_KEY", "StoreBatchLocation", YFS_Store_Batch_Location::new); }
}
