// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YFS_PROMOTION_AWARD. */
public class YFS_Promotion_Award extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Promotion_Award> HOME = YFCEntityDBHome.of("YFS_PROMOTION_AWARD", "PROMOTION_AWARD_KEY", "PromotionAward", com.pelmevel.omp.customdb.YFS_Promotion_AwardImpl::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public double getAward_Amount() { return getDbl("AWARD_AMOUNT"); }
    public String getAward_Id() { return getStr("AWARD_ID"); }
    public String getCharge_Category() { return getStr("CHARGE_CATEGORY"); }
    public String getCharge_Name() { return getStr("CHARGE_NAME"); }
    public String getDescription() { return getStr("DESCRIPTION"); }
    public YFS_Additional_Line_Price getAdditional_Line_Price() { return parent("Additional_Line_Price", YFS_Additional_Line_Price.HOME, "ADDITIONAL_LINE_PRICE_KEY"); }
    public YPM_Promotion getPromotion() { return parent("Promotion", YPM_Promotion.HOME, "PROMOTION_KEY"); }
}
