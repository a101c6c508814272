// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.shared.dbi.YNW_Shipment_Discrepancy;

/** A row of YNW_SHIPMENT_DISCREPANCY. */
public abstract class YNW_Shipment_DiscrepancyBase extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YNW_Shipment_DiscrepancyDBHome.getInstance(); }
    public static YNW_Shipment_Discrepancy newInstance(YFCDBContext c) { return YNW_Shipment_DiscrepancyDBHome.getInstance().newEntity(c); }
    public YNW_Shipment_Discrepancy readXML(YFCElement e) { return (YNW_Shipment_Discrepancy) super.readXML(e); }
}
