// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YPM_PRICING_RULE. */
public class YPM_Pricing_Rule extends YFCEntity {
    public static final YFCEntityDBHome<YPM_Pricing_Rule> HOME = YFCEntityDBHome.of("YPM_PRICING_RULE", "PRICING_RULE_KEY", "PricingRule", YPM_Pricing_Rule::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public String getDescription() { return getStr("DESCRIPTION"); }
}
