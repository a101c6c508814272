// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Status;

/** Reads and writes YFS_STATUS. */
public class YFS_StatusDBHome extends YFCEntityDBHome<YFS_Status> {
    private static final YFS_StatusDBHome INSTANCE = new YFS_StatusDBHome();
    public static YFS_StatusDBHome getInstance() { return INSTANCE; }
    protected YFS_StatusDBHome() { super("YFS_STATUS", "STATUS_KEY", "Status", YFS_Status::new); }
}
