/*
 * Passes the page currently shown in the open wizard to a shared utility, which decides what
 * confirming means for that page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDOrderEntryConfirmAction extends YRCAction {

	@Override
	public void execute(IAction action) {
		YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		// The wizard is used without a null test, so this action expects a wizard to be open
		// whenever it runs.
		IYRCComposite currentPage = (IYRCComposite) wizard.getCurrentPage();
		YCDOrderEntryUtils.handleConfirm(currentPage);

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
