// Stand-in for the server platform (com.pelmevel.shared.omp.struct): written from its callers in this project.
package com.pelmevel.shared.omp.struct;

import com.pelmevel.shared.dbi.YFS_Shipment_Line;

/** One shortage to report: the shipment line, transaction, reason and note. */
public class OMPShortageReasonStruct {
    public YFS_Shipment_Line shipmentLine;
    public Object orderLine;
    public String transactionId, shortageReason, noteText;
}
