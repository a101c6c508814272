// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;

/** Reads and writes YFS_LPN_LOCATION. */
public class YFS_LPN_LocationDBHome extends YFCEntityDBHome<YFCEntity.Row> {
    private static final YFS_LPN_LocationDBHome INSTANCE = new YFS_LPN_LocationDBHome();
    public static YFS_LPN_LocationDBHome getInstance() { return INSTANCE; }
    protected YFS_LPN_LocationDBHome() { super("YFS_LPN_LOCATION", "LPN_LOCATION_KEY", "LPNLocation", YFCEntity.Row::new); }
}
