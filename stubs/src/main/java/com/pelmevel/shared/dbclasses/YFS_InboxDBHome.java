// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Inbox;

/** Reads and writes YFS_INBOX. */
public class YFS_InboxDBHome extends YFCEntityDBHome<YFS_Inbox> {
    private static final YFS_InboxDBHome INSTANCE = new YFS_InboxDBHome();
    public static YFS_InboxDBHome getInstance() { return INSTANCE; }
    protected YFS_InboxDBHome() { super("YFS_INBOX", "INBOX_KEY", "Inbox", YFS_Inbox::new); }
}
