// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Location_InventoryDBHome;

/** A row of YFS_LOCATION_INVENTORY. */
public class YFS_Location_Inventory extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Location_InventoryDBHome.getInstance(); }
    public double getQuantity() { return getDbl("QUANTITY"); }
}
