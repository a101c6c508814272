// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_OrganizationDBHome;

/** A row of YFS_ORGANIZATION. */
public class YFS_Organization extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_OrganizationDBHome.getInstance(); }
    public String getCatalog_Organization_Code() { return getStr("CATALOG_ORGANIZATION_CODE"); }
    public String getCustomer_Master_Org_Code() { return getStr("CUSTOMER_MASTER_ORG_CODE"); }
    public String getInherit_Config_From_Enterprise() { return getStr("INHERIT_CONFIG_FROM_ENTERPRISE"); }
    public String getInventory_Organization_Code() { return getStr("INVENTORY_ORGANIZATION_CODE"); }
    public String getLocale_Code() { return getStr("LOCALE_CODE"); }
    public void setLocale_Code(String v) { set("LOCALE_CODE", v); }
    public String getOrganization_Code() { return getStr("ORGANIZATION_CODE"); }
    public String getPrimary_Enterprise_Key() { return getStr("PRIMARY_ENTERPRISE_KEY"); }
}
