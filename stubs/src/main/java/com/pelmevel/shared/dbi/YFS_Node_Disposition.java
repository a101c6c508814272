// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Node_DispositionDBHome;

/** A row of YFS_NODE_DISPOSITION. */
public class YFS_Node_Disposition extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Node_DispositionDBHome.getInstance(); }
    public static String getTableCode() { return "YFS_NODE_DISPOSITION"; }
    public String getInventory_Status() { return getStr("INVENTORY_STATUS"); }
}
