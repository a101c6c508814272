// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Adjustment_Location_SequenceDBHome;
import com.pelmevel.shared.dbclasses.YFS_Adjustment_ReasonDBHome;

/** A row of YFS_ADJUSTMENT_LOCATION_SEQUENCE. */
public class YFS_Adjustment_Location_Sequence extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Adjustment_Location_SequenceDBHome.getInstance(); }
    public void setAdjustment_Location_Sequence_Key(String v) { set("ADJUSTMENT_LOCATION_SEQUENCE_KEY", v); }
    public void setAdjustment_Reason_Key(String v) { set("ADJUSTMENT_REASON_KEY", v); }
    public YFS_Adjustment_Reason getAdjustment_Reason() { return parent("Adjustment_Reason", YFS_Adjustment_ReasonDBHome.getInstance(), "ADJUSTMENT_REASON_KEY"); }
    public void setAdjustment_Reason(YFS_Adjustment_Reason e) { setParent("Adjustment_Reason", e, "ADJUSTMENT_REASON_KEY"); }
}
