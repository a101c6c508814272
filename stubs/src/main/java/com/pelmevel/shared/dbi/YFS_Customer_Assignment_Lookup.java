// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Customer_Assignment_LookupDBHome;

/** A row of YFS_CUSTOMER_ASSIGNMENT_LOOKUP. */
public class YFS_Customer_Assignment_Lookup extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Customer_Assignment_LookupDBHome.getInstance(); }
    public static YFS_Customer_Assignment_Lookup newInstance(YFCDBContext c) { return YFS_Customer_Assignment_LookupDBHome.getInstance().newEntity(c); }
}
