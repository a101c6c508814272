// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Global_Serial_NumDBHome;

/** A row of YFS_GLOBAL_SERIAL_NUM. */
public class YFS_Global_Serial_Num extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Global_Serial_NumDBHome.getInstance(); }
    public String getLPN_No() { return getStr("LPN_NO"); }
    public String getLPN_Type() { return getStr("LPN_TYPE"); }
    public String getLocation_Id() { return getStr("LOCATION_ID"); }
}
