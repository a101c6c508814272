// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;

/** Reads and writes YFS_COUNT_RESULT. */
public class YFS_Count_ResultDBHome extends YFCEntityDBHome<YFCEntity.Row> {
    private static final YFS_Count_ResultDBHome INSTANCE = new YFS_Count_ResultDBHome();
    public static YFS_Count_ResultDBHome getInstance() { return INSTANCE; }
    protected YFS_Count_ResultDBHome() { super("YFS_COUNT_RESULT", "COUNT_RESULT_KEY", "CountResult", YFCEntity.Row::new); }
}
