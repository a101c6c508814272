// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Shipment;

/** Reads and writes YFS_SHIPMENT. */
public class YFS_ShipmentDBHome extends YFCEntityDBHome<YFS_Shipment> {
    private static final YFS_ShipmentDBHome INSTANCE = new YFS_ShipmentDBHome();
    public static YFS_ShipmentDBHome getInstance() { return INSTANCE; }
    protected YFS_ShipmentDBHome() { super("YFS_SHIPMENT", "SHIPMENT_KEY", "Shipment", YFS_Shipment::new); }
    protected YFS_ShipmentDBHome(String t, String k, String x, java.util.function.Supplier<? extends YFS_Shipment> f) { super(t, k, x, f); }
}
