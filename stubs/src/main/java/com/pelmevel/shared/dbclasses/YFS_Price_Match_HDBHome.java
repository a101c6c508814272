// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;

/** Reads and writes YFS_PRICE_MATCH_H. */
public class YFS_Price_Match_HDBHome extends YFS_Price_MatchDBHome {
    private static final YFS_Price_Match_HDBHome INSTANCE = new YFS_Price_Match_HDBHome();
    public static YFS_Price_Match_HDBHome getInstance() { return INSTANCE; }
    protected YFS_Price_Match_HDBHome() { super("YFS_PRICE_MATCH_H", "PRICE_MATCH_KEY", "PriceMatch", byName(com.pelmevel.ycd.customdb.YFS_Price_MatchImpl::new, "com.pelmevel.ycd.customdb.history.base.YFS_Price_Match_HBase")); }
}
