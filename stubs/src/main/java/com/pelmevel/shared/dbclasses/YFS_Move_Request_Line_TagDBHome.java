// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;

/** Reads and writes YFS_MOVE_REQUEST_LINE_TAG. */
public class YFS_Move_Request_Line_TagDBHome extends YFCEntityDBHome<YFCEntity.Row> {
    private static final YFS_Move_Request_Line_TagDBHome INSTANCE = new YFS_Move_Request_Line_TagDBHome();
    public static YFS_Move_Request_Line_TagDBHome getInstance() { return INSTANCE; }
    protected YFS_Move_Request_Line_TagDBHome() { super("YFS_MOVE_REQUEST_LINE_TAG", "MOVE_REQUEST_LINE_TAG_KEY", "MoveRequestLineTag", YFCEntity.Row::new); }
}
