// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Inventory_Item;

/** Reads and writes YFS_INVENTORY_ITEM. */
public class YFS_Inventory_ItemDBHome extends YFCEntityDBHome<YFS_Inventory_Item> {
    private static final YFS_Inventory_ItemDBHome INSTANCE = new YFS_Inventory_ItemDBHome();
    public static YFS_Inventory_ItemDBHome getInstance() { return INSTANCE; }
    protected YFS_Inventory_ItemDBHome() { super("YFS_INVENTORY_ITEM", "INVENTORY_ITEM_KEY", "InventoryItem", YFS_Inventory_Item::new); }
}
