/*
 * Updates the order from the advanced add item page. execute accepts any YRCWizard as the
 * desktop's current page, reads the wizard's current page, and calls updateOrderAction on its
 * behaviour only if that page is a YCDAdvancedAddItemPage.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs updateOrderAction() of the advanced add item page behavior.
 */
public class YCDOrderEntryUpdateOrderAction extends YRCAction {

	@Override
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if(comp instanceof YRCWizard){
			// A null wizard page survives this cast and then fails the instanceof test, so nothing
			// is updated.
			IYRCComposite currentPage = (IYRCComposite) ((YRCWizard) comp).getCurrentPage();
			if(currentPage instanceof YCDAdvancedAddItemPage){
				YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage) currentPage;
				page.getBehavior().updateOrderAction();
			}
		}
		
	}

	/**
	 * Public here, widening the protected hook overridden elsewhere. Like checkForErrors, it
	 * returns false.
	 */
	@Override
	public boolean checkForModifications() {
		return false;
	}

	@Override
	public boolean checkForErrors() {
		return false;
	}

}
