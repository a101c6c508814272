// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_LPN_HdrDBHome;

/** A row of YFS_LPN_HDR. */
public class YFS_LPN_Hdr extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_LPN_HdrDBHome.getInstance(); }
    public String getLPN_Hdr_Key() { return getStr("LPN_HDR_KEY"); }
    public String getLPN_No() { return getStr("LPN_NO"); }
    public String getLPN_Type() { return getStr("LPN_TYPE"); }
}
