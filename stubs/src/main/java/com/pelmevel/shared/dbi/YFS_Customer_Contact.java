// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YFS_CUSTOMER_CONTACT. */
public class YFS_Customer_Contact extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Customer_Contact> HOME = YFCEntityDBHome.of("YFS_CUSTOMER_CONTACT", "CUSTOMER_CONTACT_KEY", "CustomerContact", YFS_Customer_Contact::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public String getDay_Phone() { return getStr("DAY_PHONE"); }
    public String getFirst_Name() { return getStr("FIRST_NAME"); }
    public String getLast_Name() { return getStr("LAST_NAME"); }
    public String getEmailID() { return getStr("EMAILID"); }
}
