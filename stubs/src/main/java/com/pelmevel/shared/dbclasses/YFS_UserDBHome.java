// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_User;

/** Reads and writes YFS_USER. */
public class YFS_UserDBHome extends YFCEntityDBHome<YFS_User> {
    private static final YFS_UserDBHome INSTANCE = new YFS_UserDBHome();
    public static YFS_UserDBHome getInstance() { return INSTANCE; }
    protected YFS_UserDBHome() { super("YFS_USER", "USER_KEY", "User", YFS_User::new); }
}
