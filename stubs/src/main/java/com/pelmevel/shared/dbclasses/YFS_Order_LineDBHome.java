// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Order_Line;

/** Reads and writes YFS_ORDER_LINE. */
public class YFS_Order_LineDBHome extends YFCEntityDBHome<YFS_Order_Line> {
    private static final YFS_Order_LineDBHome INSTANCE = new YFS_Order_LineDBHome();
    public static YFS_Order_LineDBHome getInstance() { return INSTANCE; }
    protected YFS_Order_LineDBHome() { super("YFS_ORDER_LINE", "ORDER_LINE_KEY", "OrderLine", YFS_Order_Line::new); alias("ShipNode", "SHIPNODE_KEY"); names(); }
    protected YFS_Order_LineDBHome(String t, String k, String x, java.util.function.Supplier<? extends YFS_Order_Line> f) { super(t, k, x, f); names(); }
    /** A line's Item, LinePriceInfo, LineOverallTotals, ComputedPrice and OrderLineTranQuantity elements hold the line's own item, price, total and quantity columns (its unit there is TransactionalUOM). */
    private void names() { alias("UnitOfMeasure", "UOM"); alias("TransactionalUOM", "UOM"); alias("ItemID", "ITEM_ID"); group("Item", "ITEM_ID", "UOM", "PRODUCT_CLASS");
        group("LinePriceInfo", "UNIT_PRICE", "IS_PRICE_LOCKED"); group("LineOverallTotals", "LINE_TOTAL", "TAX");
        group("ComputedPrice", "UNIT_PRICE", "LINE_TOTAL", "EXTENDED_PRICE", "CHARGES", "DISCOUNT"); group("OrderLineTranQuantity", "ORDERED_QTY", "UOM"); }
}
