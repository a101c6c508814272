// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Store_BatchDBHome;

/** A row of YFS_STORE_BATCH. */
public class YFS_Store_Batch extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Store_BatchDBHome.getInstance(); }
    public static YFS_Store_Batch newInstance(YFCDBContext c) { return YFS_Store_BatchDBHome.getInstance().newEntity(c); }
    public String getAssigned_To_User_Id() { return getStr("ASSIGNED_TO_USER_ID"); }
    public String getBatch_No() { return getStr("BATCH_NO"); }
    public void setBatch_No(String v) { set("BATCH_NO", v); }
    public String getOrganization_Code() { return getStr("ORGANIZATION_CODE"); }
    public String getStatus() { return getStr("STATUS"); }
    public void setStatus(String v) { set("STATUS", v); }
    public String getStore_Batch_Key() { return getStr("STORE_BATCH_KEY"); }
    public java.util.List<YFS_Shipment_Line> getShipmentLineList() { return children("ShipmentLineList", com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome.getInstance(), "STORE_BATCH_KEY"); }
}
