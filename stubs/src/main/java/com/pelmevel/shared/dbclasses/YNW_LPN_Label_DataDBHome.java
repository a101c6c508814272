// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YNW_LPN_Label_Data;

/** Reads and writes YNW_LPN_LABEL_DATA. */
public class YNW_LPN_Label_DataDBHome extends YFCEntityDBHome<YNW_LPN_Label_Data> {
    private static final YNW_LPN_Label_DataDBHome INSTANCE = new YNW_LPN_Label_DataDBHome();
    public static YNW_LPN_Label_DataDBHome getInstance() { return INSTANCE; }
    protected YNW_LPN_Label_DataDBHome() { super("YNW_LPN_LABEL_DATA", "LPN_LABEL_DATA_KEY", "LPNLabelData", byName(null, "com.pelmevel.ynw.customdb.YNW_LPN_Label_DataImpl")); }
}
