// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YPM_PROMOTION. */
public class YPM_Promotion extends YFCEntity {
    public static final YFCEntityDBHome<YPM_Promotion> HOME = YFCEntityDBHome.of("YPM_PROMOTION", "PROMOTION_KEY", "Promotion", YPM_Promotion::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public String getPricing_Rule_Key() { return getStr("PRICING_RULE_KEY"); }
}
