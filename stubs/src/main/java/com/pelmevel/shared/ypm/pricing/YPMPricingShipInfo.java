// Stand-in for the server platform (com.pelmevel.shared.ypm.pricing): written from its callers in this project.
package com.pelmevel.shared.ypm.pricing;

/** The shipping charge of an order. */
public class YPMPricingShipInfo {
    private final Double shippingCharge;

    public YPMPricingShipInfo(double shippingCharge) { this.shippingCharge = shippingCharge; }

    public Double getShipping_Charge() { return shippingCharge; }
}
