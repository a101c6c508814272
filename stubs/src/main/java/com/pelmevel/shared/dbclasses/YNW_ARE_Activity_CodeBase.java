// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Code;

/** A row of YNW_ARE_ACTIVITY_CODE. */
public abstract class YNW_ARE_Activity_CodeBase extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YNW_ARE_Activity_CodeDBHome.getInstance(); }
    public static YNW_ARE_Activity_Code newInstance(YFCDBContext c) { return YNW_ARE_Activity_CodeDBHome.getInstance().newEntity(c); }
    public String getARE_Activity_Key() { return getStr("ARE_ACTIVITY_KEY"); }
    public void setARE_Activity_Key(String v) { set("ARE_ACTIVITY_KEY", v); }
    public static YNW_ARE_Activity_Code newInstance() { return newInstance(null); }
}
