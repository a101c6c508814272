// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Price_Match;

/** Reads and writes YFS_PRICE_MATCH. */
public class YFS_Price_MatchDBHome extends YFCEntityDBHome<YFS_Price_Match> {
    private static final YFS_Price_MatchDBHome INSTANCE = new YFS_Price_MatchDBHome();
    public static YFS_Price_MatchDBHome getInstance() { return INSTANCE; }
    protected YFS_Price_MatchDBHome() { super("YFS_PRICE_MATCH", "PRICE_MATCH_KEY", "PriceMatch", com.pelmevel.ycd.customdb.YFS_Price_MatchImpl::new); }
    protected YFS_Price_MatchDBHome(String t, String k, String x, java.util.function.Supplier<? extends YFS_Price_Match> f) { super(t, k, x, f); }
}
