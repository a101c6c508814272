// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Item_UOM;

/** Reads and writes YFS_ITEM_UOM. */
public class YFS_Item_UOMDBHome extends YFCEntityDBHome<YFS_Item_UOM> {
    private static final YFS_Item_UOMDBHome INSTANCE = new YFS_Item_UOMDBHome();
    public static YFS_Item_UOMDBHome getInstance() { return INSTANCE; }
    protected YFS_Item_UOMDBHome() { super("YFS_ITEM_UOM", "ITEM_UOM_KEY", "ItemUOM", YFS_Item_UOM::new); }
}
