// Stand-in for a generated table class (com.pelmevel.ycd.customdb): written from its callers in this project.
package com.pelmevel.ycd.customdb;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Assc_Relationship;

/** The row class the platform makes for YFS_ASSC_RELATIONSHIP. */
public class YFS_Assc_RelationshipImpl extends YFS_Assc_Relationship {
}
