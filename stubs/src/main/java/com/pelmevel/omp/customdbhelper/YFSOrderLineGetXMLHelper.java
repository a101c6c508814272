// Stand-in for the server platform (com.pelmevel.omp.customdbhelper): written from its callers in this project.
package com.pelmevel.omp.customdbhelper;

import java.util.List;

import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.ycp.YFSContext;

/** Quantity of a line that a modification type may still touch: its ordered quantity. */
public class YFSOrderLineGetXMLHelper {
    public static double getModificationQuantity(YFSContext ctx, YFS_Order_Line line, String modificationType, String level,
            List statuses, boolean b) {
        return line.getOrdered_Qty();
    }
}
