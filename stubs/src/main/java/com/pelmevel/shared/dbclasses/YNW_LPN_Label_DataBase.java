// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YNW_LPN_Label_Data;

/** A row of YNW_LPN_LABEL_DATA. */
public abstract class YNW_LPN_Label_DataBase extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YNW_LPN_Label_DataDBHome.getInstance(); }
    public static YNW_LPN_Label_Data newInstance(YFCDBContext c) { return YNW_LPN_Label_DataDBHome.getInstance().newEntity(c); }
    public static YNW_LPN_Label_Data newInstance() { return newInstance(null); }
}
