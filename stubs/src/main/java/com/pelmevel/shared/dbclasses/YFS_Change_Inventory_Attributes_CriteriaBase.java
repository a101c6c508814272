// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.shared.dbi.YFS_Change_Inventory_Attributes_Criteria;

/** A row of YFS_CHANGE_INVENTORY_ATTRIBUTES_CRITERIA. */
public abstract class YFS_Change_Inventory_Attributes_CriteriaBase extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Change_Inventory_Attributes_CriteriaDBHome.getInstance(); }
    public static YFS_Change_Inventory_Attributes_Criteria newInstance(YFCDBContext c) { return YFS_Change_Inventory_Attributes_CriteriaDBHome.getInstance().newEntity(c); }
    public String getChange_Inv_Attrs_Criteria_Key() { return getStr("CHANGE_INV_ATTRS_CRITERIA_KEY"); }
    public String getCountry_Of_Origin() { return getStr("COUNTRY_OF_ORIGIN"); }
    public String getEnterprise_Code() { return getStr("ENTERPRISE_CODE"); }
    public String getFifo_No() { return getStr("FIFO_NO"); }
    public YTimestamp getFrom_Ship_By_Date() { return getTs("FROM_SHIP_BY_DATE"); }
    public String getInventory_Status() { return getStr("INVENTORY_STATUS"); }
    public String getItem_Classification_1() { return getStr("ITEM_CLASSIFICATION_1"); }
    public String getItem_Classification_2() { return getStr("ITEM_CLASSIFICATION_2"); }
    public String getItem_Classification_3() { return getStr("ITEM_CLASSIFICATION_3"); }
    public String getItem_Id() { return getStr("ITEM_ID"); }
    public String getLPN_No() { return getStr("LPN_NO"); }
    public String getLPN_Type() { return getStr("LPN_TYPE"); }
    public String getLocation_Id() { return getStr("LOCATION_ID"); }
    public String getNew_Country_Of_Origin() { return getStr("NEW_COUNTRY_OF_ORIGIN"); }
    public String getNew_Fifo_No() { return getStr("NEW_FIFO_NO"); }
    public String getNew_Inventory_Status() { return getStr("NEW_INVENTORY_STATUS"); }
    public String getNew_Product_Class() { return getStr("NEW_PRODUCT_CLASS"); }
    public String getNew_Segment() { return getStr("NEW_SEGMENT"); }
    public String getNew_Segment_Type() { return getStr("NEW_SEGMENT_TYPE"); }
    public YTimestamp getNew_Ship_By_Date() { return getTs("NEW_SHIP_BY_DATE"); }
    public String getNew_Tag_Attributes() { return getStr("NEW_TAG_ATTRIBUTES"); }
    public Double getNo_Of_Days() { return getDblObj("NO_OF_DAYS"); }
    public String getNode_Key() { return getStr("NODE_KEY"); }
    public String getProduct_Class() { return getStr("PRODUCT_CLASS"); }
    public String getReason_Code() { return getStr("REASON_CODE"); }
    public String getReason_Text() { return getStr("REASON_TEXT"); }
    public String getReceipt_No() { return getStr("RECEIPT_NO"); }
    public String getSegment() { return getStr("SEGMENT"); }
    public String getSegment_Type() { return getStr("SEGMENT_TYPE"); }
    public String getStatus() { return getStr("STATUS"); }
    public void setStatus(String v) { set("STATUS", v); }
    public String getTag_Attributes() { return getStr("TAG_ATTRIBUTES"); }
    public YTimestamp getTo_Ship_By_Date() { return getTs("TO_SHIP_BY_DATE"); }
    public String getUom() { return getStr("UOM"); }
    public String getZone_Id() { return getStr("ZONE_ID"); }
}
