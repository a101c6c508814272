/*
 * Sends the override price link to the item details page behavior, and ignores the request when
 * the current desktop page is null or of any other type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPageBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;

/**
 * Handles the override price link on the item detail page.
 */
public class YCDAddLineItemDetailsOverridePriceAction extends YRCAction {

	protected boolean checkForErrors() {
		
		return false;
	}

	protected boolean checkForModifications() {
		
		return false;
	}

	public void execute(IAction action) {
		
		// Unlike the wizard-based actions, the desktop's current page itself is treated as the
		// page, with no wizard lookup in between.
		IYRCComposite addLineItemDetailPage =(IYRCComposite) YRCDesktopUI.getCurrentPage();
		
		if( (addLineItemDetailPage != null) ){
			if(addLineItemDetailPage != null && addLineItemDetailPage instanceof YCDAddLineItemDetailsPage){
				// The cast is reached only after the instanceof test, so it cannot fail.
				YCDAddLineItemDetailsPage page = (YCDAddLineItemDetailsPage) addLineItemDetailPage;
				YCDAddLineItemDetailsPageBehavior pageBehavior =page.getPageBehavior() ;
				pageBehavior.handleOverridePriceSelected();
				
			}
		}
	}
}
