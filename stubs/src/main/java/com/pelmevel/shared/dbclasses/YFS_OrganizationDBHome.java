// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Organization;

/** Reads and writes YFS_ORGANIZATION. */
public class YFS_OrganizationDBHome extends YFCEntityDBHome<YFS_Organization> {
    private static final YFS_OrganizationDBHome INSTANCE = new YFS_OrganizationDBHome();
    public static YFS_OrganizationDBHome getInstance() { return INSTANCE; }
    protected YFS_OrganizationDBHome() { super("YFS_ORGANIZATION", "ORGANIZATION_KEY", "Organization", YFS_Organization::new); }
}
