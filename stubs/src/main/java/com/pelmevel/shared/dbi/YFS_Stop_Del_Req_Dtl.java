// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YFS_STOP_DEL_REQ_DTL. */
public class YFS_Stop_Del_Req_Dtl extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Stop_Del_Req_Dtl> HOME = YFCEntityDBHome.of("YFS_STOP_DEL_REQ_DTL", "STOP_DEL_REQ_DTL_KEY", "StopDelReqDtl", YFS_Stop_Del_Req_Dtl::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public String getOrder_Line_Key() { return getStr("ORDER_LINE_KEY"); }
    public double getRequested_Qty() { return getDbl("REQUESTED_QTY"); }
    public double getSuccessful_Qty() { return getDbl("SUCCESSFUL_QTY"); }
    public String getStop_Del_Req_Hdr_Key() { return getStr("STOP_DEL_REQ_HDR_KEY"); }
}
