// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Ship_Node;

/** Reads and writes YFS_SHIP_NODE. */
public class YFS_Ship_NodeDBHome extends YFCEntityDBHome<YFS_Ship_Node> {
    private static final YFS_Ship_NodeDBHome INSTANCE = new YFS_Ship_NodeDBHome();
    public static YFS_Ship_NodeDBHome getInstance() { return INSTANCE; }
    protected YFS_Ship_NodeDBHome() { super("YFS_SHIP_NODE", "SHIP_NODE_KEY", "ShipNode", YFS_Ship_Node::new); }
    public YFS_Ship_Node selectWithShipNode(YFCDBContext c, String node) { return selectWithColumn(c, "SHIP_NODE", node); }
}
