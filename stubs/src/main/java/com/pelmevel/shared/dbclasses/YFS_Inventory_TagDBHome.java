// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Inventory_Tag;

/** Reads and writes YFS_INVENTORY_TAG. */
public class YFS_Inventory_TagDBHome extends YFCEntityDBHome<YFS_Inventory_Tag> {
    private static final YFS_Inventory_TagDBHome INSTANCE = new YFS_Inventory_TagDBHome();
    public static YFS_Inventory_TagDBHome getInstance() { return INSTANCE; }
    protected YFS_Inventory_TagDBHome() { super("YFS_INVENTORY_TAG", "INVENTORY_TAG_KEY", "InventoryTag", YFS_Inventory_Tag::new); }
}
