// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Rules;

/** Reads and writes YFS_RULES. */
public class YFS_RulesDBHome extends YFCEntityDBHome<YFS_Rules> {
    private static final YFS_RulesDBHome INSTANCE = new YFS_RulesDBHome();
    public static YFS_RulesDBHome getInstance() { return INSTANCE; }
    protected YFS_RulesDBHome() { super("YFS_RULES", "RULES_KEY", "Rules", YFS_Rules::new); }
}
