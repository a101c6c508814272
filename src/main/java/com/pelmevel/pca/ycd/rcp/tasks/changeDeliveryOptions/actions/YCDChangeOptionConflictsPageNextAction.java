/*
 * Handles Next for the change-delivery-options flow, with the same routing as the cancel action.
 * The conflicts screen gets handleConfirmButton. Otherwise the current page of the wizard on the
 * desktop is matched against three page types: the options page gets nextAction, and the work
 * order and view shipments pages get confirmAction. Unlike cancel, no dirty check runs before
 * dispatch.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsConflicts;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsConflictsBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsViewShipmentsPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsViewShipmentsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsWorkOrderPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsWorkOrderPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

/**
 * This is the next action on the conflicts screen
 * 
 *
 */
public class YCDChangeOptionConflictsPageNextAction
  extends YRCAction {

  public void execute(IAction action) {
    // The conflicts screen takes priority over any wizard page check.
    if (YRCDesktopUI.getCurrentPage() instanceof YCDChangeDeliveryOptionsConflicts) {
      YCDChangeDeliveryOptionsConflicts page = (YCDChangeDeliveryOptionsConflicts) YRCDesktopUI.getCurrentPage();
      YCDChangeDeliveryOptionsConflictsBehavior pageBehavior = page.getBehavior();
      pageBehavior.handleConfirmButton();
    }
    else {
        // Any non-conflicts page must be a YRCWizard, otherwise this cast throws
        // ClassCastException.
        YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage(); 
        // If the wizard's page is none of the three types, Next does nothing.
        if (wizard.getCurrentPage() instanceof YCDChangeDeliveryOptionsPage) {
          YCDChangeDeliveryOptionsPage page = (YCDChangeDeliveryOptionsPage) wizard.getCurrentPage();
          YCDChangeDeliveryOptionsPageBehavior pageBehavior = page.myBehavior;
          // Only the options page advances; the other two pages confirm instead.
          pageBehavior.nextAction();
        }
        else if (wizard.getCurrentPage() instanceof YCDChangeDeliveryOptionsWorkOrderPage){
          YCDChangeDeliveryOptionsWorkOrderPage page = (YCDChangeDeliveryOptionsWorkOrderPage) wizard.getCurrentPage();
          YCDChangeDeliveryOptionsWorkOrderPageBehavior pageBehavior = page.getPageBehavior();
          pageBehavior.confirmAction();          
        }
        else if(wizard.getCurrentPage() instanceof YCDChangeDeliveryOptionsViewShipmentsPage){
          YCDChangeDeliveryOptionsViewShipmentsPage page = (YCDChangeDeliveryOptionsViewShipmentsPage) wizard.getCurrentPage();
          // The returned behavior is downcast, so the view shipments page must supply the matching
          // type.
          YCDChangeDeliveryOptionsViewShipmentsPageBehavior pageBehavior = (YCDChangeDeliveryOptionsViewShipmentsPageBehavior) page.getPageBehavior();
          pageBehavior.confirmAction(); 
        }
      

    }

  }

  /**
   * Both checks unconditionally return false, so the action itself flags no errors or
   * modifications.
   */
  @Override
  protected boolean checkForErrors() {
    return false;
  }

  @Override
  protected boolean checkForModifications() {
    return false;
  }

}
