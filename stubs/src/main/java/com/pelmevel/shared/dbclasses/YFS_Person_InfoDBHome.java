// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Person_Info;

/** Reads and writes YFS_PERSON_INFO. */
public class YFS_Person_InfoDBHome extends YFCEntityDBHome<YFS_Person_Info> {
    private static final YFS_Person_InfoDBHome INSTANCE = new YFS_Person_InfoDBHome();
    public static YFS_Person_InfoDBHome getInstance() { return INSTANCE; }
    protected YFS_Person_InfoDBHome() { super("YFS_PERSON_INFO", "PERSON_INFO_KEY", "PersonInfo", YFS_Person_Info::new); }
}
