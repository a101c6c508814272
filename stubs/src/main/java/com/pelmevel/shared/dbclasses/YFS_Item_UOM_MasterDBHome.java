// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;

/** Reads and writes YFS_ITEM_UOM_MASTER. */
public class YFS_Item_UOM_MasterDBHome extends YFCEntityDBHome<YFCEntity.Row> {
    private static final YFS_Item_UOM_MasterDBHome INSTANCE = new YFS_Item_UOM_MasterDBHome();
    public static YFS_Item_UOM_MasterDBHome getInstance() { return INSTANCE; }
    protected YFS_Item_UOM_MasterDBHome() { super("YFS_ITEM_UOM_MASTER", "ITEM_UOM_MASTER_KEY", "ItemUOMMaster", YFCEntity.Row::new); }
}
