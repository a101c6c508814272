// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Receipt_LineDBHome;

/** A row of YFS_RECEIPT_LINE. */
public class YFS_Receipt_Line extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Receipt_LineDBHome.getInstance(); }
    public String getDisposition_Code() { return getStr("DISPOSITION_CODE"); }
    public String getShipment_Container_Key() { return getStr("SHIPMENT_CONTAINER_KEY"); }
}
