/*
 * Traces entry, then calls the same handleFindItemLinkSelected handler as YCDAddLineFindItemAction
 * when the add-line wizard's current page is the add-item page; otherwise it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAddItemPageBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDAddLineFindItemLinkAction extends YRCAction {
	
	protected boolean checkForErrors() {
		
		return false;
	}

	protected boolean checkForModifications() {
		
		return false;
	}
	public void execute(IAction action ) {
		
		// The trace line is written on every call, before the wizard or page is checked.
		YRCPlatformUI.trace("In run action of YCDAddLineFindItemLinkAction");
		
		YRCWizard addLineWizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		if (addLineWizard != null) {
			IYRCComposite addLinePage = (IYRCComposite)addLineWizard.getCurrentPage();
			// This unbraced if takes the type test below as its body, so a null page skips both.
			if(addLinePage!=null)
			if(addLinePage instanceof YCDAddLineAddItemPage)
			{
				YCDAddLineAddItemPage page = (YCDAddLineAddItemPage)addLinePage;
				YCDAddLineAddItemPageBehavior pageBehavior =page.getPageBehavior() ;
				pageBehavior.handleFindItemLinkSelected();
			}
		}
	}
}
