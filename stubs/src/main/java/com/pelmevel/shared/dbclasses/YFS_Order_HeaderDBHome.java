// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Order_Header;

/** Reads and writes YFS_ORDER_HEADER. */
public class YFS_Order_HeaderDBHome extends YFCEntityDBHome<YFS_Order_Header> {
    private static final YFS_Order_HeaderDBHome INSTANCE = new YFS_Order_HeaderDBHome();
    public static YFS_Order_HeaderDBHome getInstance() { return INSTANCE; }
    protected YFS_Order_HeaderDBHome() { super("YFS_ORDER_HEADER", "ORDER_HEADER_KEY", "Order", YFS_Order_Header::new); names(); }
    protected YFS_Order_HeaderDBHome(String t, String k, String x, java.util.function.Supplier<? extends YFS_Order_Header> f) { super(t, k, x, f); names(); }
    /**
     * An order's PriceInfo element holds the order's currency, its OverallTotals element the order's own total columns; the rows
     * keep no header charge but the shipping charge, so HdrCharges is HDR_SHIPPING_CHARGES.
     */
    private void names() { group("PriceInfo", "CURRENCY"); alias("HdrShippingCharges", "HDR_SHIPPING_CHARGES"); alias("HdrCharges", "HDR_SHIPPING_CHARGES");
        group("OverallTotals", "LINE_SUB_TOTAL", "GRAND_ADJUSTMENTS_WITHOUT_SHIPPING", "HDR_SHIPPING_CHARGES", "GRAND_TAX", "GRAND_TOTAL",
            "GRAND_CHARGES", "GRAND_DISCOUNT"); }
}
