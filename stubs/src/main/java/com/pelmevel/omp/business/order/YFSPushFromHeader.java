// Stand-in for the server platform (com.pelmevel.omp.business.order): written from its callers in this project.
package com.pelmevel.omp.business.order;

import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCElement;

/** Copies header values down to lines where a template asks: lines keep their own values in this stand-in. */
public class YFSPushFromHeader {
    public void checkTemplateAndPushToLines(YFSContext ctx, YFS_Order_Header order, YFCElement template) { }
}
