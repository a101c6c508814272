// Stand-in for the server platform (com.pelmevel.ydm.business): written from its callers in this project.
package com.pelmevel.ydm.business;

import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.yfc.dom.YFCElement;

/** A shipment status change to make. */
public class YDMShipmentMoveStatusStruct {
    public YFS_Shipment oShipment;
    public String sTransactionId;
    public boolean bDontRaiseEvents;
    public YFCElement eShipmentStatusAuditElem;
}
