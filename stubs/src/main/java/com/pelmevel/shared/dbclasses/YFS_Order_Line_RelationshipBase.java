// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Order_Line_Relationship;

/** A row of YFS_ORDER_LINE_RELATIONSHIP. */
public abstract class YFS_Order_Line_RelationshipBase extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Order_Line_Relationship> HOME = YFCEntityDBHome.of("YFS_ORDER_LINE_RELATIONSHIP", "ORDER_LINE_RELATIONSHIP_KEY", "OrderLineRelationship", YFS_Order_Line_Relationship::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public static YFS_Order_Line_Relationship newInstance(YFCDBContext c) { return HOME.newEntity(c); }
    public String getChild_Order_Line_Key() { return getStr("CHILD_ORDER_LINE_KEY"); }
    public String getOrder_Line_Relationship_Key() { return getStr("ORDER_LINE_RELATIONSHIP_KEY"); }
    public String getParent_Order_Line_Key() { return getStr("PARENT_ORDER_LINE_KEY"); }
    public String getRelationship_Type() { return getStr("RELATIONSHIP_TYPE"); }
    public YFS_Order_Line getChildLine() { return parent("ChildLine", YFS_Order_LineDBHome.getInstance(), "CHILD_ORDER_LINE_KEY"); }
}
