// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Customer_Assignment_Lookup;

/** Reads and writes YFS_CUSTOMER_ASSIGNMENT_LOOKUP. */
public class YFS_Customer_Assignment_LookupDBHome extends YFCEntityDBHome<YFS_Customer_Assignment_Lookup> {
    private static final YFS_Customer_Assignment_LookupDBHome INSTANCE = new YFS_Customer_Assignment_LookupDBHome();
    public static YFS_Customer_Assignment_LookupDBHome getInstance() { return INSTANCE; }
    protected YFS_Customer_Assignment_LookupDBHome() { super("YFS_CUSTOMER_ASSIGNMENT_LOOKUP", "CUSTOMER_ASSIGNMENT_LOOKUP_KEY", "CustomerAssignmentLookup", YFS_Customer_Assignment_Lookup::new); }
}
