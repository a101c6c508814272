// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Order_Header;

/** Reads and writes YFS_ORDER_HEADER_H. */
public class YFS_Order_Header_HDBHome extends YFS_Order_HeaderDBHome {
    private static final YFS_Order_Header_HDBHome INSTANCE = new YFS_Order_Header_HDBHome();
    public static YFS_Order_Header_HDBHome getInstance() { return INSTANCE; }
    protected YFS_Order_Header_HDBHome() { super("YFS_ORDER_HEADER_H", "ORDER_HEADER_KEY", "Order", YFS_Order_Header::new); }
}
