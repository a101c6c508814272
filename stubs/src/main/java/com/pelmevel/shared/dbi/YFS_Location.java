// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_LocationDBHome;

/** A row of YFS_LOCATION. */
public class YFS_Location extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_LocationDBHome.getInstance(); }
    public static YFS_Location newInstance(YFCDBContext c) { return YFS_LocationDBHome.getInstance().newEntity(c); }
    public String getCheck_Digit() { return getStr("CHECK_DIGIT"); }
    public String getDock_Type() { return getStr("DOCK_TYPE"); }
    public String getLocation_Id() { return getStr("LOCATION_ID"); }
    public String getLocation_Key() { return getStr("LOCATION_KEY"); }
    public String getLocation_Type() { return getStr("LOCATION_TYPE"); }
}
