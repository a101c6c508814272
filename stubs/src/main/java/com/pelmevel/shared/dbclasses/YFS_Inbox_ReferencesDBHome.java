// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Inbox_References;

/** Reads and writes YFS_INBOX_REFERENCES. */
public class YFS_Inbox_ReferencesDBHome extends YFCEntityDBHome<YFS_Inbox_References> {
    private static final YFS_Inbox_ReferencesDBHome INSTANCE = new YFS_Inbox_ReferencesDBHome();
    public static YFS_Inbox_ReferencesDBHome getInstance() { return INSTANCE; }
    protected YFS_Inbox_ReferencesDBHome() { super("YFS_INBOX_REFERENCES", "INBOX_REFERENCES_KEY", "InboxReferences", YFS_Inbox_References::new); }
}
