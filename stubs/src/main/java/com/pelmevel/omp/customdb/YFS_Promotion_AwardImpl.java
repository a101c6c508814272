// Stand-in for a generated table class (com.pelmevel.omp.customdb): written from its callers in this project.
package com.pelmevel.omp.customdb;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Promotion_Award;

/** The row class the platform makes for YFS_PROMOTION_AWARD. */
public class YFS_Promotion_AwardImpl extends YFS_Promotion_Award {
}
