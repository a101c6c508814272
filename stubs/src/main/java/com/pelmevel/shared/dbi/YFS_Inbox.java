// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import java.util.List;
import com.pelmevel.shared.dbclasses.YFS_InboxDBHome;
import com.pelmevel.shared.dbclasses.YFS_Inbox_ReferencesDBHome;

/** A row of YFS_INBOX. */
public class YFS_Inbox extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_InboxDBHome.getInstance(); }
    public String getItem_Id() { return getStr("ITEM_ID"); }
    public void setStatus(String v) { set("STATUS", v); }
    public List<YFS_Inbox_References> getInbox_ReferencesList() { return children("Inbox_ReferencesList", YFS_Inbox_ReferencesDBHome.getInstance(), "INBOX_KEY", "INBOX_KEY"); }
}
