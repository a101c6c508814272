// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Assc_RelationshipDBHome;

/** A row of YFS_ASSC_RELATIONSHIP. */
public class YFS_Assc_Relationship extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Assc_RelationshipDBHome.getInstance(); }
    public String getAssociation_Type() { return getStr("ASSOCIATION_TYPE"); }
    public String getFunction() { return getStr("FUNCTION"); }
    public String getRelationship_Type() { return getStr("RELATIONSHIP_TYPE"); }
}
