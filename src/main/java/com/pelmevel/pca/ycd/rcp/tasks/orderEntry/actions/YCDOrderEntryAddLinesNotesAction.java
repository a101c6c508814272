/*
 * Adds notes to a line on whichever add-item page the current wizard shows, without checking the
 * wizard's type: the plain page adds them to its current line, and the advanced page adds them to
 * its behavior's selected line.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDOrderEntryAddLinesNotesAction extends YRCAction {

	public void execute(IAction action) {

		YRCWizard orderEntryWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		// The null test guards only the case where no page is shown, because a current page that
		// is not a YRCWizard has already failed at the cast above.
		if (orderEntryWizard != null) {
			IYRCComposite currentPage = (IYRCComposite) orderEntryWizard.getCurrentPage();
			if (currentPage instanceof YCDOrderEntryAddItemPage) {
				YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage) currentPage;
				page.addNotesToCurrentLine();
			} else if (currentPage instanceof YCDAdvancedAddItemPage) {
				YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage) currentPage;
				page.getBehavior().addNotesToSelectedLine();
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
