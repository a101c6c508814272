// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Adjustment_Reason;

/** Reads and writes YFS_ADJUSTMENT_REASON. */
public class YFS_Adjustment_ReasonDBHome extends YFCEntityDBHome<YFS_Adjustment_Reason> {
    private static final YFS_Adjustment_ReasonDBHome INSTANCE = new YFS_Adjustment_ReasonDBHome();
    public static YFS_Adjustment_ReasonDBHome getInstance() { return INSTANCE; }
    protected YFS_Adjustment_ReasonDBHome() { super("YFS_ADJUSTMENT_REASON", "ADJUSTMENT_REASON_KEY", "AdjustmentReason", YFS_Adjustment_Reason::new); }
}
