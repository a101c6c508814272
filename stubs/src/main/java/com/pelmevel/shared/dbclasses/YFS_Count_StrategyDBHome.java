// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Count_Strategy;

/** Reads and writes YFS_COUNT_STRATEGY. */
public class YFS_Count_StrategyDBHome extends YFCEntityDBHome<YFS_Count_Strategy> {
    private static final YFS_Count_StrategyDBHome INSTANCE = new YFS_Count_StrategyDBHome();
    public static YFS_Count_StrategyDBHome getInstance() { return INSTANCE; }
    protected YFS_Count_StrategyDBHome() { super("YFS_COUNT_STRATEGY", "COUNT_STRATEGY_KEY", "CountStrategy", YFS_Count_Strategy::new); }
}
