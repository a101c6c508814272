// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YNW_Shipment_Discrepancy;

/** Reads and writes YNW_SHIPMENT_DISCREPANCY. */
public class YNW_Shipment_DiscrepancyDBHome extends YFCEntityDBHome<YNW_Shipment_Discrepancy> {
    private static final YNW_Shipment_DiscrepancyDBHome INSTANCE = new YNW_Shipment_DiscrepancyDBHome();
    public static YNW_Shipment_DiscrepancyDBHome getInstance() { return INSTANCE; }
    protected YNW_Shipment_DiscrepancyDBHome() { super("YNW_SHIPMENT_DISCREPANCY", "SHIPMENT_DISCREPANCY_KEY", "ShipmentDiscrepancy", byName(null, "com.pelmevel.ynw.customdb.YNW_Shipment_DiscrepancyImpl")); }
}
