// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import java.util.List;

/** A row of YFS_DATA_SECURITY_GROUP. */
public class YFS_Data_Security_Group extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Data_Security_Group> HOME = YFCEntityDBHome.of("YFS_DATA_SECURITY_GROUP", "DATA_SECURITY_GROUP_KEY", "DataSecurityGroup", YFS_Data_Security_Group::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public String getCustomer_Access_Mode() { return getStr("CUSTOMER_ACCESS_MODE"); }
    public String getData_Security_Group_Key() { return getStr("DATA_SECURITY_GROUP_KEY"); }
    public List<YFS_Data_Security_Group> getChildTeamList() { return children("ChildTeamList", YFS_Data_Security_Group.HOME, "PARENT_DATA_SECURITY_GROUP_KEY", "DATA_SECURITY_GROUP_KEY"); }
}
