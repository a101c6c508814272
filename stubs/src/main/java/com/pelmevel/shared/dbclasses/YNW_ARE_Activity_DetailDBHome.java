// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Detail;

/** Reads and writes YNW_ARE_ACTIVITY_DETAIL. */
public class YNW_ARE_Activity_DetailDBHome extends YFCEntityDBHome<YNW_ARE_Activity_Detail> {
    private static final YNW_ARE_Activity_DetailDBHome INSTANCE = new YNW_ARE_Activity_DetailDBHome();
    public static YNW_ARE_Activity_DetailDBHome getInstance() { return INSTANCE; }
    protected YNW_ARE_Activity_DetailDBHome() { super("YNW_ARE_ACTIVITY_DETAIL", "ARE_ACTIVITY_DETAIL_KEY", "AREActivityDetail", byName(null, "com.pelmevel.ynw.customdb.YNW_ARE_Activity_DetailImpl")); }
    protected YNW_ARE_Activity_DetailDBHome(String t, String k, String x, java.util.function.Supplier<? extends YNW_ARE_Activity_Detail> f) { super(t, k, x, f); }
}
