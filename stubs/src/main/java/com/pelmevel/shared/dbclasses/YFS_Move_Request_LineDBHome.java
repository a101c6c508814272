// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;

/** Reads and writes YFS_MOVE_REQUEST_LINE. */
public class YFS_Move_Request_LineDBHome extends YFCEntityDBHome<YFCEntity.Row> {
    private static final YFS_Move_Request_LineDBHome INSTANCE = new YFS_Move_Request_LineDBHome();
    public static YFS_Move_Request_LineDBHome getInstance() { return INSTANCE; }
    protected YFS_Move_Request_LineDBHome() { super("YFS_MOVE_REQUEST_LINE", "MOVE_REQUEST_LINE_KEY", "MoveRequestLine", YFCEntity.Row::new); }
}
