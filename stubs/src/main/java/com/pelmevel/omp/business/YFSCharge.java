// Stand-in for the server platform (com.pelmevel.omp.business): written from its callers in this project.
package com.pelmevel.omp.business;

import java.util.List;

import com.pelmevel.shared.dbi.YFS_Line_Charges;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.ycp.YFSContext;

/** Matches a line's new charges to its existing ones and saves them. */
public class YFSCharge {
    public static void matchAndUpdateLineCharges(YFSContext ctx, String orderHeaderKey, String orderLineKey, String chargeContext,
            List<YFS_Line_Charges> existing, List<YFS_Line_Charges> newCharges, YFS_Order_Line line, boolean b) {
        for (YFS_Line_Charges c : newCharges) {
            c.set("ORDER_HEADER_KEY", orderHeaderKey);
            c.set("LINE_KEY", orderLineKey);
            c.set("CHARGE_PER_LINE_CONTEXT", chargeContext);
            if (c.isNewRecord()) c.getDBHome().insert(ctx, c); else c.getDBHome().update(ctx, c);
        }
    }
}
