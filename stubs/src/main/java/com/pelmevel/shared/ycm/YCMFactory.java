// Stand-in for the server platform (com.pelmevel.shared.ycm): written from its callers in this project.
package com.pelmevel.shared.ycm;

import java.util.HashMap;
import java.util.Map;

import com.pelmevel.shared.ycp.YFSContext;

/** Catalog module services. */
public class YCMFactory {
    private static final YCMFactory INSTANCE = new YCMFactory();

    public static YCMFactory getInstance() { return INSTANCE; }

    public YCMItemFactory getItemFactory() { return new YCMItemFactory(); }
    public UomFactory getUomFactory() { return new UomFactory(); }

    /** Package break-up of a quantity: no pack sizes are kept, so the whole quantity stays in the given unit. */
    public static class UomFactory {
        public Map getPackageBreakUp(YFSContext ctx, String itemId, String uom, String productClass, String enterprise, String node, double qty) {
            Map<String, Double> m = new HashMap<>();
            m.put(uom, qty);
            return m;
        }
    }
}
