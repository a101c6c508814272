// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Charge_NameDBHome;

/** A row of YFS_CHARGE_NAME. */
public class YFS_Charge_Name extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Charge_NameDBHome.getInstance(); }
    public String getCharge_Category() { return getStr("CHARGE_CATEGORY"); }
    public String getCharge_Name() { return getStr("CHARGE_NAME"); }
}
