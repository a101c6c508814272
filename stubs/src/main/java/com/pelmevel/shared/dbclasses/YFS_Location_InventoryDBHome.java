// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Location_Inventory;

/** Reads and writes YFS_LOCATION_INVENTORY. */
public class YFS_Location_InventoryDBHome extends YFCEntityDBHome<YFS_Location_Inventory> {
    private static final YFS_Location_InventoryDBHome INSTANCE = new YFS_Location_InventoryDBHome();
    public static YFS_Location_InventoryDBHome getInstance() { return INSTANCE; }
    protected YFS_Location_InventoryDBHome() { super("YFS_LOCATION_INVENTORY", "LOCATION_INVENTORY_KEY", "LocationInventory", YFS_Location_Inventory::new); }
}
