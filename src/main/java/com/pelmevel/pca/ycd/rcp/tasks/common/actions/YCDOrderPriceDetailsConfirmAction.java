/*
 * Menu action that reads the page currently shown on the desktop. Only when that page is an order
 * price details panel does it call the confirm handler on the panel's behavior object; other pages
 * are ignored. Both check hooks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDOrderPriceDetailsPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDOrderPriceDetailsPanelBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/** Triggers the confirm action of the current order price details panel.
 */
public class YCDOrderPriceDetailsConfirmAction extends YRCAction {

    public void execute(IAction action) {
        Composite comp = YRCDesktopUI.getCurrentPage();
        // instanceof also rules out a null current page, so no separate null check is needed.
        if (comp instanceof YCDOrderPriceDetailsPanel){
        YCDOrderPriceDetailsPanelBehavior  pageBehavior = 
        												((YCDOrderPriceDetailsPanel)comp).getPanelBehavior();
						
        pageBehavior.handleConfirmButtonSelected();
        
        }
    }

    protected boolean checkForErrors() {
        return false;
    }

    protected boolean checkForModifications() {
        return false;
    }

}
