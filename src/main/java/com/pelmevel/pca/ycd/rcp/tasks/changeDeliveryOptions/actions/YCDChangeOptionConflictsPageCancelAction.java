/*
 * Handles Cancel for the change-delivery-options flow. When the desktop's current page is the
 * conflicts screen, that screen's behavior handles cancel directly. Otherwise the current page is
 * taken to be a change delivery options wizard, and its behavior's checkDirtyBeforeClose decides
 * whether to proceed. If it does, cancel is routed to whichever of the options, work order or view
 * shipments pages is showing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsConflicts;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsConflictsBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsViewShipmentsPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsViewShipmentsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsWorkOrderPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsWorkOrderPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

/**
 * This is the cancel action on the conflicts sceen
 * 
 *
 */
public class YCDChangeOptionConflictsPageCancelAction
  extends YRCAction {

  public void execute(IAction action) {
    // The conflicts screen is handled first and skips the dirty check entirely.
    if (YRCDesktopUI.getCurrentPage() instanceof YCDChangeDeliveryOptionsConflicts) {
      YCDChangeDeliveryOptionsConflicts page = (YCDChangeDeliveryOptionsConflicts) YRCDesktopUI.getCurrentPage();
      YCDChangeDeliveryOptionsConflictsBehavior pageBehavior = page.getBehavior();
      pageBehavior.handleCancelButton();
    }
    else {
      // Any non-conflicts page is assumed to be a YCDChangeDeliveryOptionsWizard; another type
      // makes these casts throw ClassCastException.
      YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
      YCDWizardBehavior wizardBehavior = ((YCDChangeDeliveryOptionsWizard) wizard).getWizardBehavior();
      boolean looseData = wizardBehavior.checkDirtyBeforeClose();
      // When checkDirtyBeforeClose returns false, nothing further runs and the wizard stays open.
      if (looseData) {
        // A current page matching none of the three types leaves the action without effect.
        if (wizard.getCurrentPage() instanceof YCDChangeDeliveryOptionsPage) {
          YCDChangeDeliveryOptionsPage page = (YCDChangeDeliveryOptionsPage) wizard.getCurrentPage();
          // The options page exposes its behavior as a field rather than through a getter.
          YCDChangeDeliveryOptionsPageBehavior pageBehavior = page.myBehavior;
          pageBehavior.handleCancelButton();
        }
        else if(wizard.getCurrentPage() instanceof YCDChangeDeliveryOptionsWorkOrderPage){
          YCDChangeDeliveryOptionsWorkOrderPage page = (YCDChangeDeliveryOptionsWorkOrderPage) wizard.getCurrentPage();
          YCDChangeDeliveryOptionsWorkOrderPageBehavior pageBehavior = page.getPageBehavior();
          pageBehavior.cancelAction();      
        } else if(wizard.getCurrentPage() instanceof YCDChangeDeliveryOptionsViewShipmentsPage){
          YCDChangeDeliveryOptionsViewShipmentsPage page = (YCDChangeDeliveryOptionsViewShipmentsPage) wizard.getCurrentPage();
          // getPageBehavior's result is downcast to the view-shipments behavior type, so it must
          // return that type.
          YCDChangeDeliveryOptionsViewShipmentsPageBehavior pageBehavior = (YCDChangeDeliveryOptionsViewShipmentsPageBehavior) page.getPageBehavior();
          pageBehavior.cancelAction();           
        }
      }
      

    }
  }

  
  
  
  /**
   * Both checks unconditionally return false.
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
