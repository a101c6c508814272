// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Tran_Locn_Attrs;

/** Reads and writes YFS_TRAN_LOCN_ATTRS. */
public class YFS_Tran_Locn_AttrsDBHome extends YFCEntityDBHome<YFS_Tran_Locn_Attrs> {
    private static final YFS_Tran_Locn_AttrsDBHome INSTANCE = new YFS_Tran_Locn_AttrsDBHome();
    public static YFS_Tran_Locn_AttrsDBHome getInstance() { return INSTANCE; }
    protected YFS_Tran_Locn_AttrsDBHome() { super("YFS_TRAN_LOCN_ATTRS", "TRAN_LOCN_ATTRS_KEY", "TranLocnAttrs", YFS_Tran_Locn_Attrs::new); }
}
