// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Adjustment_ReasonDBHome;
import com.pelmevel.shared.dbclasses.YFS_Adjustment_Reason_DetailDBHome;

/** A row of YFS_ADJUSTMENT_REASON_DETAIL. */
public class YFS_Adjustment_Reason_Detail extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Adjustment_Reason_DetailDBHome.getInstance(); }
    public void setAdjustment_Reason_Detail_Key(String v) { set("ADJUSTMENT_REASON_DETAIL_KEY", v); }
    public void setAdjustment_Reason_Key(String v) { set("ADJUSTMENT_REASON_KEY", v); }
    public void setNode_Key(String v) { set("NODE_KEY", v); }
    public YFS_Adjustment_Reason getAdjustment_Reason() { return parent("Adjustment_Reason", YFS_Adjustment_ReasonDBHome.getInstance(), "ADJUSTMENT_REASON_KEY"); }
    public void setAdjustment_Reason(YFS_Adjustment_Reason e) { setParent("Adjustment_Reason", e, "ADJUSTMENT_REASON_KEY"); }
}
