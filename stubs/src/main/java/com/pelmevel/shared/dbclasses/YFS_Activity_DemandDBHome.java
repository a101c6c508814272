// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;

/** Reads and writes YFS_ACTIVITY_DEMAND. */
public class YFS_Activity_DemandDBHome extends YFCEntityDBHome<YFCEntity.Row> {
    private static final YFS_Activity_DemandDBHome INSTANCE = new YFS_Activity_DemandDBHome();
    public static YFS_Activity_DemandDBHome getInstance() { return INSTANCE; }
    protected YFS_Activity_DemandDBHome() { super("YFS_ACTIVITY_DEMAND", "ACTIVITY_DEMAND_KEY", "ActivityDemand", YFCEntity.Row::new); }
}
