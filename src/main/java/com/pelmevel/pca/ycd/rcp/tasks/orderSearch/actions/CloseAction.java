package com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages.YCDOrderSearchandList;
import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages.YCDOrderSearchandListBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizards.YCDOrderSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * This class gets invoked when user clicks on Close action
 * It just implements the logic of whether to finish wizard 
 * in case lookup is initiated from another page to select an order
 * Or to close the order search editor in case this is opened as editor
 *
 */
public class CloseAction extends YRCAction {
	/*(non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction action) {
		// Only acts when the current page is the order search wizard showing its search-and-list
		// page; on any other page the action does nothing.
		Composite composite = YRCDesktopUI.getCurrentPage();
		if(composite instanceof YCDOrderSearchWizard){
			composite=((YCDOrderSearchWizard)composite).getCurrentPage();
			if(composite instanceof YCDOrderSearchandList){
				YCDOrderSearchandList list=(YCDOrderSearchandList)composite;
				YCDOrderSearchandListBehavior behavior = list.getBehavior();
				// In lookup mode the search was opened from another page to pick an order, so the
				// behavior closes it; otherwise the search editor itself is closed.
				if(behavior.isLookupMode()){
					behavior.close();
				}
				else{YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderSearchEditor",false);}
			}
		}
	}
	
	/*(non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	protected boolean checkForModifications() {
		Composite composite = YRCDesktopUI.getCurrentPage();
		if(composite instanceof YCDOrderSearchWizard){
			composite=((YCDOrderSearchWizard)composite).getCurrentPage();
			if(composite instanceof YCDOrderSearchandList){
				// Returning false here skips the base modification check on the search-and-list
				// page; other pages keep the inherited check.
				return false;
			}
		}
		return super.checkForModifications();
	}

	/*(non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	protected boolean checkForErrors() {
		Composite composite = YRCDesktopUI.getCurrentPage();
		if(composite instanceof YCDOrderSearchWizard){
			composite=((YCDOrderSearchWizard)composite).getCurrentPage();
			if(composite instanceof YCDOrderSearchandList){
				// Same page test as above, so the base error check is bypassed only for the
				// search-and-list page.
				return false;
			}
		}
		return super.checkForErrors();
	}
}
