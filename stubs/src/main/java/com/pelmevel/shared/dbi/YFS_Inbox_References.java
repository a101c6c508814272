// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Inbox_ReferencesDBHome;

/** A row of YFS_INBOX_REFERENCES. */
public class YFS_Inbox_References extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Inbox_ReferencesDBHome.getInstance(); }
    public String getName() { return getStr("NAME"); }
    public void setValue(String v) { set("VALUE", v); }
}
