// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import java.util.List;
import com.pelmevel.shared.dbclasses.YFS_Adjustment_Location_SequenceDBHome;
import com.pelmevel.shared.dbclasses.YFS_Adjustment_ReasonDBHome;
import com.pelmevel.shared.dbclasses.YFS_Adjustment_Reason_DetailDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;

/** A row of YFS_ADJUSTMENT_REASON. */
public class YFS_Adjustment_Reason extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Adjustment_ReasonDBHome.getInstance(); }
    public static YFS_Adjustment_Reason newInstance(YFCDBContext c) { return YFS_Adjustment_ReasonDBHome.getInstance().newEntity(c); }
    public String getAccounting_Bin_Location_Id() { return getStr("ACCOUNTING_BIN_LOCATION_ID"); }
    public String getAdjustment_Reason_Key() { return getStr("ADJUSTMENT_REASON_KEY"); }
    public void setAdjustment_Reason_Key(String v) { set("ADJUSTMENT_REASON_KEY", v); }
    public void setNode_Key(String v) { set("NODE_KEY", v); }
    public void setReason_Code(String v) { set("REASON_CODE", v); }
    public List<YFS_Adjustment_Location_Sequence> getAdjustment_Location_SequenceList() { return children("Adjustment_Location_SequenceList", YFS_Adjustment_Location_SequenceDBHome.getInstance(), "ADJUSTMENT_REASON_KEY", "ADJUSTMENT_REASON_KEY"); }
    public List<YFS_Adjustment_Reason_Detail> getAdjustment_Reason_DetailList() { return children("Adjustment_Reason_DetailList", YFS_Adjustment_Reason_DetailDBHome.getInstance(), "ADJUSTMENT_REASON_KEY", "ADJUSTMENT_REASON_KEY"); }
    public YFS_Ship_Node getShip_Node() { return parent("Ship_Node", YFS_Ship_NodeDBHome.getInstance(), "NODE_KEY"); }
    public void setShip_Node(YFS_Ship_Node e) { setParent("Ship_Node", e, "NODE_KEY"); }
}
