// Stand-in for the server platform (com.pelmevel.omp.business.order.ntier): written from its callers in this project.
package com.pelmevel.omp.business.order.ntier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.ycp.YFSContext;

/** Order lines chained from a line (CHAINED_FROM_ORDER_LINE_KEY) or from any line of an order. */
public class YFSNTierUtils {
    public static Collection getChainedLinesUnlocked(YFSContext ctx, YFS_Order_Line line, boolean lock) {
        return YFS_Order_LineDBHome.getInstance().listEntitiesWithWhereClausePS(ctx, "CHAINED_FROM_ORDER_LINE_KEY = ?",
                Integer.MAX_VALUE, null, new Object[] { line.getOrder_Line_Key() });
    }

    public static Collection getChainedLinesUnlocked(YFSContext ctx, YFS_Order_Header order, boolean lock) {
        List<Object> out = new ArrayList<>();
        for (YFS_Order_Line line : order.getOrderLineList()) out.addAll(getChainedLinesUnlocked(ctx, line, lock));
        return out;
    }

    public static Collection getChainedLineKeySet(YFSContext ctx, YFS_Order_Line line) { return keys(getChainedLinesUnlocked(ctx, line, false)); }
    public static Collection getChainedLineKeySet(YFSContext ctx, YFS_Order_Header order) { return keys(getChainedLinesUnlocked(ctx, order, false)); }

    private static Set<String> keys(Collection lines) {
        Set<String> keys = new LinkedHashSet<>();
        for (Object l : lines) keys.add(((YFS_Order_Line) l).getOrder_Line_Key());
        return keys;
    }
}
