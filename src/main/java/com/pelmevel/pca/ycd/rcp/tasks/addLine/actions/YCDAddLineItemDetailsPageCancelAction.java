/*
 * Cancels from the add-line item details page by calling its behavior's cancel handler directly,
 * without the dirty-data check that YCDAddLineCancelAction runs first; a null or other current
 * page makes the call a no-op.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPageBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;

/**
 * Cancel action for the add line item detail page.
 * Calls the handler for the cancel button in the page behavior.
 */
public class YCDAddLineItemDetailsPageCancelAction extends YRCAction {

	protected boolean checkForErrors() {
		
		return false;
	}

	protected boolean checkForModifications() {
		
		return false;
	}

	public void execute(IAction action) {
		
		// The current desktop page, not a wizard's current page, is the object tested and cast
		// below.
		IYRCComposite addLineItemDetailPage =(IYRCComposite) YRCDesktopUI.getCurrentPage();
		
		if( (addLineItemDetailPage != null) ){
			if(addLineItemDetailPage != null && addLineItemDetailPage instanceof YCDAddLineItemDetailsPage){
				YCDAddLineItemDetailsPage page = (YCDAddLineItemDetailsPage) addLineItemDetailPage;
				YCDAddLineItemDetailsPageBehavior pageBehavior =page.getPageBehavior() ;
				// This is the same handler the wizard-level cancel reaches for this page once its
				// dirty check passes.
				pageBehavior.handleCancelButtonSelected();
				
			}
		}
		
	}
	
}
