// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import java.util.List;
import com.pelmevel.shared.dbclasses.YFS_OrganizationDBHome;
import com.pelmevel.shared.dbclasses.YFS_UserDBHome;
import com.pelmevel.shared.dbclasses.YFS_User_Group_ListDBHome;

/** A row of YFS_USER. */
public class YFS_User extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_UserDBHome.getInstance(); }
    public String getData_Security_Group_Id() { return getStr("DATA_SECURITY_GROUP_ID"); }
    public String getLocalecode() { return getStr("LOCALECODE"); }
    public String getLoginid() { return getStr("LOGINID"); }
    public String getOrganization_Key() { return getStr("ORGANIZATION_KEY"); }
    public List<YFS_User_Group_List> getUser_Group_ListList() { return children("User_Group_ListList", YFS_User_Group_ListDBHome.getInstance(), "USER_KEY", "USER_KEY"); }
    public boolean isSupervisor() { return "Y".equals(getStr("IS_SUPERVISOR").trim()); }
    public YFS_Organization getOrganization() { return parent("Organization", YFS_OrganizationDBHome.getInstance(), "ORGANIZATION_KEY"); }
}
