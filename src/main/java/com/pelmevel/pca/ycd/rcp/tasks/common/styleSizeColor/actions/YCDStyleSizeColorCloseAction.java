package com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopupBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDStyleSizeColorCloseAction extends YRCAction {

	/*
	 *  ID of this operation.
	 */
	
    public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.actions.YCDStyleSizeColorCloseAction";
    
    /**
     * This operation closes the style size color selection screen
     * 
     * @param action
     *            Action.
     */
	public void execute(IAction action) {
		// Closing is only attempted when the active page is the style size color popup; otherwise
		// nothing happens.
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDStyleSizeColorPopup) {			
			YCDStyleSizeColorPopup page = (YCDStyleSizeColorPopup) comp;
			YCDStyleSizeColorPopupBehavior pageBehavior = page.getBehavior();			
			pageBehavior.closeAction();
		}
	}
	
    /**
     * This action class does not take care of any command.
     * Implement the checkForErrors method only if you care to handle a command using this class.
     */
    protected boolean checkForErrors() {
    
        // Returning false means this action never blocks on errors.
        return false;
    }
    
    /**
     * This action class does not take care of any command.
     * Implement the checkForModifications method only if you care to handle a command using this class.
     */
    protected boolean checkForModifications() {

        // Returning false means no unsaved-change check interrupts closing.
        return false;
    }
	
}
