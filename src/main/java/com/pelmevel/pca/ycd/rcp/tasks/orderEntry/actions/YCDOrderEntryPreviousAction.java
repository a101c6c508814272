package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

/**
 * Steps the active wizard back one page. The wizard-specific logic lives in
 * YCDOrderEntryUtils.handlePreviousAction.
 */
public class YCDOrderEntryPreviousAction extends YRCAction {

    public void execute(IAction action) {
    	// Throws ClassCastException if the current desktop page is not a YRCWizard. Only null is
    	// skipped.
    	YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
        if (wizard != null) {
        	YCDOrderEntryUtils.handlePreviousAction(wizard);
        }
    }

    /**
     * Overriding this method so as to enable this action all the time. 
     */
    protected boolean checkForModifications() {
        return false;
    }

    /**
     * Overriding this method so as to enable this action all the time. 
     */
    protected boolean checkForErrors() {
        return false;
    }

}
