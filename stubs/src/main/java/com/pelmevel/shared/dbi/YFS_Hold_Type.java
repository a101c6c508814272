// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_TransactionDBHome;

/** A row of YFS_HOLD_TYPE. */
public class YFS_Hold_Type extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Hold_Type> HOME = YFCEntityDBHome.of("YFS_HOLD_TYPE", "HOLD_TYPE_KEY", "HoldType", YFS_Hold_Type::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public String getHold_Type_Key() { return getStr("HOLD_TYPE_KEY"); }
    public String getProcess_Transaction_Id() { return getStr("PROCESS_TRANSACTION_ID"); }
    public String getReject_Transaction_Id() { return getStr("REJECT_TRANSACTION_ID"); }
    public YFS_Transaction getProcessingTransaction() { return parent("ProcessingTransaction", YFS_TransactionDBHome.getInstance(), "PROCESS_TRANSACTION_ID", "TRANSACTION_ID"); }
    public YFS_Transaction getRejectTransaction() { return parent("RejectTransaction", YFS_TransactionDBHome.getInstance(), "REJECT_TRANSACTION_ID", "TRANSACTION_ID"); }
}
