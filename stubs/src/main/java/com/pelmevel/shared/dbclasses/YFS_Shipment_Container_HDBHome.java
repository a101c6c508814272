// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Shipment_Container;

/** Reads and writes YFS_SHIPMENT_CONTAINER_H. */
public class YFS_Shipment_Container_HDBHome extends YFS_Shipment_ContainerDBHome {
    private static final YFS_Shipment_Container_HDBHome INSTANCE = new YFS_Shipment_Container_HDBHome();
    public static YFS_Shipment_Container_HDBHome getInstance() { return INSTANCE; }
    protected YFS_Shipment_Container_HDBHome() { super("YFS_SHIPMENT_CONTAINER_H", "SHIPMENT_CONTAINER_KEY", "ShipmentContainer", YFS_Shipment_Container::new); }
}
