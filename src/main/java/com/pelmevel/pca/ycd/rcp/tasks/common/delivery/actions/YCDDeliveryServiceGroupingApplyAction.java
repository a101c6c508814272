/*
 * Applies the delivery service grouping page. execute finds that page's behavior among the current
 * wizard's child behaviors and calls selectApply on its owner. Error and modification checks both
 * return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDDeliveryServiceGroupingPageCompositeBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDDeliveryServiceGroupingApplyAction extends YRCAction {

    public void execute(IAction action) {
        YCDDeliveryServiceGroupingPageCompositeBehavior behavior = null;
        Composite comp = YRCDesktopUI.getCurrentPage();
        YRCWizard wiz = (YRCWizard) comp;
        // Looked up by the grouping page composite's full class name; a behavior of any other type
        // makes execute do nothing.
        YRCBehavior pageBehavior = wiz.getChildBehavior("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDDeliveryServiceGroupingPageComposite");
        if (pageBehavior instanceof YCDDeliveryServiceGroupingPageCompositeBehavior) {
            behavior = (YCDDeliveryServiceGroupingPageCompositeBehavior) pageBehavior;
            behavior.getOwner().selectApply();
        }
    }

    @Override
    protected boolean checkForErrors() {
        return false;
    }

    protected boolean checkForModifications() {
        return false;
    }

}
