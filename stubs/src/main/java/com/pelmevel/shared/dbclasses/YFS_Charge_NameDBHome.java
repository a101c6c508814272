// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Charge_Name;

/** Reads and writes YFS_CHARGE_NAME. */
public class YFS_Charge_NameDBHome extends YFCEntityDBHome<YFS_Charge_Name> {
    private static final YFS_Charge_NameDBHome INSTANCE = new YFS_Charge_NameDBHome();
    public static YFS_Charge_NameDBHome getInstance() { return INSTANCE; }
    protected YFS_Charge_NameDBHome() { super("YFS_CHARGE_NAME", "CHARGE_NAME_KEY", "ChargeName", YFS_Charge_Name::new); }
}
