// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.yfc.date.YTimestamp;
import java.util.List;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_ContainerDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;

/** A row of YFS_SHIPMENT. */
public class YFS_Shipment extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_ShipmentDBHome.getInstance(); }
    public YTimestamp getActual_Shipment_Date() { return getTs("ACTUAL_SHIPMENT_DATE"); }
    public void setAssigned_To_User_Id(String v) { set("ASSIGNED_TO_USER_ID", v); }
    public void setBackroom_Pick_Required(String v) { set("BACKROOM_PICK_REQUIRED", v); }
    public String getCarrier_Service_Code() { return getStr("CARRIER_SERVICE_CODE"); }
    public String getDelivery_Method() { return getStr("DELIVERY_METHOD"); }
    public String getDocument_Type() { return getStr("DOCUMENT_TYPE"); }
    public String getEnterprise_Code() { return getStr("ENTERPRISE_CODE"); }
    public YTimestamp getExpected_Shipment_Date() { return getTs("EXPECTED_SHIPMENT_DATE"); }
    public String getIncluded_In_Batch() { return getStr("INCLUDED_IN_BATCH"); }
    public void setIncluded_In_Batch(String v) { set("INCLUDED_IN_BATCH", v); }
    public void setModifyprogid(String v) { set("MODIFYPROGID", v); }
    public String getNotification_Sent() { return getStr("NOTIFICATION_SENT"); }
    public void setNotification_Sent(String v) { set("NOTIFICATION_SENT", v); }
    public void setPickticket_Printed(String v) { set("PICKTICKET_PRINTED", v); }
    public String getReceiving_Node() { return getStr("RECEIVING_NODE"); }
    public YTimestamp getRequested_Shipment_Date() { return getTs("REQUESTED_SHIPMENT_DATE"); }
    public String getScac() { return getStr("SCAC"); }
    public String getSeller_Organization_Code() { return getStr("SELLER_ORGANIZATION_CODE"); }
    public String getShipment_Key() { return getStr("SHIPMENT_KEY"); }
    public String getShipment_No() { return getStr("SHIPMENT_NO"); }
    public String getShipnode_Key() { return getStr("SHIPNODE_KEY"); }
    public String getStatus() { return getStr("STATUS"); }
    public String getTracking_No() { return getStr("TRACKING_NO"); }
    public List<YFS_Shipment_Container> getContainerList() { return children("ContainerList", YFS_Shipment_ContainerDBHome.getInstance(), "SHIPMENT_KEY", "SHIPMENT_KEY"); }
    public List<YFS_Shipment_Line> getShipmentLineList() { return children("ShipmentLineList", YFS_Shipment_LineDBHome.getInstance(), "SHIPMENT_KEY", "SHIPMENT_KEY"); }
    public int getNumberOfLines() { return getShipmentLineList().size(); }
    public List<YFS_Order_Invoice> getOrderInvoiceList() { return rows("OrderInvoiceList", YFS_Order_Invoice.HOME, "SHIPMENT_KEY = ?", getStr("SHIPMENT_KEY")); }
}
