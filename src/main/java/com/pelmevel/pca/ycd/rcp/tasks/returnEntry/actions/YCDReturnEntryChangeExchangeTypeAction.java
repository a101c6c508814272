/*
 * Menu action that runs the change-exchange-type step on whichever add item page is showing, the
 * advanced one or the order entry one, whether it sits inside a wizard or stands alone.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs changeExchangeTypeActionPerformed() of the add item page behavior that is showing.
 */
public class YCDReturnEntryChangeExchangeTypeAction extends YRCAction {

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		IYRCComposite currentPage=null;
		// A wizard yields its own current page and a bare IYRCComposite is used directly. Anything
		// else leaves currentPage null, so both tests below fail and nothing runs.
		if(comp instanceof YRCWizard){
			currentPage=(IYRCComposite) ((YRCWizard) comp).getCurrentPage();
		}else if(comp instanceof IYRCComposite){
			currentPage=(IYRCComposite)comp;
		}
		// The advanced page is tested first; each page type has its own behaviour class with the
		// same method.
		if(currentPage instanceof YCDAdvancedAddItemPage){
			((YCDAdvancedAddItemPage)currentPage).getBehavior().changeExchangeTypeActionPerformed();
		}else if(currentPage instanceof YCDOrderEntryAddItemPage){
			((YCDOrderEntryAddItemPage)currentPage).getBehavior().changeExchangeTypeActionPerformed();
		}
	}

}
