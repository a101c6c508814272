// Stand-in for the server platform (com.pelmevel.shared.ycp): written from its callers in this project.
package com.pelmevel.shared.ycp;

import com.pelmevel.shared.dbclasses.YFS_OrganizationDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbclasses.YFS_UserDBHome;
import com.pelmevel.shared.dbi.YFS_Organization;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.dbi.YFS_User;

/** Platform lookups: organizations by code, ship nodes by node, users by login id. */
public class YCPFactory {
    private static final YCPFactory INSTANCE = new YCPFactory();

    public static YCPFactory getInstance() { return INSTANCE; }

    public static YCPFactory getCache(YFSContext ctx) { return INSTANCE; }

    public YFS_Organization getOrganization(YFSContext ctx, String organizationCode) {
        return YFS_OrganizationDBHome.getInstance().selectEntityWithWhereClausePS(ctx, "ORGANIZATION_CODE = ?", false, false, null,
                new Object[] { organizationCode });
    }

    public YFS_Ship_Node getShipNode(YFSContext ctx, String shipNode) {
        return YFS_Ship_NodeDBHome.getInstance().selectEntityWithWhereClausePS(ctx, "SHIPNODE_KEY = ?", false, false, null,
                new Object[] { shipNode });
    }

    public YFS_User getUser(YFSContext ctx, String loginId, String organizationCode) {
        return YFS_UserDBHome.getInstance().selectEntityWithWhereClausePS(ctx, "LOGINID = ?", false, false, null, new Object[] { loginId });
    }
}
