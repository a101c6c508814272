// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YFS_ORDER_PROD_SER_ASSOC. */
public class YFS_Order_Prod_Ser_Assoc extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Order_Prod_Ser_Assoc> HOME = YFCEntityDBHome.of("YFS_ORDER_PROD_SER_ASSOC", "ORDER_PROD_SER_ASSOC_KEY", "OrderProdSerAssoc", YFS_Order_Prod_Ser_Assoc::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public String getProduct_Line_Key() { return getStr("PRODUCT_LINE_KEY"); }
    public String getService_Line_Key() { return getStr("SERVICE_LINE_KEY"); }
}
