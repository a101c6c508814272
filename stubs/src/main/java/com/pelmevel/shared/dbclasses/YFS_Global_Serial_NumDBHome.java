// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Global_Serial_Num;

/** Reads and writes YFS_GLOBAL_SERIAL_NUM. */
public class YFS_Global_Serial_NumDBHome extends YFCEntityDBHome<YFS_Global_Serial_Num> {
    private static final YFS_Global_Serial_NumDBHome INSTANCE = new YFS_Global_Serial_NumDBHome();
    public static YFS_Global_Serial_NumDBHome getInstance() { return INSTANCE; }
    protected YFS_Global_Serial_NumDBHome() { super("YFS_GLOBAL_SERIAL_NUM", "GLOBAL_SERIAL_NUM_KEY", "GlobalSerialNum", YFS_Global_Serial_Num::new); }
}
