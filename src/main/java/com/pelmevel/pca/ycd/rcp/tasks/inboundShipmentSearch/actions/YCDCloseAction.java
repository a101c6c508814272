/*
 * Performs the same conditional close of the inbound shipment search editor as CloseAction. Unlike
 * that class, its modification and error checks return false on every page without calling the
 * base action.
 */
package com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.wizardpages.YCDInboundShipmentSearch;
import com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.wizards.YCDInboundShipmentSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDCloseAction extends YRCAction{
       
       public void execute(IAction action) {

              Composite currentPage = YRCDesktopUI.getCurrentPage();
              if (currentPage instanceof YCDInboundShipmentSearchWizard) {
                     YCDInboundShipmentSearchWizard inboundWizard = (YCDInboundShipmentSearchWizard)currentPage;
                     Composite comp = inboundWizard.getCurrentPage();
                     // If the wizard shows any page other than the search page, nothing is closed.
                     if (comp instanceof YCDInboundShipmentSearch) {                    

                           YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDInboundShipmentSearchEditor",false);
                     }
              }
       }

       @Override
       protected boolean checkForModifications() {
              // Returns false unconditionally, regardless of the current page.
              return false;
       }

       @Override
       protected boolean checkForErrors() {
              // Same as the modification check: never delegates to the base error check.
              return false;
       }       

}
