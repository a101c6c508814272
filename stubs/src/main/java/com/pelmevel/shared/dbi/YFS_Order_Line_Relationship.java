// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.shared.dbclasses.YFS_Order_Line_RelationshipBase;

/** A row of YFS_ORDER_LINE_RELATIONSHIP; its members are in the base class. */
public class YFS_Order_Line_Relationship extends YFS_Order_Line_RelationshipBase {
}
