// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Location_SizeDBHome;

/** A row of YFS_LOCATION_SIZE. */
public class YFS_Location_Size extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Location_SizeDBHome.getInstance(); }
    public static YFS_Location_Size newInstance(YFCDBContext c) { return YFS_Location_SizeDBHome.getInstance().newEntity(c); }
    public void setDescription(String v) { set("DESCRIPTION", v); }
    public void setIs_Infinite_Capacity(String v) { set("IS_INFINITE_CAPACITY", v); }
    public String getLocation_Size_Code() { return getStr("LOCATION_SIZE_CODE"); }
    public void setLocation_Size_Code(String v) { set("LOCATION_SIZE_CODE", v); }
    public void setNode_Key(String v) { set("NODE_KEY", v); }
}
