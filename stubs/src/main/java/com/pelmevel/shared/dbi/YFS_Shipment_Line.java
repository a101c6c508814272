// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import java.util.List;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Store_BatchDBHome;

/** A row of YFS_SHIPMENT_LINE. */
public class YFS_Shipment_Line extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Shipment_LineDBHome.getInstance(); }
    public String getBackroom_Pick_Complete() { return getStr("BACKROOM_PICK_COMPLETE"); }
    public void setBackroom_Pick_Complete(String v) { set("BACKROOM_PICK_COMPLETE", v); }
    public Double getBackroom_Picked_Qty() { return getDblObj("BACKROOM_PICKED_QTY"); }
    public void setBackroom_Picked_Qty(Double v) { set("BACKROOM_PICKED_QTY", v); }
    public void setBatch_Pick_Priority(int v) { set("BATCH_PICK_PRIORITY", v); }
    public void setCancel_Reason(String v) { set("CANCEL_REASON", v); }
    public Double getCustomer_Picked_Qty() { return getDblObj("CUSTOMER_PICKED_QTY"); }
    public void setCustomer_Picked_Qty(Double v) { set("CUSTOMER_PICKED_QTY", v); }
    public void setIs_Customer_Pick_Complete(String v) { set("IS_CUSTOMER_PICK_COMPLETE", v); }
    public String getIs_Pack_Complete() { return getStr("IS_PACK_COMPLETE"); }
    public void setIs_Pack_Complete(String v) { set("IS_PACK_COMPLETE", v); }
    public String getIs_Pickable() { return getStr("IS_PICKABLE"); }
    public String getItem_Id() { return getStr("ITEM_ID"); }
    public String getOrder_Line_Key() { return getStr("ORDER_LINE_KEY"); }
    public double getOriginal_Quantity() { return getDbl("ORIGINAL_QUANTITY"); }
    public double getQuantity() { return getDbl("QUANTITY"); }
    public long getRelease_No() { return getLng("RELEASE_NO"); }
    public String getShipment_Key() { return getStr("SHIPMENT_KEY"); }
    public String getShipment_Line_Key() { return getStr("SHIPMENT_LINE_KEY"); }
    public String getShipment_Line_No() { return getStr("SHIPMENT_LINE_NO"); }
    public String getShipment_Sub_Line_No() { return getStr("SHIPMENT_SUB_LINE_NO"); }
    public double getShortage_Qty() { return getDbl("SHORTAGE_QTY"); }
    public void setShortage_Resolution_Reason(String v) { set("SHORTAGE_RESOLUTION_REASON", v); }
    public Double getStaged_Qty() { return getDblObj("STAGED_QTY"); }
    public void setStaging_Complete(String v) { set("STAGING_COMPLETE", v); }
    public String getStore_Batch_Key() { return getStr("STORE_BATCH_KEY"); }
    public void setStore_Batch_Key(String v) { set("STORE_BATCH_KEY", v); }
    public String getUom() { return getStr("UOM"); }
    public List<YFS_Container_Details> getContainerDetailList() { return children("ContainerDetailList", YFS_Container_Details.HOME, "SHIPMENT_LINE_KEY", "SHIPMENT_LINE_KEY"); }
    public boolean isContainerDetailListLoaded() { return isLoaded("ContainerDetailList"); }
    public void setContainerDetailListLoaded(boolean b) { if (!b) forget("ContainerDetailList"); else getContainerDetailList(); }
    /** The quantity put in containers so far. */
    public double getPackedQuantity() { double q = 0; for (YFS_Container_Details d : getContainerDetailList()) q += d.getQuantity(); return q; }
    public YFS_Order_Line getOrderLine() { return parent("OrderLine", YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY"); }
    public YFS_Shipment getShipment() { return parent("Shipment", YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY"); }
    public YFS_Store_Batch getStore_Batch() { return parent("Store_Batch", YFS_Store_BatchDBHome.getInstance(), "STORE_BATCH_KEY"); }
    public List<YFS_Shipment_Tag_Serial> getShipmentTagSerialList() { return children("ShipmentTagSerialList", YFS_Shipment_Tag_Serial.HOME, "SHIPMENT_LINE_KEY", "SHIPMENT_LINE_KEY"); }
}
