/*
 * Handles the confirm action of the record-order receipt wizard by looking at the wizard's current
 * page. The two receiving pages run their own proceed step, and any other page simply advances the
 * wizard.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.actions;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderWithoutShipment;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordShipmentOrderReceiving;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPRecordOrderConfirmAction extends YRCAction {
  public static String ACTION_ID = "com.pelmevel.sop.SOPRecordOrderConfirmAction";

  protected boolean checkForErrors() {
    return true;
  }

  protected boolean checkForModifications() {
    return true;
  }

  public void execute(IAction action) {

    YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
    Composite currentPage = wizard.getCurrentPage();

    // Reads the same desktop page cast to the order-receipt wizard; if another kind of page is on
    // the desktop, the cast throws ClassCastException.
    final SOPRecordOrderReceiptWizard recordOrdReceiptWizard = (SOPRecordOrderReceiptWizard) YRCDesktopUI.getCurrentPage();
    // Unlike the proceed and previous actions, no page is marked complete here before
    // doProceedAction is called.
    if (currentPage instanceof SOPRecordShipmentOrderReceiving) {
      SOPRecordShipmentOrderReceiving recordShipmentOrdPage = (SOPRecordShipmentOrderReceiving) currentPage;
      recordShipmentOrdPage.doProceedAction();
    } else if (currentPage instanceof SOPRecordOrderWithoutShipment) {
      SOPRecordOrderWithoutShipment recordOrdWithoutShipmentPage = (SOPRecordOrderWithoutShipment) currentPage;
      recordOrdWithoutShipmentPage.doProceedAction();
    } else {
      recordOrdReceiptWizard.showNextPage();
    }
  }
}
