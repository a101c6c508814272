// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Header;

/** Reads and writes YNW_ARE_ACTIVITY_HEADER. */
public class YNW_ARE_Activity_HeaderDBHome extends YFCEntityDBHome<YNW_ARE_Activity_Header> {
    private static final YNW_ARE_Activity_HeaderDBHome INSTANCE = new YNW_ARE_Activity_HeaderDBHome();
    public static YNW_ARE_Activity_HeaderDBHome getInstance() { return INSTANCE; }
    protected YNW_ARE_Activity_HeaderDBHome() { super("YNW_ARE_ACTIVITY_HEADER", "ARE_ACTIVITY_HEADER_KEY", "AREActivityHeader", byName(null, "com.pelmevel.ynw.customdb.YNW_ARE_Activity_HeaderImpl")); alias("Status", "ACTIVITY_STATUS"); }
    protected YNW_ARE_Activity_HeaderDBHome(String t, String k, String x, java.util.function.Supplier<? extends YNW_ARE_Activity_Header> f) { super(t, k, x, f); }
}
