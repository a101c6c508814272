// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Return_Disposition;

/** Reads and writes YFS_RETURN_DISPOSITION. */
public class YFS_Return_DispositionDBHome extends YFCEntityDBHome<YFS_Return_Disposition> {
    private static final YFS_Return_DispositionDBHome INSTANCE = new YFS_Return_DispositionDBHome();
    public static YFS_Return_DispositionDBHome getInstance() { return INSTANCE; }
    protected YFS_Return_DispositionDBHome() { super("YFS_RETURN_DISPOSITION", "RETURN_DISPOSITION_KEY", "ReturnDisposition", YFS_Return_Disposition::new); }
}
