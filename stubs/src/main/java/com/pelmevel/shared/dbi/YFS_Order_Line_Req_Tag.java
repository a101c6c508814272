// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YFS_ORDER_LINE_REQ_TAG. */
public class YFS_Order_Line_Req_Tag extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Order_Line_Req_Tag> HOME = YFCEntityDBHome.of("YFS_ORDER_LINE_REQ_TAG", "ORDER_LINE_REQ_TAG_KEY", "OrderLineReqTag", YFS_Order_Line_Req_Tag::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
}
