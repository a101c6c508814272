// Stand-in for the server platform (com.pelmevel.shared.omp): written from its callers in this project.
package com.pelmevel.shared.omp;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.omp.business.order.YFSSuperOrderManager;
import com.pelmevel.omp.business.order.get.YFSOrderDetail_New;
import com.pelmevel.omp.business.order.manage.YFSManageOrder;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** Order module services: order lookup and saving; status and availability questions go through the API path. */
public class OMPFactory {
    private static final OMPFactory INSTANCE = new OMPFactory();

    public static OMPFactory getInstance() { return INSTANCE; }

    public YFS_Order_Header getOrderHeader(YFSContext ctx, String orderHeaderKey, String enterpriseCode, String orderNo,
            String documentType, String selectMethod, boolean ignorePendingChanges) {
        return YFSSuperOrderManager.getOrderHeader(ctx, enterpriseCode, orderNo, orderHeaderKey, selectMethod, documentType);
    }

    public OrderManager getOrderManager() { return new OrderManager(); }
    public StatusManager getStatusManager() { return new StatusManager(); }
    public AvailabilityCacheManager getAvailabilityCacheManager() { return new AvailabilityCacheManager(); }

    public static class OrderManager {
        public void processManageOrder(YFSContext ctx, YFS_Order_Header order) { YFSManageOrder.processManageOrder(ctx, order); }

        public YFCElement getOrderDetailElement(YFSContext ctx, YFS_Order_Header order, YFCElement template, YFCDocument outDoc, String name) {
            return YFSOrderDetail_New.getOrderDetailElement(ctx, order, template, outDoc, name);
        }
    }

    public static class StatusManager {
        public YFCDocument getInteractionsForOrder(YFSContext ctx, YFCDocument order, YFCDocument template) {
            return YIFLocalApi.call(ctx, "getInteractionsForOrder", order);
        }
    }

    public static class AvailabilityCacheManager {
        public YFCDocument getAvailabilityCache(YFSContext ctx, YFCDocument in, YFCDocument template) {
            return YIFLocalApi.call(ctx, "getAvailabilityCache", in);
        }
    }
}
