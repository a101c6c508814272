package com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.actions;

import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineCannotAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineCannotAddItemPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineOrderBeyondStatusPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

/**
 * Confirm action shared by the cannot-add-item and order-beyond-status pages; both delegate to the
 * same behavior class's confirm handler.
 */
public class YCDMultiAddLineCannotAddItemConfirmAction extends YRCAction {
    
	/**
	 * No error check before execute, so the confirm handler always runs.
	 */
	protected boolean checkForErrors() {
		return false;
	}
    protected boolean checkForModifications() {
		return false;
	}
	public void execute(IAction action) {
		
		// The getCurrentPage method of wizard returns the main wizard page which is wrapper 
		// for other pages e.g. CannotAddItemPage.
		YRCWizard multiaddLineWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		// Nothing happens when no wizard is the current page.
		if(multiaddLineWizard != null) {
			IYRCComposite multiaddLinePage = (IYRCComposite) multiaddLineWizard.getCurrentPage();
			// Any page other than these two is ignored, so a click on another page has no effect.
			if (multiaddLinePage instanceof YCDMultiAddLineCannotAddItemPage){
				//		Get Current Active Page for wizard
				YCDMultiAddLineCannotAddItemPage page = (YCDMultiAddLineCannotAddItemPage) multiaddLinePage;
				
				//		get page behavior of the dialog page
				YCDMultiAddLineCannotAddItemPageBehavior pageBehavior = page.getPageBehavior();
				pageBehavior.handleConfirmButtonSelected();
			}
			else if (multiaddLinePage instanceof YCDMultiAddLineOrderBeyondStatusPage){
				//		Get Current Active Page for wizard
				YCDMultiAddLineOrderBeyondStatusPage page = (YCDMultiAddLineOrderBeyondStatusPage) multiaddLinePage;
				
				//		get page behavior of the dialog page
				YCDMultiAddLineCannotAddItemPageBehavior pageBehavior = page.getPageBehavior();
				pageBehavior.handleConfirmButtonSelected();
			}
		}
      }

}
