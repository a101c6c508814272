// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Receipt_HeaderDBHome;

/** A row of YFS_RECEIPT_HEADER. */
public class YFS_Receipt_Header extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Receipt_HeaderDBHome.getInstance(); }
    public void setInspection_Pending_Flag(String v) { set("INSPECTION_PENDING_FLAG", v); }
    public String getReceipt_Header_Key() { return getStr("RECEIPT_HEADER_KEY"); }
}
