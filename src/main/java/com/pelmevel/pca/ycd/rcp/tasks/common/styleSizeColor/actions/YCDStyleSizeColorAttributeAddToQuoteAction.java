package com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopupBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDStyleSizeColorAttributeAddToQuoteAction extends YRCAction {

	/*
	 *  ID of this operation.
	 */
	
    public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.actions.YCDStyleSizeColorAttributeAddToQuoteAction";
    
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
     * This operation adds the selected item to the quote once the selection is complete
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
			// Passing false to the completeness check; the item is only added to the quote when
			// the selection is complete, otherwise the action is silently ignored.
			boolean isComplete = pageBehavior.isFinalSelectionComplete(false);
			if (isComplete) {
				pageBehavior.addToQuote();
				
			}
		}
	}	
}
