// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Node_Disposition;

/** Reads and writes YFS_NODE_DISPOSITION. */
public class YFS_Node_DispositionDBHome extends YFCEntityDBHome<YFS_Node_Disposition> {
    private static final YFS_Node_DispositionDBHome INSTANCE = new YFS_Node_DispositionDBHome();
    public static YFS_Node_DispositionDBHome getInstance() { return INSTANCE; }
    protected YFS_Node_DispositionDBHome() { super("YFS_NODE_DISPOSITION", "NODE_DISPOSITION_KEY", "NodeDisposition", YFS_Node_Disposition::new); }
}
