// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.yfc.date.YTimestamp;

/** A row of YFS_ORDER_DATE. */
public class YFS_Order_Date extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Order_Date> HOME = YFCEntityDBHome.of("YFS_ORDER_DATE", "ORDER_DATE_KEY", "OrderDate", YFS_Order_Date::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public YTimestamp getActual_Date() { return getTs("ACTUAL_DATE"); }
    public YTimestamp getCommitted_Date() { return getTs("COMMITTED_DATE"); }
    public String getDate_Type_Id() { return getStr("DATE_TYPE_ID"); }
    public YTimestamp getExpected_Date() { return getTs("EXPECTED_DATE"); }
}
