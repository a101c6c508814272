// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Common_Code;

/** Reads and writes YFS_COMMON_CODE. */
public class YFS_Common_CodeDBHome extends YFCEntityDBHome<YFS_Common_Code> {
    private static final YFS_Common_CodeDBHome INSTANCE = new YFS_Common_CodeDBHome();
    public static YFS_Common_CodeDBHome getInstance() { return INSTANCE; }
    protected YFS_Common_CodeDBHome() { super("YFS_COMMON_CODE", "COMMON_CODE_KEY", "CommonCode", YFS_Common_Code::new); }
}
