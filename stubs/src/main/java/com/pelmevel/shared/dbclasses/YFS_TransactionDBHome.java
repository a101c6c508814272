// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Transaction;

/** Reads and writes YFS_TRANSACTION. */
public class YFS_TransactionDBHome extends YFCEntityDBHome<YFS_Transaction> {
    private static final YFS_TransactionDBHome INSTANCE = new YFS_TransactionDBHome();
    public static YFS_TransactionDBHome getInstance() { return INSTANCE; }
    protected YFS_TransactionDBHome() { super("YFS_TRANSACTION", "TRANSACTION_KEY", "Transaction", YFS_Transaction::new); }
    public YFS_Transaction selectWithTranID(YFCDBContext c, String id) { return selectWithColumn(c, "TRANSACTION_ID", id); }
}
