// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Line_Relationship_TypeDBHome;

/** A row of YFS_LINE_RELATIONSHIP_TYPE. */
public class YFS_Line_Relationship_Type extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Line_Relationship_TypeDBHome.getInstance(); }
    public String getConsider_For_Sorting() { return getStr("CONSIDER_FOR_SORTING"); }
    public String getRelationship_Type() { return getStr("RELATIONSHIP_TYPE"); }
}
