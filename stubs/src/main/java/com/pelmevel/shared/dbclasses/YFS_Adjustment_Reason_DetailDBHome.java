// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Adjustment_Reason_Detail;

/** Reads and writes YFS_ADJUSTMENT_REASON_DETAIL. */
public class YFS_Adjustment_Reason_DetailDBHome extends YFCEntityDBHome<YFS_Adjustment_Reason_Detail> {
    private static final YFS_Adjustment_Reason_DetailDBHome INSTANCE = new YFS_Adjustment_Reason_DetailDBHome();
    public static YFS_Adjustment_Reason_DetailDBHome getInstance() { return INSTANCE; }
    protected YFS_Adjustment_Reason_DetailDBHome() { super("YFS_ADJUSTMENT_REASON_DETAIL", "ADJUSTMENT_REASON_DETAIL_KEY", "AdjustmentReasonDetail", YFS_Adjustment_Reason_Detail::new); }
}
