// Stand-in for the server platform (com.pelmevel.omp.business.order): written from its callers in this project.
package com.pelmevel.omp.business.order;

import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.util.YFCCommon;

/** Finds an order or order line by its key, or an order by enterprise, number and document type. */
public class YFSSuperOrderManager {
    public static YFS_Order_Header getOrderHeader(YFSContext ctx, String enterprise, String orderNo, String orderHeaderKey,
            String selectMethod, String documentType) {
        if (!YFCCommon.isVoid(orderHeaderKey)) return YFS_Order_HeaderDBHome.getInstance().selectWithPK(ctx, orderHeaderKey);
        if (YFCCommon.isVoid(orderNo)) return null;
        return YFS_Order_HeaderDBHome.getInstance().selectEntityWithWhereClausePS(ctx,
                "ENTERPRISE_CODE = ? AND ORDER_NO = ? AND DOCUMENT_TYPE = ?", false, false, null,
                new Object[] { enterprise, orderNo, YFCCommon.isVoid(documentType) ? "0001" : documentType });
    }

    public static YFS_Order_Line getOrderLine(YFSContext ctx, String orderHeaderKey, String primeLineNo, String subLineNo,
            String orderLineKey, String selectMethod) {
        if (!YFCCommon.isVoid(orderLineKey)) return YFS_Order_LineDBHome.getInstance().selectWithPK(ctx, orderLineKey);
        if (YFCCommon.isVoid(orderHeaderKey) || YFCCommon.isVoid(primeLineNo)) return null;
        return YFS_Order_LineDBHome.getInstance().selectEntityWithWhereClausePS(ctx,
                "ORDER_HEADER_KEY = ? AND PRIME_LINE_NO = ? AND SUB_LINE_NO = ?", false, false, null,
                new Object[] { orderHeaderKey, Integer.valueOf(primeLineNo), YFCCommon.isVoid(subLineNo) ? 1 : Integer.valueOf(subLineNo) });
    }
}
