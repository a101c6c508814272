// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Order_Line;

/** Reads and writes YFS_ORDER_LINE_H. */
public class YFS_Order_Line_HDBHome extends YFS_Order_LineDBHome {
    private static final YFS_Order_Line_HDBHome INSTANCE = new YFS_Order_Line_HDBHome();
    public static YFS_Order_Line_HDBHome getInstance() { return INSTANCE; }
    protected YFS_Order_Line_HDBHome() { super("YFS_ORDER_LINE_H", "ORDER_LINE_KEY", "OrderLine", YFS_Order_Line::new); }
}
