/*
 * Routes a find-item request to the add-item page of the add-line wizard by calling its behavior's
 * find-item link handler, and does nothing when the wizard or that page is not current.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAddItemPageBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDAddLineFindItemAction extends YRCAction {
	
	protected boolean checkForErrors() {		
		return false;
	}

	protected boolean checkForModifications() {		
		return false;
	}
	
	public void execute(IAction action ) {
		
		YRCWizard addLineWizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		if (addLineWizard != null) {
			IYRCComposite addLinePage = (IYRCComposite)addLineWizard.getCurrentPage();
			// Without braces the next if is this if's body, so both the null test and the type
			// test must pass before the handler runs.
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
