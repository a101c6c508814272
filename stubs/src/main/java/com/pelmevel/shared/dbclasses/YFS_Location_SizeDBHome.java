// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Location_Size;

/** Reads and writes YFS_LOCATION_SIZE. */
public class YFS_Location_SizeDBHome extends YFCEntityDBHome<YFS_Location_Size> {
    private static final YFS_Location_SizeDBHome INSTANCE = new YFS_Location_SizeDBHome();
    public static YFS_Location_SizeDBHome getInstance() { return INSTANCE; }
    protected YFS_Location_SizeDBHome() { super("YFS_LOCATION_SIZE", "LOCATION_SIZE_KEY", "LocationSize", YFS_Location_Size::new); }
}
