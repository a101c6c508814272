/*
 * Handles the previous action of the record-order receipt wizard. It checks the current page
 * against four known page types. On a match it first marks that page complete in the wizard
 * behavior under its fully qualified page id, then lets the page run its own doPreviousAction. For
 * any other page it steps the wizard back with showPreviousPage. Error and modification checks are
 * both turned off for this action.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.actions;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderWithoutShipment;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordShipmentOrderReceiving;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectOrderToReceive;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectShipmentForOrderReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPRecordOrderPreviousAction extends YRCAction {
  public static String ACTION_ID = "com.pelmevel.sop.SOPRecordOrderPreviousAction";

  protected boolean checkForErrors() {
    return false;
  }

  protected boolean checkForModifications() {
    return false;
  }

  public void execute(IAction action) {

    YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
    Composite currentPage = wizard.getCurrentPage();

    final SOPRecordOrderReceiptWizard recordOrdReceiptWizard = (SOPRecordOrderReceiptWizard) YRCDesktopUI.getCurrentPage();
    // The instanceof checks run in order and only the first matching branch runs; each page is
    // matched by its exact class or a subclass.
    if (currentPage instanceof SOPSelectShipmentForOrderReceipt) {
      SOPSelectShipmentForOrderReceipt selectShipmentPage = (SOPSelectShipmentForOrderReceipt) currentPage;
      // The id string is the page class's fully qualified name; the same pattern repeats in each
      // branch below with that branch's page name.
      selectShipmentPage.getWizardBehavior().setPageComplete("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectShipmentForOrderReceipt", true);
      selectShipmentPage.doPreviousAction();
    } else if (currentPage instanceof SOPSelectOrderToReceive) {
      SOPSelectOrderToReceive selectOrdPage = (SOPSelectOrderToReceive) currentPage;
      selectOrdPage.getWizardBehavior().setPageComplete("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectOrderToReceive", true);
      selectOrdPage.doPreviousAction();
    } else if (currentPage instanceof SOPRecordShipmentOrderReceiving) {
      SOPRecordShipmentOrderReceiving recordShipmentOrdPage = (SOPRecordShipmentOrderReceiving) currentPage;
      recordShipmentOrdPage.getWizardBehavior().setPageComplete("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordShipmentOrderReceiving", true);
      recordShipmentOrdPage.doPreviousAction();
    } else if (currentPage instanceof SOPRecordOrderWithoutShipment) {
      SOPRecordOrderWithoutShipment recordOrdWithoutShipmentPage = (SOPRecordOrderWithoutShipment) currentPage;
      recordOrdWithoutShipmentPage.getWizardBehavior().setPageComplete("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderWithoutShipment", true);
      recordOrdWithoutShipmentPage.doPreviousAction();
    } else {
      // Pages not listed above, such as SOPRecordOrderReceipt, are not marked complete and fall
      // back to the wizard's own showPreviousPage.
      recordOrdReceiptWizard.showPreviousPage();
    }
  }
}
