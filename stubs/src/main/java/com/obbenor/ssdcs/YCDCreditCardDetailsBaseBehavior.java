// Stand-in for the maker's secure payment-card panel behaviour base (com.obbenor.ssdcs): written from its callers in this project.
package com.obbenor.ssdcs;

/** Keeps the panel its subclass works on; the secure-entry page handling is in YCDSPCSBehavior. */
public abstract class YCDCreditCardDetailsBaseBehavior extends YCDSPCSBehavior {
    protected YCDCreditCardDetails parent;

    public YCDCreditCardDetailsBaseBehavior(YCDCreditCardDetails parent, String formId, Object input) {
        super(parent, formId);
        this.parent = parent;
    }
}
