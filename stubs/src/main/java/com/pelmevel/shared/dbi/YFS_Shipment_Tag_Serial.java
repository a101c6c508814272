// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YFS_SHIPMENT_TAG_SERIAL. */
public class YFS_Shipment_Tag_Serial extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Shipment_Tag_Serial> HOME = YFCEntityDBHome.of("YFS_SHIPMENT_TAG_SERIAL", "SHIPMENT_TAG_SERIAL_KEY", "ShipmentTagSerial", YFS_Shipment_Tag_Serial::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public String getSerial_No() { return getStr("SERIAL_NO"); }
    public String getShipment_Tag_Serial_Key() { return getStr("SHIPMENT_TAG_SERIAL_KEY"); }
}
