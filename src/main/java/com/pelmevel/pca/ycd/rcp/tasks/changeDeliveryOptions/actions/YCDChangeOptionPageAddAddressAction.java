/*
 * Routes the add-address command to the shared delivery options composite behavior of whichever
 * wizard page is current. Four page types are recognized, from the change delivery options, order
 * entry, exchange entry and change return method tasks. Each yields a
 * YCDChangeDeliveryOptionsPageCompositeBehavior, either straight from the page or through the
 * page's behavior, and addAddressListSelected is called on it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages.YCDChangeReturnFulfillmentOptionsWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageCompositeBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages.YCDExchangeEntryChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDChangeOptionPageAddAddressAction
  extends YRCAction
{

  public void execute(IAction action) {
    
    // The desktop's current page must be a YRCWizard, or this cast throws ClassCastException.
    YRCWizard  wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();  
    
    // Checks run in order and stop at the first match; a page of none of these types is ignored.
    if (wizard.getCurrentPage() instanceof YCDChangeDeliveryOptionsPage) {
      YCDChangeDeliveryOptionsPage page = (YCDChangeDeliveryOptionsPage) wizard.getCurrentPage();
      YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page.getCommonCompositeBehavior();
      compositeBehavior.addAddressListSelected();

    } else if((Object) wizard.getCurrentPage() instanceof YCDOrderEntryChangeDeliveryOptionsPage) {      
      YCDOrderEntryChangeDeliveryOptionsPage page = (YCDOrderEntryChangeDeliveryOptionsPage) (Object) wizard.getCurrentPage();
      YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page.getCommonCompositeBehavior();
      compositeBehavior.addAddressListSelected();
    } else if((Object) wizard.getCurrentPage() instanceof YCDExchangeEntryChangeDeliveryOptionsPage){
      YCDExchangeEntryChangeDeliveryOptionsPage page = (YCDExchangeEntryChangeDeliveryOptionsPage) (Object) wizard.getCurrentPage();
      // Exchange entry and return method pages reach the composite behavior through their own
      // behavior object.
      YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page.getBehavior().getCommonCompositeBehavior();
      compositeBehavior.addAddressListSelected();
    }else if((Object) wizard.getCurrentPage() instanceof YCDChangeReturnFulfillmentOptionsWizardPage){
      YCDChangeReturnFulfillmentOptionsWizardPage page = (YCDChangeReturnFulfillmentOptionsWizardPage) (Object) wizard.getCurrentPage();
      YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page.getBehavior().getCommonCompositeBehavior();
      compositeBehavior.addAddressListSelected();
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
