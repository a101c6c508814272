// Stand-in for the server platform (com.pelmevel.shared.ypm): written from its callers in this project.
package com.pelmevel.shared.ypm;

import com.pelmevel.shared.dbi.YPM_Pricing_Rule;
import com.pelmevel.shared.ycp.YFSContext;

/** Pricing rules by key. */
public class YPMTransactionCache {
    public YPM_Pricing_Rule getPricingRule(YFSContext ctx, String pricingRuleKey, String enterpriseCode, String pricingRuleName) {
        return YPM_Pricing_Rule.HOME.selectWithPK(ctx, pricingRuleKey);
    }
}
