// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Item_Statistics;

/** A row of YFS_ITEM_STATISTICS. */
public abstract class YFS_Item_StatisticsBase extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Item_StatisticsDBHome.getInstance(); }
    public static YFS_Item_Statistics newInstance(YFCDBContext c) { return YFS_Item_StatisticsDBHome.getInstance().newEntity(c); }
}
