// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_LPN_DtlDBHome;

/** A row of YFS_LPN_DTL. */
public class YFS_LPN_Dtl extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_LPN_DtlDBHome.getInstance(); }
    public double getQuantity() { return getDbl("QUANTITY"); }
}
