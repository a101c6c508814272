// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Item_Node_DefnDBHome;

/** A row of YFS_ITEM_NODE_DEFN. */
public class YFS_Item_Node_Defn extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Item_Node_DefnDBHome.getInstance(); }
}
