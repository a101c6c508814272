// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.yfc.date.YTimestamp;
import java.util.Date;
import com.pelmevel.shared.dbclasses.YFS_TaskDBHome;

/** A row of YFS_TASK. */
public class YFS_Task extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_TaskDBHome.getInstance(); }
    public static YFS_Task newInstance(YFCDBContext c) { return YFS_TaskDBHome.getInstance().newEntity(c); }
    public void setDependency_Hold(String v) { set("DEPENDENCY_HOLD", v); }
    public String getEnterprise_Key() { return getStr("ENTERPRISE_KEY"); }
    public void setEnterprise_Key(String v) { set("ENTERPRISE_KEY", v); }
    public long getFifo_No() { return getLng("FIFO_NO"); }
    public void setFifo_No(long v) { set("FIFO_NO", v); }
    public String getHeld_For_Inventory_Shortage() { return getStr("HELD_FOR_INVENTORY_SHORTAGE"); }
    public void setHeld_For_Inventory_Shortage(String v) { set("HELD_FOR_INVENTORY_SHORTAGE", v); }
    public String getInventory_Status() { return getStr("INVENTORY_STATUS"); }
    public void setInventory_Status(String v) { set("INVENTORY_STATUS", v); }
    public void setIs_Summary_Task(String v) { set("IS_SUMMARY_TASK", v); }
    public String getItem_Id() { return getStr("ITEM_ID"); }
    public void setItem_Id(String v) { set("ITEM_ID", v); }
    public String getNode_Key() { return getStr("NODE_KEY"); }
    public void setNode_Key(String v) { set("NODE_KEY", v); }
    public String getOrganization_Code() { return getStr("ORGANIZATION_CODE"); }
    public void setOrganization_Code(String v) { set("ORGANIZATION_CODE", v); }
    public String getParent_Task_Id() { return getStr("PARENT_TASK_ID"); }
    public void setParent_Task_Id(String v) { set("PARENT_TASK_ID", v); }
    public String getPredecessor_Task_Id() { return getStr("PREDECESSOR_TASK_ID"); }
    public void setPredecessor_Task_Id(String v) { set("PREDECESSOR_TASK_ID", v); }
    public void setProduct_Class(String v) { set("PRODUCT_CLASS", v); }
    public double getQuantity() { return getDbl("QUANTITY"); }
    public void setQuantity(double v) { set("QUANTITY", v); }
    public String getReceipt_Header_Key() { return getStr("RECEIPT_HEADER_KEY"); }
    public void setReceipt_Header_Key(String v) { set("RECEIPT_HEADER_KEY", v); }
    public String getSegment() { return getStr("SEGMENT"); }
    public void setSegment(String v) { set("SEGMENT", v); }
    public String getSegment_Type() { return getStr("SEGMENT_TYPE"); }
    public void setSegment_Type(String v) { set("SEGMENT_TYPE", v); }
    public YTimestamp getShip_By_Date() { return getTs("SHIP_BY_DATE"); }
    public void setShip_By_Date(Date v) { set("SHIP_BY_DATE", v); }
    public String getSource_LPN_No() { return getStr("SOURCE_LPN_NO"); }
    public String getSource_LPN_Type() { return getStr("SOURCE_LPN_TYPE"); }
    public String getSource_Location_Id() { return getStr("SOURCE_LOCATION_ID"); }
    public void setSource_Location_Id(String v) { set("SOURCE_LOCATION_ID", v); }
    public String getSource_Zone_Id() { return getStr("SOURCE_ZONE_ID"); }
    public void setSource_Zone_Id(String v) { set("SOURCE_ZONE_ID", v); }
    public String getSuggested_LPN_No() { return getStr("SUGGESTED_LPN_NO"); }
    public String getTarget_Location_Id() { return getStr("TARGET_LOCATION_ID"); }
    public void setTarget_Location_Id(String v) { set("TARGET_LOCATION_ID", v); }
    public String getTarget_Zone_Id() { return getStr("TARGET_ZONE_ID"); }
    public void setTarget_Zone_Id(String v) { set("TARGET_ZONE_ID", v); }
    public String getTask_Id() { return getStr("TASK_ID"); }
    public void setTask_Id(String v) { set("TASK_ID", v); }
    public String getTask_Key() { return getStr("TASK_KEY"); }
    public void setTask_Priority(int v) { set("TASK_PRIORITY", v); }
    public String getTask_Status() { return getStr("TASK_STATUS"); }
    public void setUnit_Of_Measure(String v) { set("UNIT_OF_MEASURE", v); }
    /** A new task id: a key from the store. */
    public String generateTaskId() { return YFCEntityDBHome.newKey(); }
    public boolean isSummaryTask() { return "Y".equals(getStr("IS_SUMMARY_TASK").trim()); }
    public void setActivityCode(String code) { set("ACTIVITY_CODE", code); }
    /** The status as stored, or "1100" (open) for a task that has none. */
    public String determineTaskStatusExcludeDraft() { String s = getStr("TASK_STATUS").trim(); return s.isEmpty() ? "1100" : s; }
}
