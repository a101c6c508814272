// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.date.YTimestamp;
import java.util.List;
import java.util.Date;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Detail;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Header;

/** A row of YNW_ARE_ACTIVITY_DETAIL. */
public abstract class YNW_ARE_Activity_DetailBase extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YNW_ARE_Activity_DetailDBHome.getInstance(); }
    public static YNW_ARE_Activity_Detail newInstance(YFCDBContext c) { return YNW_ARE_Activity_DetailDBHome.getInstance().newEntity(c); }
    public void setActivity_Code(String v) { set("ACTIVITY_CODE", v); }
    public YTimestamp getActivity_Date() { return getTs("ACTIVITY_DATE"); }
    public void setActivity_Date(Date v) { set("ACTIVITY_DATE", v); }
    public String getActivity_Detail_Key() { return getStr("ACTIVITY_DETAIL_KEY"); }
    public String getActivity_Header_Key() { return getStr("ACTIVITY_HEADER_KEY"); }
    public void setActivity_Line_No(int v) { set("ACTIVITY_LINE_NO", v); }
    public String getActivity_Line_Status() { return getStr("ACTIVITY_LINE_STATUS"); }
    public void setActivity_Line_Status(String v) { set("ACTIVITY_LINE_STATUS", v); }
    public void setActivity_Sub_Line_No(int v) { set("ACTIVITY_SUB_LINE_NO", v); }
    public String getActivity_key_data() { return getStr("ACTIVITY_KEY_DATA"); }
    public void setActivity_key_data(String v) { set("ACTIVITY_KEY_DATA", v); }
    public String getCarrier_Code() { return getStr("CARRIER_CODE"); }
    public void setCarrier_Code(String v) { set("CARRIER_CODE", v); }
    public double getCost() { return getDbl("COST"); }
    public String getCurrency() { return getStr("CURRENCY"); }
    public void setReference_Quantity_1(int v) { set("REFERENCE_QUANTITY_1", v); }
    public void setReference_Quantity_2(int v) { set("REFERENCE_QUANTITY_2", v); }
    public void setReference_Quantity_3(int v) { set("REFERENCE_QUANTITY_3", v); }
    public void setReference_field_1(String v) { set("REFERENCE_FIELD_1", v); }
    public void setReference_field_2(String v) { set("REFERENCE_FIELD_2", v); }
    public void setReference_field_3(String v) { set("REFERENCE_FIELD_3", v); }
    public void setReference_flag_1(String v) { set("REFERENCE_FLAG_1", v); }
    public void setReference_flag_2(String v) { set("REFERENCE_FLAG_2", v); }
    public void setReference_flag_3(String v) { set("REFERENCE_FLAG_3", v); }
    public int getService_Quantity() { return getInt("SERVICE_QUANTITY"); }
    public void setService_Quantity(int v) { set("SERVICE_QUANTITY", v); }
    public String getShip_via() { return getStr("SHIP_VIA"); }
    public void setShip_via(String v) { set("SHIP_VIA", v); }
    public YNW_ARE_Activity_Detail readXML(YFCElement e) { return (YNW_ARE_Activity_Detail) super.readXML(e); }
    public void setARE_Activity_Header(YNW_ARE_Activity_Header e) { setParent("ARE_Activity_Header", e, "ACTIVITY_HEADER_KEY"); }
    public void setARE_Activity_AuditList(List<?> l) { setRelated("ARE_Activity_AuditList", l); }
}
