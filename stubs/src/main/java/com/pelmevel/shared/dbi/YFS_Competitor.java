// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_CompetitorDBHome;

/** A row of YFS_COMPETITOR. */
public class YFS_Competitor extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_CompetitorDBHome.getInstance(); }
    public static YFS_Competitor newInstance(YFCDBContext c) { return YFS_CompetitorDBHome.getInstance().newEntity(c); }
    public String getCompetitor_Key() { return getStr("COMPETITOR_KEY"); }
    public String getCompetitor_Name() { return getStr("COMPETITOR_NAME"); }
    public String getEnterprise_Code() { return getStr("ENTERPRISE_CODE"); }
    public double getPercent_Price_Match() { return getDbl("PERCENT_PRICE_MATCH"); }
    public void setPercent_Price_Match(double v) { set("PERCENT_PRICE_MATCH", v); }
}
