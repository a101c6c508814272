// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import java.util.List;
import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;

/** A row of YFS_ITEM. */
public class YFS_Item extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_ItemDBHome.getInstance(); }
    public String getBundle_Fulfillment_Mode() { return getStr("BUNDLE_FULFILLMENT_MODE"); }
    public String getDefault_Product_Class() { return getStr("DEFAULT_PRODUCT_CLASS"); }
    public String getDescription() { return getStr("DESCRIPTION"); }
    public String getExtended_Display_Description() { return getStr("EXTENDED_DISPLAY_DESCRIPTION"); }
    public void setExtended_Display_Description(String v) { set("EXTENDED_DISPLAY_DESCRIPTION", v); }
    public String getIs_Fifo_Tracked() { return getStr("IS_FIFO_TRACKED"); }
    public String getIs_Model_Item() { return getStr("IS_MODEL_ITEM"); }
    public String getIs_Pickup_Allowed() { return getStr("IS_PICKUP_ALLOWED"); }
    public String getIs_Shipping_Allowed() { return getStr("IS_SHIPPING_ALLOWED"); }
    public String getItem_Id() { return getStr("ITEM_ID"); }
    public String getItem_Key() { return getStr("ITEM_KEY"); }
    public String getKit_Code() { return getStr("KIT_CODE"); }
    public long getMin_Notification_Time() { return getLng("MIN_NOTIFICATION_TIME"); }
    public String getOrganization_Code() { return getStr("ORGANIZATION_CODE"); }
    public String getShort_Description() { return getStr("SHORT_DESCRIPTION"); }
    public String getTime_Sensitive() { return getStr("TIME_SENSITIVE"); }
    public double getUnit_Cost() { return getDbl("UNIT_COST"); }
    public String getUom() { return getStr("UOM"); }
    public List<YFS_Item> getChildOfModelItemList() { return children("ChildOfModelItemList", YFS_ItemDBHome.getInstance(), "MODEL_ITEM_KEY", "ITEM_KEY"); }
    public List<YFS_Kit_Item> getKit_ItemList() { return children("Kit_ItemList", YFS_Kit_Item.HOME, "ITEM_KEY", "ITEM_KEY"); }
}
