// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_SKU_Dedication;

/** Reads and writes YFS_SKU_DEDICATION. */
public class YFS_SKU_DedicationDBHome extends YFCEntityDBHome<YFS_SKU_Dedication> {
    private static final YFS_SKU_DedicationDBHome INSTANCE = new YFS_SKU_DedicationDBHome();
    public static YFS_SKU_DedicationDBHome getInstance() { return INSTANCE; }
    protected YFS_SKU_DedicationDBHome() { super("YFS_SKU_DEDICATION", "SKU_DEDICATION_KEY", "SKUDedication", YFS_SKU_Dedication::new); }
}
