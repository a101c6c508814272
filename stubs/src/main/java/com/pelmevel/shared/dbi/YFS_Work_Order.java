// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Person_InfoDBHome;
import com.pelmevel.shared.dbclasses.YFS_Work_OrderDBHome;

/** A row of YFS_WORK_ORDER. */
public class YFS_Work_Order extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Work_OrderDBHome.getInstance(); }
    public String getStatus() { return getStr("STATUS"); }
    public String getWork_Order_Key() { return getStr("WORK_ORDER_KEY"); }
    public YFS_Person_Info getPersonInfo() { return parent("PersonInfo", YFS_Person_InfoDBHome.getInstance(), "SHIP_TO_KEY"); }
}
