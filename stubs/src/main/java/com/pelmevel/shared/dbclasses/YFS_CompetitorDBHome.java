// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Competitor;

/** Reads and writes YFS_COMPETITOR. */
public class YFS_CompetitorDBHome extends YFCEntityDBHome<YFS_Competitor> {
    private static final YFS_CompetitorDBHome INSTANCE = new YFS_CompetitorDBHome();
    public static YFS_CompetitorDBHome getInstance() { return INSTANCE; }
    protected YFS_CompetitorDBHome() { super("YFS_COMPETITOR", "COMPETITOR_KEY", "Competitor", com.pelmevel.ycd.customdb.YFS_CompetitorImpl::new); uniqueKey("COMPETITOR_NAME", "ENTERPRISE_CODE"); }
}
