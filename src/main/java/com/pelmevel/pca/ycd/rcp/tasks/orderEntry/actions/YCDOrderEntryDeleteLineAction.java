/*
 * Deletes the selected order line on whichever item-entry page the open wizard is showing: the
 * plain add-item page removes its current line itself, while the advanced add-item page leaves it
 * to its behavior object.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDOrderEntryDeleteLineAction extends YRCAction {

	@Override
	public void execute(IAction action) {
		YRCWizard	orderEntryWizard = (YRCWizard)  YRCDesktopUI.getCurrentPage();
		if(null != orderEntryWizard){
			IYRCComposite currentPage = (IYRCComposite) orderEntryWizard.getCurrentPage();
			// The plain page is tested first, so it wins for any page that is an instance of both
			// types; a null desktop page deletes nothing.
			if(currentPage instanceof YCDOrderEntryAddItemPage){
				YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage) currentPage;
				page.deleteCurrentLine();
			}else if(currentPage instanceof YCDAdvancedAddItemPage){
				YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage) currentPage;
				page.getBehavior().deleteCurrentSelectedLine();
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
