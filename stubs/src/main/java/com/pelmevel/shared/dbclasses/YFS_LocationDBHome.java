// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Location;

/** Reads and writes YFS_LOCATION. */
public class YFS_LocationDBHome extends YFCEntityDBHome<YFS_Location> {
    private static final YFS_LocationDBHome INSTANCE = new YFS_LocationDBHome();
    public static YFS_LocationDBHome getInstance() { return INSTANCE; }
    protected YFS_LocationDBHome() { super("YFS_LOCATION", "LOCATION_KEY", "Location", YFS_Location::new); alias("Node", "NODE_KEY"); }
}
