// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Adjustment_Location_Sequence;

/** Reads and writes YFS_ADJUSTMENT_LOCATION_SEQUENCE. */
public class YFS_Adjustment_Location_SequenceDBHome extends YFCEntityDBHome<YFS_Adjustment_Location_Sequence> {
    private static final YFS_Adjustment_Location_SequenceDBHome INSTANCE = new YFS_Adjustment_Location_SequenceDBHome();
    public static YFS_Adjustment_Location_SequenceDBHome getInstance() { return INSTANCE; }
    protected YFS_Adjustment_Location_SequenceDBHome() { super("YFS_ADJUSTMENT_LOCATION_SEQUENCE", "ADJUSTMENT_LOCATION_SEQUENCE_KEY", "AdjustmentLocationSequence", YFS_Adjustment_Location_Sequence::new); }
}
