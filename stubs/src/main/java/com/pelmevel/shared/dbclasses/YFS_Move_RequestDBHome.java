// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;

/** Reads and writes YFS_MOVE_REQUEST. */
public class YFS_Move_RequestDBHome extends YFCEntityDBHome<YFCEntity.Row> {
    private static final YFS_Move_RequestDBHome INSTANCE = new YFS_Move_RequestDBHome();
    public static YFS_Move_RequestDBHome getInstance() { return INSTANCE; }
    protected YFS_Move_RequestDBHome() { super("YFS_MOVE_REQUEST", "MOVE_REQUEST_KEY", "MoveRequest", YFCEntity.Row::new); }
}
