// Stand-in for the server platform (com.pelmevel.yfs.japi): written from its callers in this project.
package com.pelmevel.yfs.japi;

/** The payment a collection user exit is asked to collect. */
public class YFSExtnPaymentCollectionInputStruct {
    public String paymentType;
    public String chargeType;
}
