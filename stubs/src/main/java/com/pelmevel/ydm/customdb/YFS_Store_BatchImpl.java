// Stand-in for a generated table class (com.pelmevel.ydm.customdb): written from its callers in this project.
package com.pelmevel.ydm.customdb;

import com.pelmevel.shared.dbi.YFS_Store_Batch;

/** The row class the platform makes for YFS_STORE_BATCH. */
public class YFS_Store_BatchImpl extends YFS_Store_Batch {
}
