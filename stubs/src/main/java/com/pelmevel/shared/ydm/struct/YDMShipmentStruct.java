// Stand-in for the server platform (com.pelmevel.shared.ydm.struct): written from its callers in this project.
package com.pelmevel.shared.ydm.struct;

import com.pelmevel.shared.dbi.YFS_Shipment;

/** A shipment handed to an extension point. */
public class YDMShipmentStruct {
    private final YFS_Shipment shipment;

    public YDMShipmentStruct(YFS_Shipment shipment) { this.shipment = shipment; }

    public YFS_Shipment getShipment() { return shipment; }
}
