// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import java.util.List;
import com.pelmevel.shared.dbi.YFS_Charge_Breakup;
import com.pelmevel.shared.dbi.YFS_Line_Charges;

/** A row of YFS_LINE_CHARGES. */
public abstract class YFS_Line_ChargesBase extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Line_Charges> HOME = YFCEntityDBHome.of("YFS_LINE_CHARGES", "LINE_CHARGES_KEY", "LineCharges", com.pelmevel.omp.customdb.YFS_Line_ChargesImpl::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public static YFS_Line_Charges newInstance(YFCDBContext c) { return HOME.newEntity(c); }
    public String getCharge_Category() { return getStr("CHARGE_CATEGORY"); }
    public void setCharge_Category(String v) { set("CHARGE_CATEGORY", v); }
    public String getCharge_Name() { return getStr("CHARGE_NAME"); }
    public void setCharge_Name(String v) { set("CHARGE_NAME", v); }
    public double getChargeamount() { return getDbl("CHARGEAMOUNT"); }
    public double getChargeperunit() { return getDbl("CHARGEPERUNIT"); }
    public void setChargeperunit(double v) { set("CHARGEPERUNIT", v); }
    public List<YFS_Charge_Breakup> getChargeBreakupList() { return children("ChargeBreakupList", YFS_Charge_Breakup.HOME, "LINE_CHARGES_KEY", "LINE_CHARGES_KEY"); }
    public boolean isBillable() { return !"N".equals(getStr("IS_BILLABLE").trim()); }
    public boolean isDiscount() { return "Y".equals(getStr("IS_DISCOUNT").trim()); }
    /** Nothing to build: the charge keeps its values as set. */
    public void generateDynamicInputXML() { }
}
