// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Document_Params;

/** Reads and writes YFS_DOCUMENT_PARAMS. */
public class YFS_Document_ParamsDBHome extends YFCEntityDBHome<YFS_Document_Params> {
    private static final YFS_Document_ParamsDBHome INSTANCE = new YFS_Document_ParamsDBHome();
    public static YFS_Document_ParamsDBHome getInstance() { return INSTANCE; }
    protected YFS_Document_ParamsDBHome() { super("YFS_DOCUMENT_PARAMS", "DOCUMENT_PARAMS_KEY", "DocumentParams", YFS_Document_Params::new); }
}
