// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_CustomerDBHome;

/** A row of YFS_CUSTOMER. */
public class YFS_Customer extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_CustomerDBHome.getInstance(); }
    public String getCustomer_Key() { return getStr("CUSTOMER_KEY"); }
    public String getOrganization_Code() { return getStr("ORGANIZATION_CODE"); }
}
