// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Item_Node_Defn;

/** Reads and writes YFS_ITEM_NODE_DEFN. */
public class YFS_Item_Node_DefnDBHome extends YFCEntityDBHome<YFS_Item_Node_Defn> {
    private static final YFS_Item_Node_DefnDBHome INSTANCE = new YFS_Item_Node_DefnDBHome();
    public static YFS_Item_Node_DefnDBHome getInstance() { return INSTANCE; }
    protected YFS_Item_Node_DefnDBHome() { super("YFS_ITEM_NODE_DEFN", "ITEM_NODE_DEFN_KEY", "ItemNodeDefn", YFS_Item_Node_Defn::new); }
}
