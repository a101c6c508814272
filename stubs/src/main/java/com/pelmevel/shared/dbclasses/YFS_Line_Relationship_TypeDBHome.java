// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Line_Relationship_Type;

/** Reads and writes YFS_LINE_RELATIONSHIP_TYPE. */
public class YFS_Line_Relationship_TypeDBHome extends YFCEntityDBHome<YFS_Line_Relationship_Type> {
    private static final YFS_Line_Relationship_TypeDBHome INSTANCE = new YFS_Line_Relationship_TypeDBHome();
    public static YFS_Line_Relationship_TypeDBHome getInstance() { return INSTANCE; }
    protected YFS_Line_Relationship_TypeDBHome() { super("YFS_LINE_RELATIONSHIP_TYPE", "LINE_RELATIONSHIP_TYPE_KEY", "LineRelationshipType", YFS_Line_Relationship_Type::new); }
}
