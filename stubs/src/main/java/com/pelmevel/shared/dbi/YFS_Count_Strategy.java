// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Count_StrategyDBHome;

/** A row of YFS_COUNT_STRATEGY. */
public class YFS_Count_Strategy extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Count_StrategyDBHome.getInstance(); }
    public String getCount_Location_Even_If_No_Inventory() { return getStr("COUNT_LOCATION_EVEN_IF_NO_INVENTORY"); }
}
