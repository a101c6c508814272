/*
 * Refreshes the address panel of the style, size and color popup by handing the request to that
 * popup's behavior, but only when the popup is the page currently shown.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopupBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDStyleSizeColorItemRefreshAddressPanel extends YRCAction {

	/*
	 *  ID of this operation.
	 */
	
    public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.actions.YCDStyleSizeColorItemRefreshAddressPanel";
    

    /**
     * This operation would be called when you want to refresh the address panel
     * 
     * @param action
     *            Action.
     */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// A null page or any other page type fails this check, so the action then does nothing.
		if (comp instanceof YCDStyleSizeColorPopup) {			
			YCDStyleSizeColorPopup page = (YCDStyleSizeColorPopup) comp;
			YCDStyleSizeColorPopupBehavior pageBehavior = page.getBehavior();			
			// Unlike the add-to-order and add-to-quote actions, no selection-completeness check
			// runs before this call.
			pageBehavior.refreshAddress();
		}
	}
	
}
