// Stand-in for the server platform (com.pelmevel.shared.ydm.struct): written from its callers in this project.
package com.pelmevel.shared.ydm.struct;

import com.pelmevel.shared.dbi.YFS_Shipment_Line;

/** A shipment line handed to an extension point. */
public class YDMShipmentLineStruct {
    private final YFS_Shipment_Line shipmentLine;

    public YDMShipmentLineStruct(YFS_Shipment_Line shipmentLine) { this.shipmentLine = shipmentLine; }

    public YFS_Shipment_Line getShipmentLine() { return shipmentLine; }
}
