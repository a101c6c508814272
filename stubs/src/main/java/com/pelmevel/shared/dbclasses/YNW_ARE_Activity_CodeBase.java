// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Code;

/** A row of YNW_ARE_ACTIVITY_CODE. */
public abstract class YNW_ARE_Activity_CodeBase extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YNW_ARE_Activity_CodeDBHome.getInstance(); }
    public static String getTableCode() { return "YNW_ARE_ACTIVITY_CODE"; }
    public static YNW_ARE_Activity_Code newInstance(YFCDBContext c) { return YNW_ARE_Activity_CodeDBHome.getInstance().newEntity(c); }
    public String getARE_Activity_Key() { return getStr("ARE_ACTIVITY_KEY"); }
    public void setARE_Activity_Key(String v) { set("ARE_ACTIVITY_KEY", v); }
    public String getActivity_Code() { return getStr("ACTIVITY_CODE"); }
    public String getActivity_Group() { return getStr("ACTIVITY_GROUP"); }
    public String getActivity_Name() { return getStr("ACTIVITY_NAME"); }
    public String getActivity_Track_Type() { return getStr("ACTIVITY_TRACK_TYPE"); }
    public double getCost() { return getDbl("COST"); }
    public String getCurrency() { return getStr("CURRENCY"); }
    public String getDecimal_Qty_Allowed() { return getStr("DECIMAL_QTY_ALLOWED"); }
    public void setDecimal_Qty_Allowed(String v) { set("DECIMAL_QTY_ALLOWED", v); }
    public String getTransaction_Type() { return getStr("TRANSACTION_TYPE"); }
    public String getUnit_Of_Measure() { return getStr("UNIT_OF_MEASURE"); }
    public static YNW_ARE_Activity_Code newInstance() { return newInstance(null); }
}
