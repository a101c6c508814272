// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;

/** Reads and writes YNW_ARE_ACTIVITY_DETAIL_H. */
public class YNW_ARE_Activity_Detail_HDBHome extends YNW_ARE_Activity_DetailDBHome {
    private static final YNW_ARE_Activity_Detail_HDBHome INSTANCE = new YNW_ARE_Activity_Detail_HDBHome();
    public static YNW_ARE_Activity_Detail_HDBHome getInstance() { return INSTANCE; }
    protected YNW_ARE_Activity_Detail_HDBHome() { super("YNW_ARE_ACTIVITY_DETAIL_H", "ARE_ACTIVITY_DETAIL_KEY", "AREActivityDetail", byName(null, "com.pelmevel.ynw.customdb.history.base.YNW_ARE_Activity_Detail_HBase")); }
}
