// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Code;

/** Reads and writes YNW_ARE_ACTIVITY_CODE. */
public class YNW_ARE_Activity_CodeDBHome extends YFCEntityDBHome<YNW_ARE_Activity_Code> {
    private static final YNW_ARE_Activity_CodeDBHome INSTANCE = new YNW_ARE_Activity_CodeDBHome();
    public static YNW_ARE_Activity_CodeDBHome getInstance() { return INSTANCE; }
    protected YNW_ARE_Activity_CodeDBHome() { super("YNW_ARE_ACTIVITY_CODE", "ARE_ACTIVITY_CODE_KEY", "AREActivityCode", byName(null, "com.pelmevel.ynw.customdb.YNW_ARE_Activity_CodeImpl")); }
}
