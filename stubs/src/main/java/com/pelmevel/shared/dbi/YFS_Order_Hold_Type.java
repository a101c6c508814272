// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YFS_ORDER_HOLD_TYPE. */
public class YFS_Order_Hold_Type extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Order_Hold_Type> HOME = YFCEntityDBHome.of("YFS_ORDER_HOLD_TYPE", "ORDER_HOLD_TYPE_KEY", "OrderHoldType", YFS_Order_Hold_Type::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public String getStatus() { return getStr("STATUS"); }
    public void setStatus(String v) { set("STATUS", v); }
    public YFS_Hold_Type getHoldType() { return parent("HoldType", YFS_Hold_Type.HOME, "HOLD_TYPE", "HOLD_TYPE"); }
}
