// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_TransactionDBHome;

/** A row of YFS_TRANSACTION. */
public class YFS_Transaction extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_TransactionDBHome.getInstance(); }
    public String getTransaction_Key() { return getStr("TRANSACTION_KEY"); }
}
