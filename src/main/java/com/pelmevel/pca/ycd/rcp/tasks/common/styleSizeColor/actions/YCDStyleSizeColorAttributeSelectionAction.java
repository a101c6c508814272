package com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopupBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDStyleSizeColorAttributeSelectionAction extends YRCAction {

	/*
	 *  ID of this operation.
	 */
	
    public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.actions.YCDStyleSizeColorAttributeSelectionAction";
    
    /**
     * This action class does not take care of any command.
     * Implement the checkForErrors method only if you care to handle a command using this class.
     */
    protected boolean checkForErrors() {
    
        // Returning false means this action never reports errors, so execute always proceeds.
        return false;
    }
    
    /**
     * This action class does not take care of any command.
     * Implement the checkForModifications method only if you care to handle a command using this class.
     */
    protected boolean checkForModifications() {

        return false;
    }

    /**
     * This operation adds the selected item to the order once the selection is complete
     * 
     * @param action
     *            Action.
     */
	public void execute(IAction action) {
		// Does nothing unless the active page is the style size color popup.
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDStyleSizeColorPopup) {			
			YCDStyleSizeColorPopup page = (YCDStyleSizeColorPopup) comp;
			YCDStyleSizeColorPopupBehavior pageBehavior = page.getBehavior();
			// The item is only added to the order when the selection is complete; an incomplete
			// selection makes the action a no-op.
			boolean isComplete = pageBehavior.isFinalSelectionComplete(false);
			if (isComplete) {
				pageBehavior.handleAddToOrdertButtonSelection();
			}
		}
	}
	
}
