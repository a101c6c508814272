// Stand-in for the server platform (com.pelmevel.omp.business.pricing.impl): written from its callers in this project.
package com.pelmevel.omp.business.pricing.impl;

import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.ypm.pricing.YPMPricingShipInfo;

/** Pricing view of an order header. */
public class OMPPricingHeaderImpl {
    private final YFS_Order_Header order;

    public OMPPricingHeaderImpl(YFS_Order_Header order) { this.order = order; }

    public YPMPricingShipInfo getPricing_Ship_Info() {
        Object charge = order.get("HDR_SHIPPING_CHARGES");
        return new YPMPricingShipInfo(charge instanceof Number ? ((Number) charge).doubleValue() : 0.0);
    }
}
