/*
 * Shows line discounts on the item-entry page the open wizard is showing, calling the plain
 * add-item page's own handler or the advanced add-item page's behavior; other pages are ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDOrderEntryDisplayLineDiscountsAction extends YRCAction{
	/**
	 * Public identifier spelling out this class's fully qualified name.
	 */
	public static String ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryDisplayLineDiscountsAction";

	@Override
	public void execute(IAction action) {
		YRCWizard comp = (YRCWizard) YRCDesktopUI.getCurrentPage();
		// After the cast this test only fails for null, so it works as a no-wizard check.
		if(comp instanceof YRCWizard){
			// The desktop page is read a second time here instead of reusing comp.
			YRCWizard	orderEntryWizard = (YRCWizard)  YRCDesktopUI.getCurrentPage();
			IYRCComposite currentPage = (IYRCComposite) orderEntryWizard.getCurrentPage();
			if(currentPage instanceof YCDOrderEntryAddItemPage){
				YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage) currentPage;
				page.lnkDisplayDiscountsSelected();
			}else if(currentPage instanceof YCDAdvancedAddItemPage){
				YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage) currentPage;
				page.getBehavior().displayDiscounts();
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
