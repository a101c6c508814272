// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.shared.dbclasses.YFS_Person_InfoDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;

/** A row of YFS_SHIP_NODE. */
public class YFS_Ship_Node extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Ship_NodeDBHome.getInstance(); }
    public String getAgent_Criteria_Group() { return getStr("AGENT_CRITERIA_GROUP"); }
    public String getBol_Prefix() { return getStr("BOL_PREFIX"); }
    public void setBol_Prefix(String v) { set("BOL_PREFIX", v); }
    public void setDcm_Integration_Real_Time(String v) { set("DCM_INTEGRATION_REAL_TIME", v); }
    public String getInterface_Type() { return getStr("INTERFACE_TYPE"); }
    public void setInterface_Type(String v) { set("INTERFACE_TYPE", v); }
    public void setInventory_Tracked(String v) { set("INVENTORY_TRACKED", v); }
    public void setLocalecode(String v) { set("LOCALECODE", v); }
    public long getMin_Notification_Time() { return getLng("MIN_NOTIFICATION_TIME"); }
    public String getModel_Store_No() { return getStr("MODEL_STORE_NO"); }
    public String getNode_Org_Code() { return getStr("NODE_ORG_CODE"); }
    public String getOver_Alloc_Adj_Rsn_Code() { return getStr("OVER_ALLOC_ADJ_RSN_CODE"); }
    public String getPack_Adj_Rsn_Code() { return getStr("PACK_ADJ_RSN_CODE"); }
    public String getShip_Node() { return getStr("SHIP_NODE"); }
    public String getShipnode_Key() { return getStr("SHIPNODE_KEY"); }
    public String getTag_Tracked_At_Receipt() { return getStr("TAG_TRACKED_AT_RECEIPT"); }
    public void setTag_Tracked_At_Receipt(String v) { set("TAG_TRACKED_AT_RECEIPT", v); }
    public String getTag_Tracked_In_Inventory() { return getStr("TAG_TRACKED_IN_INVENTORY"); }
    public void setTag_Tracked_In_Inventory(String v) { set("TAG_TRACKED_IN_INVENTORY", v); }
    public YTimestamp getUse_End_Of_Shift_Time() { return getTs("USE_END_OF_SHIFT_TIME"); }
    public String getVoice_Application_Instance_Key() { return getStr("VOICE_APPLICATION_INSTANCE_KEY"); }
    public YFS_Person_Info getShipNodePersonInfo() { return parent("ShipNodePersonInfo", YFS_Person_InfoDBHome.getInstance(), "SHIP_NODE_ADDRESS_KEY"); }
    public YFS_Calendar getShippingCalendar() { return parent("ShippingCalendar", YFS_Calendar.HOME, "SHIPPING_CALENDAR_KEY", "CALENDAR_KEY"); }
}
