/*
 * Backs out of the add-line item details page: when that page is the current desktop page, its
 * behavior's select-another-item handler runs, and otherwise nothing happens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPageBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;

public class YCDAddLineItemDetailsPagePreviousAction extends YRCAction {

	protected boolean checkForErrors() {
		
		return false;
	}

	protected boolean checkForModifications() {
		
		return false;
	}

	public void execute(IAction action) {

		// The page is taken straight from the desktop, whereas the wizard-based actions look one
		// level deeper at the wizard's current page.
		IYRCComposite addLineItemDetailPage =(IYRCComposite) YRCDesktopUI.getCurrentPage();
		
		if( (addLineItemDetailPage != null) ){
			if(addLineItemDetailPage != null && addLineItemDetailPage instanceof YCDAddLineItemDetailsPage){
				YCDAddLineItemDetailsPage page = (YCDAddLineItemDetailsPage) addLineItemDetailPage;
				YCDAddLineItemDetailsPageBehavior pageBehavior =page.getPageBehavior() ;
				pageBehavior.handleSelectAnotherItemButtonSelected();
			}
		}
		
	}

}
