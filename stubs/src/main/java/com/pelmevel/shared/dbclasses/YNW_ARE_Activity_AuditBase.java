// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import java.util.Date;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Audit;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Detail;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Header;

/** A row of YNW_ARE_ACTIVITY_AUDIT. */
public abstract class YNW_ARE_Activity_AuditBase extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YNW_ARE_Activity_AuditDBHome.getInstance(); }
    public static YNW_ARE_Activity_Audit newInstance(YFCDBContext c) { return YNW_ARE_Activity_AuditDBHome.getInstance().newEntity(c); }
    public void setActivity_Date(Date v) { set("ACTIVITY_DATE", v); }
    public String getActivity_Detail_Key() { return getStr("ACTIVITY_DETAIL_KEY"); }
    public void setActivity_Detail_Key(String v) { set("ACTIVITY_DETAIL_KEY", v); }
    public String getActivity_Header_Key() { return getStr("ACTIVITY_HEADER_KEY"); }
    public void setActivity_Header_Key(String v) { set("ACTIVITY_HEADER_KEY", v); }
    public void setActivity_Type(String v) { set("ACTIVITY_TYPE", v); }
    public void setActivity_key_data(String v) { set("ACTIVITY_KEY_DATA", v); }
    public void setCarrier_Code(String v) { set("CARRIER_CODE", v); }
    public void setNew_Activity_Date(Date v) { set("NEW_ACTIVITY_DATE", v); }
    public void setNew_Activity_key_data(String v) { set("NEW_ACTIVITY_KEY_DATA", v); }
    public void setNew_Carrier_Code(String v) { set("NEW_CARRIER_CODE", v); }
    public void setNew_Service_Quantity(double v) { set("NEW_SERVICE_QUANTITY", v); }
    public void setNew_Ship_via(String v) { set("NEW_SHIP_VIA", v); }
    public void setReason_Code(String v) { set("REASON_CODE", v); }
    public void setReason_Text(String v) { set("REASON_TEXT", v); }
    public void setService_Quantity(int v) { set("SERVICE_QUANTITY", v); }
    public void setShip_via(String v) { set("SHIP_VIA", v); }
    public void setARE_Activity_Header(YNW_ARE_Activity_Header e) { setParent("ARE_Activity_Header", e, "ACTIVITY_HEADER_KEY"); }
    public void setARE_Activity_Detail(YNW_ARE_Activity_Detail e) { setParent("ARE_Activity_Detail", e, "ACTIVITY_DETAIL_KEY"); }
}
