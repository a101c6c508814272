// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;

/** A row of YFS_ORDER_RELEASE_STATUS. */
public class YFS_Order_Release_Status extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Order_Release_Status> HOME = YFCEntityDBHome.of("YFS_ORDER_RELEASE_STATUS", "ORDER_RELEASE_STATUS_KEY", "OrderReleaseStatus", YFS_Order_Release_Status::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public YTimestamp getExpected_Shipment_Date() { return getTs("EXPECTED_SHIPMENT_DATE"); }
    public String getStatus() { return getStr("STATUS"); }
    public double getStatus_Quantity() { return getDbl("STATUS_QUANTITY"); }
    public YFS_Order_Line getOrderLine() { return parent("OrderLine", YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY"); }
    public YFS_Order_Release getOrderRelease() { return parent("OrderRelease", YFS_Order_Release.HOME, "ORDER_RELEASE_KEY"); }
}
