// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Person_InfoDBHome;

/** A row of YFS_PERSON_INFO. */
public class YFS_Person_Info extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Person_InfoDBHome.getInstance(); }
    public static YFS_Person_Info newInstance(YFCDBContext c) { return YFS_Person_InfoDBHome.getInstance().newEntity(c); }
    public String getAddress_Line1() { return getStr("ADDRESS_LINE1"); }
    public String getDay_Phone() { return getStr("DAY_PHONE"); }
    public String getEmailid() { return getStr("EMAILID"); }
    public String getFirst_Name() { return getStr("FIRST_NAME"); }
    public String getIs_Address_Verified() { return getStr("IS_ADDRESS_VERIFIED"); }
    public void setIs_Address_Verified(String v) { set("IS_ADDRESS_VERIFIED", v); }
    public String getLast_Name() { return getStr("LAST_NAME"); }
    public String getPerson_Info_Key() { return getStr("PERSON_INFO_KEY"); }
    public String getZip_Code() { return getStr("ZIP_CODE"); }
}
