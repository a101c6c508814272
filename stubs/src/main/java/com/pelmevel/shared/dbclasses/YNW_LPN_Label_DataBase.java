// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.shared.dbi.YNW_LPN_Label_Data;

/** A row of YNW_LPN_LABEL_DATA. */
public abstract class YNW_LPN_Label_DataBase extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YNW_LPN_Label_DataDBHome.getInstance(); }
    public static YNW_LPN_Label_Data newInstance(YFCDBContext c) { return YNW_LPN_Label_DataDBHome.getInstance().newEntity(c); }
    public YTimestamp getCreatets() { return getTs("CREATETS"); }
    public String getDocument_Type() { return getStr("DOCUMENT_TYPE"); }
    public void setDocument_Type(String v) { set("DOCUMENT_TYPE", v); }
    public String getEnterprise_Code() { return getStr("ENTERPRISE_CODE"); }
    public void setEnterprise_Code(String v) { set("ENTERPRISE_CODE", v); }
    public String getItem_Id() { return getStr("ITEM_ID"); }
    public void setItem_Id(String v) { set("ITEM_ID", v); }
    public String getLPN_Label_Data_Key() { return getStr("LPN_LABEL_DATA_KEY"); }
    public String getLPN_No() { return getStr("LPN_NO"); }
    public void setLPN_No(String v) { set("LPN_NO", v); }
    public String getNode() { return getStr("NODE"); }
    public void setNode(String v) { set("NODE", v); }
    public String getOrder_Header_Key() { return getStr("ORDER_HEADER_KEY"); }
    public void setOrder_Header_Key(String v) { set("ORDER_HEADER_KEY", v); }
    public String getOrder_Line_Key() { return getStr("ORDER_LINE_KEY"); }
    public void setOrder_Line_Key(String v) { set("ORDER_LINE_KEY", v); }
    public String getOrder_No() { return getStr("ORDER_NO"); }
    public void setOrder_No(String v) { set("ORDER_NO", v); }
    public double getQuantity() { return getDbl("QUANTITY"); }
    public void setQuantity(double v) { set("QUANTITY", v); }
    public void setSeller_Organization_Code(String v) { set("SELLER_ORGANIZATION_CODE", v); }
    public String getShipment_Key() { return getStr("SHIPMENT_KEY"); }
    public void setShipment_Key(String v) { set("SHIPMENT_KEY", v); }
    public String getShipment_Line_Key() { return getStr("SHIPMENT_LINE_KEY"); }
    public void setShipment_Line_Key(String v) { set("SHIPMENT_LINE_KEY", v); }
    public String getShipment_No() { return getStr("SHIPMENT_NO"); }
    public void setShipment_No(String v) { set("SHIPMENT_NO", v); }
    public double getStandard_Quantity() { return getDbl("STANDARD_QUANTITY"); }
    public void setStandard_Quantity(double v) { set("STANDARD_QUANTITY", v); }
    public String getUOM() { return getStr("UOM"); }
    public void setUOM(String v) { set("UOM", v); }
    public static YNW_LPN_Label_Data newInstance() { return newInstance(null); }
}
