// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Item_Statistics;

/** Reads and writes YFS_ITEM_STATISTICS. */
public class YFS_Item_StatisticsDBHome extends YFCEntityDBHome<YFS_Item_Statistics> {
    private static final YFS_Item_StatisticsDBHome INSTANCE = new YFS_Item_StatisticsDBHome();
    public static YFS_Item_StatisticsDBHome getInstance() { return INSTANCE; }
    protected YFS_Item_StatisticsDBHome() { super("YFS_ITEM_STATISTICS", "ITEM_STATISTICS_KEY", "ItemStatistics", byName(null, "com.pelmevel.ynw.customdb.YFS_Item_StatisticsImpl")); }
}
