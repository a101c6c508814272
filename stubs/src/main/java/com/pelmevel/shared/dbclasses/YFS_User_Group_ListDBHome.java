// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_User_Group_List;

/** Reads and writes YFS_USER_GROUP_LIST. */
public class YFS_User_Group_ListDBHome extends YFCEntityDBHome<YFS_User_Group_List> {
    private static final YFS_User_Group_ListDBHome INSTANCE = new YFS_User_Group_ListDBHome();
    public static YFS_User_Group_ListDBHome getInstance() { return INSTANCE; }
    protected YFS_User_Group_ListDBHome() { super("YFS_USER_GROUP_LIST", "USER_GROUP_LIST_KEY", "UserGroupList", YFS_User_Group_List::new); }
}
