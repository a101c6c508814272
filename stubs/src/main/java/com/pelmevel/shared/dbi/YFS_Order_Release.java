// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YFS_ORDER_RELEASE. */
public class YFS_Order_Release extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Order_Release> HOME = YFCEntityDBHome.of("YFS_ORDER_RELEASE", "ORDER_RELEASE_KEY", "OrderRelease", YFS_Order_Release::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public long getRelease_No() { return getLng("RELEASE_NO"); }
}
