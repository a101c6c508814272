// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YFS_USER_GROUP. */
public class YFS_User_Group extends YFCEntity {
    public static final YFCEntityDBHome<YFS_User_Group> HOME = YFCEntityDBHome.of("YFS_USER_GROUP", "USER_GROUP_KEY", "UserGroup", YFS_User_Group::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public String getUsergroup_Id() { return getStr("USERGROUP_ID"); }
}
