// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Shipment;

/** Reads and writes YFS_SHIPMENT_H. */
public class YFS_Shipment_HDBHome extends YFS_ShipmentDBHome {
    private static final YFS_Shipment_HDBHome INSTANCE = new YFS_Shipment_HDBHome();
    public static YFS_Shipment_HDBHome getInstance() { return INSTANCE; }
    protected YFS_Shipment_HDBHome() { super("YFS_SHIPMENT_H", "SHIPMENT_KEY", "Shipment", YFS_Shipment::new); }
}
