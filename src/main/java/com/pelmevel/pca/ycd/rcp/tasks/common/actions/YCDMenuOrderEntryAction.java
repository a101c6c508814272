package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.yfc.rcp.YRCAction;

import org.eclipse.jface.action.IAction;

/**
 * Order entry from the menu begins with no preset context.
 */
public class YCDMenuOrderEntryAction extends YRCAction {
	public void execute(IAction action) {		
		// Calling utility method to handle multiple enterprise independently for order entry from menu.
		YCDOrderEntryUtils.handleMultipleEnterprise$openOrderEntry(null);
	}
	protected boolean checkForErrors() {
		return false;
	}
	protected boolean checkForModifications() {
		return false;
	}

}
