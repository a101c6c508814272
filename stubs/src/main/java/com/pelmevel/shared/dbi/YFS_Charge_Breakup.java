// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YFS_CHARGE_BREAKUP. */
public class YFS_Charge_Breakup extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Charge_Breakup> HOME = YFCEntityDBHome.of("YFS_CHARGE_BREAKUP", "CHARGE_BREAKUP_KEY", "ChargeBreakup", YFS_Charge_Breakup::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public String getDerived_From_Order_Header_Key() { return getStr("DERIVED_FROM_ORDER_HEADER_KEY"); }
    public String getDerived_From_Order_Line_Key() { return getStr("DERIVED_FROM_ORDER_LINE_KEY"); }
    public YFS_Line_Charges getLineCharge() { return parent("LineCharge", YFS_Line_Charges.HOME, "LINE_CHARGES_KEY"); }
}
