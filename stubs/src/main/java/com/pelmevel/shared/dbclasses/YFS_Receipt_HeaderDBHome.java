// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Receipt_Header;

/** Reads and writes YFS_RECEIPT_HEADER. */
public class YFS_Receipt_HeaderDBHome extends YFCEntityDBHome<YFS_Receipt_Header> {
    private static final YFS_Receipt_HeaderDBHome INSTANCE = new YFS_Receipt_HeaderDBHome();
    public static YFS_Receipt_HeaderDBHome getInstance() { return INSTANCE; }
    protected YFS_Receipt_HeaderDBHome() { super("YFS_RECEIPT_HEADER", "RECEIPT_HEADER_KEY", "ReceiptHeader", YFS_Receipt_Header::new); }
}
