// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Assc_Relationship;

/** Reads and writes YFS_ASSC_RELATIONSHIP. */
public class YFS_Assc_RelationshipDBHome extends YFCEntityDBHome<YFS_Assc_Relationship> {
    private static final YFS_Assc_RelationshipDBHome INSTANCE = new YFS_Assc_RelationshipDBHome();
    public static YFS_Assc_RelationshipDBHome getInstance() { return INSTANCE; }
    protected YFS_Assc_RelationshipDBHome() { super("YFS_ASSC_RELATIONSHIP", "ASSC_RELATIONSHIP_KEY", "AsscRelationship", com.pelmevel.ycd.customdb.YFS_Assc_RelationshipImpl::new); alias("EnterpriseCode", "ORGANIZATION_CODE"); alias("ShowInUI", "SHOW_IN_UI"); }
}
