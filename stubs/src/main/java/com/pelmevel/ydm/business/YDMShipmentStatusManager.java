// Stand-in for the server platform (com.pelmevel.ydm.business): written from its callers in this project.
package com.pelmevel.ydm.business;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** Changes a shipment's status through the API path (changeShipmentStatus). */
public class YDMShipmentStatusManager {
    public YFCDocument changeShipmentStatus(YFSContext ctx, YDMShipmentMoveStatusStruct s, boolean b) {
        YFCDocument in = YFCDocument.createDocument("Shipment");
        YFCElement e = in.getDocumentElement();
        if (s.oShipment != null) e.setAttribute("ShipmentKey", s.oShipment.getPrimaryKey());
        e.setAttribute("TransactionId", s.sTransactionId);
        if (s.eShipmentStatusAuditElem != null) e.importNode(s.eShipmentStatusAuditElem);
        return YIFLocalApi.call(ctx, "changeShipmentStatus", in);
    }
}
