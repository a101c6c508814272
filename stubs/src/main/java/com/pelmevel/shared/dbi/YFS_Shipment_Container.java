// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_ContainerDBHome;

/** A row of YFS_SHIPMENT_CONTAINER. */
public class YFS_Shipment_Container extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Shipment_ContainerDBHome.getInstance(); }
    public String getCarrier_Service_Code() { return getStr("CARRIER_SERVICE_CODE"); }
    public String getContainer_Scm() { return getStr("CONTAINER_SCM"); }
    public String getContainer_Type() { return getStr("CONTAINER_TYPE"); }
    public String getIs_Received() { return getStr("IS_RECEIVED"); }
    public String getScac() { return getStr("SCAC"); }
    public String getShipment_Container_Key() { return getStr("SHIPMENT_CONTAINER_KEY"); }
    public String getTracking_No() { return getStr("TRACKING_NO"); }
    public YFS_Shipment getShipment() { return parent("Shipment", YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY"); }
}
