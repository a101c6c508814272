// Stand-in for the server platform (com.pelmevel.ycp.sm.server): written from its callers in this project.
package com.pelmevel.ycp.sm.server;

import com.pelmevel.shared.dbi.YFS_Data_Security_Group;
import com.pelmevel.shared.dbi.YFS_User;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.util.YFCCommon;

/** The data security group of a user (DATA_SECURITY_GROUP_ID), or null. */
public class YCPDataSecurityManager {
    private static final YCPDataSecurityManager INSTANCE = new YCPDataSecurityManager();

    public static YCPDataSecurityManager getInstance() { return INSTANCE; }

    public YFS_Data_Security_Group getDataSecurityGroup(YFSContext ctx, YFS_User user) {
        Object id = user == null ? null : user.get("DATA_SECURITY_GROUP_ID");
        return id == null || YFCCommon.isVoid(id.toString()) ? null : YFS_Data_Security_Group.HOME.selectWithPK(ctx, id.toString().trim());
    }
}
