// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Resource_PermissionDBHome;

/** A row of YFS_RESOURCE_PERMISSION. */
public class YFS_Resource_Permission extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Resource_PermissionDBHome.getInstance(); }
    public String getUsergroup_Key() { return getStr("USERGROUP_KEY"); }
}
