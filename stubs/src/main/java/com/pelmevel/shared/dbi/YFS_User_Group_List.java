// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_User_Group_ListDBHome;

/** A row of YFS_USER_GROUP_LIST. */
public class YFS_User_Group_List extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_User_Group_ListDBHome.getInstance(); }
    public String getUser_Key() { return getStr("USER_KEY"); }
    public YFS_User_Group getUserGroup() { return parent("UserGroup", YFS_User_Group.HOME, "USERGROUP_KEY"); }
}
