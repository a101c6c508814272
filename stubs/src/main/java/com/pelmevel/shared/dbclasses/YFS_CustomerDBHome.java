// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Customer;

/** Reads and writes YFS_CUSTOMER. */
public class YFS_CustomerDBHome extends YFCEntityDBHome<YFS_Customer> {
    private static final YFS_CustomerDBHome INSTANCE = new YFS_CustomerDBHome();
    public static YFS_CustomerDBHome getInstance() { return INSTANCE; }
    protected YFS_CustomerDBHome() { super("YFS_CUSTOMER", "CUSTOMER_KEY", "Customer", YFS_Customer::new); }
}
