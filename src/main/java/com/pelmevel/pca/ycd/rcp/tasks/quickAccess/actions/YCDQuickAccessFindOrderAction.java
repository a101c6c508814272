/*
 * Triggers the quick access page's search for orders. execute calls go() on the page behavior, but
 * only when the desktop's current page is the quick access wizard and that wizard is showing its
 * quick access page; otherwise nothing happens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizardpages.YCDQuickAccess;
import com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizardpages.YCDQuickAccessBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizards.YCDQuickAccessWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDQuickAccessFindOrderAction extends YRCAction {
    public void execute(IAction action) {
        Composite comp = YRCDesktopUI.getCurrentPage();
        // The two type checks guard the casts, so running this action from any other screen does
        // nothing.
        if (comp instanceof YCDQuickAccessWizard) {
            Composite currentWizardPage = ((YCDQuickAccessWizard) comp).getCurrentPage();
            if (currentWizardPage instanceof YCDQuickAccess) {
                YCDQuickAccess wizardPage = (YCDQuickAccess) currentWizardPage;
                YCDQuickAccessBehavior behavior = wizardPage.getPageBehavior();
                // Unlike the customer, item and quote actions, this one calls the behavior's go()
                // rather than a named search handler.
                behavior.go();
            }
        }

    }
    
    /**
     * Returns false here and in checkForModifications, so this action reports no errors and no
     * pending modifications.
     */
    protected boolean checkForErrors() {
        return false;
    }

    protected boolean checkForModifications() {
        return false;
    }

}
