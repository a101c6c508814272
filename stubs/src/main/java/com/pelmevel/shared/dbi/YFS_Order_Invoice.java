// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YFS_ORDER_INVOICE. */
public class YFS_Order_Invoice extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Order_Invoice> HOME = YFCEntityDBHome.of("YFS_ORDER_INVOICE", "ORDER_INVOICE_KEY", "OrderInvoice", YFS_Order_Invoice::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public String getOrder_Invoice_Key() { return getStr("ORDER_INVOICE_KEY"); }
}
