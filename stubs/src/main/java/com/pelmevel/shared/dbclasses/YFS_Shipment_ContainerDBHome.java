// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Shipment_Container;

/** Reads and writes YFS_SHIPMENT_CONTAINER. */
public class YFS_Shipment_ContainerDBHome extends YFCEntityDBHome<YFS_Shipment_Container> {
    private static final YFS_Shipment_ContainerDBHome INSTANCE = new YFS_Shipment_ContainerDBHome();
    public static YFS_Shipment_ContainerDBHome getInstance() { return INSTANCE; }
    protected YFS_Shipment_ContainerDBHome() { super("YFS_SHIPMENT_CONTAINER", "SHIPMENT_CONTAINER_KEY", "ShipmentContainer", YFS_Shipment_Container::new); }
    protected YFS_Shipment_ContainerDBHome(String t, String k, String x, java.util.function.Supplier<? extends YFS_Shipment_Container> f) { super(t, k, x, f); }
}
