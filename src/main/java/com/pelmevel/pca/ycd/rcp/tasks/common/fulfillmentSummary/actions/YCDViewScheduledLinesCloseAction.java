/*
 * Closes the scheduled lines view. When the desktop's current page is a YCDViewScheduledLines, its
 * behavior's handleClose runs; any other page is left untouched. Both check hooks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDViewScheduledLines;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;

public class YCDViewScheduledLinesCloseAction extends YRCAction {

	public void execute(IAction action) {
		IYRCComposite model = (IYRCComposite) YRCDesktopUI.getCurrentPage();
		if(model instanceof YCDViewScheduledLines){
			((YCDViewScheduledLines)model).getBehavior().handleClose();
		}
	}
	
	protected boolean checkForErrors() {
		return false;
	}
    
	protected boolean checkForModifications() {
		return false;
	}

}
