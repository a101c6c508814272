// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YFS_ORDER_TAG. */
public class YFS_Order_Tag extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Order_Tag> HOME = YFCEntityDBHome.of("YFS_ORDER_TAG", "ORDER_TAG_KEY", "OrderTag", YFS_Order_Tag::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public String getTag_Id() { return getStr("TAG_ID"); }
    public String getTag_Type() { return getStr("TAG_TYPE"); }
}
