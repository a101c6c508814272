// Stand-in for a generated table class (com.pelmevel.ycd.customdb): written from its callers in this project.
package com.pelmevel.ycd.customdb;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Competitor;

/** The row class the platform makes for YFS_COMPETITOR. */
public class YFS_CompetitorImpl extends YFS_Competitor {
}
