// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_LPN_Dtl;

/** Reads and writes YFS_LPN_DTL. */
public class YFS_LPN_DtlDBHome extends YFCEntityDBHome<YFS_LPN_Dtl> {
    private static final YFS_LPN_DtlDBHome INSTANCE = new YFS_LPN_DtlDBHome();
    public static YFS_LPN_DtlDBHome getInstance() { return INSTANCE; }
    protected YFS_LPN_DtlDBHome() { super("YFS_LPN_DTL", "LPN_DTL_KEY", "LPNDtl", YFS_LPN_Dtl::new); }
}
