// Stand-in for the server platform (com.pelmevel.omp.business.order): written from its callers in this project.
package com.pelmevel.omp.business.order;

import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.ycp.YFSContext;

/** Converts a transaction quantity to the line's unit: no conversion factors are kept, so the quantity stands. */
public class YFSQtyUomConversion {
    public double convertTranQty(YFSContext ctx, double qty, YFS_Order_Line line, String tranUom, YFS_Item item) { return qty; }
}
