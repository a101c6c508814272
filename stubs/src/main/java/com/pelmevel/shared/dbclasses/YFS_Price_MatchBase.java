// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.shared.dbi.YFS_Competitor;
import com.pelmevel.shared.dbi.YFS_Price_Match;

/** A row of YFS_PRICE_MATCH. */
public abstract class YFS_Price_MatchBase extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Price_MatchDBHome.getInstance(); }
    public static String getTableCode() { return "YFS_PRICE_MATCH"; }
    public static YFS_Price_Match newInstance(YFCDBContext c) { return YFS_Price_MatchDBHome.getInstance().newEntity(c); }
    public double getCompetitor_Discounts() { return getDbl("COMPETITOR_DISCOUNTS"); }
    public double getCompetitor_Unit_Price() { return getDbl("COMPETITOR_UNIT_PRICE"); }
    public String getEnterprise_Code() { return getStr("ENTERPRISE_CODE"); }
    public YTimestamp getExpiration_Date() { return getTs("EXPIRATION_DATE"); }
    public String getItem_ID() { return getStr("ITEM_ID"); }
    public double getMinimum_Quantity() { return getDbl("MINIMUM_QUANTITY"); }
    public String getPrice_Match_Key() { return getStr("PRICE_MATCH_KEY"); }
    public String getRegion_City() { return getStr("REGION_CITY"); }
    public String getRegion_State() { return getStr("REGION_STATE"); }
    public String getStatus() { return getStr("STATUS"); }
    public YFS_Competitor getCompetitor() { return parent("Competitor", YFS_CompetitorDBHome.getInstance(), "COMPETITOR_KEY", "COMPETITOR_KEY"); }
}
