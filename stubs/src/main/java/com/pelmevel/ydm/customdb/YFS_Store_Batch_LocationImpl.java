// Stand-in for a generated table class (com.pelmevel.ydm.customdb): written from its callers in this project.
package com.pelmevel.ydm.customdb;

import com.pelmevel.shared.dbi.YFS_Store_Batch_Location;

/** The row class the platform makes for YFS_STORE_BATCH_LOCATION. */
public class YFS_Store_Batch_LocationImpl extends YFS_Store_Batch_Location {
}
