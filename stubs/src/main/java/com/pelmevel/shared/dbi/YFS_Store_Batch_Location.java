// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Store_Batch_LocationDBHome;

/** A row of YFS_STORE_BATCH_LOCATION. */
public class YFS_Store_Batch_Location extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Store_Batch_LocationDBHome.getInstance(); }
}
