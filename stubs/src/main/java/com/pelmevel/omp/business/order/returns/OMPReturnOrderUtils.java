// Stand-in for the server platform (com.pelmevel.omp.business.order.returns): written from its callers in this project.
package com.pelmevel.omp.business.order.returns;

import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.ycp.YFSContext;

/** Quantities that can still be returned for an order line. */
public class OMPReturnOrderUtils {
    private static final OMPReturnOrderUtils INSTANCE = new OMPReturnOrderUtils();

    public static OMPReturnOrderUtils getInstance() { return INSTANCE; }

    public double getReturnableQuantity(YFSContext ctx, YFS_Order_Line line, boolean includeShipped, String returnDocType) {
        return line.getShipped_Quantity() - line.getReceived_Quantity();
    }
}
