/*
 * Drives the payment card's optional controls by directly toggling its package-private widgets:
 * showDeleteOption shows or hides the edit and delete links together, and showDefaultFlag does the
 * same for the default checkbox. Document lookup, dynamic label binding and API completion are
 * left empty.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.yfc.rcp.YRCApiContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Behavior class that serves as controller for YCDGenericPaymentPanel.
 */
public class YCDGenericPaymentPanelBehavior extends YCDPaymentPanelBehavior{

    /**
     * Kept so the overrides can reach the panel's widget fields directly.
     */
    private YCDGenericPaymentPanel parent;
    
    public YCDGenericPaymentPanelBehavior(YCDGenericPaymentPanel parent,
            String formId, Object input, YCDGenericPaymentPanelHelper helper) {
        // Only the panel and form ID go to the superclass; the input and helper arguments are not
        // stored.
        super (parent, formId);
        this.parent = parent;
    }

    @Override
    public void setDefaultFlag(boolean checked) {
        parent.chkIsDefaultMethod.setSelection(checked);
    }

    @Override
    public void showDeleteOption(boolean show) {
        super.showDeleteOption(show);
        // Edit and delete are always toggled together with the same flag.
        hideOrShowControl (parent.lnkDelete, show);
        hideOrShowControl (parent.lnkModify, show);
    }

    @Override
    public void showDefaultFlag(boolean show) {
        hideOrShowControl (parent.chkIsDefaultMethod, show);
    }

    @Override
    public Document getDocument(String apiName) {
        // Returns null for every API name.
        return null;
    }

    @Override
    public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
        // Returns null for every control, including the dynamic reference label.
        return null;
    }

    @Override
    public void handleApiCompletion(YRCApiContext ctx) {
    }
}
