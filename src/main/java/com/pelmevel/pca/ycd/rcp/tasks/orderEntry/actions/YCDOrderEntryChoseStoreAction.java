/*
 * Opens store selection on the current wizard's add-item page, whatever the wizard's type, by
 * calling chooseStore on a YCDOrderEntryAddItemPage or on a YCDAdvancedAddItemPage's behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDOrderEntryChoseStoreAction extends YRCAction {

	@Override
	public void execute(IAction action) {
		YRCWizard comp = (YRCWizard) YRCDesktopUI.getCurrentPage();
		// After the cast above, this test is false only for a null page, so it works as a null
		// check, because a page that is not a wizard has already thrown ClassCastException.
		if (comp instanceof YRCWizard) {
			YRCWizard orderEntryWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			IYRCComposite currentPage = (IYRCComposite) orderEntryWizard.getCurrentPage();
			if (currentPage instanceof YCDOrderEntryAddItemPage) {
				YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage) currentPage;
				page.chooseStore();
			} else if (currentPage instanceof YCDAdvancedAddItemPage) {
				YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage) currentPage;
				page.getBehavior().chooseStore();
			}
		}
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}
	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
