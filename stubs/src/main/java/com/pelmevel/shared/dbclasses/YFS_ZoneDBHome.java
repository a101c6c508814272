// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Zone;

/** Reads and writes YFS_ZONE. */
public class YFS_ZoneDBHome extends YFCEntityDBHome<YFS_Zone> {
    private static final YFS_ZoneDBHome INSTANCE = new YFS_ZoneDBHome();
    public static YFS_ZoneDBHome getInstance() { return INSTANCE; }
    protected YFS_ZoneDBHome() { super("YFS_ZONE", "ZONE_KEY", "Zone", YFS_Zone::new); alias("Node", "NODE_KEY"); }
}
