/*
 * Menu action that reads the page currently shown on the desktop. Only when that page is an order
 * price details panel does it pass the close request to the panel's behavior object; on any other
 * page it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDOrderPriceDetailsPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDOrderPriceDetailsPanelBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/** Triggers the close action of the current order price details panel.
 */
public class YCDOrderPriceDetailsCloseAction extends YRCAction{

    public void execute(IAction action) {
        Composite comp = YRCDesktopUI.getCurrentPage();
        // instanceof also rules out a null current page.
        if (comp instanceof YCDOrderPriceDetailsPanel){
        YCDOrderPriceDetailsPanelBehavior  pageBehavior = 
        												((YCDOrderPriceDetailsPanel)comp).getPanelBehavior();
        pageBehavior.closeButtonAction();
        }        
    }

    protected boolean checkForErrors() {
        return false;
    }

    protected boolean checkForModifications() {
        return false;
    }

}
