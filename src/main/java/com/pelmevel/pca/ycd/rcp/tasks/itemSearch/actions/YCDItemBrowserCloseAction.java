/*
 * Closes the item search editor, identified by its id, when executed, passing false to
 * closeEditor; both pre-checks return false unconditionally.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;

public class YCDItemBrowserCloseAction extends YRCAction {

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemBrowserCloseAction";
	
	public void execute(IAction action) {
		 YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDItemSearchEditor", false);
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

}
