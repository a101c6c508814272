// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;

/** Reads and writes YNW_ARE_ACTIVITY_HEADER_H. */
public class YNW_ARE_Activity_Header_HDBHome extends YNW_ARE_Activity_HeaderDBHome {
    private static final YNW_ARE_Activity_Header_HDBHome INSTANCE = new YNW_ARE_Activity_Header_HDBHome();
    public static YNW_ARE_Activity_Header_HDBHome getInstance() { return INSTANCE; }
    protected YNW_ARE_Activity_Header_HDBHome() { super("YNW_ARE_ACTIVITY_HEADER_H", "ARE_ACTIVITY_HEADER_KEY", "AREActivityHeader", byName(null, "com.pelmevel.ynw.customdb.history.base.YNW_ARE_Activity_Header_HBase")); }
}
