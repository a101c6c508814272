// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;

/** Reads and writes YFS_SHIPMENT_LINE. */
public class YFS_Shipment_LineDBHome extends YFCEntityDBHome<YFS_Shipment_Line> {
    private static final YFS_Shipment_LineDBHome INSTANCE = new YFS_Shipment_LineDBHome();
    public static YFS_Shipment_LineDBHome getInstance() { return INSTANCE; }
    protected YFS_Shipment_LineDBHome() { super("YFS_SHIPMENT_LINE", "SHIPMENT_LINE_KEY", "ShipmentLine", YFS_Shipment_Line::new); alias("UnitOfMeasure", "UOM"); alias("ItemID", "ITEM_ID"); }
}
