// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Item_UOMDBHome;

/** A row of YFS_ITEM_UOM. */
public class YFS_Item_UOM extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Item_UOMDBHome.getInstance(); }
    public String getLPN_Type() { return getStr("LPN_TYPE"); }
    public double getQuantity() { return getDbl("QUANTITY"); }
    public String getUom() { return getStr("UOM"); }
}
