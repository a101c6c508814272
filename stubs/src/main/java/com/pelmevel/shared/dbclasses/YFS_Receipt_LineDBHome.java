// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Receipt_Line;

/** Reads and writes YFS_RECEIPT_LINE. */
public class YFS_Receipt_LineDBHome extends YFCEntityDBHome<YFS_Receipt_Line> {
    private static final YFS_Receipt_LineDBHome INSTANCE = new YFS_Receipt_LineDBHome();
    public static YFS_Receipt_LineDBHome getInstance() { return INSTANCE; }
    protected YFS_Receipt_LineDBHome() { super("YFS_RECEIPT_LINE", "RECEIPT_LINE_KEY", "ReceiptLine", YFS_Receipt_Line::new); }
}
