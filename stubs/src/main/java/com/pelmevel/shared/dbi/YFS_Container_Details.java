// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import java.util.List;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;

/** A row of YFS_CONTAINER_DETAILS. */
public class YFS_Container_Details extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Container_Details> HOME = YFCEntityDBHome.of("YFS_CONTAINER_DETAILS", "CONTAINER_DETAILS_KEY", "ContainerDetails", YFS_Container_Details::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public double getQuantity() { return getDbl("QUANTITY"); }
    public YFS_Shipment_Line getShipmentLine() { return parent("ShipmentLine", YFS_Shipment_LineDBHome.getInstance(), "SHIPMENT_LINE_KEY"); }
    public void setShipmentLine(YFS_Shipment_Line e) { setParent("ShipmentLine", e, "SHIPMENT_LINE_KEY"); }
    public YFS_Shipment getShipment() { return parent("Shipment", YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY"); }
    public List<YFS_Shipment_Tag_Serial> getShipmentTagSerialList() { return children("ShipmentTagSerialList", YFS_Shipment_Tag_Serial.HOME, "CONTAINER_DETAILS_KEY", "CONTAINER_DETAILS_KEY"); }
}
