// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Resource_Permission;

/** Reads and writes YFS_RESOURCE_PERMISSION. */
public class YFS_Resource_PermissionDBHome extends YFCEntityDBHome<YFS_Resource_Permission> {
    private static final YFS_Resource_PermissionDBHome INSTANCE = new YFS_Resource_PermissionDBHome();
    public static YFS_Resource_PermissionDBHome getInstance() { return INSTANCE; }
    protected YFS_Resource_PermissionDBHome() { super("YFS_RESOURCE_PERMISSION", "RESOURCE_PERMISSION_KEY", "ResourcePermission", YFS_Resource_Permission::new); }
}
