// Stand-in for the server platform (com.pelmevel.shared.omp.utils): written from its callers in this project.
package com.pelmevel.shared.omp.utils;

import java.util.HashMap;
import java.util.List;

import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.omp.struct.OMPShortageReasonStruct;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfs.core.YFSEventManager;

/** Builds shortage reports and raises the SHORTAGE_REASON event for each. */
public class OMPSharedUtils {
    public static OMPShortageReasonStruct buildShortageReasonEventData(YFSContext ctx, OMPShortageReasonStruct struct,
            YFS_Shipment_Line shipmentLine, Object orderLine, String transactionId, String reason, String note) {
        OMPShortageReasonStruct s = struct == null ? new OMPShortageReasonStruct() : struct;
        s.shipmentLine = shipmentLine;
        s.orderLine = orderLine;
        s.transactionId = transactionId;
        s.shortageReason = reason;
        s.noteText = note;
        return s;
    }

    public static void publishShortageReasonEvent(YFSContext ctx, List<OMPShortageReasonStruct> list) {
        for (OMPShortageReasonStruct s : list) {
            if (s == null) continue;
            YFCDocument doc = YFCDocument.createDocument("ShortageReason");
            YFCElement e = doc.getDocumentElement();
            e.setAttribute("ShortageReason", s.shortageReason);
            e.setAttribute("NoteText", s.noteText);
            if (s.shipmentLine != null) e.setAttribute("ShipmentLineKey", s.shipmentLine.getPrimaryKey());
            new YFSEventManager().raiseEvent(ctx, new HashMap<>(), doc, s.transactionId, "SHORTAGE_REASON", null);
        }
    }
}
