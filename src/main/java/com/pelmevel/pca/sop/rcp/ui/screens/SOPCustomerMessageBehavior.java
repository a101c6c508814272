/*
 * Minimal behavior bound to the customer message screen by its form id; the constructor calls
 * init, which does nothing here.
 */
package com.pelmevel.pca.sop.rcp.ui.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPCustomerMessageBehavior extends YRCBehavior {

    /**
     * constructor
     * 
     * @param ownerComposite
     * @param formId
     */
    public SOPCustomerMessageBehavior(Composite ownerComposite, String formId) {
        super(ownerComposite, formId);
        init();
    }

    @Override
    public void init() {
    }

}
